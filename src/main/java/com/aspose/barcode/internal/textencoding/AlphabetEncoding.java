/*
 * Single-byte encoding over a char table: a char encodes as its position in alphabet and byte b
 * decodes to alphabet[b], so every count method returns its input unchanged. alphabet is not set
 * here and must be assigned before any encode or decode.
 */
package com.aspose.barcode.internal.textencoding;

import com.aspose.barcode.internal.ms.System.Text.DecoderFallback;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallback;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallbackException;

abstract class AlphabetEncoding extends Encoding
{
	protected char[] alphabet;

	private EncoderFallback mode;
	private DecoderFallback fallback;

	public AlphabetEncoding(EncoderFallback mode, DecoderFallback fallback)
	{
		this.mode = mode;
		this.fallback = fallback;
	}

	@Override
	public int getByteCount(char[] chars, int index, int count)
	{
		return count;
	}

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount,	byte[] bytes, int byteIndex)
	{
		for (int i = 0; i < charCount; i++)
		{
			bytes[byteIndex + i] = encodeChar(chars[charIndex + i]);
		}
		return charCount;
	}

	private byte encodeChar(char c)
	{
		// A linear search where the first match wins, so 'C' at position 2 encodes as byte 2.
		for (int i = 0; i < alphabet.length; i++)
		{
			if (alphabet[i] == c)
			{
				return (byte) i;
			}
		}

		// An unknown char throws only when mode is the exception fallback, compared by reference;
		// otherwise it becomes byte 0, which decodes as alphabet[0].
		if (mode == EncoderFallback.getExceptionFallback())
		{
			throw new EncoderFallbackException("", '0', 1);
		}

		return 0;
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count)
	{
		return count;
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount,	char[] chars, int charIndex)
	{
		for (int i = 0; i < byteCount; i++)
		{
			// Masking turns bytes 0x80 and above into 128..255; a value not below alphabet.length
			// throws ArrayIndexOutOfBoundsException.
			chars[charIndex + i] = alphabet[bytes[byteIndex + i] & 0xFF];
		}
		return byteCount;
	}

	@Override
	public int getMaxByteCount(int charCount)
	{
		return charCount;
	}

	@Override
	public int getMaxCharCount(int byteCount)
	{
		return byteCount;
	}
}
