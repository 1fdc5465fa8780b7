/*
 * Checks FileUtils in a temporary folder: overwriting, reading back without leaking a file handle,
 * what delete returns, and a write that cannot succeed.
 */
package com.tds.tapdb.themis.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeOverwritesReadGivesBackDeleteReportsMissing() throws Exception {
        String path = new File(folder.getRoot(), "id").getPath();
        // Writing the longer content first shows that the second write truncates instead of
        // leaving trailing bytes.
        FileUtils.writeBytes("first-and-longer".getBytes(), path);
        FileUtils.writeBytes("second".getBytes(), path);
        // Counts this process's open descriptors through Linux's /proc, so a stream left open by
        // readBytes would raise the count.
        int openFiles = new File("/proc/self/fd").list().length;
        assertArrayEquals("second".getBytes(), FileUtils.readBytes(path));
        assertEquals("read left a file open", openFiles, new File("/proc/self/fd").list().length);
        assertTrue(FileUtils.deleteFile(path));
        assertFalse(FileUtils.deleteFile(path));
    }

    @Test
    public void failedWriteIsSwallowed() {
        // The parent folder does not exist, so the write fails; the test passes only if no
        // exception escapes.
        String path = new File(folder.getRoot(), "missing/id").getPath();
        FileUtils.writeBytes("x".getBytes(), path);
        assertFalse(new File(path).exists());
    }
}
