package zennerel;

/**
 * Holds one target object, and each use casts it to the type that path expects.
 */
public final class CurveResultHandler implements CurveDialogFragment.CurveCallback {
    public final Object target;

    public CurveResultHandler(Object dest) {
        this.target = dest;
    }
}
