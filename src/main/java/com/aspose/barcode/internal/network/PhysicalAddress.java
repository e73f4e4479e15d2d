package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * Identifies a computer physical (hardware) address.
 * 
 */
public class PhysicalAddress {
	/**
	 * Shared zero-length address returned for null input.
	 */
	public static final PhysicalAddress EMPTY = new PhysicalAddress(new byte[0]);

	private static final int ADDRESS_LENGTH = 6;

	/**
	 * The array is stored and returned as given, so outside changes to it alter this address.
	 */
	private byte[] bytes;

	/**
	 * Initializes a new instance of the PhysicalAddress class with the
	 * specified byte array.
	 * 
	 * @param bytes
	 *            The byte array that contains the address of the network
	 *            interface.
	 */
	public PhysicalAddress(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * Accepts any number of colon-separated parts; each is parsed by parseByte with style flag
	 * 515, and no length check is made.
	 */
	public static PhysicalAddress parseColonSeparated(String address) {
		if (address == null)
			return EMPTY;

		String[] s = StringUtil.split(address, ':');
		byte[] bytes = new byte[s.length];
		int i = 0;
		for (String item : s)
			bytes[i++] = ByteConverter2.parseByte(item, 515);
		return new PhysicalAddress(bytes);
	}

	/**
	 * Accepts six octets either dash-separated like "00-1A-2B-3C-4D-5E" or as twelve plain hex
	 * digits; null gives EMPTY, empty throws.
	 */
	public static PhysicalAddress parseFlexible(String address) {
		if (address == null)
			return EMPTY;

		if (StringUtil.areEqual(address, StringUtil.EMPTY))
			throw new InvalidItemFormatException("An invalid physical address was specified.");

		// Convert octets separated by '-'
		String[] octets = StringUtil.split(address, '-');
		// No dash found, so the whole string must be exactly 12 characters and is cut into six
		// 2-character pieces.
		if (octets.length == 1) {
			if (address.length() != ADDRESS_LENGTH * 2)
				throw new InvalidItemFormatException("An invalid physical address was specified.");
			octets = new String[ADDRESS_LENGTH];
			for (int i = 0; i < octets.length; i++)
				octets[i] = StringUtil.substring(address, i * 2, 2);
		}

		if (octets.length != ADDRESS_LENGTH)
			throw new InvalidItemFormatException("An invalid physical address was specified.");

		// Every octet must be exactly two characters; too long and too short raise different
		// exception types.
		for (String item : octets) {
			if (item.length() > 2)
				throw new InvalidItemFormatException("An invalid physical address was specified.");
			if (item.length() < 2)
				throw new IndexOutOfRangeException("An invalid physical address was specified.");
		}

		byte[] bytes = new byte[ADDRESS_LENGTH];
		// Combines high and low nibbles: "1A" gives 1 << 4 plus 10, which is 26.
		for (int i = 0; i < ADDRESS_LENGTH; i++)
			bytes[i] = (byte) ((BitUtil.toInt(BitUtil.toByte(
					(BitUtil.toInt(PhysicalAddress.hexDigitValue(octets[i].charAt(0)), 6)) << 4, 9), 6))
					+ (BitUtil.toInt(PhysicalAddress.hexDigitValue(octets[i].charAt(1)), 6)));

		return new PhysicalAddress(bytes);
	}

	/**
	 * Accepts hex digits in either case; any other character throws.
	 */
	static byte hexDigitValue(char c) {
		if (c >= '0' && c <= '9')
			return BitUtil.toByte(c - '0', 9);
		if (c >= 'a' && c <= 'f')
			return BitUtil.toByte(c - 'a' + 10, 9);
		if (c >= 'A' && c <= 'F')
			return BitUtil.toByte(c - 'A' + 10, 9);
		throw new InvalidItemFormatException("Invalid physical address.");
	}

	/**
	 * Indicates whether the PhysicalAddress instance and the specified Object
	 * are equal.
	 * 
	 * @param comparand
	 *            The Object to compare with the current PhysicalAddress.
	 * @return true if the PhysicalAddress instance and comparand are equal;
	 *         otherwise, false.
	 */
	@Override
	public boolean equals(Object comparand) {
		// Anything that is not a PhysicalAddress, including null, compares unequal.
		PhysicalAddress obj = BitUtil.tryCast(comparand, PhysicalAddress.class);
		if (obj == null)
			return false;
		if (bytes.length != obj.bytes.length)
			return false;
		for (int i = 0; i < bytes.length; i++)
			if ((BitUtil.toInt(bytes[i], 6)) != (BitUtil.toInt(obj.bytes[i], 6)))
				return false;
		return true;
	}

	/**
	 * Returns the current PhysicalAddress object's hash code.
	 * 
	 * @return A 32-bit signed integer hash code.
	 */
	@Override
	public int hashCode() {
		// An address shorter than six bytes is hashed over all its bytes; otherwise bytes 0 to 5 are read.
		if (bytes.length < ADDRESS_LENGTH)
			return java.util.Arrays.hashCode(bytes);
		// Byte 5 and byte 1 both shift by 8, so they can cancel each other.
		return ((BitUtil.toInt(bytes[5], 6)) << 8) ^ (BitUtil.toInt(bytes[4], 6)) ^ ((BitUtil.toInt(bytes[3], 6)) << 24)
				^ ((BitUtil.toInt(bytes[2], 6)) << 16) ^ ((BitUtil.toInt(bytes[1], 6)) << 8) ^ (BitUtil.toInt(bytes[0], 6));
	}

	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * Converts the address information of a PhysicalAddress to a string.
	 * 
	 * @return A string that contains the physical address.
	 */
	@Override
	public String toString() {
		// A null array prints as empty text; otherwise each byte becomes two uppercase hex digits
		// with no separators.
		if (bytes == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.appendFormat("{0:X2}", new Object[]{BitUtil.boxByte(b)});
		return sb.toString();
	}
}
