/*
 * A Handler that ignores every record and leaves the container and context untouched.
 * HandlerRegistry returns it for unregistered type codes.
 */
package com.aspose.barcode.internal.handlers;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public class NoOpHandler implements Handler
{
	@Override
	public void apply(BitWord record, Container g, Metafile context) throws FormatException
	{
		// Do nothing;
	}
}
