/*
 * Shows a full-screen crop dialog for a bitmap that the caller supplies, and lets the user pick an
 * aspect ratio from a horizontal list, rotate the image, apply a transform and confirm. The caller
 * sets bitmap and callback on the instance before showing it, and onViewCreated loads that bitmap
 * into the crop view built in onCreateView. Confirming runs CropTask, which blocks touches on the
 * host activity and shows its progress while the crop is computed off the UI thread. It then hands
 * the result to the callback and dismisses the dialog. The host activity must be a
 * ProgressActivity, because it is cast to one.
 */
package cropper;

import views.ViewFinder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressActivity;
import app.ui.CropBinding;

import util.BitmapUtil;

import com.isseiaoki.simplecropview.CropImageView;

import java.lang.reflect.Method;

import net.miterex.recorderx.R;

import model.CropModeEvent;

/**
 * Implements RatioListener so that the RatioAdapter built in onCreateView can report the chosen
 * ratio back to this dialog.
 */
public class CropFragment extends DialogFragment implements RatioAdapter.RatioListener {
    /**
     * Set in onCreateView, and every later method reaches the crop view and buttons through it, so
     * none of them may run before the view is created.
     */
    public CropBinding binding;
    /**
     * Holds the activity, cast when the view is built, and is used to show and hide progress
     * around the crop.
     */
    public ProgressActivity host;
    /**
     * Must be assigned before the done button is tapped, because onPostExecute calls it without a
     * check.
     */
    public CropCallback callback;
    /**
     * Assigned by the caller before show and loaded into the crop view in onViewCreated.
     */
    public Bitmap bitmap;

    @Override
    public final void onRatioSelected(CropModeEvent cropModeEvent) {
        // For example, a 4:3 event fails the check below and calls setCustomRatio(4, 3), while a
        // 10:10 event switches to free cropping.
        int ratioX = cropModeEvent.ratioX;
        int ratioY = cropModeEvent.ratioY;

        // 10:10 stands for free-form cropping
        if (ratioX == 10 && ratioY == 10) {
            ((CropImageView) binding.cropImageView).setCropMode(CropImageView.CropMode.FREE);
        } else {
            ((CropImageView) binding.cropImageView).setCustomRatio(ratioX, ratioY);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread before and after doInBackground, so the
     * touch block and the progress cover the whole crop.
     */
    public final class CropTask extends AsyncTask {
        @Override
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            // Unblocks touches and hides progress before handing off the result and closing the
            // dialog.
            CropFragment.this.setKeepScreenOn(false);
            callback.onCropped(bitmap);
            CropFragment.this.dismiss();
        }

        @Override
        public final Object doInBackground(Object[] voidArr) {
            Void[] ints = (Void[]) voidArr;
            // getCroppedBitmap runs on a worker thread, and its return value arrives as obj in
            // onPostExecute.
            return ((CropImageView) CropFragment.this.binding.cropImageView).getCroppedBitmap();
        }

        @Override
        public final void onPreExecute() {
            CropFragment.this.setKeepScreenOn(true);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bc, viewGroup, false);
        // Each lookup first stores its id in i, so when a view is missing the throw at the end
        // names the id that failed.
        int i = R.id.ht;
        CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(view, R.id.ht);
        if (cropImageView != null) {
            i = R.id.nt;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.nt);
            if (imageView != null) {
                i = R.id.oe;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.oe);
                if (imageView2 != null) {
                    i = R.id.t7;
                    ConstraintLayout constraintLayout  = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.t7);
                    if (constraintLayout != null) {
                        i = R.id.t_;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.t_);
                        if (constraintLayout2 != null) {
                            i = R.id.va;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.va);
                            if (linearLayout != null) {
                                i = R.id.a17;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.a17);
                                if (recyclerView != null) {
                                    i = R.id.a1_;
                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.a1_);
                                    if (imageView3 != null) {
                                        i = R.id.a1j;
                                        ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, R.id.a1j);
                                        if (imageView4 != null) {
                                            i = R.id.abt;
                                            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.abt);
                                            if (textView != null) {
                                                // Builds the binding from the looked-up views, with
                                                // the inflated layout itself, cast to
                                                // ConstraintLayout, as the root.
                                                CropBinding propBinding = new CropBinding((ConstraintLayout) view, cropImageView, imageView, imageView2, constraintLayout2, recyclerView, imageView3, imageView4, textView);
                                                binding = propBinding;
                                                ConstraintLayout root = propBinding.getRoot();

                                                // Throws ClassCastException if the activity does not
                                                // implement ProgressActivity.
                                                host = (ProgressActivity) getActivity();

                                                final RatioAdapter aspectRatioAdapter = new RatioAdapter();
                                                // Selections made in the list reach onRatioSelected
                                                // through this listener.
                                                aspectRatioAdapter.listener = this;
                                                ((RecyclerView) binding.ratioList).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                                ((RecyclerView) binding.ratioList).setAdapter(aspectRatioAdapter);
                                                ((CropImageView) binding.cropImageView).setCropMode(CropImageView.CropMode.FREE);
                                                ((ImageView) binding.rotateButton).setOnClickListener(new View.OnClickListener() {
                                                    // Each tap rotates the image a further 90 degrees on
                                                    // top of any earlier rotation.
                                                    public void onClick(View view) {
                                                        ((CropImageView) CropFragment.this.binding.cropImageView).rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                                                    }
                                                });
                                                ((ImageView) binding.transformButton).setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View view) {
                                                        try {
                                                            // the rotated bitmap is only reachable through a private method
                                                            Method declaredMethod = ((CropImageView) CropFragment.this.binding.cropImageView).getClass().getDeclaredMethod("getRotatedBitmap", new Class[]{Bitmap.class});
                                                            // Needed because the method is private; any failure
                                                            // in the lookup, the access or the invoke jumps to
                                                            // the catch branch.
                                                            declaredMethod.setAccessible(true);
                                                            ((CropImageView) CropFragment.this.binding.cropImageView).setImageBitmap(BitmapUtil.transform((Bitmap) declaredMethod.invoke((CropImageView) CropFragment.this.binding.cropImageView, new Object[]{((CropImageView) CropFragment.this.binding.cropImageView).getImageBitmap()})));
                                                        } catch (Exception unused) {
                                                            // Fallback that transforms the bitmap behind the
                                                            // current drawable, without the rotation step; the
                                                            // cast assumes the drawable is a BitmapDrawable.
                                                            CropImageView cropImageView = (CropImageView) CropFragment.this.binding.cropImageView;
                                                            Drawable drawable = cropImageView.getDrawable();
                                                            BitmapDrawable bitmapDrawable = null;
                                                            if (drawable != null) {
                                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                                bitmapDrawable = new BitmapDrawable(Resources.getSystem(), BitmapUtil.transform(bitmap));
                                                            }
                                                            // With no drawable, bitmapDrawable stays null and
                                                            // the view is set to show nothing.
                                                            cropImageView.setImageDrawable(bitmapDrawable);
                                                        }
                                                    }
                                                });
                                                ((ImageView) binding.doneButton).setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View view) {
                                                        // The button is disabled on the first tap, so only
                                                        // one task runs per dialog.
                                                        view.setEnabled(false);
                                                        // Starts CropTask; the empty array fits because
                                                        // doInBackground ignores its parameters.
                                                        new CropTask().execute(new Void[0]);
                                                    }
                                                });
                                                // Hides the host's progress indicator once the
                                                // dialog's view has been built.
                                                host.dismissProgress();
                                                ((ImageView) binding.closeButton).setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {
                                                        // Closes the dialog without calling the callback.
                                                        dismiss();
                                                    }

                                                });



                                                return root;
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
        // Reached only when one of the lookups above returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs once the dialog exists, so the animation attribute of its window can be set.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.p;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so bitmap and callback, which are
        // plain fields rather than arguments, are not lost.
        setRetainInstance(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, which makes the dialog fill the
            // screen.
            dialog.getWindow().setLayout(-1, -1);
            // MEASURED_STATE_MASK is 0xFF000000, used here as an opaque black window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ViewCompat.MEASURED_STATE_MASK));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The bitmap is set after the superclass call, once binding exists from onCreateView.
        super.onViewCreated(view, bundle);
        ((CropImageView) binding.cropImageView).setImageBitmap(bitmap);
    }

    // blocks touches on the activity window and shows progress while busy
    public final void setKeepScreenOn(boolean z) {
        // Does nothing once the fragment has no activity, so neither the window flags nor the
        // progress are touched then.
        if (getActivity() != null) {
            if (z) {
                // 16 is the not-touchable window flag, and setting and clearing it with the same
                // mask leaves other window flags unchanged.
                getActivity().getWindow().setFlags(16, 16);
                host.showProgress();
                return;
            }
            getActivity().getWindow().clearFlags(16);
            host.dismissProgress();
        }
    }

    /**
     * Implemented by the caller to receive the cropped bitmap.
     */
    public interface CropCallback {
        // receives the cropped bitmap
        void onCropped(Bitmap bitmap);
    }
}
