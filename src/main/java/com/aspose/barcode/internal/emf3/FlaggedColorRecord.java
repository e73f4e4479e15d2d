/*
 * A colour paired with an on/off flag word and a version. It is 8 bytes of flag and version plus
 * the four-byte colour, 12 bytes in all.
 */
package com.aspose.barcode.internal.emf3;

public class FlaggedColorRecord extends BaseRecord
{
	public long flags = 0;
	public ColorRecord color = new ColorRecord();
	public long version = 6;

	public FlaggedColorRecord()
	{
	}

	public FlaggedColorRecord(com.aspose.barcode.internal.drawing3.ArgbColor color, boolean enable)
	{
		this.flags = 0;
		// flags ends up 1 when enable is true and 0 otherwise.
		if (enable) this.flags = 1;
		this.color = new ColorRecord(color.copy());
		this.version = 6;
	}

	@Override
	public int byteSize()
	{
		return 8 + this.color.byteSize();
	}
}
