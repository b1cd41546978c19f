/*
 * Keeps an ordered list of type-to-encoder entries and returns the first encoder whose registered
 * type accepts a requested class.
 */
package registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class EncoderRegistry {
    /**
     * Holds EncoderEntry objects in insertion order. findEncoder reads the list under the instance
     * lock, so any change to it should take the same lock.
     */
    public final ArrayList encoders = new ArrayList();

    public static final class EncoderEntry<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> type;

        public EncoderEntry(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
            this.type = cls;
            this.encoder = resourceEncoder;
        }
    }

    /**
     * A linear scan that stops at the first entry whose type equals cls or is a supertype of it,
     * so registration order decides ties. Example: with an Object entry added before a Bitmap
     * entry, a Bitmap request gets the Object encoder. Returns null when nothing matches.
     */
    public final synchronized <Z> ResourceEncoder<Z> findEncoder(Class<Z> cls) {
        int size = this.encoders.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry encoderEntry = (EncoderEntry) this.encoders.get(i);
            if (encoderEntry.type.isAssignableFrom(cls)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }
}
