/*
 * Single-method callback that receives a text message through report.
 */
package com.aspose.barcode.internal.generationhelpers;

public interface Reporter
{
    void report(String message);
}
