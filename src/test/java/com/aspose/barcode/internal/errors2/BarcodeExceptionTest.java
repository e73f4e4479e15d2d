/*
 * Checks the exception hierarchy. An EncodeException is caught as a BarcodeException and keeps
 * both its message and the exact cause object. A DecodeException is not a BarcodeException but is
 * caught as a NotSupportedException.
 */
package com.aspose.barcode.internal.errors2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import org.junit.Test;

public class BarcodeExceptionTest
{
	@Test
	public void encodeFailureIsCaughtAsBarcodeExceptionWithMessageAndCause()
	{
		RuntimeSystemException cause = new RuntimeSystemException("bad symbol");
		try
		{
			throw new EncodeException("Code128", cause);
		}
		catch (BarcodeException e)
		{
			assertEquals("Code128", e.getMessage());
			assertSame(cause, e.getInnerException());
		}
	}

	@Test
	public void decodeFailureIsNotCaughtAsBarcodeException()
	{
		try
		{
			try
			{
				// If DecodeException were a BarcodeException, fail() would throw an
				// AssertionError, which the outer NotSupportedException catch does not take.
				throw new DecodeException("QR");
			}
			catch (BarcodeException e)
			{
				fail();
			}
		}
		catch (NotSupportedException e)
		{
			assertEquals("QR", e.getMessage());
		}
	}
}
