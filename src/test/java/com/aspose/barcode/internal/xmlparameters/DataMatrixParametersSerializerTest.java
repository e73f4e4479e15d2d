/*
 * Serializes DataMatrix parameters with structured-append id, count and file id, reader
 * programming and an ECI encoding set. The bytes are then deserialized into fresh parameters, and
 * each of those values must arrive unchanged.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.DataMatrixParameters;
import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataMatrixParametersSerializerTest {
    private static DataMatrixParameters newParameters() {
        // Each call builds a new generator, so source and target never share a parameters object.
        return new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "abc").getParameters().getBarcode().getDataMatrix();
    }

    @Test
    public void structuredAppendReaderProgrammingAndEciSurviveRoundTrip() {
        DataMatrixParameters source = newParameters();
        source.setStructuredAppendBarcodeId(2);
        source.setStructuredAppendBarcodesCount(3);
        source.setStructuredAppendFileId(7);
        source.setReaderProgramming(true);
        source.setECIEncoding(ECIEncodings.Win1251);
        ByteBuffer2 stream = new ByteBuffer2();
        new DataMatrixParametersSerializer(source).serialize(stream, false);

        DataMatrixParameters target = newParameters();
        // The written bytes are copied into a new buffer, so reading starts at the beginning of
        // the data.
        new DataMatrixParametersSerializer(target).deserialize(new ByteBuffer2(stream.toArray()));
        assertEquals(2, target.getStructuredAppendBarcodeId());
        assertEquals(3, target.getStructuredAppendBarcodesCount());
        assertEquals(7, target.getStructuredAppendFileId());
        assertTrue(target.isReaderProgramming());
        assertEquals(ECIEncodings.Win1251, target.getECIEncoding());
    }
}
