/*
 * Shows a list of image compression results, one row per original image, with its compressed
 * version once that is ready. onCreate inflates the layout and checks each required view by ID,
 * then wires the toolbar, the buttons and a RecyclerView whose ResultAdapter reads the activity's
 * results list, and last starts a MediaRunnable on a new thread. Each row shows a spinner while
 * its result's compressedSize is negative, and the compressed preview and sizes otherwise.
 * finish() is routed through InterstitialAds, and the activity only closes when that call runs its
 * callback, which ends in superFinish. The static sessionItems list is cleared in onDestroy.
 */
package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.miterex.recorderx.R;

import app.actions.CommonCompressImageOption;
import app.actions.CompressImage;
import app.actions.CompressImageResult;
import app.actions.MultiClickListener;
import app.actions.ResultClickListener;

import app.base.BaseProgressActivity;

import app.recorder.InterstitialAds;

import app.ui.binding.CompressImageResultBinding;
import app.ui.binding.ItemBinding;

import views.ViewFinder;

import format.FileSizeFormatter;

import zennerel.NavigateBackListener;

import statusbar.StatusBar;

import checks.Preconditions;

import u7.MediaRunnable;

public final class CompressImageResultActivity extends BaseProgressActivity {

    public static final Companion companion = new Companion();
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; onDestroy
     * empties it.
     */
    public static final ArrayList sessionItems = new ArrayList();
    public static CommonCompressImageOption sharedConfig;
    public CompressImageResultBinding binding;
    public ResultAdapter adapter;
    /**
     * The adapter reads this list for both the row count and the row data, so each index must hold
     * a CompressImageResult.
     */
    public ArrayList results = new ArrayList();

    public static final class Companion {
    }

    /**
     * Looks up every view a result row needs and keeps them together in an ItemBinding, so
     * onBindViewHolder does no view lookups.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        public ItemHolder(View view) {
            super(view);
            // missingId always holds the ID being looked up, so if a lookup returns null the
            // exception below names that view and not a later one.
            int missingId = R.id.ge;
            CardView cardView = (CardView) ViewFinder.find(view, R.id.ge);
            if (cardView != null) {
                missingId = R.id.m0;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.find(view, R.id.m0);
                if (frameLayout != null) {
                    missingId = R.id.m1;
                    FrameLayout frameLayout2 = (FrameLayout) ViewFinder.find(view, R.id.m1);
                    if (frameLayout2 != null) {
                        missingId = R.id.qp;
                        ImageView imageView = (ImageView) ViewFinder.find(view, R.id.qp);
                        if (imageView != null) {
                            missingId = R.id.rc;
                            ImageView imageView2 = (ImageView) ViewFinder.find(view, R.id.rc);
                            if (imageView2 != null) {
                                missingId = R.id.zc;
                                ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, R.id.zc);
                                if (progressBar != null) {
                                    missingId = R.id.a35;
                                    SeekBar seekBar = (SeekBar) ViewFinder.find(view, R.id.a35);
                                    if (seekBar != null) {
                                        missingId = R.id.a9q;
                                        TextView textView = (TextView) ViewFinder.find(view, R.id.a9q);
                                        if (textView != null) {
                                            missingId = R.id.a9r;
                                            TextView textView2 = (TextView) ViewFinder.find(view, R.id.a9r);
                                            if (textView2 != null) {
                                                missingId = R.id.a9s;
                                                if ((TextView) ViewFinder.find(view, R.id.a9s) != null) {
                                                    missingId = R.id.a__;
                                                    TextView textView4 = (TextView) ViewFinder.find(view, R.id.a__);
                                                    if (textView4 != null) {
                                                        missingId = R.id.aaf;
                                                        TextView textView5 = (TextView) ViewFinder.find(view, R.id.aaf);
                                                        if (textView5 != null) {
                                                            missingId = R.id.aag;
                                                            TextView textView6 = (TextView) ViewFinder.find(view, R.id.aag);
                                                            if (textView6 != null) {
                                                                missingId = R.id.abc;
                                                                TextView textView7 = (TextView) ViewFinder.find(view, R.id.abc);
                                                                if (textView7 != null) {
                                                                    // The row's root view is cast to CardView, so the
                                                                    // item layout must have a CardView at its root or
                                                                    // this cast throws ClassCastException.
                                                                    this.binding = new ItemBinding(
                                                                            (CardView) view, 
                                                                            cardView,
                                                                            frameLayout,
                                                                            frameLayout2,
                                                                            imageView,
                                                                            imageView2,
                                                                            progressBar,
                                                                            seekBar,
                                                                            textView,
                                                                            textView2,
                                                                            textView4,
                                                                            textView5,
                                                                            textView6,
                                                                            textView7
                                                                    );
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups above found nothing; the message uses
            // the resource name of missingId.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }

    /**
     * Binds CompressImageResult entries from the enclosing activity's results list to ItemHolder
     * rows.
     */
    public final class ResultAdapter extends RecyclerView.Adapter {
        @Override
        public final int getItemCount() {
            // Read live from the activity's list, so the rows change only when the RecyclerView
            // asks again, such as after an adapter notify call.
            return CompressImageResultActivity.this.results.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            Preconditions.checkNotNullParameter(itemHolder, "holder");
            // The item at position must be a CompressImageResult, or this cast throws
            // ClassCastException.
            CompressImageResult compressImageResult = (CompressImageResult) CompressImageResultActivity.this.results.get(position);
            itemHolder.binding.nameText.setText(compressImageResult.image.name);
            // Glide.with(view) ties the load to that view's lifecycle, and into() replaces any
            // load still pending on a recycled ImageView.
            com.bumptech.glide.Glide.with(((ItemHolder) viewHolder).binding.originalImage)
                    .load(compressImageResult.image.path)
                    .into(((ItemHolder) viewHolder).binding.originalImage);
            CompressImage compressImage = compressImageResult.image;
            int width = compressImage.width;
            int height = compressImage.height;
            // Shown as width then height, for example 1920 and 1080 give "1920x1080".
            itemHolder.binding.originalDimensionsText.setText(width + "x" + height);
            itemHolder.binding.originalFileSizeText.setText(String.valueOf(FileSizeFormatter.format(compressImage.size)));
            long compressedSize = compressImageResult.compressedSize;
            // A negative compressedSize marks a result whose compression has not finished: the
            // compressed texts are blanked, the spinner is shown and the compressed container is
            // removed from layout.
            if (compressedSize < 0) {
                itemHolder.binding.compressedDimensionsText.setText("");
                itemHolder.binding.compressedFileSizeText.setText("");
                itemHolder.binding.progressBar.setVisibility(View.VISIBLE);
                itemHolder.binding.compressedContainer.setVisibility(View.GONE);
            } else {
                // INVISIBLE hides the spinner but keeps its space in the layout, while the
                // compressed container is now shown.
                itemHolder.binding.progressBar.setVisibility(View.INVISIBLE);
                itemHolder.binding.compressedContainer.setVisibility(View.VISIBLE);
                itemHolder.binding.compressedDimensionsText.setText(compressImageResult.compressedWidth + "x" + compressImageResult.compressedHeight);
                itemHolder.binding.compressedFileSizeText.setText(String.valueOf(FileSizeFormatter.format(compressedSize)));
                // The saved amount is original size minus compressed size; for example 2,000,000
                // bytes compressed to 500,000 bytes formats 1,500,000 bytes into the R.string.bm
                // text. A compressed file larger than the original gives a negative difference.
                itemHolder.binding.savedSizeText.setText(StringUtils.getString(R.string.bm, FileSizeFormatter.format(compressImage.size - compressedSize)));
                com.bumptech.glide.Glide.with(((ItemHolder) viewHolder).binding.compressedImage)
                        .load(compressImageResult.compressedPath)
                        .into(((ItemHolder) viewHolder).binding.compressedImage);
            }
            // A new listener is set on every bind, which replaces the one left from an earlier
            // bind of this recycled holder.
            itemHolder.binding.qualitySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(itemHolder));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Preconditions.checkNotNullParameter(viewGroup, "parent");
            LayoutInflater from = LayoutInflater.from(CompressImageResultActivity.this.getApplicationContext());
            // Inflating with the parent but attachToRoot false gives the row layout params from
            // the RecyclerView while leaving the attach to the RecyclerView itself.
            View inflate = from.inflate(R.layout.dc, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, "from(\n                  …ge_result, parent, false)");
            return new ItemHolder(inflate);
        }
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Status bar and navigation bar options are set on the builder first, and init() is called
        // only after all of them.
        StatusBar with = StatusBar.with(this);
        with.transparentStatusBar();
        with.statusBarDarkFont(true);
        with.navigationBarDarkIcon(true);
        with.navigationBarColor(R.color.tj);
        with.init();

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent and then passed to setContentView, which attaches it as the
        // activity's content.
        View inflate = layoutInflater.inflate(R.layout.a3, null, false);
        // Same pattern as ItemHolder: missingId follows each lookup so the exception below names
        // the first absent view.
        int missingId = R.id.ca;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate, R.id.ca);
        if (frameLayout != null) {
            missingId = R.id.cz;
            if (((AppBarLayout) ViewFinder.find(inflate, R.id.cz)) != null) {
                missingId = R.id.a2k;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, R.id.a2k);
                if (recyclerView != null) {
                    missingId = R.id.a85;
                    Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, R.id.a85);
                    if (toolbar != null) {
                        missingId = R.id.ab1;
                        TextView textView = (TextView) ViewFinder.find(inflate, R.id.ab1);
                        if (textView != null) {
                            missingId = R.id.abb;
                            TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.abb);
                            if (textView2 != null) {
                                this.binding = new CompressImageResultBinding((ConstraintLayout) inflate, frameLayout, recyclerView, toolbar, textView, textView2);
                                setContentView((ConstraintLayout) inflate);

                                CompressImageResultBinding activityBinding2 = this.binding;
                                // binding was assigned just above, so this check and the ones
                                // below always pass at this point.
                                if (activityBinding2 == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2 = null;
                                }
                                // setSupportActionBar must come first so getSupportActionBar
                                // returns the bar backed by this toolbar; otherwise it can be null
                                // and the up arrow is not enabled.
                                setSupportActionBar(activityBinding2.toolbar);
                                androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                }

                                CompressImageResultBinding activityBinding2_ = this.binding;
                                if (activityBinding2_ == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2_ = null;
                                }
                                activityBinding2_.toolbar.setNavigationOnClickListener(new NavigateBackListener(this, 1));

                                CompressImageResultBinding activityBinding2__ = this.binding;
                                if (activityBinding2__ == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2__ = null;
                                }
                                // The layout manager and the adapter are both set before the
                                // worker thread starts, so the list is ready to display rows.
                                activityBinding2__.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                
                                // Created after the layout is in place; it reads this.results,
                                // which starts as an empty list, so the list shows no rows until
                                // results gets entries.
                                this.adapter = new ResultAdapter();

                                CompressImageResultBinding activityBinding2___ = this.binding;
                                if (activityBinding2___ == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2___ = null;
                                }
                                activityBinding2___.recyclerView.setAdapter(this.adapter);

                                CompressImageResultBinding activityBinding2____ = this.binding;
                                if (activityBinding2____ == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2____ = null;
                                }

                                activityBinding2____.toolbar.setNavigationOnClickListener(new NavigateBackListener(this, 1));

                                CompressImageResultBinding activityBinding2_____ = this.binding;
                                if (activityBinding2_____ == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2_____ = null;
                                }
                                activityBinding2_____.continueButton.setOnClickListener(new ResultClickListener(this, 0));
                                
                                CompressImageResultBinding activityBinding2_5 = this.binding;
                                if (activityBinding2_5 == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("binding");
                                    activityBinding2_5 = null;
                                }
                                activityBinding2_5.doneButton.setOnClickListener(new MultiClickListener(this, 0));
                                
                                // Started last, after all views and listeners are wired; it runs
                                // off the main thread so onCreate returns without waiting for it.
                                new Thread(new MediaRunnable(this, 1)).start();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup in the nested checks above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    // Finishes the given activity without going through the ad shown by finish().
    public static void finishActivity(CompressImageResultActivity compressImageResultActivity) {
        // The parameter name matches the captured outer instance in the lambda passed by finish().
        Preconditions.checkNotNullParameter(compressImageResultActivity, "this$0");
        compressImageResultActivity.superFinish();
    }

    /**
     * Every finish() call, from code or from the framework's default back handling, goes through
     * InterstitialAds, and the activity stays open until the callback runs finishActivity.
     */
    @Override
    public final void finish() {
        InterstitialAds.show(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", () -> finishActivity(this));
    }

    @Override
    public final void onDestroy() {
        // The superclass is torn down before the shared static list is cleared.
        super.onDestroy();
        // sessionItems is static, so without this clear its entries would still be there when the
        // activity is opened again in the same process.
        sessionItems.clear();
    }

    /**
     * Needed because super.finish() can only be called from inside the instance; the static
     * finishActivity reaches the real finish through this method, skipping the override above.
     */
    private void superFinish() {
        super.finish();
    }
}
