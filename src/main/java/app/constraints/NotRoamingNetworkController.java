/*
 * Selects work specs whose j.a equals i_2.NOT_ROAMING in b, and in c returns true unless both
 * state.a and state.d are set.
 */
package app.constraints;

import android.content.Context;

import e2.b_2;

import app.constraints.c_2;

import g2.g_2;

import i2.p_2;

import l2.a_2;

import z1.h_2;
import z1.i_2;

public final class NotRoamingNetworkController extends c_2 {

    static {
        // The value built here is not stored.
        h_2.e("NetworkNotRoamingCtrlr");
    }

    public NotRoamingNetworkController(Context context, a_2 taskExecutor) {
        super(g_2.a(context, taskExecutor).c);
    }

    @Override
    public final boolean b(p_2 workSpec) {
        return workSpec.j.a == i_2.NOT_ROAMING;
    }

    @Override
    public final boolean c(Object obj) {
        b_2 state = (b_2) obj;
        return !state.a || !state.d;
    }
}
