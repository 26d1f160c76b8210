// Stand-in for the device's file access: path helpers, file and tree operations, and the
// process/execute form that hands a file's streams to process (mode 1 read, 2 write, 3 both).
package shared.onyx.io;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import shared.onyx.util.Log;
import shared.onyx.util.TextUtil;

public abstract class FileIO {
    private final String path;
    private final int mode;

    public FileIO(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    /** in: the file's content before (null when not read or missing); out: its new content. */
    protected abstract void process(InputStream in, OutputStream out, Object context) throws Exception;

    /** Runs process on the file's streams; a failure is logged. */
    public void execute() {
        File file = new File(path);
        try {
            InputStream in = (mode & 1) != 0 && file.isFile()
                    ? new ByteArrayInputStream(Files.readAllBytes(file.toPath())) : null;
            if ((mode & 2) != 0)
                file.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = (mode & 2) != 0 ? new FileOutputStream(file) : null) {
                process(in, out, null);
            }
        } catch (Exception e) {
            Log.error("File '" + path + "'", e);
        }
    }

    public static String join(String folder, String name) {
        return TextUtil.joinPath(folder, name);
    }

    public static void mkdirs(String path) throws IOException {
        Files.createDirectories(Paths.get(path));
    }

    public static void copy(String src, String dest) throws IOException {
        Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void move(String src, String dest) throws IOException {
        Files.move(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static long getSize(String path) {
        return new File(path).length();
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file's name without its extension. */
    public static String getBaseName(String path) {
        return stripExtension(getFileName(path));
    }

    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') ? name.substring(0, dot) : name;
    }

    /** Copies src (only its folder sub when sub is set) to dest, reporting each file, and 100 at the end. */
    public static void copyTree(String src, String dest, String sub, ProgressListener listener) throws IOException {
        Path from = sub == null ? Paths.get(src) : Paths.get(src, sub);
        Path to = sub == null ? Paths.get(dest) : Paths.get(dest, sub);
        List<Path> all = list(from);
        try {
            for (int i = 0; i < all.size(); i++) {
                Path p = all.get(i);
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
                report(listener, i, all.size(), p);
            }
        } finally {
            report(listener, 1, 1, null);
        }
    }

    /** Deletes path and all below it, reporting each file, and 100 at the end. */
    public static void deleteTree(String path, ProgressListener listener) throws IOException {
        List<Path> all = list(Paths.get(path));
        Collections.reverse(all);
        try {
            for (int i = 0; i < all.size(); i++) {
                Files.delete(all.get(i));
                report(listener, i, all.size(), all.get(i));
            }
        } finally {
            report(listener, 1, 1, null);
        }
    }

    private static List<Path> list(Path root) throws IOException {
        if (!Files.exists(root))
            return new ArrayList<Path>();
        try (Stream<Path> s = Files.walk(root)) {
            return s.collect(Collectors.toList());
        }
    }

    private static void report(ProgressListener listener, int done, int total, Path p) throws IOException {
        if (listener != null && listener.onProgress(done * 100 / total, p == null ? null : new FileItem(p.toString()))
                && p != null)
            throw new InterruptedIOException("Cancelled at '" + p + "'");
    }
}
