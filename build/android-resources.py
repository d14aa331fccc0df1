#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
class path (target/classes), compiles and links src/main/res with Debian's aapt2 against the
framework-res.apk given as argument, and writes the R classes of the app and of every library
package into target/generated-sources/r. Skips the work when its inputs have not changed.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "obvevex.audio.sound.effect.equalizer"
framework = sys.argv[1]
base = os.getcwd()
target = os.path.join(base, "target")
aars_dir = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
flat = os.path.join(target, "res-flat")
gen = os.path.join(target, "generated-sources", "r")
res = os.path.join(base, "src", "main", "res")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")


def run(*cmd):
    subprocess.run(cmd, check=True)


def ensure_tools():
    if shutil.which("aapt2") and os.path.exists(framework):
        return
    run("apt-get", "install", "-y", "-q", "aapt", "android-framework-res")


def stamp():
    h = hashlib.sha256()
    for root in (aars_dir, res):
        for d, _, files in sorted(os.walk(root)):
            for f in sorted(files):
                p = os.path.join(d, f)
                h.update(p.encode())
                with open(p, "rb") as fh:
                    h.update(fh.read())
    with open(manifest, "rb") as fh:
        h.update(fh.read())
    h.update(open(__file__, "rb").read())
    return h.hexdigest()


def extract_jar(jar_bytes_or_path):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for name in z.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as fh:
                fh.write(z.read(name))


def unpack():
    libs = []
    shutil.rmtree(unpacked, ignore_errors=True)
    for aar in sorted(os.listdir(aars_dir)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        dest = os.path.join(unpacked, name)
        with zipfile.ZipFile(os.path.join(aars_dir, aar)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        if os.path.isdir(os.path.join(dest, "libs")):
            jars += [os.path.join(dest, "libs", j) for j in sorted(os.listdir(os.path.join(dest, "libs")))]
        for jar in jars:
            if os.path.exists(jar):
                extract_jar(jar)
        # API 31 attributes don't link against the API 29 framework; the splash still installs.
        if name.startswith("core-splashscreen"):
            shutil.rmtree(os.path.join(dest, "res", "values-v31"), ignore_errors=True)
        libs.append((name, dest))
    return libs


def stable_ids():
    out = os.path.join(target, "stable-ids.txt")
    lines = []
    public = os.path.join(res, "values", "public.xml")
    if os.path.exists(public):
        for m in re.finditer(r'<public\s+type="([^"]+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"', open(public).read()):
            lines.append("%s:%s/%s = %s" % (APP_PACKAGE, m.group(1), m.group(2), m.group(3)))
    with open(out, "w") as fh:
        fh.write("\n".join(lines) + "\n")
    return out


def compile_res(libs):
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    inputs = []
    for name, dest in libs:
        d = os.path.join(dest, "res")
        if os.path.isdir(d) and os.listdir(d):
            z = os.path.join(flat, name + ".zip")
            run("aapt2", "compile", "--dir", d, "-o", z)
            inputs.append(z)
    # public.xml only pins numbers (through --stable-ids); it is not compiled as a resource.
    app_res = os.path.join(target, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(res, app_res, ignore=lambda d, f: ["public.xml"] if d.endswith("values") else [])
    z = os.path.join(flat, "app.zip")
    run("aapt2", "compile", "--dir", app_res, "-o", z)
    return inputs, z


def link(lib_inputs, app_zip, ids):
    shutil.rmtree(gen, ignore_errors=True)
    cmd = ["aapt2", "link", "--auto-add-overlay", "-I", framework, "--manifest", manifest]
    for z in lib_inputs:
        cmd += ["-R", z]
    cmd += ["-R", app_zip, "--stable-ids", ids, "-o", os.path.join(target, "app.ap_"), "--java", gen,
            "--custom-package", APP_PACKAGE, "--output-text-symbols", os.path.join(target, "R.txt")]
    run(*cmd)


def read_symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r(libs):
    final = read_symbols(os.path.join(target, "R.txt"))
    done = {APP_PACKAGE}
    for name, dest in libs:
        rtxt = os.path.join(dest, "R.txt")
        man = os.path.join(dest, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        m = re.search(r'package="([^"]+)"', open(man).read())
        if not m or m.group(1) in done:
            continue
        pkg = m.group(1)
        done.add(pkg)
        types = {}
        for (rtype, rname) in read_symbols(rtxt):
            if (rtype, rname) in final:
                types.setdefault(rtype, []).append(rname)
        body = ["package %s;" % pkg, "", "public final class R {"]
        for rtype in sorted(types):
            body.append("    public static final class %s {" % rtype)
            for rname in sorted(types[rtype]):
                jtype, value = final[(rtype, rname)]
                body.append("        public static final %s %s = %s;" % (jtype, rname, value))
            body.append("    }")
        body.append("}")
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as fh:
            fh.write("\n".join(body) + "\n")


def main():
    ensure_tools()
    stamp_file = os.path.join(target, ".android-resources.stamp")
    current = stamp()
    if os.path.exists(stamp_file) and open(stamp_file).read() == current and os.path.isdir(gen):
        return
    libs = unpack()
    lib_inputs, app_zip = compile_res(libs)
    link(lib_inputs, app_zip, stable_ids())
    library_r(libs)
    with open(stamp_file, "w") as fh:
        fh.write(current)


main()
