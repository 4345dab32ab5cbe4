#!/usr/bin/env bash
# Dev helper: quick javac check of some Java files against what the last `tools/fixpoint.sh NAME` run compiled
# (its /tmp/check-NAME/target/classes, so Kotlin classes that compiled there are seen) and the build's jars.
# Usage: tools/javacheck.sh NAME FILE.java...   (other Java sources are found through src/main/java and stubs/)
set -uo pipefail
NAME=$1; shift; C=/tmp/check-$NAME; SRC=$(cd "$(dirname "$0")/.." && pwd)
[ -d "$C/target/classes" ] || { echo "run tools/fixpoint.sh $NAME first" >&2; exit 2; }
cp=$C/target/classes:$(cat "$C/target/aar/android-all.txt")
for j in "$C"/target/aar/*/classes.jar; do cp=$cp:$j; done
[ -s "$C/jars.txt" ] || (cd "$C" && mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=jars.txt >/dev/null)
cp=$cp:$(tr ':' '\n' < "$C/jars.txt" | grep '\.jar$' | paste -sd:)
sp=$SRC/src/main/java; for d in "$SRC"/stubs/*/; do [ -d "$d" ] && sp=$sp:$d; done
out=$(mktemp -d); javac -nowarn -proc:none -d "$out" -cp "$cp" -sourcepath "$sp" -implicit:none "$@" 2>&1 | grep -v '^Note:'; rm -rf "$out"
