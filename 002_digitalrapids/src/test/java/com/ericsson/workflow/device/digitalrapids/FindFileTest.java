/*
 * Checks FindFile.find. It takes a device folder path, a source file name, a local mount and the
 * device mount prefix, and maps the folder onto the local mount. It returns the newest matching
 * file's path, or null when none matches, and it throws IllegalArgumentException when the mapped
 * path is not a directory.
 */
package com.ericsson.workflow.device.digitalrapids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ericsson.workflow.device.digitalrapids.util.FindFile;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheNewestMatchingFileInTheMappedFolder() throws Exception {
        File mount = tmp.newFolder("cms");
        File out = new File(mount, "out");
        out.mkdirs();
        File older = new File(out, "movie_1.mp4");
        File newer = new File(out, "movie.mov");
        File other = new File(out, "trailer.mp4");
        for (File f : new File[] {older, newer, other}) {
            f.createNewFile();
        }
        // Only the matching files' times count here: movie_1.mp4 and movie.mov both match "movie",
        // and movie.mov wins as the newer one. trailer.mp4 is newest overall but does not match.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        other.setLastModified(3000000L);

        // \\nas\media\out maps to cms/out. The source name's extension is ignored, so both
        // movie.mpg and movie find the same file.
        assertEquals(newer.getPath(), FindFile.find("\\\\nas\\media\\out", "movie.mpg", mount.getPath(), "\\\\nas\\media"));
        assertEquals(null, FindFile.find("\\\\nas\\media\\out", "none.mpg", mount.getPath(), "\\\\nas\\media"));
        assertEquals(newer.getPath(), FindFile.find("\\\\nas\\media\\out", "movie", mount.getPath(), "\\\\nas\\media"));
    }

    @Test
    public void aPathThatIsNotADirectoryIsRefused() throws Exception {
        File mount = tmp.newFolder("cms");
        // A plain file sits where the mapped folder should be.
        new File(mount, "out").createNewFile();
        try {
            FindFile.find("\\\\nas\\media\\out", "movie.mpg", mount.getPath(), "\\\\nas\\media");
            fail("found");
        } catch (IllegalArgumentException e) {
            assertEquals("The folder " + new File(mount, "out").getAbsolutePath() + " is invalid.", e.getMessage());
        }
    }
}
