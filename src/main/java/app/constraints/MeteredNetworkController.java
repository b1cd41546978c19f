/*
 * Decides, for work specs whose j.a equals i_2.METERED, whether the state object passed to c
 * blocks them: b selects those specs and c returns the constrained flag.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import e2.b_2;

import app.constraints.c_2;

import g2.g_2;

import i2.p_2;

import l2.a_2;

import z1.h_2;
import z1.i_2;

public final class MeteredNetworkController extends c_2 {

    public static final String TAG = h_2.e("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, a_2 taskExecutor) {
        super(g_2.a(context, taskExecutor).c);
    }

    @Override
    public final boolean b(p_2 workSpec) {
        return workSpec.j.a == i_2.METERED;
    }

    @Override
    public final boolean c(Object obj) {
        b_2 state = (b_2) obj;
        boolean constrained = true;
        // Below API 26 only state.a counts: the result is simply its negation.
        if (Build.VERSION.SDK_INT < 26) {
            h_2.c().a();
            return true ^ state.a;
        } else if (state.a && state.c) {
            constrained = false;
        }
        return constrained;
    }
}
