package com.aspose.barcode.internal.printing2;

/**
 A paper size: its name, its width and height in hundredths of an inch, and its paper kind code
 (9 is A4, 1 is Letter; 0 is a custom size).
*/
public class PaperSize
{
	private final String paperName;
	/**
	 * Hundredths of an inch, so A4 is 827 by 1169.
	 */
	private final int width;
	private final int height;
	/**
	 * Not final, because the package-private setKind can assign the code after construction.
	 */
	private int kind;
	private final boolean isDefault;

	public PaperSize(String paperName, int width, int height)
	{
		// Kind 0 marks a custom size, and such a size is never the default.
		this(paperName, width, height, 0, false);
	}

	public PaperSize(String paperName, int width, int height, int kind, boolean isDefault)
	{
		this.paperName = paperName;
		this.width = width;
		this.height = height;
		this.kind = kind;
		this.isDefault = isDefault;
	}

	public String getPaperName()
	{
		return paperName;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getKind()
	{
		return kind;
	}

	void setKind(int value)
	{
		kind = value;
	}

	/**
	 Whether this is the printer's default paper size.
	*/
	public boolean isDefault()
	{
		return isDefault;
	}
}
