#!/usr/bin/env bash
# Installs (Debian packages) and starts the servers both programs need on this machine:
# MariaDB, memcached and Redis on localhost; creates the database and loads the schema.
# With --fresh the database is dropped first and the caches are emptied (the tests want a clean start).
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v mariadbd >/dev/null 2>&1 || command -v mysqld >/dev/null 2>&1 || need+=(mariadb-server)
command -v memcached >/dev/null 2>&1 || need+=(memcached)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

mysqladmin ping >/dev/null 2>&1 || service mariadb start >/dev/null
pgrep -x memcached >/dev/null || memcached -d -u memcache -l 127.0.0.1 -p 11211
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save '' >/dev/null
# The stand-in for Aliyun ONS (stubs/ons): RocketMQ name server and broker on 127.0.0.1:9876, store and log in $ONS_HOME.
ONS_HOME=${ONS_HOME:-${TMPDIR:-/tmp}/mirifen-ons}
if ! (exec 3<>/dev/tcp/127.0.0.1/9876) 2>/dev/null; then
  mkdir -p "$ONS_HOME"
  [ -s "$ONS_HOME/cp.txt" ] || mvn -B -q -ntp -f stubs/ons/pom.xml dependency:build-classpath -Dmdep.outputFile="$ONS_HOME/cp.txt"
  setsid java -Xms256m -Xmx256m -XX:MaxDirectMemorySize=256m --add-opens java.base/java.nio=ALL-UNNAMED --add-opens java.base/sun.nio.ch=ALL-UNNAMED --add-opens java.base/jdk.internal.ref=ALL-UNNAMED \
    -Drocketmq.home.dir="$PWD/stubs/ons" -Duser.home="$ONS_HOME" \
    -cp "$(cat "$ONS_HOME/cp.txt")" stubs/ons/OnsServer.java -c stubs/ons/broker.conf > "$ONS_HOME/ons.log" 2>&1 < /dev/null &
  for _ in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/10911) 2>/dev/null && break; sleep 1; done
fi
for _ in $(seq 30); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done

DB=mirifen
if [ "${1:-}" = --fresh ]; then
  mysql -e "DROP DATABASE IF EXISTS $DB"
  redis-cli flushall >/dev/null
  printf 'flush_all\r\nquit\r\n' | timeout 5 bash -c 'exec 3<>/dev/tcp/127.0.0.1/11211; cat >&3; cat <&3' >/dev/null || true
fi
mysql -e "CREATE DATABASE IF NOT EXISTS $DB DEFAULT CHARACTER SET utf8mb4;
  CREATE USER IF NOT EXISTS 'mirifen'@'localhost' IDENTIFIED BY 'mirifen';
  CREATE USER IF NOT EXISTS 'mirifen'@'127.0.0.1' IDENTIFIED BY 'mirifen';
  GRANT ALL ON $DB.* TO 'mirifen'@'localhost'; GRANT ALL ON $DB.* TO 'mirifen'@'127.0.0.1';"

# The Quartz tables come from the quartz jar's own script (Maven copies the jar out of its repository, fetching it
# if the build has not yet).
if ! mysql $DB -e "SELECT 1 FROM QRTZ_LOCKS LIMIT 1" >/dev/null 2>&1; then
  mvn -B -q -ntp dependency:copy -Dartifact=org.quartz-scheduler:quartz:2.3.2 -DoutputDirectory=/tmp/mirifen-quartz
  jar=/tmp/mirifen-quartz/quartz-2.3.2.jar
  unzip -p "$jar" org/quartz/impl/jdbcjobstore/tables_mysql_innodb.sql | mysql $DB
fi
# The seed names the WeChat merchant certificate that the outside stand-in makes in $out (@refund_cert_file).
out=~/.mirifen/outside
for f in mirifen-service/src/main/resources/db/*.sql; do
  [ -e "$f" ] && mysql --init-command="SET @refund_cert_file = '$out/refund_cert.p12'" $DB < "$f"
done
# The stand-ins (stubs/servers), restarted if running so that a new build takes effect: the maker's other services
# (cc.mirifen.standin.OtherServices) on 127.0.0.1:9090, log /tmp/mirifen-other-services.log; the outside APIs
# (cc.mirifen.standin.OutsideServer) on 127.0.0.1:443 and :80, which writes the hosts file and the trust store that
# the programs' JVM options name, and the WeChat merchant certificate that the seed names, into ~/.mirifen/outside.
mvn -B -q -ntp -f stubs/servers/pom.xml package dependency:copy-dependencies
cp="stubs/servers/target/stand-ins-1.0.0.jar:stubs/servers/target/dependency/*"
pidfile=/tmp/mirifen-other-services.pid
if [ -f $pidfile ] && ps -p "$(cat $pidfile)" -o args= | grep -q OtherServices; then kill "$(cat $pidfile)"; sleep 1; fi
nohup java -cp "$cp" cc.mirifen.standin.OtherServices 9090 > /tmp/mirifen-other-services.log 2>&1 &
echo $! > $pidfile
mkdir -p $out
grep -qs OutsideServer /proc/"$(cat $out/pid 2>/dev/null)"/cmdline && kill "$(cat $out/pid)" && sleep 1 || true
nohup java -cp "$cp" cc.mirifen.standin.OutsideServer $out >> $out/outside.log 2>&1 &
echo $! > $out/pid
for _ in $(seq 30); do [ -f $out/truststore.p12 ] && (echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 1; done
echo "services up: mariadb ($DB), memcached 11211, redis 6379"
