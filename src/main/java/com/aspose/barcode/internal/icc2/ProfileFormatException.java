/*
 * Empty ApplicationException subclass, thrown by ProfileReader.readU16Fixed for a negative count.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

@SuppressWarnings("serial")
public class ProfileFormatException extends ApplicationException {
}
