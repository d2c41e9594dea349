#!/usr/bin/env bash
# Serialises Maven runs in this work tree (several people may share it): tools/build.sh <mvn args...>
# Output goes to target/build.log as well as stdout.
cd "$(dirname "$0")/.." || exit 1
exec 9>/tmp/appa-build-$(pwd | md5sum | cut -c1-8).lock
flock 9
mvn -o -B "$@" 2>&1 | tee "${BUILD_LOG:-/tmp/appa-build.log}" | grep -E 'ERROR|error:|e: |BUILD|Tests run|FAIL' | awk 'NR<=300'
