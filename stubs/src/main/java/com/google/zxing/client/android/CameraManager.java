// Part of the stand-in for the zxing capture base (BaseCaptureActivity): the camera, a device. Its
// frames are the picture file that the system property "oms.camera.picture" names (a path to a PNG or
// JPEG); each frame is decoded with the served zxing core. The torch is only kept as a state.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

/**
 * The camera that BaseCaptureActivity opens on resume and closes on pause.
 */
public final class CameraManager {

    private static final String TAG = "CameraManager";

    private final Context context;
    private boolean open;
    private boolean torch;

    CameraManager(Context context) {
        this.context = context;
    }

    void open() {
        open = true;
    }

    void close() {
        open = false;
        torch = false;
    }

    boolean isOpen() {
        return open;
    }

    void setTorch(boolean on) {
        torch = on;
        Log.i(TAG, "torch " + (on ? "on" : "off"));
    }

    /** The scan frame on the screen: a centred square, 5/8 of the screen's shorter side. */
    Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The current frame, or null when the camera is closed or the setting names no readable picture. */
    Bitmap frame() {
        String path = System.getProperty("oms.camera.picture");
        if (!open || path == null || !new File(path).isFile()) {
            return null;
        }
        // Read as bytes: decoding a file closes its descriptor in ways a JVM may forbid.
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The code in the frame, or null when there is none. */
    static Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
