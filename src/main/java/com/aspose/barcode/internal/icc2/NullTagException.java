/*
 * Empty ApplicationException subclass, thrown by CurveTransform.prepare when it has no tag.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

@SuppressWarnings("serial")
public class NullTagException extends ApplicationException {
}
