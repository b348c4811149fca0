#!/usr/bin/env python3
"""Unpacks each AAR of target/lib-files into target/aars/NAME (res, assets, AndroidManifest.xml) and merges the classes
of every library (the plain jars, each AAR's classes.jar and libs/*.jar) into target/classes, so that this module's jar
carries them all."""
import os, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
libs_dir = os.path.join(target, 'lib-files')
for lib in sorted(os.listdir(libs_dir)):
    jars = [os.path.join(libs_dir, lib)]
    if lib.endswith('.aar'):
        out = os.path.join(target, 'aars', lib[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(jars[0]) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith('/') or entry.endswith('module-info.class') or entry.startswith('META-INF/versions'):
                    continue
                if entry.startswith('META-INF/') and entry.rsplit('.', 1)[-1] in ('SF', 'RSA', 'DSA', 'EC', 'MF'):
                    continue
                dest = os.path.join(classes, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with z.open(entry) as src, open(dest, 'wb') as dst:
                    shutil.copyfileobj(src, dst)
