/*
 * Holds a secondary message for a MaxiCode barcode as one string; equality and hash code both come
 * from that string alone, so equal messages hash alike.
 */
package com.aspose.barcode.complexbarcode;

import java.util.Objects;

public class MaxiCodeSecondaryMessage extends MaxiCodeSecondMessage
{
	private String message;

	public void setMessage(String value)
	{
		message = value;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		// The instanceof test lets subclass instances compare equal, and a null message equals
		// only another null message.
		if(!(o instanceof MaxiCodeSecondaryMessage))
		{
			return false;
		}

		MaxiCodeSecondaryMessage p = (MaxiCodeSecondaryMessage)o;
		return Objects.equals(message, p.getMessage());
	}

	public int getHashCode()
	{
		return message == null ? 0 : message.hashCode();
	}

	@Override
	public int hashCode()
	{
		return getHashCode();
	}

}
