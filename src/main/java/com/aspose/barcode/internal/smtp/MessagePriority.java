/*
 * Integer priority constants registered by name with EnumBase; NORMAL is 0, so an int field left
 * at its default reads as normal priority.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.EnumBase;

/** 
 邮件优先级的值。
*/
public final class MessagePriority extends EnumBase
{
	private MessagePriority()
	{
	}

	/** 
	 指定电子邮件具有正常优先级。
	*/
	public static final int NORMAL = 0;
	/** 
	 指定电子邮件具有较低的优先级。
	*/
	public static final int LOW = 1;
	/** 
	 指定电子邮件的优先级较高。 
	*/
	public static final int HIGH = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(MessagePriority.class, Integer.class) {
			{
				addConstant("Normal", NORMAL);
				addConstant("Low", LOW);
				addConstant("High", HIGH);
			}
		});
	}
}
