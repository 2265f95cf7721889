#!/usr/bin/env python3
"""Recompute which first-commit files compile, and rewrite README.md's left-out table.

Maintenance helper, not part of the build. Usage: python3 scripts/refresh-left-out.py REPO_ROOT   (run `mvn -o -q -DskipTests compile` or generate-sources
in REPO_ROOT first so that target/generated-sources/r and target/aars exist).
Starts from every file under src/main/java except those whose README reason is not "not yet" (kept out on
purpose), then drops files that fail kotlinc / javac until the rest compiles. Files that fail stay in the
table (with their old reason, or "not yet"); all others leave it. Prints a summary; logs in /tmp/refresh-*/.
"""
import os, re, subprocess, sys, shutil, glob
ROOT = os.path.abspath(sys.argv[1]); NAME = re.sub(r'\W', '_', ROOT)
TMP = f'/tmp/refresh-{NAME}'; os.makedirs(TMP, exist_ok=True)
SRC = ROOT + '/src/main/java'; WORK = TMP + '/src'
readme = open(ROOT + '/README.md').read()
rows = dict(re.findall(r'^\| `src/main/java/([^`]*)` \| (.*) \|$', readme, re.M))
keep_out = {f for f, why in rows.items() if why.strip() != 'not yet'}
subprocess.run(['mvn', '-o', '-q', '-B', 'dependency:build-classpath', f'-Dmdep.outputFile={TMP}/cp.txt',
                '-Dmdep.includeScope=compile'], cwd=ROOT, check=True, capture_output=True)
cp = [p for p in open(TMP + '/cp.txt').read().strip().split(':') if p and not p.endswith('.aar')]
for d in glob.glob(ROOT + '/target/aars/*/'):
    cp += [j for j in [d + 'classes.jar'] + glob.glob(d + 'libs/*.jar') if os.path.exists(j)]
KC = '/tmp/kotlinc-2.0.21'   # kotlinc's own class path, resolved once through Maven
if not os.path.exists(KC + '/cp.txt'):
    os.makedirs(KC, exist_ok=True)
    open(KC + '/pom.xml', 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies><dependency>'
        '<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.0.21</version>'
        '</dependency></dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=cp.txt'], cwd=KC, check=True, capture_output=True)
kc = open(KC + '/cp.txt').read().strip()
extra = [p for p in [ROOT + '/stubs/sdk'] if os.path.isdir(p)]
rgen = ROOT + '/target/generated-sources/r'
left = set(keep_out)
for it in range(40):
    shutil.rmtree(WORK, ignore_errors=True); subprocess.run(['cp', '-al', SRC, WORK], check=True)
    for f in left:
        if os.path.exists(os.path.join(WORK, f)): os.remove(os.path.join(WORK, f))
    shutil.rmtree(TMP + '/kout', ignore_errors=True)
    r = subprocess.run(['java', '-Xmx6g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '17', '-nowarn', '-cp', ':'.join(cp), '-d', TMP + '/kout', WORK, rgen] + extra,
                       capture_output=True, text=True, cwd=TMP)
    out = r.stdout + r.stderr; open(TMP + '/kotlinc.log', 'w').write(out)
    bad = set(re.findall(r'^(?:' + re.escape(TMP) + r'/)?src/(\S+?):\d+:\d+: error', out, re.M))
    other = re.findall(r'^(\S+?):\d+:\d+: error', out, re.M)
    if r.returncode != 0 and not bad:
        print('kotlinc failed outside src/main/java:\n' + out[-4000:]); sys.exit(1)
    kind = 'kotlin'
    if not bad:
        javas = [os.path.join(dp, f) for base in [WORK, rgen] + extra for dp, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
        open(TMP + '/javafiles.txt', 'w').write('\n'.join(javas))
        shutil.rmtree(TMP + '/jout', ignore_errors=True)
        r = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', TMP + '/jout', '-cp',
                            ':'.join(cp + [TMP + '/kout']), '@' + TMP + '/javafiles.txt'], capture_output=True, text=True)
        out = r.stdout + r.stderr; open(TMP + '/javac.log', 'w').write(out)
        bad = set(re.findall(r'^' + re.escape(WORK) + r'/(\S+?\.java):\d+: error', out, re.M))
        if r.returncode != 0 and not bad:
            print('javac failed outside src/main/java:\n' + out[-4000:]); sys.exit(1)
        kind = 'java'
    print(f'round {it}: {kind} errors in {len(bad)} files', flush=True)
    if not bad: break
    left |= bad
table = '\n'.join(f'| `src/main/java/{f}` | {rows.get(f, "not yet")} |' for f in sorted(left))
i = readme.index('| --- | --- |\n') + len('| --- | --- |\n')
j = readme.find('\n\n', i); j = len(readme) if j < 0 else j
tail = readme[j:] if j < len(readme) else '\n'
open(ROOT + '/README.md', 'w').write(readme[:i] + table + (tail if tail.strip() else '\n'))
total = sum(len(fs) for _, _, fs in os.walk(SRC))
print(f'left out {len(left)} of {total}; came in: {sorted(set(rows) - left)[:50]}; went out: {sorted(left - set(rows))[:50]}')
