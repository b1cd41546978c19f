/*
 * Draws frames arriving through an input Surface onto an EGL window surface and blends a text or
 * logo overlay over each, with all GL work done in handleMessage on this handler's looper.
 * MSG_SURFACE runs setOutputSurface, which makes the output window current, creates the external
 * texture and the SurfaceTexture behind the input Surface, and builds the overlay texture.
 * Frame-available callbacks arrive on a separate HandlerThread and post MSG_FRAME back here with
 * the timestamp and transform matrix. MSG_FRAME draws frame then overlay and swaps; MSG_RELEASE
 * frees textures, programs, surfaces, EGL and the callback thread, and MSG_QUIT stops the looper.
 * Frames are skipped unless renderReady, read under lock, is true.
 */
package app.render;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import app.recorder.control.ScreenRecorder.RecorderCallback;

import gles.EglCore;
import gles.EglSurfaceBinding;
import gles.EglWindowSurface;
import gles.GlUtil;
import gles.ShaderProgram;
import gles.TextureDrawer;
import gles.VertexArray;

import watermark.OverlayQuad;
import watermark.ProgramLocations;
import watermark.TextureLoader;

import surface.SurfaceHost;

import java.nio.FloatBuffer;
import java.util.Objects;

import net.miterex.recorderx.R;

public final class FrameRenderHandler extends Handler {
    /**
     * Guards reads of renderReady, which is checked both on the callback thread and on this
     * handler's thread.
     */
    public final Object lock = new Object();
    public Context context;
    public Surface surface;
    public EglCore eglCore;
    public EglWindowSurface eglWindow;
    public TextureDrawer textureDrawer;
    /**
     * Name of the texture the SurfaceTexture writes into; set to 0 by release.
     */
    public int textureId;
    public HandlerThread renderThread;
    public Handler renderHandler;
    public SurfaceHost listener;
    public SurfaceTexture surfaceTexture;
    /**
     * Size given to the input buffers and used for the overlay aspect ratio; a height of 0 makes
     * that ratio infinite or NaN.
     */
    public int width;
    public int height;
    public boolean renderReady;

    /**
     * Fixed in the constructor; a textResId of -1 switches the overlay from rendered text to the
     * logo bitmap.
     */
    public int logoResId;
    public int textResId;
    public int textColorResId;
    public OverlayQuad overlay;
    /**
     * GL_TEXTURE_2D holding either the rendered text or the logo, drawn over every frame; set to 0
     * by release.
     */
    public int overlayTexture;

    // Latches the newest frame into the external texture.
    public Runnable updateTextureTask = new Runnable() {
        @Override
        public void run() {
            SurfaceTexture texture = surfaceTexture;
            if (texture != null) {
                // updateTexImage acts on the EGL context current on the calling thread, which is
                // why this task is posted to this handler instead of running in the frame
                // callback.
                texture.updateTexImage();
            }
        }
    };

    /**
     * Only stores arguments; no GL or EGL work happens until MSG_SURFACE is handled.
     */
    public FrameRenderHandler(Looper looper, Context context, SurfaceHost listener, int videoWidth, int videoHeight) {
        super(looper);
        this.context = context;
        this.listener = listener;
        this.width = videoWidth;
        this.height = videoHeight;

        this.logoResId = R.mipmap.a;
        this.textResId = R.string.app_name;
        this.textColorResId = R.color.bf;
    }

    public final void setOutputSurface(Surface surface) {
        Objects.toString(surface);
        // The context current on this thread when the method runs is handed to the new EglCore, so
        // the call order and thread matter.
        EGLContext eglContext = EGL14.eglGetCurrentContext();
        eglCore = new EglCore(eglContext);
        eglWindow = new EglWindowSurface(this.eglCore, surface);
        EglCore windowCore = eglWindow.eglCore;
        EGLSurface windowSurface = eglWindow.eglSurface;
        // The window surface must be current before any GL call below, since texture creation and
        // shader setup act on the current context.
        if (!EGL14.eglMakeCurrent(windowCore.display, windowSurface, windowSurface, windowCore.context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
        textureDrawer = new TextureDrawer(new ShaderProgram());
        ShaderProgram program = textureDrawer.program;
        Objects.requireNonNull(program);
        int[] oesTextures = new int[1];
        GLES20.glGenTextures(1, oesTextures, 0);
        GlUtil.checkGlError("glGenTextures");
        int oesTexture = oesTextures[0];
        GLES20.glBindTexture(program.textureTarget, oesTexture);
        GlUtil.checkGlError("glBindTexture " + oesTexture);
        // Nearest filtering when shrinking, linear when enlarging, and clamped edges so sampling
        // never wraps across the frame border.
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");
        textureId = oesTexture;

        // Frame-available callbacks are delivered on this thread, not on this handler's looper;
        // they only post work back here.
        renderThread = new HandlerThread("SurfaceFrameSender");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                // Scheduled before the renderReady check, so buffers keep being latched 16 ms
                // later even while drawing is off. The MSG_FRAME sent below is queued ahead of
                // this task, so the draw shows the image from an earlier update, and the matrix
                // and timestamp read here also come from that earlier latch.
                postDelayed(updateTextureTask, 16);
                synchronized (lock) {
                    if (!renderReady) return;
                }
                float[] transformMatrix = new float[16];
                texture.getTransformMatrix(transformMatrix);
                long timestamp = texture.getTimestamp();
                if (timestamp != 0) {
                    // Message args are ints, so the 64-bit timestamp is split into its high half
                    // (arg1) and low half (arg2); handleMessage joins them back.
                    sendMessage(obtainMessage(MSG_FRAME, (int) (timestamp >> 32), (int) timestamp, transformMatrix));
                }
            }
        }, renderHandler);
        // Buffers produced through the input Surface are sized to the video dimensions.
        surfaceTexture.setDefaultBufferSize(width, height);
        this.surface = new Surface(surfaceTexture);

        SurfaceHost control = listener;
        // The listener is cast to RecorderCallback, so any other SurfaceHost implementation throws
        // ClassCastException here.
        if (control != null) {
            ((RecorderCallback) control).attachSurface(this.surface);
        }

        // Width over height, for example 1280x720 gives about 1.78, passed to OverlayQuad along
        // with a second ratio and a scale factor.
        float ratio = 1.f * width / height;
        int logoTexture;
        if (textResId != -1) {
            String text = context.getResources().getString(textResId);
            // The second ratio is the character count, for example 8 for an eight-character
            // string, not a measured width.
            float textRatio = 1f * text.length();

            overlay = new OverlayQuad(ratio, textRatio, 0.06f);
            overlay.locations = new ProgramLocations();
            int fontColor = context.getResources().getColor(textColorResId);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            Paint paint = new Paint();
            paint.setLetterSpacing(0.2f);
            paint.setColor(fontColor);
            paint.setTextSize(40);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            // The bitmap is as wide as the measured text and as tall as top to bottom of the font
            // metrics; top is negative, so -top + bottom is the full height. An empty string
            // measures 0 wide, and createBitmap rejects a zero width with
            // IllegalArgumentException.
            float w = paint.measureText(text, 0, text.length());
            float top = paint.getFontMetrics().top;
            float bottom = paint.getFontMetrics().bottom;

            int textW = (int) (w + 0);
            int textH = (int) (-top + bottom + 0);
            Bitmap bitmap = Bitmap.createBitmap(textW, textH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A fully transparent background leaves only the glyphs visible once blended.
            canvas.drawColor(Color.parseColor("#00000000"));
            // Drawing at y = -top puts the baseline one ascent down, so the tops of glyphs are not
            // clipped.
            canvas.drawText(text, 0, 0 + (-top), paint);

            glBindTexture(GL_TEXTURE_2D, textures[0]);
            // The mipmap min filter needs the glGenerateMipmap call below; without mip levels the
            // texture is incomplete.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glGenerateMipmap(GL_TEXTURE_2D);
            // The pixels are already uploaded, so the bitmap is freed here.
            bitmap.recycle();
            glBindTexture(GL_TEXTURE_2D, 0);

            logoTexture = textures[0];
        } else {
            // Logo path: ratio 1 and scale 0.1 instead of the text length and 0.06, with the
            // texture loaded from logoResId.
            overlay = new OverlayQuad(ratio, 1f, 0.1f);
            overlay.locations = new ProgramLocations();

            logoTexture = TextureLoader.load(context, logoResId);
        }
        overlayTexture = logoTexture;
    }

    /**
     * Message codes handled below; any other value reaches the default case and throws.
     */
    private static final int MSG_SURFACE = 0;
    private static final int MSG_FRAME = 1;
    private static final int MSG_RELEASE = 2;
    private static final int MSG_QUIT = 7;

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Object obj = msg.obj;
        switch (what) {
            case MSG_SURFACE:
                setOutputSurface((Surface) obj);
                break;
            case MSG_FRAME:
                // Masking arg2 stops a negative low half from sign-extending over the high bits.
                // For example arg1 1 and arg2 -2147483648 give 0x80000000 after masking, and ORing
                // with 1 << 32 yields 0x180000000 again.
                long timestamp = (((long) msg.arg1 << 32) | (((long) msg.arg2) & 0xffffffffL));
                float[] transform = (float[]) obj;
                // Checked again because renderReady can change between the callback posting the
                // message and this draw.
                synchronized (lock) {
                    if (!renderReady) return;
                }

                TextureDrawer drawer = textureDrawer;
                int frameTexture = textureId;
                ShaderProgram program = drawer.program;
                // The identity MVP leaves vertex positions unchanged; the SurfaceTexture matrix
                // goes into the texture-matrix uniform instead.
                float[] mvpMatrix = GlUtil.IDENTITY_MATRIX;
                VertexArray vertexArray = drawer.vertexArray;
                FloatBuffer vertexBuffer = vertexArray.vertexBuffer;
                int vertexCount = vertexArray.vertexCount;
                int coordsPerVertex = vertexArray.coordsPerVertex;
                int vertexStride = vertexArray.vertexStride;
                FloatBuffer texCoordBuffer = vertexArray.texCoordBuffer;
                int texCoordStride = vertexArray.texCoordStride;
                Objects.requireNonNull(program);
                GlUtil.checkGlError("draw start");
                GLES20.glUseProgram(program.programHandle);
                GlUtil.checkGlError("glUseProgram");
                GLES20.glActiveTexture(GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, frameTexture);
                GLES20.glUniformMatrix4fv(program.mvpMatrixLoc, 1, false, mvpMatrix, 0);
                GlUtil.checkGlError("glUniformMatrix4fv");
                GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, transform, 0);
                GlUtil.checkGlError("glUniformMatrix4fv");
                GLES20.glEnableVertexAttribArray(program.positionLoc);
                GlUtil.checkGlError("glEnableVertexAttribArray");
                GLES20.glVertexAttribPointer(program.positionLoc, coordsPerVertex, GL_FLOAT, false, vertexStride, vertexBuffer);
                GlUtil.checkGlError("glVertexAttribPointer");
                GLES20.glEnableVertexAttribArray(program.texCoordLoc);
                GlUtil.checkGlError("glEnableVertexAttribArray");
                GLES20.glVertexAttribPointer(program.texCoordLoc, 2, GL_FLOAT, false, texCoordStride, texCoordBuffer);
                GlUtil.checkGlError("glVertexAttribPointer");
                int kernelLoc = program.kernelLoc;
                // A negative location means the program has no kernel uniform, so the 9 kernel
                // weights, 9 offset pairs and color adjust are only uploaded when it does.
                if (kernelLoc >= 0) {
                    GLES20.glUniform1fv(kernelLoc, 9, program.kernel, 0);
                    GLES20.glUniform2fv(program.texOffsetLoc, 9, program.texOffset, 0);
                    GLES20.glUniform1f(program.colorAdjustLoc, program.colorAdjust);
                }
                // The frame is drawn first so the overlay, blended second, ends up on top.
                GLES20.glDrawArrays(GL_TRIANGLE_STRIP, 0, vertexCount);
                GlUtil.checkGlError("glDrawArrays");
                GLES20.glDisableVertexAttribArray(program.positionLoc);
                GLES20.glDisableVertexAttribArray(program.texCoordLoc);
                GLES20.glBindTexture(program.textureTarget, 0);
                GLES20.glUseProgram(0);

                {
                    OverlayQuad quad = overlay;
                    int logoTexture = overlayTexture;
                    GLES20.glUseProgram(quad.program);
                    GLES20.glEnable(GL_BLEND);
                    // Source-alpha blending lets transparent pixels of the text or logo texture
                    // show the frame beneath.
                    GLES20.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
                    GLES20.glActiveTexture(GL_TEXTURE0);
                    GLES20.glBindTexture(GL_TEXTURE_2D, logoTexture);
                    GLES20.glUniform1i(quad.locations.samplerLoc, 0);
                    GlUtil.checkGlError("GL_TEXTURE_2D sTexture");
                    int mvpLoc = quad.locations.mvpMatrixLoc;
                    // The overlay MVP is rebuilt every frame as projection times (view times
                    // model); the view-times-model product is kept in quad.mvpMatrix and
                    // overwritten next frame.
                    Matrix.multiplyMM(quad.mvpMatrix, 0, quad.viewMatrix, 0, quad.modelMatrix, 0);
                    float[] mvp = new float[16];
                    Matrix.multiplyMM(mvp, 0, quad.projectionMatrix, 0, quad.mvpMatrix, 0);
                    GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvp, 0);
                    GlUtil.checkGlError("glUniformMatrix4fv uMVPMatrixLoc");
                    GLES20.glEnableVertexAttribArray(quad.locations.positionLoc);
                    GLES20.glVertexAttribPointer(quad.locations.positionLoc, quad.coordsPerVertex, GL_FLOAT, false, quad.vertexStride, quad.vertexBuffer);
                    GlUtil.checkGlError("VAO aPositionLoc");
                    GLES20.glEnableVertexAttribArray(quad.locations.texCoordLoc);
                    GLES20.glVertexAttribPointer(quad.locations.texCoordLoc, quad.texCoordsPerVertex, GL_FLOAT, false, quad.texCoordStride, quad.texCoordBuffer);
                    GlUtil.checkGlError("VAO aTextureCoordLoc");
                    GLES20.glDrawArrays(GL_TRIANGLE_STRIP, 0, quad.vertexCount);
                    GLES20.glDisableVertexAttribArray(quad.locations.positionLoc);
                    GLES20.glDisableVertexAttribArray(quad.locations.texCoordLoc);
                    GLES20.glBindTexture(GL_TEXTURE_2D, 0);
                    GLES20.glUseProgram(0);
                }

                EglSurfaceBinding presentTarget = eglWindow;
                // The presentation time is set before eglSwapBuffers so the buffer about to be
                // swapped carries the input frame's timestamp.
                EGLExt.eglPresentationTimeANDROID(presentTarget.eglCore.display, presentTarget.eglSurface, timestamp);
                EglSurfaceBinding swapTarget = eglWindow;
                EGL14.eglSwapBuffers(swapTarget.eglCore.display, swapTarget.eglSurface);
                break;
            case MSG_RELEASE: {
                // Tears down the input texture and Surface first, then the EGL window, the
                // programs and the EglCore, and finally the callback thread.
                SurfaceTexture releasedTexture = surfaceTexture;
                if (releasedTexture != null) {
                    releasedTexture.release();
                    surfaceTexture = null;
                }
                if (eglCore != null) {
                    // Runs only once an EglCore exists; glDeleteTextures ignores zero names, so a
                    // texture that was never created does no harm.
                    GLES20.glDeleteTextures(2, new int[] {textureId, overlayTexture}, 0);
                    textureId = 0;
                    overlayTexture = 0;
                }
                OverlayQuad releasedOverlay = overlay;
                if (releasedOverlay != null) {
                    int overlayProgram = releasedOverlay.program;
                    if (overlayProgram >= 0) {
                        GLES20.glDeleteProgram(overlayProgram);
                    }
                    releasedOverlay.program = -1;
                    overlay = null;
                }
                Surface outputSurface = this.surface;
                if (outputSurface != null) {
                    outputSurface.release();
                    this.surface = null;
                }
                EglWindowSurface window = eglWindow;
                if (window != null) {
                    EglCore windowCore = window.eglCore;
                    EGLSurface windowSurface = window.eglSurface;
                    EGL14.eglDestroySurface(windowCore.display, windowSurface);
                    // EGL_NO_SURFACE and a null surface mark the window as already torn down.
                    window.eglSurface = EGL14.EGL_NO_SURFACE;
                    Surface windowOutput = window.surface;
                    if (windowOutput != null) {
                        // The window's Surface is released only when releaseSurface says the
                        // window owns it.
                        if (window.releaseSurface) {
                            windowOutput.release();
                        }
                        window.surface = null;
                    }
                    eglWindow = null;
                }
                TextureDrawer releasedDrawer = textureDrawer;
                if (releasedDrawer != null) {
                    if (releasedDrawer.program != null) {
                        GLES20.glDeleteProgram(releasedDrawer.program.programHandle);
                        releasedDrawer.program = null;
                    }
                    textureDrawer = null;
                }
                EglCore core = eglCore;
                if (core != null) {
                    // Released after the programs and surfaces above, since those deletions still
                    // need its display and context.
                    core.release();
                    eglCore = null;
                }
                if (renderHandler != null) {
                    renderHandler = null;
                }
                HandlerThread thread = renderThread;
                if (thread != null) {
                    // Quitting the thread ends frame callbacks; renderHandler is only dropped, not
                    // quit.
                    thread.quit();
                    renderThread = null;
                }
                break;
            }
            case MSG_QUIT:
                // Quits the looper of the calling thread, which here is this handler's own looper.
                Looper.myLooper().quit();
                break;
            default:
                throw new RuntimeException("Unhandled msg what=" + what);

        }
    }

}
