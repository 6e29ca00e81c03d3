#!/usr/bin/env python3
"""Compile the app's res/ plus every unpacked AAR's res/ with Debian's aapt (v1).

aapt v1 predates several things that AGP/aapt2-era AARs contain. This script copies each AAR's res/
to <work>/<aar>/res and rewrites, in that copy only:
  * <macro name="m">v</macro> (aapt2 only): removed; every @macro/m elsewhere is replaced by v
  * <id name="x"/> in values files: written as <item type="id" name="x"/>
  * an <attr> named twice in one <declare-styleable>: the second one dropped
  * android: attributes / ?android:attr / @android:type/name that the framework given to -I lacks:
    the attribute / <item> / styleable entry dropped (listed in <work>/dropped.txt)
  * @id/x in layouts and other non-values XML: written as @+id/x (aapt v1 rejects forward references)
  * <dimen name="x">30%</dimen>: written as <item type="dimen" format="fraction">
  * an android: attr re-declared with a format inside a <declare-styleable>: the format dropped
  * resource folders qualified for a newer API level than the framework given to -I: skipped
Then it runs aapt once (R.java of the app package with every symbol, R.txt, the resource apk), and
writes an R.java for each library package that holds just that library's symbols (its R.txt) with the
app's ids, as the Android Gradle plugin does (aapt's --extra-packages would copy all ~7000 symbols
into every one of ~80 packages: 200+ MB of Java).

usage: android-res.py --manifest M --res DIR --aar-dir DIR --framework APK --framework-api N --work DIR
                      --gen DIR --apk FILE [--assets DIR] [--package P] [--min-sdk N] [--target-sdk N]
"""
import argparse, os, re, shutil, subprocess, sys, zlib

ap = argparse.ArgumentParser()
ap.add_argument("--manifest", required=True)
ap.add_argument("--res", action="append", default=[], help="app res dir(s), highest priority first")
ap.add_argument("--aar-dir", required=True, help="folder holding one unpacked folder per AAR")
ap.add_argument("--framework", required=True, help="framework resources apk for aapt -I")
ap.add_argument("--work", required=True)
ap.add_argument("--gen", required=True, help="where R.java files go")
ap.add_argument("--apk", required=True)
ap.add_argument("--assets")
ap.add_argument("--package")
ap.add_argument("--min-sdk", default="24")
ap.add_argument("--target-sdk", default="35")
ap.add_argument("--aapt", default="aapt")
ap.add_argument("--r-packages", help="folder of <package>.txt files (R.txt lines) for code of outside libraries kept in"
                " the tree that reads its own package's R: each gets an R class with the app's ids")
ap.add_argument("--framework-api", default="34", help="API level of --framework (29 for Debian's framework-res.apk)")
a = ap.parse_args()

os.makedirs(a.work, exist_ok=True)

# ---- what the framework apk defines ------------------------------------------------------------
st = os.stat(a.framework)     # the cache is per framework apk (path, size, time)
fw_cache = os.path.join(a.work, "framework-symbols-%08x.txt"
                        % zlib.crc32(("%s|%d|%d" % (os.path.abspath(a.framework), st.st_size, st.st_mtime)).encode()))
if not os.path.exists(fw_cache):
    dump = subprocess.run([a.aapt, "dump", "resources", a.framework], capture_output=True, text=True).stdout
    syms = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:([a-zA-Z\-]+/[\w.]+):", dump)))
    open(fw_cache, "w").write("\n".join(syms) + "\n")
FW = set(open(fw_cache).read().split())
FW_ATTRS = {s.split("/", 1)[1] for s in FW if s.startswith("attr/")}
fw_api = int(a.framework_api)

dropped = []


def fw_has(kind, name):
    return ("%s/%s" % (kind, name)) in FW


def unknown_android_ref(text):
    """True if text references a framework resource the -I apk lacks."""
    for kind, name in re.findall(r"[@?]android:(?:(\w+)/)?([\w.]+)", text):
        kind = kind or "attr"
        if kind == "attr" and name not in FW_ATTRS:
            return True
        if kind not in ("attr",) and not fw_has(kind, name):
            return True
    return False


# ---- pass 1: collect macros from all libraries --------------------------------------------------
aars = sorted(d for d in os.listdir(a.aar_dir) if os.path.isdir(os.path.join(a.aar_dir, d, "res")))
MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
macros = {}
for d in aars:
    for root, _, files in os.walk(os.path.join(a.aar_dir, d, "res")):
        if os.path.basename(root).startswith("values"):
            for f in files:
                if f.endswith(".xml"):
                    for n, v in MACRO_RE.findall(open(os.path.join(root, f), encoding="utf-8").read()):
                        macros[n] = v.strip()


def expand_macros(text):
    for _ in range(10):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def folder_api(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def fix_values(text, where):
    text = MACRO_RE.sub("", text)
    text = expand_macros(text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # aapt v1 rejects a percentage in <dimen>; as an <item format="fraction"> it is accepted
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for am in re.finditer(r'<attr\b([^>]*?)(?:/>|>.*?</attr>)|.', body, re.S):
            if am.group(1) is not None:
                n = re.search(r'name="([^"]+)"', am.group(1)).group(1)
                if n in seen:
                    dropped.append("%s: duplicate styleable attr %s" % (where, n))
                    continue
                if n.startswith("android:") and n[8:] not in FW_ATTRS:
                    dropped.append("%s: styleable attr %s" % (where, n))
                    continue
                seen.add(n)
                if n.startswith("android:") and "format=" in am.group(0):   # re-declaring a framework attr
                    dropped.append("%s: format of styleable attr %s" % (where, n))
                    out.append(re.sub(r'\s+format="[^"]*"', "", am.group(0)))
                    continue
            out.append(am.group(0))
        return m.group(1) + "".join(out) + m.group(3)

    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)

    def item(m):
        name, val = m.group(1), m.group(2) or ""
        if name.startswith("android:") and name[8:] not in FW_ATTRS:
            dropped.append("%s: item %s" % (where, name))
            return ""
        if unknown_android_ref(val):
            dropped.append("%s: item %s = %s" % (where, name, val.strip()))
            return ""
        return m.group(0)

    text = re.sub(r'<item\s+name="([^"]+)"\s*(?:/>|>(.*?)</item>)', item, text, flags=re.S)
    return text


def fix_xml(text, where):
    text = expand_macros(text)
    # aapt v1 wants @+id on the first use of an id in a file; aapt2 accepts forward @id references
    text = re.sub(r'"@id/', '"@+id/', text)

    def attr(m):
        if m.group(1) not in FW_ATTRS:
            dropped.append("%s: attribute android:%s" % (where, m.group(1)))
            return ""
        return m.group(0)

    text = re.sub(r'\s+android:([\w]+)="[^"]*"', attr, text)
    return text


def copy_res(src, dst, tag):
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        if rel != "." and folder_api(rel.split(os.sep)[0]) > fw_api:
            dropped.append("%s/%s: folder for API > %d" % (tag, rel, fw_api))
            dirs[:] = []
            continue
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, t = os.path.join(root, f), os.path.join(dst, rel, f)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                where = "%s/%s/%s" % (tag, rel, f)
                text = fix_values(text, where) if rel.startswith("values") else fix_xml(text, where)
                open(t, "w", encoding="utf-8").write(text)
            else:
                shutil.copy2(s, t)


# ---- pass 2: rewritten copies -------------------------------------------------------------------
lib_res, packages = [], []
for d in aars:
    dst = os.path.join(a.work, d, "res")
    if os.path.exists(dst):
        shutil.rmtree(dst)
    copy_res(os.path.join(a.aar_dir, d, "res"), dst, d)
    lib_res.append(dst)
open(os.path.join(a.work, "dropped.txt"), "w").write("\n".join(dropped) + "\n")

# ---- aapt ---------------------------------------------------------------------------------------
os.makedirs(a.gen, exist_ok=True)
if os.path.exists(os.path.join(a.work, "r-tmp")):
    shutil.rmtree(os.path.join(a.work, "r-tmp"))
os.makedirs(os.path.join(a.work, "r-tmp"))
os.makedirs(os.path.dirname(os.path.abspath(a.apk)), exist_ok=True)
cmd = [a.aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "--min-sdk-version", a.min_sdk, "--target-sdk-version", a.target_sdk,
       "-M", a.manifest, "-I", a.framework, "-J", os.path.join(a.work, "r-tmp"), "-F", a.apk]
for r in a.res + lib_res:
    cmd += ["-S", r]
if a.assets and os.path.isdir(a.assets):
    cmd += ["-A", a.assets]
if a.package:
    cmd += ["--custom-package", a.package]
cmd += ["--output-text-symbols", a.work]          # <work>/R.txt: every symbol with its id
open(os.path.join(a.work, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
r = subprocess.run(cmd)
if r.returncode != 0:
    sys.exit(r.returncode)


def write_if_changed(path, text):
    """Leave an unchanged R.java alone, so that incremental compilation does not see it as new."""
    if os.path.exists(path) and open(path, encoding="utf-8").read() == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write(text)


written = set()
for root, _, files in os.walk(os.path.join(a.work, "r-tmp")):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), os.path.join(a.work, "r-tmp"))
        write_if_changed(os.path.join(a.gen, rel), open(os.path.join(root, f), encoding="utf-8").read())
        written.add(rel)


# ---- R classes of the libraries: each lists its own symbols (its R.txt), with the app's ids ------
def read_rtxt(path):
    rows = []
    for line in open(path, encoding="utf-8"):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)$", line.strip())
        if m:
            rows.append(m.groups())
    return rows


app_ids = {(t, n): (kind, v) for kind, t, n, v in read_rtxt(os.path.join(a.work, "R.txt"))}
libs, missing = 0, []
sources = []
for d in sorted(os.listdir(a.aar_dir)):
    rtxt, mf = os.path.join(a.aar_dir, d, "R.txt"), os.path.join(a.aar_dir, d, "AndroidManifest.xml")
    if os.path.exists(rtxt) and os.path.exists(mf):
        m = re.search(r'package="([^"]+)"', open(mf, encoding="utf-8").read())
        if m:
            sources.append((d, m.group(1), rtxt))
if a.r_packages and os.path.isdir(a.r_packages):
    for f in sorted(os.listdir(a.r_packages)):
        if f.endswith(".txt"):
            sources.append((f, f[:-4], os.path.join(a.r_packages, f)))
for d, pkg, rtxt in sources:
    rows = read_rtxt(rtxt)
    if not rows or pkg == a.package:
        continue
    classes = {}
    for kind, t, n, v in rows:
        if (t, n) in app_ids:
            kind, v = app_ids[(t, n)]
        else:
            missing.append("%s %s/%s" % (pkg, t, n))
            v = "{ }" if kind == "int[]" else "0"
        classes.setdefault(t, []).append("        public static final %s %s = %s;" % (kind, n, v.replace("{ ", "{").replace(" }", "}")))
    rel = os.path.join(*pkg.split("."), "R.java")
    text = "/* generated by tools/android-res.py from %s/R.txt and the app's ids */\n" % d
    text += "package %s;\n\npublic final class R {\n    private R() {}\n" % pkg
    for t in sorted(classes):
        text += "    public static final class %s {\n        private %s() {}\n%s\n    }\n" % (t, t, "\n".join(classes[t]))
    text += "}\n"
    write_if_changed(os.path.join(a.gen, rel), text)
    written.add(rel)
    libs += 1
for root, _, files in os.walk(a.gen):          # R classes of libraries that are gone
    for f in files:
        if os.path.relpath(os.path.join(root, f), a.gen) not in written:
            os.remove(os.path.join(root, f))
open(os.path.join(a.work, "missing-symbols.txt"), "w").write("\n".join(missing) + "\n")
print("android-res: %d libraries with res, %d rewrites (%s), %d library R classes, %d symbols missing (%s)"
      % (len(lib_res), len(dropped), os.path.join(a.work, "dropped.txt"), libs, len(missing),
         os.path.join(a.work, "missing-symbols.txt")))
