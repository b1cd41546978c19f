package codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** Finds the device's encoders for a media type. */
public final class CodecUtils {

    private CodecUtils() {
    }

    /** The encoders that take {@code mimeType}, in the order the device lists them. */
    public static MediaCodecInfo[] findCodecs(String mimeType) {
        List<MediaCodecInfo> found = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    found.add(info);
                    break;
                }
            }
        }
        return found.toArray(new MediaCodecInfo[0]);
    }

    /** Throws when no encoder for {@code mimeType} was found. */
    public static void requireCodecs(MediaCodecInfo[] codecs, String mimeType) {
        if (codecs == null || codecs.length == 0) {
            throw new IllegalStateException("No encoder for " + mimeType);
        }
    }
}
