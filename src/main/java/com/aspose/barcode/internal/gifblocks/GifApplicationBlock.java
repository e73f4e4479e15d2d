/*
 * Holds the fields of a GIF application extension and serialises them through writeTo. The
 * identifier and auth code live in fixed-size arrays, 8 and 3 bytes, that the setters overwrite in
 * place; the data is kept by reference. Every setter calls setFlag(true), but the full constructor
 * ends with setFlag(false), so a freshly built block starts with the flag cleared.
 */
package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.gif.GifExtension;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;

/** 
 Represents application block.

*/
public class GifApplicationBlock extends GifExtension
{
	public static final int RESERVED_SIZE = 0xE;

	public static final byte APPLICATION_LABEL = -1; /* 0xff */
	/**
	 * 11 is IDENTIFIER_LENGTH 8 plus AUTH_CODE_LENGTH 3, the bytes that follow this size byte
	 * before the data sub-blocks.
	 */
	public static final byte BLOCK_SIZE = 0xB;
	public static final int IDENTIFIER_LENGTH = 0x8;
	public static final int AUTH_CODE_LENGTH = 0x3;

	private final byte[] authCode = new byte[3];
	private final byte[] identifier = new byte[8];

	private byte[] data;

	/** 
	 Creates instance of the GifApplicationBlock class.
	*/
	public GifApplicationBlock()
	{
	}

	public GifApplicationBlock(String identifier, byte[] authCode, byte[] data)
	{
		setIdentifier(identifier);
		setAuthCode(authCode);
		setData(data);
		setFlag(false);
	}

	/** 
	 Gets authentification code.
	*/
	public byte[] getAuthCode()
	{
		return this.authCode;
	}

	public void setAuthCode(byte[] value)
	{
		// Null zeroes all three bytes.
		if (value == null)
		{
			SystemArray.clear(SystemArray.wrap(this.authCode), 0, 3);
		}
		else
		{
			// Longer input is cut to 3 bytes; shorter input is zero-padded, e.g. {1,2} becomes
			// {1,2,0}.
			SystemArray.arrayCopy(value, 0, this.authCode, 0, MathUtil.min(value.length, 3));
			if (value.length < 3)
			{
				SystemArray.clear(SystemArray.wrap(this.authCode), value.length, 3 - value.length);
			}
		}
		this.setFlag(true);
	}

	/** 
	 Gets or sets identifier string.
	*/
	public String getIdentifier()
	{
		// Decodes all 8 stored bytes, padding included, and then trims the given character from
		// the ends.
		return StringUtil.trimChars(Encoding.getASCII().getString(this.identifier, 0, IDENTIFIER_LENGTH), new char[]{BitUtil.toChar(Integer.valueOf(0), 9)});
	}
	public void setIdentifier(String value)
	{
		if (value == null)
		{
			SystemArray.clear(SystemArray.wrap(identifier), 0, IDENTIFIER_LENGTH);
		}
		else
		{
			byte[] valueBytes = Encoding.getASCII().getBytes(value);
			// ASCII bytes are cut to 8 or zero-padded, e.g. "ABCDEFGHIJ" keeps "ABCDEFGH" and "AB"
			// leaves six zero bytes.
			SystemArray.arrayCopy(valueBytes, 0, this.identifier, 0, MathUtil.min(valueBytes.length, IDENTIFIER_LENGTH));
			if (valueBytes.length < IDENTIFIER_LENGTH)
			{
				SystemArray.clear(SystemArray.wrap(identifier), valueBytes.length, IDENTIFIER_LENGTH - valueBytes.length);
			}
		}
		this.setFlag(true);
	}

	/** 
	 Gets or sets the application data.
	*/
	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] value)
	{
		// This is a reference comparison, so editing the same array in place does not set the
		// flag.
		if (this.data != value)
		{
			this.data = value;
			this.setFlag(true);
		}
	}

	/** 
	 Writes blocks into a given stream.

	 @param stream The target stream writer.
	*/
	@Override
	public void writeTo(ByteStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		stream.writeByte((byte)0x21); // label
		stream.writeByte(APPLICATION_LABEL); // block id
		stream.writeByte(BLOCK_SIZE); // block size
		// Both arrays always have their full fixed length, so these writes match the declared
		// block size.
		stream.write2(this.identifier, 0, IDENTIFIER_LENGTH);
		stream.write2(this.authCode, 0, AUTH_CODE_LENGTH);
		GifStreamUtils.writeSubBlocks(this.data, stream);
	}
}
