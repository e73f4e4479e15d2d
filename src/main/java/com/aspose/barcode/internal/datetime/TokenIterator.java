package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

/// <summary>
/// Iterates over the text elements of a string, starting at an offset.
/// </summary>
@AnnotationMarker
public class TokenIterator implements Enumerator
{
	/// <summary>
	/// The start offset in the big string.
	/// </summary>
	private final int offset;

	/// <summary>
	/// The tail of the big string.
	/// </summary>
	private final String text;


	/// <summary>
	/// Iteration fragment.
	/// </summary>
	private String token;

	/**
	 * Index of the last char of the current token; -1 before the first.
	 */
	private int index = -1;

	/// <summary>
	/// Iteration start position.
	/// </summary>
	private int start;

	/// <summary>
	/// Initialize the iterator using the offset in the text.
	/// </summary>
	TokenIterator(String text, int offset)
	{
		this.offset = offset;

		this.text = StringUtil.substringTail(text, offset);
		this.token = null;
	}

	@Override
	public Object next()
	{
		// next() does not advance; hasNext() does, so it must be called first.
		if (token == null)
		{
			throw new InvalidOperationException();
		}

		return this.token;
	}

	public int getPosition()
	{
		if (token == null)
		{
			throw new InvalidOperationException();
		}

		// Maps back into the original string: offset 3 and start 2 give 5.
		return start + offset;
	}

	public String getToken()
	{
		if (token == null)
		{
			throw new InvalidOperationException();
		}

		return this.token;
	}

	@Override
	public boolean hasNext()
	{
		// Each call moves past the current token to the next text element.
		start = index + 1;

		if (start < this.text.length())
		{
			token = StringInfo.getNextTextElement(this.text, start);
			index += token.length();
			return true;
		}
		else
		{
			// Past the end the token is cleared, so the accessors throw.
			token = null;
			return false;
		}
	}

	/// <summary>
	/// Reset the iterator.
	/// </summary>
	@Override
	public void reset()
	{
		// start need not be reset; hasNext recomputes it from index.
		token = null;
		index = -1;
	}

	@Override
	public void remove()
	{
		throw new NotSupportedException();
	}
}
