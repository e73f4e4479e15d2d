/*
 * Subclasses supply an IP address plus enabled and valid flags through these abstract getters.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.net.IpAddress;

public abstract class NetworkEntry
{
  protected NetworkEntry() {}

  public abstract boolean isEnabled();

  public abstract boolean isValid();

  public abstract IpAddress getEntry();
}
