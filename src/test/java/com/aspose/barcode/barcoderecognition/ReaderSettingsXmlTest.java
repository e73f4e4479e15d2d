/*
 * Checks that a reader's settings written by exportToXml come back from importFromXml. The first
 * test sets values in every settings group, the second feeds the export back with all whitespace
 * between tags removed. Each imported value is compared with the one set, so a setting lost or
 * reset to its default fails an assertion.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ReaderSettingsXmlTest {
    @Test
    public void settingsSurviveExportAndImport() throws Exception {
        BarCodeReader r = new BarCodeReader();
        r.setBarCodeReadType(DecodeType.QR, DecodeType.CODE_128);
        // The preset is installed before the individual quality values, so those later values are
        // the ones the import must reproduce.
        r.setQualitySettings(QualitySettings.getHighQuality());
        r.getQualitySettings().setXDimension(XDimensionMode.LARGE);
        r.getQualitySettings().setMinimalXDimension(3.5f);
        r.getQualitySettings().setInverseImage(InverseImageMode.ENABLED);
        r.getQualitySettings().setAllowIncorrectBarcodes(true);
        r.getBarcodeSettings().setChecksumValidation(ChecksumValidation.ON);
        r.getBarcodeSettings().setStripFNC(true);
        r.getBarcodeSettings().getAustraliaPost().setCustomerInformationInterpretingType(CustomerInformationInterpretingType.N_TABLE);
        r.setTimeout(12345);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The export's boolean result is asserted so a failed write stops the test before the
        // import.
        assertTrue(r.exportToXml(out));

        BarCodeReader b = BarCodeReader.importFromXml(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(r.getBarCodeReadType(), b.getBarCodeReadType());
        assertEquals(XDimensionMode.LARGE, b.getQualitySettings().getXDimension());
        // A delta of 0 demands exact equality, which holds because 3.5 is exactly representable as
        // a float.
        assertEquals(3.5f, b.getQualitySettings().getMinimalXDimension(), 0f);
        assertEquals(InverseImageMode.ENABLED, b.getQualitySettings().getInverseImage());
        assertTrue(b.getQualitySettings().getAllowIncorrectBarcodes());
        assertEquals(ChecksumValidation.ON, b.getBarcodeSettings().getChecksumValidation());
        assertTrue(b.getBarcodeSettings().getStripFNC());
        assertEquals(CustomerInformationInterpretingType.N_TABLE,
            b.getBarcodeSettings().getAustraliaPost().getCustomerInformationInterpretingType());
        assertEquals(12345, b.getTimeout());
    }

    @Test
    public void settingsWrittenWithoutWhitespaceAreAllImported() throws Exception {
        BarCodeReader r = new BarCodeReader();
        r.setBarCodeReadType(DecodeType.QR);
        r.getQualitySettings().setMinimalXDimension(3.5f);
        r.getBarcodeSettings().setStripFNC(true);
        r.setTimeout(12345);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(r.exportToXml(out));
        // The pattern only touches whitespace between a '>' and the next '<', so element text
        // stays intact; for example '>\n  <' becomes '><'. The same UTF-8 charset decodes and
        // re-encodes the bytes.
        String compact = out.toString("UTF-8").replaceAll(">\\s+<", "><");

        BarCodeReader b = BarCodeReader.importFromXml(new ByteArrayInputStream(compact.getBytes("UTF-8")));
        assertEquals(r.getBarCodeReadType(), b.getBarCodeReadType());
        assertEquals(3.5f, b.getQualitySettings().getMinimalXDimension(), 0f);
        assertTrue(b.getBarcodeSettings().getStripFNC());
        assertEquals(12345, b.getTimeout());
    }
}
