#!/usr/bin/env python3
"""List the resources the tree's own R.java names that the aapt build does not define yet.

The tree's com/renvivo/app/R.java (kept out of the build by build-excludes.txt) is the list of resource
names the code was written against. After a build, <app>/target/aar-res/R.txt holds every symbol aapt
produced (app res/ plus all AARs). Whatever R.java names and R.txt lacks is still to be written in res/.

usage: res-todo.py src/main/java/com/renvivo/app/R.java app/target/aar-res/R.txt
"""
import re, sys

tree, built = {}, set()
cur = None
for line in open(sys.argv[1], encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        cur = m.group(1)
        continue
    m = re.search(r"static final int(\[\])? (\w+) =", line)
    if m and cur:
        tree.setdefault(cur, []).append(m.group(2))
for line in open(sys.argv[2], encoding="utf-8"):
    parts = line.split()
    if len(parts) >= 3:
        built.add((parts[1], parts[2]))
total = 0
for t in sorted(tree):
    missing = [n for n in tree[t] if (t, n) not in built]
    total += len(missing)
    if missing:
        print("%s (%d of %d missing): %s" % (t, len(missing), len(tree[t]), " ".join(missing)))
print("%d of %d names in %s are not defined yet" % (total, sum(len(v) for v in tree.values()), sys.argv[1]))
