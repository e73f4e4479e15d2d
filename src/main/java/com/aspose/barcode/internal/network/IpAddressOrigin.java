package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * 
 * Specifies the address originator for an address.
 * 
 * 
 */
public final class IpAddressOrigin extends EnumBase
{
  /**
   * Private so the class is never instantiated; only the constants are used.
   */
  private IpAddressOrigin() {}

  /**
   * The address originator is not known.
   */
  public static final int Other = 0;

  /**
   * The address was manually configured.
   */
  public static final int Manual = 1;

  /**
   * The address is a well-known address.
   */
  public static final int WellKnown = 2;

  /**
   * The address was assigned by a Dynamic Host Configuration Protocol
   * 
   * (DHCP) server.
   */
  public static final int Dhcp = 3;

  /**
   * The address was assigned by a router advertisement.
   */
  public static final int RouterAdvertisement = 4;

  /**
   * Registers the five origins with EnumBase at class load; the values run 0 to 4 with no gaps.
   */
  static
  {
    register(new EnumRegistration(IpAddressOrigin.class, Integer.class)
             {
               {
                 addValue("Other", Other);
                 addValue("Manual", Manual);
                 addValue("WellKnown", WellKnown);
                 addValue("Dhcp", Dhcp);
                 addValue("RouterAdvertisement", RouterAdvertisement);
               }
             });
  }
}
