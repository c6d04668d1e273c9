#!/bin/bash
# Compiles every Java file of the tree (src/main/java, stubs/, generated R) with javac, ignoring
# the pom's <excludes>, and writes javac's messages to target/all-errors.txt.
# Usage (from the project root): tools/compile_all.sh [errors-file]
# Needs one `mvn -q generate-sources` first (dependencies, support-v4 unpacked, R generated);
# rerun aapt after resource changes with: tools/compile_all.sh --aapt
set -e
cd "$(dirname "$0")/.."
OUT=${1:-target/all-errors.txt}
if [ "$1" = "--aapt" ]; then
  OUT=target/all-errors.txt
  python3 tools/public_res.py >/dev/null
  aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    $( [ -d src/main/assets ] && echo -A src/main/assets ) \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
fi
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP="$(cat target/cp.txt):target/aar/support-v4/classes.jar:target/aar/support-v4/libs/internal_impl-21.0.3.jar"
TMP=$(mktemp -d)
find src/main/java stubs target/generated-sources/r -name '*.java' > $TMP/files
javac -J-Xmx4g -d $TMP/out -cp "$CP" -encoding UTF-8 -nowarn -proc:none -Xmaxerrs 100000 \
  -XDshould-stop.ifError=FLOW @$TMP/files > "$OUT" 2>&1 || true
rm -rf $TMP
echo "$(grep -c ': error:' "$OUT") errors in $(grep ': error:' "$OUT" | cut -d: -f1 | sort -u | wc -l) files -> $OUT"
