/*
 * Wraps a barcode License for callers that pass license bytes as decimal strings. setLicense
 * converts the strings to bytes and loads them, and isLicensed reports the library-wide license
 * state as text.
 */
package com.aspose.php.barcode.license;

import com.aspose.barcode.License;
import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;

import java.io.ByteArrayInputStream;

public class PhpLicense {

    private License lic;

    public PhpLicense() {
        try {
            lic = new License();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLicense(String[] data) throws Exception {
        try {
            lic.setLicense(new ByteArrayInputStream(toBytes(data)));
        } catch (Exception ex) {
            ex.printStackTrace();
            // The failure is printed and then rethrown wrapped, so callers still see it.
            throw new Exception(ex);
        }

    }

    public String isLicensed() throws Exception {
        // Checks the global license state, not this instance, and returns "true" or "false".
        return (LicenseManager.getLicenseState() == LicensingStage.Licensed)+"";
    }

    // Converts the byte values passed as strings, skipping the first element.
    private static byte[] toBytes(String[] s) {
        // For example, {"x","65","200"} gives two bytes, 65 and -56, because the cast wraps values
        // above 127.
        byte[] bytes = new byte[s.length - 1];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s[i + 1]);
        }

        return bytes;
    }

    /**
     * Returns the runtime class name.
     */
    public String answer() {
        return this.getClass().getName();
    }
}
