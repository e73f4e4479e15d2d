/*
 * Encodes "HELLO WORLD" as MicroPDF417 and compares every row with the rows the Okapi Barcode
 * library produces for the same text. Okapi's run-length rows are converted into the same 1/0
 * module strings the encoder returns, one per line.
 */
package com.aspose.barcode.internal.encoders;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.parameters.Pdf417Options;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import org.junit.Test;
import uk.org.okapibarcode.backend.Pdf417;

/** MicroPDF417 rows compared with the same symbol drawn by the Okapi Barcode library. */
public class MicroPdf417EncoderTest {
    /**
     * The subclass gives the test access to Okapi's protected pattern rows.
     */
    private static class OkapiMicro extends Pdf417 {
        OkapiMicro(String text) {
            super(Mode.MICRO);
            setContent(text);
        }

        /**
         * Each pattern character is a run width, and runs alternate bar then space starting with a
         * bar, so "312" becomes "111011".
         */
        String row(int r) {
            StringBuilder bits = new StringBuilder();
            for (int i = 0; i < pattern[r].length(); i++)
                for (int k = 0; k < pattern[r].charAt(i) - '0'; k++)
                    bits.append(i % 2 == 0 ? '1' : '0');
            return bits.toString();
        }
    }

    @Test
    public void textSymbolMatchesOkapi() {
        Pdf417Parameters2 p = new Pdf417Parameters2();
        p.setEncodeType(EncodeTypes.MICRO_PDF_417);
        Pdf417Options macro = new Pdf417Options();
        // A negative file id, as the generator sets by default, means no macro block.
        macro.setModuleWidth(-1);
        p.setOptions(macro);
        String[] rows = new Pdf417Encoder2(p).encode("HELLO WORLD").split("\n");
        OkapiMicro okapi = new OkapiMicro("HELLO WORLD");
        // Okapi reports its row count as an Integer; the counts must agree before the rows are
        // compared one by one.
        assertEquals(okapi.getRows().intValue(), rows.length);
        for (int r = 0; r < rows.length; r++)
            assertEquals(okapi.row(r), rows[r]);
    }
}
