/*
 * List of mail addresses, built on SynchronizedList, that rejects null entries and prints as a
 * comma-separated string. Insert and replace calls from the base list are routed through the
 * MailAddress overloads, which null-check before the item reaches base storage.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/** 
 接收方列表
*/
public class AddressList extends com.aspose.barcode.internal.collections3.SynchronizedList
{
	public void add(MailAddress item)
	{
		// Resolves to the single-argument addItem inherited from the base list, not the indexed
		// overload declared below.
		addItem(item);
	}

	/** 
	 向收件人列表添加一个或多个分隔逗号的收件人地址。
	 
	 @param addresses 以逗号分隔的收件人邮件地址。
	*/
	public void addAddresses(String addresses)
	{
		// Each comma-separated piece becomes one MailAddress exactly as split, with no trimming;
		// "a@x,b@y" adds two addresses.
		String[] parts = StringUtil.split(addresses, ',');
		int index = 0;

		for (int count = parts.length; index < count; ++index)
		{
			String address = parts[index];
			add(new MailAddress(address));
		}

	}

	public void addItem(int index, MailAddress item)
	{
		if (item == null)
		{
			throw new ArgumentNullException();
		}
		super.insertItem(index, item);
	}

	protected void insertItem(int index, MailAddress item)
	{
		if (item == null)
		{
			throw new ArgumentNullException();
		}
		super.setItem(index, item);
	}

	/** 
	 获取以逗号分隔的邮件地址列表。
	*/
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size(); i++)
		{
			// The separator goes before every item except the first, so two items give "a, b" and
			// an empty list gives "".
			if (i > 0)
			{
				sb.append(", ");
			}
			sb.append(((MailAddress)(getItem(i))).toString());
		}
		return sb.toString();
	}

	@Override
	protected void setItem(int index, Object item)
	{
		// A null passes the cast and is then rejected by insertItem; an object that isn't a
		// MailAddress fails at the cast.
		insertItem(index, (MailAddress)item);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		addItem(index, (MailAddress)item);
	}
}
