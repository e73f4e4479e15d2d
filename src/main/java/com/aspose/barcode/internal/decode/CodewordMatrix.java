/*
 * Holds a width-by-height grid of DataPair cells in one row-major array, where a cell with a
 * negative checksum counts as erased. Cells can be read and written by (x, y), checked against the
 * bounds, counted, weighed, or flattened into a list of codeword values in which erased cells
 * become a marker value. setCellIfInside replaces a cell only with a candidate of greater weight.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.collections.ObjectList;

public class CodewordMatrix {
    public int height;
    public int width;
    /**
     * Row-major: cell (x, y) sits at y * width + x, so with width 5 cell (2, 3) is index 17.
     */
    public DataPair[] cells;

    /**
     * No bounds check here: an x past the row end reaches into the next row, e.g. (5, 0) with
     * width 5 reads (0, 1), so callers keep x and y in range or use getCellIfInside.
     */
    public DataPair getCell(int x, int y) {
        return this.cells[(y * this.width) + x];
    }

    public void setCell(int x, int y, DataPair dataPair) {
        this.cells[(y * this.width) + x] = dataPair;
    }

    public CodewordMatrix(int width, int height) {
        this.height = height;
        this.width = width;
        this.cells = new DataPair[this.height * this.width];
        int i = 0;
        while (true) {
            DataPair[] cellArray = this.cells;
            if (i >= cellArray.length) {
                return;
            }
            cellArray[i] = new DataPair();
            i++;
        }
    }

    /**
     * Every cell gets its own DataPair built from the template rather than a shared reference.
     */
    public CodewordMatrix(int width, int height, DataPair dataPair) {
        this.height = height;
        this.width = width;
        this.cells = new DataPair[this.height * this.width];
        int i = 0;
        while (true) {
            DataPair[] cellArray = this.cells;
            if (i >= cellArray.length) {
                return;
            }
            cellArray[i] = new DataPair(dataPair);
            i++;
        }
    }

    /**
     * Each cell of the new matrix is a new DataPair built from the matching cell of the source.
     */
    public CodewordMatrix(CodewordMatrix other) {
        this.height = other.height;
        this.width = other.width;
        this.cells = new DataPair[other.cells.length];
        int i = 0;
        while (true) {
            DataPair[] cellArray = this.cells;
            if (i >= cellArray.length) {
                return;
            }
            cellArray[i] = new DataPair(other.cells[i]);
            i++;
        }
    }

    public boolean isInside(int x, int y) {
        if (x < 0 || this.width <= x || y < 0 || this.height <= y) {
            return false;
        }
        return true;
    }

    public int countErased() {
        int count = 0;
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i].checksum < 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums in double and narrows to float only once, at the end.
     */
    public float totalWeight() {
        double sum = 0.0d;
        for (int i = 0; i < this.cells.length; i++) {
            sum += (double) this.cells[i].weight;
        }
        return (float) sum;
    }

    public DataPair getCellIfInside(int x, int y) {
        if (x < 0 || this.width <= x || y < 0 || this.height <= y) {
            return null;
        }
        return getCell(x, y);
    }

    /**
     * Ignores null, out-of-bounds and erased candidates; the rest go through updateCell, which
     * keeps whichever cell has the larger weight.
     */
    public void setCellIfInside(int x, int y, DataPair dataPair) {
        if (null == dataPair) {
            return;
        }
        if (x < 0 || this.width <= x || y < 0 || this.height <= y || dataPair.checksum < 0) {
            return;
        }
        updateCell(x, y, dataPair);
    }

    public static ObjectList<Integer> getCodewordValues(CodewordMatrix codewordMatrix) {
        if (null != codewordMatrix) {
            return codewordMatrix.getCodewordValuesDefault();
        }
        return null;
    }

    /**
     * 929 is one above the largest PDF417 codeword value 928, so an erased cell cannot be mistaken
     * for a real codeword.
     */
    public ObjectList<Integer> getCodewordValuesDefault() {
        return getCodewordValuesOr(929);
    }

    public ObjectList<Integer> getCodewordValuesOr(int erasedValue) {
        ObjectList<Integer> values = new ObjectList<>(this.cells.length);
        for (int i = 0; i < this.cells.length; i++) {
            int value = this.cells[i].checksum;
            if (value < 0) {
                value = erasedValue;
            }
            values.add(Integer.valueOf(value));
        }
        return values;
    }

    /**
     * The candidate needs a strictly greater weight, so on a tie the cell already stored stays.
     */
    protected void updateCell(int x, int y, DataPair dataPair) {
        if (null == dataPair) {
            return;
        }
        if (getCell(x, y).weight < dataPair.weight) {
            setCell(x, y, dataPair);
        }
    }
}
