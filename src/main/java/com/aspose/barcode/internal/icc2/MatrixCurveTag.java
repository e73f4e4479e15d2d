/*
 * Reads an 'mft1' lookup-table tag from a profile stream and adapts it to the colour space it
 * serves. read consumes, in order, the type signature, a reserved field, the channel counts, the
 * grid size, a padding byte, nine fixed-point matrix values, the matrix-side curves, the CLUT and
 * the input curves, so the stream layout must match this order. setRange then either moves the
 * matrix-side curves and the matrix into the output stage or replaces the matrix with a small
 * diagonal, and only then hands on to ProfileTableBase.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * ICC Matrix transformation tag.
 */
class MatrixCurveTag extends ProfileTableBase
{
    /**
     * Contains the reserved padding byte.
     */
    private byte padding;

    /**
     * Contains the matrix values.
     */
    private float[] matrix2;

    @Override
    public void read(ProfileReader reader)
    {
        // readLong is narrowed to int, and checkSignature rejects any other tag type before
        // further bytes are read.
        this.typeSignature = BitUtil.castToInt(reader.readLong(),10);
        checkSignature();

        this.reserved = reader.readLong();

        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();

        byte gridPoints = reader.readByte();

        this.padding = reader.readByte();

        // The nine values form a 3x3 matrix stored row by row, so indices 0, 4 and 8 are the
        // diagonal that setRange writes.
        this.matrix2 = reader.readS15Fixed(9);

        // Here both counts are 256 and nothing is read from the stream. A subclass that reads
        // counts from the data depends on these two calls coming in this order.
        int matrixEntries = getEntryCount(reader);
        int inputEntries = getEntryCount(reader);

        readCurves(getMatrixCurves(), reader, matrixEntries);

        // gridPoints and getElementCount (1 here) size the table returned by getClut, and its
        // values follow the matrix-side curves in the stream.
        ClutTable clut = getClut(gridPoints, getElementCount());
        clut.readValues(reader);

        readCurves(getInputCurves(), reader, inputEntries);
    }

    /**
     *  @inheritdoc
     */
    @Override
    protected void checkSignature()
    {
        // 'mft1'
        if (typeSignature != 1835430961)
        {
            throw new InvalidSignatureException();
        }
    }

    /**
     * Each array slot gets a new 'curv' tag whose table is read from the stream, so the array
     * length decides how many curves are consumed.
     */
    private void readCurves(Curve[] curveArray, ProfileReader reader, int entries)
    {
        for (byte i = 0; BitUtil.castToInt(i,6) < curveArray.length; i++)
        {
            // 'curv'
            curveArray[BitUtil.castToInt(i,6)] = (Curve)ProfileTag.createTag(1668641398);
            curveArray[BitUtil.castToInt(i,6)].setTable(readCurveValues(reader, entries));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public void setRange(int colorSpace, int channelsCount)
    {
        if (colorSpace == 1482250784)
        {

            // This applies only when no output curves and no matrix are set yet: the matrix-side
            // curves become the output curves, matrixCurves is cleared and matrix2 is passed to
            // getMatrix.
            if ((this.outputCurves == null) && (peekMatrix() == null))
            {
                this.outputCurves = this.matrixCurves;
                this.matrixCurves = null;
                getMatrix(matrix2);
            }
        }
        else
        {

            // For any other colour space the matrix becomes a diagonal of 2^-16 (1/65536), with
            // every off-diagonal entry set to zero.
            float smallValue =  0x1.0p-16f;

            this.matrix2[8] = smallValue;
            this.matrix2[4] = smallValue;
            this.matrix2[0] = smallValue;
            this.matrix2[7] = 0.0f;
            this.matrix2[6] = 0.0f;
            this.matrix2[5] = 0.0f;
            this.matrix2[3] = 0.0f;
            this.matrix2[2] = 0.0f;
            this.matrix2[1] = 0.0f;
        }

        super.setRange(colorSpace, channelsCount);
    }

    protected int getEntryCount(ProfileReader reader)
    {
        return 0x0100;
    }

    protected float[] readCurveValues(ProfileReader reader, int entries)
    {
        // Reads one unsigned 8-bit fixed value per table point, for example 256 values with the
        // default count.
        return reader.readU8Fixed(BitUtil.castToInt(entries,8));
    }

    protected byte getElementCount()
    {
        return 0x01;
    }
}
