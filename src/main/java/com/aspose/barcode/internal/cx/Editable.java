package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether the property can be edited in a property browser.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Editable {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    boolean value();
}
