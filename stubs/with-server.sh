#!/bin/bash
# Runs a command with the stand-in server (stubs/server: stands in for the shop backend, the realtime
# chat database and the shipping-cost service) listening on 127.0.0.1:80 and :443.
#   bash stubs/with-server.sh CMD ARGS...
# Builds stubs/server/target/stub-server.jar if it is missing or older than its sources, starts it in
# the background (log: stubs/server/target/server.log), waits for both ports, runs CMD ARGS from the
# repository root, stops the server and exits with CMD's exit code. If a stand-in server is already
# listening on both ports it is used as it is and left running.
set -u
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
cd "$ROOT"
SERVER=stubs/server
JAR=$SERVER/target/stub-server.jar
LOG=$SERVER/target/server.log

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if [ $# -eq 0 ]; then
  echo "usage: bash stubs/with-server.sh CMD ARGS..." >&2
  exit 2
fi

PID=""
if port_open 80 && port_open 443; then
  echo "with-server: a server already listens on 127.0.0.1:80 and :443; using it" >&2
else
  if [ ! -f "$JAR" ] || [ -n "$(find $SERVER/pom.xml $SERVER/src -newer "$JAR" -print -quit 2>/dev/null)" ]; then
    echo "with-server: building $JAR" >&2
    flock /tmp/stub-server-build.lock mvn -q -B -f $SERVER/pom.xml package -DskipTests || { echo "with-server: server build failed" >&2; exit 1; }
  fi
  mkdir -p $SERVER/target
  java -jar "$JAR" $SERVER/data >"$LOG" 2>&1 &
  PID=$!
  for _ in $(seq 1 120); do
    if port_open 80 && port_open 443; then break; fi
    if ! kill -0 "$PID" 2>/dev/null; then
      echo "with-server: server exited; see $LOG" >&2; tail -20 "$LOG" >&2; exit 1
    fi
    sleep 0.5
  done
  if ! (port_open 80 && port_open 443); then
    echo "with-server: server did not open ports 80 and 443 in 60 s; see $LOG" >&2
    kill "$PID" 2>/dev/null; exit 1
  fi
  echo "with-server: server up (pid $PID, log $LOG)" >&2
fi

stop() {
  if [ -n "$PID" ] && kill -0 "$PID" 2>/dev/null; then
    kill "$PID" 2>/dev/null
    for _ in $(seq 1 20); do kill -0 "$PID" 2>/dev/null || break; sleep 0.25; done
    kill -9 "$PID" 2>/dev/null
    wait "$PID" 2>/dev/null
  fi
}
trap 'stop; exit 130' INT TERM

"$@"
RC=$?
stop
exit $RC
