/*
 * Hosts the scanner screen. It gets camera permission, puts the preferences from the launch intent
 * into a ViewModel, and builds a BarcodeScannerFragment from them. Settings are copied into the
 * fragment's own settings object. The caller's handler is wrapped so that a false return from it
 * ends scanning. That path and a back press both finish with RESULT_OK and a parcelable handler
 * under "barcode_result".
 */
package com.aspose.barcode.component.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.aspose.barcode.R;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BarcodeSettings;
import com.aspose.barcode.internal.b3.RecognitionSettingsViewModel;

import java.util.Locale;

public class BarcodeScannerActivity extends AppCompatActivity {

    /**
     * Kept in a ViewModel so the settings survive activity recreation without reading the intent
     * again.
     */
    public RecognitionSettingsViewModel viewModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the process-wide default locale to English (US) before the layout is inflated.
        Locale.setDefault(new Locale("en", "US"));
        setContentView(R.layout.activity_barcode_scanner);
        String permission = Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0. onRequestPermissionsResult does not check the code, so only the
            // first grant result decides.
            requestPermissions(new String[] {permission }, 0);
        } else {
            initScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scanner only when camera permission was granted; otherwise the activity
        // finishes without a result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initScanner();
        } else {
            finish();
        }
    }

    /**
     * Reached from onCreate or from the permission callback, so the permission is checked again
     * here before any camera work.
     */
    public final void initScanner() {
        String permission = Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Permissions for Camera should be granted!");
        }

        viewModel = new ViewModelProvider(this).get(RecognitionSettingsViewModel.class);
        // Only the first creation reads the intent extra. After recreation the ViewModel already
        // holds settings, and that same object, with its handler, is reused.
        if (viewModel.getRecognitionSettings().getValue() == null) {
            BarcodeScannerPreferences barcodeScannerPreferences = getIntent().getParcelableExtra("barcode_preferences");
            viewModel.setRecognitionSettings(barcodeScannerPreferences.getBarcodeRecognitionSettings());
        }
        // LiveData delivers its current value on becoming active, so this builds the scanner right
        // away and again for every later value.
        viewModel.getRecognitionSettings().observe(this,  settings -> {
            showScanner(settings);
        });
    }

    public final void showScanner(BarcodeRecognitionSettings barcodeRecognitionSettingsFromBarcodeScanner) {
        BarcodeScannerFragment scannerFragment = new BarcodeScannerFragment();
        // The fragment owns a fresh settings object with no change listener, so the notifyChanged
        // calls inside these setters do nothing yet. Only the listed values are copied; the
        // handler is not.
        BarcodeRecognitionSettings settingsFromFragment = scannerFragment.getBarcodeRecognitionSettings();
        settingsFromFragment.setQualitySettings(barcodeRecognitionSettingsFromBarcodeScanner.getQualitySettings());
        settingsFromFragment.setBarCodeReadType(barcodeRecognitionSettingsFromBarcodeScanner.getBarCodeDecodeType());
        settingsFromFragment.setFlashEnabled(barcodeRecognitionSettingsFromBarcodeScanner.isFlashEnabled());
        settingsFromFragment.setShowRecognitionArea(barcodeRecognitionSettingsFromBarcodeScanner.isShowRecognitionArea());
        settingsFromFragment.setCameraResolution(barcodeRecognitionSettingsFromBarcodeScanner.getCameraResolution());
        scannerFragment.setShowPreferencesButton(false);
        // Wrapper handler: with no caller handler it returns true, so the fragment keeps decoding.
        // Otherwise it returns whatever the caller's handler returns.
        scannerFragment.getBarcodeRecognitionSettings().setBarcodeRecognitionResultHandler(
                new BarcodeRecognitionResultsHandler() {
                    @Override
                    public boolean processResult(Context context, BarCodeResult[] results, BarcodeSettings barcodeSettings) {
                        boolean isContinueDecodeProcess = true;
                        if (barcodeRecognitionSettingsFromBarcodeScanner.getBarcodeRecognitionResultHandler() != null) {
                            isContinueDecodeProcess = barcodeRecognitionSettingsFromBarcodeScanner.getBarcodeRecognitionResultHandler().processResult(context, results, barcodeSettings);
                            // A false return from the caller ends the activity and hands back that
                            // same handler as the result. The cast holds because the handler came
                            // through the Parcel, which accepts only
                            // BarcodeRecognitionResultsHandlerParcelable.
                            if(!isContinueDecodeProcess)
                            {
                                finishWithResult((BarcodeRecognitionResultsHandlerParcelable) barcodeRecognitionSettingsFromBarcodeScanner.getBarcodeRecognitionResultHandler());
                            }
                        }
                        return isContinueDecodeProcess;
                    }
                });

        // replace drops whatever fragment the container holds, so a later call swaps in the new
        // scanner instead of stacking another one.
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_container_view, scannerFragment, null)
                .commit();

        // Back press also finishes with RESULT_OK rather than RESULT_CANCELED, so the result
        // Intent always carries a handler.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed() {
                if(barcodeRecognitionSettingsFromBarcodeScanner.getBarcodeRecognitionResultHandler() != null){
                    finishWithResult((BarcodeRecognitionResultsHandlerParcelable) barcodeRecognitionSettingsFromBarcodeScanner.getBarcodeRecognitionResultHandler());
                } else {
                    // Placeholder used when the caller gave no handler: it writes nothing to the
                    // parcel, and its processResult returns false.
                    finishWithResult(new BarcodeRecognitionResultsHandlerParcelable() {
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int i) {

                        }

                        @Override
                        public boolean processResult(Context context, BarCodeResult[] barCodeResults, BarcodeSettings barcodeSettings) {
                            return false;
                        }
                    }
                    );
                }
            }
        });
    }

    /**
     * The handler is returned in the result Intent under "barcode_result", then the activity
     * closes.
     */
    public final void finishWithResult(BarcodeRecognitionResultsHandlerParcelable handlerParcelable) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("barcode_result", handlerParcelable);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
