/*
 * Empty record whose only member reports record type 28.
 */
package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binrecords.EmptyRecord;

public final class NoOpRecord extends EmptyRecord
{
	@Override
	public int getType()
	{
		return 28;
	}
}
