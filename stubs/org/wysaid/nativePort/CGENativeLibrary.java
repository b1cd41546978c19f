/*
 * Filters pixels in Java on the CPU, one float array per channel and one full pass per command,
 * whereas the CGE library this stub imitates parses the same config strings in native code and
 * renders them with OpenGL ES, so output from this stub need not match the library's pixel for
 * pixel.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Working replacement for CGE's native filter library (org.wysaid, native, not served). It reads
 * the filter-config strings that the editor builds ("@adjust brightness 0.2 @vignette 0.4 0.7",
 * "@curve RGB(0,0)(255,255)", "@selcolor red(0.5,0,0,0)", "@adjust lut filter/x.webp", ...) and
 * applies each command in Java to the bitmap's pixels. Commands it does not know, or whose
 * arguments are not numbers, are skipped.
 */
public class CGENativeLibrary {

    /** Loads the images that a config names (the table of "@adjust lut NAME"). */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object loadImageArg;

    private static final Pattern CURVE = Pattern.compile(
            "(RGB|R|G|B)\\s*((?:\\(\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*\\)\\s*)+)");
    private static final Pattern POINT = Pattern.compile("\\(\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\)");
    private static final Pattern SELCOLOR = Pattern.compile(
            "(red|green|blue|magenta|yellow|cyan|white|black)\\s*\\(\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*,"
                    + "\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\)");

    /** Without a callback, "@adjust lut NAME" reads NAME as a file path. */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /**
     * Returns a new bitmap: {@code bmp} filtered by every command of {@code config}, mixed with the
     * original by {@code intensity} (1 = full effect). {@code bmp} is left unchanged.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (bmp == null) {
            return null;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] src = new int[w * h];
        bmp.getPixels(src, 0, w, 0, 0, w, h);
        Image img = new Image(w, h, src);
        if (config != null) {
            for (String command : config.split("@")) {
                try {
                    apply(img, command.trim());
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    // A malformed command is skipped, like the native parser does.
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(img.toPixels(src, intensity), 0, w, 0, 0, w, h);
        return result;
    }

    static void apply(Image img, String command) {
        if (command.isEmpty()) {
            return;
        }
        String[] t = command.split("\\s+");
        // Only adjust, vignette, curve, selcolor and beautify face are handled here, while CGE
        // also accepts other command families such as @blend and @style; in this stub those reach
        // the default branch and leave the image unchanged.
        switch (t[0]) {
            case "adjust":
                adjust(img, t);
                break;
            case "vignette":
                vignette(img, f(t, 1), f(t, 2));
                break;
            case "curve":
                curve(img, command.substring(5));
                break;
            case "selcolor":
                selectiveColor(img, command.substring(8));
                break;
            case "beautify":
                if (t.length > 2 && t[1].equals("face")) {
                    beautify(img, f(t, 2));
                }
                break;
            default:
                break;
        }
    }

    private static float f(String[] t, int i) {
        return Float.parseFloat(t[i]);
    }

    private static void adjust(Image img, String[] t) {
        float[] r = img.r, g = img.g, b = img.b;
        int n = r.length;
        switch (t[1]) {
            case "brightness": {
                float v = f(t, 2);
                for (int i = 0; i < n; i++) {
                    r[i] += v;
                    g[i] += v;
                    b[i] += v;
                }
                break;
            }
            case "contrast": {
                float v = f(t, 2);
                for (int i = 0; i < n; i++) {
                    r[i] = (r[i] - 0.5f) * v + 0.5f;
                    g[i] = (g[i] - 0.5f) * v + 0.5f;
                    b[i] = (b[i] - 0.5f) * v + 0.5f;
                }
                break;
            }
            case "saturation": {
                float v = f(t, 2);
                for (int i = 0; i < n; i++) {
                    float l = lum(r[i], g[i], b[i]);
                    r[i] = l + (r[i] - l) * v;
                    g[i] = l + (g[i] - l) * v;
                    b[i] = l + (b[i] - l) * v;
                }
                break;
            }
            case "exposure": {
                float v = (float) Math.pow(2, f(t, 2));
                for (int i = 0; i < n; i++) {
                    r[i] *= v;
                    g[i] *= v;
                    b[i] *= v;
                }
                break;
            }
            case "hue":
                // Rotates the chroma in YIQ space by the angle in radians.
                yiq(img, f(t, 2), 0, 0);
                break;
            case "whitebalance":
                // Temperature shifts orange/blue, tint (neutral at 1) shifts magenta/green.
                yiq(img, 0, f(t, 2) * 0.1f, (f(t, 3) - 1) * 0.05f);
                break;
            case "sharpen": {
                float v = f(t, 2) * 0.3f;
                if (v == 0) {
                    break;
                }
                float[][] ch = {r, g, b};
                for (float[] c : ch) {
                    float[] blur = boxBlur(c, img.w, img.h, 1);
                    for (int i = 0; i < n; i++) {
                        c[i] += (c[i] - blur[i]) * v;
                    }
                }
                break;
            }
            case "colorbalance": {
                float cr = f(t, 2) * 0.25f, mg = f(t, 3) * 0.25f, yb = f(t, 4) * 0.25f;
                for (int i = 0; i < n; i++) {
                    float l = clamp(lum(r[i], g[i], b[i]));
                    float mid = 4 * l * (1 - l);
                    r[i] += cr * mid;
                    g[i] += mg * mid;
                    b[i] += yb * mid;
                }
                break;
            }
            case "level": {
                float dark = f(t, 2), light = f(t, 3), gamma = f(t, 4);
                if (light <= dark || gamma <= 0) {
                    break;
                }
                float[][] ch = {r, g, b};
                for (float[] c : ch) {
                    for (int i = 0; i < n; i++) {
                        c[i] = (float) Math.pow(clamp((c[i] - dark) / (light - dark)), 1 / gamma);
                    }
                }
                break;
            }
            case "hsl":
                hsl(img, f(t, 2), f(t, 3), f(t, 4));
                break;
            case "hsv":
                hsv(img, new float[]{f(t, 2), f(t, 3), f(t, 4), f(t, 5), f(t, 6), f(t, 7)});
                break;
            case "shadowhighlight": {
                float shadow = f(t, 2) / 400f, highlight = f(t, 3) / 400f;
                for (int i = 0; i < n; i++) {
                    float l = clamp(lum(r[i], g[i], b[i]));
                    float d = shadow * (1 - l) * (1 - l) + highlight * l * l;
                    r[i] += d;
                    g[i] += d;
                    b[i] += d;
                }
                break;
            }
            case "monochrome":
                monochrome(img, new float[]{f(t, 2), f(t, 3), f(t, 4), f(t, 5), f(t, 6), f(t, 7)});
                break;
            case "lut":
                lut(img, t[2]);
                break;
            default:
                break;
        }
    }

    private static float lum(float r, float g, float b) {
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }

    static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    private static void yiq(Image img, float angle, float di, float dq) {
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float[] r = img.r, g = img.g, b = img.b;
        for (int k = 0; k < r.length; k++) {
            float y = 0.299f * r[k] + 0.587f * g[k] + 0.114f * b[k];
            float i = 0.596f * r[k] - 0.274f * g[k] - 0.322f * b[k];
            float q = 0.211f * r[k] - 0.523f * g[k] + 0.312f * b[k];
            float i2 = i * cos - q * sin + di;
            float q2 = i * sin + q * cos + dq;
            r[k] = y + 0.956f * i2 + 0.621f * q2;
            g[k] = y - 0.272f * i2 - 0.647f * q2;
            b[k] = y - 1.106f * i2 + 1.703f * q2;
        }
    }

    /** Darkens with the distance from the centre (0.5 at the sides) past low, fully at low + range. */
    private static void vignette(Image img, float low, float range) {
        for (int y = 0; y < img.h; y++) {
            float dy = (y + 0.5f) / img.h - 0.5f;
            for (int x = 0; x < img.w; x++) {
                float dx = (x + 0.5f) / img.w - 0.5f;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float keep = 1 - (range > 0 ? clamp((d - low) / range) : (d >= low ? 1 : 0));
                int i = y * img.w + x;
                img.r[i] *= keep;
                img.g[i] *= keep;
                img.b[i] *= keep;
            }
        }
    }

    /** Hue shift (-1..1 = half a turn), saturation and lightness changes (-1..1) in HSL. */
    private static void hsl(Image img, float dh, float ds, float dl) {
        float[] hsl = new float[3];
        for (int i = 0; i < img.r.length; i++) {
            toHsl(clamp(img.r[i]), clamp(img.g[i]), clamp(img.b[i]), hsl);
            hsl[0] = (hsl[0] + dh * 0.5f + 1) % 1;
            hsl[1] = toward(hsl[1], ds);
            hsl[2] = toward(hsl[2], dl);
            fromHsl(hsl, img, i);
        }
    }

    private static float toward(float v, float amount) {
        return amount > 0 ? v + (1 - v) * amount : v * (1 + amount);
    }

    /** Saturation of the red, green, blue, magenta, yellow and cyan hue ranges, each -1..1. */
    private static void hsv(Image img, float[] amounts) {
        float[] centres = {0f, 1 / 3f, 2 / 3f, 5 / 6f, 1 / 6f, 0.5f};
        float[] r = img.r, g = img.g, b = img.b;
        for (int i = 0; i < r.length; i++) {
            float cr = clamp(r[i]), cg = clamp(g[i]), cb = clamp(b[i]);
            float max = Math.max(cr, Math.max(cg, cb)), min = Math.min(cr, Math.min(cg, cb));
            if (max <= 0 || max == min) {
                continue;
            }
            float hue = hueOf(cr, cg, cb, max, min);
            float amount = 0;
            for (int k = 0; k < 6; k++) {
                float d = Math.abs(hue - centres[k]);
                d = Math.min(d, 1 - d);
                amount += Math.max(0, 1 - d * 6) * amounts[k];
            }
            float s = toward((max - min) / max, Math.max(-1, Math.min(1, amount)));
            // The value stays, the grey part follows the new saturation.
            float newMin = max * (1 - s);
            float scale = (max - newMin) / (max - min);
            r[i] = max - (max - cr) * scale;
            g[i] = max - (max - cg) * scale;
            b[i] = max - (max - cb) * scale;
        }
    }

    private static float hueOf(float r, float g, float b, float max, float min) {
        float d = max - min;
        float h;
        if (max == r) {
            h = (g - b) / d;
        } else if (max == g) {
            h = 2 + (b - r) / d;
        } else {
            h = 4 + (r - g) / d;
        }
        h /= 6;
        return h < 0 ? h + 1 : h;
    }

    private static void toHsl(float r, float g, float b, float[] out) {
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2;
        if (max == min) {
            out[0] = 0;
            out[1] = 0;
        } else {
            float d = max - min;
            out[1] = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            out[0] = hueOf(r, g, b, max, min);
        }
        out[2] = l;
    }

    private static void fromHsl(float[] hsl, Image img, int i) {
        float h = hsl[0], s = hsl[1], l = hsl[2];
        if (s == 0) {
            img.r[i] = img.g[i] = img.b[i] = l;
            return;
        }
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        img.r[i] = hueToRgb(p, q, h + 1 / 3f);
        img.g[i] = hueToRgb(p, q, h);
        img.b[i] = hueToRgb(p, q, h - 1 / 3f);
    }

    private static float hueToRgb(float p, float q, float t) {
        if (t < 0) {
            t += 1;
        }
        if (t > 1) {
            t -= 1;
        }
        if (t < 1 / 6f) {
            return p + (q - p) * 6 * t;
        }
        if (t < 0.5f) {
            return q;
        }
        if (t < 2 / 3f) {
            return p + (q - p) * (2 / 3f - t) * 6;
        }
        return p;
    }

    /**
     * Black and white with a weight for red, green, blue, cyan, magenta and yellow: the grey is the
     * lowest channel, plus the part shared by the two highest times their mixed colour's weight,
     * plus the part of the highest alone times its weight.
     */
    private static void monochrome(Image img, float[] w) {
        float[] r = img.r, g = img.g, b = img.b;
        for (int i = 0; i < r.length; i++) {
            float cr = clamp(r[i]), cg = clamp(g[i]), cb = clamp(b[i]);
            float grey;
            if (cr >= cg && cg >= cb) {
                grey = cb + (cg - cb) * w[5] + (cr - cg) * w[0];
            } else if (cr >= cb && cb >= cg) {
                grey = cg + (cb - cg) * w[4] + (cr - cb) * w[0];
            } else if (cg >= cr && cr >= cb) {
                grey = cb + (cr - cb) * w[5] + (cg - cr) * w[1];
            } else if (cg >= cb && cb >= cr) {
                grey = cr + (cb - cr) * w[3] + (cg - cb) * w[1];
            } else if (cb >= cr && cr >= cg) {
                grey = cg + (cr - cg) * w[4] + (cb - cr) * w[2];
            } else {
                grey = cr + (cg - cr) * w[3] + (cb - cg) * w[2];
            }
            r[i] = g[i] = b[i] = grey;
        }
    }

    /** Channel curves ("R(x,y)(x,y) G(..) B(..)") first, then the composite "RGB" curve. */
    private static void curve(Image img, String args) {
        float[] red = null, green = null, blue = null, all = null;
        Matcher m = CURVE.matcher(args);
        while (m.find()) {
            float[] table = curveTable(m.group(2));
            if (table == null) {
                continue;
            }
            switch (m.group(1)) {
                case "R":
                    red = table;
                    break;
                case "G":
                    green = table;
                    break;
                case "B":
                    blue = table;
                    break;
                default:
                    all = table;
                    break;
            }
        }
        mapChannel(img.r, red, all);
        mapChannel(img.g, green, all);
        mapChannel(img.b, blue, all);
    }

    private static void mapChannel(float[] c, float[] table, float[] all) {
        for (int i = 0; i < c.length; i++) {
            float v = c[i];
            if (table != null) {
                v = lookup(table, v);
            }
            if (all != null) {
                v = lookup(all, v);
            }
            c[i] = v;
        }
    }

    private static float lookup(float[] table, float v) {
        float x = clamp(v) * 255;
        int i = Math.min(254, (int) x);
        float f = x - i;
        return table[i] + (table[i + 1] - table[i]) * f;
    }

    /** 256 outputs (0..1) of a monotone cubic curve through the points (0..255), or null. */
    static float[] curveTable(String points) {
        List<float[]> list = new ArrayList<>();
        Matcher m = POINT.matcher(points);
        while (m.find()) {
            list.add(new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))});
        }
        list.sort((p, q) -> Float.compare(p[0], q[0]));
        // Points with the same x: the last one counts.
        List<float[]> pts = new ArrayList<>();
        for (float[] p : list) {
            if (!pts.isEmpty() && pts.get(pts.size() - 1)[0] == p[0]) {
                pts.set(pts.size() - 1, p);
            } else {
                pts.add(p);
            }
        }
        int n = pts.size();
        if (n < 2) {
            return null;
        }
        float[] xs = new float[n], ys = new float[n], d = new float[n - 1], m2 = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = pts.get(i)[0];
            ys[i] = pts.get(i)[1];
        }
        for (int i = 0; i < n - 1; i++) {
            d[i] = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]);
        }
        m2[0] = d[0];
        m2[n - 1] = d[n - 2];
        for (int i = 1; i < n - 1; i++) {
            m2[i] = d[i - 1] * d[i] <= 0 ? 0 : (d[i - 1] + d[i]) / 2;
        }
        for (int i = 0; i < n - 1; i++) {
            if (d[i] == 0) {
                m2[i] = 0;
                m2[i + 1] = 0;
            } else {
                float a = m2[i] / d[i], b = m2[i + 1] / d[i], s = a * a + b * b;
                if (s > 9) {
                    float tau = 3 / (float) Math.sqrt(s);
                    m2[i] = tau * a * d[i];
                    m2[i + 1] = tau * b * d[i];
                }
            }
        }
        float[] table = new float[256];
        int seg = 0;
        for (int x = 0; x < 256; x++) {
            float y;
            if (x <= xs[0]) {
                y = ys[0];
            } else if (x >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                while (x > xs[seg + 1]) {
                    seg++;
                }
                float hgt = xs[seg + 1] - xs[seg];
                float t = (x - xs[seg]) / hgt;
                float t2 = t * t, t3 = t2 * t;
                y = (2 * t3 - 3 * t2 + 1) * ys[seg] + (t3 - 2 * t2 + t) * hgt * m2[seg]
                        + (-2 * t3 + 3 * t2) * ys[seg + 1] + (t3 - t2) * hgt * m2[seg + 1];
            }
            table[x] = clamp(y / 255f);
        }
        return table;
    }

    /**
     * "@selcolor red(c,m,y,k) ...": each named colour range takes cyan, magenta, yellow and black
     * away from (positive) or adds them to (negative) the pixels in proportion to how much they
     * belong to the range.
     */
    private static void selectiveColor(Image img, String args) {
        List<Object[]> ranges = new ArrayList<>();
        Matcher m = SELCOLOR.matcher(args);
        while (m.find()) {
            ranges.add(new Object[]{m.group(1), new float[]{Float.parseFloat(m.group(2)),
                    Float.parseFloat(m.group(3)), Float.parseFloat(m.group(4)), Float.parseFloat(m.group(5))}});
        }
        float[] r = img.r, g = img.g, b = img.b;
        for (int i = 0; i < r.length; i++) {
            float cr = clamp(r[i]), cg = clamp(g[i]), cb = clamp(b[i]);
            float[] s = {cr, cg, cb};
            Arrays.sort(s);
            float min = s[0], mid = s[1], max = s[2];
            float dr = 0, dg = 0, db = 0;
            for (Object[] range : ranges) {
                float w = rangeWeight((String) range[0], cr, cg, cb, min, mid, max);
                if (w <= 0) {
                    continue;
                }
                float[] a = (float[]) range[1];
                dr -= w * (a[0] + a[3]);
                dg -= w * (a[1] + a[3]);
                db -= w * (a[2] + a[3]);
            }
            r[i] = cr + dr;
            g[i] = cg + dg;
            b[i] = cb + db;
        }
    }

    private static float rangeWeight(String name, float r, float g, float b, float min, float mid, float max) {
        switch (name) {
            case "red":
                return r == max ? max - mid : 0;
            case "green":
                return g == max ? max - mid : 0;
            case "blue":
                return b == max ? max - mid : 0;
            case "cyan":
                return r == min ? mid - min : 0;
            case "magenta":
                return g == min ? mid - min : 0;
            case "yellow":
                return b == min ? mid - min : 0;
            case "white":
                return min > 0.5f ? (min - 0.5f) * 2 : 0;
            default:
                return max < 0.5f ? (0.5f - max) * 2 : 0;
        }
    }

    /** Skin smoothing: a blur mixed in where it differs little from the pixel (flat areas). */
    private static void beautify(Image img, float intensity) {
        int radius = Math.max(1, Math.max(img.w, img.h) / 200);
        float[][] ch = {img.r, img.g, img.b};
        float[][] blurred = new float[3][];
        for (int k = 0; k < 3; k++) {
            blurred[k] = boxBlur(ch[k], img.w, img.h, radius);
        }
        for (int i = 0; i < img.r.length; i++) {
            float diff = Math.abs(img.r[i] - blurred[0][i]) + Math.abs(img.g[i] - blurred[1][i])
                    + Math.abs(img.b[i] - blurred[2][i]);
            float mix = clamp(intensity) * clamp(1 - diff * 3);
            for (int k = 0; k < 3; k++) {
                ch[k][i] += (blurred[k][i] - ch[k][i]) * mix;
            }
        }
    }

    /** A colour look-up table: 8 tiles a row, each tile (width / 8 square) one blue level. */
    private static void lut(Image img, String name) {
        Bitmap table = loadImageCallback != null
                ? loadImageCallback.loadImage(name, loadImageArg) : BitmapFactory.decodeFile(name);
        if (table == null) {
            return;
        }
        int tw = table.getWidth();
        int th = table.getHeight();
        int size = tw / 8;
        if (size < 2 || th < ((size + 7) / 8) * size) {
            return;
        }
        int[] px = new int[tw * th];
        table.getPixels(px, 0, tw, 0, 0, tw, th);
        if (loadImageCallback != null) {
            loadImageCallback.loadImageOK(table, loadImageArg);
        }
        float[] out = new float[3];
        float[] lo = new float[3];
        for (int i = 0; i < img.r.length; i++) {
            float bz = clamp(img.b[i]) * (size - 1);
            int b0 = (int) bz;
            int b1 = Math.min(size - 1, b0 + 1);
            float fb = bz - b0;
            sampleTile(px, tw, size, b0, clamp(img.r[i]), clamp(img.g[i]), lo);
            sampleTile(px, tw, size, b1, clamp(img.r[i]), clamp(img.g[i]), out);
            img.r[i] = lo[0] + (out[0] - lo[0]) * fb;
            img.g[i] = lo[1] + (out[1] - lo[1]) * fb;
            img.b[i] = lo[2] + (out[2] - lo[2]) * fb;
        }
    }

    private static void sampleTile(int[] px, int tw, int size, int tile, float r, float g, float[] out) {
        float x = r * (size - 1);
        float y = g * (size - 1);
        int x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(size - 1, x0 + 1), y1 = Math.min(size - 1, y0 + 1);
        float fx = x - x0, fy = y - y0;
        int ox = (tile % 8) * size, oy = (tile / 8) * size;
        int p00 = px[(oy + y0) * tw + ox + x0], p10 = px[(oy + y0) * tw + ox + x1];
        int p01 = px[(oy + y1) * tw + ox + x0], p11 = px[(oy + y1) * tw + ox + x1];
        for (int k = 0; k < 3; k++) {
            int shift = 16 - 8 * k;
            float top = ((p00 >> shift) & 0xff) * (1 - fx) + ((p10 >> shift) & 0xff) * fx;
            float bottom = ((p01 >> shift) & 0xff) * (1 - fx) + ((p11 >> shift) & 0xff) * fx;
            out[k] = (top * (1 - fy) + bottom * fy) / 255f;
        }
    }

    /** Separable box blur of one channel, edges clamped. */
    static float[] boxBlur(float[] c, int w, int h, int radius) {
        float[] tmp = new float[c.length];
        float[] out = new float[c.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    sum += c[y * w + Math.max(0, Math.min(w - 1, x + k))];
                }
                tmp[y * w + x] = sum / (2 * radius + 1);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    sum += tmp[Math.max(0, Math.min(h - 1, y + k)) * w + x];
                }
                out[y * w + x] = sum / (2 * radius + 1);
            }
        }
        return out;
    }

    /** The colour channels of a bitmap as 0..1 floats; values may leave that range between steps. */
    static final class Image {
        final int w;
        final int h;
        final float[] r;
        final float[] g;
        final float[] b;

        Image(int w, int h, int[] argb) {
            this.w = w;
            this.h = h;
            r = new float[argb.length];
            g = new float[argb.length];
            b = new float[argb.length];
            for (int i = 0; i < argb.length; i++) {
                r[i] = ((argb[i] >> 16) & 0xff) / 255f;
                g[i] = ((argb[i] >> 8) & 0xff) / 255f;
                b[i] = (argb[i] & 0xff) / 255f;
            }
        }

        /** Packs the channels, mixed with {@code src} by {@code intensity}; alpha is kept. */
        int[] toPixels(int[] src, float intensity) {
            int[] out = new int[src.length];
            for (int i = 0; i < src.length; i++) {
                int s = src[i];
                out[i] = (s & 0xff000000)
                        | (mix((s >> 16) & 0xff, r[i], intensity) << 16)
                        | (mix((s >> 8) & 0xff, g[i], intensity) << 8)
                        | mix(s & 0xff, b[i], intensity);
            }
            return out;
        }

        private static int mix(int original, float filtered, float intensity) {
            float v = original + (clamp(filtered) * 255f - original) * intensity;
            return Math.max(0, Math.min(255, Math.round(v)));
        }
    }
}
