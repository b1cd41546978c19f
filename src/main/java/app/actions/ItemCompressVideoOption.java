/*
 * Holds one video's compression settings: a target width and height, a quality that starts at 100
 * and an audio-off flag that starts false. Equality and hashing are by value over all five fields.
 */
package app.actions;

import checks.Preconditions;

public final class ItemCompressVideoOption {

    public boolean disableAudio;
    public VideoItem video;
    public int quality;
    public int width;
    public int height;


    public ItemCompressVideoOption(VideoItem video, int width, int height) {
        this.video = video;
        this.disableAudio = false;
        this.quality = 100;
        this.width  = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ItemCompressVideoOption(video=" + this.video + ", disableAudio=" + this.disableAudio + ", quality=" + this.quality + ", width=" + this.width + ", height=" + this.height + ')';
    }

    @Override
    public int hashCode() {
        // Hashing starts from video.hashCode(), so video must be non-null or this throws
        // NullPointerException.
        int results = this.video.hashCode();
        // Each step multiplies by 31 and adds the next field, with the boolean counting as 1 or 0.
        results = results * 31 + (disableAudio ? 1 : 0);
        results = results * 31 + Integer.hashCode(this.quality);
        results = results * 31 + Integer.hashCode(this.width);
        results = results * 31 + Integer.hashCode(this.height);
        return results;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemCompressVideoOption)) {
            return false;
        }
        ItemCompressVideoOption item = (ItemCompressVideoOption) other;
        // video is compared through Preconditions.areEqual and the four primitive fields by ==.
        // The first mismatch returns false.
        if (!Preconditions.areEqual(this.video, item.video)) {
            return false;
        }
        if (this.disableAudio != item.disableAudio) {
            return false;
        }
        if (this.quality != item.quality) {
            return false;
        }
        if (this.width != item.width) {
            return false;
        }
        return this.height == item.height;
    }
}
