#!/usr/bin/env bash
# Stand-ins: compiles stubs/server alone (Gson + HiveMQ client from the pom) and starts backend + broker + robots.
# Usage: bash stubs/server/run.sh [seed.json]   (needs: apt-get install mosquitto)
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/standin
[ -s target/standin/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/standin/cp.txt \
  -Dmdep.includeScope=test -Dmdep.excludeTypes=aar >/dev/null
javac -nowarn -d target/standin/classes -cp "$(cat target/standin/cp.txt)" $(find stubs/server -name '*.java')
exec java -cp "target/standin/classes:$(cat target/standin/cp.txt)" standin.Backend "$@"
