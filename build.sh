#!/usr/bin/env bash
# Installs what the build needs and the machine lacks (Debian's aapt and android-framework-res),
# builds the jar of the Android libraries (android/pom.xml), then builds the app and runs every test.
# Arguments go to the app's Maven run.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
mvn -q -B -f android/pom.xml install
mvn -B verify "$@"
