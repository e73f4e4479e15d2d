package com.aspose.barcode.internal.modes;

import java.time.LocalDateTime;

/**
 * Macro PDF417 specific data information.
 */
public class MacroInfo
{
	/**
	 * All fields start at Java defaults except timestamp, so an absent macro field reads as 0 or
	 * null.
	 */
	private int segmentIndex;

	/**
	 * Gets file segment index.
	 */
	public int getSegmentIndex()
	{
		return segmentIndex;
	}

	/**
	 * Sets file segment index.
	 */
	public void setSegmentIndex(int value)
	{
		segmentIndex = value;
	}

	private String fileId;

	/**
	 * Gets file identifier.
	 */
	public String getFileId()
	{
		return fileId;
	}

	/**
	 * Sets file identifier.
	 */
	public void setFileId(String value)
	{
		fileId = value;
	}

	/**
	 * Kept as DateTimeValue internally; getters and setters convert to and from LocalDateTime.
	 */
	private com.aspose.barcode.internal.datetime.DateTime timestamp = com.aspose.barcode.internal.datetime.DateTime.DEFAULT;

	/**
	 * Gets time stamp.
	 */
	public LocalDateTime getTimestamp()
	{
		return timestamp.toLocalDateTime();
	}

	/**
	 * Sets time stamp.
	 */
	public void setTimestamp(LocalDateTime value)
	{
		timestamp = com.aspose.barcode.internal.datetime.DateTime.fromLocalDateTime(value);
	}

	private String sender;

	/**
	 * Gets name of sender.
	 */
	public String getSender()
	{
		return sender;
	}

	/**
	 * Sets name of sender.
	 */
	public void setSender(String value)
	{
		sender = value;
	}

	private String addressee;

	/**
	 * Gets name of addressee.
	 */
	public String getAddressee()
	{
		return addressee;
	}

	/**
	 * Sets name of addressee.
	 */
	public void setAddressee(String value)
	{
		addressee = value;
	}

	private int fileSize;

	/**
	 * Gets file Size.
	 */
	public int getFileSize()
	{
		return fileSize;
	}

	/**
	 * Sets file Size.
	 */
	public void setFileSize(int value)
	{
		fileSize = value;
	}

	private int checksum;

	/**
	 * Gets checksum.
	 */
	public int getChecksum()
	{
		return checksum;
	}

	/**
	 * Sets checksum.
	 */
	public void setChecksum(int value)
	{
		checksum = value;
	}
}
