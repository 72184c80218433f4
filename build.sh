#!/usr/bin/env bash
# Installs what the build needs and the machine lacks (Debian's aapt and android-framework-res),
# builds the jar of the Android libraries (android/pom.xml), then builds the app and runs every test.
# `bash build.sh start` builds, then starts the app under Robolectric (start/AppStart) with the
# backend stand-in, printing the activities it goes through and writing their pictures to
# target/screens/. Other arguments go to the app's Maven run.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
mvn -q -B -f android/pom.xml install
if [ "${1:-}" = start ]; then
  mvn -B verify -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.printSummary=false \
    -Dsurefire.useFile=false -DtrimStackTrace=true
else
  mvn -B verify "$@"
fi
