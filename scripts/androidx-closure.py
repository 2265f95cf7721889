#!/usr/bin/env python3
"""Prints the <dependency> lines for the flattened AndroidX/Material closure of the given roots.

Usage: python3 scripts/androidx-closure.py androidx.appcompat:appcompat:1.7.1 com.google.android.material:material:1.14.0 ...
Resolution is Gradle-like: highest version wins, exact ranges "[x]" read as x, the POMs' dependencyManagement
(Gradle constraints) raise modules already in the graph, types come from each POM's <packaging>.
POMs are fetched with mvn (type pom, no transitives) into ~/.m2. Only androidx.*, Material and the Google Play / Firebase groups are expanded;
other groups are printed as leaves (let Maven resolve those normally or list them by hand)."""
import os, re, subprocess, sys, tempfile
M2 = os.path.expanduser('~/.m2/repository')
EXPAND = ('androidx.', 'com.google.android.material', 'com.google.android.gms', 'com.google.android.play', 'com.google.firebase',
          'com.android.billingclient', 'com.google.android.datatransport')
def vkey(v):
    m = re.match(r'([0-9.]+)(.*)', v)
    nums = [int(p) for p in m.group(1).strip('.').split('.')] if m else [0]
    return (nums + [0] * (4 - len(nums)), 0 if m and m.group(2) else 1, m.group(2) if m else v)
def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    while gavs:
        d = tempfile.mkdtemp()
        deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                       "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g, a, v in gavs)
        open(f"{d}/pom.xml", 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-B', '-ntp', '-q', 'dependency:resolve'], cwd=d, capture_output=True, text=True)
        missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
        if not missing: return
        if len(missing) == len(gavs) and r.returncode != 0 and len(gavs) == 1:
            print('MISSING POM', gavs[0], file=sys.stderr); return
        gavs = missing if len(missing) < len(gavs) else missing[:1]
        if len(missing) == len(gavs) and len(gavs) > 1: gavs = missing[:1]
def parse(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p): return None, []
    t = open(p).read()
    cons = []
    for dm in re.findall(r'<dependencyManagement>(.*?)</dependencyManagement>', t, flags=re.S):
        for d in re.findall(r'<dependency>(.*?)</dependency>', dm, flags=re.S):
            f = lambda k: (re.search(f'<{k}>(.*?)</{k}>', d) or [None, ''])[1].strip()
            cons.append((f('groupId'), f('artifactId'), f('version').strip('[]')))
    CONS.extend(cons)
    t = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', t, flags=re.S)
    pk = (re.search(r'<packaging>(.*?)</packaging>', t) or [None, 'jar'])[1]
    out = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', t, flags=re.S):
        f = lambda k: (re.search(f'<{k}>(.*?)</{k}>', d) or [None, ''])[1].strip()
        if f('scope') in ('test', 'provided', 'system') or f('optional') == 'true': continue
        out.append((f('groupId'), f('artifactId'), f('version').strip('[]')))
    return pk, out
roots = [tuple(x.split(':')[:3]) for x in sys.argv[1:]]
CONS = []
best = {}   # (g,a) -> version
for g, a, v in roots: best[(g, a)] = v
done = set(); info = {}
while True:
    todo = [(g, a, v) for (g, a), v in best.items() if g.startswith(EXPAND) and (g, a, v) not in done]
    if not todo:
        changed = False
        for cg, ca, cv in CONS:   # Gradle constraints: apply only to modules already in the graph
            if cv and (cg, ca) in best and vkey(cv) > vkey(best[(cg, ca)]):
                best[(cg, ca)] = cv; changed = True
        if not changed: break
        continue
    fetch(todo)
    for g, a, v in todo:
        done.add((g, a, v))
        pk, deps = parse(g, a, v)
        info[(g, a)] = pk
        for dg, da, dv in deps:
            if not dv: continue
            if (dg, da) not in best or vkey(dv) > vkey(best[(dg, da)]): best[(dg, da)] = dv
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
for (g, a), v in sorted(best.items()):
    pk = info.get((g, a), 'jar') if g.startswith(EXPAND) else 'jar'
    if not g.startswith(EXPAND):
        print(f"<!-- leaf, not expanded: {g}:{a}:{v} -->"); continue
    t = '<type>aar</type>' if pk == 'aar' else ''
    print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{EXCL}</dependency>")
