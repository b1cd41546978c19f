package net.miterex.recorderx.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.actions.CompressImageOption;

/**
 * Height field of an image compression row: stores the typed height and, while the row's
 * resolution box is checked, fills in the width that keeps the aspect ratio.
 */
public final class ResolutionHeightWatcher implements TextWatcher {
    public final CompressImageOptionsActivity.ImageAdapter adapter;
    public final CompressImageOptionsActivity.ImageViewHolder holder;
    public final float ratio;
    public final CompressImageOption option;

    public ResolutionHeightWatcher(CompressImageOptionsActivity.ImageAdapter adapter, CompressImageOptionsActivity.ImageViewHolder holder, float ratio, CompressImageOption option) {
        this.adapter = adapter;
        this.holder = holder;
        this.ratio = ratio;
        this.option = option;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // ignoreTextChanges is false only while the adapter writes a value itself.
        if (!adapter.ignoreTextChanges || TextUtils.isEmpty(editable)) {
            return;
        }
        option.height = Integer.parseInt(editable.toString());
        if (holder.binding.cbResolution.isChecked()) {
            option.width = Math.round(option.height * ratio);
            adapter.setTextWithoutWatcher(holder.binding.etResolutionWidth, String.valueOf(option.width));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
