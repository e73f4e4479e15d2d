/*
 * Abstract base holding the raw-data settings, bit depth and scan state for an image reader such
 * as ScanlineReader; each property is a plain field whose getter and setter do no validation or
 * copying.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.jpeg11.ScanState;

public abstract class ImageContext {
    protected RawDataSettings source;
    protected int bitDepth;
    protected ScanState header;

    public final RawDataSettings getSource() {
        return source;
    }

    public final void setSource(RawDataSettings value) {
        source = value;
    }

    public final ScanState getHeader() {
        return header;
    }

    public final void setHeader(ScanState value) {
        header = value;
    }

    public final int getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(int value) {
        bitDepth = value;
    }

}
