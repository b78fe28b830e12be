#!/usr/bin/env bash
# The test harness for people: PostgreSQL (scripts/db-setup.sh), the build, then Payara embedded serving
# app/target/harness-war (the war with the test-scope HarnessApplication, which runs the start without the
# licence check) on http://127.0.0.1:8080/portal/App/Inicio/Login.aspx in the foreground.
# Extra -D options (http.port, db.host, db.port, db.name, db.user, db.password) are passed on.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db-setup.sh
mvn -B -ntp -q clean package -DskipTests  # clean: the exploded war keeps classes of files excluded since
mvn -B -ntp -q dependency:build-classpath -pl launcher -Dmdep.outputFile="$PWD/launcher/target/classpath.txt"
exec java "$@" -cp "$PWD/app/target/test-classes:$PWD/launcher/target/classes:$(cat launcher/target/classpath.txt)" CalveVel.Harness
