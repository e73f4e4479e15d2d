/*
 * Pulls Exif tags out of a JPEG stream. read walks the marker segments up to the APP1 segment and
 * checks its Exif and TIFF headers. readIfd then decodes the first IFD into ExifTag objects,
 * followed by the next IFD when its offset is in range. One ByteBuffer is shared by these steps,
 * and its position carries from entry to entry. IOExceptions and failed header checks give an
 * empty array.
 */
package com.aspose.barcode.internal.imaging3;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.stream.ImageInputStream;

public class ExifReader {

	/**
	 * Byte size of one element for each TIFF field type; readIfd treats any unlisted type as one
	 * byte per element.
	 */
	private static final Map<Integer, Integer> bytesPerFormat = new HashMap<>();

	static {
		bytesPerFormat.put(1, 1);
		bytesPerFormat.put(2, 1);
		bytesPerFormat.put(3, 2);
		bytesPerFormat.put(4, 4);
		bytesPerFormat.put(5, 8);
		bytesPerFormat.put(7, 1);
		bytesPerFormat.put(9, 4);
		bytesPerFormat.put(10, 8);
	}

	public static ExifTag[] read(ImageInputStream iis) {
		try {
			// The stream must open with the JPEG start-of-image marker. Each following segment is
			// 0xFF, a marker code and a big-endian length that counts its own two bytes. The loop
			// ends with an empty result at the first byte that is not 0xFF.
			if (iis.readUnsignedShort() != 0xFFD8) {
				return new ExifTag[0];
			}

			while (iis.readUnsignedByte() == 0xFF) {
				int code = iis.readUnsignedByte();
				int length = iis.readUnsignedShort();
				if (code == 0xE1) {
					if (length < 2) {
						return new ExifTag[0];
					}
					// The two length bytes are already consumed, so length - 2 bytes remain in the
					// segment.
					byte[] exifSegment = new byte[length - 2];
					iis.readFully(exifSegment);
					ByteBuffer buf = exifSegment != null ? java.nio.ByteBuffer.wrap(exifSegment).order(ByteOrder.BIG_ENDIAN) : null;
					if (buf == null) return new ExifTag[0];
					byte[] headerCheck = new byte[6];
					buf.get(headerCheck);
					if (!Arrays.equals(headerCheck, "Exif\0\0".getBytes(java.nio.charset.StandardCharsets.US_ASCII))) {
						return new ExifTag[0];
					}


					// IFD and value offsets are relative to the TIFF header, which starts right
					// after the six Exif header bytes.
					int tiffStart = 6;
					// Both byte-order marks read the same in either order, so reading them while
					// the buffer is still big-endian works; the chosen order then governs every
					// later read, including the 0x002A check.
					short byteOrder = buf.getShort();
					if (byteOrder == 0x4949) buf.order(java.nio.ByteOrder.LITTLE_ENDIAN);
					else if (byteOrder == 0x4D4D) buf.order(java.nio.ByteOrder.BIG_ENDIAN);
					else return new ExifTag[0];

					if (buf.getShort() != 0x002A) {
						return new ExifTag[0];
					}

					int ifd0Offset = buf.getInt();
					List<ExifTag> tagList = new ArrayList<>();

					readIfd(buf, tiffStart, ifd0Offset, tagList);

					// After a full pass over the entries, readIfd leaves the position just past
					// the last entry, where the next-IFD offset sits, so it is read without
					// seeking.
					if (buf.remaining() >= 4) {
						int nextIfdOffset = buf.getInt();
						if (nextIfdOffset > 0 && nextIfdOffset < buf.limit()) {
							readIfd(buf, tiffStart, nextIfdOffset, tagList);
						}
					}
					return tagList.toArray(new ExifTag[0]);
				} else {
					// Any other segment is skipped by its length.
					iis.skipBytes(length - 2);
				}
			}
		} catch (IOException e) {
			return new ExifTag[0];
		}

		return new ExifTag[0];
	}

	/**
	 * Each entry is 12 bytes: tag, type, count, and a four-byte field that holds the value itself
	 * when it fits and otherwise its offset. An entry that cannot be read whole ends the loop.
	 */
	private static void readIfd(ByteBuffer buf, int tiffStart, int ifdOffset,
			List<ExifTag> tagList) {
		int ifdPos = tiffStart + ifdOffset;

		if (ifdPos < 0 || ifdPos + 2 > buf.limit()) return;

		buf.position(ifdPos);
		int entryCount = buf.getShort() & 0xFFFF;

		for (int i = 0; i < entryCount; i++) {
			if (buf.remaining() < 12) break;
			int tag = buf.getShort() & 0xFFFF;
			short type = (short) (buf.getShort() & 0xFFFF);
			int count = buf.getInt();
			int valueOffset = buf.getInt();

			// Orientation tag: a single SHORT value stored inline
			if (tag == 274 && type == 3 && count == 1) {
				// The inline SHORT is in the first two bytes of the value field. The position
				// steps back four, reads two, then skips the last two so it lands on the next
				// entry.
				buf.position(buf.position() - 4);
				int orientVal = buf.getShort() & 0xFFFF;

				ExifTag t = new ExifTag();
				t.setTagId(tag);
				t.setType(type);
				t.setCount(2);
				byte[] dataBytes = new byte[2];
				// The value is stored low byte first, e.g. orientation 6 becomes {6, 0}, matching
				// the little-endian layout other tags end up with.
				dataBytes[0] = (byte) (orientVal & 0xFF);
				dataBytes[1] = (byte) ((orientVal >>> 8) & 0xFF);
				t.setData(dataBytes);
				tagList.add(t);

				buf.position(buf.position() + 2);
				continue;
			}

			int elementSize = bytesPerFormat.getOrDefault((int) type, 1);
			// Computed as a long so a huge count cannot wrap, e.g. a RATIONAL count of 0x40000000
			// needs 8 GiB and the tag is skipped.
			long totalBytesLong = (long) count * elementSize;
			if (count < 0 || totalBytesLong > buf.limit()) {
				continue;
			}
			int totalBytes = (int) totalBytesLong;

			byte[] data = new byte[totalBytes];

			if (totalBytes <= 4) {
				// Re-encoding the field in the buffer's own order restores the file's byte
				// sequence. E.g. a big-endian SHORT 6 reads as 0x00060000 and re-encodes as 00 06
				// 00 00. The first two bytes, 00 06, are kept, and the swap below turns them into
				// 06 00.
				System.arraycopy(ByteBuffer.allocate(4).order(buf.order()).putInt(valueOffset).array(), 0, data, 0, totalBytes);
			} else {
				int dataPos = tiffStart + valueOffset;
				// When the offset points outside the segment, data stays zero-filled but the tag
				// is still added.
				if (dataPos >= 0 && dataPos + totalBytes <= buf.limit()) {
					// The position is restored so the loop continues with the next entry.
					int saved = buf.position();
					buf.position(dataPos);
					buf.get(data);
					buf.position(saved);
				}
			}

			// This reverses the byte order of each element in a big-endian file, so tag data is
			// little-endian like the orientation tag. Rationals are two 4-byte values each.
			if (elementSize > 1 && buf.order() == ByteOrder.BIG_ENDIAN) {
				int unit = (type == 5 || type == 10) ? 4 : elementSize;
				for (int j = 0; j < data.length; j += unit) {
					for (int k = 0; k < unit / 2; k++) {
						byte temp = data[j + k];
						data[j + k] = data[j + unit - 1 - k];
						data[j + unit - 1 - k] = temp;
					}
				}
			}

			ExifTag t = new ExifTag();
			t.setTagId(tag);
			t.setType(type);
			// Count holds the data length in bytes, not the element count.
			t.setCount(totalBytes);
			t.setData(data);
			tagList.add(t);

		}
	}


}
