/*
 * Holds what image decoding is given: the header parsers, a BufferPool, the arrayPool object and a
 * ContentResolver, each set once in the constructor, plus one EmptyHolder shared by all instances.
 */
package app.imagedecode;

import android.content.ContentResolver;

import app.buffers.BufferPool;

import com.bumptech.glide.load.ImageHeaderParser;

import http.EmptyHolder;

import java.util.List;

public final class ImageDecodeContext {
    public static final EmptyHolder EMPTY_HOLDER = new EmptyHolder();

    public final List<ImageHeaderParser> parsers;
    public final BufferPool byteBufferPool;
    public final TabClickListener arrayPool;
    public final ContentResolver contentResolver;

    /**
     * The parameter order differs from the field order: arrayPool comes before byteBufferPool.
     */
    public ImageDecodeContext(List<ImageHeaderParser> parsers, TabClickListener arrayPool, BufferPool byteBufferPool, ContentResolver contentResolver) {
        this.arrayPool = arrayPool;
        this.byteBufferPool = byteBufferPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
