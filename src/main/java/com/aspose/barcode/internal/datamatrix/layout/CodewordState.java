package com.aspose.barcode.internal.datamatrix.layout;

/**
 * A symbol capacity together with its codewords.
 */
class CodewordState
{
    /**
     * The symbol capacity.
     */
    private CodewordCapacity capacity;

    /**
     * The codewords.
     */
    private int[] codewords;

    /**
     * Gets the symbol capacity.
     *
     * @return The symbol capacity.
     */
    public CodewordCapacity getCapacity()
    {
        return capacity;
    }

    /**
     * Sets the symbol capacity.
     *
     * @param value The symbol capacity.
     */
    public void setCapacity(CodewordCapacity value)
    {
        capacity = value;
    }

    /**
     * Gets the codewords.
     *
     * @return The codewords.
     */
    public int[] getCodewords()
    {
        return codewords;
    }

    /**
     * Sets the codewords.
     *
     * @param value The codewords.
     */
    public void setCodewords(int[] value)
    {
        codewords = value;
    }
}
