package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.icc2.TagEntry;
import com.aspose.barcode.internal.iccprofile.TagBase;

class TagEntry2
{
	private final TagEntry info = new TagEntry();
	private TagBase data;

	/**
	 Initializes a new instance of the <see cref="TagEntry2"/> class.
	*/
	public TagEntry2(TagEntry tag)
	{
		// Copies the fields into its own entry, so later changes to the argument do not affect
		// this one.
		tag.copyTo(this.info);
		// Stays null until findTag first loads the data.
		this.data = null;
	}

	/**
	 Gets the tag entry.

	 @value The info.
	*/
	public final TagEntry getInfo()
	{
		return this.info;
	}

	/**
	 Gets or sets the tag data.

	 @value The data.
	*/
	public final TagBase getData()
	{
		return data;
	}

	public final void setData(TagBase value)
	{
		data = value;
	}
}
