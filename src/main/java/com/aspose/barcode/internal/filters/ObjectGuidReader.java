/*
 * Reads a record tagged by a GUID. It builds the GUID from the stream, reads a 32-bit payload size
 * and that many bytes, then picks a reader by the GUID's position in a fixed table and parses the
 * payload with it. The parsed object becomes the record's owner, and the record replaces the first
 * array slot. An unlisted GUID raises UnsupportedOperation, so no owner is set and the slot keeps
 * its old record.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.NamedRecord;
import com.aspose.barcode.internal.unsupported.UnsupportedOperation;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.metafile2.ColorReader;
import com.aspose.barcode.internal.metafile2.ColorReader2;
import com.aspose.barcode.internal.metafile2.GuidRecordReader;
import com.aspose.barcode.internal.metafile2.ImageReader2;
import com.aspose.barcode.internal.metafile2.IntPairReader;
import com.aspose.barcode.internal.metafile2.LogFontReader;
import com.aspose.barcode.internal.metafile2.MatrixReader;
import com.aspose.barcode.internal.metafile2.PointFReader;
import com.aspose.barcode.internal.metafile2.RegionReader2;
import com.aspose.barcode.internal.metafile2.SizeRecordReader;
import com.aspose.barcode.internal.metafile2.ThreeIntReader;
import com.aspose.barcode.internal.drawing6.Measurable;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.guid.Guid;
import com.aspose.barcode.internal.util.AttributeNameTable;

public class ObjectGuidReader extends RecordHandler {
	/**
	 * Eleven GUID strings in a fixed order; the position of a match is the case number in the
	 * switch below, so entries must not be reordered without moving the matching cases.
	 */
	private static final AttributeNameTable guidTable = new AttributeNameTable("{633C80A4-1843-482B-9EF2-BE2834C5FDD4}", "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}", "{537E597D-251E-48DA-9664-29CA496B70F8}", "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}", "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}", "{718F2615-7933-40E3-A511-5F68FE14DD74}", "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}", "{99C354EC-2A31-4F3A-8C34-17A803B33A25}", "{74D29D05-69A4-4266-9549-3CC52836B632}", "{63CBF3EE-C526-402C-8F71-62C540BF5142}", "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

	@Override
	public boolean parseRecords(BitWord[] ref_records, ByteStream stream) {
		NamedRecord namedRecord = new NamedRecord(ref_records[0]);
		ContextReader reader = new ContextReader(stream);
		// Java evaluates arguments left to right, so the stream is consumed as a 32-bit value, two
		// 16-bit values and eight bytes. java.nio.ByteBuffer defaults to big-endian, so those
		// eight bytes form the long most significant byte first.
		namedRecord.setName(new Guid(reader.readInt32(), reader.readInt16(), reader.readInt16(), java.nio.ByteBuffer.wrap(reader.readBytes(8)).getLong()));
		namedRecord.setSize(reader.readInt32());
		// The size just read fixes how many payload bytes are taken, so the outer stream moves
		// past the whole payload whatever the chosen reader consumes.
		namedRecord.setData(reader.readBytes(namedRecord.getSize()));

		Measurable owner = null;
		// The payload is parsed from its own in-memory reader over the copied bytes, apart from
		// the outer stream, and the finally block closes it on both success and exception.
		ContextReader guidReader = new ContextReader(new ByteBuffer2(namedRecord.getData()));
		try {
			switch (guidTable.indexOf(namedRecord.getName().toString())) {
				case 0: {
					owner = GuidRecordReader.readGuidRecord(guidReader);
				}
					break;
				case 1:
					owner = IntPairReader.readIntPair(guidReader);
					break;
				case 2:
					owner = ThreeIntReader.readTriple(guidReader);
					break;
				case 3:
					owner = ColorReader.readColorValue(guidReader);
					break;
				case 4:
					owner = LogFontReader.readLogFont(guidReader);
					break;
				case 5:
					owner = MatrixReader.readMatrix(guidReader);
					break;
				case 6:
					owner = ColorReader2.readColor(guidReader);
					break;
				case 7:
					owner = RegionReader2.readRegion(guidReader);
					break;
				case 8:
					owner = ImageReader2.readImage(guidReader);

					break;
				case 9:
					owner = PointFReader.readPointF(guidReader);
					break;
				case 10:
					owner = SizeRecordReader.readSize(guidReader);
					break;

				default: {
					throw new UnsupportedOperation(StringUtil.concat(new Object[]{"Unknown ObjectGuid: ", namedRecord.getName()}));
				}
			}
		} finally {
			if (guidReader != null) {
				guidReader.close();
			}
		}

		namedRecord.setOwner(owner);
		ref_records[0] = namedRecord;
		return true;
	}
}
