#!/usr/bin/env bash
# Makes the stand-in backend's TLS files in the given directory: backend.p12 (its key and
# certificate), truststore.p12 (that certificate, for the app's JVM) and a JVM hosts file that
# sends api.example, backend.example and media.example to 127.0.0.1. Does nothing if all three exist.
# Usage: make-certificate.sh DIR
set -euo pipefail

if [ $# -ne 1 ]; then
  echo "usage: $0 output-directory" >&2
  exit 2
fi
dir=$1
mkdir -p "$dir"
if [ -f "$dir/backend.p12" ] && [ -f "$dir/truststore.p12" ] && [ -f "$dir/hosts" ]; then
  exit 0
fi
rm -f "$dir/backend.p12" "$dir/truststore.p12" "$dir/backend.cer"

keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example" \
  -ext "SAN=dns:api.example,dns:backend.example,dns:media.example,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$dir/backend.p12" -storepass changeit -keypass changeit
keytool -exportcert -noprompt -alias backend -storetype PKCS12 -keystore "$dir/backend.p12" \
  -storepass changeit -file "$dir/backend.cer"
keytool -importcert -noprompt -alias backend -file "$dir/backend.cer" \
  -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass changeit
rm -f "$dir/backend.cer"
echo "127.0.0.1 api.example backend.example media.example" > "$dir/hosts"
