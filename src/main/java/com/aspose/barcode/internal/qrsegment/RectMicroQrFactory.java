/*
 * Builds a rectangular Micro QR bitmap in the same order as the square Micro QR path. The text is
 * segmented with the caller's encoding, fitted to a version and error level by
 * RectMicroQrSegmentEncoder, and prepared by RectMicroQrEncoder, which then draws it on the
 * rectangular template.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.List;

public class RectMicroQrFactory {

    public static ByteBitmap2 encode(QREncodeMode encodeMode, int encoding, RectMicroQRVersion version, QRErrorLevel errorLevel, String data) {
        List<QrSegment> segments = QrSegmentEncoder.encode(encodeMode, encoding, data);
        QrEncoder2.QrConfig config = new RectMicroQrSegmentEncoder().encode(segments, version.getValue(), errorLevel);
        new RectMicroQrEncoder().prepareData(config);
        ByteBitmap2 bitmap = new RectMicroQrEncoder().selectBestMask(config, QrTables.rectMicroQrTemplate);
        return bitmap;
    }
}
