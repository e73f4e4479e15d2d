/*
 * Reports identities that could not be translated. The untranslated identities are exposed as a
 * collection that is created on first request.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.identity.IdentityCollection;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

public final class IdentityNotMappedException extends SystemException
{

	public IdentityNotMappedException()
	{
		super("Couldn't translate some identities.");
	}

	public IdentityNotMappedException(String message)
	{
		super(message);
	}

	public IdentityNotMappedException(String message, java.lang.Exception inner)
	{
		super(message, inner);
	}

	/**
	 * Creates an empty collection on the first call and returns that same instance afterwards, so
	 * additions made through the returned object persist. No constructor fills it.
	 */
	public IdentityCollection getUnmappedIdentities()
	{
		if (this.unmappedIdentities == null)
		{
			this.unmappedIdentities = new IdentityCollection();
		}
		return this.unmappedIdentities;
	}

	public void getObjectData(
			SerializationInfo serializationInfo,
			StreamingContext streamingContext)
	{
		throw new NotImplementedException();
	}

	private IdentityCollection unmappedIdentities;
}
