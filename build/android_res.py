#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (v1) into target/resources.ap_ and writes an R class for every
package that reads one.

Usage: android_res.py BASEDIR TARGET
The unpacked AARs come from aars/target/aars. aapt v1 rejects four forms found in them; each is rewritten in a copy
of that AAR's res before linking (see the fixes below)."""
import os, re, shutil, subprocess, sys

basedir, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages of this app's own code that read an R class of their own.
OWN_PACKAGES = ['com.zaltabex.lib_pictureselect', 'com.example.module_zqc_pdf_converter']
# The committed R of this package is kept: aapt's is deleted, and public.xml pins its ids.
COMMITTED_R = 'com/telnotec/module_wifi/R.java'


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    return re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)


def copy_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    made, declared = set(), set()
    for folder, _, files in os.walk(dest):
        for f in files:
            path = os.path.join(folder, f)
            if not f.endswith('.xml'):
                continue
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            if os.path.basename(folder).startswith('values'):
                text = fix_values(text)
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(text)
                declared.update(re.findall(r'<item type="id" name="([^"]+)"', text))
            else:
                made.update(re.findall(r'@\+id/([\w.]+)', text))
    # An @id/x used in a file read before the one holding its @+id/x: declare every id of this res dir.
    missing = sorted(made - declared)
    if missing:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'zz_declared_ids.xml'), 'w') as fh:
            fh.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in missing) + '</resources>\n')


aars = os.path.join(basedir, 'aars', 'target', 'aars')
res_args, packages = [], []
assets = os.path.join(target, 'assets')
shutil.rmtree(assets, ignore_errors=True)
os.makedirs(assets)
if os.path.isdir(os.path.join(basedir, 'src', 'main', 'assets')):
    shutil.copytree(os.path.join(basedir, 'src', 'main', 'assets'), assets, dirs_exist_ok=True)
for name in sorted(os.listdir(aars)):
    aar = os.path.join(aars, name)
    with open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
    if os.path.isdir(os.path.join(aar, 'res')) and os.listdir(os.path.join(aar, 'res')):
        fixed = os.path.join(target, 'aar-res', name)
        copy_res(os.path.join(aar, 'res'), fixed)
        res_args += ['-S', fixed]
    if os.path.isdir(os.path.join(aar, 'assets')):
        shutil.copytree(os.path.join(aar, 'assets'), assets, dirs_exist_ok=True)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
                '-M', os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml'),
                '-S', os.path.join(basedir, 'src', 'main', 'res')] + res_args +
               ['-I', FRAMEWORK, '-A', assets, '-F', os.path.join(target, 'resources.ap_'), '-J', gen,
                '--extra-packages', ':'.join(packages + OWN_PACKAGES)], check=True)
os.remove(os.path.join(gen, COMMITTED_R))
# core's bytecode reads ColorStateListItem_android_lStar, which was dropped from the styleable above. The R
# classes' doc comments, most of their 100 MB, are dropped to speed up compiling.
for folder, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(folder, f)
        with open(path, encoding='utf-8') as fh:
            text = re.sub(r'/\*\*.*?\*/\s*', '', fh.read(), flags=re.S)
        m = re.search(r'public static int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static int ColorStateListItem_android_lStar = %s;' % m.group(1))
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(text)

