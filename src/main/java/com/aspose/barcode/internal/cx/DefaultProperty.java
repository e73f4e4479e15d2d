package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the default property of the class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultProperty {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    String value();
}
