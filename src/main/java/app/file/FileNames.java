/*
 * Holds a Random and an end-of-name extension pattern, and extracts the middle of three
 * '='-separated fields from a file name.
 */
package app.file;

import java.util.Random;
import java.util.regex.Pattern;

public final class FileNames {
    public static final Pattern EXTENSION_PATTERN = Pattern.compile("(\\.\\w+)$");

    public final Random random;

    public FileNames(Random random) {
        this.random = random;
    }

    public static String extractSegment(String fileName) {
        int index = fileName.lastIndexOf(".");
        final String noExtensionFileName;
        if (index >= 0) {
            noExtensionFileName = fileName.substring(0, index);
        } else {
            noExtensionFileName = fileName;
        }
        // Example: "a=b=c.bin" loses ".bin", splits into a, b and c, and returns "b"; "a=b.bin"
        // gives two pieces and returns null.
        String[] pieces = noExtensionFileName.split("=");
        if(pieces.length != 3) {
            return null;
        } else {
            return pieces[1];
        }
    }
}
