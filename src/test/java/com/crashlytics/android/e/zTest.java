/*
 * Checks that remove() on a z built from an id and two files deletes both files from disk.
 */
package com.crashlytics.android.e;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zTest {

    @Test
    public void removeDeletesTheReportsFiles() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        // Both files are created in a fresh temporary directory, so their deletion can be
        // observed.
        File first = new File(dir, "session-1.cls"), second = new File(dir, "session-1_meta.cls");
        first.createNewFile();
        second.createNewFile();
        z report = new z("session-1", new File[]{first, second});
        report.remove();
        assertFalse(first.exists());
        assertFalse(second.exists());
    }
}
