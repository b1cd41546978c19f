/*
 * Replaces the VideoProcessor library (com.hw.videoprocessor), which no registry serves.
 * Working replacement: the progress callback of a compression.
 */
package com.hw.videoprocessor.util;

/** Receives the progress of a video processing run. */
public interface VideoProgressListener {
    /** {@code progress} goes from 0 to 1. */
    void onProgress(float progress);
}
