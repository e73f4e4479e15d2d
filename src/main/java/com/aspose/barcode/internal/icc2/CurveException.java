/*
 * Empty ApplicationException subclass, thrown as a distinct curve error type.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

@SuppressWarnings("serial")
public class CurveException extends ApplicationException {

}
