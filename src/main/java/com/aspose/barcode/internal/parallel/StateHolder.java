/*
 * A mutable box that every body of one invocation receives and shares.
 */
package com.aspose.barcode.internal.parallel;

/**
 * Для внутреннего использования
 */
public class StateHolder {
    public StateHolder(Object value) {
        this.value = value;
    }

    public Object value;
}
