/*
 * Holds one shared placeholder Glide LoadPath, plus, per instance, a map from MultiClassKey to
 * LoadPath and an atomic slot for a single key.
 */
package registry;

import com.bumptech.glide.util.MultiClassKey;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class DefaultEntries {
    /**
     * A LoadPath from Object to Object whose single DecodePath has an empty decoder list and a
     * UnitTranscoder. Being static, this one instance is shared by every DefaultEntries.
     */
    public static final LoadPath<?, ?, ?> emptyGroup = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    /**
     * Keyed by MultiClassKey. ArrayMap is not synchronized, so concurrent access needs outside
     * locking.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> decoders = new ArrayMap();
    /**
     * Starts empty and can be read or swapped atomically from any thread.
     */
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();
}
