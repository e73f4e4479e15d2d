/*
 * Decodes one object record from a byte stream into a Configurable and files it in the owning
 * stream's configurable map. The record word in ref_records[0] is wrapped in a BitFieldSetting.
 * Its bits pick one of nine readers, and type 0 or any unknown type throws. Its mode supplies the
 * map keys. parseRecords accepts an object split over several records, buffering chunks per id
 * until the declared total has arrived. readIndirectObject reads in one pass but hands any object
 * already stored under the same key to the type-5 reader.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.bitfield.BitFieldSetting;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.unsupported.UnsupportedOperation;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.BrushReader;
import com.aspose.barcode.internal.metafile2.BrushReader2;
import com.aspose.barcode.internal.metafile2.CompositeBrushReader;
import com.aspose.barcode.internal.metafile2.FontReader;
import com.aspose.barcode.internal.metafile2.ImageHeaderReader;
import com.aspose.barcode.internal.metafile2.DecodeContext;
import com.aspose.barcode.internal.metafile2.MetafileRecordReader;
import com.aspose.barcode.internal.metafile2.ObjectRecordReader;
import com.aspose.barcode.internal.metafile2.PathObjectReader;
import com.aspose.barcode.internal.drawing6.Configurable;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;

public class IndirectObjectReader extends RecordHandler {
	/**
	 * Returns true both when an object was decoded and when a chunk was only buffered, so the
	 * result alone does not tell the two apart.
	 */
	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		BitFieldSetting field = new BitFieldSetting(ref_records[0]);
		ContextReader reader = new ContextReader(stream);
		Configurable sampledObject = null;
		int offset = 0;
		int intermediateSize = 0;
		int size = 0;

		if (field.isMarked()) {
			field.setValue(field.getOffset());
			// The payload of a marked record excludes the four-byte total read next; for example a
			// value of 20 leaves 16 payload bytes.
			size = field.getValue() - 4;
			// From here getOffset holds the full object size announced by the record, not the size
			// of this chunk.
			field.setOffset(reader.readInt32());
			offset = field.getOffset();
			// Rejects a chunk claiming more bytes than remain in the input before an array of that
			// size is allocated.
			if (size < 0 || size > stream.getLength() - stream.getPosition()) {
				throw new UnsupportedOperation("Object data size is out of stream bounds.");
			}
			// object data split over several records is collected per id until complete
			if (!field.getStream().getStreamMap().containsKey((field.getMode() & 255))) {
				field.getStream().getStreamMap().add((field.getMode() & 255), new ByteBuffer2());
			}

			ByteStream byteStream = field.getStream().getStreamMap().get((field.getMode() & 255));
			byte[] bytes = new byte[size];
			reader.readBytes(bytes, 0, bytes.length);
			byteStream.write2(bytes, 0, bytes.length);

			// Not complete yet: with a total of 40 and only 16 bytes gathered so far, the partial
			// buffer stays in the map and nothing is decoded.
			if (byteStream.getLength() < offset) {
				ref_records[0] = field;
				return true;
			}

			// Once complete, the buffer leaves the map, so a later chunk with the same id starts a
			// new object. Rewinding lets the readers parse from the first collected byte.
			field.getStream().getStreamMap().remove((field.getMode() & 255));
			intermediateSize = offset;
			byteStream.seek(0L, 0);
			reader = new ContextReader(byteStream);
		} else {
			// An unmarked record is read straight from the input, and its offset serves both as
			// the byte budget and as the size passed to the readers.
			intermediateSize = field.getOffset();
			offset = intermediateSize;
		}

		// Remembered so the bytes consumed by the chosen reader can be checked against the budget
		// afterwards.
		long position = stream.getPosition();

		// Type codes 1 to 9 each select a reader; only 1, 2 and 5 also receive the announced size.
		switch (field.getBits()) {
			case 0: {
				throw new UnsupportedOperation("The object is not a valid object.");
			}
			case 1: {
				BrushReader2 brushReader = new BrushReader2(offset);
				sampledObject = brushReader.readBrush(reader);
			}
				break;
			case 2: {
				MetafileRecordReader metafileReader = new MetafileRecordReader(offset);
				sampledObject = metafileReader.readMetafileRecord(reader);
			}
				break;
			case 3: {
				sampledObject = PathObjectReader.readPathObject(reader);
			}
				break;
			case 4: {
				sampledObject = CompositeBrushReader.readCompositeBrush(reader);
			}
				break;
			case 5: {
				// No earlier object is passed here, unlike the type-5 branch of
				// readIndirectObject.
				sampledObject = new DecodeContext(null, intermediateSize, offset).read(reader);
			}
				break;
			case 6: {
				sampledObject = ImageHeaderReader.readImageHeader(reader);
			}
				break;
			case 7: {
				sampledObject = ObjectRecordReader.readObjectRecord(reader);
			}
				break;
			case 8: {
				sampledObject = FontReader.readFont(reader);
			}
				break;
			case 9: {
				sampledObject = BrushReader.readBrush(reader);
			}
				break;
			default:
				throw new UnsupportedOperation(StringUtil.concat(new String[]{"Unknown object type: ", Int32Utils.formatInt(field.getBits())}));
		}

		field.setLabelInfo(sampledObject);

		// count is measured on the input stream, from the remembered position to where it stands
		// now.
		int count = (int) (stream.getPosition() - position);

		// Reading past the budget is fatal. Leaving more than four bytes unread only produces a
		// diagnostic note, so up to four trailing bytes pass silently.
		if (count > intermediateSize) throw new UnsupportedOperation("Stream position is out of object bounds.");
		Diagnostics.writeNoteIf((intermediateSize - count) > 4, StringUtil.concat(new String[]{TypeUtils.getTypeOf(this).getFullName(), " Unparsed data remains in the stream. PartialSize = ", Int32Utils.formatInt(intermediateSize), ", ReadedBytes = ", Int32Utils.formatInt(count)}));

		// Keyed by the mode shifted right by six, the same key readIndirectObject consults for an
		// earlier object.
		field.getStream().getConfigurableMap().add(BitUtil.shiftRight(Byte.valueOf(field.getMode()), 6), sampledObject);

		// ref_records works as an out-parameter: the updated setting replaces the caller's record
		// word.
		ref_records[0] = field;
		return true;
	}

	/**
	 * Same decoding as parseRecords but without chunk buffering, so a marked record's data must be
	 * fully present in the input.
	 */
	public boolean readIndirectObject(BitWord[] ref_records, ByteStream stream) {
		BitFieldSetting setting = new BitFieldSetting(ref_records[0]);
		ContextReader reader = new ContextReader(stream);
		int numKey = 0;
		int length = 0;
		Configurable tempObject = null;
		if (setting.isMarked()) {
			setting.setValue(setting.getOffset());
			// Four bytes are again taken off for the int32 read next; numKey becomes the byte
			// budget and length the announced size.
			numKey = setting.getValue() - 4;
			setting.setOffset(reader.readInt32());
			length = setting.getOffset();
			// Looks up an object stored earlier under the same key so a type-5 record can build on
			// it. Unmarked records never do this and pass null.
			if (setting.getStream().getConfigurableMap().containsKey(BitUtil.shiftRight(Byte.valueOf(setting.getMode()), 6))) {
				tempObject = setting.getStream().getConfigurableMap().get(BitUtil.shiftRight(Byte.valueOf(setting.getMode()), 6));
			}
		} else {
			numKey = setting.getOffset();
			length = numKey;
		}

		long startingPos = stream.getPosition();
		Configurable tempObjectD = null;
		switch (setting.getBits()) {
			case 0: {
				throw new UnsupportedOperation("The object is not a valid object.");
			}
			case 1: {
				BrushReader2 brushReader = new BrushReader2(length);
				tempObjectD = brushReader.readBrush(reader);
			}
				break;
			case 2: {
				MetafileRecordReader metafileRecordReader = new MetafileRecordReader(length);
				tempObjectD = metafileRecordReader.readMetafileRecord(reader);
			}
				break;
			case 3: {
				tempObjectD = PathObjectReader.readPathObject(reader);
			}
				break;
			case 4: {
				tempObjectD = CompositeBrushReader.readCompositeBrush(reader);
			}
				break;
			case 5: {
				// The cast requires any earlier object under this key to be a Group; any other
				// type raises ClassCastException.
				DecodeContext ImageReader = new DecodeContext((Group) tempObject, numKey, length);
				tempObjectD = ImageReader.read(reader);
			}
				break;
			case 6: {
				tempObjectD = ImageHeaderReader.readImageHeader(reader);
			}
				break;
			case 7: {
				tempObjectD = ObjectRecordReader.readObjectRecord(reader);
			}
				break;
			case 8: {
				tempObjectD = FontReader.readFont(reader);
			}
				break;
			case 9: {
				tempObjectD = BrushReader.readBrush(reader);
			}
				break;
			default: {
				throw new UnsupportedOperation(StringUtil.concat(new String[]{"Unknown object type: ", Int32Utils.formatInt(setting.getBits())}));
			}
		}

		setting.setLabelInfo(tempObjectD);

		int readedBytes = (int) (stream.getPosition() - startingPos);

		// Same bounds rule as parseRecords: over-reading the budget throws, and more than four
		// unread bytes only logs a note.
		if (readedBytes > numKey) {
			throw new UnsupportedOperation("Stream position is out of object bounds.");
		}
		Diagnostics.writeNoteIf(((numKey - readedBytes) > 4), StringUtil.concat(new String[]{TypeUtils.getTypeOf(this).getFullName(), " Unparsed data remains in the stream. PartialSize = ", Int32Utils.formatInt(numKey), ", ReadedBytes = ", Int32Utils.formatInt(readedBytes)}));
		// Stored under the key it was looked up by, so the next marked type-5 record with that key
		// receives this object.
		setting.getStream().getConfigurableMap().add(BitUtil.shiftRight(Byte.valueOf(setting.getMode()), 6), tempObjectD);
		ref_records[0] = setting;
		return true;
	}
}
