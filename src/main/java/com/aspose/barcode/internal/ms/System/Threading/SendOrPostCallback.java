/*
 * Declares an abstract callback type with no members of its own, built on the multicast delegate
 * base.
 */
package com.aspose.barcode.internal.ms.System.Threading;

import com.aspose.barcode.internal.ms.System.MulticastDelegate;

public abstract class SendOrPostCallback extends MulticastDelegate
{
}
