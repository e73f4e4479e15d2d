/*
 * Base for file-backed value providers, adding only the isExplicit query that each subclass
 * answers.
 */
package com.aspose.barcode.internal.streamsource;

import com.aspose.barcode.internal.imaging.ValueProvider;

public abstract class FileSource extends ValueProvider {

    public abstract boolean isExplicit();
}
