/*
 * Replaces top.zibin.luban.OnCompressListener of the Luban image compressor (not served by any
 * registry here). Working replacement: the listener interface as the library declares it.
 */
package top.zibin.luban;

import java.io.File;

/** Hears the start, result and failure of one image compression (on the main thread). */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
