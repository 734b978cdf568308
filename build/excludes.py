#!/usr/bin/env python3
"""Finds the source files that compile together and writes the others into pom.xml's excludes list.

usage: build/excludes.py   (after one `mvn generate-sources`, which unpacks the aar classes)
It compiles every file of the source roots with javac, leaves out each file that has an error, and repeats until
the rest compiles; the files left out are written between the EXCLUDES markers of pom.xml.
"""
import glob, os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "target/generated-sources/r"] + sorted(d for d in glob.glob("stubs/*/") if "server" not in d)
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))


def classpath():
    out = os.path.join(tempfile.gettempdir(), "dajia-cp.txt")
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + out], check=True,
                   stdout=subprocess.DEVNULL)
    jars = [p for p in open(out).read().strip().split(os.pathsep) if not p.endswith(".aar")]
    return os.pathsep.join(jars + [os.path.abspath("target/classes")])


def main():
    files = {}
    for root in ROOTS:
        for path in glob.glob(os.path.join(root, "**", "*.java"), recursive=True):
            files[os.path.abspath(path)] = os.path.relpath(path, root)
    cp, left_out = classpath(), set()
    with tempfile.TemporaryDirectory() as out:
        while True:
            todo = sorted(set(files) - left_out)
            with open(os.path.join(out, "files"), "w") as f:
                f.write("\n".join(todo))
            run = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-source", "8", "-target", "8",
                                  "-Xmaxerrs", "100000", "-cp", cp, "-d", out, "@" + os.path.join(out, "files")],
                                 capture_output=True, text=True)
            bad = {os.path.abspath(m) for m in re.findall(r"^(/.*?\.java):\d+: error", run.stderr, re.M)}
            bad &= set(files)
            print("compiled %d files, %d with errors" % (len(todo), len(bad)), file=sys.stderr)
            if not bad:
                break
            left_out |= bad
    names = sorted(files[p] for p in left_out)
    pom = open("pom.xml", encoding="utf-8").read()
    body = "".join("                        <exclude>%s</exclude>\n" % n for n in names)
    pom = re.sub(r"(<!-- EXCLUDES-BEGIN[^\n]*\n)(.*?)(\s*<!-- EXCLUDES-END -->)",
                 lambda m: m.group(1) + body.rstrip("\n") + m.group(3), pom, flags=re.S)
    open("pom.xml", "w", encoding="utf-8").write(pom)
    print("%d of %d files left out" % (len(names), len(files)))


if __name__ == "__main__":
    main()
