/*
 * Thrown when a colour table's grid size or value count is unusable.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

public class IcProfileException extends ApplicationException {
}
