package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.List;

public class MicroQrFactory {

    public static ByteBitmap2 encode(QREncodeMode encodeMode, MicroQRVersion version, QRErrorLevel errorLevel, String data) {
        // prepareData and buildMatrix run on separate MicroQrMatrixBuilder instances, so only
        // config carries state from one step to the next.
        final List<QrSegment> segments = QrSegmentEncoder.encode(encodeMode, 3, data);
        final QrEncoder2.QrConfig config = new MicroQrEncoder().encode(segments, version.getValue(), errorLevel);
        new MicroQrMatrixBuilder().prepareData(config);
        final ByteBitmap2 result = new MicroQrMatrixBuilder().selectBestMask(config, QrTables.microQrTemplate);
        return result;
    }
}
