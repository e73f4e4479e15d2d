/*
 * Adds nothing to RuntimeSystemException; instances come from the implicit no-argument
 * constructor.
 */
package com.aspose.barcode.internal.exceptions2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class InvalidStateException extends RuntimeSystemException
{
}
