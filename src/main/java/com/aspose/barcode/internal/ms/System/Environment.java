package com.aspose.barcode.internal.ms.System;

public final class Environment {
    /**
     * The line separator of this platform.
     */
    public static final String NEW_LINE = System.lineSeparator();

    /**
     * Holds only constants, so no instance is made.
     */
    private Environment() {
    }
}
