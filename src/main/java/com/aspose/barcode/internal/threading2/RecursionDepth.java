/*
 * Keeps a recursion depth counter for each thread, starting at 0. Each thread reads and writes
 * only its own value.
 */
package com.aspose.barcode.internal.threading2;

import com.aspose.barcode.internal.concurrent.InitialValueLocal;

public class RecursionDepth 
{
	private static final ThreadLocal<Integer> depth = new InitialValueLocal<Integer>(0);
	
	public static int getDepth()
	{
		return depth.get();
	}	

	public static void setDepth(int value)
	{
		depth.set(value);
	}
}
