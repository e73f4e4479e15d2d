/*
 * Codetext segment that keeps its text unchanged in a public field.
 */
package com.aspose.barcode.generation;

/**
 * Plain codetext segment.
 *
 */
public class PlainCodetextSegment extends CodetextSegment
{
	public String text;

	public PlainCodetextSegment(String text)
	{
		this.text = text;
	}
}
