package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * 
 * Specifies network interface type.
 * 
 * 
 */
public final class InterfaceType extends EnumBase
{
  /**
   * Private so the class is never instantiated; only the constants are used.
   */
  private InterfaceType() {}

  /**
   * Unknown interface type.
   */
  public static final int Unknown = 1;

  /**
   * Ethernet interface type.
   */
  public static final int Ethernet = 6;

  /**
   * Token ring interface type.
   */
  public static final int TokenRing = 9;

  /**
   * Fiber Distributed Data Interface (FDDI).
   */
  public static final int Fddi = 15;

  /**
   * Basic ISDN interface type.
   */
  public static final int BasicIsdn = 20;

  /**
   * Primary ISDN interface type.
   */
  public static final int PrimaryIsdn = 21;

  /**
   * Point-to-point protocol interface type.
   */
  public static final int Ppp = 23;

  /**
   * Loopback interface type.
   */
  public static final int Loopback = 24;

  /**
   * Ethernet 3 megabit interface type.
   */
  public static final int Ethernet3Megabit = 26;

  /**
   * SLIP interface type.
   */
  public static final int Slip = 28;

  /**
   * Asynchronous Transfer Mode (ATM) interface type.
   */
  public static final int Atm = 37;

  /**
   * Generic modem interface type.
   */
  public static final int GenericModem = 48;

  /**
   * Fast Ethernet (twisted pair) interface type.
   */
  public static final int FastEthernetT = 62;

  /**
   * ISDN (Integrated Services Digital Network) interface type.
   */
  public static final int Isdn = 63;

  /**
   * Fast Ethernet (fiber) interface type.
   */
  public static final int FastEthernetFx = 69;

  /**
   * Wireless LAN using the 802.11 standard interface type.
   */
  public static final int Wireless80211 = 71;

  /**
   * Asymmetric Digital Subscriber Line (ADSL) interface type.
   */
  public static final int AsymmetricDsl = 94;

  /**
   * Rate-Adapt Digital Subscriber Line (RADSL) interface type.
   */
  public static final int RateAdaptDsl = 95;

  /**
   * Symmetric Digital Subscriber Line (SDSL) interface type.
   */
  public static final int SymmetricDsl = 96;

  /**
   * Very High Data Rate Digital Subscriber Line (VDSL) interface type.
   */
  public static final int VeryHighSpeedDsl = 97;

  /**
   * IP over ATM interface type.
   */
  public static final int IPOverAtm = 114;

  /**
   * Gigabit Ethernet interface type.
   */
  public static final int GigabitEthernet = 117;

  /**
   * Encapsulation interface type.
   */
  public static final int Tunnel = 131;

  /**
   * MultiRate Symmetric DSL interface type.
   */
  public static final int MultiRateSymmetricDsl = 143;

  /**
   * High performance serial bus interface type.
   */
  public static final int HighPerformanceSerialBus = 144;

  /**
   * Registers each name and value with EnumBase at class load. The values are sparse and
   * increasing, so a lookup of any unlisted int finds no name.
   */
  static
  {
    register(new EnumRegistration(InterfaceType.class, Integer.class)
             {
               {
                 addValue("Unknown", Unknown);
                 addValue("Ethernet", Ethernet);
                 addValue("TokenRing", TokenRing);
                 addValue("Fddi", Fddi);
                 addValue("BasicIsdn", BasicIsdn);
                 addValue("PrimaryIsdn", PrimaryIsdn);
                 addValue("Ppp", Ppp);
                 addValue("Loopback", Loopback);
                 addValue("Ethernet3Megabit", Ethernet3Megabit);
                 addValue("Slip", Slip);
                 addValue("Atm", Atm);
                 addValue("GenericModem", GenericModem);
                 addValue("FastEthernetT", FastEthernetT);
                 addValue("Isdn", Isdn);
                 addValue("FastEthernetFx", FastEthernetFx);
                 addValue("Wireless80211", Wireless80211);
                 addValue("AsymmetricDsl", AsymmetricDsl);
                 addValue("RateAdaptDsl", RateAdaptDsl);
                 addValue("SymmetricDsl", SymmetricDsl);
                 addValue("VeryHighSpeedDsl", VeryHighSpeedDsl);
                 addValue("IPOverAtm", IPOverAtm);
                 addValue("GigabitEthernet", GigabitEthernet);
                 addValue("Tunnel", Tunnel);
                 addValue("MultiRateSymmetricDsl", MultiRateSymmetricDsl);
                 addValue("HighPerformanceSerialBus", HighPerformanceSerialBus);
               }
             });
  }
}
