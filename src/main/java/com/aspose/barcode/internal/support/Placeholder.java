/*
 * Declares an empty class with no fields or methods.
 */
package com.aspose.barcode.internal.support;

public class Placeholder
{
}
