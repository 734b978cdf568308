#!/usr/bin/env python3
"""Writes values/public.xml so that aapt gives each defined resource the id that the app's R.java gives it.

usage: public_ids.py AAPT_R_JAVA APP_R_JAVA VALUES_DIR
An id that R.java names and that only a layout's @+id defines is declared in values too, as aapt wants.
"""
import glob, os, re, sys


def members(path):
    out, cur = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and cur and cur != "styleable":
            out[(cur, m.group(1))] = int(m.group(2), 0)
    return out


def main(aapt_r, app_r, values):
    defined, wanted = members(aapt_r), members(app_r)
    declared = set()
    for f in glob.glob(os.path.join(os.path.dirname(values), "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        declared.update(re.findall(r'<item\s+(?:type="id"\s+name="(\w+)"|name="(\w+)"\s+type="id")', text))
    declared = {a or b for a, b in declared}
    publics, ids = [], []
    for (kind, name) in sorted(defined):
        if (kind, name) not in wanted:
            continue
        publics.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, wanted[(kind, name)]))
        if kind == "id" and name not in declared:
            ids.append('    <item type="id" name="%s"/>' % name)
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(publics) + "\n</resources>\n")
    with open(os.path.join(values, "public_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(ids) + "\n</resources>\n")


if __name__ == "__main__":
    main(*sys.argv[1:4])
