package com.aspose.barcode.internal.collections2;

class DefaultComparer<T> extends ObjectComparer<T> {

    @Override
    public int compare(T o1, T o2) {
        return com.aspose.barcode.internal.collections4.Comparers.defaultComparer.compare(o1, o2);
    }

    /**
     * All DefaultComparer instances are interchangeable, with a hash taken from the class name.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultComparer;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
