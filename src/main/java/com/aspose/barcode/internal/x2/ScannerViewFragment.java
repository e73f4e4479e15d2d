/*
 * Shows a camera preview with an optional recognition-area frame and preferences button, and
 * decodes preview frames. The surface callbacks own the camera. surfaceCreated opens and
 * configures it, then starts the preview with this fragment receiving frames. surfaceDestroyed
 * stops and releases it. onPreviewFrame turns each frame's luminance into a grey image, runs the
 * settings' reader on it and passes any results to the handler, and a false reply releases the
 * camera. onSettingsChanged reapplies the frame visibility and the torch whenever the settings
 * report a change.
 */
package com.aspose.barcode.internal.x2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.aspose.barcode.R;
import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.component.barcodescanner.BarcodeRecognitionResultsHandler;
import com.aspose.barcode.component.barcodescanner.BarcodeRecognitionSettings;
import com.aspose.barcode.component.barcodescanner.BarcodeScannerFragment;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Scanner view: shows the camera preview, reads every preview frame with the settings' reader and
 * hands what it finds to the settings' result handler; scanning stops when the handler returns
 * false. The camera opens when the preview surface exists and is released when it goes.
 */
public class ScannerViewFragment extends Fragment implements RecognitionSettingsChangeListener, SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Source of the reader, result handler, camera resolution and the flash and area flags;
     * onCreateView registers this fragment as its change listener.
     */
    public final BarcodeRecognitionSettings recognitionSettings;
    public final boolean showPreferencesButton;
    /**
     * Null before the surface exists, after it is destroyed, or when Camera.open found no camera;
     * onSettingsChanged and surfaceDestroyed both test for null.
     */
    public Camera camera;
    public View recognitionAreaView;
    /**
     * Preview size read back from the camera in surfaceCreated and used to size every frame image;
     * both stay 0 until then.
     */
    public int previewWidth;
    public int previewHeight;

    public ScannerViewFragment(BarcodeRecognitionSettings settings, boolean showPreferencesButton) {
        recognitionSettings = settings;
        this.showPreferencesButton = showPreferencesButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The recognition area frame: the middle three quarters of the width and half of the height.
        recognitionAreaView = new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.GREEN);
                // Edges at 1/8 and 7/8 of the width and at 1/4 and 3/4 of the height: on an
                // 800x600 view, a rectangle from (100,150) to (700,450).
                canvas.drawRect(getWidth() / 8f, getHeight() / 4f, getWidth() * 7 / 8f, getHeight() * 3 / 4f, paint);
            }
        };
        root.addView(recognitionAreaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showPreferencesButton) {
            Button settingsButton = new Button(context);
            settingsButton.setText(R.string.barcode_scanner_preferences);
            // Assumes the parent fragment is a BarcodeScannerFragment; with any other parent the
            // cast fails when the button is clicked.
            settingsButton.setOnClickListener(v -> ((BarcodeScannerFragment) getParentFragment()).showPreferencesFragment());
            root.addView(settingsButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Registers first so that later changes reach onSettingsChanged. The immediate call sets
        // the frame's visibility; the flash may still wait for surfaceCreated if the camera is not
        // open yet.
        recognitionSettings.setChangeListener(this);
        onSettingsChanged();
        return root;
    }

    /**
     * Applies the settings that show: the recognition area frame and the flash.
     */
    @Override
    public void onSettingsChanged() {
        if (recognitionAreaView != null) {
            // Reads the settings on every call, so calling this again after any change is enough
            // to bring the view up to date.
            recognitionAreaView.setVisibility(recognitionSettings.isShowRecognitionArea() ? View.VISIBLE : View.GONE);
        }
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The flash setting is applied only when the camera lists torch among its flash modes;
            // otherwise the parameters are left unchanged.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(recognitionSettings.isFlashEnabled() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open opens the first back-facing camera and returns null when the device has
        // none; the preview then stays blank.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Size resolution = recognitionSettings.getCameraResolution();
        // A null resolution keeps the camera's default preview size.
        if (resolution != null) {
            parameters.setPreviewSize(resolution.getWidth(), resolution.getHeight());
            camera.setParameters(parameters);
        }
        // Read back after setParameters, so the width and height are those the camera holds,
        // including its default when no resolution was set.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Applies the flash now that the camera exists; the earlier call from onCreateView may
        // have run while camera was still null.
        onSettingsChanged();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException ex) {
            // Wrapped in an unchecked exception because this callback cannot throw IOException.
            throw new IllegalStateException(ex);
        }
        // Set before startPreview so that the first frames already reach onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting camera to null makes a second call, such as the one from onPreviewFrame, do
            // nothing.
            camera = null;
        }
    }

    /**
     * Preview frames are NV21: the first width * height bytes are the luminance, read as a grey
     * image.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        BufferedImage frame = new BufferedImage(previewWidth, previewHeight, BufferedImage.TYPE_BYTE_GRAY);
        // Copies only the Y plane: for a 640x480 preview, the first 307200 of the 460800 NV21
        // bytes, one byte per pixel as TYPE_BYTE_GRAY expects.
        frame.getRaster().setDataElements(0, 0, previewWidth, previewHeight, Arrays.copyOf(data, previewWidth * previewHeight));
        BarCodeReader reader = recognitionSettings.barCodeReader;
        // The reader is shared through the settings, and its image is replaced on every frame
        // before reading.
        reader.setBarCodeImage(frame);
        BarCodeResult[] results = reader.readBarCodes();
        BarcodeRecognitionResultsHandler handler = recognitionSettings.getBarcodeRecognitionResultHandler();
        // The handler is consulted only when at least one barcode was found. A false reply stops
        // scanning by releasing the camera through surfaceDestroyed, which does not use its
        // holder, so null is passed.
        if (results.length > 0 && handler != null && !handler.processResult(getContext(), results, recognitionSettings.getBarcodeSettings())) {
            surfaceDestroyed(null);
        }
    }
}
