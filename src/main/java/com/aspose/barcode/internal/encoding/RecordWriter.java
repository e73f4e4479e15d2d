/*
 * Declares the single operation every record writer implements: write one record to a record
 * output.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;

abstract class RecordWriter {
    public abstract void write(Record record, RecordOutput stream);
}
