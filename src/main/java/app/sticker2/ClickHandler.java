/*
 * Handles clicks for several unrelated screens through one listener: the kind fixed at
 * construction picks a branch in onClick, and target is cast to the type that branch expects. The
 * largest branch merges the clips of a merge activity. It probes each clip with ffprobe on the
 * click thread and collects their media information. From that it decides how to treat audio,
 * builds an ffmpeg concat command as one string, then shows progress and hands the command and
 * output file to a MergeTask. The other branches close a sticker holder, start the splash launch,
 * share a video, open the privacy web page, or toggle the camera overlay.
 */
package app.sticker2;

import android.content.Intent;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.util.AdsUtils;
import compat.ColorResources;
import app.recorder.control.ToolBoxController;
import event.OverlayChangedEvent;
import org.greenrobot.eventbus.EventBus;
import launch.DelayedLaunch;
import merge.MergeTask;
import model.MergeClip;
import permission.OverlayPermissionHelper;
import permissions.PermissionChecker;
import app.recorder.MediaUtils;
import app.recorder.ShareUtils;
import app.settings.SettingsFragment;
import app.storage.AppLog;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.MediaInformationJsonParser;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.StreamInformation;
import com.common.lib.layer.data.ApplicationConfig;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.activity.WebActivity;
import net.miterex.recorderx.adapter.VideoAdapter;
import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/*
 * Receives click callbacks on views and dispatches them by kind to the target.
 */
public final class ClickHandler implements View.OnClickListener {
  /**
   * Selects the branch in onClick; 0 to 4 have their own cases and any other value falls to the
   * toolbox camera toggle, so target must match the type that branch casts to or the click throws
   * ClassCastException.
   */
  public final int kind;
  public final Object target;

  /**
   * The argument order is target first, then the kind value.
   */
  public ClickHandler(Object target, int tag) {
    this.kind = tag; this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: { // StickerHolder: clear the handling sticker and close.
        final StickerHolder that = (StickerHolder) target;
        that.editor.stickerView.setHandlingSticker(null);
        that.close();
        break;
      }
      case 1: {
        // Merge branch: each probe runs to completion before the next clip is probed.
        final MergeVideoActivity activity = (MergeVideoActivity) target;
        final File outputFile = AppLog.createOutputFile(AppLog.timestamp());
        final LinkedList<String> arguments = new LinkedList<>();
        final List<MediaInformation> medias = new ArrayList<>();
        boolean hasAudio = false;
        boolean missingAudio = false;
        // Clips are probed in list order, so medias.get(i) describes clips.get(i); a probe without
        // result returns before the list can fall out of step.
        for (int i = 0; i < activity.clips.size(); i++) {
          String[] args = {"-v", "error", "-hide_banner", "-print_format", "json", "-show_format",
              "-show_streams", "-show_chapters", "-i", ((MergeClip) activity.clips.get(i)).path};

          /*
           * Run ffprobe synchronously.
           */
          MediaInformationSession session = new MediaInformationSession(args);
          // Session fields are filled in by hand around the native ffprobe call, which runs on
          // this thread rather than through an asynchronous session API.
          session.state = SessionState.RUNNING;
          session.startTime = new Date();
          try {
            int returnCode =
                FFmpegKitConfig.nativeFFprobeExecute(session.sessionId, session.arguments);
            session.returnCode = new ReturnCode(returnCode);
            session.state = SessionState.COMPLETED;
            session.endTime = new Date();
            // Only a zero return code leads to parsing; any other code leaves mediaInfo null,
            // which ends the click below.
            if (returnCode == 0) {
              // Parse the collected output lines as media information.
              List logs = session.getLogs();
              StringBuilder output = new StringBuilder();
              LinkedList logList = (LinkedList) logs;
              int logCount = logList.size();
              for (int j = 0; j < logCount; j++) {
                Log line = (Log) logList.get(j);
                // Only log entries whose level is 1 are joined into the JSON text handed to the
                // parser; all others are skipped.
                if (line.level == 1) {
                  output.append(line.message);
                }
              }
              session.mediaInfo = MediaInformationJsonParser.parse(output.toString());
            }
          } catch (Exception e) {
            session.failStackTrace = android.util.Log.getStackTraceString(e);
            session.state = SessionState.FAILED;
            session.endTime = new Date();
            android.util.Log.e("ClickHandler", String.format("Get media information execute failed: %s.%s",
                FFmpegKitConfig.argumentsToString(session.arguments), android.util.Log.getStackTraceString(e)));
          }

          /*
           * End of probing.
           */
          final MediaInformation media = session.mediaInfo;
          // A clip without media information ends the whole click: no command is built, no
          // progress is shown and no merge starts.
          if (media == null) {
            return;
          }
          media.json.toString();
          medias.add(media);
          // hasAudio turns true as soon as any clip has an audio stream, and missingAudio below
          // turns true if any clip lacks one; clips [with audio, without audio] set both.
          if (!hasAudio && AdsUtils.hasAudioStream(media)) {
            hasAudio = true;
          }
        }

        for (MediaInformation media : medias) {
          if (!AdsUtils.hasAudioStream(media)) {
            missingAudio = true;
            break;
          }
        }

        /*
         * Prepare ffmpeg options.
         */
        for (int i = 0; i < activity.clips.size(); i++) {
          // Paths are wrapped in quotes because the arguments are later joined into a single
          // command string.
          arguments.add("-i");
          arguments.add("\"" + ((MergeClip) activity.clips.get(i)).path + "\"");
        }
        int lastStreamIndex = activity.clips.size();
        int silenceIndex = -1;
        // A silent source is added only when clips with and without audio are mixed; it takes the
        // input index after the last clip, e.g. three clips use inputs 0 to 2 and the silence gets
        // index 3. It lasts 0.1 s: concat pads each segment's audio to the length of its video.
        if (hasAudio && missingAudio) {
          silenceIndex = lastStreamIndex++;
          arguments.add("-f lavfi -t 0.1 -i anullsrc=r=48000:cl=stereo");
        }
        // The first video stream of the first clip fixes the output size, and every later clip is
        // scaled to it.
        MediaInformation media = medias.get(0);
        List<Integer> videoStreamIndices = new ArrayList<>();
        // Collects the indices of streams whose codec_type is video; index 0 of this list is the
        // stream used for the size.
        for (int i = 0; i < media.streams.size(); i++) {
          JSONObject json = media.streams.get(i).json;
          if ((json != null && json.has("codec_type") ? json.optString("codec_type") : null).equals(
              "video")) {
            videoStreamIndices.add(i);
          }
        }
        StreamInformation videoStream =
            media.streams.get(videoStreamIndices.get(0));
        Size videoSize = new Size(videoStream.getNumber("width").intValue(),
            videoStream.getNumber("height").intValue());
        arguments.add(" -vsync 2 -filter_complex");
        StringBuffer buffer = new StringBuffer();
        // Scaling starts at clip 1 because clip 0 already has the target size; three 1280x720
        // clips give
        // "[1:v]scale=1280:720,setsar=sar=1[SCALED1-v];[2:v]scale=1280:720,setsar=sar=1[SCALED2-v]".
        for (int i = 1; i < activity.clips.size(); i++) {
          String subFilter = String.format(Locale.ENGLISH,
              "[%d:v]scale=%d:%d,setsar=sar=1[SCALED%d-v]",
              i, videoSize.getWidth(), videoSize.getHeight(), i);
          buffer.append(i > 1 ? ";" : "").append(subFilter);
        }
        buffer.append(";");
        // Lists the concat inputs in clip order, each video pad followed by an audio pad when any
        // clip has audio; a clip without audio takes the silent input, so clips A (audio) and B
        // (none) give "[0:v][0:a][SCALED1-v][2:a]".
        for (int i = 0; i < activity.clips.size(); i++) {
          media = medias.get(i);
          if (hasAudio) {
            if (!AdsUtils.hasAudioStream(media)) {
              String subFilter = null;
              if (i == 0) {
                subFilter = String.format(
                    Locale.ENGLISH, "[%d:v][%d:a]", i, silenceIndex);
              } else {
                subFilter = String.format(
                    Locale.ENGLISH, "[SCALED%d-v][%d:a]", i, silenceIndex);
              }
              buffer.append(subFilter);
            } else {
              String subFilter = null;
              if (i == 0) {
                subFilter = String.format(Locale.ENGLISH, "[%d:v][%d:a]", i, i);
              } else {
                subFilter =
                    String.format(Locale.ENGLISH, "[SCALED%d-v][%d:a]", i, i);
              }
              buffer.append(subFilter);
            }
          } else {
            String subFilter = String.format(
                Locale.ENGLISH, i == 0 ? "[%d:v]" : "[SCALED%d-v]", i);
            buffer.append(subFilter);
          }
        }
        // n equals the clip count, and an audio output exists only when some clip had audio; two
        // such clips end the graph with "concat=n=2:v=1:a=1[outv][outa]".
        buffer.append("concat=n=");
        buffer.append(activity.clips.size());
        buffer.append(hasAudio ? ":v=1:a=1[outv][outa]" : ":v=1:a=0[outv]");
        final String concatFilter = buffer.toString();
        arguments.add("\"" + concatFilter + "\"");
        // Maps the filter graph outputs into the file, adding the audio map only when an audio
        // output was declared.
        arguments.add("-map");
        arguments.add("\"[outv]\"");
        if (hasAudio) {
          arguments.add("-map");
          arguments.add("\"[outa]\"");
        }
        arguments.add("\"" + outputFile.getPath() + "\"");

        // Each argument is followed by one space, so the command string ends with a trailing
        // space.
        StringBuffer command = new StringBuffer();
        for (int i = 0; i < arguments.size(); i++) {
          command.append(arguments.get(i));
          command.append(" ");
        }

        /*
         * Start merge.
         */
        activity.showProgress();

        /*
         * Execute the merge task.
         */
        MergeTask task =
            new MergeTask(activity, command, outputFile, 1);
        MediaUtils.execute(task);
        break;
      }
      case 2: {
        final SplashActivity activity = (SplashActivity) target;

        // Splash branch: the event is logged on every click, even when the launch below is
        // skipped.
        FirebaseAnalyticsUtil.logSimpleEvent("p_startup");

        // The progress bar's visibility acts as a guard, so repeat clicks while it shows post no
        // second launch; the first one runs after 1000 ms.
        if (((ProgressBar) activity.binding.progressBar).getVisibility() !=
                View.VISIBLE) {
          ((ProgressBar) activity.binding.progressBar).setVisibility(View.VISIBLE);
          ((TextView) activity.binding.messageText).setText(R.string.oe);
          new Handler().postDelayed(
              new DelayedLaunch(activity, 3), 1000L);
        }
        break;
      }
      case 3: { // VideoViewHolder callback.
        final VideoAdapter.VideoViewHolder that =
            (VideoAdapter.VideoViewHolder) target;

        // Only items whose type is 1000 are shared, as a single-path list with the video/mp4 type;
        // any other type makes the click do nothing.
        if (that.item.type == 1000) {
          FirebaseAnalyticsUtil.logSimpleEvent("p_video_album_page_share_pressed");
          ArrayList<String> paths = new ArrayList<String>();
          paths.add(that.item.info.path);
          ShareUtils.shareFiles(
              that.outerAdapter().context, paths, "video/mp4");
        }
        break;
      }
      case 4: { // SettingsFragment.
        final SettingsFragment that = (SettingsFragment) target;

        FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_privacy_pressed");
        // The title and address travel to WebActivity as extras under the keys it is started with
        // here.
        final Intent intent = new Intent(that.getActivity(), WebActivity.class);
        intent.putExtra("extra_web_title", that.getString(R.string.a1));
        intent.putExtra("extra_web_url", "https://policy.example/privacy-policy");
        that.startActivity(intent);
        break;
      }
      default: { // ToolBoxController's callback.
        final ToolBoxController that = (ToolBoxController) target;
        // The stored show_camera flag decides the direction: when it is set, the close action is
        // sent and the setting toggled; otherwise the open action is sent, but the setting is
        // toggled only if overlay permission and every required permission are granted.
        if (ApplicationConfig.getBoolean("show_camera", false)) {
          final Intent intent =
              new Intent(that.context, MediaProjectionService.class)
          .setAction("net.miterex.recorderx.ACTION_CLOSE_CAMERA");
          ColorResources.startService(that.context, intent);
          that.toggleSetting(that.cameraBox, "show_camera");
        } else { // Toggle on.
          final Intent intent =
              new Intent(that.context, MediaProjectionService.class)
          .setAction("net.miterex.recorderx.ACTION_OPEN_CAMERA");
          ColorResources.startService(that.context, intent);
          if (OverlayPermissionHelper.getInstance().hasPermission(
                  that.context)) {
            if (PermissionChecker.hasAll(
                    that.context, ToolBoxController.requiredPermissions)) {
              that.toggleSetting(that.cameraBox, "show_camera");
            }
          }
        }
        // Both directions dismiss the dialog and post an OverlayChangedEvent to the default
        // EventBus for its subscribers.
        that.dismissDialog();
        EventBus.getDefault().post(new OverlayChangedEvent());
        break;
      }
    }
  }
}
