/*
 * Runs completion steps selected by type. Type 0 hides progress on the compressed-image result
 * screen and shows a short toast. Type 1 posts a ResultEvent on the default EventBus, hides
 * progress, finishes the video compression result screen and shows a toast. Any other type treats
 * target as a Runnable.
 */
package app.actions;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.concurrent.ExecutorService;

import checks.Preconditions;
import org.greenrobot.eventbus.EventBus;
import app.events.ResultEvent;
import app.recorder.MediaUtils;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;

public final class ResultRunnable implements Runnable {

    public final int type;
    public final Object target;

    public ResultRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CompressImageResultActivity.Companion companion = CompressImageResultActivity.companion;
                Preconditions.checkNotNullParameter((CompressImageResultActivity) this.target, "this$0");
                ((CompressImageResultActivity) this.target).hideProgress();
                ToastUtils.showShort(StringUtils.getString(R.string.o5), new Object[0]);
                return;
            case 1:
                CompressVideoResultActivity.Companion videoCompanion = CompressVideoResultActivity.companion;
                Preconditions.checkNotNullParameter((CompressVideoResultActivity) this.target, "this$0");
                // The event is posted before progress is hidden and the screen is finished; the
                // toast comes last.
                EventBus.getDefault().post(new ResultEvent());
                ((CompressVideoResultActivity) this.target).hideProgress();
                ((CompressVideoResultActivity) this.target).finish();
                ToastUtils.showShort(StringUtils.getString(R.string.ph), new Object[0]);
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                ExecutorService executor = MediaUtils.executor;
                // The wrapped runnable runs synchronously on the current thread; nothing is
                // submitted to the executor.
                runnable.run();
                return;
        }
    }
}
