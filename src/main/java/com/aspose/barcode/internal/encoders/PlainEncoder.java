/*
 * Adds nothing to DataBarOmniEncoder and passes ChecksumParameters straight through.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.ChecksumParameters;

public class PlainEncoder extends DataBarOmniEncoder
{
	public PlainEncoder(ChecksumParameters parameters)
	{
		super(parameters);
	}
}
