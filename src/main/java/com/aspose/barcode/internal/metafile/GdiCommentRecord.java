/*
 * Holds one metafile comment record as a length-prefixed byte payload, read from and written to a
 * byte buffer. read takes a 4-byte size, copies that many bytes, and keeps the little-endian
 * integer in the first four bytes as the signature. hasEmfPlusSignature compares that signature
 * with EMF_PLUS_SIGNATURE, and readEmfPlusRecords hands the record to EmfPlusParser to fill the
 * embedded record list. writeTo emits the length of the current data array followed by its bytes,
 * and getFlags reports that same total.
 */
package com.aspose.barcode.internal.metafile;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.emfrecords.EmfPlusParser;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends BinaryRecord
{
    public static final int NONE = 0;
    public static final int EMF_PLUS_SIGNATURE = 726027589;
    public static final int EMF_SPOOL_SIGNATURE = 1128875079;
    int dataSize;
    byte[] data;
    /**
     * Set only by read, so after setData it still describes the previously read bytes.
     */
    private int signature;
    /**
     * Null until readEmfPlusRecords or setEmfPlusRecords runs.
     */
    private List<BitWord> emfPlusRecords;
    
    @Override
    public void read(final byte[] array, int offset, final int length) throws FormatException, IOException {
        this.dataSize = BinaryConverter.readInt(array, offset);
        offset += 4;
        // The 4 size bytes count against length, so a record of length 12 accepts a dataSize of at
        // most 8.
        if (this.dataSize > length - 4) {
            throw new IOException("Error reading GDI Comment record");
        }
        System.arraycopy(array, offset, this.data = new byte[this.dataSize], 0, this.dataSize);
        this.signature = ((this.data[0] & 0xFF) | (this.data[1] & 0xFF) << 8 | (this.data[2] & 0xFF) << 16 | (this.data[3] & 0xFF) << 24);
    }
    
    @Override
    public int getType() {
        return 70;
    }
    
    @Override
    public int getFlags() {
        // The payload length plus the 4-byte size prefix; this equals how far writeTo advances the
        // offset.
        return this.data.length + 4;
    }
    
    @Override
    public int writeTo(final byte[] array, int offset) {
        // Writes data.length rather than dataSize, so a value set only through setDataSize does
        // not reach the output.
        BinaryConverter.writeInt(array, offset, this.data.length);
        offset += 4;
        System.arraycopy(this.data, 0, array, offset, this.data.length);
        return offset + this.data.length;
    }
    
    @Override
    protected void acceptInternal(final Container container, final Metafile metafile, final int index) throws FormatException {
    }
    
    public int getDataSize() {
        return this.dataSize;
    }
    
    public void setDataSize(final int dataSize) {
        this.dataSize = dataSize;
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    public void setData(final byte[] data) {
        this.data = data;
    }
    
    public List<BitWord> getEmfPlusRecords() {
        return this.emfPlusRecords;
    }
    
    public void setEmfPlusRecords(final List<BitWord> emfPlusRecords) {
        this.emfPlusRecords = emfPlusRecords;
    }
    
    public boolean hasEmfPlusSignature() {
        return this.signature == EMF_PLUS_SIGNATURE;
    }
    
    public void readEmfPlusRecords() {
        this.emfPlusRecords = EmfPlusParser.parseRecords(this);
    }
}
