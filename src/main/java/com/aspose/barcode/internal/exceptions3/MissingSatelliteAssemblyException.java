/*
 * Exception for a satellite assembly not found for a culture; one constructor also records the
 * assembly name.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class MissingSatelliteAssemblyException extends SystemException
{
	private String assemblyName;

	public MissingSatelliteAssemblyException()
	{
		super("The satellite assembly was not found for the required culture.");
	}

	public MissingSatelliteAssemblyException(String message)
	{
		super(message);
	}

	public MissingSatelliteAssemblyException(String message, String assemblyName)
	{
		super(message);
		this.assemblyName = assemblyName;
	}

	public MissingSatelliteAssemblyException(String s, RuntimeSystemException innerException)
	{
		super(s, innerException);
	}

	/**
	 * Null unless the (message, assemblyName) constructor was used.
	 */
	public String getAssemblyName()
	{
		return assemblyName;
	}
}
