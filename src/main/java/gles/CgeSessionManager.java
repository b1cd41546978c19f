package gles;

import java.util.concurrent.Semaphore;

/**
 * Lets one filter run at a time: a caller acquires the session before it creates a filter handler
 * and releases it once the result bitmap has been read.
 */
public final class CgeSessionManager {

    private static final CgeSessionManager INSTANCE = new CgeSessionManager();

    private final Semaphore session = new Semaphore(1);

    private CgeSessionManager() {
    }

    public static CgeSessionManager getInstance() {
        return INSTANCE;
    }

    public void acquire() {
        session.acquireUninterruptibly();
    }

    public void release() {
        session.release();
    }
}
