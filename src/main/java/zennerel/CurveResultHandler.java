package zennerel;

import java.util.List;

import m8.o_2;

import n6.g2_2;

/**
 * Holds one target object, and each use casts it to the type that path expects.
 */
public final class CurveResultHandler implements CurveDialogFragment.CurveCallback, o_2.a_2 {
    public final Object target;

    public CurveResultHandler(Object dest) {
        this.target = dest;
    }

    @Override // m8.o_2.a_2
    public final void c(Object listener) {
        // Throws ClassCastException unless target is a List.
        List list = (List) target;
        ((g2_2.c_2) listener).C(list);
    }
}
