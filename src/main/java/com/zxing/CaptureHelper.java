/*
 * Drives one scanning session through its life-cycle calls. onCreate makes the single decode
 * thread and a surface callback; onResume opens the camera and attaches the preview, and every
 * preview frame then goes to decode. decode passes at most one frame at a time to the decode
 * thread, and a successful read is posted to deliver on the main thread, which ends the session
 * when the callback accepts it. onCreate must run before the first onResume, because decode uses
 * the executor it creates.
 */
package com.zxing;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans QR codes with the back camera for its activity: shows the preview in the SurfaceView,
 * decodes preview frames (zxing) one at a time off the main thread, and hands the text of the
 * first code it reads to the callback on the main thread, with a beep and a vibration when asked.
 * The activity forwards its life cycle (onCreate, onResume, onPause, onDestroy) and touches (a tap
 * focuses).
 */
public class CaptureHelper {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    /**
     * Posts decode results back to the main thread, where deliver and the callback run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decoder;
    private OnCaptureCallback onCaptureCallback;
    private Camera camera;
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * True while a frame is being decoded, so frames arriving meanwhile are dropped; it is written
     * by both the decode thread and the main thread, hence volatile.
     */
    private volatile boolean decoding;
    /**
     * Set once the callback accepts a result and never cleared, so later frames are ignored even
     * after another onResume.
     */
    private volatile boolean done;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    public void onCreate() {
        decoder = Executors.newSingleThreadExecutor();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A camera opened before the surface existed gets the display attached here.
                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(holder);
                    } catch (Exception noSurface) {
                        // the preview still delivers frames to decode
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /** Opens the camera and starts the preview; without a camera nothing is scanned. */
    public void onResume() {
        try {
            // Camera.open() opens the first back-facing camera, returns null when there is none,
            // and throws when the camera is in use or unavailable; both cases end with camera
            // null.
            camera = Camera.open();
        } catch (RuntimeException noCamera) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (Exception noSurfaceYet) {
            // the preview still delivers frames to decode
        }
        // Frames arrive on the thread that opened the camera, here the main thread, so decode only
        // schedules work there.
        camera.setPreviewCallback((data, previewCamera) -> decode(data));
        camera.startPreview();
        viewfinderView.invalidate();
    }

    public void onPause() {
        if (camera != null) {
            // Removing the callback first keeps frames from reaching decode after release, and
            // setting camera to null also makes decode return at once.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        if (decoder != null) {
            // shutdownNow also interrupts a decode in progress.
            decoder.shutdownNow();
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /** A tap asks the camera to focus. */
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting triggers focus, once per tap; autoFocus throws when the camera
        // cannot focus, and that is reported as not handled.
        if (camera != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException focusUnavailable) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void decode(byte[] frame) {
        if (done || decoding || camera == null || frame == null) {
            return;
        }
        // The frame is in the preview format, NV21 by default, whose first width*height bytes are
        // the luminance plane: a 1280x720 preview gives 921,600 such bytes, which the source below
        // reads in full with no crop.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before scheduling, so the next preview frame is dropped while this one is decoded.
        decoding = true;
        decoder.execute(() -> {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                mainHandler.post(() -> deliver(result.getText()));
            } catch (ReaderException | RuntimeException noCodeInFrame) {
                decoding = false;
            }
        });
    }

    private void deliver(String text) {
        // Cleared first, so scanning resumes if the result is dropped or the callback declines it.
        decoding = false;
        if (done || activity.isFinishing()) {
            return;
        }
        if (playBeep) {
            if (toneGenerator == null) {
                // Created on first use and then reused; volume 80 on ToneGenerator's 0 to 100
                // scale, released in onDestroy.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // A missing callback or a false return keeps scanning, so the same code can be read and
        // beeped again on a later frame.
        done = onCaptureCallback != null && onCaptureCallback.onResultCallback(text);
    }
}
