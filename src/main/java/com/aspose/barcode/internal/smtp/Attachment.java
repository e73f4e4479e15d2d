/*
 * Mail attachment whose name lives in its content type, so getName and setName read and write that
 * content type's name. The file-path constructors derive the name from the path, while the stream
 * constructors take a name or a media type directly. The static factories encode a string into an
 * in-memory buffer, reset its position, wrap it, and then set the transfer encoding.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.StreamWriter;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.mime.ContentType;
import com.aspose.barcode.internal.mime.HeaderCollection;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 电子邮件附件。 
*/
public class Attachment extends MailMessageBase
{
	/**
	 * Each attachment gets its own empty header collection.
	 */
	private HeaderCollection headerCollection = new HeaderCollection();

	public HeaderCollection getHeaderCollection()
	{
		return headerCollection;
	}

	public String getName()
	{
		return getContentType().getName();
	}
	public void setName(String value)
	{
		getContentType().setName(value);
	}

	/**
	 * Only stored and returned; nothing in this class reads it when building content.
	 */
	private Encoding charset;

	public Encoding getCharset()
	{
		return charset;
	}
	public void setCharset(Encoding value)
	{
		charset = value;
	}

	public Attachment(String value)
	{
		super(value);
		// Names the attachment with PathUtil.getFileName of the given path; a null path throws
		// ArgumentNullException.
		setMediaTypeFromFileName(value);
	}

	public Attachment(String fileName, String mediaType)
	{
		super(fileName, mediaType);
		setMediaTypeFromFileName(fileName);
	}

	public Attachment(String value, ContentType mediaType)
	{
		super(value, mediaType);
		setMediaTypeFromFileName(value);
	}

	public Attachment(ByteStream mediaStream, ContentType mediaType)
	{
		super(mediaStream, mediaType);
	}

	public Attachment(ByteStream mediaStream, String name)
	{
		super(mediaStream);
		setName(name);
	}

	public Attachment(ByteStream mediaStream, String name, String mediaType)
	{
		super(mediaStream, mediaType);
		setName(name);
	}

	/** 
	 Creates an {@link Attachment} from the specified 
	 String using the specified content and media type.  
	*/
	public static Attachment createFromText(String content, ContentType mediaType)
	{
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}

			ByteBuffer2 stream = new ByteBuffer2();
			StreamWriter fw = new StreamWriter(stream, Encoding.getUTF8Unmarked());
			fw.write(content);
			// Flushing pushes all encoded bytes into the buffer before its position is reset.
			fw.flush();
			// Writing leaves the position at the end of the data; the position is reset here
			// before the stream is handed to the attachment.
			stream.setPosition(BitUtil.convert(Integer.valueOf(0), 9));

			Attachment attachment = new Attachment(stream, mediaType);
			// Text built here always gets transfer encoding 0, whatever media type is passed.
			attachment.setTransferEncoding(0);
			return attachment;

	}

	private void setMediaTypeFromFileName(String fileName)
	{
		if (fileName == null)
		{
			throw new ArgumentNullException("fileName");
		}
		setName(PathUtil.getFileName(fileName));
	}

	public static Attachment createPlainText(String content, String name)
	{
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}

			ByteBuffer2 stream = new ByteBuffer2();
			StreamWriter fw = new StreamWriter(stream, Encoding.getUTF8Unmarked());
			fw.write(content);
			fw.flush();
			stream.setPosition(BitUtil.convert(Integer.valueOf(0), 9));

			// Same steps as createFromText, but with a fixed text/plain type; the given name is
			// set after construction.
			Attachment attachment = new Attachment(stream, new ContentType("text/plain"));
			attachment.setTransferEncoding(0);
			attachment.setName(name);

			return attachment;

	}

	public static Attachment createWithEncoding(String content, String name, Encoding contentEncoding, String mediaType)
	{
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}

			ByteBuffer2 stream = new ByteBuffer2();
			StreamWriter fw = new StreamWriter(stream, contentEncoding);
			fw.write(content);
			fw.flush();
			stream.setPosition(BitUtil.convert(Integer.valueOf(0), 9));
			Attachment attachment = new Attachment(stream, name, mediaType);
			// Unlike the UTF-8 factories, both the transfer encoding and the content type's
			// charset follow the caller's encoding, and the charset parameter uses its body name.
			attachment.setTransferEncoding(ContentType.getTransferEncoding(contentEncoding));
			attachment.getContentType().setCharSet(contentEncoding.getBodyName());
			return attachment;

	}
}
