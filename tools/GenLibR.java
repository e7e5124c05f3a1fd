/*
 * Reads the app's R.txt into a map keyed by "type name", then walks the unpacked AAR directories
 * in sorted order. For each one with a non-empty R.txt and a manifest with a package attribute, it
 * looks up every library symbol in that map and writes the app's ids into that package's R class,
 * grouped by type.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes a small R.java for every unpacked AAR that has an R.txt: only the AAR's own symbols,
 * with the ids aapt gave them in the app (app R.txt from aapt --output-text-symbols).
 * Run as a single-file program: java GenLibR.java <app R.txt> <aars dir> <out dir>
 */
public class GenLibR {
    public static void main(String[] args) throws Exception {
        Path appR = Path.of(args[0]), aars = Path.of(args[1]), out = Path.of(args[2]);
        Map<String, String[]> sym = new HashMap<>();
        for (String l : Files.readAllLines(appR)) {
            String[] p = l.split(" ", 4);                // int|int[]  type  name  value
            // A key such as "string app_name" keeps the whole split line; a repeated key keeps the
            // last line read.
            if (p.length == 4) sym.put(p[1] + " " + p[2], p);
        }
        Pattern pkgRe = Pattern.compile("package=\"([^\"]+)\"");
        List<Path> dirs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars)) { ds.forEach(dirs::add); }
        Collections.sort(dirs);
        int libs = 0, missing = 0;
        for (Path d : dirs) {
            Path rtxt = d.resolve("R.txt"), manifest = d.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(manifest)) continue;
            Matcher m = pkgRe.matcher(Files.readString(manifest));
            // A manifest with no package attribute skips the directory without counting it.
            if (!m.find()) continue;
            String pkg = m.group(1);
            // A TreeMap emits the inner classes in alphabetical order, so the output is the same
            // from run to run.
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String l : Files.readAllLines(rtxt)) {
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                String[] q = sym.get(p[1] + " " + p[2]);
                // A symbol the app does not define is counted and left out of the library R.
                if (q == null) { missing++; continue; }
                byType.computeIfAbsent(q[1], k -> new StringBuilder())
                      .append("    public static final ").append(q[0]).append(' ').append(q[2])
                      .append(" = ").append(q[3].trim()).append(";\n");
            }
            StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
            byType.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n")
                                               .append(body).append("  }\n"));
            src.append("}\n");
            Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            // An unchanged file is not rewritten, so its timestamp stays the same.
            if (!Files.exists(f) || !Files.readString(f).contentEquals(src)) Files.writeString(f, src);
            libs++;
        }
        System.out.println("GenLibR: " + libs + " library R classes, " + missing + " symbols not in the app's R.txt");
    }
}
