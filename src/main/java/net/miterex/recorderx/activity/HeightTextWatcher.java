package net.miterex.recorderx.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.actions.ItemCompressVideoOption;

/**
 * Height field of a video compression row: stores the typed height and, while the row's
 * resolution box is checked, fills in the width that keeps the aspect ratio (width / height).
 */
public final class HeightTextWatcher implements TextWatcher {
    public final CompressVideoOptionsActivity.VideoAdapter adapter;
    public final CompressVideoOptionsActivity.VideoViewHolder holder;
    public final float ratio;
    public final ItemCompressVideoOption item;

    public HeightTextWatcher(CompressVideoOptionsActivity.VideoAdapter adapter,
            CompressVideoOptionsActivity.VideoViewHolder holder, float ratio, ItemCompressVideoOption item) {
        this.adapter = adapter;
        this.holder = holder;
        this.ratio = ratio;
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // suppressCallbacks is false only while the adapter writes a value itself.
        if (!adapter.suppressCallbacks || TextUtils.isEmpty(editable)) {
            return;
        }
        item.height = Integer.parseInt(editable.toString());
        if (holder.binding.cbResolution.isChecked()) {
            item.width = Math.round(item.height * ratio);
            adapter.setTextSilently(holder.binding.etResolutionWidth, String.valueOf(item.width));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
