#!/usr/bin/env python3
"""Run by Maven at generate-sources. Copies src/main/java less the files that
build/excluded-sources.txt lists into target/included-sources, the source folder of both
compilers. Unpacks the AARs that maven-dependency-plugin copied into
target/aars: their classes.jar and libs/*.jar go into target/classes, their res/ into
target/aar-res/<aar>, mended where Debian's aapt (aapt1, API-29 framework) can't read it. Then aapt
makes R for the app and for every library package, and the resource APK that Robolectric loads."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
resroot = os.path.join(target, "aar-res")
rdir = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
included = os.path.join(target, "included-sources")
for d in (resroot, rdir, included):
    shutil.rmtree(d, ignore_errors=True)

src = os.path.join(base, "src", "main", "java")
with open(os.path.join(base, "build", "excluded-sources.txt")) as listing:
    excluded = {line.split("#")[0].strip() for line in listing} - {""}
for folder, _, files in os.walk(src):
    for name in files:
        path = os.path.relpath(os.path.join(folder, name), src)
        if path not in excluded and not any(path.startswith(e) for e in excluded if e.endswith("/")):
            os.makedirs(os.path.join(included, os.path.dirname(path)), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), os.path.join(included, path))
os.makedirs(classes, exist_ok=True)
os.makedirs(rdir, exist_ok=True)


def unpack_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", entry):
                continue
            path = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def mend_values(text):
    """aapt1 wants <item type="id"> and no format on android: attrs inside styleables;
    android:lStar (API 31) is unknown to its framework."""
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        body = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
        body = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", body)
        return body
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r"<overlayable.*?</overlayable>", "", text, flags=re.S)
    return text


packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    res = os.path.join(resroot, name)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if "R.txt" in names and z.read("R.txt").strip():
            packages.append(package)
        ids = set()
        for entry in names:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                unpack_jar(z.read(entry))
            elif entry.startswith("res/") and not entry.endswith("/"):
                data = z.read(entry)
                path = os.path.join(res, entry[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
                    if entry.startswith("res/values"):
                        text = mend_values(text)
                    elif entry.startswith("res/color"):
                        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                    data = text.encode("utf-8")
                with open(path, "wb") as out:
                    out.write(data)
    if os.path.isdir(res):
        # aapt1 rejects an @id/x met before its @+id/x: declare every id the AAR names
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt-ids.xml"), "w") as out:
            out.write("<resources>\n")
            for i in sorted(ids):
                out.write('    <item type="id" name="%s"/>\n' % i)
            out.write("</resources>\n")
        res_dirs.append(res)

# aapt1 has no "navigation" resource type: it skips res/navigation, compiles a copy of the
# graphs as xml resources (their @navigation/ references made @xml/), and R gets a navigation
# class that holds the same ids.
navigation = os.path.join(base, "src", "main", "res", "navigation")
graphs = sorted(n[:-4] for n in os.listdir(navigation) if n.endswith(".xml")) if os.path.isdir(navigation) else []
nav_res = os.path.join(target, "nav-res")
shutil.rmtree(nav_res, ignore_errors=True)
for name in graphs:
    os.makedirs(os.path.join(nav_res, "xml"), exist_ok=True)
    with open(os.path.join(navigation, name + ".xml"), encoding="utf-8") as src_file:
        text = src_file.read().replace("@navigation/", "@xml/")
    with open(os.path.join(nav_res, "xml", name + ".xml"), "w", encoding="utf-8") as out:
        out.write(text)

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--ignore-assets", "!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:!<dir>navigation",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(base, "src", "main", "res")]
if graphs:
    command += ["-S", nav_res]
for res in res_dirs:
    command += ["-S", res]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-I", framework, "-J", rdir, "-F", os.path.join(target, "app-res.apk")]
# the bundled SDKs read R from their own packages, as a library does
packages += ["com.ralnevio.documentreader.api", "app.camera", "app.util2", "app.resources"]
command += ["--extra-packages", ":".join(sorted(set(packages)))]
status = subprocess.call(command)
if status == 0 and graphs:
    with open(os.path.join(base, "src", "main", "AndroidManifest.xml"), encoding="utf-8") as manifest_file:
        app_package = re.search(r'package="([^"]+)"', manifest_file.read()).group(1)
    r_java = os.path.join(rdir, *app_package.split("."), "R.java")
    with open(r_java, encoding="utf-8") as r_file:
        r_text = r_file.read()
    xml_class = re.search(r"public static final class xml \{(.*?)\}", r_text, re.S).group(1)
    fields = "".join("        public static final int %s=%s;\n" % (name, re.search(
        r"\b%s=(0x[0-9a-f]+);" % re.escape(name), xml_class).group(1)) for name in graphs)
    r_text = r_text.replace("public final class R {", "public final class R {\n"
                            "    public static final class navigation {\n" + fields + "    }", 1)
    with open(r_java, "w", encoding="utf-8") as r_file:
        r_file.write(r_text)
# android:lStar was dropped from the styleables above, but androidx.core reads
# R.styleable.ColorStateListItem_android_lStar: point it at the local lStar slot.
for path in glob.glob(os.path.join(rdir, "**", "R.java"), recursive=True):
    with open(path) as source:
        text = source.read()
    m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);", text)
    if m and "ColorStateListItem_android_lStar" not in text:
        text = text.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar = %s;" % (m.group(1) or "", m.group(2)))
        with open(path, "w") as out:
            out.write(text)
sys.exit(status)
