package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image compression steps that custom-mode compression chains: format, resize and quality. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void formatStepReadsTheFormatFromTheFileNameAndRewritesTheImage() throws IOException {
        File png = image("shot.png", 64, 48, Bitmap.CompressFormat.PNG);
        assertTrue(new FormatCompressor(Bitmap.CompressFormat.PNG).isCompressed(png));
        assertTrue(new FormatCompressor(Bitmap.CompressFormat.WEBP).isCompressed(new File("a.WebP")));
        // Any name that is not .png or .webp counts as JPEG.
        assertTrue(new FormatCompressor(Bitmap.CompressFormat.JPEG).isCompressed(new File("photo.jpeg")));

        FormatCompressor toJpeg = new FormatCompressor(Bitmap.CompressFormat.JPEG);
        assertFalse(toJpeg.isCompressed(png));
        File jpg = toJpeg.compress(png);
        assertEquals("shot.jpg", jpg.getName());
        assertFalse(png.exists());
        assertTrue(toJpeg.isCompressed(jpg));
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertSize(jpg, 64, 48);
    }

    @Test
    public void resizeStepSamplesDownToTheRequestedSizeThenQualityStepRunsOnce() throws IOException {
        File jpg = image("big.jpg", 800, 600, Bitmap.CompressFormat.JPEG);
        assertTrue(new ResizeCompressor(800, 600).isCompressed(jpg));

        ResizeCompressor resize = new ResizeCompressor(200, 150);
        assertFalse(resize.isCompressed(jpg));
        File resized = resize.compress(jpg);
        assertEquals(jpg, resized);
        assertSize(resized, 200, 150);
        assertTrue(resize.isCompressed(resized));

        long before = resized.length();
        QualityCompressor quality = new QualityCompressor(10);
        assertFalse(quality.isCompressed(resized));
        File lower = quality.compress(resized);
        assertTrue(quality.isCompressed(lower));
        assertEquals("big.jpg", lower.getName());
        assertTrue(lower.length() < before);
        assertSize(lower, 200, 150);
    }

    /** An image of random pixels, so that its quality shows in its size. */
    private File image(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(folder.getRoot(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static void assertSize(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }
}
