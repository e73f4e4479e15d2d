/*
 * Abstract base for laid-out text lines and runs that share one TextBlockLayout owner. Line
 * metrics and margins are read from the owner, sizes come from the subclass's getWidth, and
 * getExtraSpacing supplies the extra gap used outside generic typographic mode.
 */
package com.aspose.barcode.internal.layout2;

import com.aspose.barcode.internal.layout.TextBlockLayout;

public abstract class LayoutItem implements com.aspose.barcode.internal.layout.TextLine {
    protected final TextBlockLayout owner;

    protected LayoutItem(final TextBlockLayout owner) {
        this.owner = owner;
    }

    @Override
    public float getDescent() {
        return this.owner.getAscent();
    }

    @Override
    public float getLeading() {
        return this.owner.getDescent();
    }

    @Override
    public float getBaseline() {
        return this.owner.getLeading();
    }

    @Override
    public float getLineHeight() {
        return this.owner.getLineHeight();
    }

    /**
     * Both margin helpers pass this item's own width to the owner.
     */
    protected float getAscent2() {
        return this.owner.getMargin(getWidth());
    }

    protected float getDescent2() {
        return this.owner.getStartOffset(getWidth());
    }

    protected float getBaseline2() {
        return this.owner.getStartOffset(getWidth());
    }

    protected float getExtraSpacing() {
        if (this.owner.getOptions().isGenericTypographic()) {
            return 0.0f;
        }
        // The difference between the owner's scaled line height and the plain one: with a line
        // height of 10 and a scaled value of 12, it returns 2.
        return this.owner.scaleLineHeight(getLineHeight()) - getLineHeight();
    }
}
