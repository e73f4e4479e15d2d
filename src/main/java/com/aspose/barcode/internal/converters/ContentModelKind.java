package com.aspose.barcode.internal.converters;

/**
 * Validates the content of an element by its content type: 0 text only, 1 empty, 2 element only,
 * 3 mixed. DEFAULT is the text-only content of a simple type.
 */
public class ContentModelKind
{
	public static final ContentModelKind DEFAULT = new ContentModelKind(0);

	/**
	 * One of the four codes in the class comment; DEFAULT uses 0.
	 */
	private final int contentType;

	public ContentModelKind(int contentType)
	{
		this.contentType = contentType;
	}
}
