#!/bin/bash
# Starts the device server (systemManager.SystemManagerThread) inside the device sandbox (stubs/sandbox.sh).
# usage: stubs/run-server.sh [JVM option...]
#   class path: the Maven build's classes (002_commandMessage, stubs) and commons-net; SERVER_CP replaces the first
#   two, e.g. SERVER_CP=/tmp/me/classes:/tmp/me/stubs after /tmp/tools/srv.sh /tmp/me. SANDBOX_DIR as for sandbox.sh.
set -eu
R=$(cd "$(dirname "$0")/.." && pwd)
M2=$HOME/.m2/repository
CP=${SERVER_CP:-$R/002_commandMessage/target/classes:$R/stubs/target/classes}
CP=$CP:$M2/commons-net/commons-net/3.11.1/commons-net-3.11.1.jar
exec "$R/stubs/sandbox.sh" java "$@" -cp "$CP" systemManager.SystemManagerThread
