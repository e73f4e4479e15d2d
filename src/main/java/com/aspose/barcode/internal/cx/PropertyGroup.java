package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the group the property is shown under.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyGroup {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    String value();
}
