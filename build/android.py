#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes in target/classes, compiles the
app's and the AARs' resources with Debian's aapt into R classes and a resource APK for Robolectric,
and stages src/main/java for kapt (the database package alone) and the compiler."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R_PACKAGES = ["app", "jp.soltara.tixpluslib"]


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',
                        '<item name="m3_fab_corner_size" type="dimen" format="fraction">30%</item>')
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text, macros


def prepare_res(src, dst):
    """copy an AAR's res folder, turned into what aapt 1 reads"""
    macros = {}
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            data = open(os.path.join(src, d, f), "rb").read()
            if f.endswith(".xml"):
                text = data.decode("utf-8")
                if d.startswith("values"):
                    text, found = fix_values(text)
                    macros.update(found)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            open(os.path.join(dst, d, f), "wb").write(data)
    if macros:  # macros used outside the values file that declares them
        for path in glob.glob(os.path.join(dst, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            if "@macro/" in text:
                for name, value in macros.items():
                    text = text.replace("@macro/" + name, value)
                open(path, "w", encoding="utf-8").write(text)


def unpack_aars():
    classes = os.path.join(T, "classes")
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar-unpacked", name)
        if not os.path.exists(os.path.join(out, ".done")):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(os.path.join(out, "raw"))
            if os.path.isdir(os.path.join(out, "raw", "res")):
                prepare_res(os.path.join(out, "raw", "res"), os.path.join(out, "res"))
            open(os.path.join(out, ".done"), "w").close()
        for jar in [os.path.join(out, "raw", "classes.jar")] + glob.glob(os.path.join(out, "raw", "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                          or n.endswith(".kotlin_module")])  # Kotlin finds top-level functions through these
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        rtxt = os.path.join(out, "raw", "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            manifest = open(os.path.join(out, "raw", "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(sorted(set(APP_R_PACKAGES + packages))),
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    conf = os.path.join(T, "classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=jp.co.jalmevel.emtgapp\n"
                % (os.path.join(T, "resources.ap_"), os.path.join(ROOT, "src/main/AndroidManifest.xml")))


def stage_sources(only=""):
    src = os.path.join(ROOT, "src", "main", "java")
    staged = os.path.join(T, "staged", "java")
    shutil.rmtree(staged, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if not rel.startswith(only):
                continue
            os.makedirs(os.path.join(staged, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(src, rel), os.path.join(staged, rel))


CONTINUATION = os.path.join(T, "classes", "kotlin", "coroutines", "Continuation.class")


def continuation_for_kapt(on):
    """room-compiler 2.6.1 reads Kotlin metadata up to 2.0 only, and a suspend DAO method makes it read
    kotlin.coroutines.Continuation's, which the 2.2 stdlib writes as 2.2: while kapt runs, a plain Java
    interface of that name comes first on its class path (target/classes); it is gone before compiling."""
    if not on:
        if os.path.exists(CONTINUATION):
            os.remove(CONTINUATION)
        return
    src = os.path.join(T, "kapt-continuation", "kotlin", "coroutines")
    os.makedirs(src, exist_ok=True)
    with open(os.path.join(src, "Continuation.java"), "w") as f:
        f.write("package kotlin.coroutines;\npublic interface Continuation<T> {\n"
                "    CoroutineContext getContext();\n    void resumeWith(Object result);\n}\n")
    cp = os.pathsep.join(glob.glob(os.path.expanduser(
        "~/.m2/repository/org/jetbrains/kotlin/kotlin-stdlib/*/kotlin-stdlib-*[0-9].jar"))[:1])
    subprocess.check_call(["javac", "-nowarn", "-d", os.path.join(T, "classes"), "-cp", cp,
                           os.path.join(src, "Continuation.java")])


if __name__ == "__main__":
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    if sys.argv[1] == "resources":  # then kapt runs Room over the database package alone
        run_aapt(*unpack_aars())
        stage_sources(os.path.join("jp", "soltara", "tixpluslib", "database"))
        continuation_for_kapt(True)
    else:
        continuation_for_kapt(False)
        stage_sources()
