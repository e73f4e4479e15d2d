/*
 * Holds ICMP status codes as int constants. Unknown is -1 and Success is 0, and the error codes
 * sit in the 11002 to 11045 range with gaps, for example nothing at 11011 or from 11019 to 11039.
 * The static block pairs each constant with its field name in the enum base's registry. Nothing
 * here creates instances, so callers compare raw int values against these fields.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * 
 * Represents ICMP errors.
 * 
 * 
 */
public final class IcmpStatus extends EnumBase
{
  /**
   * Private so that no instance can be made; the type exists only to carry the constants and their
   * registration.
   */
  private IcmpStatus() {}

  /**
   * The only negative value, set apart from Success and from every error code above 11000.
   */
  public static final int Unknown = -1;

  /**
   * Zero marks success; every other registered value except Unknown is above 11000.
   */
  public static final int Success = 0;

  /**
   * Destination network unreachable.
   */
  public static final int DestinationNetworkUnreachable = 11002;

  /**
   * Destination host unreachable.
   */
  public static final int DestinationHostUnreachable = 11003;

  /**
   * Destination prohibited.
   */
  public static final int DestinationProhibited = 11004;

  /**
   * Destination protocol unreachable.
   */
  public static final int DestinationProtocolUnreachable = 11004;

  /**
   * Destination port unreachable.
   */
  public static final int DestinationPortUnreachable = 11005;

  /**
   * No resources.
   */
  public static final int NoResources = 11006;

  /**
   * Bad option.
   */
  public static final int BadOption = 11007;

  /**
   * Hardware error.
   */
  public static final int HardwareError = 11008;

  /**
   * Packet too big.
   */
  public static final int PacketTooBig = 11009;

  /**
   * Connection timed out.
   */
  public static final int TimedOut = 11010;

  /**
   * Bad route.
   */
  public static final int BadRoute = 11012;

  /**
   * TTL expired.
   */
  public static final int TtlExpired = 11013;

  /**
   * TTL reassembly time exceeded.
   */
  public static final int TtlReassemblyTimeExceeded = 11014;

  /**
   * Parameter problem.
   */
  public static final int ParameterProblem = 11015;

  /**
   * Source quench.
   */
  public static final int SourceQuench = 11016;

  /**
   * Bad destination.
   */
  public static final int BadDestination = 11018;

  /**
   * Destination unreachable.
   */
  public static final int DestinationUnreachable = 11040;

  /**
   * Time exceeded.
   */
  public static final int TimeExceeded = 11041;

  /**
   * Bad header.
   */
  public static final int BadHeader = 11042;

  /**
   * Unrecognized next header.
   */
  public static final int UnrecognizedNextHeader = 11043;

  /**
   * ICMP error.
   */
  public static final int IcmpError = 11044;

  /**
   * Destination scope mismatch.
   */
  public static final int DestinationScopeMismatch = 11045;

  /**
   * The int fields are compile-time constants, so reading them does not initialize this class.
   * This registration runs only when something else triggers initialization of IcmpStatus itself.
   */
  static
  {
    // Registers through EnumRegistration with Integer as the value type, whereas AccessMode uses
    // LongEnumRegistration.
    register(new EnumRegistration(IcmpStatus.class, Integer.class)
             {
               {
                 // Each constant is added under a string identical to its field name, so renaming
                 // a field also needs the matching string changed here.
                 addValue("Unknown", Unknown);
                 addValue("Success", Success);
                 addValue("DestinationNetworkUnreachable", DestinationNetworkUnreachable);
                 addValue("DestinationHostUnreachable", DestinationHostUnreachable);
                 addValue("DestinationProhibited", DestinationProhibited);
                 addValue("DestinationProtocolUnreachable", DestinationProtocolUnreachable);
                 addValue("DestinationPortUnreachable", DestinationPortUnreachable);
                 addValue("NoResources", NoResources);
                 addValue("BadOption", BadOption);
                 addValue("HardwareError", HardwareError);
                 addValue("PacketTooBig", PacketTooBig);
                 addValue("TimedOut", TimedOut);
                 addValue("BadRoute", BadRoute);
                 addValue("TtlExpired", TtlExpired);
                 addValue("TtlReassemblyTimeExceeded", TtlReassemblyTimeExceeded);
                 addValue("ParameterProblem", ParameterProblem);
                 addValue("SourceQuench", SourceQuench);
                 addValue("BadDestination", BadDestination);
                 addValue("DestinationUnreachable", DestinationUnreachable);
                 addValue("TimeExceeded", TimeExceeded);
                 addValue("BadHeader", BadHeader);
                 addValue("UnrecognizedNextHeader", UnrecognizedNextHeader);
                 addValue("IcmpError", IcmpError);
                 addValue("DestinationScopeMismatch", DestinationScopeMismatch);
               }
             });
  }
}
