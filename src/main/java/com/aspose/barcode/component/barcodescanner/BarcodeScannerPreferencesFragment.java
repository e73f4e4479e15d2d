/*
 * Abstract base for a custom preferences screen shown inside a BarcodeScannerFragment. The parent
 * passes its settings object in through setRecognitionSettings before showing this screen. While
 * the screen is alive, it takes over the activity's back press and swaps back to the scanner view.
 */
package com.aspose.barcode.component.barcodescanner;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Custom fragment that will be responsible for showing preferences to change barcode recognition settings
 */
public abstract class BarcodeScannerPreferencesFragment extends PreferenceFragmentCompat {
    public BarcodeRecognitionSettings recognitionSettings;
    private OnBackPressedCallback backCallback;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after the activity's own callbacks, so it runs first. onCreate is final, so
        // subclasses cannot skip this step.
        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Removing the callback first lets the next back press reach the earlier
                // callbacks.
                remove();
                // Assumes the parent fragment is a BarcodeScannerFragment.
                BarcodeScannerFragment scannerFragment = (BarcodeScannerFragment) getParentFragment();
                scannerFragment.showScannerView();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A fragment destroyed before a back press takes its callback with it.
        backCallback.remove();
        super.onDestroy();
    }

    public void setRecognitionSettings(BarcodeRecognitionSettings recognitionSettings) {
        this.recognitionSettings = recognitionSettings;
    }

    public final BarcodeRecognitionSettings getBarcodeRecognitionSettings() {
        if(recognitionSettings != null)
        {
            return recognitionSettings;
        }
        throw new IllegalArgumentException();
    }
}
