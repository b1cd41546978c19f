package net.miterex.recorderx.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.actions.CompressImageOption;

/**
 * Width field of an image compression row: stores the typed width and, while the row's
 * resolution box is checked, fills in the height that keeps the aspect ratio.
 */
public final class ResolutionWidthWatcher implements TextWatcher {
    public final CompressImageOptionsActivity.ImageAdapter adapter;
    public final CompressImageOptionsActivity.ImageViewHolder holder;
    public final float ratio;
    public final CompressImageOption option;

    public ResolutionWidthWatcher(CompressImageOptionsActivity.ImageAdapter adapter, CompressImageOptionsActivity.ImageViewHolder holder, float ratio, CompressImageOption option) {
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
        option.width = Integer.parseInt(editable.toString());
        if (holder.binding.cbResolution.isChecked()) {
            option.height = Math.round(option.width / ratio);
            adapter.setTextWithoutWatcher(holder.binding.etResolutionHeight, String.valueOf(option.height));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
