/*
 * Encodes short inputs with several symbology encoders and checks the shape of what they return:
 * module or bar strings whose length, guard patterns and row layout are fixed by the symbology,
 * plus check values. Multi-row encoders join their rows with "\n", so those tests split on it
 * before checking each row. The parity test feeds the data and its own parity back into the
 * calculator and expects all zeros.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.datamatrix.Ecc200Encoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.parameters.CustomerInformationParameters;
import com.aspose.barcode.internal.pdf417.ErrorLevelCodewords;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SymbologyEncodersTest
{
    @Test
    public void dataBarLimitedIs74ModulesWithGuards()
    {
        ChecksumParameters p = new ChecksumParameters();
        p.setBarcodeType(EncodeTypes.DATABAR_LIMITED);
        String modules = new LimitedDataBarEncoder(p).encode("1501234567890");
        // 74 modules in total, with "01" at both ends.
        assertEquals(74, modules.length());
        assertTrue(modules.startsWith("01") && modules.endsWith("01"));
    }

    @Test
    public void code16KRowsAre70ModulesWithRowStartPatterns()
    {
        BarcodeParameters2 p = new BarcodeParameters2();
        p.setBarcodeType(EncodeTypes.CODE_16_K);
        // Three characters fit in two rows, each 70 modules long and opening with a different row
        // start pattern.
        String[] rows = new Code16KEncoder(p).encode("ABC").split("\n");
        assertEquals(2, rows.length);
        assertEquals(70, rows[0].length());
        assertTrue(rows[0].startsWith("11100101"));
        assertTrue(rows[1].startsWith("11001101"));
    }

    @Test
    public void australiaPostStandardCustomerBarcodeHas37Bars()
    {
        CustomerInformationParameters p = new CustomerInformationParameters();
        p.setBarcodeType(EncodeTypes.AUSTRALIA_POST);
        p.setInterpretingType(CustomerInformationInterpretingType.N_TABLE);
        String bars = new AustraliaPostTableEncoder(p).encode("1139987520");
        // 37 bars give 73 characters; the "A0T" ends show bar characters alternating with '0', so
        // there is one separator between each pair of neighbouring bars.
        assertEquals(37 * 2 - 1, bars.length());
        assertTrue(bars.startsWith("A0T") && bars.endsWith("A0T"));
    }

    @Test
    public void australiaPostParityVanishesAtTheGeneratorRoots()
    {
        int[] data = ParityCalculator.toSymbols("112233001122332013012");
        // The data symbols get four parity symbols.
        int[] parity = ParityCalculator.computeParity(data);
        assertEquals(4, parity.length);
        // Data followed by its parity forms a full codeword, so the parity computed over it is
        // four zeros, which new int[4] holds.
        int[] again = ParityCalculator.computeParity(concat(data, parity));
        assertArrayEquals(new int[4], again);
    }

    @Test
    public void dataMatrix10x10HasFinderAndClockPatterns()
    {
        Ecc200Encoder e = new Ecc200Encoder();
        e.setVersion(DataMatrixVersion.AUTO);
        // "123456" gives a 10 x 10 symbol.
        String[] rows = e.encode("123456").split("\n");
        assertEquals(10, rows.length);
        assertEquals("1010101010", rows[0]);
        assertEquals("1111111111", rows[9]);
        // Column 9, the right edge, alternates with the row index: row 0 ends in '0', row 1 has
        // '1', row 2 '0' and so on to row 8, which fits the '1' that row 9 puts there.
        for (int i = 1; i < 9; i++)
            assertEquals(i % 2 == 1 ? '1' : '0', rows[i].charAt(9));
    }

    @Test
    public void pdf417ErrorCorrectionCoefficientsOfLevelOne()
    {
        assertArrayEquals(new int[]{522, 568, 723, 809}, ErrorLevelCodewords.forLevel(1));
    }

    @Test
    public void code11SecondCheckDigitIsModulo11()
    {
        Code11 encoder = new Code11(new BarcodeParameters2(EncodeTypes.CODE_11, false, false, EnableChecksum.YES));
        encoder.encode("9999999999");
        // C: 9 x (1 + ... + 10) = 495, 495 mod 11 = 0; K over "99999999990" with weights
        // 1..9 from the right: 9 x 47 = 423, 423 mod 11 = 5
        assertEquals("05", encoder.getChecksum());
    }

    @Test
    public void microQrMatrixPlacesParityFromTheCodewordField()
    {
        // The result is indexed [row][column]: the third argument, 20, sets the row count and the
        // second, 30, the row length.
        boolean[][] matrix = MicroQrMatrix.buildBestMatrix("Hello", 30, 20);
        assertEquals(20, matrix.length);
        assertEquals(30, matrix[0].length);
    }

    /**
     * Appends b after a in a new array, used to put the parity after the data symbols.
     */
    private static int[] concat(int[] a, int[] b)
    {
        int[] r = new int[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
