package com.aspose.barcode.internal.datamatrix.layout;

/**
 * Codeword capacity of a symbol.
 */
public class CodewordCapacity
{
    /**
     * The number of rows.
     */
    private int rows;

    /**
     * The number of columns.
     */
    private int columns;

    /**
     * The error codewords count of the symbol.
     */
    private int errorCodewords;

    /**
     * Data codewords count of the symbol.
     */
    private int dataCodewords;


    /**
     * Returns the number of rows.
     *
     * @return The number of rows.
     */
    public int getRows()
    {
        return rows;
    }

    /**
     * Sets the number of rows.
     *
     * @param value The number of rows..
     */
    private void setRows(int value)
    {
        rows = value;
    }

    /**
     * Returns the number of columns.
     *
     * @return The number of columns.
     */
    public int getColumns()
    {
        return columns;
    }

    /**
     * Sets the number of columns.
     *
     * @param value The number of columns..
     */
    private void setColumns(int value)
    {
        columns = value;
    }

    /**
     * Returns the error codewords count of the symbol.
     *
     * @return The error codewords count of the symbol.
     */
    public int getErrorCodewords()
    {
        return errorCodewords;
    }

    /**
     * Sets the error codewords count of the symbol.
     *
     * @param value the error codewords count of the symbol.
     */
    private void setErrorCodewords(int value)
    {
        errorCodewords = value;
    }

    /**
     * Returns the data codewords count of the symbol.
     *
     * @return The data codewords count of the symbol.
     */
    public int getDataCodewords()
    {
        return dataCodewords;
    }

    /**
     * Sets the data codewords count of the symbol.
     *
     * @param value the data codewords count of the symbol.
     */
    private void setDataCodewords(int value)
    {
        dataCodewords = value;
    }

    /**
     * Creates a <code>CodewordCapacity</code>.
     *
     * @param rows the number of rows.
     * @param columns the number of columns.
     * @param errorCodewords the error codewords count.
     */
    public CodewordCapacity(int rows, int columns, int errorCodewords)
    {
        setRows(rows);
        setColumns(columns);
        setErrorCodewords(errorCodewords);
        setDataCodewords(rows * columns - errorCodewords);
    }
}
