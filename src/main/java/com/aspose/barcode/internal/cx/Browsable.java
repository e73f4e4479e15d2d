package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether the property is shown in a property browser.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Browsable {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    boolean value();
}
