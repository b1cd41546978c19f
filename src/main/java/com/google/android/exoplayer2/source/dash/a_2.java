/*
 * Declares a DASH chunk-source type with two extra methods and a nested factory type. The
 * factory's only method takes a manifest with a period index and adaptation-set indices, a track
 * selection and track type, an elapsed-realtime offset in milliseconds, an event-message flag,
 * caption formats, an emsg callback, a transfer listener and a player id, and returns an a_2.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.analytics.PlayerId;

import com.google.android.exoplayer2.source.chunk.ChunkSource;

/**
 * Extends ChunkSource, so anything built by the nested factory must also meet the ChunkSource contract.
 */
public interface a_2 extends ChunkSource {

    interface a_3 {
        a_2 a(LoaderErrorThrower loaderErrorThrower, com.google.android.exoplayer2.source.dash.manifest.DashManifest dashManifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, ExoTrackSelection trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgCallback, TransferListener transferListener, PlayerId playerId);
    }

    void c(ExoTrackSelection trackSelection);

    void g(com.google.android.exoplayer2.source.dash.manifest.DashManifest dashManifest, int periodIndex);
}
