/*
 * Holds the whole LUT filter catalogue as one public static array of LutFilter entries, each
 * pairing an asset path string with a short label. Code that builds a picker or looks up a filter
 * by position reads PRESETS directly, so the array order is the order users see and the index that
 * callers store. Entry 0 is the "none" entry with an empty asset path, and the family series
 * follow in the order listed, each numbered from 1. Some series draw on more than one asset stem,
 * for example CL-3 from chill_1 and LM-6 from land_1, so a label cannot be derived from its file
 * name. Both the array slots and the fields of each entry can be changed at runtime, and any such
 * change is seen by every user of PRESETS.
 */
package app.lut;

/**
 * Central list of the LUT filter presets.
 * <p>
 * Filters are grouped by family prefix:
 * <ul>
 *   <li>BG — bright</li>
 *   <li>CL — color, chill, code</li>
 *   <li>CB — cube</li>
 *   <li>VT — vintage</li>
 *   <li>TN — tone</li>
 *   <li>ER — euro</li>
 *   <li>FL — film, fade</li>
 *   <li>FJ — fuji</li>
 *   <li>BW — black &amp; white</li>
 *   <li>KD — kodak</li>
 *   <li>LG — legacy</li>
 *   <li>LM — lomo, land, light</li>
 *   <li>ST — smooth</li>
 *   <li>MD — mood</li>
 *   <li>MV — movie</li>
 *   <li>NR — normal</li>
 *   <li>CD — cold</li>
 *   <li>PT — palette</li>
 *   <li>PRO — pro</li>
 *   <li>RT — retro</li>
 * </ul>
 */
public final class LutFilterPresets {

    /** A single LUT filter preset. */
    public static final class LutFilter {
        /** Asset path of the LUT image; empty for no filter. */
        public String assetPath;
        /** Short display label, e.g. "BG-1". */
        public String label;

        /**
         * Stores both values exactly as given, with no checks, so a null or empty argument reaches
         * every reader of the preset unchanged.
         */
        public LutFilter(String assetPath, String label) {
            // Each preset entry stores its path with the "@adjust lut filter/" prefix already
            // attached, so readers receive the full string and do not build it themselves.
            this.assetPath = assetPath;
            // Each label is the family prefix plus a 1-based number within that series, for
            // example "CD-16" for the last cold entry; the entry at index 0 uses "none" instead.
            this.label = label;
        }
    }

    /**
     * All LUT filter presets.
     * "none" (no filter) is first.
     */
    public static final LutFilter[] PRESETS = {
        new LutFilter("", "none"),

        // ── BG Series (Bright) ────────────────────────────────
        new LutFilter("@adjust lut filter/bright_1.webp", "BG-1"),
        new LutFilter("@adjust lut filter/bright_2.webp", "BG-2"),
        new LutFilter("@adjust lut filter/bright_3.webp", "BG-3"),
        new LutFilter("@adjust lut filter/bright_4.webp", "BG-4"),

        // ── CL Series (Color / Chill / Code) ──────────────────
        new LutFilter("@adjust lut filter/color_1.webp", "CL-1"),
        new LutFilter("@adjust lut filter/color_2.webp", "CL-2"),
        new LutFilter("@adjust lut filter/chill_1.webp", "CL-3"),
        new LutFilter("@adjust lut filter/code_1.webp", "CL-4"),

        // ── CB Series (Cube) ──────────────────────────────────
        new LutFilter("@adjust lut filter/cube_1.webp", "CB-1"),
        new LutFilter("@adjust lut filter/cube_2.webp", "CB-2"),
        new LutFilter("@adjust lut filter/cube_3.webp", "CB-3"),
        new LutFilter("@adjust lut filter/cube_4.webp", "CB-4"),
        new LutFilter("@adjust lut filter/cube_5.webp", "CB-5"),
        new LutFilter("@adjust lut filter/cube_6.webp", "CB-6"),
        new LutFilter("@adjust lut filter/cube_7.webp", "CB-7"),
        new LutFilter("@adjust lut filter/cube_8.webp", "CB-8"),
        new LutFilter("@adjust lut filter/cube_9.webp", "CB-9"),
        new LutFilter("@adjust lut filter/cube_10.webp", "CB-10"),

        // ── VT Series (Vintage) ───────────────────────────────
        new LutFilter("@adjust lut filter/vintage_1.webp", "VT-1"),
        new LutFilter("@adjust lut filter/vintage_2.webp", "VT-2"),
        new LutFilter("@adjust lut filter/vintage_3.webp", "VT-3"),

        // ── TN Series (Tone) ──────────────────────────────────
        new LutFilter("@adjust lut filter/tone_1.webp", "TN-1"),
        new LutFilter("@adjust lut filter/tone_2.webp", "TN-2"),
        new LutFilter("@adjust lut filter/tone_3.webp", "TN-3"),
        new LutFilter("@adjust lut filter/tone_4.webp", "TN-4"),
        new LutFilter("@adjust lut filter/tone_5.webp", "TN-5"),
        new LutFilter("@adjust lut filter/tone_6.webp", "TN-6"),
        new LutFilter("@adjust lut filter/tone_7.webp", "TN-7"),
        new LutFilter("@adjust lut filter/tone_8.webp", "TN-8"),
        new LutFilter("@adjust lut filter/tone_9.webp", "TN-9"),
        new LutFilter("@adjust lut filter/tone_10.webp", "TN-10"),
        new LutFilter("@adjust lut filter/tone_11.webp", "TN-11"),
        new LutFilter("@adjust lut filter/tone_12.webp", "TN-12"),

        // ── ER Series (Euro) ──────────────────────────────────
        new LutFilter("@adjust lut filter/euro_1.webp", "ER-1"),
        new LutFilter("@adjust lut filter/euro_2.webp", "ER-2"),
        new LutFilter("@adjust lut filter/euro_3.webp", "ER-3"),
        new LutFilter("@adjust lut filter/euro_4.webp", "ER-4"),
        new LutFilter("@adjust lut filter/euro_5.webp", "ER-5"),
        new LutFilter("@adjust lut filter/euro_6.webp", "ER-6"),

        // ── FL / FJ Series (Film / Fuji) ──────────────────────
        new LutFilter("@adjust lut filter/film_1.webp", "FL-1"),
        new LutFilter("@adjust lut filter/film_2.webp", "FL-2"),
        new LutFilter("@adjust lut filter/film_3.webp", "FL-3"),
        new LutFilter("@adjust lut filter/film_4.webp", "FL-4"),
        new LutFilter("@adjust lut filter/film_5.webp", "FL-5"),
        new LutFilter("@adjust lut filter/film_6.webp", "FL-6"),
        new LutFilter("@adjust lut filter/fade_1.webp", "FL-7"),
        new LutFilter("@adjust lut filter/fuji_1.webp", "FJ-1"),
        new LutFilter("@adjust lut filter/fuji_2.webp", "FJ-2"),
        new LutFilter("@adjust lut filter/fuji_3.webp", "FJ-3"),
        new LutFilter("@adjust lut filter/fuji_4.webp", "FJ-4"),
        new LutFilter("@adjust lut filter/fuji_5.webp", "FJ-5"),
        new LutFilter("@adjust lut filter/fuji_6.webp", "FJ-6"),
        new LutFilter("@adjust lut filter/fuji_7.webp", "FJ-7"),
        new LutFilter("@adjust lut filter/fuji_8.webp", "FJ-8"),
        new LutFilter("@adjust lut filter/fuji_9.webp", "FJ-9"),
        new LutFilter("@adjust lut filter/fuji_10.webp", "FJ-10"),
        new LutFilter("@adjust lut filter/fuji_11.webp", "FJ-11"),
        new LutFilter("@adjust lut filter/fuji_12.webp", "FJ-12"),

        // ── BW Series (Black & White) ─────────────────────────
        new LutFilter("@adjust lut filter/bw_1.webp", "BW-1"),
        new LutFilter("@adjust lut filter/bw_2.webp", "BW-2"),
        new LutFilter("@adjust lut filter/bw_3.webp", "BW-3"),
        new LutFilter("@adjust lut filter/bw_4.webp", "BW-4"),
        new LutFilter("@adjust lut filter/bw_5.webp", "BW-5"),
        new LutFilter("@adjust lut filter/bw_6.webp", "BW-6"),

        // ── KD Series (Kodak) ─────────────────────────────────
        new LutFilter("@adjust lut filter/kodak_1.webp", "KD-1"),
        new LutFilter("@adjust lut filter/kodak_2.webp", "KD-2"),
        new LutFilter("@adjust lut filter/kodak_3.webp", "KD-3"),
        new LutFilter("@adjust lut filter/kodak_4.webp", "KD-4"),
        new LutFilter("@adjust lut filter/kodak_5.webp", "KD-5"),
        new LutFilter("@adjust lut filter/kodak_6.webp", "KD-6"),
        new LutFilter("@adjust lut filter/kodak_7.webp", "KD-7"),
        new LutFilter("@adjust lut filter/kodak_8.webp", "KD-8"),
        new LutFilter("@adjust lut filter/kodak_9.webp", "KD-9"),

        // ── LG Series (Legacy) ────────────────────────────────
        new LutFilter("@adjust lut filter/legacy_1.webp", "LG-1"),
        new LutFilter("@adjust lut filter/legacy_2.webp", "LG-2"),
        new LutFilter("@adjust lut filter/legacy_3.webp", "LG-3"),
        new LutFilter("@adjust lut filter/legacy_3.webp", "LG-4"),
        new LutFilter("@adjust lut filter/legacy_5.webp", "LG-5"),
        new LutFilter("@adjust lut filter/legacy_6.webp", "LG-6"),
        new LutFilter("@adjust lut filter/legacy_7.webp", "LG-7"),
        new LutFilter("@adjust lut filter/legacy_8.webp", "LG-8"),
        new LutFilter("@adjust lut filter/legacy_9.webp", "LG-9"),
        new LutFilter("@adjust lut filter/legacy_10.webp", "LG-10"),
        new LutFilter("@adjust lut filter/legacy_11.webp", "LG-11"),
        new LutFilter("@adjust lut filter/legacy_12.webp", "LG-12"),
        new LutFilter("@adjust lut filter/legacy_13.webp", "LG-13"),
        new LutFilter("@adjust lut filter/legacy_14.webp", "LG-14"),
        new LutFilter("@adjust lut filter/legacy_15.webp", "LG-15"),
        new LutFilter("@adjust lut filter/legacy_16.webp", "LG-16"),
        new LutFilter("@adjust lut filter/legacy_17.webp", "LG-17"),
        new LutFilter("@adjust lut filter/legacy_18.webp", "LG-18"),
        new LutFilter("@adjust lut filter/legacy_19.webp", "LG-19"),
        new LutFilter("@adjust lut filter/legacy_20.webp", "LG-20"),

        // ── LM Series (Lomo / Land / Light) ───────────────────
        new LutFilter("@adjust lut filter/lomo_1.webp", "LM-1"),
        new LutFilter("@adjust lut filter/lomo_2.webp", "LM-2"),
        new LutFilter("@adjust lut filter/lomo_3.webp", "LM-3"),
        new LutFilter("@adjust lut filter/lomo_4.webp", "LM-4"),
        new LutFilter("@adjust lut filter/lomo_5.webp", "LM-5"),
        new LutFilter("@adjust lut filter/land_1.webp", "LM-6"),
        new LutFilter("@adjust lut filter/light_1.webp", "LM-7"),

        // ── ST Series (Smooth) ────────────────────────────────
        new LutFilter("@adjust lut filter/smooth_1.webp", "ST-1"),
        new LutFilter("@adjust lut filter/smooth_2.webp", "ST-2"),
        new LutFilter("@adjust lut filter/smooth_3.webp", "ST-3"),
        new LutFilter("@adjust lut filter/smooth_4.webp", "ST-4"),
        new LutFilter("@adjust lut filter/smooth_5.webp", "ST-5"),
        new LutFilter("@adjust lut filter/smooth_6.webp", "ST-6"),
        new LutFilter("@adjust lut filter/smooth_7.webp", "ST-7"),
        new LutFilter("@adjust lut filter/smooth_8.webp", "ST-8"),
        new LutFilter("@adjust lut filter/smooth_9.webp", "ST-9"),

        // ── MD Series (Mood) ──────────────────────────────────
        new LutFilter("@adjust lut filter/mood_1.webp", "MD-1"),
        new LutFilter("@adjust lut filter/mood_2.webp", "MD-2"),
        new LutFilter("@adjust lut filter/mood_3.webp", "MD-3"),
        new LutFilter("@adjust lut filter/mood_4.webp", "MD-4"),
        new LutFilter("@adjust lut filter/mood_5.webp", "MD-5"),
        new LutFilter("@adjust lut filter/mood_6.webp", "MD-6"),
        new LutFilter("@adjust lut filter/mood_7.webp", "MD-7"),

        // ── MV Series (Movie) ─────────────────────────────────
        new LutFilter("@adjust lut filter/movie_1.webp", "MV-1"),
        new LutFilter("@adjust lut filter/movie_2.webp", "MV-2"),
        new LutFilter("@adjust lut filter/movie_3.webp", "MV-3"),
        new LutFilter("@adjust lut filter/movie_4.webp", "MV-4"),
        new LutFilter("@adjust lut filter/movie_5.webp", "MV-5"),

        // ── NR Series (Normal) ────────────────────────────────
        new LutFilter("@adjust lut filter/normal_1.webp", "NR-1"),
        new LutFilter("@adjust lut filter/normal_2.webp", "NR-2"),
        new LutFilter("@adjust lut filter/normal_3.webp", "NR-3"),
        new LutFilter("@adjust lut filter/normal_4.webp", "NR-4"),
        new LutFilter("@adjust lut filter/normal_5.webp", "NR-5"),
        new LutFilter("@adjust lut filter/normal_6.webp", "NR-6"),
        new LutFilter("@adjust lut filter/normal_7.webp", "NR-7"),
        new LutFilter("@adjust lut filter/normal_8.webp", "NR-8"),
        new LutFilter("@adjust lut filter/normal_9.webp", "NR-9"),
        new LutFilter("@adjust lut filter/normal_10.webp", "NR-10"),
        new LutFilter("@adjust lut filter/normal_11.webp", "NR-11"),

        // ── CD Series (Cold) ──────────────────────────────────
        new LutFilter("@adjust lut filter/cold_1.webp", "CD-1"),
        new LutFilter("@adjust lut filter/cold_2.webp", "CD-2"),
        new LutFilter("@adjust lut filter/cold_3.webp", "CD-3"),
        new LutFilter("@adjust lut filter/cold_4.webp", "CD-4"),
        new LutFilter("@adjust lut filter/cold_5.webp", "CD-5"),
        new LutFilter("@adjust lut filter/cold_6.webp", "CD-6"),
        new LutFilter("@adjust lut filter/cold_7.webp", "CD-7"),
        new LutFilter("@adjust lut filter/cold_8.webp", "CD-8"),
        new LutFilter("@adjust lut filter/cold_9.webp", "CD-9"),
        new LutFilter("@adjust lut filter/cold_10.webp", "CD-10"),
        new LutFilter("@adjust lut filter/cold_11.webp", "CD-11"),
        new LutFilter("@adjust lut filter/cold_12.webp", "CD-12"),
        new LutFilter("@adjust lut filter/cold_13.webp", "CD-13"),
        new LutFilter("@adjust lut filter/cold_14.webp", "CD-14"),
        new LutFilter("@adjust lut filter/cold_15.webp", "CD-15"),
        new LutFilter("@adjust lut filter/cold_16.webp", "CD-16"),

        // ── PT Series (Palette) ───────────────────────────────
        new LutFilter("@adjust lut filter/palette_1.webp", "PT-1"),
        new LutFilter("@adjust lut filter/palette_2.webp", "PT-2"),
        new LutFilter("@adjust lut filter/palette_3.webp", "PT-3"),
        new LutFilter("@adjust lut filter/palette_4.webp", "PT-4"),
        new LutFilter("@adjust lut filter/palette_5.webp", "PT-5"),
        new LutFilter("@adjust lut filter/palette_6.webp", "PT-6"),
        new LutFilter("@adjust lut filter/palette_7.webp", "PT-7"),
        new LutFilter("@adjust lut filter/palette_8.webp", "PT-8"),
        new LutFilter("@adjust lut filter/palette_9.webp", "PT-9"),
        new LutFilter("@adjust lut filter/palette_10.webp", "PT-10"),

        // ── PRO Series (Pro) ──────────────────────────────────
        new LutFilter("@adjust lut filter/pro_1.webp", "PRO-1"),
        new LutFilter("@adjust lut filter/pro_2.webp", "PRO-2"),
        new LutFilter("@adjust lut filter/pro_3.webp", "PRO-3"),
        new LutFilter("@adjust lut filter/pro_4.webp", "PRO-4"),
        new LutFilter("@adjust lut filter/pro_5.webp", "PRO-5"),
        new LutFilter("@adjust lut filter/pro_6.webp", "PRO-6"),
        new LutFilter("@adjust lut filter/pro_7.webp", "PRO-7"),
        new LutFilter("@adjust lut filter/pro_8.webp", "PRO-8"),
        new LutFilter("@adjust lut filter/pro_9.webp", "PRO-9"),
        new LutFilter("@adjust lut filter/pro_10.webp", "PRO-10"),
        new LutFilter("@adjust lut filter/pro_11.webp", "PRO-11"),
        new LutFilter("@adjust lut filter/pro_12.webp", "PRO-12"),
        new LutFilter("@adjust lut filter/pro_13.webp", "PRO-13"),
        new LutFilter("@adjust lut filter/pro_14.webp", "PRO-14"),
        new LutFilter("@adjust lut filter/pro_15.webp", "PRO-15"),

        // ── RT Series (Retro) ─────────────────────────────────
        new LutFilter("@adjust lut filter/retro_1.webp", "RT-1"),
        new LutFilter("@adjust lut filter/retro_2.webp", "RT-2"),
        new LutFilter("@adjust lut filter/retro_3.webp", "RT-3"),
        new LutFilter("@adjust lut filter/retro_4.webp", "RT-4"),
        new LutFilter("@adjust lut filter/retro_5.webp", "RT-5"),
        new LutFilter("@adjust lut filter/retro_6.webp", "RT-6"),
        new LutFilter("@adjust lut filter/retro_7.webp", "RT-7"),
        new LutFilter("@adjust lut filter/retro_8.webp", "RT-8"),
        new LutFilter("@adjust lut filter/retro_9.webp", "RT-9"),
        new LutFilter("@adjust lut filter/retro_10.webp", "RT-10"),
    };
}
