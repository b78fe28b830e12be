#!/usr/bin/env bash
# Installs PostgreSQL if absent, starts it on 127.0.0.1, creates the role and database "portal" and loads
# the schema and seed of src/main/resources/db (schema.sql, then seed.sql). Safe to run again: it recreates the database.
# DB_NAME names another database (the launcher and tests take it as -Ddb.name).
set -euo pipefail
db=${DB_NAME:-portal}
cd "$(dirname "$0")/.."
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q "^$version main"; then pg_createcluster "$version" main >/dev/null; fi
sed -i "s/^#\?listen_addresses.*/listen_addresses = '127.0.0.1'/" "/etc/postgresql/$version/main/postgresql.conf"
pg_ctlcluster "$version" main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -h 127.0.0.1 -q && break; sleep 1; done
as_postgres() { if [ "$(id -un)" = postgres ]; then "$@"; else su postgres -c "$(printf '%q ' "$@")"; fi; }
as_postgres psql -q -v ON_ERROR_STOP=1 -c "ALTER USER postgres PASSWORD 'postgres'" >/dev/null
as_postgres psql -q -tc "SELECT 1 FROM pg_roles WHERE rolname='portal'" | grep -q 1 ||
  as_postgres psql -q -c "CREATE ROLE portal LOGIN PASSWORD 'portal'"
as_postgres psql -q -c "DROP DATABASE IF EXISTS $db" -c "CREATE DATABASE $db OWNER portal" >/dev/null
[ -f src/main/resources/db/superuser.sql ] && as_postgres psql -q -v ON_ERROR_STOP=1 -d "$db" -f "$PWD/src/main/resources/db/superuser.sql" >/dev/null
for f in schema seed; do
  [ -f "src/main/resources/db/$f.sql" ] &&
    PGPASSWORD=portal psql -q -h 127.0.0.1 -U portal -d "$db" -v ON_ERROR_STOP=1 -f "src/main/resources/db/$f.sql" >/dev/null
done
echo "PostgreSQL ready on 127.0.0.1:5432, database $db"
