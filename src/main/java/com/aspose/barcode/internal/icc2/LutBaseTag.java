/*
 * Reads a lookup-table tag whose parts are located through five offsets measured from the tag's
 * start; a zero offset means that part is absent. After the channel counts it seeks to and reads
 * the matrix curves, a twelve-value matrix, the output curves, a CLUT and the input curves, in
 * that order, into storage provided by ProfileTableBase. Curve slots accept only curv or para
 * tags, each created from its signature and then read from its start.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

class LutBaseTag extends ProfileTableBase {
    private int channelCount;

    @Override
    public void read(ProfileReader r) {
        // Start of the tag; each offset below is added to it, so offset 32 for a tag at 1000 seeks
        // to 1032.
        long offset = r.position();
        this.typeSignature = BitUtil.toInt32(r.readLong(), 10);
        checkSignature();

        this.reserved = r.readLong();
        this.inputChannels = r.readByte();
        this.outputChannels = r.readByte();
        this.channelCount = r.readInt();

        long[] offsets = r.readLongs(5);

        if (BitUtil.toUInt32(Long.valueOf(offsets[0]), 10) != 0L) {
            r.seek(offset + BitUtil.toInt64(Long.valueOf(offsets[0]), 10));

            // read matrix curves
            readCurves(getMatrixCurves(), r);
        }
        if (BitUtil.toUInt32(Long.valueOf(offsets[1]), 10) != 0L) {
            r.seek(offset + BitUtil.toInt64(Long.valueOf(offsets[1]), 10));

            // read Matrix values
            float[] matrixValues = r.readS15Fixed(12);
            getMatrix(matrixValues);
        }
        if (BitUtil.toUInt32(Long.valueOf(offsets[2]), 10) != 0L) {
            r.seek(offset + BitUtil.toInt64(Long.valueOf(offsets[2]), 10));

            // read output curves
            readCurves(getOutputCurves(), r);
        }
        if (BitUtil.toUInt32(Long.valueOf(offsets[3]), 10) != 0L) {
            r.seek(offset + BitUtil.toInt64(Long.valueOf(offsets[3]), 10));

            // read CLUT
            getClut((byte)0, (byte)0).read(r);
        }

        if (BitUtil.toUInt32(Long.valueOf(offsets[4]), 10) != 0L) {
            r.seek(offset + BitUtil.toInt64(Long.valueOf(offsets[4]), 10));

            // read input curves
            readCurves(getInputCurves(), r);
        }
    }

    @Override
    protected void checkSignature() {
        if (typeSignature != 0x6D424120) {
            throw new InvalidSignatureException();
        }
    }

    private static void readCurves(Curve[] tagCurves, ProfileReader r) {
        // One curve is read per slot of tagCurves, so the array's length sets how many are read,
        // and each curve starts where the previous one's read left the reader.
        for (byte i = 0; BitUtil.toInt32(i, 6) < tagCurves.length; ++i) {
            long pos = r.position();
            // Peeks at the type signature to choose the curve class; after the seek back, the
            // curve's own read consumes the signature again.
            int signature = BitUtil.toInt32(r.readLong(), 10);
            // return to this tag
            r.seek(pos);

            if (signature != 0x63757276 && signature != 0x70617261) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }

            tagCurves[BitUtil.toInt32(i, 6)] = (Curve)ProfileTag.createTag(signature);
            tagCurves[BitUtil.toInt32(i, 6)].read(r);
        }
    }
}
