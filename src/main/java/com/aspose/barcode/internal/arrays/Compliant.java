package com.aspose.barcode.internal.arrays;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tells whether a type keeps to the common language rules of the code it came from.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Compliant
{
    /**
     * Runtime retention lets reflection read this flag.
     */
    boolean value();
}
