/*
 * ApplicationException subclass that passes a caller-supplied message to its base.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ApplicationException;

public class IccException extends ApplicationException {
  public IccException(String message) {
    super(message);
  }
}
