/*
 * Adds four settings to the base settings: a checksum enable flag, start and end offsets, and a
 * composite-component flag. The offsets start at zero and both flags at false.
 */
package com.aspose.barcode.internal.parameters;

public class ChecksumParameters extends BarcodeParameters2
{
	private boolean enabled;
	private int startOffset;
	private int endOffset;
	private boolean twoDCompositeComponent;

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public int getStartOffset()
	{
		return this.startOffset;
	}

	public void setStartOffset(int value)
	{
		this.startOffset = value;
	}

	public int getEndOffset()
	{
		return this.endOffset;
	}

	public void setEndOffset(int value)
	{
		this.endOffset = value;
	}

	/**
	 * Reads the flag written by setTwoDCompositeComponent; there is no separate linked field.
	 */
	public boolean isLinked()
	{
		return this.twoDCompositeComponent;
	}

	public void setTwoDCompositeComponent(boolean value)
	{
		this.twoDCompositeComponent = value;
	}
}
