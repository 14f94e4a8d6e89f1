package unnamed;

import java.io.File;

/**
 * File system helpers
 */
public class FileUtil {

    /**
     * Creates the directory and any missing parents; true when the directory exists afterwards
     */
    public static boolean createDirectories(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }
}
