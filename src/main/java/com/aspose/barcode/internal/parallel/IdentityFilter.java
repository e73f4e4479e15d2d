/*
 * Returns the given exception list object unchanged, so every collected error is reported.
 */
package com.aspose.barcode.internal.parallel;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Для внутреннего использования
 */
class IdentityFilter implements ExceptionFilter {
    @Override
    public ObjectList<Exception> filter(ObjectList<Exception> errors) {
        return errors;
    }
}
