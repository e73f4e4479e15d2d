/*
 * Constructors chain so that each ends with a content stream, either given or opened from a file,
 * and a content type, which is the default one when none is passed. dispose() calls dispose(true),
 * which closes the stream, and subclasses can override dispose(boolean) to release more.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.mime.ContentType;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileSystem;

/**
 * Base of message bodies, attachments and linked resources: a content stream, its content type
 * and the transfer encoding used to send it.
 */
public abstract class MailMessageBase implements CloseableIterator
{
	private ByteStream contentStream;
	private ContentType contentType = new ContentType();
	/**
	 * Stays -1 until setTransferEncoding stores a value.
	 */
	private int transferEncoding = -1;

	protected MailMessageBase(String fileName)
	{
		// A null file name leaves the stream null; setPosition needs a stream, while dispose skips
		// a null one.
		if (fileName != null)
		{
			contentStream = FileSystem.openRead(fileName);
		}
	}

	protected MailMessageBase(String fileName, ContentType contentType)
	{
		// Runs the file-opening constructor first, then replaces its default content type.
		this(fileName);
		this.contentType = contentType;
	}

	protected MailMessageBase(String fileName, String mediaType)
	{
		this(fileName, new ContentType(mediaType));
	}

	protected MailMessageBase(ByteStream contentStream)
	{
		this.contentStream = contentStream;
	}

	protected MailMessageBase(ByteStream contentStream, ContentType contentType)
	{
		this(contentStream);
		this.contentType = contentType;
	}

	protected MailMessageBase(ByteStream contentStream, String mediaType)
	{
		this(contentStream, new ContentType(mediaType));
	}

	public ContentType getContentType()
	{
		return contentType;
	}

	public void setTransferEncoding(int value)
	{
		transferEncoding = value;
	}

	public void setPosition(long value)
	{
		contentStream.setPosition(value);
	}

	@Override
	public void dispose()
	{
		dispose(true);
	}

	protected void dispose(boolean disposing)
	{
		if (disposing && contentStream != null)
		{
			contentStream.close();
		}
	}
}
