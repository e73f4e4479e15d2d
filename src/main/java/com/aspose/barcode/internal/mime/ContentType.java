package com.aspose.barcode.internal.mime;

import com.aspose.barcode.internal.ms.System.Text.Encoding;

/**
 * A MIME Content-Type: the media type and its name and charset parameters.
 */
public class ContentType
{
	private String mediaType;
	private String name;
	private String charSet;

	public ContentType()
	{
		this("application/octet-stream");
	}

	public ContentType(String mediaType)
	{
		// Null or empty is rejected only here; setMediaType applies no such check.
		if (mediaType == null || mediaType.length() == 0)
		{
			throw new IllegalArgumentException("mediaType");
		}
		this.mediaType = mediaType;
	}

	public String getMediaType()
	{
		return mediaType;
	}

	public void setMediaType(String value)
	{
		mediaType = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getCharSet()
	{
		return charSet;
	}

	public void setCharSet(String value)
	{
		charSet = value;
	}

	@Override
	public String toString()
	{
		// The charset comes before the name, only the name is quoted, and an unset parameter is
		// left out, e.g. "text/plain; charset=utf-8; name="a.txt"".
		return mediaType + (charSet != null ? "; charset=" + charSet : "") + (name != null ? "; name=\"" + name + "\"" : "");
	}

	/**
	 * 2 (7bit) for ASCII, 1 (base64) for the Unicode encodings, else 0 (quoted-printable).
	 */
	public static int getTransferEncoding(Encoding encoding)
	{
		// A null encoding is treated like ASCII and also gets 2.
		if (encoding == null || encoding.getCodePage() == Encoding.getASCII().getCodePage())
		{
			return 2;
		}
		int cp = encoding.getCodePage();
		if (cp == Encoding.getUTF8().getCodePage() || cp == Encoding.getUnicode().getCodePage() || cp == Encoding.getUTF32().getCodePage())
		{
			return 1;
		}
		return 0;
	}

	/**
	 * UTF-8 when the text has a character beyond ASCII, else null.
	 */
	public static Encoding guessEncoding(String text)
	{
		// Null text throws NullPointerException; empty text gives null.
		for (int i = 0; i < text.length(); i++)
		{
			// Checks UTF-16 units, so any surrogate also counts as beyond ASCII.
			if (text.charAt(i) >= '\u0080')
			{
				return Encoding.getUTF8Unmarked();
			}
		}
		return null;
	}
}
