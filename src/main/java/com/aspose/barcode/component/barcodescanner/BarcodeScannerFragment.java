package com.aspose.barcode.component.barcodescanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aspose.barcode.R;
import com.aspose.barcode.internal.x2.ScannerViewFragment;

/**
 * Hosts either the scanner view or the preferences screen in barcode_scanner_fragment_container,
 * switching by replacement.
 */
public class BarcodeScannerFragment extends Fragment {
    public BarcodeScannerPreferencesFragment preferencesFragment;
    public BarcodeRecognitionSettings recognitionSettings;
    /**
     * Read only when showScannerView builds the scanner, so change it before the view is created
     * for it to take effect.
     */
    public boolean showPreferencesButton = false;

    public BarcodeScannerPreferencesFragment getPreferencesFragment() {
        return preferencesFragment;
    }

    /**
     * Sets custom preferences screen.
     * @param preferencesFragment Fragment that contains barcode preferences. Must inherit
     * from {@link BarcodeScannerPreferencesFragment}
     */
    public void setPreferencesFragment(BarcodeScannerPreferencesFragment preferencesFragment) {
        this.preferencesFragment = preferencesFragment;
    }

    public boolean isShowPreferencesButton() {
        return showPreferencesButton;
    }

    /**
     * Specifies whether the button to open preferences available or not. False is default.
     * @param showPreferencesButton whether the preferences button is shown
     */
    public void setShowPreferencesButton(boolean showPreferencesButton) {
        this.showPreferencesButton = showPreferencesButton;
    }

    public BarcodeScannerFragment() {
        super();
        // Each fragment owns fresh settings; hosts change these through
        // getBarcodeRecognitionSettings instead of passing arguments.
        recognitionSettings = new BarcodeRecognitionSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_barcode_scanner, container, false);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so the child scanner is rebuilt after configuration
        // changes.
        showScannerView();
    }

    public BarcodeRecognitionSettings getBarcodeRecognitionSettings() {
        return recognitionSettings;
    }

    public void showPreferencesFragment() {
        // Requires setPreferencesFragment to have been called first; otherwise this throws a
        // NullPointerException.
        BarcodeScannerPreferencesFragment scannerPreferences = getPreferencesFragment();
        // Shares this fragment's settings object, so changes made in preferences are seen by the
        // scanner when it is shown again.
        scannerPreferences.setRecognitionSettings(recognitionSettings);
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.barcode_scanner_fragment_container, scannerPreferences)
                .commit();
    }

    public void showScannerView() {
        ScannerViewFragment scanner = new ScannerViewFragment(this.recognitionSettings, showPreferencesButton);
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.barcode_scanner_fragment_container, scanner)
                .commit();
    }
}
