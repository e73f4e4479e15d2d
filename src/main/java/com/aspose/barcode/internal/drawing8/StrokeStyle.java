/*
 * Describes a stroke by weight, length, an optional dash array and a BrushDescriptor style, and
 * provides a shared DEFAULT stroke. equals and hashCode both use weight, length, the dash values
 * and style. The extra brush set through setExtra takes part in neither.
 */
package com.aspose.barcode.internal.drawing8;

public final class StrokeStyle {

    int weight;
    int length;
    int[] dashes;
    BrushDescriptor style;
    private BrushDescriptor extra;
    /**
     * Shared instance: style BrushDescriptor.DEFAULT and weight 5, with length 0 and no dashes.
     */
    public static final StrokeStyle DEFAULT;

    static {
        // DEFAULT is one mutable instance, so a setter called on it changes it for every holder.
        DEFAULT = new StrokeStyle();
        DEFAULT.style = BrushDescriptor.DEFAULT;
        DEFAULT.weight = 5;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof StrokeStyle)) {
            return false;
        }
        StrokeStyle other = (StrokeStyle) obj;
        if (this.weight != other.weight || this.length != other.length) {
            return false;
        }
        // Dash arrays match when both are null or hold the same values in the same order; a null
        // array and an empty one differ.
        if (this.dashes != other.dashes) {
            if (this.dashes == null || other.dashes == null || this.dashes.length != other.dashes.length) {
                return false;
            }
            for (int i = 0; i < this.dashes.length; i++) {
                if (this.dashes[i] != other.dashes[i]) {
                    return false;
                }
            }

        }
        if (this.style != other.style) {
            if (this.style == null || other.style == null || !this.style.equals(other.style)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal strokes hash equal; extra is left out
        // here too.
        int hash = this.weight * 11;
        hash = hash + this.length * 17;
        if (this.dashes != null) {
            for (int i = 0; i < this.dashes.length; i++) {
                hash = hash * 31 + this.dashes[i];
            }
        }
        if (this.style != null) {
            hash = hash * 47 + this.style.hashCode();
        }
        return hash;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * The array is stored, not copied. Later changes the caller makes to it therefore change this
     * stroke's equality and hash.
     */
    public void setDashes(int[] dashes) {
        this.dashes = dashes;
    }

    public int[] getDashes() {
        return this.dashes;
    }

    public void setExtra(BrushDescriptor extra) {
        this.extra = extra;
    }

    public BrushDescriptor getStyle() {
        return this.style;
    }

}
