#!/usr/bin/env python3
"""Builds the app's resource table with Debian's aapt: the app's res with every AAR's res merged in.

Writes R.java for the app and for each package that has resources or that the code imports R from,
to <target>/generated-sources/r, the table to <target>/app.ap_, and the file by which Robolectric
finds that table, <target>/generated-test-resources/com/android/tools/test_config.properties.
"""
import os, re, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OTHER_R_PACKAGES = ['app.wallpaper']  # packages whose code imports an R of the app's resources
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
gen = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'app.ap_')

libraries = [line.split() for line in open(os.path.join(base, 'android/target/aar-res/list.txt')) if line.strip()]
packages = [p for _, p in libraries] + OTHER_R_PACKAGES
command = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-S', os.path.join(base, 'src/main/res')]
for folder, _ in libraries:
    command += ['-S', folder]
command += ['--auto-add-overlay', '--extra-packages', ':'.join(packages), '-I', FRAMEWORK, '-F', apk,
            '--non-constant-id']
os.makedirs(gen, exist_ok=True)
subprocess.run(command, check=True)

# androidx.core reads R.styleable.ColorStateListItem_android_lStar, which aapt cannot give (the
# framework it knows lacks android:lStar, 0x0101065f): put it back into each R, in id order.
for root, _, files in os.walk(gen):
    for name in files:
        path = os.path.join(root, name)
        text = open(path).read()
        m = re.search(r'public static final int\[\] ColorStateListItem = \{\s*([^}]*)\};', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        fields = re.findall(r'public static int (ColorStateListItem_\w+) = (\d+);', text)
        order = sorted(ids + [0x0101065f])
        by_old = {int(i): f for f, i in fields}
        text = text.replace(m.group(0), 'public static final int[] ColorStateListItem = {\n            '
                            + ', '.join('0x%08x' % v for v in order) + '\n        };')
        for old, field in by_old.items():
            text = re.sub(r'public static int %s = \d+;' % field,
                          'public static int %s = %d;' % (field, order.index(ids[old])), text)
        text = text.replace('public static int ColorStateListItem_alpha = ',
                            'public static int ColorStateListItem_android_lStar = %d;\n        '
                            'public static int ColorStateListItem_alpha = ' % order.index(0x0101065f))
        open(path, 'w').write(text)

config = os.path.join(target, 'generated-test-resources/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
              'android_custom_package=com.renritec.wallpapers\n')
