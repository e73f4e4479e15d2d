/*
 * Empty class; its instances hold no state beyond their own identity.
 */
package com.aspose.barcode.internal.threading;

public class Marker
{
}
