/*
 * Mutable record pairing a boolean with a name string. Copies go field by field into a fresh or a
 * given instance, and both equality and the hash use the two fields, so equal flags hash alike.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/// <summary>
/// A boolean flag paired with a name.
/// </summary>
public class NamedFlag extends com.aspose.barcode.internal.runtime.BaseRecord {
    /// <summary>
    /// Flag state.
    /// </summary>
    public boolean enabled;

    /// <summary>
    /// The name of this flag.
    /// </summary>
    public String name;

    /**
     * The name String is shared rather than duplicated, which Java's immutable strings allow.
     */
    public void copyTo(NamedFlag value) {
        value.enabled = enabled;
        value.name = name;
    }

    public NamedFlag copy() {
        NamedFlag result = new NamedFlag();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsFields(NamedFlag rhs) {
        return rhs.enabled == enabled
            && com.aspose.barcode.internal.arrays.TypeUtils.equalValues(rhs.name, name);
    }

    @Override
    public boolean equals(Object rhs) {
        assert rhs != null;
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(null, rhs)) {
            return false;
        }
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(this, rhs)) {
            return true;
        }
        if (!(rhs instanceof NamedFlag)) {
            return false;
        }
        return equalsFields((NamedFlag) rhs);
    }

    public static boolean areEqual(NamedFlag lhs, NamedFlag rhs) {
        return lhs.equals(rhs);
    }

    @Override
    public int hashCode() {
        // The flag adds 31 or 0 to the name's hash, so an enabled flag with a null name hashes to
        // 31 and a disabled one with a null name hashes to 0.
        return 31
            * (enabled ? 1 : 0)
            + (name != null ? name.hashCode() : 0);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object value) {
        copyTo((NamedFlag) value);
    }
}
