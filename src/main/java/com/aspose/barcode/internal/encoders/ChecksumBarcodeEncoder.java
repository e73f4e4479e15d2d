/*
 * Encodes text as a QR or Micro QR symbol and returns its modules as rows of '0' and '1'
 * characters. The constructor takes the error level, encode mode, encode type, mask value, version
 * and structured-append settings from the parameters. encode chooses Micro QR when an M version or
 * FORCE_MICRO_QR is requested. It tries Micro QR first when both version and type are AUTO, and
 * falls back to full QR otherwise or when the Micro QR attempt fails. Both paths produce a
 * ByteBitmap2 that is flattened into the returned string.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.QrParameters2;
import com.aspose.barcode.internal.qrsegment.MicroQrFactory;
import com.aspose.barcode.internal.qrsegment.QrEncoder;

public class ChecksumBarcodeEncoder extends BarcodeEncoder {
    protected QREncodeMode qrEncodeMode;
    protected QRErrorLevel qrErrorLevel;
    private QREncodeType qrEncodeType;
    protected int minVersion;
    private QRVersion qrVersion;
    private QrStructuredAppendParameters structuredAppend;

    public ChecksumBarcodeEncoder(QrParameters2 e) {
        super(e);
        // These defaults are overwritten a few lines below by the values from the parameters.
        this.qrEncodeMode = QREncodeMode.AUTO;
        this.qrErrorLevel = QRErrorLevel.LEVEL_L;
        this.qrEncodeType = QREncodeType.FORCE_QR;
        this.minVersion = 26;
        this.qrVersion = QRVersion.AUTO;
        this.qrErrorLevel = e.getErrorLevel();
        this.qrEncodeMode = e.getEncodeMode();
        this.qrEncodeType = e.getQrEncodeType();
        this.minVersion = e.getMaskPattern();
        this.qrVersion = e.getVersion();
        this.structuredAppend = e.getStructuredAppend();
    }

    @Override
    public String encode(String codeText) {
        // The raw codetext becomes the shown text; nothing is added to it.
        this.setText(codeText);
        StringBuilder sb = new StringBuilder();
        String qSource = codeText;
        ByteBitmap2 qBitmap = null;
        // FORCE_MICRO_QR enters this branch with any version, and only AUTO or M1 to M4 get past
        // the switch.
        if (this.qrVersion == QRVersion.VERSION_M1 || this.qrVersion == QRVersion.VERSION_M2 || this.qrVersion == QRVersion.VERSION_M3 || this.qrVersion == QRVersion.VERSION_M4 || this.qrEncodeType == QREncodeType.FORCE_MICRO_QR) {
            MicroQRVersion microQRVersion;
            switch (this.qrVersion) {
                case AUTO: {
                    microQRVersion = MicroQRVersion.AUTO;
                    break;
                }
                case VERSION_M1: {
                    microQRVersion = MicroQRVersion.M1;
                    break;
                }
                case VERSION_M2: {
                    microQRVersion = MicroQRVersion.M2;
                    break;
                }
                case VERSION_M3: {
                    microQRVersion = MicroQRVersion.M3;
                    break;
                }
                case VERSION_M4: {
                    microQRVersion = MicroQRVersion.M4;
                    break;
                }
                // Reached when FORCE_MICRO_QR is combined with a full QR version, for example
                // VERSION_5.
                default: {
                    throw new BarCodeException("Unsupported version for MicroQR barcode");
                }
            }
            qBitmap = MicroQrFactory.encode(this.qrEncodeMode, microQRVersion, this.qrErrorLevel, qSource);
        }
        else {
            // With both settings on AUTO, Micro QR is tried first so that short text can get the
            // smaller symbol; any RuntimeException from it is swallowed.
            if (this.qrVersion == QRVersion.AUTO && this.qrEncodeType == QREncodeType.AUTO) {
                try {
                    qBitmap = MicroQrFactory.encode(this.qrEncodeMode, MicroQRVersion.AUTO, this.qrErrorLevel, qSource);
                }
                catch (RuntimeException ex) {}
            }
            // Null here means either full QR was chosen up front or the Micro QR attempt threw.
            if (qBitmap == null) {
                qBitmap = QrEncoder.encode(this.qrEncodeMode, this.minVersion, this.qrVersion, this.qrErrorLevel, this.structuredAppend, qSource);
            }
        }
        // Both loops run to height, so height cells are read in each direction. Every row ends
        // with '\n', including the last; for a 21-module symbol that is 21 lines of 21 digits.
        for (int i = 0; i < qBitmap.height; ++i) {
            for (int j = 0; j < qBitmap.height; ++j) {
                // Only the low byte of the cell is tested: zero gives '0', anything else '1'.
                if (0 == (qBitmap.getCell(j, i) & 0xFF)) {
                    sb.appendChar('0');
                }
                else {
                    sb.appendChar('1');
                }
            }
            sb.appendChar('\n');
        }
        return sb.toString();
    }
}
