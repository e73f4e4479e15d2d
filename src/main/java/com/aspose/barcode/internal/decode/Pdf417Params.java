/*
 * Holds PDF417 layout parameters and replaces any value outside the standard's limits (security
 * level 0 to 8, rows 3 to 90, columns 1 to 30) with -1. The decoder rejects a -1 row or column
 * count.
 */
package com.aspose.barcode.internal.decode;

public class Pdf417Params {
    public int securityLevel = -1;
    public int rows = -1;
    public int columns = -1;
    public boolean compact;

    public Pdf417Params(int securityLevel, int rows, int columns, boolean compact) {
        this.securityLevel = securityLevel;
        this.rows = rows;
        this.columns = columns;
        this.compact = compact;
        if (this.securityLevel < 0 || 8 < this.securityLevel) {
            this.securityLevel = -1;
        }
        if (this.rows < 3 || 90 < this.rows) {
            this.rows = -1;
        }
        if (this.columns < 1 || 30 < this.columns) {
            this.columns = -1;
        }
    }

    /**
     * The copy takes compact from the source.
     */
    public Pdf417Params(Pdf417Params other) {
        // Copies the fields as they are, without the range checks.
        this.securityLevel = other.securityLevel;
        this.rows = other.rows;
        this.columns = other.columns;
        this.compact = other.compact;
    }
}
