#!/bin/sh
# Starts the stand-in server with the built plugin in server/ (gitignored) at the repo root.
# Build first: mvn -f stubs/pom.xml install && mvn package. Console lines on stdin (see the README).
set -e
cd "$(dirname "$0")/.."
mkdir -p server/plugins
rm -f server/plugins/NoOneFishing-*.jar
cp target/NoOneFishing-*.jar server/plugins/
cd server
exec java -Dnf.updatecheck.url=http://127.0.0.1:9/ -jar ../stubs/target/standin-1.0-server.jar
