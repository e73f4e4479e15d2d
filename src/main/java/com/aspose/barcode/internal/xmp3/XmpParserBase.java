package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xmp6.XmpDocument;

import java.nio.charset.StandardCharsets;

/**
 * Holds the XMP packet text for a parser; bytes are read as UTF-8.
 */
public abstract class XmpParserBase
{
	protected final String xmpText;
	protected final boolean ignoreBom;

	protected XmpParserBase(byte[] bytes)
	{
		// Always decoded as UTF-8; a leading byte order mark stays in the text as U+FEFF.
		this(new String(bytes, StandardCharsets.UTF_8));
	}

	protected XmpParserBase(String text)
	{
		// The text forms default ignoreBom to true, so any begin value is accepted.
		this(text, true);
	}

	protected XmpParserBase(String text, boolean ignoreBom)
	{
		this.xmpText = text;
		this.ignoreBom = ignoreBom;
	}

	public XmpDocument parse()
	{
		return parseDocument();
	}

	protected abstract XmpDocument parseDocument();
}
