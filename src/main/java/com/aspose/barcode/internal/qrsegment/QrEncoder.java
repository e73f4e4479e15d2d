package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.List;

public class QrEncoder {
    public static ByteBitmap2 encode(QREncodeMode mode, int eciHeaderValue, QRVersion version,
                                    QRErrorLevel errorLevel,
                                    QrStructuredAppendParameters structuredAppendParameters,
                                    String data) {
        // Build sequence of segments
        List<QrSegment> segments = QrSegmentEncoder.encode(mode, eciHeaderValue, data);

        // A structured append header is added only when the symbol is one of several; it must come
        // before all data segments.
        if(structuredAppendParameters != null && structuredAppendParameters.getTotalCount() > 1) {
            segments.add(0, new QrSegment(structuredAppendParameters));
        }

        //Поиск оптимальной ревизии кода, уровня коррекции, разбиение на блоки данных и коррекционных кодов
        QrEncoder2.QrConfig config = new QrSegmentEncoder().encode(segments, version.getValue(), errorLevel);

        //Составление итоговой последовательности бит, близкой к формату матрицы
        new QrEncoder2().prepareData(config);

        //Матрица кода и поиск оптимальной маски
        return new QrEncoder2().selectBestMask(config, QrTables.candidateMasks);
    }
}
