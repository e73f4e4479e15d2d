/*
 * Represents a mail message whose body comes from a string or a byte stream, and which owns a list
 * of attachments and an optional header collection. The fromText factories encode a string into a
 * byte buffer, build the message from it and set the message position back to 0. Disposing with
 * the flag set disposes each attachment before the base class is disposed.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.mime.ContentType;
import com.aspose.barcode.internal.namedcollections.NameValueCollection;

import java.util.Iterator;

public class MailMessage extends MailMessageBase {
	private NameValueCollection headers;
	private AttachmentList attachments;

	/**
	 * Java runs super(content) first, so the null check fires only after the base constructor has
	 * already received the content. The attachment list is also created before the check.
	 */
	public MailMessage(String content) {
		super(content);
		this.attachments = new AttachmentList();
		if (content == null) {
			throw new ArgumentNullException();
		}
	}

	public MailMessage(String content, ContentType contentOptions) {
		super(content, contentOptions);
		this.attachments = new AttachmentList();
		if (content == null) {
			throw new ArgumentNullException();
		}
	}

	public MailMessage(String content, String mimeType) {
		super(content, mimeType);
		this.attachments = new AttachmentList();
		if (content == null) {
			throw new ArgumentNullException();
		}
	}

	public MailMessage(ByteStream data) {
		super(data);
		this.attachments = new AttachmentList();
	}

	public MailMessage(ByteStream data, String mimeType) {
		super(data, mimeType);
		this.attachments = new AttachmentList();
	}

	public MailMessage(ByteStream data, ContentType contentOptions) {
		super(data, contentOptions);
		this.attachments = new AttachmentList();
	}

	/**
	 * Stays null until setHeaders is called, since no constructor assigns it.
	 */
	public NameValueCollection getHeaders() {
		return headers;
	}

	public void setHeaders(NameValueCollection headers) {
		this.headers = headers;
	}

	public AttachmentList getAttachments() {
		return attachments;
	}

	public static MailMessage fromText(String content) {
		if (content == null) {
			throw new ArgumentNullException();
		}

		ByteBuffer2 byteBuffer = new ByteBuffer2(Encoding.getUTF8().getBytes(content));
		MailMessage mailMessage = new MailMessage(byteBuffer);
		// rewind so the content is read from the start
		mailMessage.setPosition(0);
		return mailMessage;
	}

	/**
	 * The charset named in contentOptions picks the encoding, and UTF-8 is used when none is set.
	 * contentOptions is read right away, so it must not be null, and it is also passed on to the
	 * message.
	 */
	public static MailMessage fromText(String content, ContentType contentOptions) {
		if (content == null) {
			throw new ArgumentNullException("content");
		}

		Encoding encoding = contentOptions.getCharSet() != null ? Encoding.getEncoding(contentOptions.getCharSet()) : Encoding.getUTF8();
		ByteBuffer2 byteBuffer = new ByteBuffer2(encoding.getBytes(content));
		MailMessage mailMessage = new MailMessage(byteBuffer, contentOptions);
		mailMessage.setPosition(0);
		return mailMessage;
	}

	/**
	 * A null encoding falls back to UTF-8 before the bytes are produced, so one encoding both
	 * encodes the text and names the charset.
	 */
	public static MailMessage fromText(String content, Encoding encoding, String mimeType) {
		if (content == null) {
			throw new ArgumentNullException("content");
		}

		if (encoding == null) {
			encoding = Encoding.getUTF8();
		}

		ByteBuffer2 byteBuffer = new ByteBuffer2(encoding.getBytes(content));
		ContentType contentOptions = new ContentType();
		// The mimeType argument becomes the media type, while the encoding's header name
		// becomes the charset.
		contentOptions.setMediaType(mimeType);
		contentOptions.setCharSet(encoding.getHeaderName());
		MailMessage mailMessage = new MailMessage(byteBuffer, contentOptions);
		mailMessage.setPosition(0);
		return mailMessage;
	}

	@Override
	protected void dispose(boolean flag) {
		if (flag) {
			Iterator iterator = this.attachments.iterator();

			while (iterator.hasNext()) {
				MailResource resource = (MailResource) iterator.next();

				resource.dispose();
			}
		}

		super.dispose(flag);
	}
}
