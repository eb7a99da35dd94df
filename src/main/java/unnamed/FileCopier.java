/*
 * Copies src into dest through StreamUtils and closes both streams on every path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies one file over another.
 */
public class FileCopier {

    public static void copy(File src, File dest) throws IOException {
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            // If dest can't be opened, the input that is already open is closed before the error
            // is rethrown.
            StreamUtils.closeQuietly(in);
            throw e;
        }
        try {
            StreamUtils.copy(in, out);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }
}
