/*
 * Extracts the class jars inside each AAR into class folders, copies each AAR's res tree, edits
 * the XML so aapt 1 accepts it, and then calls aapt once over the app's and the AARs' resources.
 * The unpack, copy and rewrite steps run only while target/aar-res/.done is absent. rewrite must
 * come after every copyRes, because the macros gathered from all AARs share one map. The aapt
 * command is rebuilt on every run from the sorted AAR list, so the -S folders and --extra-packages
 * follow file name order.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (single-file Java program): unpacks the AARs' classes into
 * target/classes (test AARs into target/test-classes), rewrites copies of their resources so
 * Debian's aapt 1 (framework API 29) links them, then runs aapt to make R for the app, the chat
 * SDK and every library package, and the resource apk that Robolectric reads.
 * Usage: java AndroidPrep.java <basedir> <build directory>
 */
public class AndroidPrep {
    /**
     * Takes the API level from a resource folder qualifier: "values-night-v31" gives 31. The
     * digits must be followed by a dash or the end, so "values-v31x" does not match.
     */
    static final Pattern VERSIONED = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Matches a macro definition on one line and captures its name and its text up to the next
     * '<'. A macro whose body holds markup does not match, so it is neither collected nor removed.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path aarRes = target.resolve("aar-res"), genR = target.resolve("generated-sources/r");
        List<Path> aars = list(target.resolve("aars"));
        // The marker is written only after the rewrite finishes, so a run that fails midway redoes
        // every step, and later runs go straight to aapt.
        boolean unpacked = Files.exists(target.resolve("aar-res/.done"));
        if (!unpacked) {
            for (Path aar : list(target.resolve("test-aars"))) unpackClasses(aar, target.resolve("test-classes"));
            // A single map serves all AARs, so one AAR can use a macro defined in another. When
            // two AARs define the same name, the one later in sorted order wins.
            Map<String, String> macros = new HashMap<>();
            for (Path aar : aars) {
                unpackClasses(aar, target.resolve("classes"));
                copyRes(aar, aarRes.resolve(name(aar)), macros);
            }
            rewrite(aarRes, macros);
            Files.writeString(aarRes.resolve(".done"), "");
        }
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry rtxt = z.getEntry("R.txt");
                // Only an AAR that ships a non-empty R.txt gets an R generated for its package.
                if (rtxt == null || rtxt.getSize() == 0) continue;
                String manifest = new String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readAllBytes());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                // The first package attribute in the manifest is used, and a package already
                // listed is not added again.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        packages.add("cc.crosstalk.sdk");
        Files.createDirectories(genR);
        // -f overwrites earlier outputs, -m places each R.java in folders named after its package,
        // and --auto-add-overlay lets later -S folders add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", genR.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path aar : aars) {
            Path res = aarRes.resolve(name(aar)).resolve("res");
            if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        }
        // aapt writes one more R, with the same merged ids, for each colon-separated package.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the order that Files.list leaves open, and that order decides which
            // AAR wins a duplicate class, resource file or macro.
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String name(Path aar) {
        return aar.getFileName().toString().replace(".aar", "");
    }

    /** Extracts classes.jar and libs/*.jar of an AAR into a class folder. */
    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Each jar has its own META-INF and may have a module-info.class; in
                            // one shared class folder these would only overwrite each other.
                            if (c.isDirectory() || cn.startsWith("META-INF") || cn.endsWith("module-info.class")) continue;
                            Path f = out.resolve(cn);
                            Files.createDirectories(f.getParent());
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    /** Copies res/ of an AAR, leaving out folders for API levels above 29; collects macros. */
    static void copyRes(Path aar, Path out, Map<String, String> macros) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !n.startsWith("res/")) continue;
                // The second path segment is the resource folder. "res/values-v31/x.xml" gives 31,
                // which is above 29, so the file is skipped; "res/layout/a.xml" has no version and
                // is copied.
                Matcher v = VERSIONED.matcher(n.split("/")[1]);
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                Files.copy(z.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
                if (n.startsWith("res/values")) {
                    Matcher m = MACRO.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
    }

    /** The rewrites that let aapt 1 read the AARs' XML. */
    static void rewrite(Path aarRes, Map<String, String> macros) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(aarRes)) {
            xml = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : xml) {
            String t = Files.readString(f), before = t;
            // Repeated passes resolve a macro whose value is itself a macro reference. The cap of
            // ten ends the loop when a reference has no definition.
            for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                // Two forms are replaced: element text, so that <string>@macro/m</string> becomes
                // <string>Hello</string> when m is Hello, and a whole quoted attribute value.
                for (Map.Entry<String, String> m : macros.entrySet()) t = t.replace("@macro/" + m.getKey() + "<", m.getValue() + "<").replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
            }
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = MACRO.matcher(t).replaceAll("");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                t = t.replaceAll("<attr format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
                t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            } else {
                // Outside values folders, each @id reference becomes @+id, so an id used before
                // its declaration, or without one, is created instead of failing to link.
                t = t.replace("\"@id/", "\"@+id/");
            }
            if (!t.equals(before)) Files.writeString(f, t);
        }
    }
}
