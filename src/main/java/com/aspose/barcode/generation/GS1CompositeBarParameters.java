package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Options for a GS1 composite barcode: its linear part, its 2D part and whether only GS1 encoding
 * may be used.
 */
public class GS1CompositeBarParameters {
    /**
     * Has no default; toString and computeHash throw until it is set.
     */
    private BaseEncodeType linearComponentType;
    private TwoDComponentType twoDComponentType = TwoDComponentType.AUTO;
    private boolean allowOnlyGS1Encoding;

    GS1CompositeBarParameters() {
    }

    /**
     * <p>Get or sets the type of the linear component.</p>
     * @return {@link BaseEncodeType}
     */
    public BaseEncodeType getLinearComponentType() {
        return linearComponentType;
    }

    /**
     * <p>Get or sets the type of the linear component.</p>
     * @param value {@link BaseEncodeType}
     */
    public void setLinearComponentType(BaseEncodeType value) {
        linearComponentType = value;
    }

    /**
     * <p>Get or sets type of 2d component.</p>
     * @return {@link TwoDComponentType}
     */
    public TwoDComponentType getTwoDComponentType() {
        return twoDComponentType;
    }

    /**
     * <p>Get or sets type of 2d component.</p>
     * @param value {@link TwoDComponentType}
     */
    public void setTwoDComponentType(TwoDComponentType value) {
        twoDComponentType = value;
    }

    /**
     * <p>Restrict using any other encoding methods besides GS1.</p>
     * @return {@link boolean}
     */
    public boolean isAllowOnlyGS1Encoding() {
        return allowOnlyGS1Encoding;
    }

    /**
     * <p>Restrict using any other encoding methods besides GS1.</p>
     * @param value {@link boolean}
     */
    public void setAllowOnlyGS1Encoding(boolean value) {
        allowOnlyGS1Encoding = value;
    }

    @Override
    public String toString() {
        // Throws NullPointerException while the linear component type is still null.
        return StringUtil.format("{0} composite bar", new Object[]{getLinearComponentType().getTypeName()});
    }

    /**
     * Hash over the GS1-only flag, linear type and 2D type in that order; a null type makes it
     * throw.
     */
    int computeHash() {
        final int hc = 579377932;
        return ((hc * -1521134295 + BooleanConverter.getHashCode(isAllowOnlyGS1Encoding())) * -1521134295
                + getLinearComponentType().hashCode()) * -1521134295 + getTwoDComponentType().hashCode();
    }
}
