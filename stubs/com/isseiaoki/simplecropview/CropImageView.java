package com.isseiaoki.simplecropview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import crop.CropImageAnimator;

/**
 * Replaces SimpleCropView's CropImageView (not served): a working replacement with the members the
 * app calls. It shows a bitmap fitted to the view with a crop frame over it; a finger moves the
 * frame or drags its nearest corner (keeping the ratio unless the mode is FREE). It rotates the
 * image in 90-degree steps (animated through {@link CropImageAnimator}) and crops the rotated image
 * to the frame.
 */
public class CropImageView extends ImageView {

    /** How the frame's shape is chosen. */
    public enum CropMode {
        FREE, CUSTOM
    }

    /** Rotation steps. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public boolean mIsRotating;
    public float mAngle;
    public float mScale = 1f;
    public RectF mInitialFrameRect;
    public int mViewWidth;
    public int mViewHeight;

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.FREE;
    private int mRatioX = 1;
    private int mRatioY = 1;
    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private RectF mFrameRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHandleSize;
    private int mTouchCorner = -1;
    private boolean mTouchInside;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleSize = 24f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mAngle = 0f;
        mInitialFrameRect = null;
        super.setImageBitmap(bitmap);
        setupLayout(mViewWidth, mViewHeight);
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        mInitialFrameRect = null;
        setupLayout(mViewWidth, mViewHeight);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Rotates the image by {@code degrees}, animated, and resets the frame. */
    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null || mIsRotating) {
            return;
        }
        float newAngle = mAngle + degrees.getValue();
        float newScale = fitScale(newAngle);
        final CropImageAnimator callback = new CropImageAnimator(this, mAngle, newAngle - mAngle, mScale,
                newScale - mScale, newAngle, newScale);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                callback.onAnimationUpdate(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        animator.start();
    }

    /** Returns the rotated image cut to the frame. */
    public Bitmap getCroppedBitmap() {
        Bitmap rotated = getRotatedBitmap(mBitmap);
        if (mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return rotated;
        }
        float scale = rotated.getWidth() / mImageRect.width();
        int x = clamp(Math.round((mFrameRect.left - mImageRect.left) * scale), 0, rotated.getWidth() - 1);
        int y = clamp(Math.round((mFrameRect.top - mImageRect.top) * scale), 0, rotated.getHeight() - 1);
        int w = clamp(Math.round(mFrameRect.width() * scale), 1, rotated.getWidth() - x);
        int h = clamp(Math.round(mFrameRect.height() * scale), 1, rotated.getHeight() - y);
        return Bitmap.createBitmap(rotated, x, y, w, h);
    }

    private Bitmap getRotatedBitmap(Bitmap bitmap) {
        Matrix rotate = new Matrix();
        rotate.setRotate(mAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float fitScale(float angle) {
        if (mBitmap == null || mViewWidth <= 0 || mViewHeight <= 0) {
            return 1f;
        }
        boolean sideways = Math.abs(Math.round(angle / 90f)) % 2 == 1;
        float w = sideways ? mBitmap.getHeight() : mBitmap.getWidth();
        float h = sideways ? mBitmap.getWidth() : mBitmap.getHeight();
        return Math.min(mViewWidth / w, mViewHeight / h);
    }

    /** Places the image by the current angle and scale. */
    public void setMatrix() {
        mMatrix.reset();
        if (mBitmap == null) {
            return;
        }
        mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postRotate(mAngle);
        mMatrix.postScale(mScale, mScale);
        mMatrix.postTranslate(mViewWidth / 2f, mViewHeight / 2f);
        mImageRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mImageRect);
    }

    /** Fits the image to a view of the given size and lays the frame over it. */
    public void setupLayout(int viewWidth, int viewHeight) {
        if (mBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        mScale = fitScale(mAngle);
        setMatrix();
        if (mInitialFrameRect == null) {
            mFrameRect = new RectF(mImageRect);
            if (mCropMode == CropMode.CUSTOM) {
                float ratio = (float) mRatioX / mRatioY;
                float w = Math.min(mImageRect.width(), mImageRect.height() * ratio);
                float h = w / ratio;
                mFrameRect.set(mImageRect.centerX() - w / 2, mImageRect.centerY() - h / 2,
                        mImageRect.centerX() + w / 2, mImageRect.centerY() + h / 2);
            }
            mInitialFrameRect = new RectF(mFrameRect);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        mInitialFrameRect = null;
        setupLayout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        if (mIsRotating) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrameRect.top, mPaint);
        canvas.drawRect(mImageRect.left, mFrameRect.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mFrameRect.top, mFrameRect.left, mFrameRect.bottom, mPaint);
        canvas.drawRect(mFrameRect.right, mFrameRect.top, mImageRect.right, mFrameRect.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2f);
        canvas.drawRect(mFrameRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mIsRotating) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchCorner = cornerAt(x, y);
                mTouchInside = mTouchCorner < 0 && mFrameRect.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchCorner >= 0) {
                    dragCorner(x, y);
                } else if (mTouchInside) {
                    float dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(mImageRect.right - mFrameRect.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(mImageRect.bottom - mFrameRect.bottom, y - mLastY));
                    mFrameRect.offset(dx, dy);
                }
                invalidate();
                break;
            default:
                mTouchCorner = -1;
                mTouchInside = false;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, or -1. */
    private int cornerAt(float x, float y) {
        float[] xs = {mFrameRect.left, mFrameRect.right, mFrameRect.left, mFrameRect.right};
        float[] ys = {mFrameRect.top, mFrameRect.top, mFrameRect.bottom, mFrameRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) <= mHandleSize && Math.abs(y - ys[i]) <= mHandleSize) {
                return i;
            }
        }
        return -1;
    }

    private void dragCorner(float x, float y) {
        x = Math.max(mImageRect.left, Math.min(mImageRect.right, x));
        y = Math.max(mImageRect.top, Math.min(mImageRect.bottom, y));
        boolean left = mTouchCorner == 0 || mTouchCorner == 2;
        boolean top = mTouchCorner == 0 || mTouchCorner == 1;
        float fixedX = left ? mFrameRect.right : mFrameRect.left;
        float fixedY = top ? mFrameRect.bottom : mFrameRect.top;
        float w = Math.max(mHandleSize, Math.abs(x - fixedX));
        float h = Math.max(mHandleSize, Math.abs(y - fixedY));
        if (mCropMode == CropMode.CUSTOM) {
            h = w * mRatioY / mRatioX;
            float maxH = top ? fixedY - mImageRect.top : mImageRect.bottom - fixedY;
            if (h > maxH) {
                h = maxH;
                w = h * mRatioX / mRatioY;
            }
        }
        mFrameRect.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY,
                left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
