package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Plain stand-in for the native-ad TemplateView (not served): a FrameLayout holding a placeholder
 * child and an ad content child. No ad ever arrives, so the content child stays hidden; the owner
 * hides the whole view when its load fails.
 */
public class TemplateView extends FrameLayout {

    /** The template layout's id; 0 when none is set. */
    public int y;
    /** The placeholder shown while no ad is in place. */
    public View z;
    /** The ad content, shown once an ad is set. */
    public View C;
    /** The ad in place, if any. */
    public NativeAd B;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        z = new View(context);
        C = new View(context);
        C.setVisibility(View.GONE);
        addView(z, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(C, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNativeAd(NativeAd nativeAd) {
        B = nativeAd;
        C.setVisibility(View.VISIBLE);
        z.setVisibility(View.GONE);
    }
}
