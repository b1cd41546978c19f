package u7;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import e9.h9_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.LockSupport;

import app.draw.UiRefreshRunnable;

import mg.b0_2;
import mg.e0_2;
import mg.j0_2;
import mg.y0_2;

import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.GifToVideoActivity;

import app.actions.CommonCompressVideoOption;
import app.actions.CompressImageOption;
import app.actions.CompressImageResult;
import app.actions.CompressVideoResult;
import app.actions.ImageCompressTask;
import app.actions.ImageItem;
import app.actions.ImageLoadCallback;
import app.actions.ItemCompressVideoOption;
import app.actions.NotifyItemRunnable;

// Runs one of several background tasks, selected by kind.
public final class MediaRunnable implements Runnable {

    /**
     * Selects the branch in run(). 0, 1 and 2 have their own branches, and any other value starts
     * a GIF conversion, so target must match the branch's type or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MediaRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            switch (this.kind) {
                case 0:
                    o_2 holder = (o_2) this.target;
                    // a0 is set before D() is called. Keep this order if the two lines move.
                    holder.a0 = true;
                    holder.D();
                    return;
                case 1:
                    CompressImageResultActivity compressImageResultActivity = (CompressImageResultActivity) this.target;
                    CompressImageResultActivity.Companion companion = CompressImageResultActivity.companion;
                    checks.Preconditions.checkNotNullParameter(compressImageResultActivity, "this$0");
                    // Output folder shared by every item in this batch. It is created once, before
                    // any compression starts.
                    File file = new File(compressImageResultActivity.getFilesDir(), "compress");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Every session item gets a result first. The UI refresh below then sees the
                    // full list before any item finishes.
                    for (CompressImageOption compressImageOption : (ArrayList<CompressImageOption>) CompressImageResultActivity.sessionItems) {
                        ImageItem image = compressImageOption.image;
                        checks.Preconditions.checkNotNull(image);
                        CompressImageResult compressImageResult = new CompressImageResult(image, compressImageOption);
                        compressImageResultActivity.results.add(compressImageResult);
                    }
                    compressImageResultActivity.runOnUiThread(new UiRefreshRunnable(compressImageResultActivity, 1));
                    int size = compressImageResultActivity.results.size();
                    for (int i = 0; i < size; i++) {
                        CompressImageResult compressImageResult2 = (CompressImageResult) compressImageResultActivity.results.get(i);
                        // Auto-mode items are queued on AsyncTask's serial executor and this loop
                        // moves on. Other items block this thread until their coroutine completes.
                        if (compressImageResult2.option.isAutoMode) {
                            zi.f_2.a_2 builder = new zi.f_2.a_2(compressImageResultActivity);
                            builder.d.add(new zi.e_2(compressImageResult2.image.path));
                            builder.b = file.getAbsolutePath();
                            builder.c = new ImageLoadCallback(compressImageResult2, compressImageResultActivity, i);
                            zi.f_2 imageCompressor = new zi.f_2(builder);
                            Context context = builder.a;
                            ArrayList arrayList = imageCompressor.A;
                            if (arrayList == null || (arrayList.size() == 0 && imageCompressor.z != null)) {
                                imageCompressor.z.c(new NullPointerException("image file cannot be null"));
                            }
                            Iterator it = imageCompressor.A.iterator();
                            while (it.hasNext()) {
                                AsyncTask.SERIAL_EXECUTOR.execute(new zi.d_2(imageCompressor, context, (zi.c_2) it.next()));
                                // Each task is removed from A right after it is queued, so a
                                // second pass over the same compressor would queue nothing.
                                it.remove();
                            }
                        } else {
                            ImageCompressTask imageCompressTask = new ImageCompressTask(compressImageResult2, compressImageResultActivity, i, null);
                            xf.g_2 emptyContext = xf.g_2.y;
                            Thread currentThread = Thread.currentThread();
                            xf.e_2.a_2 interceptorKey = xf.e_2.a_2.y;
                            y0_2 eventLoopHolder = y0_2.a;
                            e0_2 eventLoop = y0_2.a();
                            xf.f_2 context2 = mg.o_2.a(emptyContext, eventLoop, true);
                            qg.c_2 defaultDispatcher = b0_2.a;
                            // The default dispatcher is added only when the context has no
                            // interceptor of its own, so an existing one is never replaced.
                            if (context2 != defaultDispatcher && context2.get(interceptorKey) == null) {
                                context2 = context2.plus(defaultDispatcher);
                            }
                            mg.b_2 coroutine = new mg.b_2<>(context2, currentThread, eventLoop);
                            androidx.appcompat.widget.n_2.s(imageCompressTask, coroutine, coroutine);
                            // Block the current thread until the coroutine has completed.
                            e0_2 startLoop = coroutine.B;
                            if (startLoop != null) {
                                // Paired with the Q(false) call in the finally block. It runs on
                                // every exit path, including the interrupt throw.
                                int mode = e0_2.C;
                                startLoop.T(false);
                            }
                            try {
                                while (true) {
                                    // On interrupt, the coroutine is cancelled with the same
                                    // exception that is then thrown. The rest of the images in
                                    // this batch are then not processed.
                                    if (Thread.interrupted()) {
                                        InterruptedException interrupted = new InterruptedException();
                                        coroutine.g(interrupted);
                                        throw interrupted;
                                    }
                                    e0_2 currentLoop = coroutine.B;
                                    // With no event loop, parking has no time limit and lasts
                                    // until the coroutine unparks this thread.
                                    long parkNanos = currentLoop == null ? Long.MAX_VALUE : currentLoop.V();
                                    // The loop exits once the state is no longer a j0_2. Only then
                                    // is the result read below.
                                    if (!(coroutine.q() instanceof j0_2)) {
                                        break;
                                    }
                                    LockSupport.parkNanos(coroutine, parkNanos);
                                }
                            } finally {
                                e0_2 endLoop = coroutine.B;
                                if (endLoop != null) {
                                    int mode = e0_2.C;
                                    endLoop.Q(false);
                                }
                            }
                            Object l = h9_2.l(coroutine.q());
                            mg.k_2 completionFailure = l instanceof mg.k_2 ? (mg.k_2) l : null;
                            // A failed coroutine's exception is rethrown here. The outer catch
                            // passes it on unchanged, which ends the whole image batch.
                            if (completionFailure != null) {
                                throw completionFailure.a;
                            }
                        }
                    }
                    return;
                case 2:
                    CompressVideoResultActivity compressVideoResultActivity = (CompressVideoResultActivity) this.target;
                    CompressVideoResultActivity.Companion videoCompanion = CompressVideoResultActivity.companion;
                    checks.Preconditions.checkNotNullParameter(compressVideoResultActivity, "this$0");
                    File file2 = new File(compressVideoResultActivity.getFilesDir(), "compress");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    for (ItemCompressVideoOption itemCompressVideoOption : (ArrayList<ItemCompressVideoOption>) CompressVideoResultActivity.sessionItems) {
                        CompressVideoResult compressVideoResult = new CompressVideoResult(itemCompressVideoOption.video, itemCompressVideoOption);
                        compressVideoResultActivity.results.add(compressVideoResult);
                    }
                    compressVideoResultActivity.runOnUiThread(new UiRefreshRunnable(compressVideoResultActivity, 2));
                    int size2 = compressVideoResultActivity.results.size();
                    // Videos are processed one at a time on this thread. Each item is marked
                    // finished and its row refreshed before the next one starts.
                    for (int i2 = 0; i2 < size2; i2++) {
                        CompressVideoResult compressVideoResult2 = (CompressVideoResult) compressVideoResultActivity.results.get(i2);
                        try {
                            CommonCompressVideoOption commonCompressVideoOption = CompressVideoResultActivity.sharedConfig;
                            // A missing shared config throws inside the per-item try. The catch
                            // marks that item failed (size -1) and the loop continues.
                            if (commonCompressVideoOption == null) {
                                checks.Preconditions.throwUninitializedPropertyAccessException("commonOption");
                                throw null;
                            }

                            // When changes are not allowed, quality is fixed at 100 and the source
                            // resolution is kept, so only the source's bitrate and size carry
                            // over.
                            int quality = commonCompressVideoOption.allowChangeQuality ? compressVideoResult2.itemOption.quality : 100;
                            int width = commonCompressVideoOption.allowChangeResolution ? compressVideoResult2.itemOption.width : compressVideoResult2.itemOption.video.metadata.width;
                            int height = commonCompressVideoOption.allowChangeResolution ? compressVideoResult2.itemOption.height : compressVideoResult2.itemOption.video.metadata.height;
                            // The suffix is appended to the full input path, extension included.
                            // For example, "/v/a.mp4" becomes "/v/a.mp4_compressed.mp4".
                            String str = compressVideoResult2.video.path + "_compressed.mp4";

                            long startMs = SystemClock.elapsedRealtime();

                            lc.f_2 compressor = new lc.f_2(compressVideoResultActivity);

                            // Configure input path
                            compressor.b = new lc.e_2(compressVideoResult2.video.path);

                            // Configure output path
                            compressor.c = str;

                            // Resolution
                            compressor.d = width;
                            compressor.e = height;

                            // Bitrate scaled by the quality percentage
                            int bitRate = compressVideoResult2.itemOption.video.metadata.bitRate;
                            // The product is computed in int before dividing. For example,
                            // 2,000,000 × 70 / 100 = 1,400,000. bitRate × quality must stay within
                            // Integer.MAX_VALUE.
                            compressor.f = bitRate * quality / 100;

                            // Progress callback
                            compressor.h = new android.support.v4.media.c_2(startMs);

                            // Start compression
                            compressor.a();

                            // Store results
                            compressVideoResult2.compressedPath = str;
                            // The size is read from disk after a() returns. A file that does not
                            // exist gives 0, not -1.
                            compressVideoResult2.compressedSize = new File(str).length();
                            compressVideoResult2.compressedWidth = width;
                            compressVideoResult2.compressedHeight = height;

                        } catch (Throwable th) {
                            // -1 marks a failed item. A successful item's size is never negative.
                            compressVideoResult2.compressedSize = -1L;
                            th.printStackTrace();
                        }
                        // Runs whether or not compression failed, so every row ends up marked
                        // finished.
                        compressVideoResult2.finished = true;
                        compressVideoResultActivity.runOnUiThread(new NotifyItemRunnable(compressVideoResultActivity, i2));
                    }
                    return;
                default:
                    GifToVideoActivity.startConversion((GifToVideoActivity) this.target);
                    return;
            }
        } catch (Throwable thrown) {
            // Checked exceptions escape run() unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown from a method declaring none. The
        // RuntimeException return type only exists so callers can write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
