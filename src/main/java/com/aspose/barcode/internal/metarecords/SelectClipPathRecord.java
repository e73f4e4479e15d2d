/*
 * Gives an integer record type code 67 and, when accepted, passes its single stored value to
 * Container.applyMode.
 */
package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binrecords.IntegerRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Record of type 67 carrying one integer, handed to the container as a mode.
 */
public final class SelectClipPathRecord extends IntegerRecord
{
	public SelectClipPathRecord()
	{
	}

	public SelectClipPathRecord(int value)
	{
		// value is the field inherited from IntegerRecord, so this sets what acceptInternal later
		// passes on.
		this.value = value;
	}

	@Override 
	public int getType()
	{
		return 67;
	}

	@Override
	protected void acceptInternal(Container container, Metafile metafile, int flags) throws FormatException
	{
		container.applyMode(value);
	}
}
