/*
 * Decodes a Bitmap from an InputStream by layering three wrappers: a
 * RecyclableBufferedInputStream, a pooled ExceptionCatchingInputStream, and a
 * MarkEnforcingInputStream. The outer wrapper goes to the Downsampler as an
 * InputStreamImageReader. ReadCallback ties the decode back to those wrappers: it reads the
 * exception the catching stream recorded and changes the buffered stream's markLimit. The catching
 * wrapper is taken from and returned to the static ExceptionCatchingInputStream.QUEUE under that
 * queue's lock. The buffered stream is released only when this call created it.
 */
package app.decode;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Objects;

import engine.DecodedResource;
import imagereader.InputStreamImageReader;
import load.DecodeOptions;
import load.ResourceTranscoder;
import pool.ArrayPool;
import pool.BitmapPool;
import streams.ExceptionCatchingInputStream;
import streams.MarkEnforcingInputStream;

public final class StreamBitmapDecoder implements ResourceTranscoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ArrayPool arrayPool;

  @Override
  public final DecodedResource<Bitmap> decode(InputStream inputStream, int width, int height, DecodeOptions options) throws IOException {
    // Only streams wrapped here are released here
    boolean ownsStream = !(inputStream instanceof RecyclableBufferedInputStream);
    // A caller's RecyclableBufferedInputStream is used as is, not wrapped a second time; any other
    // stream gets a new buffer backed by arrayPool.
    RecyclableBufferedInputStream bufferedStream = ownsStream
        ? new RecyclableBufferedInputStream(inputStream, this.arrayPool)
        : (RecyclableBufferedInputStream) inputStream;
    ArrayDeque queue = ExceptionCatchingInputStream.QUEUE;
    ExceptionCatchingInputStream pooled;
    // QUEUE is a static deque shared by every decode, so polling and offering both lock it. An
    // empty queue gives null, and a new wrapper is made instead.
    synchronized (queue) {
      pooled = (ExceptionCatchingInputStream) queue.poll();
    }
    ExceptionCatchingInputStream bufferHolder = pooled == null ? new ExceptionCatchingInputStream() : pooled;
    bufferHolder.wrapped = bufferedStream;
    MarkEnforcingInputStream markStream = new MarkEnforcingInputStream(bufferHolder);
    // The callback holds both the buffered stream and the catching wrapper, so the Downsampler can
    // reach the recorded read error and the buffer through it.
    ReadCallback readCallback = new ReadCallback(bufferedStream, bufferHolder);
    try {
      Downsampler decoder = this.downsampler;
      return decoder.decode(new InputStreamImageReader(markStream, decoder.parsers, decoder.byteArrayPool), width, height, options, readCallback);
    } finally {
      // Return the wrapper to the shared queue once it is cleared
      bufferHolder.exception = null;
      // A wrapper polled above gets only its wrapped field set, never its exception. A leftover
      // exception would make a later, unrelated decode throw in onResourceReady.
      bufferHolder.wrapped = null;
      synchronized (queue) {
        queue.offer(bufferHolder);
      }
      // Releasing only what was wrapped here leaves a caller-supplied buffered stream open for the
      // caller to reuse and release.
      if (ownsStream) {
        bufferedStream.release();
      }
    }
  }

  /**
   * Callbacks that the Downsampler runs during one decode, bound to that decode's buffered stream
   * and catching wrapper.
   */
  public static final class ReadCallback implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream stream;
    public final ExceptionCatchingInputStream bufferHolder;

    @Override
    public final void onResourceReady(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
      // A read error caught while decoding discards the decoded bitmap
      IOException exception = this.bufferHolder.exception;
      if (exception != null) {
        // A null bitmap is not put in the pool, but the recorded exception is still thrown.
        if (bitmap != null) {
          bitmapPool.put(bitmap);
        }
        throw exception;
      }
    }

    public ReadCallback(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream bufferHolder) {
      this.stream = stream;
      this.bufferHolder = bufferHolder;
    }

    @Override
    public final void finishRead() {
      RecyclableBufferedInputStream bufferedStream = this.stream;
      // The write happens under the stream object's own monitor, so it cannot interleave with
      // other code that synchronizes on that stream.
      synchronized (bufferedStream) {
        bufferedStream.markLimit = bufferedStream.buffer.length;
      }
    }
  }

  public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
    this.downsampler = downsampler;
    this.arrayPool = arrayPool;
  }

  @Override
  public final boolean handles(InputStream inputStream, DecodeOptions options) {
    // Every stream is accepted. The only check is that downsampler is non-null; if it is null,
    // requireNonNull throws NullPointerException.
    Objects.requireNonNull(this.downsampler);
    return true;
  }
}
