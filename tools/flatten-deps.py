#!/usr/bin/env python3
"""Resolve Android (AAR) dependencies the way Gradle would, and print a flat Maven <dependency> list.

Why: androidx/material POMs use exact ranges ([1.10.5]) that make Maven's resolver fail with
"Could not resolve version conflict", and some POMs (material) name AAR deps without <type>aar</type>,
so Maven looks for a .jar that does not exist. Plain Maven therefore cannot walk these POMs.
This script walks them once (highest version wins, Gradle's rule; POM <dependencyManagement> entries
act as constraints on modules that are present), maps Kotlin-multiplatform roots to their -android /
-jvm artifacts, and prints every Android module as its own dependency with <exclusions>*:*</exclusions>.
Non-Android jars (kotlin, kotlinx, guava, jspecify ...) are printed without exclusions, so Maven
resolves their own (well-formed) transitive deps.

usage: flatten-deps.py android-deps.txt [android-test-deps.txt] > deps.xml
       flatten-deps.py android-deps.txt android-test-deps.txt --write android-libs/pom.xml android-test-libs/pom.xml
       (roots files: g:a:v per line, '#' comments; every root is strict: its version is taken as is)
POMs are cached under ~/.m2/repository (same layout as Maven), fetched from Maven Central otherwise.
"""
import os, re, sys, urllib.request, urllib.error
from functools import cmp_to_key

CENTRAL = "https://repo.maven.apache.org/maven2"
REPO = os.path.expanduser("~/.m2/repository")
ANDROID_GROUPS = ("androidx.", "com.google.android.")   # group prefixes walked by this script


def is_android(g, a=None, v=None):
    """Walked by this script: androidx / com.google.android groups, and any module packaged as an AAR."""
    if g.startswith(ANDROID_GROUPS):
        return True
    if a is None:
        return False
    info = pom(g, a, v)
    return bool(info) and info["packaging"] == "aar"


def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)]


def cmpv(a, b):
    ka, kb = vkey(a), vkey(b)
    for x, y in zip(ka, kb):
        if x == y:
            continue
        if type(x) == type(y):
            return -1 if x < y else 1
        return -1 if isinstance(x, str) else 1   # 1.0-alpha < 1.0.1
    if len(ka) == len(kb):
        return 0
    longer, sign = (ka, 1) if len(ka) > len(kb) else (kb, -1)
    nxt = longer[min(len(ka), len(kb))]
    return -sign if isinstance(nxt, str) else sign     # 1.1.0-beta02 < 1.1.0 < 1.1.0.1


def vmax(vs):
    return sorted(set(vs), key=cmp_to_key(cmpv))[-1]


def fetch(g, a, v, ext):
    rel = "%s/%s/%s/%s-%s.%s" % (g.replace(".", "/"), a, v, a, v, ext)
    local = os.path.join(REPO, rel)
    if os.path.exists(local):
        return open(local, encoding="utf-8", errors="replace").read()
    try:
        data = urllib.request.urlopen(CENTRAL + "/" + rel, timeout=60).read()
    except urllib.error.HTTPError:
        return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, "wb").write(data)
    return data.decode("utf-8", "replace")


def tag(s, t):
    m = re.search(r"<%s>\s*(.*?)\s*</%s>" % (t, t), s, re.S)
    return m.group(1) if m else None


def clean_version(v):
    if v is None:
        return None
    v = v.strip()
    m = re.match(r"^\[([^,\]]+)(?:,[^\]]*)?[\])]$", v)   # [1.2.3] or [1.2.3,2.0)
    return m.group(1) if m else v


POMS = {}


def pom(g, a, v):
    k = (g, a, v)
    if k in POMS:
        return POMS[k]
    s = fetch(g, a, v, "pom")
    if s is None:
        POMS[k] = None
        return None
    body = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", s, flags=re.S)
    mgmt = re.search(r"<dependencyManagement>(.*?)</dependencyManagement>", s, re.S)
    info = {"packaging": tag(re.sub(r"<parent>.*?</parent>", "", body, flags=re.S), "packaging") or "jar",
            "deps": [], "constraints": []}
    for d in re.findall(r"<dependency>(.*?)</dependency>", body, re.S):
        scope = tag(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or (tag(d, "optional") or "") == "true":
            continue
        info["deps"].append((tag(d, "groupId"), tag(d, "artifactId"), clean_version(tag(d, "version")),
                             tag(d, "type") or "jar"))
    if mgmt:
        for d in re.findall(r"<dependency>(.*?)</dependency>", mgmt.group(1), re.S):
            if (tag(d, "scope") or "") == "import":
                continue
            info["constraints"].append((tag(d, "groupId"), tag(d, "artifactId"), clean_version(tag(d, "version"))))
    POMS[k] = info
    return info


DROP = set()          # "-g:a" lines: modules not served here, left out (their users get stand-ins)
AAR = set()           # "g:a:v:aar" roots: an AAR whose POM says jar (and whose .jar holds no classes)


def read_roots(path):
    roots = []
    for line in open(path):
        line = line.split("#")[0].strip()
        if line.startswith("-"):
            DROP.add(tuple(line[1:].split(":")[:2]))
        elif line:
            g, a, v = line.split(":")[:3]
            if line.endswith(":aar"):
                AAR.add((g, a))
            roots.append((g, a, v))
    return roots


def resolve(roots, pinned):
    """Gradle-like: highest requested version wins, except that every root (and every pin) is strict."""
    strict = dict(pinned)
    strict.update({(g, a): v for g, a, v in roots})
    chosen = dict(strict)
    warnings = []
    for _ in range(50):
        requested = {k: [v] for k, v in chosen.items()}
        constraints = {}
        seen, todo = set(), [(g, a) for g, a, v in roots]
        while todo:
            g, a = todo.pop()
            if (g, a) in seen:
                continue
            seen.add((g, a))
            v = chosen[(g, a)]
            if not is_android(g, a, v):
                continue            # Maven resolves these itself
            info = pom(g, a, v)
            if info is None:
                continue
            for cg, ca, cv in info["constraints"]:
                if cv:
                    constraints.setdefault((cg, ca), []).append(cv)
            for dg, da, dv, dt in info["deps"]:
                if not dv:
                    continue
                requested.setdefault((dg, da), []).append(dv)
                todo.append((dg, da))
                if (dg, da) not in chosen:
                    chosen[(dg, da)] = dv
        new = {}
        for k in seen:
            vs = list(requested.get(k, [])) + [chosen[k]] + constraints.get(k, [])
            new[k] = strict[k] if k in strict else vmax(vs)
            if k in strict and cmpv(vmax(vs), strict[k]) > 0:
                warnings.append("%s:%s pinned at %s, but %s is requested" % (k[0], k[1], strict[k], vmax(vs)))
        if new == {k: chosen[k] for k in seen}:
            return seen, chosen, sorted(set(warnings))
        chosen = new
        warnings = []
    raise SystemExit("no fixpoint")


def emit(seen, chosen, scope, skip=()):
    lines, notes = [], []
    sc = "" if scope == "compile" else "<scope>%s</scope>" % scope
    for (g, a) in sorted(seen):
        if (g, a) in skip:
            continue
        v = chosen[(g, a)]
        if (g, a) in AAR:
            lines.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>%s'
                         '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' % (g, a, v, sc))
            continue
        if not is_android(g, a, v):
            lines.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s</dependency>' % (g, a, v, sc))
            continue
        info = pom(g, a, v)
        if info is None:
            notes.append("MISSING on Central (pick a served version and pin it in the roots file): %s:%s:%s" % (g, a, v))
            continue
        variant = [d for d in info["deps"] if d[0] == g and d[1] in (a + "-android", a + "-jvm")]
        if variant:       # Kotlin-multiplatform root: empty .aar / metadata .jar; the classes are in the variant
            continue
        if info["packaging"] == "pom":
            continue
        typ = "<type>aar</type>" if info["packaging"] == "aar" else ""
        lines.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     % (g, a, v, typ, sc))
    return lines, notes


def splice(pom_path, lines):
    """Replace what lies between <!-- BEGIN generated --> and <!-- END generated --> in a pom."""
    pom_text = open(pom_path, encoding="utf-8").read()
    b, e = pom_text.index("<!-- BEGIN generated"), pom_text.index("<!-- END generated -->")
    b = pom_text.index("-->", b) + 3
    indent = "    "
    body = "\n" + "\n".join(indent + l for l in lines) + "\n" + indent
    open(pom_path, "w", encoding="utf-8").write(pom_text[:b] + body + pom_text[e:])


def main():
    args = [x for x in sys.argv[1:] if not x.startswith("--")]
    write = "--write" in sys.argv
    main_roots = read_roots(args[0])
    seen, chosen, warn = resolve(main_roots, {})
    seen = [k for k in seen if k not in DROP]
    lines, notes = emit(seen, chosen, "compile")
    tlines = []
    if len(args) > 1 and args[1].endswith(".txt"):
        # test roots: resolved together with the main graph (main versions are pinned)
        troots = read_roots(args[1])
        tseen, tchosen, twarn = resolve(main_roots + troots, {k: chosen[k] for k in seen})
        roots_ga = {(g, a) for g, a, v in troots}
        skip = set(seen) | {k for k in tseen if not is_android(k[0], k[1], tchosen[k]) and k not in roots_ga}
        tlines, tnotes = emit(tseen, tchosen, "compile", skip=skip)
        notes += tnotes
        warn += twarn
    for n in notes + warn:
        print("note: " + n, file=sys.stderr)
    if write:
        poms = [x for x in args if x.endswith(".xml")]
        splice(poms[0], lines)
        if len(poms) > 1:
            splice(poms[1], tlines)
        print("wrote %d + %d dependencies" % (len(lines), len(tlines)), file=sys.stderr)
    else:
        print("\n".join(lines))
        if tlines:
            print("<!-- test-only AARs -->")
            print("\n".join(tlines))


if __name__ == "__main__":
    main()
