#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to <target>/aars.

Their classes (classes.jar and libs/*.jar) go to <target>/classes, so that Maven packs them as the
android-libs jar. Their resources go to <target>/aar-res/<aar>/res, rewritten so that Debian's aapt,
which is older than these libraries, takes them; <target>/aar-res/list.txt names each folder with
its package, for the app's build (resources.py). AARs named after <target> are taken too.
"""
import os, re, shutil, sys, zipfile, io

target = sys.argv[1]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
shutil.rmtree(res_out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(res_out)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.endswith('module-info.class') or name.startswith('META-INF/') \
                    and not name.startswith('META-INF/services/') and not name.endswith('.kotlin_module'):
                continue
            path = os.path.join(classes, name)
            if os.path.exists(path):
                continue
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(name))


def qualifier_too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in folder.split('-')[1:])


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    return text, macros


def fix_xml(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'(<attr[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'(<attr)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split('\n'):
            m = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
            if m:
                if m.group(1) in seen:
                    continue
                seen.add(m.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


listing = []
for path in sorted(os.path.join(aars, a) for a in os.listdir(aars) if a.endswith('.aar')) + sys.argv[2:]:
    name = os.path.basename(path)[:-4]
    with zipfile.ZipFile(path) as z:
        names = z.namelist()
        for jar in ['classes.jar'] + [n for n in names if re.fullmatch(r'libs/[^/]+\.jar', n)]:
            if jar in names:
                unpack_jar(z.read(jar))
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        files = {n: z.read(n) for n in names
                 if n.startswith('res/') and not n.endswith('/') and not qualifier_too_new(n.split('/')[1])}
    if not files:
        continue
    macros = {}
    for n, data in files.items():
        if n.endswith('.xml'):
            files[n] = data.decode('utf-8')
            if n.startswith('res/values'):
                files[n], found = fix_values(files[n])
                macros.update(found)
    for n, data in files.items():
        if n.endswith('.xml'):
            data = fix_xml(data)
            for macro, value in macros.items():
                data = data.replace('@macro/' + macro, value)
            data = data.encode('utf-8')
        path = os.path.join(res_out, name, n)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as out:
            out.write(data)
    listing.append(f'{os.path.join(res_out, name, "res")} {package}')

with open(os.path.join(res_out, 'list.txt'), 'w') as out:
    out.write('\n'.join(listing) + '\n')
