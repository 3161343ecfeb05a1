#!/usr/bin/env bash
# Starts one program with all that it needs: scripts/start.sh service|api (after the build, mvn -B install).
# The servers and the stand-ins come up first (scripts/services.sh); the JVM options are those that Spring 4.3 and
# XStream need on Java 17 and those that send the outside hosts to their stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
case "${1:-}" in
  service) jar=mirifen-service/target/mirifen-service-1.0.0-exec.jar ;;
  api) jar=mirifen-api/target/mirifen-api-1.0.0.jar ;;
  *) echo "usage: $0 service|api" >&2; exit 2 ;;
esac
scripts/services.sh
out=~/.mirifen/outside
exec java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED \
  --add-opens java.base/java.lang.reflect=ALL-UNNAMED --add-opens java.base/java.text=ALL-UNNAMED \
  --add-opens java.desktop/java.awt.font=ALL-UNNAMED -Djdk.net.hosts.file=$out/hosts \
  -Djavax.net.ssl.trustStore=$out/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit -jar $jar
