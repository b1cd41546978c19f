package com.google.android.exoplayer2.source.dash;

import j8.q;

import java.util.List;

import l8.d0_2;
import l8.j0_2;

import n6.c1_2;

import o6.e1_2;

import r7.h_2;

/**
 * Extends h_2, so anything built by the nested factory must also meet the h_2 contract.
 */
public interface a_2 extends h_2 {

    interface a_3 {
        a_2 a(d0_2 loaderErrorThrower, t7.c_2 dashManifest, s7.b_2 baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices, q trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List<c1_2> closedCaptionFormats, d_2.c_2 playerEmsgCallback, j0_2 cmcdConfiguration, e1_2 playerId);
    }

    void c(q trackSelection);

    void g(t7.c_2 dashManifest, int periodIndex);
}
