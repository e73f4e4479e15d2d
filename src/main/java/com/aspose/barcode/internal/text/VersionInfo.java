/*
 * Exposes the platform line separator as getVersionName and the processor count as getVersionCode,
 * both read from SystemEnvironment.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.SystemEnvironment;

public class VersionInfo
{
  public static String getVersionName()
  {
    return SystemEnvironment.getLineSeparator();
  }

  public static int getVersionCode()
  {
    return SystemEnvironment.getProcessorCount();
  }
}
