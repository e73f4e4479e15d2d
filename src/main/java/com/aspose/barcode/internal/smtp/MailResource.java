/*
 * Linked mail resource built from a file name or a stream, with an optional content type or media
 * string; a Uri can be stored as its content. Each constructor checks its argument for null only
 * after the base constructor has run. The static factories turn a string into bytes, wrap them in
 * a ByteBuffer2 and set transfer encoding 0.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.mime.ContentType;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

public class MailResource extends MailMessageBase
{
	private Uri content;

	public Uri getContent()
	{
		return content;
	}
	public void setContent(Uri value)
	{
		content = value;
	}

	public MailResource(String fileName)
	{
		super(fileName);
		if (fileName == null)
		{
			throw new ArgumentNullException();
		}
	}

	public MailResource(String fileName, ContentType contentType)
	{
		super(fileName, contentType);
		if (fileName == null)
		{
			throw new ArgumentNullException();
		}
	}

	public MailResource(String fileName, String mediaType)
	{
		super(fileName, mediaType);
		if (fileName == null)
		{
			throw new ArgumentNullException();
		}
	}

	public MailResource(ByteStream contentStream)
	{
		super(contentStream);
		if (contentStream == null)
		{
			throw new ArgumentNullException();
		}
	}

	public MailResource(ByteStream contentStream, ContentType contentType)
	{
		super(contentStream, contentType);
		if (contentStream == null)
		{
			throw new ArgumentNullException();
		}
	}

	public MailResource(ByteStream contentStream, String name)
	{
		super(contentStream, name);
		if (contentStream == null)
		{
			throw new ArgumentNullException();
		}
	}

	public static MailResource fromString(String content)
	{
		if (content == null)
		{
			throw new ArgumentNullException();
		}

			// Bytes come from Encoding.getDefault() and are wrapped directly, with no writer,
			// flush or position reset as in Attachment's factories.
			ByteBuffer2 MemoryStream = new ByteBuffer2(Encoding.getDefault().getBytes(content));
			MailResource options = new MailResource(MemoryStream);
			options.setTransferEncoding(0);
			return options;

	}

	public static MailResource fromStringWithType(String content, ContentType contentType)
	{
		if (content == null)
		{
			throw new ArgumentNullException();
		}

			ByteBuffer2 MemoryStream = new ByteBuffer2(Encoding.getDefault().getBytes(content));
			// Same as fromString, except that the given content type goes to the constructor.
			MailResource options = new MailResource(MemoryStream, contentType);
			options.setTransferEncoding(0);
			return options;

	}

	public static MailResource fromStringWithCharset(String content, Encoding encoding, String mediaType)
	{
		if (content == null)
		{
			throw new ArgumentNullException();
		}

			// Only the bytes follow the given encoding. mediaType goes to the (stream, String)
			// constructor as given, and no charset is written to a content type.
			ByteBuffer2 MemoryStream = new ByteBuffer2(encoding.getBytes(content));
			MailResource options = new MailResource(MemoryStream, mediaType);
			options.setTransferEncoding(0);
			return options;

	}
}
