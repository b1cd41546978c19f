/*
 * Stops recording when the screen turns off, unless keeping recording in the background is
 * enabled. The receiver is registered for ACTION_SCREEN_OFF in the constructor and unregistered in
 * destroy, so destroy must run once for each instance. Calling unregisterReceiver a second time
 * throws.
 */
package app.recorder.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.base.Presenter;
import com.common.lib.layer.data.ApplicationConfig;
import lifecycle.Lifecycle;

import net.miterex.recorderx.service.MediaProjectionService;

/**
 * 描述：锁屏监听，如果不是后台运行则关闭视频编码
 */
public final class ScreenOffLayer extends RecorderServiceBase implements Presenter {
    public ScreenOffReceiver receiver;

    public ScreenOffLayer(Lifecycle lifecycle) {
        super(lifecycle);
        receiver = new ScreenOffReceiver();

        ((MediaProjectionService) host).registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void destroy() {
        ((MediaProjectionService) host).unregisterReceiver(receiver);
    }

    public class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The setting defaults to false, so the encoder stops on screen off unless screen_off
            // was saved as true.
            boolean keepBackground = ApplicationConfig.getBoolean("screen_off", false);
            if(!keepBackground){
                MediaProjectionService projectionService = (MediaProjectionService) host;
                projectionService.recordController.stopEncoder();
            }
        }
    }
}
