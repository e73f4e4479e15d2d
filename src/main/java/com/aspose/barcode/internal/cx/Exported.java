package com.aspose.barcode.internal.cx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether the class is exported to other platforms.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Exported {
    /**
     * Has no default, so each use must give it. RUNTIME retention lets reflection read it.
     */
    boolean value();
}
