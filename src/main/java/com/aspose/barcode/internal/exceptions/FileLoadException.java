/*
 * Reports a file that could not be loaded and can optionally name the file. The name is stored
 * apart from the message and shows up only in the custom toString, which callers see when the
 * exception is printed.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.ms.System.Environment;

public class FileLoadException extends IOException
{

	private String fileName;

	public FileLoadException()
	{
		super("Could not load the specified file.");
	}

	public FileLoadException(String message)
	{
		super(message);
	}

	public FileLoadException(String message, String fileName)
	{
		super(message);
		this.fileName = fileName;
	}

	public FileLoadException(String message, Throwable inner)
	{
		super(message, inner);
	}

	public FileLoadException(String message, String fileName, Throwable inner)
	{
		super(message, inner);
		this.fileName = fileName;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	/**
	 * Builds a fixed type-name header, then adds the message, the file name when set, the cause's
	 * message (not its type or frames), and one line per stack frame.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder(
				"com.aspose.barcode.internal.Exceptions.FileLoadException");
		sb.appendFormat(": {0}", new Object[] { this.getMessage() });
		// A null name is skipped, but an empty name still appends the separator.
		if (fileName != null)
			sb.appendFormat(" : {0}", new Object[] { this.fileName });

		if (this.getCause() != null)
			sb.appendFormat(" ----> {0}", new Object[] { this.getCause().getMessage() });

		if (this.getStackTrace() != null)
		{
			for (StackTraceElement ste : this.getStackTrace())
			{
				sb.append(Environment.NEW_LINE);
				sb.append(ste.toString());
			}
		}
		return sb.toString();
	}

}
