/*
 * Exercises the barcode scanner component under Robolectric, from the host activity's launch call
 * through the scanning activity and back. The main test builds a BarcodeScanner on a
 * ComponentActivity and launches it with a Recorder handler. It replays the started Intent through
 * a Parcel into BarcodeScannerActivity, fires each preview surface's callback so the fragment
 * opens its camera, and feeds one synthetic NV21 frame holding a QR code. The scanning activity
 * then finishes with RESULT_OK and the handler in its result, which the host's callback receives.
 * Other tests cover leaving by back, a denied camera permission and the result contract on its
 * own.
 */
package com.aspose.barcode.component.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Parcel;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BarcodeSettings;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {
    /** Records every code text it is handed and stops scanning after the first result. */
    public static class Recorder implements BarcodeRecognitionResultsHandlerParcelable {
        /**
         * Static so that every Recorder shares it, including one rebuilt by CREATOR after a
         * Parcel, which carries no state; tests that read it must clear it first.
         */
        static final List<String> found = new ArrayList<>();

        @Override
        public boolean processResult(Context context, BarCodeResult[] results, BarcodeSettings barcodeSettings) {
            for (BarCodeResult result : results)
                found.add(result.getCodeText());
            // The main test expects the scanning activity to be finishing once this returns false
            // for the frame's result.
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, so createFromParcel has nothing to read and builds a fresh Recorder;
         * all observable state lives in the static list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Lets the launch and result Intents rebuild a Recorder after crossing a Parcel; the
         * object that comes back is a new instance, which is why the main test checks instanceof
         * rather than identity.
         */
        public static final Creator<Recorder> CREATOR = new Creator<Recorder>() {
            public Recorder createFromParcel(Parcel in) { return new Recorder(); }
            public Recorder[] newArray(int size) { return new Recorder[size]; }
        };
    }

    /** NV21 frame whose luminance plane is the image. */
    private static byte[] nv21(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        // NV21 is a full Y plane followed by interleaved chroma at a quarter of the pixels for
        // each of two channels, so 320x240 needs 76800 + 38400 = 115200 bytes; the chroma half
        // stays zero.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                // Luminance is the plain average of red, green and blue, always within 0..255
                // before the cast; white gives 765 / 3 = 255, stored as byte -1, and black gives
                // 0.
                frame[y * w + x] = (byte) (((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3);
            }
        return frame;
    }

    @Test
    public void scannerReadsACameraFrameAndReturnsTheHandler() {
        Recorder.found.clear();
        ActivityController<ComponentActivity> host = Robolectric.buildActivity(ComponentActivity.class).create();
        BarcodeScanner[] scanner = new BarcodeScanner[1];
        try {
            scanner[0] = new BarcodeScanner(host.get());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A lambda can capture only effectively final locals, so the callback stores its result in
        // this one-element array.
        BarcodeRecognitionResultsHandlerParcelable[] completed = new BarcodeRecognitionResultsHandlerParcelable[1];
        scanner[0].setOnBarcodeScannerCompletedCallback(result -> completed[0] = result);
        host.start().resume();
        // The preview size asserted later must match this 320x240 setting, and the test frame is
        // drawn at the same size.
        scanner[0].getPreferences().getBarcodeRecognitionSettings().setCameraResolution(new Size(320, 240));
        scanner[0].launchBarcodeScanner(new Recorder());

        ShadowActivity shadowHost = shadowOf(host.get());
        // Robolectric only records the launch Intent rather than starting the activity, so the
        // test builds the scanning activity from it by hand.
        ShadowActivity.IntentForResult started = shadowHost.getNextStartedActivityForResult();
        assertEquals(BarcodeScannerActivity.class.getName(), started.intent.getComponent().getClassName());

        // The Intent crosses a Parcel, as it does between activities on a device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        // Rewinding to the start is needed before reading; otherwise createFromParcel would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        ActivityController<BarcodeScannerActivity> scan = Robolectric.buildActivity(BarcodeScannerActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup();
        // Idling the main looper runs posted work such as fragment transactions, so the single
        // scanner fragment is attached before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scan.get().getFragmentManager().getFragments().size());

        // Each scanner view opens the camera when its preview surface is created.
        List<Camera> opened = new ArrayList<>();
        // The fake surface holder never creates a surface by itself, so each registered callback's
        // surfaceCreated is invoked directly to make the fragment open its camera.
        for (SurfaceView preview : find(scan.get().getWindow().getDecorView(), SurfaceView.class, new ArrayList<>())) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                // The cast expects every callback on these holders to be the scanner fragment,
                // whose camera field is read after surfaceCreated has set it.
                opened.add(((com.aspose.barcode.internal.x2.ScannerViewFragment) callback).camera);
            }
        }
        assertEquals(1, opened.size());
        Camera camera = opened.get(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals("320x240", size.width + "x" + size.height);
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 320, 240);
        // The QR code is drawn at offset 10,10 on a white field, giving it a light margin in the
        // frame.
        g.drawImage(new BarcodeGenerator(EncodeTypes.QR, "Hello, QR").generateBarCodeImage(), 10, 10, null);
        g.dispose();
        // Delivers the frame to the preview callback the fragment registered; the assertions that
        // follow expect recognition, the handler call and finishing to have happened by the time
        // this returns.
        shadowOf(camera).invokePreviewCallback(nv21(image));

        assertTrue(Recorder.found.get(0).startsWith("Hello, "));
        assertTrue(scan.get().isFinishing());
        Intent data = shadowOf(scan.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        // Delivers the scan activity's result to the host as if it had returned, which reaches the
        // callback set on the scanner.
        shadowHost.receiveResult(started.intent, Activity.RESULT_OK, data);
        assertTrue(completed[0] instanceof Recorder);
    }

    @Test
    public void backWithoutAHandlerStillReturnsOk() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent().putExtra("barcode_preferences", new BarcodeScannerPreferences());
        ActivityController<BarcodeScannerActivity> scan = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup();
        scan.get().onBackPressed();
        assertTrue(scan.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        assertNotNull(shadowOf(scan.get()).getResultIntent().getParcelableExtra("barcode_result"));
    }

    @Test
    public void deniedCameraPermissionFailsTheScanner() {
        Intent intent = new Intent().putExtra("barcode_preferences", new BarcodeScannerPreferences());
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The request code is taken from the recorded request so the answer matches the activity's
        // own pending request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void resultContractCarriesPreferencesAndReadsTheHandler() {
        com.aspose.barcode.internal.x2.BarcodeScannerContract contract = new com.aspose.barcode.internal.x2.BarcodeScannerContract();
        BarcodeScannerPreferences preferences = new BarcodeScannerPreferences();
        Intent intent = contract.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), preferences);
        assertSame(preferences, intent.getParcelableExtra("barcode_preferences"));
        Recorder handler = new Recorder();
        assertSame(handler, contract.parseResult(Activity.RESULT_OK, new Intent().putExtra("barcode_result", handler)));
        assertEquals(null, contract.parseResult(Activity.RESULT_CANCELED, null));
    }

    /**
     * Depth-first walk that collects every view of the given type, the root included, into the
     * passed list, which it also returns.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }
}
