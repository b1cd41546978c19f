/*
 * Screen that gets everything needed before screen capture or recording can start, then passes the
 * start request to MediaProjectionService. onCreate maps the sub-action extra to capture or
 * record. It then checks storage access below API 30 and, when audio is enabled in
 * ApplicationConfig, checks that the microphone can really record. After that it binds to the
 * service. The bound service either already has a projection, in which case the start is sent at
 * once, or the user is asked through the system screen-capture prompt. onActivityResult forwards
 * the granted result. Annotated result methods are also dispatched by reflection after permission
 * results come in.
 */
package net.miterex.recorderx.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioRecord;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.common.lib.layer.data.ApplicationConfig;

import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;

import compat.ColorResources;
import toast.ToastHelper;
import permissions.PermissionChecker;
import checks.PermissionResultMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;

import org.apache.log4j.Logger;

public class ApplyProjectionActivity extends AppCompatActivity {
  public static final int DEFAULT_CODE = 0;
  /**
   * Records whether bindService succeeded, so onDestroy unbinds only a real binding.
   */
  public boolean bound;
  /**
   * Chooses between the record and capture start actions in sendStartAction.
   */
  public boolean startRecording;
  public String[] storagePermissions;
  public ServiceConnection serviceConnection;

  public ApplyProjectionActivity() {
    Logger.getLogger(ApplyProjectionActivity.class);
    serviceConnection = new ServiceConnection() {
      @Override
      public final void onServiceConnected(ComponentName name, IBinder service) {
        // With no live projection, the system consent prompt is opened under request code 10010.
        // Otherwise the existing projection is reused and the start is sent with no result extras.
        if (((MediaProjectionService.LocalBinder) service).service.projection == null) {
          MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
          startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10010);
        } else {
          ApplyProjectionActivity.this.sendStartAction(0, null);
        }
      }

      @Override
      public final void onServiceDisconnected(ComponentName name) {

      }
    };
  }

  public final void bindProjectionService() {
    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already running.
    bound = bindService(new Intent(this, MediaProjectionService.class), serviceConnection, 1);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (10010 == requestCode) {
      // -1 is RESULT_OK; any other result, such as the user declining, shows a toast and closes
      // the activity.
      if (resultCode != -1) {
        ToastHelper.makeText(ApplyProjectionActivity.this, R.string.projection_denied).show();
        finish();
        return;
      }
      sendStartAction(resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The sub-action comes from an extra, not the intent action; with no extra or an unknown
    // value, nothing is started.
    String action = getIntent().getStringExtra("net.miterex.recorderx.EXTRA_SUB_ACTION");
    if (action != null) {
      boolean record;
      switch (action) {
        case "net.miterex.recorderx.SUB_ACTION_START_CAPTURE":
          record = false;
          break;
        case "net.miterex.recorderx.SUB_ACTION_START_RECORD":
          record = true;
          break;
        default:
          return;
      }
      startRecording = record;
      checkPermissionsAndStart();
    }
  }

  public final void checkPermissionsAndStart() {
    ApplicationConfig.getIntWithDefault("audio_preference", 0);

    storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    // On API 30 and later, or when both storage permissions are already held, the request is
    // skipped and the service is bound straight away.
    if (Build.VERSION.SDK_INT < 30 && !PermissionChecker.hasPermissions(this, storagePermissions)) {
      PermissionUtils.SimpleCallback callback = new PermissionUtils.SimpleCallback() {
        @Override
        public void onGranted() {
          if (PermissionChecker.hasPermissions(ApplyProjectionActivity.this, storagePermissions)) {
            // A non-zero audio preference means audio is wanted, so the microphone is tested
            // before binding.
            if (ApplicationConfig.getIntWithDefault("audio_preference", 0) != 0) {
              boolean z = false;
              // Microphone source (1), 44100 Hz, mono input (16), default encoding (1) and a
              // 44100-byte buffer.
              AudioRecord audioRecord = new AudioRecord(1, 44100, 16, 1, 44100);
              try {
                // Recording works only if the recorder was idle and actually starts.
                boolean z2 = audioRecord.getRecordingState() == 1;
                audioRecord.startRecording();
                // 3 is RECORDSTATE_RECORDING. For example, an idle recorder (state 1) that reaches
                // state 3 gives z = true, while one that stays idle after startRecording leaves z
                // false.
                if (audioRecord.getRecordingState() != 3) {
                  audioRecord.stop();
                } else {
                  z = z2;
                }
                audioRecord.stop();
              } finally {
                // Release sits in finally so the native recorder is freed even if startRecording
                // throws.
                audioRecord.release();
              }
              if (!z) {
                ToastHelper.makeText(ApplyProjectionActivity.this, R.string.audio_unavailable).show();
                finish();
                return;
              }
            }
            bindProjectionService();
          }
        }

        @Override
        public void onDenied() {
          // If storage is still missing, the activity closes with a toast. If storage is held and
          // RECORD_AUDIO is granted, audio is switched off in the config and binding goes ahead
          // anyway. Any other case leaves the activity open.
          if (Build.VERSION.SDK_INT < 30) {
            if (!PermissionChecker.hasPermissions(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
              ToastHelper.makeText(ApplyProjectionActivity.this, R.string.permission_denied).show();
              finish();
            } else if (PermissionChecker.hasPermissions(getApplicationContext(), "android.permission.RECORD_AUDIO")) {
              ApplicationConfig.putInt("audio_preference", 0);
              bindProjectionService();
            }
          }
        }
      };
      String[] permissions = this.storagePermissions;
      // A copy of the field array is passed. The storage tip text is used both for the rationale
      // and for the dialog callback.
      PermissionUtils.permission((String[]) Arrays.copyOf(permissions, permissions.length)).rationale(new RationaleMessage(R.string.storage_permission_tip)).callback(new PermissionDialogCallback(callback, this, R.string.storage_permission_tip)).request();
      return;
    }
    bindProjectionService();
  }

  /**
   * Result extras are attached only when data is non-null, which means a fresh consent. The code
   * goes under the result-code extra, and the consent intent's extras are merged in. The activity
   * always closes after starting the service.
   */
  public final void sendStartAction(int resultCode, Intent data) {
    String action = startRecording ? "net.miterex.recorderx.ACTION_START_RECORD" : "net.miterex.recorderx.ACTION_START_CAPTURE";
    Intent i = new Intent(ApplyProjectionActivity.this, MediaProjectionService.class);
    i.setAction(action);
    if (data != null) {
      i.putExtra("net.miterex.recorderx.EXTRA_RESULT_CODE", resultCode);
      i.putExtras(data);
    }
    ColorResources.start(this, i);
    finish();
  }

  @Override
  public final void onDestroy() {
    if (bound) {
      unbindService(serviceConnection);
    }
    super.onDestroy();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The only receiver is this activity.
    Object[] receivers = new Object[]{this};
    ArrayList<String> granted = new ArrayList<>();
    ArrayList<String> denied = new ArrayList<>();
    for (int i = 0; i < permissions.length; i++) {
      String permission = permissions[i];
      if (grantResults[i] == 0) {
        granted.add(permission);
      } else {
        denied.add(permission);
      }
    }
    for (Object receiver : receivers) {
      // The callbacks fire only if the activity implements PermissionChecker.PermissionCallbacks.
      if (!granted.isEmpty() && receiver instanceof PermissionChecker.PermissionCallbacks) {
        ((PermissionChecker.PermissionCallbacks) receiver).onPermissionsGranted();
      }
      if (!denied.isEmpty() && receiver instanceof PermissionChecker.PermissionCallbacks) {
        ((PermissionChecker.PermissionCallbacks) receiver).onPermissionsDenied();
      }
      // Annotated methods run only when every requested permission was granted.
      if (!granted.isEmpty() && denied.isEmpty()) {
        // A generated AndroidAnnotations subclass is skipped; the search starts at its superclass.
        boolean generated;
        if (receiver.getClass().getSimpleName().endsWith("_")) {
          try {
            generated = Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver);
          } catch (ClassNotFoundException e) {
            generated = false;
          }
        } else {
          generated = false;
        }
        Class<?> clazz = generated ? receiver.getClass().getSuperclass() : receiver.getClass();
        // Walking up to Object lets annotated methods declared in superclasses run as well.
        while (clazz != null) {
          for (Method method : clazz.getDeclaredMethods()) {
            PermissionResultMethod annotation = method.getAnnotation(PermissionResultMethod.class);
            if (annotation != null && annotation.value() == requestCode) {
              // A matching method that takes parameters aborts the whole dispatch with a
              // RuntimeException.
              if (method.getParameterTypes().length > 0) {
                throw new RuntimeException("Cannot execute method " + method.getName()
                    + " because it is non-void method and/or has input parameters.");
              }
              try {
                if (!method.isAccessible()) {
                  // Private annotated methods are made accessible before they are invoked.
                  // Exceptions from invoke are swallowed, so a failing method does not stop the
                  // rest.
                  method.setAccessible(true);
                }
                method.invoke(receiver);
              } catch (IllegalAccessException | InvocationTargetException e) {
                // ignored
              }
            }
          }
          clazz = clazz.getSuperclass();
        }
      }
    }
  }
}
