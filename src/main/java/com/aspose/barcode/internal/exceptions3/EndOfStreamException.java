/*
 * IO exception for reading past the end of a stream, with a default text, a caller message, or a
 * message plus cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class EndOfStreamException extends IOException2
{
	private static final String DEFAULT_MESSAGE = "Attempted to read past the end of the stream.";

	public EndOfStreamException()
	{
		super(DEFAULT_MESSAGE);
	}

	public EndOfStreamException(String message)
	{
		super(message);
	}

	public EndOfStreamException(String message,
			Throwable innerException)
	{
		super(message, innerException);
	}
}
