/*
 * Failure, built on NotSupportedException, that can carry a line and column position. The position
 * is set only at construction, through the private setters, and is read back through the getters.
 * Constructors without position arguments leave both values at zero.
 */
package com.aspose.barcode.internal.errors2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class LocatedException extends NotSupportedException
{
	private int line;
	private int column;

	public LocatedException(String msg)
	{
		super(msg);
	}

	public LocatedException(String msg, RuntimeSystemException innerException)
	{
		super(msg, innerException);
	}

	public LocatedException(String msg, RuntimeSystemException innerException, int line, int column)
	{
		super(msg, innerException);
		setLine(line);
		setColumn(column);
	}

	public LocatedException(String message, int line, int column)
	{
		super(message);
		setLine(line);
		setColumn(column);
	}

	public int getLine()
	{
		return line;
	}

	private void setLine(int value)
	{
		line = value;
	}

	public int getColumn()
	{
		return column;
	}

	private void setColumn(int value)
	{
		column = value;
	}
}
