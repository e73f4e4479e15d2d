/*
 * Inflates the scanner's activity and fragment layouts under Robolectric and checks that each
 * holds the container view the scanner looks up by ID.
 */
package com.aspose.barcode.component;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void scannerLayoutsHoldTheContainersTheScannerLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The layouts are inflated with no parent, so each lookup searches only that layout's own
        // view tree.
        View activity = inflater.inflate(com.aspose.barcode.R.layout.activity_barcode_scanner, null);
        View fragment = inflater.inflate(com.aspose.barcode.R.layout.fragment_barcode_scanner, null);
        assertNotNull(activity.findViewById(com.aspose.barcode.R.id.fragment_container_view));
        assertNotNull(fragment.findViewById(com.aspose.barcode.R.id.barcode_scanner_fragment_container));
    }
}
