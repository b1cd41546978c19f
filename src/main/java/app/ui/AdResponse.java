/*
 * Serves three unrelated roles through the same three Object fields, and the constructor chooses
 * the role. In one role it is a parsed ad response: ads holds AdConfig entries, common holds a
 * CommonConfig and actions holds ResponseAction entries. In another it is a
 * MediationAdLoadCallback that relays a rewarded ad load to a MediationCallback. In the third it
 * is a view binding with a ConstraintLayout root. onSuccess, onFailure and getRoot cast the fields
 * to one role's types, so each works only on an instance built by the matching constructor. parse
 * is the entry point for the JSON role.
 */
package app.ui;

import android.os.RemoteException;
import android.util.JsonReader;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adsinternal.AdConfig;
import adsinternal.AdLog;
import adsinternal.AdapterListener;
import adsinternal.CommonConfig;
import adsinternal.MediationCallback;
import adsinternal.ResponseAction;
import adsinternal.ResponseParseException;
import adsinternal.RewardedAdCallback;
import adsinternal.RewardedAdapter;
import binding.LayoutBinding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse implements LayoutBinding, MediationAdLoadCallback {
  public final Object ads;

  public final Object common;

  public final Object actions;

  /**
   * Reads the top-level keys "responses" and "actions" and skips all others. Example:
   * {"responses":[{"ad_configs":[{...},{...}]}],"actions":[{"name":"x"}]} yields two AdConfig
   * entries, a CommonConfig built from "{}", and one ResponseAction named x with null info.
   */
  public AdResponse(JsonReader reader) throws IOException, JSONException {
    List adConfigsList = Collections.emptyList();
    ArrayList actionsList = new ArrayList();
    CommonConfig commonObj = null;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if ("responses".equals(name)) {
        // Only the first response object is read
        reader.beginArray();
        // An empty responses array makes beginObject throw IllegalStateException, which parse
        // turns into a ResponseParseException.
        reader.beginObject();
        while (reader.hasNext()) {
          String responseKey = reader.nextName();
          if ("ad_configs".equals(responseKey)) {
            // A present "ad_configs" key replaces the immutable empty default with a new list.
            // Each AdConfig consumes one array element from the reader.
            adConfigsList = new ArrayList();
            reader.beginArray();
            while (reader.hasNext()) {
              adConfigsList.add(new AdConfig(reader));
            }
            reader.endArray();
          } else if (responseKey.equals("common")) {
            commonObj = new CommonConfig(reader);
          } else {
            reader.skipValue();
          }
        }
        reader.endObject();
      } else {
        // The continue bypasses the shared endArray at the bottom of the loop, which is valid only
        // after one of the two arrays was opened.
        if (!name.equals("actions")) {
          reader.skipValue();
          continue;
        }
        reader.beginArray();
        while (reader.hasNext()) {
          reader.beginObject();
          String actionName = null;
          JSONObject jsonObject = null;
          while (reader.hasNext()) {
            String actionKey = reader.nextName();
            if ("name".equals(actionKey)) {
              actionName = reader.nextString();
            } else if ("info".equals(actionKey)) {
              jsonObject = zzbu.f(reader);
            } else {
              reader.skipValue();
            }
          }
          // Actions with no "name" are dropped. A missing "info" leaves the JSONObject null in the
          // stored action.
          if (actionName != null) {
            actionsList.add(new ResponseAction(actionName, jsonObject));
          }
          reader.endObject();
        }
      }
      // Closes whichever array was opened: the responses array after its first object, or the
      // actions array after its last element.
      reader.endArray();
    }
    this.actions = actionsList;
    this.ads = adConfigsList;
    // With no "common" key, a CommonConfig is built from an empty object, so common is never null
    // after parsing.
    if (commonObj == null) {
      commonObj = new CommonConfig(new JsonReader(new StringReader("{}")));
    }
    this.common = commonObj;
  }

  /**
   * Any of the listed exceptions, including the IllegalStateException JsonReader raises on a token
   * of the wrong type, becomes a ResponseParseException. The reader is closed on every path, and
   * an IOException from closing is swallowed by closeQuietly.
   */
  public static AdResponse parse(Reader contentReader) throws ResponseParseException {
    try {
      return new AdResponse(new JsonReader(contentReader));
    } catch (IOException | IllegalStateException | JSONException | NumberFormatException | AssertionError e) {
      throw new ResponseParseException(e);
    } finally {
      Closeables.closeQuietly(contentReader);
    }
  }

  /**
   * Mediation role: actions is the adapter that receives the ad, ads is the callback told of the
   * outcome, and common is the listener given to the returned RewardedAdCallback.
   */
  public AdResponse(RewardedAdapter adapter, MediationCallback callback, AdapterListener mediationAdapterAnalytics) {
    this.actions = adapter;
    this.ads = callback;
    this.common = mediationAdapterAnalytics;
  }

  @Override
  public final Object onSuccess(Object result) {
    Object adapter = this.actions;
    RewardedAdCallback mediationAdImpl = null;
    MediationRewardedAd rewardedAd = (MediationRewardedAd) result;
    if (rewardedAd == null) {
      AdLog.error("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
      try {
        ((MediationCallback) this.ads).onLoadFailed("Adapter returned null.");
      } catch (RemoteException e) {
        AdLog.isLoggable(6);
      }
    } else {
      try {
        ((RewardedAdapter) adapter).rewardedAd = rewardedAd;
        ((MediationCallback) this.ads).onLoaded();
      } catch (RemoteException e) {
        AdLog.isLoggable(6);
      }
      mediationAdImpl = new RewardedAdCallback((AdapterListener) this.common);
    }
    return mediationAdImpl;
  }

  @Override
  public final void onFailure(AdError adError) {
    try {
      ((MediationCallback) this.ads).onLoadError(adError);
    } catch (RemoteException e) {
      AdLog.isLoggable(6);
    }
  }

  /**
   * Binding role: ads is the root, common is the header, and actions is the list.
   */
  public AdResponse(ConstraintLayout root, ConstraintLayout statusHeader, RecyclerView statusList) {
    this.ads = root;
    this.common = statusHeader;
    this.actions = statusList;
  }

  @Override
  public final View getRoot() {
    return (ConstraintLayout) this.ads;
  }
}
