/*
 * Supplies a new ServiceClient on each get() call, built from the stored Context, the owner's key
 * and the ComponentRegistrar registered in the owner's components.
 */
package ads.util;

import android.content.Context;

import client.ServiceClient;
import components.ComponentRegistrar;

public final class ClientFactory implements inject.Provider {

    public final CircularRevealOwner owner;
    public final Context context;

    public ClientFactory(CircularRevealOwner owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object get() {
        CircularRevealOwner fbAppContext = owner;
        Context bgExecutor = context;
        // The registrar lookup result is cast unchecked, so a wrong registered type fails here
        // with ClassCastException.
        return new ServiceClient(bgExecutor, fbAppContext.getKey(), (ComponentRegistrar) fbAppContext.components.get(ComponentRegistrar.class));
    }
}
