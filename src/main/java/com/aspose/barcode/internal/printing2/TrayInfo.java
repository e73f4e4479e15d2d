package com.aspose.barcode.internal.printing2;

/**
 *  Provides tray information.
 */
@com.aspose.barcode.internal.arrays.AnnotationMarker
public class TrayInfo
{
	// fields
	private int kind;
	private String name;
	boolean selected;

	/**
	 * Specifies the default tray.
	 */
	public TrayInfo()
	{
		// The default tray uses raw kind 257 and an empty name rather than null.
		kind = 257;
		name = com.aspose.barcode.internal.arrays.StringUtil.empty;
	}

	/**
	 * Initializes a new instance of the TrayInfo class.
	 * 
	 * @param name
	 *            Tray name.
	 * @param kind
	 *            Tray kind.
	 */
	public TrayInfo(final String name, final int kind)
	{
		this.name = name;
		this.kind = kind;
	}

	/**
	 * Initializes the new instance of the TrayInfo class.
	 * 
	 * @param name
	 *            name
	 * @param kind
	 *            kind
	 * @param isSelected
	 *            is Selected?
	 */
	TrayInfo(final String name, final int kind, final boolean isSelected)
	{
		this.name = name;
		this.kind = kind;
		selected = isSelected;
	}

	/**
	 * A value indicating the kind of tray.
	 */
	public int getKind()
	{
		// Raw kinds from 256 up are all reported as 257.
		if (kind >= 256)
		{
			return 257;
		}
		else
		{
			return kind;
		}
	}

	/**
	 * A string value indicating the name of the tray.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * A string value indicating the name of the tray.
	 */
	public void setName(final String value)
	{
		name = value;
	}

	/**
	 * Returns the stored kind unchanged, so a raw kind of 300 reads back as 300 here but as 257
	 * from getKind.
	 */
	public int getRawKind()
	{
		return kind;
	}

	/**
	 * @param value
	 *            the kind to set
	 */
	public void setRawKind(final int value)
	{
		kind = value;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * @param value
	 *            the isSelected to set
	 */
	public void setSelected(final boolean value)
	{
		selected = value;
	}

	@Override
	public String toString()
	{
		// Shows the reported kind from getKind, not the raw kind.
		return com.aspose.barcode.internal.arrays.StringUtil.format("[PaperSource {0} Kind={1}]", new Object[] { getName(), getKind() });
	}

	@Override
	public boolean equals(Object obj)
	{
	if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TrayInfo other = (TrayInfo)obj;
	if (selected != other.selected) return false;
	// Compares raw kinds, so trays with kinds 300 and 400 are unequal even though both report 257.
	// The selected flag also takes part.
	if (kind != other.kind) return false;

		if (name != null ? !name.equals(other.name) : other.name != null)
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals: raw kind, name and selected. Keep both methods in step.
		// A null name hashes as 0.
		int result = kind;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (selected ? 1 : 0);
		return result;
	}
}
