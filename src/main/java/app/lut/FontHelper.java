/*
 * Supplies a fixed, ordered list of font resource IDs and applies a chosen one to a TextView. The
 * two methods share no state: getFontIds turns a list position into a resource ID, and applyFont
 * loads that ID through ResourcesCompat and sets it as the view's typeface.
 */
package app.lut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import net.miterex.recorderx.R;

/**
 * Font-loading helper.
 */
public final class FontHelper {

    /** Apply the font resource to a TextView. */
    @SuppressLint("RestrictedApi")
    public static void applyFont(android.content.Context ctx,
                                 TextView view, int fontResId) {
        android.content.res.Resources res = ctx.getResources();
        // ResourcesCompat resolves the font resource for this context, so the caller passes an
        // R.font ID, such as an element returned by getFontIds.
        Typeface tf = ResourcesCompat.getFont(ctx, fontResId);
        // The loaded typeface replaces whatever typeface the view had before; the text size and
        // style set elsewhere are not touched here.
        view.setTypeface(tf);
    }

    /** Return the font resource IDs in list order. */
    public static List<Integer> getFontIds() {
        // A new list is built on each call, so a caller that reorders or trims its copy does not
        // change what the next caller gets.
        List<Integer> ids = new ArrayList<>();
        // The insertion order here, not the alphabetical order of the resource names, sets each
        // font's index; for example, index 0 is R.font.d and index 43 is R.font.a. Code that keeps
        // an index into this list will point at a different font if entries are inserted, removed
        // or reordered.
        ids.add(R.font.d);
        ids.add(R.font.e);
        ids.add(R.font.f);
        ids.add(R.font.q);
        ids.add(R.font.a1);
        ids.add(R.font.ab);
        ids.add(R.font.ae);
        ids.add(R.font.af);
        ids.add(R.font.ag);
        ids.add(R.font.ah);
        ids.add(R.font.ai);
        ids.add(R.font.g);
        ids.add(R.font.h);
        ids.add(R.font.i);
        ids.add(R.font.j);
        ids.add(R.font.k);
        ids.add(R.font.l);
        ids.add(R.font.m);
        ids.add(R.font.n);
        ids.add(R.font.o);
        ids.add(R.font.p);
        ids.add(R.font.r);
        ids.add(R.font.s);
        ids.add(R.font.t);
        ids.add(R.font.u);
        ids.add(R.font.v);
        ids.add(R.font.w);
        ids.add(R.font.x);
        ids.add(R.font.y);
        ids.add(R.font.z);
        ids.add(R.font.a0);
        ids.add(R.font.a2);
        ids.add(R.font.a3);
        ids.add(R.font.a4);
        ids.add(R.font.a5);
        ids.add(R.font.a6);
        ids.add(R.font.a7);
        ids.add(R.font.a8);
        ids.add(R.font.a9);
        ids.add(R.font.a_);
        ids.add(R.font.aa);
        ids.add(R.font.ac);
        ids.add(R.font.ad);
        ids.add(R.font.a);
        ids.add(R.font.b);
        ids.add(R.font.c);
        ids.add(R.font.aj);
        ids.add(R.font.ak);
        ids.add(R.font.al);
        ids.add(R.font.am);
        // The returned list holds the 50 IDs added above, in that order.
        return ids;
    }
}
