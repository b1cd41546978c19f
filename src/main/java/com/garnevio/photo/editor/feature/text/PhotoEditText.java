package com.garnevio.photo.editor.feature.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the photo editor's text dialog. */
public class PhotoEditText extends AppCompatEditText {

    public PhotoEditText(Context context) {
        super(context);
    }

    public PhotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
