/*
 * Runs one of several jobs picked by a type code, casting the stored target to the object each job
 * works on. Types 0 and 3 show a success toast, while type 4 and the default dismiss progress and
 * show an error toast. Type 1 builds merge clips from an activity's path and name lists, then
 * posts UI step 7. Type 2 stitches vertical slices of several images into one tall bitmap. It
 * reads each image's bounds, clamps its slice, scales every image to the narrowest width, sizes
 * the canvas from the scaled slice heights, then decodes and draws each slice below the last.
 */
package app.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Objects;

import model.MergeClip;

import app.base.BaseActivity;
import app.callback.UiTaskRunnable;
import util.BitmapUtil;
import app.settings.ImageAlbumFragment;
import app.storage.AppLog;
import toast.ToastHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.StitchLongImageActivity;
import net.miterex.recorderx.activity.VideoToGifActivity;
import net.miterex.recorderx.adapter.RenameRequest;

public final class BackgroundTaskRunnable implements Runnable {
    // 属性定义
    public final int type;

    /**
     * Cast per branch, so its class must match the type, or run throws ClassCastException.
     */
    public final Object target;

    // 构造函数
    public BackgroundTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // 线程执行方法
    @Override
    public void run() {
        switch (type) {
            case 0: {
                CutVideoActivity activity = (CutVideoActivity) target;
                ToastHelper.showSuccess(activity, R.string.ok).show();
                break;
            }
            case 1: {
                MergeVideoActivity activity = (MergeVideoActivity) target;
                // paths and names are read at the same index, so names needs at least as many
                // entries as paths. Pages for which createClip returns null are left out of clips.
                for (int i = 0; i < activity.paths.size(); i++) {
                    MergeClip seg = activity.createClip((String) activity.paths.get(i), (String) activity.names.get(i));
                    if (seg != null) {
                        activity.clips.add(seg);
                    }
                }
                // Posted only after the loop finishes, so UI step 7 sees the complete clips list.
                activity.runOnUiThread(new UiTaskRunnable(activity, 7));
                break;
            }
            case 2: {
                StitchLongImageActivity activity = (StitchLongImageActivity) target;
                Objects.requireNonNull(activity);
                // Raw lists filled in the same loop, so entry i of paths and entry i of
                // targetSizes describe the same page.
                ArrayList paths = new ArrayList();
                ArrayList targetSizes = new ArrayList();

                // Collect start y and target bottom y for each item
                for (int i = 0; i < activity.pages.size(); i++) {
                    StitchLongImageActivity.StitchItem item = (StitchLongImageActivity.StitchItem) activity.pages.get(i);
                    paths.add(item.path);

                    // The slice range is scaled by scale/baseWidth. For example, cropTop 100, scale
                    // 3 and baseWidth 2 give startY 150.
                    int startY = Math.round(item.cropTop * item.scale / item.baseWidth);
                    // The bottom edge is scaled the same way as the top, for example cropBottom
                    // 400, scale 3 and baseWidth 2 give 600.
                    int endY = Math.round(item.cropBottom * item.scale / item.baseWidth);
                    // Height mode 0 ignores cropBottom and takes the whole bitmap height,
                    // truncated rather than rounded, for example height 300, scale 3 and baseWidth
                    // 2 give 450.
                    if (item.heightMode == 0) {
                        endY = (int) (item.bitmap.getHeight() * item.scale / item.baseWidth);
                    }

                    targetSizes.add(new Pair<>(startY, endY));
                }

                // The output path is the current time in milliseconds followed by "_stitched". It
                // is built before any image is checked, and the early returns below skip the save.
                String pp = AppLog.getOutputFile(System.currentTimeMillis() + "_stitched").getAbsolutePath();

                if(paths.size() != targetSizes.size()){ // 确保图片和尺寸数量一致
                    return;
                }

                // Three parallel lists for the images whose bounds decode, holding size, path and
                // clamped range at the same index.
                ArrayList bitmapSizes = new ArrayList();
                ArrayList exactPaths = new ArrayList();
                ArrayList exactTargetSizes = new ArrayList();

                // 收集图片尺寸信息
                for (int i = 0; i < paths.size(); i++) {
                    String path = (String) paths.get(i);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and loads no pixels.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);

                    if (opts.outHeight == 0 || opts.outWidth == 0) {
                        // 解析失败，跳过这个图片
                        continue;
                    }

                    Pair<Integer, Integer> targetSize = (Pair<Integer, Integer>) targetSizes.get(i);
                    BitmapUtil.BitmapSize originalSize = new BitmapUtil.BitmapSize(opts.outWidth, opts.outHeight);

                    // Clamp the range to the bitmap bounds
                    int targetEndY = targetSize.second;
                    int targetStartY = targetSize.first;
                    // The end is raised to the start, the start is raised to 0, and the end is
                    // capped at the image height. On a 400-pixel-high image, (-20, 500) becomes
                    // (0, 400) and (300, 200) becomes the empty slice (300, 300).
                    if (targetStartY > targetEndY) {
                        targetEndY = targetStartY;
                    }
                    if (targetStartY < 0) {
                        targetStartY = 0;
                    }
                    int bitmapHeight = originalSize.height;
                    if (targetEndY > bitmapHeight) {
                        targetEndY = bitmapHeight;
                    }
                    bitmapSizes.add(originalSize);
                    exactPaths.add(path);
                    exactTargetSizes.add(new Pair<>(targetStartY, targetEndY));
                }

                // 检查是否有有效的图片
                if (exactPaths.size() == 0) {
                    // 没有有效的图片
                    return;
                }

                // 计算缩放比例
                int minWidth = -1;
                // Seeded from the first width, then reduced with min over the rest. At least one
                // path survives to here, and its width is non-zero, so minWidth is non-zero.
                for (int i = 0; i < exactPaths.size(); i++) {
                    if (minWidth < 0) {
                        minWidth = ((BitmapUtil.BitmapSize) bitmapSizes.get(i)).width;
                    } else {
                        minWidth = Math.min(minWidth, ((BitmapUtil.BitmapSize) bitmapSizes.get(i)).width);
                    }
                }

                ArrayList scaleRatios = new ArrayList();
                for (int i = 0; i < exactPaths.size(); i++) {
                    // The ratio is minWidth divided by the image width, so the narrowest image
                    // keeps 1.0. For example, widths 1080 and 720 give about 0.667 and 1.0.
                    scaleRatios.add((float) minWidth * 1.0F / (float) ((BitmapUtil.BitmapSize) bitmapSizes.get(i)).width);
                }

                // 计算总高度
                int totalHeight = 0;
                for (int i = 0; i < exactPaths.size(); i++) {
                    if (exactTargetSizes.get(i) != null) {
                        Pair<Integer, Integer> y = (Pair<Integer, Integer>) exactTargetSizes.get(i);
                        float h = y.second - y.first;
                        // Each slice height is multiplied by its ratio and the running total is
                        // truncated to int at each step, for example slice 0..900 at ratio 0.5
                        // adds 450.
                        totalHeight = (int) ((Float) scaleRatios.get(i) * h + totalHeight);
                    }
                }

                // The canvas is as wide as the narrowest image and as tall as all the scaled
                // slices put together.
                Bitmap resultBitmap = Bitmap.createBitmap(minWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);

                // 绘制图片
                int currentOffset = 0;
                for (int i = 0; i < exactPaths.size(); i++) {
                    String path = (String) exactPaths.get(i);
                    // Full pixel decoding happens only here, one image per pass.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    float scaleRatio = (Float) scaleRatios.get(i);
                    if (scaleRatio != 1.0F) {
                        // Scaling by the ratio brings the width to minWidth, apart from
                        // truncation, so every slice spans the canvas.
                        int w = (int) ((float) bitmap.getWidth() * scaleRatio);
                        int h = (int) ((float) bitmap.getHeight() * scaleRatio);
                        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    }

                    // 获取精确的截取范围
                    Pair<Integer, Integer> targetSize = (Pair<Integer, Integer>) exactTargetSizes.get(i);
                    // The clamped range is in original pixels, so it is scaled by the same ratio,
                    // for example 100..500 at 0.5 becomes 50..250, a height of 200.
                    int scaledTopYOffset = (int) ((float) targetSize.first * scaleRatio);
                    int scaledBottomYOffset = (int) ((float) targetSize.second * scaleRatio);
                    int scaledHeight = scaledBottomYOffset - scaledTopYOffset;

                    // 绘制图片的指定区域
                    Rect srcRect = new Rect(0, scaledTopYOffset, bitmap.getWidth(), scaledBottomYOffset);
                    // The destination starts at currentOffset, which places this slice directly
                    // under the one drawn before it.
                    Rect destRect = new Rect(0, currentOffset, bitmap.getWidth(), currentOffset + scaledHeight);
                    canvas.drawBitmap(bitmap, srcRect, destRect, null);

                    currentOffset += scaledHeight;
                }

                // 保存结果
                BitmapUtil.saveBitmap(resultBitmap, pp);

            }
            break;

            case 3: {
                VideoToGifActivity activity = (VideoToGifActivity) target;
                ToastHelper.showSuccess(activity, R.string.oi).show();
                break;
            }
            case 4: {
                RenameRequest request = (RenameRequest) target;
                // Progress is dismissed on the outer activity before the error toast is shown
                // there.
                request.holder.outerAdapter().activity.dismissProgress();
                ToastHelper.showError(request.holder.outerAdapter().activity, R.string.fc).show();
                break;
            }
            // Any type above 4 expects a BaseActivity, dismisses its progress and shows the error
            // toast.
            default: {
                BaseActivity activity = (BaseActivity) target;
                String[] perms = ImageAlbumFragment.STORAGE_PERMISSIONS;
                activity.dismissProgress();
                ToastHelper.showError(activity, R.string.fc).show();
                break;
            }
        }
    }
}
