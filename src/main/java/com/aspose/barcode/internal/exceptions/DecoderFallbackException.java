/*
 * Reports a decoding failure as an ArgumentException that can also carry the bytes that could not
 * be decoded and their position. Only the three-argument constructor sets those; the other
 * constructors leave bytesUnknown null and index at -1.
 */
package com.aspose.barcode.internal.exceptions;

public final class DecoderFallbackException extends ArgumentException
{
	private byte[] bytesUnknown;
    private int index = -1; // Index location of issue... -1 if we don't have an index

	/**
	 * Chains to the message constructor, so it differs from the ArgumentException default only in
	 * type.
	 */
	public DecoderFallbackException()
	{
		this("Value does not fall within the expected range.");
	}

	public DecoderFallbackException(String message)
	{
		super(message);
	}

	public DecoderFallbackException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

    public DecoderFallbackException(String message, byte[] bytesUnknown, int index)
	{
		super(message);
        this.bytesUnknown = bytesUnknown;
        this.index = index;
	}    
	
	public byte[] getBytesUnknown()
	{
		return this.bytesUnknown;
	}
	
	public int getIndex()
	{
		return this.index;
	}
}
