// Stand-in for the zxing capture base activity (com.google.zxing.client.android, from an Android
// zxing wrapper that no registry serves; the camera is a device a JVM lacks). On resume it opens the
// stand-in camera (CameraManager: frames come from the picture file named by the system property
// "oms.camera.picture") and decodes a frame every 500 ms with the served zxing core until one holds
// a code, which goes to dealDecode on the main thread; on pause it stops and closes the camera.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends Activity {

    private static final long FRAME_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager cameraManager;

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (cameraManager == null || !cameraManager.isOpen()) {
                return;
            }
            Bitmap frame = cameraManager.frame();
            Result result = frame == null ? null : CameraManager.decode(frame);
            if (result != null) {
                // Decoding stops at the first code, as the capture base does until it is restarted.
                dealDecode(result, frame, 1f);
            } else {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(this);
        // The preview would show on this surface; the stand-in camera draws nothing on it.
        getSurfaceView();
        cameraManager.open();
        handler.removeCallbacks(decodeFrame);
        handler.post(decodeFrame);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(decodeFrame);
        if (cameraManager != null) {
            cameraManager.close();
        }
        super.onPause();
    }

    /** The preview surface. */
    public abstract SurfaceView getSurfaceView();

    /** A decoded code, the frame it was found in and that frame's scale factor. */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Callable from any thread. */
    public void playBeepSoundAndVibrate(boolean beep, boolean vibrate) {
        if (beep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The torch: false turns it on, true turns it off. */
    public void lightSwitch1(boolean off) {
        if (cameraManager != null) {
            cameraManager.setTorch(!off);
        }
    }
}
