/*
 * Maps numeric record type ids to the writer that serializes that record type. The constructor
 * fills the map once; writeElement looks up the writer for a record's type and delegates the write
 * to it.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.records.Record;

class WriterRegistry {
	/**
	 * Keyed by boxed Long type ids; registerWriters replaces this instance with a freshly filled
	 * map.
	 */
	protected ByteKeyMap<Long, RecordWriter> writersById = new ByteKeyMap();

	public WriterRegistry() {
		this.registerWriters();
	}

	public RecordWriter findWriter(long recordTypeId) {
		// single-element array receives the looked-up value
		RecordWriter[] holder = new RecordWriter[]{null};
		// tryGetValue stores any found writer in holder[0] and reports whether the key existed; an
		// unknown id returns null.
		boolean state = this.writersById.tryGetValue(Long.valueOf(recordTypeId), holder);
		RecordWriter writer = holder[0];
		return state ? writer : null;
	}

	public void writeElement(Record element, RecordOutput writer) {
		// For a type with no registered writer, findWriter returns null, so this call then throws
		// NullPointerException.
		this.findWriter(element.type).write(element, writer);
	}

	protected void registerWriters() {
		// For example, a record with type 108 is written by StreamWriter, and one with type 14 by
		// BitmapHeaderWriter.
		this.writersById = new ByteKeyMap();
		this.writersById.put(Long.valueOf(14L), new BitmapHeaderWriter());
		this.writersById.put(Long.valueOf(1L), new CompositeRecordWriter());
		this.writersById.put(Long.valueOf(39L), new ForwardingRecordWriter());
		this.writersById.put(Long.valueOf(37L), new DirectRecordWriter());
		this.writersById.put(Long.valueOf(38L), new NestedWriter());
		this.writersById.put(Long.valueOf(43L), new NestedRecordWriter());
		this.writersById.put(Long.valueOf(84L), new PaletteWriter());
		this.writersById.put(Long.valueOf(108L), new StreamWriter());
		this.writersById.put(Long.valueOf(82L), new ReferenceWriter());
		this.writersById.put(Long.valueOf(25L), new PairRecordWriter());
		this.writersById.put(Long.valueOf(18L), new CountedRecordWriter());
		this.writersById.put(Long.valueOf(22L), new ChecksumWriter());
		this.writersById.put(Long.valueOf(24L), new ReferenceRecordWriter());
		this.writersById.put(Long.valueOf(17L), new IndexedRecordWriter());
		this.writersById.put(Long.valueOf(19L), new BasicRecordWriter());
		this.writersById.put(Long.valueOf(3L), new TaggedLongRecordWriter());
		this.writersById.put(Long.valueOf(4L), new TimestampWriter());
		this.writersById.put(Long.valueOf(42L), new ReferenceOnlyRecordWriter());
		this.writersById.put(Long.valueOf(36L), new WrappedRecordWriter());
		this.writersById.put(Long.valueOf(35L), new WrapperWriter());
		this.writersById.put(Long.valueOf(95L), new ListWriter());
		this.writersById.put(Long.valueOf(58L), new FloatRecordWriter());
		this.writersById.put(Long.valueOf(86L), new LongTaggedRecordWriter());
		this.writersById.put(Long.valueOf(87L), new ExtendedLongRecordWriter());
	}
}
