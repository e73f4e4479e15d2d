/*
 * Extends a scanned symbol with a mode and a codeword taken from its rank. Ranks in
 * MicroPdfTables' second set give mode 2 and the rank's base index. Every other rank gives mode 1,
 * with the rank itself as the codeword. The copy constructor carries both values over.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.micropdf2.MicroPdfTables;

public class MicroCandidate extends ScanSymbol {
    //////////////////////////////////////////////////////////////////////
    public int mode = 0;
    public int codeword = -1;
    //////////////////////////////////////////////////////////////////////
    public MicroCandidate (ScanSymbol symbol) {
        super (symbol);
        if (MicroPdfTables.isSecondSet (this.rank)) {
            this.mode = 2;
            this.codeword = MicroPdfTables.toBaseIndex (this.rank);
        } else {
            this.mode = 1;
            this.codeword = this.rank;
        }
    }
    public MicroCandidate (MicroCandidate candidate) {
        super (candidate);
        this.mode = candidate.mode;
        this.codeword = candidate.codeword;
    }
    //////////////////////////////////////////////////////////////////////
}
