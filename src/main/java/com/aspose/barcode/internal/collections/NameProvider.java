package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.options.LoadOptions;

/**
 * Supplies a set of names and can be filled from a load context.
 */
public interface NameProvider {
    String[] getNames();

    void load(LoadOptions context);
}
