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
public class b extends Fragment implements c, SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Held for the fragment's life: supplies the reader, the result handler and the display and
     * flash settings.
     */
    public final BarcodeRecognitionSettings a;
    public final boolean b;
    /**
     * null whenever no preview surface exists; a() and surfaceDestroyed test it.
     */
    public Camera c;
    public View d;
    /**
     * e and f are the preview width and height the camera reports, used to size each frame in
     * onPreviewFrame.
     */
    public int e;
    public int f;

    public b(BarcodeRecognitionSettings settings, boolean showPreferencesButton) {
        a = settings;
        b = showPreferencesButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The recognition area frame: the middle three quarters of the width and half of the height.
        d = new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.GREEN);
                // An 800x600 view gives a rectangle from (100, 150) to (700, 450).
                canvas.drawRect(getWidth() / 8f, getHeight() / 4f, getWidth() * 7 / 8f, getHeight() * 3 / 4f, paint);
            }
        };
        root.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b) {
            Button settingsButton = new Button(context);
            settingsButton.setText(R.string.barcode_scanner_preferences);
            // Works only when the parent fragment is a BarcodeScannerFragment; any other parent
            // throws on click.
            settingsButton.setOnClickListener(v -> ((BarcodeScannerFragment) getParentFragment()).showPreferencesFragment());
            root.addView(settingsButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        a.setChangeListener(this);
        // No camera is open yet, so this first pass only sets the frame's visibility.
        a();
        return root;
    }

    /**
     * Applies the settings that show: the recognition area frame and the flash.
     */
    @Override
    public void a() {
        // a() runs both before the camera opens and after it is released, so each part is skipped
        // when absent.
        if (d != null) {
            d.setVisibility(a.isShowRecognitionArea() ? View.VISIBLE : View.GONE);
        }
        if (c != null) {
            Camera.Parameters parameters = c.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The flash setting has effect only on devices that list torch mode.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(a.isFlashEnabled() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                c.setParameters(parameters);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open gives null when the device has no back-facing camera; nothing is shown then.
        c = Camera.open();
        if (c == null) {
            return;
        }
        Camera.Parameters parameters = c.getParameters();
        Size resolution = a.getCameraResolution();
        if (resolution != null) {
            parameters.setPreviewSize(resolution.getWidth(), resolution.getHeight());
            c.setParameters(parameters);
        }
        // The size is read back rather than taken from the request, since frames are laid out in
        // the size the camera actually uses.
        Camera.Size size = c.getParameters().getPreviewSize();
        e = size.width;
        f = size.height;
        // Run again now that the camera exists, so the flash setting takes effect.
        a();
        try {
            c.setPreviewDisplay(holder);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        // Registered before startPreview, so the first frame already reaches onPreviewFrame.
        c.setPreviewCallback(this);
        c.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (c != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            // Setting c to null makes a repeated call do nothing.
            c.setPreviewCallback(null);
            c.stopPreview();
            c.release();
            c = null;
        }
    }

    /**
     * Preview frames are NV21: the first width * height bytes are the luminance, read as a grey
     * image.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        BufferedImage frame = new BufferedImage(e, f, BufferedImage.TYPE_BYTE_GRAY);
        // Only the leading e * f luminance bytes fit a grey image of that size; the chroma bytes
        // after them are dropped.
        frame.getRaster().setDataElements(0, 0, e, f, Arrays.copyOf(data, e * f));
        BarCodeReader reader = a.barCodeReader;
        reader.setBarCodeImage(frame);
        BarCodeResult[] results = reader.readBarCodes();
        BarcodeRecognitionResultsHandler handler = a.getBarcodeRecognitionResultHandler();
        // The handler runs only when something was found. Returning false releases the camera; the
        // holder is unused there, so null is passed. No frames follow until the surface is created
        // again.
        if (results.length > 0 && handler != null && !handler.processResult(getContext(), results, a.getBarcodeSettings())) {
            surfaceDestroyed(null);
        }
    }
}
