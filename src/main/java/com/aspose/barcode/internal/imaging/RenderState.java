/*
 * Holds mutable per-render settings: an index, a foreground color, visibility, enabled state and
 * an arbitrary tag. Defaults are index 0, an empty color, not visible, enabled and a null tag. It
 * is passed to the descriptors while they probe a stream.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class RenderState {
    private int m_renderIndex;
    private ArgbColor m_foreColor = ArgbColor.getEmpty().copy();
    private boolean m_visibilityState;
    private boolean m_enabledState = true;
    private Object m_tag;

    public final int getIndex() {
        return m_renderIndex;
    }

    public final void setIndex(int value) {
        m_renderIndex = value;
    }

    public final ArgbColor getColor() {
        // Returns the internal color instance itself, so changes made to it change this state.
        return m_foreColor;
    }

    public final void copyColorTo(ArgbColor value) {
        // Copies the argument into the stored color; the argument itself is not kept.
        value.copyTo(m_foreColor);
    }

    public final boolean isEnabled() {
        return m_enabledState;
    }

    public final void setEnabled(boolean value) {
        m_enabledState = value;
    }

    public final Object getTag() {
        return m_tag;
    }

    public final void setTag(Object value) {
        m_tag = value;
    }

    public final boolean isVisible() {
        return m_visibilityState;
    }

    public final void setVisible(boolean value) {
        m_visibilityState = value;
    }
}
