/*
 * Defines the access modes None, Read and Ping as plain int constants. The static block registers
 * each name with its value in the enum base, and the private constructor keeps the class from
 * being instantiated.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 * 
 * Specifies access modes.
 * 
 * 
 */
@TypeMarker
public final class AccessMode extends EnumBase
{
  private AccessMode() {}

  public static final int None = 0;

  public static final int Read = 1;

  public static final int Ping = 4;

  static
  {
    register(new LongEnumRegistration(AccessMode.class, Integer.class)
             {
               {
                 addValue("None", None);
                 addValue("Read", Read);
                 addValue("Ping", Ping);
               }
             });
  }
}
