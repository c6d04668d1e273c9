#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles together (drops every file javac
reports an error in, until none is left) and writes the rest into the pom's <excludes>, one line
each. Run from the project root, after tools/compile_all.sh has made target/cp.txt."""
import os, re, subprocess, tempfile

cp = open("target/cp.txt").read().strip() + ":target/aar/support-v4/classes.jar:target/aar/support-v4/libs/internal_impl-21.0.3.jar"
main = sorted(os.path.join(d, f) for d, _, fs in os.walk("src/main/java") for f in fs if f.endswith(".java"))
others = [os.path.join(d, f) for root in ("stubs", "target/generated-sources/r") for d, _, fs in os.walk(root) for f in fs if f.endswith(".java")]
included = set(main)
while True:
    with tempfile.TemporaryDirectory() as tmp:
        open(tmp + "/files", "w").write("\n".join(sorted(included) + others))
        run = subprocess.run(["javac", "-J-Xmx4g", "-d", tmp + "/out", "-cp", cp, "-encoding", "UTF-8", "-nowarn", "-proc:none",
                              "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "@" + tmp + "/files"], capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error:", run.stderr, re.M)}
    print(len(included), "files,", len(bad), "with errors")
    if not bad:
        break
    if not bad & included:
        raise SystemExit("errors outside src/main/java:\n" + run.stderr[:3000])
    included -= bad
excluded = [f[len("src/main/java/"):] for f in main if f not in included]
pom = open("pom.xml").read()
lines = "".join("\n                        <exclude>%s</exclude>" % f for f in excluded)
pom = re.sub(r"<excludes>.*?</excludes>", "<excludes>" + lines + "\n                    </excludes>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(len(excluded), "excluded")
