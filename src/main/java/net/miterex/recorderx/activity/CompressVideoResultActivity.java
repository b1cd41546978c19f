package net.miterex.recorderx.activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.actions.CommonCompressVideoOption;
import app.actions.CompressVideoResult;
import app.base.BaseProgressActivity;

/**
 * Results screen for video compression: compresses the videos chosen on CompressVideoOptionsActivity
 * one after another and lists the results, which can be played or saved next to the originals.
 */
public final class CompressVideoResultActivity extends BaseProgressActivity {

    public static final Companion companion = new Companion();
    /** The videos to compress (ItemCompressVideoOption), handed over by the options screen. */
    public static final ArrayList sessionItems = new ArrayList();
    /** The options common to every video, handed over by the options screen. */
    public static CommonCompressVideoOption sharedConfig;
    /** One result per video, in the order of sessionItems. */
    public final ArrayList<CompressVideoResult> results = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    public static final class Companion {
    }

    public static void showResult(CompressVideoResultActivity activity) {
        throw new UnsupportedOperationException("not joined yet [C7]");
    }
}
