#!/usr/bin/env python3
"""Build step (exec-maven-plugin, generate-sources): unpacks the AAR dependencies listed in
target/aars.txt, puts their classes into target/classes, compiles the app's and the libraries'
resources with Debian's aapt into R classes and target/resources.ap_, and points Robolectric
at the result (com/android/tools/test_config.properties)."""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.rensaren.vvapp"

target, generated = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aars")
aars = [p for p in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep) if p]


def skip_class(name):
    leaf = name.rsplit("/", 1)[-1]
    return leaf == "R.class" or leaf.startswith("R$") or name.upper() == "META-INF/MANIFEST.MF"


def extract_jar(data_or_path):
    with zipfile.ZipFile(data_or_path) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or skip_class(entry.filename):
                continue
            out = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with jar.open(entry) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def unpack(index, aar):
    folder = os.path.join(unpacked, "%03d-%s" % (index, os.path.basename(aar)[:-4]))
    if os.path.isdir(folder):
        return folder
    tmp = folder + ".tmp"
    shutil.rmtree(tmp, ignore_errors=True)
    with zipfile.ZipFile(aar) as zf:
        zf.extractall(tmp)
    libs = os.path.join(tmp, "libs")
    jars = [os.path.join(tmp, "classes.jar")]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, n) for n in sorted(os.listdir(libs)) if n.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            extract_jar(jar)
    values = os.path.join(tmp, "res/values/values.xml")
    if os.path.isfile(values):
        text = open(values, encoding="utf-8").read()
        # aapt v1 rejects a format on an android: attr inside a declare-styleable.
        text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
        open(values, "w", encoding="utf-8").write(text)
    os.rename(tmp, folder)
    return folder


folders = [unpack(i, aar) for i, aar in enumerate(aars)]

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(base, "src/main/res")]
for folder in folders:
    if os.path.isdir(os.path.join(folder, "res")):
        command += ["-S", os.path.join(folder, "res")]
shutil.rmtree(generated, ignore_errors=True)
os.makedirs(generated)
command += ["-J", generated, "--output-text-symbols", target, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)

# R.txt lines: "int id name 0x7f..." or "int[] styleable Name { ... }"
symbols = {}
for line in open(os.path.join(target, "R.txt")):
    kind, type_, name, value = line.rstrip("\n").split(" ", 3)
    symbols[(type_, name)] = (kind, value)

wanted = {}
for folder in folders:
    text = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', text).group(1)
    if package == PACKAGE:
        continue
    r_txt = os.path.join(folder, "R.txt")
    keys = wanted.setdefault(package, set())
    if os.path.isfile(r_txt):
        for line in open(r_txt):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in symbols:
                keys.add((parts[1], parts[2]))
    else:
        keys.update(symbols)

for package, keys in wanted.items():
    if not keys:
        continue
    by_type = {}
    for type_, name in sorted(keys):
        by_type.setdefault(type_, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {"]
    for type_, names in by_type.items():
        lines.append("  public static final class %s {" % type_)
        for name in names:
            kind, value = symbols[(type_, name)]
            lines.append("    public static %s %s = %s;" % (kind, name, value.replace("{", "{ ").strip()))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(generated, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w").write("\n".join(lines) + "\n")

config = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % PACKAGE)
