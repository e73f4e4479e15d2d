/*
 * Integer constants for delivery notification choices, registered by name with EnumBase; the class
 * can't be instantiated. Each nonzero value is a single bit, so choices combine with OR, e.g.
 * ON_SUCCESS | ON_FAILURE = 3. NEVER uses bit 27, apart from the low three bits.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/** 
 投递通知选项。
*/
@TypeMarker
public final class DeliveryNotificationOptions extends EnumBase
{
	private DeliveryNotificationOptions()
	{
	}

	/** 
	 不请求投递通知。
	*/
	public static final int NONE = 0x00000000;
	/** 
	 投递成功时通知。
	*/
	public static final int ON_SUCCESS = 0x00000001;
	/** 
	 投递失败时通知。
	*/
	public static final int ON_FAILURE = 0x00000002;
	/** 
	 投递延迟时通知。
	*/
	public static final int DELAY = 0x00000004;
	/** 
	 从不通知。
	*/
	public static final int NEVER = 0x08000000;

	static
	{
		EnumBase.register(new EnumBase.LongEnumRegistration(DeliveryNotificationOptions.class, Integer.class) {
			{
				addValue("None", NONE);
				addValue("OnSuccess", ON_SUCCESS);
				addValue("OnFailure", ON_FAILURE);
				addValue("Delay", DELAY);
				addValue("Never", NEVER);
			}
		});
	}
}
