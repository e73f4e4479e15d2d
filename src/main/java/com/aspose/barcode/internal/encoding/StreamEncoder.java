/*
 * Encodes a list of records into a byte stream. encode copies the caller's records, appends a
 * HeaderRecord, puts a StyleRecord from buildLayout at the front, writes every record through the
 * shared registry into a memory buffer, then copies the bytes to the target. buildLayout derives
 * its sizes from the descriptor's dpi, width, height and zoom, and uses countElements to total the
 * other records' sizes.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.emf3.PointRecord;
import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.layout.LayoutMath;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.records.HeaderRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.records.StyleRecord;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class StreamEncoder {

	/**
	 * One registry shared by all encoders; it picks each record's writer by the record's type id.
	 */
	protected static WriterRegistry registry = new WriterRegistry();

	public void encode(ByteStream target, ImageDescriptor settings, ObjectList<Record> elements) {
		ObjectList list = new ObjectList();
		// Appending the header and layout records to this new list leaves the caller's list
		// unchanged.
		list.addRange((Iterable) elements);
		// The header is added before buildLayout runs, so its size and its place in the count are
		// included in the layout totals.
		list.add(new HeaderRecord());
		// the layout record goes first; its totals are computed over all other records
		list.insert(0, buildLayout(settings, list));
		ByteBuffer2 buffer = new ByteBuffer2();
		RecordOutput writer = new RecordOutput(buffer);
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			Record record = (Record) iterator.next();
			registry.writeElement(record, writer);
		}

		writer.finish();
		byte[] data = buffer.toByteArray();
		// Only a FileStream has its length set to exactly the encoded size before writing; other
		// streams are written to as they are.
		if (target instanceof FileStream) {
			target.setLength(data.length);
		}

		target.write2(data, 0, data.length);
	}

	protected StyleRecord buildLayout(ImageDescriptor settings, ObjectList<Record> elements) {
		Dimension2 logicalSize = new Dimension2(7680, 4320);
		Dimension2 targetSize = new Dimension2(LayoutMath.scaleDimension(logicalSize.getWidth(), settings.dpi),
				LayoutMath.scaleDimension(logicalSize.getHeight(), settings.dpi));
		// Scaled sizes times 1000, for example a scaled width of 200 gives 200000; these feed the
		// viewport and the tertiary values.
		Dimension2 targetSize1000 = new Dimension2(targetSize.getWidth() * 1000, targetSize.getHeight() * 1000);

		StyleRecord result = new StyleRecord();
		result.primary.clipBounds = new RectRecord(0, 0, settings.width - 1, settings.height - 1);
		result.primary.viewport = new RectRecord(0, 0,
				LayoutMath.scaleCoordinate((double) (settings.width - 1), (double) logicalSize.getWidth(),
						(double) targetSize1000.getWidth()),
				LayoutMath.scaleCoordinate((double) (settings.height - 1), (double) logicalSize.getHeight(),
						(double) targetSize1000.getHeight()));
		// reserved1 is the layout record's own size plus the sizes of all other records, and
		// reserved2 is their count plus one for the layout record itself, both padded to width 9.
		result.primary.reserved1 = BitUtil.longToPadded(result.size + countElements(elements), 9);
		result.primary.reserved2 = BitUtil.longToPadded(elements.size() + 1, 9);
		result.primary.dpiX = BitUtil.intToPadded(Integer.valueOf(settings.zoom), 9);
		result.primary.boundsMin = new PointRecord(logicalSize);
		result.primary.boundsMax = new PointRecord(targetSize);
		result.tertiary.scaledX = BitUtil.longToPadded(targetSize1000.getWidth(), 9);
		result.tertiary.scaledY = BitUtil.longToPadded(targetSize1000.getHeight(), 9);
		return result;
	}

	protected int countElements(ObjectList<Record> elements) {
		int total = 0;
		Iterator iterator = elements.iterator();

		while (iterator.hasNext()) {
			Record element = (Record) iterator.next();
			total += element.size;
		}

		return total;
	}
}
