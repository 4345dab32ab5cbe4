#!/usr/bin/env bash
# Dev helper: which files of src/main/java (and stubs/) compile now. Works in a private copy of the project
# (so builds do not step on each other), tries every candidate, drops the files kotlinc/javac report errors in,
# and repeats until the rest compiles. Prints the compiling list to OUT (default: stdout) and the first round's
# errors of each round to $COPY/errors-roundN.txt (round 1: Kotlin files; Java files show in later rounds).
# MAXROUNDS=1 stops after the first round (one kotlinc run over everything: errors of the Kotlin files).
# Usage: tools/fixpoint.sh [NAME] [OUT]      candidates: tools/fixpoint-exclude.txt lists what is never tried
set -uo pipefail
SRC=$(cd "$(dirname "$0")/.." && pwd); NAME=${1:-fp}; OUT=${2:-/dev/stdout}
C=/tmp/check-$NAME; mkdir -p "$C"
rsync -a --delete --exclude target --exclude .git "$SRC/" "$C/"
cd "$C"
cand=$(mktemp)
{ find src/main/java -name '*.kt' -o -name '*.java'; [ -d stubs ] && find stubs -path stubs/server -prune -o \( -name '*.kt' -o -name '*.java' \) -print; } \
  | grep -vE '(^|/)R\.java$|^src/main/java/androidx/|\.2\.(kt|java)$' | sort > "$cand"
[ -f tools/fixpoint-exclude.txt ] && grep -vxFf <(grep -v '^#' tools/fixpoint-exclude.txt) "$cand" > "$cand.x" && mv "$cand.x" "$cand"
round=0; skip=false
while :; do
  round=$((round+1)); cp "$cand" tools/build-sources.txt
  rm -rf target/classes target/build-src   # no class of an earlier round may stand in for a dropped file
  mvn -B -o -q compile -Dexec.skip=$skip > build.log 2>&1; rc=$?; skip=true
  bad=$(grep -oE '^\[ERROR\] (e: )?(file://)?/[^:]+\.(kt|java)' build.log | sed -E 's#^\[ERROR\] (e: )?(file://)?##' \
         | sed -E "s#^$C/target/build-src/##" | sort -u)
  grep -E '^\[ERROR\] /' build.log | sed "s#$C/target/build-src/##" > errors-round$round.txt
  [ $rc = 0 ] && break
  [ "$round" = "${MAXROUNDS:-0}" ] && { echo "fixpoint: stopped after round $round; errors in $C/errors-round$round.txt" >&2; exit 0; }
  [ -z "$bad" ] && { echo "fixpoint: build fails with no file to drop; see $C/build.log" >&2; tail -20 build.log >&2; exit 1; }
  n=0
  for f in $bad; do
    # map the linked package path back to the candidate it came from
    m=$(grep -E "(^src/main/java/|^stubs/[^/]+/)$f\$" "$cand" | head -1)
    [ -n "$m" ] && { grep -vxF "$m" "$cand" > "$cand.x"; mv "$cand.x" "$cand"; n=$((n+1)); }
  done
  echo "fixpoint round $round: dropped $n, $(wc -l < "$cand") left" >&2
  [ $n = 0 ] && { echo "fixpoint: errors outside the candidates; see $C/build.log" >&2; exit 1; }
done
cp "$cand" "$OUT" 2>/dev/null || cat "$cand"
echo "fixpoint: $(wc -l < "$cand") files compile" >&2
