/*
 * Loads the enimg native library and exposes static entry points to it. init saves the context,
 * runs nativeInit, then hands nativeExecute to a background thread. enhance passes an ident and an
 * object to native code. Caller turns one-argument proxy calls into nativeRelease calls for its
 * ident.
 */
package net.miterex.recorderx.enimg;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class Enhancer {

    public static ExecutorService executor;
    public static Context sContext;

    static {
        System.loadLibrary("enimg");
        // The pool has one thread, so nativeExecute and any later task on this executor run one
        // after another on that thread.
        executor = Executors.newFixedThreadPool(1);
    }

    public static void init(Context context, int size) {
        sContext = context;
        nativeInit(context, size);
        // Queued only after nativeInit has returned, so native execution starts after init has
        // seen this context and size.
        executor.execute(Enhancer::nativeExecute);
    }

    public static void enhance(String ident, Object icon) {
        nativeEnhance(ident, icon);
    }

    // native functions

    public static native boolean nativeInit(Context context, int size);
    public static native boolean nativeExecute();
    public static native boolean nativeEnhance(String ident, Object icon);
    public static native boolean nativeRelease(String ident, Object bmp);

    @Keep
    public static class Caller implements InvocationHandler {
        private String ident;

        public Caller(String ident) {
            this.ident = ident;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // A call with exactly one argument releases that argument under this ident. Other
            // calls do nothing, and every call returns null.
            if (args != null && args.length == 1)
                Enhancer.nativeRelease(ident, args[0]);
            return null;
        }
    }
}
