/*
 * Reports that resources for the requested culture are absent; the cause constructor accepts only
 * this package's Exception type.
 */
package com.aspose.barcode.internal.exceptions;

public class MissingManifestResourceException extends SystemException
{
	public MissingManifestResourceException()
	{
		super("The assembly does not contain the resources for the required culture.");
	}

	public MissingManifestResourceException(String message)
	{
		super(message);
	}

	public MissingManifestResourceException(String message, Exception inner)
	{
		super(message, inner);
	}
}
