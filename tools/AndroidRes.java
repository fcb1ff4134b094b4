/*
 * Runs as a single-file program whose main does all the work in one straight pass. A SHA-256 stamp
 * over the arguments, inputs and AAR list decides first whether any of it runs. The static fields
 * are shared state filled in a fixed order. The framework name sets come from an aapt dump, and
 * the macros from every main AAR's values files, both before sanitise walks the res dirs. The
 * rewrite methods consult those sets through knownRefs and expandMacros and tally every change
 * through note into counts. run ends the JVM on any failing external command, so a build stops at
 * the first aapt error and leaves no stamp.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource step of the Maven build (run in generate-sources as `java tools/AndroidRes.java k=v ...`).
 * Arguments: basedir=DIR, extraPackages=a.b:c.d (more app packages that get a full R), verbose=true|false.
 * Reads target/android/aars-main.txt and aars-all.txt (written by maven-dependency-plugin:build-classpath) and
 *  1. extracts classes.jar + libs/*.jar of each AAR into target/classes (test-only AARs: target/test-classes);
 *  2. copies each main AAR's res/ to target/android/aar/NAME/res, rewritten so that aapt1 (Debian's aapt) reads it;
 *  3. runs aapt package on src/main/res (first = highest priority) + the AAR res dirs -> target/android/resources.ap_,
 *     R.txt and the full R.java of the app package(s) in target/android/gen;
 *  4. writes a compact R class per AAR package (its own R.txt symbols, values from target/android/R.txt;
 *     symbols missing from the table get placeholders, listed in target/android/r-placeholders.txt);
 *  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric;
 *  6. writes a stamp: an unchanged rerun prints "[AndroidRes] up to date".
 */
public class AndroidRes {
    /**
     * Attributes in this namespace are checked against frameworkPublic by rewriteXml.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace of the inline aapt:attr elements that extractInline moves into their own files.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Dumped once to learn which android: names exist, and given to aapt package as -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * sanitise deletes a res dir whose -vN qualifier is above this, e.g. values-v31 goes and
     * values-v29 stays.
     */
    static final int MAX_API = 29; // the API level of Debian's framework-res.apk
    static final Pattern ANDROID_REF = Pattern.compile("[@?](\\*?)android:(?:(\\w+)/)?([\\w.]+)");
    /**
     * Group 1 is the macro name looked up in macros.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");

    /**
     * Set from the verbose argument; when true, note prints every single rewrite as well as the
     * totals.
     */
    static boolean verbose;
    /**
     * Both sets are filled from the framework dump before any rewrite: knownRefs uses the public
     * set for plain references and the full set for @*android: ones.
     */
    static final Set<String> frameworkPublic = new HashSet<>(), frameworkAll = new HashSet<>(); // "type/name"
    /**
     * Macro name to trimmed body, gathered from every main AAR before any file is rewritten, so
     * one library's macro can expand inside another's files.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Rewrite kind to number of times applied; a TreeMap, so the summary prints sorted.
     */
    static final Map<String, Integer> counts = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        // Splits at the first '=', so values may contain '='; e.g. extraPackages=a.b:c.d gives key
        // extraPackages. An argument without '=' throws, and a repeated key keeps its last value.
        for (String a : args) opt.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path base = Path.of(opt.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        String extra = opt.getOrDefault("extraPackages", "").trim();
        // Only the exact text true turns it on.
        verbose = "true".equals(opt.get("verbose"));
        Path out = base.resolve("target/android"), gen = out.resolve("gen");
        Path classes = base.resolve("target/classes"), testClasses = base.resolve("target/test-classes");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        // A missing list file gives an empty list; entries are split on the platform path
        // separator.
        List<Path> mainAars = readList(out.resolve("aars-main.txt")), allAars = readList(out.resolve("aars-all.txt"));

        // up to date?
        StringBuilder in = new StringBuilder(String.join(" ", args)).append('\n');
        // Adds the path, size and modification time of every file under the script, manifest, res
        // and assets, sorted so walk order cannot change the hash.
        for (Path p : List.of(base.resolve("tools/AndroidRes.java"), manifest, res, assets)) fingerprint(p, in);
        // Each AAR is tagged main or test, so moving a dependency between scopes also changes the
        // stamp.
        for (Path p : allAars) in.append(mainAars.contains(p) ? "main " : "test ").append(p).append(' ')
                .append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        String stamp = sha256(in.toString());
        Path stampFile = out.resolve("android-res.stamp");
        // A rerun is skipped only if the stamp matches and the outputs it stands for still exist;
        // deleting resources.ap_, gen or the test config forces a full run even when the inputs
        // are unchanged.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(out.resolve("resources.ap_"))
                && Files.isDirectory(gen) && Files.exists(testClasses.resolve("com/android/tools/test_config.properties"))) {
            System.out.println("[AndroidRes] up to date");
            return;
        }
        // Removed before any work, so a run that dies midway leaves no stamp and the next run
        // redoes everything.
        Files.deleteIfExists(stampFile);
        long t0 = System.currentTimeMillis();
        // Old extracted res and generated R files are cleared, so nothing from a dropped AAR
        // remains.
        deleteTree(out.resolve("aar"));
        deleteTree(gen);

        // 1. classes and raw res
        List<String[]> libs = new ArrayList<>(); // {name, package}
        for (Path aar : allAars) {
            // An AAR missing from the main list is test-only: its jars go to test-classes and its
            // res, R.txt and manifest are not copied.
            boolean test = !mainAars.contains(aar);
            // Name of its directory under target/android/aar, e.g. core-1.9.0.aar becomes
            // core-1.9.0.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = out.resolve("aar").resolve(name);
            // Stays null when the AAR has no manifest, and step 4 then writes no R for it.
            String pkg = null;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // && binds tighter than ||: this matches classes.jar or any jar under libs/.
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        unjar(z.getInputStream(e), test ? testClasses : classes);
                    } else if (!test && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        Path t = dir.resolve(n).normalize();
                        // An entry name that normalizes outside the AAR's dir, such as ../x, is
                        // skipped.
                        if (!t.startsWith(dir)) continue;
                        Files.createDirectories(t.getParent());
                        try (InputStream s = z.getInputStream(e)) { Files.copy(s, t); }
                        // The package is read from the copied manifest and becomes the package of
                        // this library's compact R.
                        if (n.equals("AndroidManifest.xml")) pkg = manifestPackage(t);
                    }
                }
            }
            // Only main AARs are kept, in the order of the main list; that order later becomes the
            // order of the -S dirs.
            if (!test) libs.add(new String[] {name, pkg});
        }

        // 2. make the AAR res readable by aapt1
        String fw = run(List.of("aapt", "dump", "resources", FRAMEWORK), null);
        // Each spec line of the dump yields type/name and its flags word in hex.
        Matcher fm = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x(\\w+)").matcher(fw);
        while (fm.find()) {
            frameworkAll.add(fm.group(1));
            // A name whose flags have this bit set counts as public; every name goes into
            // frameworkAll.
            if ((Long.parseLong(fm.group(2), 16) & 0x40000000L) != 0) frameworkPublic.add(fm.group(1));
        }
        List<Path> resDirs = new ArrayList<>();
        for (String[] lib : libs) {
            Path r = out.resolve("aar").resolve(lib[0]).resolve("res");
            // An AAR without a res dir adds no -S argument.
            if (Files.isDirectory(r)) resDirs.add(r);
        }
        // All macros are collected before the first sanitise, since a file in one AAR may use a
        // macro defined in another.
        for (Path r : resDirs) collectMacros(r);
        for (Path r : resDirs) sanitise(r);
        // A dir left with no regular file after sanitising is not passed to aapt. The walk's
        // IOException is rethrown unchecked, because the removeIf lambda cannot throw a checked
        // one.
        resDirs.removeIf(r -> { try (Stream<Path> s = Files.walk(r)) { return s.noneMatch(Files::isRegularFile); } catch (IOException e) { throw new UncheckedIOException(e); } });
        System.out.println("[AndroidRes] rewrites: " + counts);

        // 3. aapt package
        Files.createDirectories(gen);
        // -f overwrites existing outputs, -m puts R.java in package dirs, and --auto-add-overlay
        // lets later -S dirs add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", res.toString()));
        // AAR dirs are given relative to base, which is aapt's working directory in run.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(base.relativize(r).toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Relative output paths, resolved against base for the same reason; R.txt is written into
        // target/android.
        cmd.addAll(List.of("-J", "target/android/gen", "-F", "target/android/resources.ap_", "--output-text-symbols", "target/android"));
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extra); }
        // Written before aapt runs, so the command is on disk even when aapt fails and run exits.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // A nonzero exit prints aapt's output and ends the JVM with status 1 inside run.
        run(cmd, base);

        // 4. compact R per AAR package (non-transitive, like AGP)
        String appPkg = manifestPackage(manifest);
        // Packages that aapt gives a full R through -J and --extra-packages; AARs with these
        // packages get no compact R here.
        Set<String> full = new HashSet<>(Arrays.asList(extra.split(":")));
        full.add(appPkg);
        Map<String, String> values = new HashMap<>(); // "type name" -> value text from the linked table
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            // Lines read like "int id btn 0x7f0a0001": kind, type, name, value. The limit of 4
            // keeps a styleable array's braces and commas in the value field.
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // TreeMaps order packages, types and names, so the generated files come out the same on
        // every run.
        Map<String, TreeMap<String, TreeMap<String, String[]>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> {kind, value}
        List<String> placeholders = new ArrayList<>();
        for (String[] lib : libs) {
            Path rtxt = out.resolve("aar").resolve(lib[0]).resolve("R.txt");
            // Skipped: AARs without a manifest package, packages that already get a full R, and
            // AARs without an R.txt.
            if (lib[1] == null || full.contains(lib[1]) || !Files.exists(rtxt)) continue;
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // Blank or short lines carry no symbol.
                if (f.length < 4) continue;
                // Values come from the app's linked table, so library code gets the same ids as
                // the app's R.
                String v = values.get(f[1] + " " + f[2]);
                if (v == null) {
                    // For a styleable index like Foo_android_textSize, the name Foo_textSize is
                    // looked up in the table before any fallback.
                    Matcher m = Pattern.compile("(.+)_android_(\\w+)").matcher(f[2]);
                    String alias = f[1].equals("styleable") && m.matches() ? values.get("styleable " + m.group(1) + "_" + m.group(2)) : null;
                    // Otherwise the value is 0, or an empty array initializer for int[]; aliased
                    // and defaulted symbols both go into the list.
                    v = alias != null ? alias : f[0].equals("int[]") ? "{ }" : "0";
                    placeholders.add(lib[1] + ".R." + f[1] + "." + f[2] + " = " + v);
                }
                // A repeated type and name in one package keeps the last line's value.
                byPkg.computeIfAbsent(lib[1], k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[] {f[0], v});
            }
        }
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidRes.java: the symbols of this library's R.txt. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (var s : t.getValue().entrySet())
                    sb.append("    public static final ").append(s.getValue()[0]).append(' ').append(s.getKey()).append(" = ").append(s.getValue()[1]).append(";\n");
                sb.append("  }\n");
            }
            // Placed under gen by package path, e.g. androidx.core becomes
            // gen/androidx/core/R.java.
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
        // Rewritten on every run, and empty when every symbol resolved.
        Files.write(out.resolve("r-placeholders.txt"), placeholders);

        // 5. Robolectric test config
        Path tc = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(tc.getParent());
        // Points Robolectric at the resource package and the source manifest by absolute path, and
        // names the app package whose R it should use.
        Files.writeString(tc, "android_resource_apk=" + out.resolve("resources.ap_") + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=" + appPkg + "\n");

        // Written last, so only a run that got this far counts as up to date.
        Files.writeString(stampFile, stamp);
        System.out.printf("[AndroidRes] %d AARs (%d with res), R for %s + %d library packages (%d placeholders), %.1f s%n",
                allAars.size(), resDirs.size(), full, byPkg.size(), placeholders.size(), (System.currentTimeMillis() - t0) / 1000.0);
    }

    // ---- resource rewrites for aapt1 ----

    static void collectMacros(Path res) throws Exception {
        // Only files in values* dirs are read; each top-level macro maps its name to its trimmed
        // text, and a later macro of the same name replaces an earlier one.
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            for (Element e : children(parse(f).getDocumentElement()))
                if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
    }

    static void sanitise(Path res) throws Exception {
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.collect(Collectors.toList())) {
                // The -vN qualifier must end the dir name; values-v31 gives 31 > 29 and is
                // deleted, values-v21 is kept.
                Matcher m = Pattern.compile(".*-v(\\d+)").matcher(dir.getFileName().toString());
                if (m.matches() && Integer.parseInt(m.group(1)) > MAX_API) {
                    note("dropped dir above -v" + MAX_API, res.getParent().getFileName() + "/" + dir.getFileName());
                    deleteTree(dir);
                }
            }
        }
        // The walk runs after the drops, so files of deleted dirs are never parsed.
        for (Path f : xmlFiles(res)) {
            Document d = parse(f);
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Values files and other XML get different rewrites, and only non-values files are
            // searched for inline aapt:attr.
            boolean changed = values ? rewriteValues(d, f) : rewriteXml(d.getDocumentElement(), f);
            if (!values && extractInline(d, f)) changed = true;
            // Only changed files are written back; the others keep their original bytes.
            if (changed) write(d, f);
        }
    }

    /**
     * Rewrites the top-level entries of one values file in place and reports whether anything
     * changed. children returns a copied list, so removing elements during the loop skips no
     * siblings.
     */
    static boolean rewriteValues(Document d, Path f) {
        boolean changed = false;
        for (Element e : children(d.getDocumentElement())) {
            String tag = e.getTagName(), name = e.getAttribute("name");
            // The body is already in macros, so the definition itself is removed.
            if (tag.equals("macro")) {
                e.getParentNode().removeChild(e);
                note("macro expanded and removed", name);
                changed = true;
                continue;
            }
            // The renamed element has no continue after it, so the reference check and macro
            // expansion below still apply.
            if (tag.equals("id")) {
                d.renameNode(e, null, "item");
                e.setAttribute("type", "id");
                note("<id> -> <item type=id>", name);
                changed = true;
            }
            // Text such as 50% turns the dimen into an item of type dimen with fraction format.
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                d.renameNode(e, null, "item");
                e.setAttribute("type", "dimen");
                e.setAttribute("format", "fraction");
                note("% dimen -> fraction item", name);
                changed = true;
            }
            // Inside one declare-styleable, a repeated attr name is dropped first. Then android:
            // attrs that are not public are dropped, and the android: attrs that remain lose their
            // format and child values.
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    String an = a.getAttribute("name");
                    if (!seen.add(an)) {
                        e.removeChild(a);
                        note("duplicate styleable attr dropped", name + "." + an);
                        changed = true;
                    } else if (an.startsWith("android:") && !frameworkPublic.contains("attr/" + an.substring(8))) {
                        e.removeChild(a);
                        note("unknown android attr dropped", name + "." + an);
                        changed = true;
                    } else if (an.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
                        a.removeAttribute("format");
                        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                        note("format/enum stripped from android attr", name + "." + an);
                        changed = true;
                    }
                }
                continue;
            }
            // A style item is dropped if it names a non-public android: attr or its text refers to
            // an unknown framework resource; otherwise macros in its text are expanded.
            if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String in = item.getAttribute("name");
                    if (in.startsWith("android:") && !frameworkPublic.contains("attr/" + in.substring(8))) {
                        e.removeChild(item);
                        note("unknown android attr dropped", name + "/" + in);
                        changed = true;
                    } else if (!knownRefs(item.getTextContent())) {
                        e.removeChild(item);
                        note("item with unknown android reference dropped", name + "/" + in);
                        changed = true;
                    } else changed |= expandText(item);
                }
                continue;
            }
            // Any other entry whose text refers to an unknown framework resource is removed as a
            // whole.
            if (!knownRefs(e.getTextContent())) {
                e.getParentNode().removeChild(e);
                note("resource with unknown android reference dropped", name);
                changed = true;
                continue;
            }
            changed |= expandText(e);
        }
        return changed;
    }

    /** Layouts, drawables, colors, ...: macros, @id/ -> @+id/, android: attributes unknown to API 29. */
    static boolean rewriteXml(Element e, Path f) {
        boolean changed = false;
        NamedNodeMap as = e.getAttributes();
        // Walks backwards, since removing an attribute shifts the indexes of those after it in the
        // live NamedNodeMap.
        for (int i = as.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) as.item(i);
            String v = a.getValue(), v2 = expandMacros(v);
            // After macro expansion, @id/x becomes @+id/x, so aapt creates the id even if no
            // values file declares it.
            if (v2.startsWith("@id/")) v2 = "@+id/" + v2.substring(4);
            // e.g. android:foo where attr/foo is not in the public framework set.
            boolean unknownAttr = ANDROID_NS.equals(a.getNamespaceURI()) && !frameworkPublic.contains("attr/" + a.getLocalName());
            if (unknownAttr || !knownRefs(v2)) {
                e.removeAttributeNode(a);
                note(unknownAttr ? "unknown android attr dropped" : "attr with unknown android reference dropped", f.getFileName() + " " + a.getName());
                changed = true;
            } else if (!v2.equals(v)) {
                a.setValue(v2);
                // The note kind is chosen from the old value, so a value with both a macro and
                // @id/ counts as a macro expansion.
                note(v.contains("@macro/") ? "macro expanded" : "@id/ -> @+id/", f.getFileName() + " " + a.getName() + "=" + v2);
                changed = true;
            }
        }
        // Recurses into child elements, so the whole tree below the root is rewritten.
        for (Element c : children(e)) changed |= rewriteXml(c, f);
        return changed;
    }

    /** Inline <aapt:attr name="android:x"><child/></aapt:attr> -> file NAME__aapt_N.xml in the same dir, referenced by x. */
    static boolean extractInline(Document d, Path f) throws Exception {
        List<Element> found = new ArrayList<>();
        // Returns every aapt:attr in document order, nested ones included.
        NodeList list = d.getElementsByTagNameNS(AAPT_NS, "attr");
        outer:
        for (int i = 0; i < list.getLength(); i++) {
            for (Node p = list.item(i).getParentNode(); p != null; p = p.getParentNode())
                if (AAPT_NS.equals(p.getNamespaceURI()) && "attr".equals(p.getLocalName())) continue outer; // done with its file
            found.add((Element) list.item(i));
        }
        // The type comes from the dir name, e.g. drawable-v21 gives drawable, so the reference
        // reads @drawable/NAME.
        String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
        String stem = f.getFileName().toString().replaceFirst("\\.xml$", "");
        int n = 0;
        for (Element a : found) {
            // Numbered per file, e.g. ic.xml with two inline attrs gives ic__aapt_0.xml and
            // ic__aapt_1.xml.
            String name = stem + "__aapt_" + n++;
            Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // The first child element becomes the new root, and both namespace declarations are
            // added to it because it leaves its old root.
            Element copy = (Element) nd.importNode(children(a).get(0), true);
            nd.appendChild(copy);
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
            Path nf = f.resolveSibling(name + ".xml");
            write(nd, nf);
            Document nested = parse(nf);
            // Nested inline attrs get names like ic__aapt_0__aapt_0.
            if (extractInline(nested, nf)) write(nested, nf);
            Element parent = (Element) a.getParentNode();
            String attr = a.getAttribute("name");
            // The parent gets the attribute named by the aapt:attr, in the namespace its prefix
            // maps to; e.g. android:drawable becomes android:drawable=@drawable/ic__aapt_0.
            parent.setAttributeNS(parent.lookupNamespaceURI(attr.contains(":") ? attr.split(":")[0] : null), attr, "@" + type + "/" + name);
            parent.removeChild(a);
            note("inline aapt:attr extracted", dir + "/" + name);
        }
        // True if at least one element was extracted, which tells sanitise to write the file.
        return !found.isEmpty();
    }

    static boolean expandText(Element e) {
        String t = e.getTextContent();
        // Only leaf elements are rewritten, since setTextContent on an element would replace its
        // child elements.
        if (!t.contains("@macro/") || e.getElementsByTagName("*").getLength() > 0) return false;
        e.setTextContent(expandMacros(t));
        note("macro expanded", e.getAttribute("name"));
        return true;
    }

    static String expandMacros(String s) {
        // Up to 10 passes, so a macro whose body uses another macro is expanded too; an unknown
        // name throws and stops the build.
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) throw new IllegalStateException("unknown macro " + m.group());
                // quoteReplacement keeps any $ or \ in a macro body literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            s = m.appendTail(sb).toString();
        }
        return s;
    }

    static boolean knownRefs(String s) {
        // Null, or text without android:, has nothing to check.
        if (s == null || !s.contains("android:")) return true;
        Matcher m = ANDROID_REF.matcher(s);
        while (m.find()) {
            // A reference without a type, as in ?android:colorAccent, is taken as an attr.
            String type = m.group(2) != null ? m.group(2) : "attr";
            // A plain reference must be a public framework name, while @*android: may name any
            // framework resource; one miss marks the whole text unknown.
            if (!(m.group(1).isEmpty() ? frameworkPublic : frameworkAll).contains(type + "/" + m.group(3))) return false;
        }
        return true;
    }

    static void note(String what, String where) {
        counts.merge(what, 1, Integer::sum);
        if (verbose) System.out.println("[AndroidRes] " + what + ": " + where);
    }

    // ---- helpers ----

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed for the getNamespaceURI, getLocalName and getElementsByTagNameNS calls above.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path f) throws Exception {
        // A default identity transformer writes the DOM back as UTF-8, overwriting f.
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(o)); }
    }

    static List<Element> children(Element e) {
        List<Element> r = new ArrayList<>();
        // Keeps element nodes only, so text and comments are skipped; the result is a copy that
        // callers may change while the DOM changes.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
        return r;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted, so files are processed and noted in the same order every run.
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Plain text search for the first package="..." in the file; returns null when there is
        // none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> readList(Path f) throws IOException {
        // A missing or blank file gives an empty immutable list.
        String s = Files.exists(f) ? Files.readString(f).trim() : "";
        return s.isEmpty() ? List.of() : Arrays.stream(s.split(File.pathSeparator)).map(Path::of).collect(Collectors.toList());
    }

    static void unjar(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips module-info.class and META-INF except META-INF/services. Files of the same
            // name overwrite each other, so the jar unpacked last wins.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path t = to.resolve(n).normalize();
            // Same rule as for AAR entries: a path that normalizes outside the target dir is
            // skipped.
            if (!t.startsWith(to)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String run(List<String> cmd, Path dir) throws Exception {
        // stderr is merged into stdout, so one read drains all output before waitFor and the
        // process cannot block on a second full pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit ends the whole JVM, so callers only ever see output from a successful
        // run.
        if (p.waitFor() != 0) {
            System.err.println(output);
            System.err.println("[AndroidRes] failed: " + String.join(" ", cmd));
            System.exit(1);
        }
        return output;
    }

    static void fingerprint(Path p, StringBuilder sb) throws IOException {
        // A missing path adds nothing, e.g. a project without assets.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        }
    }

    static String sha256(String s) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(h);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse sorted order deletes children before their parent dirs.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
