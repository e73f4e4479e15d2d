/*
 * Single-method check on a float value; NonNegativeValidator and PositiveValidator return true or
 * throw rather than return false.
 */
package com.aspose.barcode.internal.generationhelpers;

public interface Validator
{
    boolean validate(float value);
}
