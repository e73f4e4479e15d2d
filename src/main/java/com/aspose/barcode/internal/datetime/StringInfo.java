/*
 * Returns the text element that starts at index, ending where a character BreakIterator places the
 * next boundary.
 */
package com.aspose.barcode.internal.datetime;

import java.text.BreakIterator;

final class StringInfo
{
	private StringInfo()
	{
	}

	static String getNextTextElement(String str, int index)
	{
		BreakIterator it = BreakIterator.getCharacterInstance();
		it.setText(str);
		return str.substring(index, it.following(index));
	}
}
