/*
 * Groups transcoder entries into named buckets and, in bucket-name order, lists the distinct
 * result classes reachable from a given source class. Both methods lock the instance, and
 * bucketFor creates buckets on demand.
 */
package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TranscoderRegistry {
    /**
     * Bucket names in the order they were first requested. findRegisteredClasses walks buckets in
     * this order, which sets the order of its result.
     */
    public final ArrayList keys = new ArrayList();
    /**
     * Maps each bucket name to its list of RegistryEntry objects.
     */
    public final HashMap bucketsByKey = new HashMap();

    public static final class RegistryEntry<Z, R> {
        public final Class<Z> fromClass;
        public final ResourceTranscoder<Z, R> transcoder;
        public final Class<R> toClass;

        public RegistryEntry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = resourceTranscoder;
        }
    }

    /**
     * Collects the toClass of each entry whose fromClass accepts cls and whose toClass is
     * assignable to cls2, skipping repeats. Example: for a Bitmap source and a Drawable target, an
     * entry from Bitmap to BitmapDrawable contributes BitmapDrawable. Returns an empty list when
     * nothing matches.
     */
    public final synchronized <Z, R> List<Class<R>> findRegisteredClasses(Class<Z> cls, Class<R> cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List list = (List) this.bucketsByKey.get((String) it.next());
            // A name in keys always has a bucket because bucketFor adds both together; this null
            // check guards against a name that has no bucket.
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    RegistryEntry registryEntry = (RegistryEntry) it2.next();
                    // The contains check keeps each result class once even when several entries or
                    // buckets produce it, at the cost of a linear search per match.
                    if (registryEntry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(registryEntry.toClass) && !arrayList.contains(registryEntry.toClass)) {
                        arrayList.add(registryEntry.toClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the live list stored for the name, creating it and recording the name on first use.
     * Entries the caller adds to it become visible to later lookups.
     */
    public final synchronized List<RegistryEntry<?, ?>> bucketFor(String str) {
        List<RegistryEntry<?, ?>> list;
        // The name is appended only once, so requesting a bucket again keeps its original position
        // in the search order.
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        list = (List) this.bucketsByKey.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.bucketsByKey.put(str, list);
        }
        return list;
    }
}
