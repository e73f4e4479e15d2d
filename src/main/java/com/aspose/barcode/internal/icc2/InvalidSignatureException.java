/*
 * Thrown when a tag's stored type signature differs from the one its class expects.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

public class InvalidSignatureException extends ApplicationException {
}
