/*
 * Creates the directory at a path, including missing parents, only when nothing already exists
 * there.
 */
package lannerix.sl.library.file;

import java.io.File;
import java.nio.file.Path;

public class BuildPathOrFile {

    public static void buildPathFolder(Path path) {
        File dirPath = new File(path.toString());
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

    }

}
