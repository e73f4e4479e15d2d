package com.aspose.barcode.internal.parallel;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Для внутреннего использования
 */
interface ExceptionFilter {
    /**
     * Для внутреннего использования
     */
    ObjectList<Exception> filter(ObjectList<Exception> errors);
}
