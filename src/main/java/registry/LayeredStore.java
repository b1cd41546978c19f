/*
 * A string-keyed value store whose lookups fall back to an optional parent ValueStore when a key
 * is absent locally. The mode chosen at construction picks the backing map and decides whether a
 * parent slot exists and how toString prints.
 */
package registry;

import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import store.ValueStore;

public final class LayeredStore implements ValueStore {
    /**
     * Either null or an AtomicReference that is created empty. get also accepts a plain ValueStore
     * here, and any object found must be a ValueStore or the cast in get fails.
     */
    public final Object parent;
    public final Map values;
    /**
     * 1 selects a ConcurrentHashMap with no parent; any other value selects an ArrayMap with an
     * AtomicReference parent slot.
     */
    public int mode;

    /**
     * Same setup as LayeredStore(1).
     */
    public LayeredStore() {
        this.parent = null;
        this.mode = 1;
        this.values = new ConcurrentHashMap();
    }

    @Override
    public Object get(String key) {
        // Since put never stores null, a null here means the key is absent locally and the parent
        // is consulted.
        Object value = this.values.get(key);
        if (value == null) {
            Object obj = this.parent;
            // The parent may be wrapped in an AtomicReference; unwrapping it on every lookup means
            // a parent swapped in later is seen at once. An empty reference makes the lookup
            // return null.
            if (obj instanceof AtomicReference) {
                obj = ((AtomicReference) obj).get();
            }
            if (obj != null) {
                value = ((ValueStore) obj).get(key);
            }
        }
        return value;
    }

    /**
     * In mode 1 this prints the local map's entries; in any other mode it falls back to the
     * default class-and-hash string.
     */
    public String toString() {
        switch (mode) {
            case 1:
                return this.values.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void put(String key, Object value) {
        // A null value removes the key instead of storing it. ConcurrentHashMap rejects null
        // values, and get treats a missing local value as a cue to ask the parent.
        if (value != null) {
            this.values.put(key, value);
        } else {
            this.values.remove(key);
        }
    }

    /**
     * ArrayMap is not synchronized, so a store built with a mode other than 1 suits single-thread
     * use, while mode 1 can be shared across threads.
     */
    public LayeredStore(int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.parent = new AtomicReference();
            this.values = new ArrayMap();
            return;
        }
        this.values = new ConcurrentHashMap();
        this.parent = null;
    }
}
