/*
 * Iterates over a ClipRecordList, choosing its source once, at construction. It uses the list's
 * own records when a placeable header is set, otherwise the records of the assembled EmfMetafile
 * if there is one, and otherwise the list's own records. Unlike RecordEnumerator, fail wraps the
 * exception in a FormatException and throws it.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.util.Iterator;

public class RecordListIterator implements ThrowingIterator
{
    private Iterator<EmfRecord> iterator;
    
    public RecordListIterator(final ClipRecordList list) {
        if (list.getClipState() != null) {
            this.iterator = list.records.iterator();
        }
        else if (list.getClipBounds() != null) {
            this.iterator = list.getClipBounds().iterateAllRecords();
        }
        else {
            this.iterator = list.records.iterator();
        }
    }
    
    @Override
    public void fail(final Exception ex) throws FormatException {
        throw new FormatException(ex);
    }
    
    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }
    
    public EmfRecord nextRecord() {
        return this.iterator.next();
    }
    
    @Override
    public void remove() {
        this.iterator.remove();
    }
    
    @Override
    public Object next() {
        return this.nextRecord();
    }
}
