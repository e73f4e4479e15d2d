package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes the property for a property browser.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    String value();
}
