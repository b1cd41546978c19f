package app.image;

/** Hears whether an image load (a Glide request) gave a result or failed. */
public interface ImageLoadCallback<T> {
    /** {@code result} is the loaded resource (a {@code T}). */
    void onLoaded(Object result);

    void onFailed();
}
