/*
 * Runs the subclass's execute and returns true if it failed with a tolerated error, false if it
 * completed. A RuntimeSystemException is tolerated only when its exception type is the same
 * SystemType instance as errorType; otherwise it is rethrown. Any other Exception, and
 * OutOfMemoryError, are swallowed and reported as true. errorType can never be null, because the
 * constructor and the setter both reject null.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public abstract class ExceptionAwareTask
{
    private SystemType errorType;

    protected ExceptionAwareTask(SystemType errorType)
    {
        if (errorType == null)
        {
            throw new ArgumentNullException("exceptionType");
        }
        this.errorType = errorType;
    }

    public SystemType getErrorType()
    {
        return errorType;
    }
    public void setErrorType(SystemType value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("ExceptionType");
        } else if (value != errorType)
        {
            errorType = value;
        }
    }

    protected abstract void execute();

    public boolean invokeAndCheckError()
    {
        boolean errorOccurred = false;
        try
        {
            execute();
        }
        catch (RuntimeSystemException e)
        {
            if (e.getExceptionType() != errorType)
            {
                throw e;
            }
            else
            {
                errorOccurred = true;
            }
        }
        catch (Exception error)
        {
            errorOccurred = true;
        } catch (OutOfMemoryError ex) {
            errorOccurred = true;
        }
        return errorOccurred;
    }
}
