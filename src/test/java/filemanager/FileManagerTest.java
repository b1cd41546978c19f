package filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.storage.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import model.FileEntry;
import model.FileResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import source.FileWriterSource;

/** The Wi-Fi transfer's file managers: their operations, and nothing done outside the manager's root. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void videosManagerListsCreatesRenamesZipsAndDeletesInsideItsRootOnly() throws Exception {
        FileManager manager = new VideosFileManager();
        File root = AppLog.getVideosDir();
        File b = write(new File(root, "b.mp4"), 10);
        File a = write(new File(root, "A.mp4"), 2048);
        File outside = write(new File(root.getParentFile(), "secret.txt"), 5);

        assertEquals(200, manager.createDir(root.getPath(), "clips").code);
        assertEquals(500, manager.createDir(root.getPath(), "clips").code);
        assertEquals(500, manager.createDir(root.getPath(), "../escaped").code);
        assertFalse(new File(root.getParentFile(), "escaped").exists());

        // Folders first, then names in case-sensitive order; folders show "-" as their size.
        List<FileEntry> list = manager.listFiles(root.getPath());
        assertEquals("[clips, A.mp4, b.mp4]", names(list).toString());
        assertEquals(1, (int) list.get(0).dirFlag);
        assertEquals("-", list.get(0).size);
        assertEquals("10B", list.get(2).size);

        // Renaming onto an existing name fails and leaves both files as they were.
        assertNotEquals(200, manager.renameFile(a.getPath(), "b.mp4").code);
        assertTrue(a.exists());
        assertEquals(10, b.length());
        assertNotEquals(200, manager.renameFile(a.getPath(), "../moved.mp4").code);
        assertEquals(200, manager.renameFile(a.getPath(), "c.mp4").code);
        assertTrue(new File(root, "c.mp4").exists());

        FileResult zip = manager.compressFile(b.getPath());
        assertEquals(200, zip.code);
        try (ZipFile zipFile = new ZipFile(zip.file)) {
            assertEquals(10, zipFile.getEntry("b.mp4").getSize());
        }
        assertEquals(500, manager.compressFile(outside.getPath()).code);

        assertEquals(500, manager.saveFile(root.getPath(), source("../upload.mp4")).code);
        assertEquals(200, manager.saveFile(root.getPath(), source("upload.mp4")).code);
        assertEquals(500, manager.saveFile(root.getPath(), source("upload.mp4")).code);

        assertEquals(200, manager.deleteFile(b.getPath()).code);
        assertFalse(b.exists());
        assertEquals(500, manager.deleteFile(outside.getPath()).code);
        assertEquals(500, manager.deleteFile(root.getPath() + "/../secret.txt").code);
        assertTrue(outside.exists());
    }

    @Test
    public void phoneManagerListsTheAskedFolderOnlyInsideItsRoot() throws Exception {
        File root = new File(AppLog.getImagesDir(), "phone");
        write(new File(root, "docs/notes.txt"), 3);
        write(new File(root.getParentFile(), "other.png"), 3);
        FileManager manager = new PhoneFileManager(root.getPath());

        assertEquals("[docs]", names(manager.listFiles(root.getPath())).toString());
        assertEquals("[notes.txt]", names(manager.listFiles(new File(root, "docs").getPath())).toString());
        assertTrue(manager.listFiles(root.getParent()).isEmpty());
        assertTrue(manager.listFiles(root.getPath() + "/..").isEmpty());
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static List<String> names(List<FileEntry> entries) {
        List<String> names = new ArrayList<>();
        for (FileEntry entry : entries) {
            names.add(entry.name);
        }
        return names;
    }

    private static FileWriterSource source(String name) {
        return new FileWriterSource() {
            @Override
            public String getFileName() {
                return name;
            }

            @Override
            public void writeTo(File file) throws IOException {
                write(file, 4);
            }
        };
    }
}
