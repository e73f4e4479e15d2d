/*
 * Typed result for QR-family symbols that records matrix size, mask, three version settings and an
 * error level.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.RectMicroQRVersion;

public class QrResult extends TypedResult {
    /**
     * rows, columns and mask start at -1, the three version fields at AUTO and the error level at
     * LEVEL_L until a decoder fills them.
     */
    public int rows = -1;
    public int columns = -1;
    public int mask = -1;
    public QRVersion qrVersion = QRVersion.AUTO;
    public MicroQRVersion microVersion = MicroQRVersion.AUTO;
    public RectMicroQRVersion rectVersion = RectMicroQRVersion.AUTO;
    public QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;

    public QrResult() {
    }

    public QrResult(SingleDecodeType type, String value) {
        super(type, value);
    }

    /**
     * Ints are copied by value and enum constants by reference, so the copy shares no mutable
     * state of this class with other.
     */
    public QrResult(QrResult other) {
        super(other);
        this.rows = other.rows;
        this.columns = other.columns;
        this.mask = other.mask;
        this.qrVersion = other.qrVersion;
        this.microVersion = other.microVersion;
        this.rectVersion = other.rectVersion;
        this.errorLevel = other.errorLevel;
    }

    @Override
    public DecodeResult copy() {
        return new QrResult(this);
    }
}
