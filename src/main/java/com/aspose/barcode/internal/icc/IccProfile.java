/*
 * Keeps the header as plain public fields with no parsing or checks; date and illuminant start as
 * fresh objects, while profileId and reserved start null.
 */
package com.aspose.barcode.internal.icc;

/** The 128-byte ICC profile header.*/
public class IccProfile
{
	public long size;
	public long cmmId;
	public long version;
	public long deviceClass;
	public long colorSpace;
	/** Profile connection space.*/
	public long pcsSpace;
	public IccDateTime date = new IccDateTime();
	public long magic;
	public long platform;
	public long flags;
	public long manufacturer;
	public long model;
	public long attributes;
	public int renderingIntent;
	public CieXyz illuminant = new CieXyz();
	public long creator;
	public byte[] profileId;
	public byte[] reserved;
}
