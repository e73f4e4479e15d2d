/*
 * Defines four integer codes, 0 to 3, and registers their display names with EnumBase when the
 * class is initialized.
 */
package com.aspose.barcode.internal.arrays;

public final class UriComponent extends EnumBase
{
  public static final int scheme = 0;
  public static final int authority = 1;
  public static final int path = 2;
  public static final int query = 3;
  static
  {
    register(new EnumBase.EnumRegistration(UriComponent.class, Integer.class)
    {
      {
        add("Scheme", 0L);
        add("Authority", 1L);
        add("Path", 2L);
        add("Query", 3L);
      }
    });
  }
  
}
