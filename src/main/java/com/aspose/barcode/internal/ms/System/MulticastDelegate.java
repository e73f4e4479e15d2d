package com.aspose.barcode.internal.ms.System;

import com.aspose.barcode.internal.arrays.DelegateBase;

/**
 * Base of the delegate types whose instances may be combined into one invocation list.
 */
public abstract class MulticastDelegate extends DelegateBase
{
}
