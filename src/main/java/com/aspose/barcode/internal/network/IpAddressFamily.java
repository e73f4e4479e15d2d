/*
 * Gives the two IP versions int codes, IPv4 as 0 and IPv6 as 1, and registers both names with the
 * enum base when the class initializes. The private constructor blocks instantiation.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * 
 * Identifies the IP protocol version.
 * 
 * 
 */
public final class IpAddressFamily extends EnumBase
{
  private IpAddressFamily() {}

  /**
   * Internetwork Protocol Version 4.
   */
  public static final int IPv4 = 0;

  /**
   * Internetwork Protocol Version 6.
   */
  public static final int IPv6 = 1;

  static
  {
    register(new EnumRegistration(IpAddressFamily.class, Integer.class)
             {
               {
                 addValue("IPv4", IPv4);
                 addValue("IPv6", IPv6);
               }
             });
  }
}
