/*
 * Walks the records of a CompactingRecordList. When it reaches a GDI comment whose
 * getEmfPlusRecords is not null, it yields that comment's sub-records in place of the comment.
 * index points at the current top-level record and stays on the comment while subRecords and
 * subIndex return its sub-records; hasNext looks only at index. When a comment's sub-records run
 * out, the walk jumps to the next such comment and passes over the plain records in between. If no
 * such comment is left, index is set to the last record.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ReservedField;
import com.aspose.barcode.internal.bitfield.ZeroShortField;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.metafile.GdiCommentRecord;

import java.util.List;
import java.util.NoSuchElementException;

public class RecordEnumerator implements ThrowingIterator
{
    private List<EmfRecord> records;
    private List<BitWord> subRecords;
    private int index;
    private int subIndex;
    
    public RecordEnumerator(final CompactingRecordList list) {
        this.index = 0;
        this.subIndex = 0;
        // Shares the list's backing list, so records added later are seen by the walk.
        this.records = list.records;
    }
    
    @Override
    public boolean hasNext() {
        return this.hasMoreRecords();
    }
    
    private boolean hasMoreRecords() {
        return this.index < this.records.size();
    }
    
    private boolean hasMoreSubRecords() {
        return this.subIndex < this.subRecords.size();
    }
    
    @Override
    public void fail(final Exception ex) throws FormatException {
        // The exception is not rethrown. The remaining sub-records of the current comment are
        // dropped and the walk moves past that comment.
        this.skipSubRecords();
    }
    
    public EmfRecord nextElement() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        return (this.subRecords == null) ? this.nextTopRecord() : this.nextSubRecord();
    }
    
    private EmfRecord nextTopRecord() {
        final EmfRecord emfRecord = this.records.get(this.index);
        // A comment with parsed EMF+ records is never returned itself; its first sub-record is
        // returned instead.
        if (emfRecord instanceof GdiCommentRecord && ((GdiCommentRecord)emfRecord).getEmfPlusRecords() != null) {
            this.enterSubRecords((GdiCommentRecord)emfRecord);
            return this.nextSubRecord();
        }
        ++this.index;
        return emfRecord;
    }
    
    private EmfRecord nextSubRecord() {
        // These decisions depend on the sub-record returned by the previous call, which sits at
        // subIndex - 1.
        if (this.subIndex > 0) {
            final EmfRecord emfRecord = this.subRecords.get(this.subIndex - 1);
            if (emfRecord instanceof ZeroShortField && !this.hasMoreSubRecords()) {
                this.skipSubRecords();
                return this.nextElement();
            }
            // A ReservedField ends the sub-record walk and moves index to the last record, so
            // hasNext stays true for one more element.
            if (emfRecord instanceof ReservedField) {
                this.exhaustRecords();
                return this.nextElement();
            }
            if (!this.hasMoreSubRecords()) {
                this.advanceToNextContainer();
                return this.nextTopRecord();
            }
        }
        final EmfRecord emfRecord2 = this.subRecords.get(this.subIndex);
        ++this.subIndex;
        return emfRecord2;
    }
    
    private void enterSubRecords(final GdiCommentRecord gdiCommentRecord) {
        this.subIndex = 0;
        this.subRecords = gdiCommentRecord.getEmfPlusRecords();
    }
    
    private void resetSubRecords() {
        this.subIndex = 0;
        this.subRecords = null;
    }
    
    private void skipSubRecords() {
        this.resetSubRecords();
        ++this.index;
    }
    
    private GdiCommentRecord advanceToNextContainer() {
        this.resetSubRecords();
        ++this.index;
        while (this.index < this.records.size()) {
            final EmfRecord emfRecord = this.records.get(this.index);
            if (emfRecord instanceof GdiCommentRecord && ((GdiCommentRecord)emfRecord).getEmfPlusRecords() != null) {
                return (GdiCommentRecord)emfRecord;
            }
            ++this.index;
        }
        this.exhaustRecords();
        return null;
    }
    
    private void exhaustRecords() {
        this.resetSubRecords();
        this.index = this.records.size() - 1;
    }
    
    @Override
    public void remove() {
        throw new NotSupportedException("'remove' is not supported");
    }
    
    @Override
    public Object next() {
        return this.nextElement();
    }
}
