#!/bin/bash
# Compiles every Java file of the tree (src/main/java, stubs/, an R that aapt makes from
# src/main/res now) with javac, ignoring the pom's <excludes>, and writes javac's messages to
# target/all-errors.txt (or the file given). Needs one `mvn -q -B generate-sources` first.
cd "$(dirname "$0")/.."
OUT=${1:-target/all-errors.txt}
TMP=$(mktemp -d)
python3 tools/public_res.py >/dev/null
mkdir -p $TMP/r
if ! aapt package -f -m -J $TMP/r -M src/main/AndroidManifest.xml -S src/main/res \
    $( [ -d src/main/assets ] && echo -A src/main/assets ) \
    -I /usr/share/android-framework-res/framework-res.apk > $TMP/aapt.log 2>&1; then
  echo "AAPT FAILED (a resource file is broken; fix it if it is yours):"; cat $TMP/aapt.log; rm -rf $TMP; exit 1
fi
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP="$(cat target/cp.txt):target/aar/support-v4/classes.jar:target/aar/support-v4/libs/internal_impl-21.0.3.jar"
find src/main/java stubs $TMP/r -name '*.java' > $TMP/files
javac -J-Xmx3g -d $TMP/out -cp "$CP" -encoding UTF-8 -nowarn -proc:none -Xmaxerrs 100000 \
  -XDshould-stop.ifError=FLOW @$TMP/files > "$OUT" 2>&1
rm -rf $TMP
echo "$(grep -c ': error:' "$OUT") errors in $(grep ': error:' "$OUT" | cut -d: -f1 | sort -u | wc -l) files -> $OUT"
