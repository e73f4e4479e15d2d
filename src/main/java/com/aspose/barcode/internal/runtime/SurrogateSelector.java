package com.aspose.barcode.internal.runtime;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

/**
 * Finds the surrogate that serializes a type; selector[0] receives the selector that holds it.
 * Null means no surrogate for the type.
 */
public interface SurrogateSelector {
    /**
     * selector needs at least one element to receive the selector holding the surrogate.
     */
    Object getSurrogate(SystemType type, StreamingContext context, SurrogateSelector[] selector);
}
