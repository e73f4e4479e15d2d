/*
 * Encodes text as a MaxiCode symbol, turns the encoder's textual row output into a ZXing
 * BitMatrix, and confirms that ZXing decodes the same text. This checks module placement and error
 * correction together.
 */
package com.aspose.barcode.internal.encoders;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.MaxiCodeEncodeMode;
import com.aspose.barcode.internal.parameters.MaxiCodeParameters2;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.maxicode.decoder.Decoder;
import org.junit.Test;

/** A MaxiCode symbol built by the encoder, read back with the ZXing decoder. */
public class MaxiCodeEncoderTest {
    @Test
    public void maxiCodeModeFourReadsBack() throws Exception {
        MaxiCodeParameters2 p = new MaxiCodeParameters2();
        p.setEncodeType(EncodeTypes.MAXI_CODE);
        p.setPrimaryValue(4);
        p.setEncodeMode(MaxiCodeEncodeMode.AUTO);
        p.setMaskIndex(-1);
        String symbol = new MaxiCodeEncoder(p).encode("MAXICODE TEST 123");
        // Rows are separated by ';' and '^' marks a dark module; a row may begin with ':', which
        // is dropped so x counts modules only.
        String[] rows = symbol.split(";");
        // 30 by 33 is the fixed MaxiCode module grid; only the first 33 rows of the output are
        // read.
        BitMatrix bits = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            String row = rows[y].startsWith(":") ? rows[y].substring(1) : rows[y];
            for (int x = 0; x < row.length(); x++)
                if (row.charAt(x) == '^')
                    bits.set(x, y);
        }
        assertEquals("MAXICODE TEST 123", new Decoder().decode(bits).getText());
    }
}
