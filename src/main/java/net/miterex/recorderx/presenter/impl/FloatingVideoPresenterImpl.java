/*
 * Backs a floating dialog for one recorded video whose path is held in videoPath. Play, share and
 * delete each act on that path and then close the dialog, and destroy closes it too. Nothing here
 * assigns videoPath or dialog, so callers must set both before these actions run.
 */
package net.miterex.recorderx.presenter.impl;

import app.recorder.ShareUtils;
import app.storage.AppLog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import strings.StringDecoder;

import app.events.ResultEvent;

import app.base.ContextProvider;

import java.util.ArrayList;

import app.base.Presenter;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.PlayerActivity;

public class FloatingVideoPresenterImpl
  extends BasePresenter
  implements Presenter {
  public AlertDialog dialog;
  
  public String videoPath;
  
  @BindView(R.id.iv_thumbnail)
  public ImageView ivThumbnail;
  
  public FloatingVideoPresenterImpl(ContextProvider host) {
    super(host) ;
  }
  
  /**
   * Dismisses only when a dialog exists and is showing, so the repeated calls from each action and
   * from destroy do nothing once it is closed or absent.
   */
  public final void dismissDialog() {
    Dialog current = dialog;
    if (current != null && current.isShowing()) {
      dialog.dismiss();
    }
  }
  
  @OnClick({R.id.layout_delete})
  public void clickDelete() {
    AppLog.deleteFile(videoPath);
    // The result event goes to the default EventBus after the delete call, so subscribers hear of
    // it; the dialog closes last.
    EventBus.getDefault().post(new ResultEvent()) ;
    dismissDialog();
  }
  
  @OnClick({net.miterex.recorderx.R.id.layout_play})
  public void clickPlay()
  {
    Intent localIntent = new Intent(context, PlayerActivity.class) ;
    localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), videoPath) ;
    localIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), videoPath) ;
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
    context.startActivity(localIntent) ;
    dismissDialog();
  }
  
  @OnClick({net.miterex.recorderx.R.id.layout_share})
  public void clickShare() {
    ArrayList<String> localArrayList = new ArrayList<>() ;
    localArrayList.add(videoPath) ;
    ShareUtils.shareFiles(context, localArrayList, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    dismissDialog();
  }
  
  @Override
  public final void destroy()
  {
    dismissDialog();
  }
}
