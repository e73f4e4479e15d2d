/*
 * Keeps EMF records with an EmfHeaderRecord first and collapses consecutive EMF+ comment records
 * into one. addRecord appends a new EMF+ comment's data to an EMF+ comment already at the tail
 * instead of adding it. The array constructor copies the records as given and then has each EMF+
 * comment parse its own EMF+ records. getPayload reads those parsed records from the record right
 * after the header, and RecordEnumerator walks the list, stepping into the parsed records.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ValidatedHeader;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.metafile.GdiCommentRecord;
import com.aspose.barcode.internal.metafile4.EmfHeaderRecord;

import java.util.List;

public class CompactingRecordList extends RecordList
{
    private EmfHeaderRecord header;
    
    /**
     * The header passes through the overridden addRecord, but the list is still empty, so it is
     * stored as the first record.
     */
    public CompactingRecordList(final EmfHeaderRecord header) {
        this.header = header;
        this.addRecord(header);
    }
    
    public CompactingRecordList(final BinaryRecord[] recordArray) {
        super(recordArray);
        // Element 0 must be an EmfHeaderRecord or the cast throws ClassCastException; an empty
        // array throws ArrayIndexOutOfBoundsException here.
        this.header = (EmfHeaderRecord)recordArray[0];
        this.mergeRecords();
    }
    
    public void mergeRecords() {
        for (final EmfRecord emfRecord : this.records) {
            if (this.isMergeable(emfRecord)) {
                ((GdiCommentRecord)emfRecord).readEmfPlusRecords();
            }
        }
    }
    
    public EmfHeaderRecord getHeader() {
        return this.header;
    }
    
    public ValidatedHeader getPayload() {
        // Only index 1 is inspected. It yields a result only if that comment's EMF+ records were
        // parsed and the first of them is a ValidatedHeader.
        if (this.records.size() > 1 && this.records.get(1) instanceof GdiCommentRecord) {
            final List<BitWord> emfPlusRecords = ((GdiCommentRecord)this.records.get(1)).getEmfPlusRecords();
            if (emfPlusRecords != null && emfPlusRecords.size() > 0 && emfPlusRecords.get(0) instanceof ValidatedHeader) {
                return (ValidatedHeader)emfPlusRecords.get(0);
            }
        }
        return null;
    }
    
    @Override
    public ThrowingIterator createEnumerator() {
        return new RecordEnumerator(this);
    }
    
    @Override
    public void addRecord(final EmfRecord emfRecord) {
        final GdiCommentRecord mergeableTail = this.findMergeableTail();
        // Two EMF+ comments added in a row become one record whose data grows. Any other record,
        // or an EMF+ comment following a non-EMF+ record, is appended normally.
        if (mergeableTail != null && this.isMergeable(emfRecord)) {
            this.mergeInto((GdiCommentRecord)emfRecord, mergeableTail);
        }
        else {
            super.addRecord(emfRecord);
        }
    }
    
    private GdiCommentRecord findMergeableTail() {
        if (this.records.size() > 0) {
            final EmfRecord emfRecord = this.records.get(this.records.size() - 1);
            if (this.isMergeable(emfRecord)) {
                return (GdiCommentRecord)emfRecord;
            }
        }
        return null;
    }
    
    private boolean isMergeable(final EmfRecord emfRecord) {
        return emfRecord instanceof GdiCommentRecord && ((GdiCommentRecord)emfRecord).hasEmfPlusSignature();
    }
    
    // Appends the source data to the target, skipping the first 4 bytes of the source.
    private void mergeInto(final GdiCommentRecord source, final GdiCommentRecord target) {
        final byte[] data = source.getData();
        final byte[] data2 = target.getData();
        // The four skipped bytes are the leading int that EmfPlusParser checks as the EMF+
        // signature, so the merged data keeps a single signature. Example: a 20-byte target and a
        // 12-byte source give a 28-byte array.
        final byte[] data3 = new byte[data2.length + data.length - 4];
        System.arraycopy(data2, 0, data3, 0, data2.length);
        System.arraycopy(data, 4, data3, data2.length, data.length - 4);
        target.setData(data3);
        // The size field must match the new array length because EmfPlusParser passes getDataSize
        // to the record reader as the amount to read.
        target.setDataSize(data3.length);
    }
}
