#!/usr/bin/env python3
"""Android steps that Maven has no plug-in for, run in generate-sources.

Unpacks the AARs that maven-dependency-plugin listed (their classes go to target/classes, the
test-only ones to target/test-aar-classes), runs Debian's aapt v1 over the app's resources and the
libraries', pins the ids of the given R.java (res/values/public.xml, made anew each build) and fails
on any id that differs, compiles the library R classes, and writes Robolectric's test config.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
ANDROID = os.path.join(TARGET, "android")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
GIVEN_R = os.path.join(ROOT, "src", "main", "java", "com", "app", "shaloc", "application", "R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.app.shaloc.application"


def aar_list(scope):
    with open(os.path.join(TARGET, "aar-%s.txt" % scope)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def extract_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", name):
                continue
            z.extract(name, into)


def unpack(aar, classes_dir):
    """Unzips one AAR (once) and puts its classes on the compile and test classpath."""
    folder = os.path.join(TARGET, "aars", os.path.basename(aar)[:-len(".aar")])
    stamp = os.path.join(folder, ".done-" + os.path.basename(classes_dir))
    if not os.path.exists(stamp):
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                extract_jar(jar, classes_dir)
        prepare_res(folder)
        open(stamp, "w").close()
    return folder


def prepare_res(folder):
    """Rewrites a library's res into a form aapt v1 accepts, in res-aapt beside it."""
    res, out = os.path.join(folder, "res"), os.path.join(folder, "res-aapt")
    if not os.path.isdir(res):
        return
    shutil.copytree(res, out)
    for dirpath, _, files in os.walk(out):
        if not os.path.basename(dirpath).startswith("values"):
            continue
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
    # Layouts may use an id before any values file defines it: declare every id of R.txt.
    ids = []
    r_txt = os.path.join(folder, "R.txt")
    if os.path.exists(r_txt):
        with open(r_txt) as f:
            ids = [line.split()[2] for line in f if line.startswith("int id ")]
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "aar_ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in ids))


def aar_package(folder):
    r_txt = os.path.join(folder, "R.txt")
    if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
        return None
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def r_values(path):
    """{(type, name): value} of an R.java, given or made by aapt."""
    values, kind = {}, None
    with open(path) as f:
        for line in f:
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
            if m and kind:
                values[(kind, m.group(1))] = int(m.group(2), 16)
    return values


def style_names(res_dirs):
    """R.java writes a style's dots as underscores; public.xml needs the real name."""
    names = {}
    for res in res_dirs:
        for dirpath, _, files in os.walk(res):
            if os.path.basename(dirpath).startswith("values"):
                for name in files:
                    with open(os.path.join(dirpath, name), encoding="utf-8") as f:
                        for style in re.findall(r'<style name="([^"]+)"', f.read()):
                            names.setdefault(style.replace(".", "_"), style)
    return names


def aapt(res_dirs, gen, extra_packages=None, apk=None):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "--custom-package", APP_PACKAGE]
    for d in res_dirs:
        cmd += ["-S", d]
    if extra_packages:
        cmd += ["--extra-packages", ":".join(extra_packages)]
    if apk:
        cmd += ["-F", apk]
    subprocess.run(cmd, check=True)
    return r_values(os.path.join(gen, *APP_PACKAGE.split("."), "R.java"))


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-aar-classes")
    runtime = aar_list("runtime")
    folders = [unpack(a, classes) for a in runtime]
    for a in aar_list("test"):
        if a not in runtime:
            unpack(a, test_classes)

    lib_res = [os.path.join(f, "res-aapt") for f in folders if os.path.isdir(os.path.join(f, "res-aapt"))]
    packages = sorted({p for p in map(aar_package, folders) if p})

    # First pass: which of R.java's resources exist; they are pinned to R.java's ids.
    given = r_values(GIVEN_R)
    existing = aapt([APP_RES] + lib_res, os.path.join(ANDROID, "gen-list"))
    pins = os.path.join(ANDROID, "pins")
    shutil.rmtree(pins, ignore_errors=True)
    os.makedirs(os.path.join(pins, "values"))
    styles = style_names([APP_RES] + lib_res)
    with open(os.path.join(pins, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for (kind, name), value in sorted(given.items()):
            if (kind, name) in existing:
                if kind == "id":
                    f.write('  <item type="id" name="%s"/>\n' % name)
                real = styles.get(name, name) if kind == "style" else name
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real, value))
        f.write("</resources>\n")

    gen = os.path.join(ANDROID, "gen")
    made = aapt([pins, APP_RES] + lib_res, gen, packages, os.path.join(ANDROID, "resources.ap_"))
    wrong = ["%s/%s: R.java 0x%08x, aapt 0x%08x" % (k, n, v, made[(k, n)])
             for (k, n), v in sorted(given.items()) if (k, n) in made and made[(k, n)] != v]
    if wrong:
        sys.exit("aapt ids differ from R.java:\n" + "\n".join(wrong))

    sources = [os.path.join(gen, *p.split("."), "R.java") for p in packages if p != APP_PACKAGE]
    subprocess.run(["javac", "-nowarn", "--release", "17", "-d", classes] + sources, check=True)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(ANDROID, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
