/*
 * Reports a missing satellite assembly for a culture and can record the culture name. Only the
 * (message, cultureName) constructor sets that name, and getCultureName returns it as stored, so
 * it may be null.
 */
package com.aspose.barcode.internal.exceptions;

public class MissingSatelliteAssemblyException extends SystemException
{

	public MissingSatelliteAssemblyException()
	{
		super("The satellite assembly was not found for the required culture.");
	}

	public MissingSatelliteAssemblyException(String message)
	{
		super(message);
	}

	public MissingSatelliteAssemblyException(String message, String cultureName)
	{
		super(message);
		this.cultureName = cultureName;
	}

	public MissingSatelliteAssemblyException(String message, Exception inner)
	{
		super(message, inner);
	}

	public String getCultureName()
	{
		return this.cultureName;
	}

	private String cultureName;
}
