package registry;

import cache.CacheKey;

import collection.KeyValueMap;

import decode.DecodePath;
import decode.DecodePathGroup;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import options.DefaultLoadOptions;

/**
 * Holds decode path groups by cache key. emptyGroup is one static group shared by all instances,
 * built from Object types with a single path that has no decoders.
 */
public final class DefaultEntries {
    public static final DecodePathGroup<?, ?, ?> emptyGroup = new DecodePathGroup(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultLoadOptions(), null)), null);
    public final KeyValueMap<CacheKey, DecodePathGroup<?, ?, ?>> decoders = new KeyValueMap();
    public final AtomicReference<CacheKey> currentKey = new AtomicReference<>();
}
