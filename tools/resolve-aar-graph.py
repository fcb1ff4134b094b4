#!/usr/bin/env python3
"""Turn tools/aar-roots.txt into the flat <dependency> list of pom.xml, resolved like Gradle.

usage: python3 tools/resolve-aar-graph.py tools/aar-roots.txt [--pom pom.xml]

aar-roots.txt lines: group:artifact:version [test|provided|pin]; 'pin' forces that version wherever
the module is reached (it is not a root).

Without --pom it prints group:artifact:version:type:scope lines. With --pom it replaces the lines
between <!-- BEGIN resolved --> and <!-- END resolved --> in that file.

Why: Maven cannot resolve the AndroidX graph itself (exact-version ranges conflict, and many Google
POMs name AAR dependencies without <type>aar</type>). So every artifact is listed flat, with its
version chosen as Gradle would (the highest requested version wins; versions in a POM's own
<dependencyManagement> act as constraints on modules that are in the graph), with an explicit
type and a *:* exclusion. Compile (and provided) roots are resolved first; test roots are then
resolved on top of them without changing a main version (one version per artifact for the build).
POMs are fetched into the local repository with mvn.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.path.expanduser('~/.m2/repository')
BEGIN, END = '<!-- BEGIN resolved -->', '<!-- END resolved -->'


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')


def mvn_fetch(gavs):
    """Download the POMs (and their parents) of the given (g, a, v) into the local repository."""
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type>{excl}</dependency>' for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>'
                    f'<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if r.returncode:  # find the missing ones one by one
        for g, a, v in gavs:
            subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def text(el, tag, default=None):
    x = el.find(tag)
    return x.text.strip() if x is not None and x.text else default


MODELS = {}


def model(g, a, v):
    """Effective POM bits: packaging, properties, managed versions, own constraints, dependencies."""
    key = (g, a, v)
    if key in MODELS:
        return MODELS[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        mvn_fetch([key])
    if not os.path.exists(p):
        raise SystemExit(f'not served: {g}:{a}:{v}')
    root = ET.parse(p).getroot()
    for el in root.iter():
        el.tag = el.tag.split('}')[-1]
    props, managed = {}, {}
    par = root.find('parent')
    if par is not None:
        pm = model(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        props.update(pm['props'])
        managed.update(pm['managed'])
    props.update({'project.groupId': g, 'groupId': g, 'pom.groupId': g, 'project.artifactId': a,
                  'project.version': v, 'version': v, 'pom.version': v})
    if par is not None:
        props['project.parent.version'] = props['parent.version'] = text(par, 'version')
        props['project.parent.groupId'] = text(par, 'groupId')
    for e in root.findall('properties/*'):
        props[e.tag] = (e.text or '').strip()

    def interp(s):
        for _ in range(10):
            if not s or '${' not in s:
                break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    constraints = {}
    for d in root.findall('dependencyManagement/dependencies/dependency'):
        dg, da, dv = interp(text(d, 'groupId')), interp(text(d, 'artifactId')), interp(text(d, 'version'))
        if text(d, 'scope') == 'import':
            managed.update(model(dg, da, plain(dv))['managed'])
        else:
            managed[(dg, da)] = plain(dv)
            constraints[(dg, da)] = plain(dv)
    deps = []
    for d in root.findall('dependencies/dependency'):
        dg, da = interp(text(d, 'groupId')), interp(text(d, 'artifactId'))
        if text(d, 'scope', 'compile') in ('compile', 'runtime') and text(d, 'optional') != 'true':
            deps.append(((dg, da), plain(interp(text(d, 'version'))) or managed.get((dg, da))))
    m = MODELS[key] = {'packaging': text(root, 'packaging', 'jar'), 'props': props, 'managed': managed,
                       'constraints': constraints, 'deps': deps}
    return m


def plain(v):
    """'[1.6.1]' -> '1.6.1'; for a real range take its lower bound (warned)."""
    if v and v[0] in '[(':
        lo = v.strip('[]()').split(',')[0].strip()
        if ',' in v:
            print(f'warning: range {v} taken as {lo}', file=sys.stderr)
        return lo
    return v


SPECIAL = {'dev': 0, 'rc': 2, 'snapshot': 3, 'final': 4, 'ga': 5, 'release': 6, 'sp': 7}  # other words: 1


def vkey(v):
    """Gradle's version order: numbers > words; dev < words < rc < snapshot < final < ga < release < sp."""
    parts = re.findall(r'\d+|[a-zA-Z]+', v)
    return [(2, int(p), '') if p.isdigit() else (0, SPECIAL.get(p.lower(), 1), p.lower()) for p in parts]


def newer(a, b):
    ka, kb = vkey(a), vkey(b)
    for x, y in zip(ka, kb):
        if x != y:
            return x > y
    if len(ka) == len(kb):
        return False
    longer, extra = (True, ka[len(kb)]) if len(ka) > len(kb) else (False, kb[len(ka)])
    return longer == (extra[0] == 2)  # an extra number makes it newer, an extra word older


def highest(vs):
    best = None
    for v in vs:
        if best is None or newer(v, best):
            best = v
    return best


def resolve(roots, pinned, forced):
    """roots: [((g, a), v)]; pinned: modules already resolved (not entered); forced: versions that win.
    Returns (selection {ga: v}, order) for the modules reached, dependents first."""
    sel = {}
    for _ in range(30):
        req, cons, seen = defaultdict(list), defaultdict(list), set()
        for ga, v in roots:
            req[ga].append(v)
        frontier = [ga for ga, _ in roots]
        while frontier:  # breadth first, so that each level's POMs are fetched by one mvn run
            frontier = [ga for ga in dict.fromkeys(frontier) if ga not in seen and ga not in pinned]
            seen.update(frontier)
            vers = {ga: sel.get(ga) or highest(req[ga]) for ga in frontier}
            mvn_fetch([(*ga, v) for ga, v in vers.items()])
            nxt = []
            for ga in frontier:
                m = model(*ga, vers[ga])
                for cga, cv in m['constraints'].items():
                    cons[cga].append(cv)
                for ga2, v2 in m['deps']:
                    if v2 is None:
                        print(f'warning: no version for {ga2} in {ga}', file=sys.stderr)
                    else:
                        req[ga2].append(v2)
                        nxt.append(ga2)
            frontier = nxt
        new = {ga: forced.get(ga) or highest(req[ga] + cons.get(ga, [])) for ga in seen}
        if new == sel:
            break
        sel = new
    else:
        raise SystemExit('no fixed point')
    for ga in sorted(pinned):
        if ga in req and newer(highest(req[ga]), pinned[ga]):
            print(f'note: the test graph asks {ga[0]}:{ga[1]}:{highest(req[ga])}, kept {pinned[ga]}', file=sys.stderr)
    order, done = [], set()

    def visit(ga):  # depth first: a module comes after everything that depends on it (reversed at the end)
        if ga in done or ga in pinned:
            return
        done.add(ga)
        for ga2, v2 in model(*ga, sel[ga])['deps']:
            if v2:
                visit(ga2)
        order.append(ga)

    for ga, _ in reversed(roots):
        visit(ga)
    return sel, order[::-1]


def main():
    args = sys.argv[1:]
    pom = args[args.index('--pom') + 1] if '--pom' in args else None
    roots = {'compile': [], 'provided': [], 'test': [], 'pin': []}
    for line in open(args[0]):
        line = line.split('#')[0].split()
        if line:
            g, a, v = line[0].split(':')
            roots[line[1] if len(line) > 1 else 'compile'].append(((g, a), v))
    forced = dict(roots['pin'])
    main_sel, main_order = resolve(roots['compile'] + roots['provided'], {}, forced)
    test_sel, test_order = resolve(roots['test'], main_sel, forced)
    provided = {ga for ga, _ in roots['provided']}
    rows = [(ga, main_sel[ga], 'provided' if ga in provided else 'compile') for ga in main_order]
    rows += [(ga, test_sel[ga], 'test') for ga in test_order]
    rows = [(ga, v, s, 'aar' if model(*ga, v)['packaging'] == 'aar' else 'jar') for ga, v, s in rows
            if model(*ga, v)['packaging'] != 'pom']
    if not pom:
        for (g, a), v, s, t in rows:
            print(f'{g}:{a}:{v}:{t}:{s}')
        return
    ind = ' ' * 8
    out = []
    for (g, a), v, s, t in rows:
        out.append(f'{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>{t}</type>' if t == 'aar' else '') + (f'<scope>{s}</scope>' if s != 'compile' else '')
                   + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    src = open(pom).read()
    i, j = src.index(BEGIN) + len(BEGIN), src.index(END)
    open(pom, 'w').write(src[:i] + '\n' + '\n'.join(out) + '\n' + ind + src[j:])
    print(f'{pom}: {len(rows)} dependencies ({sum(r[3] == "aar" for r in rows)} aar)', file=sys.stderr)


if __name__ == '__main__':
    main()
