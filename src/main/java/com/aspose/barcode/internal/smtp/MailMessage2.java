/*
 * Mail message model holding the sender, recipient lists, subject, body text, headers, attachments
 * and encoding choices. The constructor creates every list and adds a MIME-Version 1.0 header, so
 * the list getters return objects, not null. Setting the body text or the subject guesses a
 * charset from the text while none is set. createBodyPart and getTransferEncoding later read the
 * body charset to describe the body part.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.mime.ContentType;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.namedcollections.NameValueCollection;

public class MailMessage2 implements CloseableIterator
{
	private AttachmentCollection2 attachments;

	public AttachmentCollection getLinkedResources()
	{
		return linkedResources;
	}

	private AttachmentCollection linkedResources;

	/** 
	 获取所有抄送（CC）收件人的列表。
	*/
	public AddressList getCc()
	{
		return cc;
	}

	private AddressList cc;

	/**
	 正文文本。设置时若尚未指定正文编码，则按文本选定编码（找不到时用 ASCII）。
	*/
	public String getCharset()
	{
		return charset;
	}
	public void setCharset(String value)
	{
		// Guesses only while bodyCharset is unset, so a charset given earlier through
		// setBodyCharset wins, and later text never changes it. A failed guess falls back to
		// ASCII, so the first non-null value always fixes the charset.
		if (value != null && bodyCharset == null)
		{
			Encoding enc = lookupCharset(value);
			if (enc == null)
			{
				enc = Encoding.getASCII();
			}

			bodyCharset = enc;
		}

		this.charset = value;
	}

	ContentType createBodyPart()
	{
		// The html flag picks text/html or text/plain; a missing body charset is written as
		// ASCII's header name.
		ContentType contentType = new ContentType(html ? "text/html" : "text/plain");
		Encoding enc = getBodyCharset();
		if (enc == null)
		{
			enc = Encoding.getASCII();
		}
		contentType.setCharSet(enc.getHeaderName());
		return contentType;
	}

	int getTransferEncoding()
	{
		// Passes the body charset exactly as stored, which is null until it is set by text or by
		// setBodyCharset.
		return ContentType.getTransferEncoding(getBodyCharset());
	}

	private String charset;

	/**
	 * Encoding of the body.
	 */
	public Encoding getBodyCharset()
	{
		return bodyCharset;
	}
	public void setBodyCharset(Encoding value)
	{
		bodyCharset = value;
	}

	private Encoding bodyCharset;

	/** 
	 获取要回复消息的电子邮件地址的列表。
	*/
	public AddressList getReplyTo()
	{
		return replyTo;
	}

	private AddressList replyTo;

	/** 
	 获取或设置传递通知选项（成功，故障，延迟）。
	*/
	public int getDeliveryNotifications()
	{
		return deliveryNotifications;
	}
	public void setDeliveryNotifications(int value)
	{
		deliveryNotifications = value;
	}

	/**
	 * Defaults to 0, the value of DeliveryNotificationOptions.NONE.
	 */
	private int deliveryNotifications;

	/** 
	 获取或设置发件人地址。
	*/
	public MailAddress getFrom()
	{
		return from;
	}
	public void setFrom(MailAddress value)
	{
		from = value;
	}

	private MailAddress from;

	/**
	 * Contains the list of headers.
	 * 
	 * @see NameValueCollection
	 */
	public NameValueCollection getHeaders()
	{
		return headers;
	}
	private NameValueCollection headers;

	/** 
	 获取或设置一个值，该值指示邮件正文是否为HTML。
	*/
	public boolean isHtml()
	{
		return html;
	}
	public void setHtml(boolean value)
	{
		html = value;
	}

	private boolean html;

	/** 
	 获取或设置邮件的优先级（{@link MessagePriority} 中的值）。
	*/
	public int getPriority()
	{
		return priority;
	}
	public void setPriority(int value)
	{
		priority = value;
	}

	/**
	 * Defaults to 0, the value of MessagePriority.NORMAL.
	 */
	private int priority;

	Encoding getHeaderCharset()
	{
		return headerCharset;
	}
	void setHeaderCharset(Encoding value)
	{
		headerCharset = value;
	}

	/**
	 * Header text defaults to UTF-8 unless it is changed from within this package.
	 */
	private Encoding headerCharset = Encoding.getUTF8();

	AddressList getBcc()
	{
		return bcc;
	}
	/** 
	 获取第一个密件抄送（BCC）收件人的地址；列表为空时返回 null。
	*/
	public MailAddress getFirstBcc()
	{
		return bcc.size() == 0 ? null : (MailAddress)(bcc.getItem(0));
	}
	/**
	 * Replaces every BCC recipient with this single address.
	 */
	public void setBcc(MailAddress value)
	{
		bcc.clear();
		bcc.add(value);
	}

	private AddressList bcc;

	/** 
	 获取或设置邮件发件人的地址。
	*/
	public MailAddress getSender()
	{
		return sender;
	}
	public void setSender(MailAddress value)
	{
		sender = value;
	}

	private MailAddress sender;

	/** 
	 获取或设置邮件的主题行。 
	*/
	public String getSubject()
	{
		return subject;
	}
	public void setSubject(String value)
	{
		// Guessed only while subjectCharset is null. With no ASCII fallback, a null guess leaves
		// it null, and the next non-null subject tries again.
		if (value != null && subjectCharset == null)
		{
			subjectCharset = lookupCharset(value);
		}

		this.subject = value;
	}

	private String subject;

	/** 
	 获取或设置{@link #getSubject()}的字符集编码。
	*/
	public Encoding getSubjectCharset()
	{
		return subjectCharset;
	}
	public void setSubjectCharset(Encoding value)
	{
		subjectCharset = value;
	}

	private Encoding subjectCharset;

	/** 
	 获取邮件收件人的地址列表。
	*/
	public AddressList getTo()
	{
		return to;
	}

	private AddressList to;

	public MailMessage2()
	{
		to = new AddressList();
		attachments = new AttachmentCollection2();
		linkedResources = new AttachmentCollection();
		cc = new AddressList();
		replyTo = new AddressList();
		bcc = new AddressList();
		headers = new NameValueCollection();
		headers.add("MIME-Version", "1.0");
	}

	public MailMessage2(MailAddress from, MailAddress to)
	{
		this();

		// this() has already built the lists; a null address then throws ArgumentNullException
		// before anything is stored.
		if (from == null || to == null)
		{
			throw new ArgumentNullException();
		}

		setFrom(from);
		this.to.add(to);
	}

	public MailMessage2(String from, String to)
	{
		this();

		if (from == null || StringUtil.equals(from, StringUtil.EMPTY))
		{
			throw new ArgumentNullException("from");
		}
		if (to == null || StringUtil.equals(to, StringUtil.EMPTY))
		{
			throw new ArgumentNullException("to");
		}

		this.from = new MailAddress(from);
		// Splits on commas and trims each part, so "a@x, b@y" adds a@x and b@y as two recipients.
		for (String s : StringUtil.splitChars(to, new char[]{','}))
		{
			this.to.add(new MailAddress(StringUtil.trim(s)));
		}
	}

	public MailMessage2(String from, String to, String subject, String body)
	{
		this();

		if (from == null || StringUtil.equals(from, StringUtil.EMPTY))
		{
			throw new ArgumentNullException("from");
		}
		if (to == null || StringUtil.equals(to, StringUtil.EMPTY))
		{
			throw new ArgumentNullException("to");
		}

		this.from = new MailAddress(from);
		for (String s : StringUtil.splitChars(to, new char[]{','}))
		{
			this.to.add(new MailAddress(StringUtil.trim(s)));
		}

		// The body text goes through setCharset, which stores it and may choose bodyCharset from
		// it; a null body skips the guess.
		setCharset(body);

		setSubject(subject);
	}

	public AttachmentCollection2 getAttachments()
	{
		return attachments;
	}

	@Override
	public void dispose()
	{
		// Runs the onBeforeSend hook with true before discarding; the hook is empty here, so any
		// cleanup comes from subclasses.
		onBeforeSend(true);
		MemoryUtil.discard(this);
	}

	protected void onBeforeSend(boolean disposing) {}

	private Encoding lookupCharset(String text)
	{
		// Delegates to ContentType.guessEncoding; setCharset replaces a null result with ASCII,
		// while setSubject keeps it.
		return ContentType.guessEncoding(text);
	}
}
