/*
 * Abstract base that leaves getLabel to subclasses.
 */
package com.aspose.barcode.internal.labels;

public abstract class LabeledBase implements Labeled {

    @Override
    public abstract String getLabel();
}
