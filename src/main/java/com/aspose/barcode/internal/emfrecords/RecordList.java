/*
 * Base for record containers. It keeps EMF records in an ArrayList that subclasses reach directly
 * through the protected field, and each subclass chooses its own enumerator.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.emf4.EmfRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class RecordList
{
    protected List<EmfRecord> records;
    
    public RecordList() {
        this.records = new ArrayList<EmfRecord>();
    }
    
    public RecordList(final EmfRecord[] recordArray) {
        // Copying into a new ArrayList makes the list growable; the list from Arrays.asList alone
        // would reject add.
        this.records = new ArrayList<EmfRecord>(Arrays.asList(recordArray));
    }
    
    public void addRecord(final EmfRecord emfRecord) {
        this.records.add(emfRecord);
    }
    
    public void addRecords(final Collection<EmfRecord> collection) {
        this.records.addAll(collection);
    }
    
    public Collection<EmfRecord> getRecords() {
        // Returns the live list, so changes the caller makes alter this container.
        return this.records;
    }
    
    public EmfRecord getRecord(final int index) {
        return this.records.get(index);
    }
    
    public abstract ThrowingIterator createEnumerator();
}
