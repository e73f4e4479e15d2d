/*
 * Builds and writes one TIFF image file directory. The constructor takes the main tags and drops
 * EXIF, GPS and XMP entries among them. It then adds the EXIF and GPS arrays as nested
 * sub-directory entries, appends any extra tags and sorts the list. write emits the entry count,
 * the 12-byte entries with value offsets laid out after them, and the next-directory offset. It
 * then seeks back and emits the values with alignment padding. writeHeader is called separately
 * for the file header.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.model.ElementCounter;
import com.aspose.barcode.internal.tiffvalue.UndefinedField;
import com.aspose.barcode.internal.util.BitUtil;

public class ImageFileDirectory
{
	public static final int HEADER_LENGTH = 8;

	private final ObjectList<TiffDataType> entries;

	public ImageFileDirectory(TiffDataType[] tiffEntries,
	                          TiffDataType[] exifEntries,
	                          TiffDataType[] gpsEntries,
	                          TiffDataType[] extraEntries)
	{
		// add the entries
		entries = new ObjectList<TiffDataType>(SystemArray.asList(tiffEntries));

		// remove the existing IFD pointer and XMP entries
		for (TiffDataType tag : tiffEntries)
		{
			// The low 16 bits of the header are the tag number; the pointer tags are dropped so
			// EXIF and GPS pointers come only from the separate arrays below, and looping over the
			// input array avoids changing the list being iterated.
			if ((tag.getHeader() & 0xFFFF) == EXIF_IFD_TAG ||
					(tag.getHeader() & 0xFFFF) == GPS_IFD_TAG ||
					(tag.getHeader() & 0xFFFF) == XMP_TAG)
				entries.remove(tag);
		}
		if (exifEntries != null && exifEntries.length > 0)
			entries.add(new SubIfdEntry(exifEntries, EXIF_IFD_TAG));
		if (gpsEntries != null && gpsEntries.length > 0)
			entries.add(new SubIfdEntry(gpsEntries, GPS_IFD_TAG));
		if (extraEntries != null && extraEntries.length > 0)
		{
			for (TiffDataType entry : extraEntries)
			{
				entries.add(entry);
			}
		}
		// Sorting after every addition places the appended sub-directory and extra entries among
		// the main tags by TiffDataType's own ordering.
		entries.sort();
	}

	public final int getEntryCount()
	{
		// This count feeds both the written count field and getLength, so they always agree.
		return ElementCounter.countEligible(entries.toArray(new TiffDataType[0]));
	}

	/**
	 * Writes an empty header to which data is added later.
	 */
	public static void writeHeader(EndianWriter writer)
	{
		// The TIFF byte-order mark is "II" for little-endian and "MM" for big-endian, chosen from
		// the writer's type.
		int magic = 0x4949;
		if (BitUtil.isInstanceOf(writer, BigEndianWriter.class))
			magic = 0x4D4D;

		writer.writeShort((short) magic);
		writer.writeShort((short) 42);
		// The first directory offset points just past itself: starting at position 0, the two
		// shorts leave position 4, so 8 is written, matching HEADER_LENGTH.
		writer.writeLong(writer.getPosition() + 4 & 0xFFFFFFFFL);
	}

	public final void replaceEntries(TiffDataType[] values)
	{
		for (TiffDataType value : values)
		{
			for (int i = 0; i < entries.size(); i++)
			{
				// Matches on the full header; only the first match is replaced, and values with no
				// match are silently ignored.
				if (entries.get(i).getHeader() == value.getHeader())
				{
					entries.set(i, value);
					break;
				}
			}
		}
	}

	public final long getLength()
	{
		// Covers only the 12-byte entries, the 2-byte count and the 4-byte next offset, not
		// values; for example, 10 entries give 126.
		return getEntryCount() * 12L + 2 + 4;
	}

	public final void write(EndianWriter writer, long baseOffset, boolean last)
	{
		// Rounds the value area up to a multiple of 4: 10 becomes 12, while 8 stays 8 because
		// numToAlign is then 4.
		long numToAlign = 4L - baseOffset % 4L;
		if (numToAlign != 4L)
			baseOffset += numToAlign;

		writer.writeUnsignedShort(getEntryCount() & 0xFFFF);

		TiffDataType[] values = entries.toArray(new TiffDataType[0]);

		long valOffset = writeValues(writer, values, baseOffset);
		// A zero ends the directory chain; otherwise the next directory is expected right after
		// this one's values.
		writer.writeLong(last ? 0L : (valOffset & 0xFFFFFFFFL));

		// Write aligned values incl. zero padding
		writer.seek(baseOffset);
		padValues(writer, values);
	}

	private static long writeValues(EndianWriter writer, TiffDataType[] values, long pos)
	{
		for (TiffDataType val : values)
		{
			// padValues and SubIfdEntry use this same filter, which keeps each entry's offset in
			// step with the bytes later written for values.
			if (val != null && val.hasValues() && !BitUtil.isInstanceOf(val, UndefinedField.class))
			{
				val.writeEntry(writer, pos);
				pos += (val.getValueSize() & 0xFFFFFFFFL);
			}
		}
		return pos;
	}

	private static void padValues(EndianWriter writer, TiffDataType[] values)
	{
		for (TiffDataType val : values)
		{
			if (val != null && val.hasValues() && !BitUtil.isInstanceOf(val, UndefinedField.class))
			{
				// getEncodedLength gets the writer (SubIfdEntry writes its nested directory
				// there); a length of 6 adds 2 zero bytes, while 8 adds none.
				long align = 4L - val.getEncodedLength(writer) % 4L;
				if (align != 4L)
					writer.writeBytes(new byte[(int) align]);
			}
		}
	}

	/**
	 * An entry of TIFF type 4 (LONG) with count 1 whose value is the offset of a nested directory
	 * built from children; its value bytes are that whole directory.
	 */
	private static class SubIfdEntry extends TiffDataType
	{
		private final TiffDataType[] children;
		private final long totalSize;
		private long count;

		public SubIfdEntry(TiffDataType[] children, int tag)
		{
			super(tag);

			this.children = children;

			long valueSize = 0;
			for (TiffDataType val : this.children)
			{
				if (val != null && val.hasValues() && !BitUtil.isInstanceOf(val, UndefinedField.class))
				{
					// The running sum is kept in unsigned 32-bit range; count tallies only
					// children that pass the same filter used when writing.
					valueSize = (valueSize & 0xFFFFFFFFL) + (val.getValueSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
					count++;
				}
			}

			// Entry table plus values, plus the 2-byte count and 4-byte next-offset when anything
			// is present. An empty set stays 0.
			long total = ((valueSize & 0xFFFFFFFFL) + (12L * (count & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
			// For example, 3 written children with 20 value bytes give 20 + 36 = 56, then 62 after
			// the 6 bytes.
			if ((total & 0xFFFFFFFFL) > 0L)
				total = (total & 0xFFFFFFFFL) + 6L & 0xFFFFFFFFL;

			totalSize = total;
		}

		@Override
		public long getCount()
		{
			return 1;
		}

		@Override
		public int getType()
		{
			return 4;
		}

		@Override
		public long getValueSizeRaw()
		{
			return totalSize;
		}

		@Override
		public Object getValue()
		{
			throw new NotImplementedException();
		}

		@Override
		public void setValue(Object value)
		{
			throw new NotImplementedException();
		}

		@Override
		public long getEncodedLength(EndianWriter writer)
		{
			writer.writeUnsignedShort((int) (count & 0xFFFF));
			// The children's values start after their 12-byte entries plus the 4-byte next field
			// written below.
			long baseOffset = writer.getPosition() + (12L * (count & 0xFFFFFFFFL) & 0xFFFFFFFFL) + 4;

			writeValues(writer, children, baseOffset);
			// A 4-byte zero ends the sub-IFD chain, matching the 4 bytes totalSize reserved for it.
			writer.writeLong(0L);

			padValues(writer, children);

			long totalLength = getValueSize() & 0xFFFFFFFFL;
			// Any excess of getValueSize over totalSize is zero-filled so the bytes written match
			// the space reserved by the parent offset.
			long padding = totalLength - (totalSize & 0xFFFFFFFFL);
			if (padding > 0L)
				writer.writeBytes(new byte[(int) padding]);

			return totalLength;
		}

		@Override
		protected void readValue(EndianReader reader, long pos, long length)
		{
			throw new NotImplementedException();
		}

		@Override
		protected void writeValue(EndianWriter writer, long valueOrOffset)
		{
			// The 4-byte offset to the nested directory stands in the entry's value field.
			writer.writeLong(valueOrOffset & 0xFFFFFFFFL);
		}

		@Override
		protected TiffDataType newInstance()
		{
			throw new NotImplementedException();
		}
	}

	/**
	 * Standard TIFF tag numbers for the EXIF IFD pointer, GPS IFD pointer and XMP packet.
	 */
	private static final int EXIF_IFD_TAG = 0x8769;
	private static final int GPS_IFD_TAG = 0x8825;
	private static final int XMP_TAG = 0x02BC;
}
