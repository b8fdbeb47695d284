import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/** Usage: java AarClasses.java <dir with .aar files> <output classes dir>
 *  Extracts classes.jar and libs/*.jar of every AAR (recursively found) into one class directory. */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        Files.createDirectories(out);
        // The output directory exists even when the input is absent; in that case nothing is
        // copied and nothing is printed.
        if (!Files.isDirectory(in)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.walk(in)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        int n = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                            n += unjar(jar, out);
                        }
                    }
                }
            }
        }
        System.out.println("AarClasses: " + aars.size() + " AARs, " + n + " entries -> " + out);
    }

    static int unjar(ZipInputStream jar, Path out) throws IOException {
        int n = 0;
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.equals("module-info.class")
                    || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) continue;
            Path target = out.resolve(name).normalize();
            // A name such as ../x.class resolves outside out after normalize, so it is skipped.
            if (!target.startsWith(out)) continue;
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }
}
