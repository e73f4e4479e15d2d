package com.aspose.barcode.internal.xmppdf;

import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.xmp6.XmpNamespaces;

/**
 * The Adobe PDF schema (pdf prefix): keywords, PDF version and producer, stored through the base
 * property handling.
 */
public final class PdfSchema extends PropertySchema {
    public PdfSchema() {
        // Only fixes prefix and namespace; all property handling is inherited.
        super("pdf", XmpNamespaces.PDF_NS);
    }
}
