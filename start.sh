#!/bin/sh
# Starts the program from the repo root. Builds it first when target/classes or target/lib is
# missing or older than pom.xml, and creates the database (the file named by mbs_db in application.properties) from
# persistence/schema.sql when it is missing or empty.
cd "$(dirname "$0")" || exit 1
if [ ! -d target/classes ] || [ ! -d target/lib ] || [ pom.xml -nt target/lib ]; then
  mvn -B -q -DskipTests package && touch target/lib || exit 1
fi
db=$(sed -n 's/^mbs_db[ \t]*=[ \t]*//p' application.properties | tr -d '\r')
if [ -n "$db" ] && [ ! -s "$db" ]; then
  mkdir -p "$(dirname "$db")"
  sqlite3 "$db" < persistence/schema.sql || { rm -f "$db"; exit 1; }
fi
mkdir -p my_mbs
exec java -cp "target/classes:target/lib/*" it.mbs.main.MBSMain "$@"
