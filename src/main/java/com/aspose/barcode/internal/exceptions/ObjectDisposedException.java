/*
 * Reports use of a disposed object as an InvalidOperationException and can name the object. The
 * name is appended to the message and read back through getObjectName.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ObjectDisposedException extends InvalidOperationException
{
	private String objectName;

	/**
	 * Private, so callers must supply at least an object name; the shared default message is used.
	 */
	private ObjectDisposedException()
	{
		this(null, CANNOT_ACCESS_DISPOSED_OBJECT);
	}

	public ObjectDisposedException(String objectName)
	{
		this(objectName, CANNOT_ACCESS_DISPOSED_OBJECT);
	}

	/**
	 * This form sets no object name, so getMessage returns the message unchanged.
	 */
	public ObjectDisposedException(String message, Throwable inner)
	{
		super(message, inner);
	}

	public ObjectDisposedException(String objectName, String message)
	{
		super(message);
		this.objectName = objectName;
	}

	public String getMessage()
	{
		// For example, name "stream" gives the message, a newline, then Object name: 'stream'.; a
		// null or empty name adds nothing.
		if (this.objectName != null && this.objectName.length() > 0)
			return super.getMessage()
					+ "\n"
					+ StringUtil.format(
							OBJECTNAME_PROPERTYNAME, new Object[] { this.objectName });
		else
			return super.getMessage();
	}

	public String getObjectName()
	{
		// Returns an empty string rather than null.
		return this.objectName == null ? "" : this.objectName;
	}

	private static final String CANNOT_ACCESS_DISPOSED_OBJECT = "Cannot access a disposed object.";
	private static final String OBJECTNAME_PROPERTYNAME = "Object name: \'{0}\'.";
}
