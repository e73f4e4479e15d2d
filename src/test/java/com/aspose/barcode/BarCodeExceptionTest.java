/*
 * Checks that BarCodeException can be caught as an unchecked exception and keeps its message and
 * cause. It also checks that BarCodeReadType.getTypeFromName rejects an unknown name with an
 * IllegalArgumentException that quotes the name.
 */
package com.aspose.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.aspose.barcode.barcoderecognition.BarCodeReadType;
import org.junit.Test;

public class BarCodeExceptionTest
{
	@Test
	public void thrownUncheckedWithMessageAndCause()
	{
		IllegalStateException cause = new IllegalStateException("inner");
		try
		{
			throw new BarCodeException("Codetext is empty.", cause);
		}
		catch (RuntimeException e)
		{
			assertEquals("Codetext is empty.", e.getMessage());
			assertSame(cause, e.getCause());
			// The cast succeeds only if the caught RuntimeException is a BarCodeException, and
			// getInnerException must return the same object as getCause.
			assertSame(cause, ((BarCodeException) e).getInnerException());
		}
	}

	@Test
	public void unknownReadTypeNameIsReportedWithTheName()
	{
		try
		{
			BarCodeReadType.getTypeFromName("NoSuchType");
			// fail() is reached only when the unknown name throws nothing.
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("Passed incorrect value \"NoSuchType\"", e.getMessage());
		}
	}
}
