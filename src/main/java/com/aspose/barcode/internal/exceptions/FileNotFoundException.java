/*
 * Reports a missing file and can optionally carry its name. getMessage builds a fallback text from
 * the name when no message was given. toString lays out the message, the file name, the cause's
 * message and the stack frames, and because it calls getMessage the fallback text also appears
 * there.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Environment;

public class FileNotFoundException extends IOException
{

	private String fileName;

	public FileNotFoundException()
	{
		super("Unable to find the specified file.");
	}

	public FileNotFoundException(String message)
	{
		super(message);
	}

	public FileNotFoundException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

	public FileNotFoundException(String message, String fileName)
	{
		super(message);
		this.fileName = fileName;
	}

	public FileNotFoundException(String message, String fileName,
			Throwable innerException)
	{
		super(message, innerException);
		this.fileName = fileName;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public String getMessage()
	{
		// The fallback applies only when the stored message is null and a name exists. For
		// example, new FileNotFoundException(null, "a.bin") yields text quoting a.bin, while an
		// empty message is returned unchanged.
		if (super.getMessage() == null && this.fileName != null)
			return StringUtil
					.format(
							CultureInfo.getCurrentCulture(),
							StringUtil
									.concat(new String[]
									{
											"Could not load file or assembly '{0}' or one of",
											" its dependencies. The system cannot find the",
											" file specified." }),
							new Object[] { this.fileName });
		return super.getMessage();
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder(
				"com.aspose.barcode.internal.Exceptions.FileNotFoundException");
		sb.appendFormat(": {0}", new Object[] { this.getMessage() });

		// Unlike FileLoadException, an empty name is skipped here, and the name is put on a line
		// of its own.
		if (this.fileName != null && this.fileName.length() > 0)
		{
			sb.append(Environment.NEW_LINE);
			sb.appendFormat("File name: '{0}'", new Object[] { this.fileName });
		}

		// Only the cause's message is appended, not its type or its frames.
		if (this.getCause() != null)
			sb.appendFormat(" ---> {0}", new Object[] { this.getCause().getMessage() });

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
