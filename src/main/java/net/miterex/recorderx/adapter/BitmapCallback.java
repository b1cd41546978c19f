package net.miterex.recorderx.adapter;

import android.view.View;

import model.RecordItem;

/** Tap on a media cell of the selector: opens the item (the video in the player, the image in a viewer). */
public final class BitmapCallback implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final RecordItem record;
    public final int position;

    public BitmapCallback(RecordListAdapter adapter, RecordItem record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        record.play(adapter.activity, position);
    }
}
