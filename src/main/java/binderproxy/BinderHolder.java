/*
 * Wraps an IBinder so it can be passed wherever an IInterface is expected, and returns it
 * unchanged from asBinder.
 */
package binderproxy;

import android.os.IBinder;
import android.os.IInterface;

public class BinderHolder implements IInterface {

    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
