#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles together and writes the rest into the
pom's <excludes>, one line each. Maven's javac also compiles every file that an included file names
(through -sourcepath), so the set is kept closed: a file that names an excluded class is excluded
too. Run from the project root, after `mvn -q -B generate-sources` (R in target/generated-sources/r)
and tools/compile_all.sh (target/cp.txt)."""
import os, re, subprocess, tempfile

cp = open("target/cp.txt").read().strip() + ":target/aar/support-v4/classes.jar:target/aar/support-v4/libs/internal_impl-21.0.3.jar"
roots = ["src/main/java", "stubs", "target/generated-sources/r"]
main = sorted(os.path.join(d, f) for d, _, fs in os.walk("src/main/java") for f in fs if f.endswith(".java"))
others = [os.path.join(d, f) for root in roots[1:] for d, _, fs in os.walk(root) for f in fs if f.endswith(".java")]

# file -> package and class name; class -> file
info, by_fqn, by_pkg = {}, {}, {}
for f in main:
    text = open(f, encoding="utf-8", errors="replace").read()
    m = re.search(r"^\s*package\s+([\w.]+)\s*;", text, re.M)
    pkg = m.group(1) if m else ""
    name = os.path.basename(f)[:-5]
    info[f] = (pkg, text)
    by_fqn[pkg + "." + name] = f
    by_pkg.setdefault(pkg, {})[name] = f

def refs(f):
    pkg, text = info[f]
    words = set(re.findall(r"\b[A-Z]\w*\b", text))
    out = {by_pkg[pkg][w] for w in words if w in by_pkg.get(pkg, {})}
    for imp in re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;", text, re.M):
        if imp.endswith(".*"):
            out |= {g for w, g in by_pkg.get(imp[:-2], {}).items() if w in words}
        else:
            parts = imp.split(".")
            for i in range(len(parts), 1, -1):
                if ".".join(parts[:i]) in by_fqn:
                    out.add(by_fqn[".".join(parts[:i])])
                    break
    for fqn in re.findall(r"\bcom\.(?:wellatia|garrelor)(?:\.\w+)+", text):
        parts = fqn.split(".")
        for i in range(len(parts), 1, -1):
            if ".".join(parts[:i]) in by_fqn:
                out.add(by_fqn[".".join(parts[:i])])
                break
    out.discard(f)
    return out

graph = {f: refs(f) for f in main}

def close(included):
    changed = True
    while changed:
        changed = False
        for f in list(included):
            if graph[f] - included:
                included.discard(f)
                changed = True
    return included

included = close(set(main))
while True:
    with tempfile.TemporaryDirectory() as tmp:
        open(tmp + "/files", "w").write("\n".join(sorted(included) + others))
        run = subprocess.run(["javac", "-J-Xmx4g", "-d", tmp + "/out", "-cp", cp, "-sourcepath", ":".join(roots),
                              "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "100000",
                              "-XDshould-stop.ifError=FLOW", "@" + tmp + "/files"], capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error:", run.stderr, re.M)}
    print(len(included), "files,", len(bad), "with errors")
    if not bad:
        break
    if not bad & included:
        raise SystemExit("errors outside the included files:\n" + run.stderr[:3000])
    included = close(included - bad)
excluded = [f[len("src/main/java/"):] for f in main if f not in included]
pom = open("pom.xml").read()
lines = "".join("\n                        <exclude>%s</exclude>" % f for f in excluded)
pom = re.sub(r"<excludes>.*?</excludes>", "<excludes>" + lines + "\n                    </excludes>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(len(excluded), "excluded")
