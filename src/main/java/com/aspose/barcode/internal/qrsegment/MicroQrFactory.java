package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.bitmap.ByteMatrix;

import java.util.List;

public class MicroQrFactory {

    public static ByteMatrix encode(QREncodeMode encodeMode, MicroQRVersion version, QRErrorLevel errorLevel, String data) {
        // prepareData and buildMatrix run on separate MicroQrMatrixBuilder instances, so only
        // config carries state from one step to the next.
        final List<QrSegment> segments = QrSegmentEncoder.encode(encodeMode, 3, data);
        final QrMatrixBuilder.QrConfig config = new MicroQrEncoder().encode(segments, version.getValue(), errorLevel);
        new MicroQrMatrixBuilder().prepareData(config);
        final ByteMatrix result = new MicroQrMatrixBuilder().buildMatrix(config, QrTables.microQrTemplate);
        return result;
    }
}
