package adsinternal;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): the load outcome
 * of a mediation adapter.
 */
public interface MediationCallback {

    void onLoadFailed(String message) throws RemoteException;

    void onLoaded() throws RemoteException;

    void onLoadError(AdError adError) throws RemoteException;
}
