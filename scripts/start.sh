#!/usr/bin/env bash
# The start: PostgreSQL (scripts/db-setup.sh), the build, then Payara embedded serving the application on
# http://127.0.0.1:8080/portal/ (launcher.Launcher). Extra -D options are passed on to the launcher.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db-setup.sh
mvn -B -ntp -q clean package -DskipTests
mvn -B -ntp -q dependency:build-classpath -pl launcher -Dmdep.outputFile="$PWD/launcher/target/classpath.txt"
exec java $(cat scripts/jvm-options) "$@" -cp "launcher/target/classes:$(cat launcher/target/classpath.txt)" \
  launcher.Launcher app/target/portal-1.0-SNAPSHOT
