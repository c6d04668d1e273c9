#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource defined under src/main/res that a split
class in the root package numbers (LayoutIds, ViewIds, ...) gets that number, so aapt's R agrees
with the split classes. Run from the project root after adding or removing a resource."""
import glob, os, re

ROOT = "src/main/java/com/wellatia/"
RES = "src/main/res/"
CLASSES = {"LayoutIds": "layout", "ViewIds": "id", "DrawableResources": "drawable",
           "StringResources": "string", "ColorResources": "color", "DimenResources": "dimen",
           "StyleResources": "style", "AttrResources": "attr", "BoolResources": "bool",
           "IntegerResources": "integer", "ShareLogoIds": "raw"}

numbers = {}
for cls, rtype in CLASSES.items():
    text = open(ROOT + cls + ".java", encoding="utf-8").read()
    for name, value in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
        numbers[(rtype, name)] = int(value, 0)

defined = set()
for path in glob.glob(RES + "*/*"):
    if ".xml." in path:
        continue
    folder, file = path.split("/")[-2:]
    rtype = folder.split("-")[0]
    if rtype != "values":
        defined.add((rtype, file.split(".")[0]))
        continue
    if file == "public.xml":
        continue
    text = open(path, encoding="utf-8").read()
    for tag, name in re.findall(r"<(string|color|dimen|style|attr|bool|integer|string-array|array)\s+name=\"([\w.]+)\"", text):
        defined.add((tag, name.replace(".", "_")))
    for rtype, name in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"(\w+)\"", text):
        defined.add((rtype, name))
    for name in re.findall(r"<item\s+name=\"(\w+)\"\s+type=\"(?:id)\"", text):
        defined.add(("id", name))

names = {}
for path in glob.glob(RES + "values*/*.xml"):
    for tag, name in re.findall(r"<(style)\s+name=\"([\w.]+)\"", open(path, encoding="utf-8").read()):
        names[("style", name.replace(".", "_"))] = name

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- Written by tools/public_res.py: the split classes' numbers for the resources defined here. -->",
         "<resources>"]
for key in sorted(defined & set(numbers), key=lambda k: numbers[k]):
    rtype, name = key
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, names.get(key, name), numbers[key]))
lines.append("</resources>")
text = "\n".join(lines) + "\n"
target = RES + "values/public.xml"
if not os.path.exists(target) or open(target, encoding="utf-8").read() != text:
    tmp = "%s.%d" % (target, os.getpid())
    open(tmp, "w", encoding="utf-8").write(text)
    os.replace(tmp, target)
print("public.xml: %d entries" % (len(lines) - 4))
