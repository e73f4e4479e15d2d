/*
 * Stores settings for slots 0 to 4, each a Slot bundling color matrices, clip colors, a scale
 * threshold, a thickness, a mode, a label, color ranges and flags. Slot 0 is the template:
 * getOrCreateSlot fills an unset slot with a copy of slot 0, and most setters have a short form
 * that targets slot 0. applyFilter runs a LookupTables through clampRange, applyGamma and
 * thresholdPixels in that order, rewriting its entries in place from one slot's settings. init
 * records the active index and the palette and marks the set as initialized.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

public final class FrameSet implements CloseableIterator, IGraphicsObject {
    private Slot slot0;
    private Slot slot1;
    private Slot slot2;
    private Slot slot3;
    private Slot slot4;
    public ArgbColor palette;
    /**
     * Defaults to 4 until init replaces it with its mode argument.
     */
    public int activeIndex = 4;
    private boolean initialized = false;

    @Override
    public void dispose() {
    }

    @Override
    public Object deepClone() {
        // Slots are duplicated with Slot.copy, so the clone's slots share matrices, ranges, labels
        // and filters with this set.
        FrameSet obj = new FrameSet();
        obj.slot0 = (this.slot0 != null) ? this.slot0.copy() : null;
        obj.slot1 = (this.slot1 != null) ? this.slot1.copy() : null;
        obj.slot2 = (this.slot2 != null) ? this.slot2.copy() : null;
        obj.slot3 = (this.slot3 != null) ? this.slot3.copy() : null;
        obj.slot4 = (this.slot4 != null) ? this.slot4.copy() : null;
        obj.palette = (this.palette != null) ? this.palette.copy() : null;
        obj.activeIndex = this.activeIndex;
        return obj;
    }

    private Slot peekSlot(int index) {
        switch (index) {
            case 0: return this.slot0;
            case 1: return this.slot1;
            case 2: return this.slot2;
            case 3: return this.slot3;
            case 4: return this.slot4;
            default: return null;
        }
    }

    // Unlike getOrCreateSlot, an unset slot other than 0 yields a copy of slot 0 that is not stored.
    public Slot getSlotCopy(int index) {
        Slot base = (this.slot0 != null) ? this.slot0 : new Slot();
        switch (index) {
            case 0:
                // Index 0 replaces the stored slot with a new copy of itself on every call, so a
                // Slot obtained earlier for index 0 is no longer the stored one afterwards.
                this.slot0 = base.copy();
                return this.slot0;

            case 1:
                if (this.slot1 == null) {
                    return base.copy();
                }
                return this.slot1;

            case 2:
                if (this.slot2 == null) {
                    return base.copy();
                }
                return this.slot2;

            case 3:
                if (this.slot3 == null) {
                    return base.copy();
                }
                return this.slot3;

            case 4:
                if (this.slot4 == null) {
                    return base.copy();
                }
                return this.slot4;

            // Indices outside 0 to 4 yield null.
            default:  return null;
        }
    }

    public Slot getOrCreateSlot(int index) {
        // While slot 0 is unset, a blank Slot is the template, so a new slot starts with zero
        // scale and thickness and every flag false.
        Slot base = (this.slot0 != null) ? this.slot0 : new Slot();
        switch (index) {
            case 0:
                // Every call for index 0 swaps in a new copy. The setters below call this method
                // once per field and still work, because each copy carries the fields set just
                // before.
                this.slot0 = base.copy();
                return this.slot0;

            case 1:
                if (this.slot1 == null) {
                    this.slot1 = base.copy();
                }
                return this.slot1;

            case 2:
                if (this.slot2 == null) {
                    this.slot2 = base.copy();
                }
                return this.slot2;

            case 3:
                if (this.slot3 == null) {
                    this.slot3 = base.copy();
                }
                return this.slot3;

            case 4:
                if (this.slot4 == null) {
                    this.slot4 = base.copy();
                }
                return this.slot4;

            default:  return null;
        }
    }

    public void setValue(ColorMatrix matrix) {
        setValueAt(matrix, 0);
    }

    public void setValueAt(ColorMatrix matrix, int index) {
        setValueAtSlot(matrix, index, 0);
    }

    public void setValueAtSlot(ColorMatrix matrix, int index, int slotId) {
        getOrCreateSlot(slotId).value = matrix;
        getOrCreateSlot(slotId).level = index;
    }

    public void resetValue() {
        setNewValue(0);
    }

    public void setNewValue(int slotId) {
        ColorMatrix matrix = new ColorMatrix();
        getOrCreateSlot(slotId).value = matrix;
    }

    public void setPair(ColorMatrix first, ColorMatrix second) {
        setPairAtSlot(first, second, 0, 0);
    }

    public void setPairAt(ColorMatrix first, ColorMatrix second, int level) {
        setPairAtSlot(first, second, level, 0);
    }

    public void setPairAtSlot(ColorMatrix first, ColorMatrix second, int level, int slotId) {
        getOrCreateSlot(slotId).value = first;
        getOrCreateSlot(slotId).limit = second;
        getOrCreateSlot(slotId).level = level;
    }

    public void setScale(float scale) {
        this.setScaleAt(scale, 0);
    }

    public void setScaleAt(float scale, int slotId) {
        Slot slot = getOrCreateSlot(slotId);
        // Setting scaled makes thresholdPixels act on this slot during applyFilter.
        slot.scale = scale;
        slot.scaled = true;
    }

    public void resetScale() {
        this.resetScaleAt(0);
    }

    public void resetScaleAt(int slotId) {
        Slot slot = getOrCreateSlot(slotId);
        // With scaled cleared, thresholdPixels skips this slot, so the scale of 1 is not used
        // there.
        slot.scale = 1.0F;
        slot.scaled = false;
    }

    public void setThickness(float thickness) {
        this.setThicknessAt(thickness, 0);
    }

    public void setThicknessAt(float thickness, int slotId) {
        // Zero and negative thickness are rejected; applyGamma likewise ignores values that are
        // not above 0.
        if (thickness <= 0) {
            throw new ArgumentException();
        } else {
            getOrCreateSlot(slotId).thickness = thickness;
        }
    }

    public void resetThickness() {
        this.resetThicknessAt(0);
    }

    public void resetThicknessAt(int slotId) {
        // For an unset slot other than 0, getSlotCopy returns an unstored copy, so the reset only
        // lasts for slot 0 or for slots already created.
        getSlotCopy(slotId).thickness = 1.0F;
    }

    public void enableFlag() {
        enableFlagAt(0);
    }

    public void enableFlagAt(int slotId) {
        getOrCreateSlot(slotId).enabled = true;
    }

    public void disableFlag() {
        this.disableFlagAt(0);
    }

    public void disableFlagAt(int slotId) {
        getOrCreateSlot(slotId).enabled = false;
    }

    public void setClipRange(ArgbColor min, ArgbColor max) {
        setClipRangeAt(min.copy(), max.copy(), 0);
    }

    public void setClipRangeAt(ArgbColor min, ArgbColor max, int slotId) {
        // Red, green and blue are each masked to 0–255, and min must not exceed max on any of
        // them; alpha is not compared. E.g. min (10,20,30) with max (10,25,40) passes, while min
        // red 200 with max red 100 throws.
        if ((min.getR() & 0xFF) <= (max.getR() & 0xFF) &&
                (min.getG() & 0xFF) <= (max.getG() & 0xFF) &&
                (min.getB() & 0xFF) <= (max.getB() & 0xFF)) {
            min.copyTo(getOrCreateSlot(slotId).minColor);
            max.copyTo(getOrCreateSlot(slotId).maxColor);
        } else {
            throw new ArgumentException();
        }
    }

    public void clearLayer() {
        clearLayerAt(0);
    }

    public void clearLayerAt(int slotId) {
    }

    public void setMode(int mode) {
        setModeAt(mode, 0);
    }

    public void setModeAt(int mode, int slotId) {
        // Only modes 0 to 3 are accepted, and slot ids 5 and 6 are refused before any slot is
        // touched.
        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            throw new ArgumentException();
        } else if (slotId == 5 || slotId == 6) {
            throw new ArgumentException();
        } else {
            getOrCreateSlot(slotId).mode = mode;
            getOrCreateSlot(slotId).modeSet = true;
        }
    }

    public void resetMode() {
        resetModeAt(0);
    }

    public void resetModeAt(int slotId) {
        if (slotId == 5 || slotId == 6) {
            throw new ArgumentException();
        } else {
            getOrCreateSlot(slotId).mode = 0;
            getOrCreateSlot(slotId).modeSet = false;
        }
    }

    public void setLabel(String label) {
        setLabelAt(label, 0);
    }

    public void setLabelAt(String label, int slotId) {
        getOrCreateSlot(slotId).label = label;
    }

    public void clearLabel() {
        clearLabelAt(0);
    }

    public void clearLabelAt(int slotId) {
        getOrCreateSlot(slotId).label = null;
    }

    public void setRanges(ColorRange[] ranges) {
        setRangesAt(ranges, 0);
    }

    public void setRangesAt(ColorRange[] ranges, int slotId) {
        getOrCreateSlot(slotId).ranges = ranges;
    }

    public void clearRanges() {
        clearRangesAt(0);
    }

    public void clearRangesAt(int slotId) {
        getOrCreateSlot(slotId).ranges = null;
    }

    public void setRangesSlot2(ColorRange[] ranges) {
        setRangesAt(ranges, 2);
    }

    public void clearRangesSlot2() {
        clearRangesAt(2);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void initDefault(int mode) {
        init(mode, new ArgbColor(), false);
    }

    public void initWithColor(int mode, ArgbColor basePalette) {
        init(mode, basePalette.copy(), false);
    }

    public void init(int mode, ArgbColor basePalette, boolean enabled) {
        this.initialized = true;
        this.activeIndex = mode;
        // The palette object is created on the first init; later calls write into it with copyTo
        // rather than replacing it, so existing references see the new color.
        if (this.palette == null) {
            this.palette = basePalette.copy();
        } else {
            basePalette.copyTo(this.palette);
        }

        // Only slot 0 receives the enabled argument, and it goes to flag, not to the enabled field
        // that enableFlagAt sets.
        getOrCreateSlot(0).flag = enabled;
    }

    public void applyFilter(LookupTables filter, int slotId) {
        // The filter's isValid check comes first; slots 0, 5 and 6 are then refused.
        if (!filter.isValid()) {
            throw new ArgumentException();
        } else if (slotId == 6 || slotId == 0 || slotId == 5) {
            throw new ArgumentException();
        } else {
            // For an unset slot this is an unstored copy of slot 0, so the filter is processed
            // with slot 0's settings. Either way the LookupTables entries are rewritten in place.
            Slot slot = getSlotCopy(slotId);
            slot.filter = filter;
            // Clamping compares the entries before thickness and thresholding change them, and
            // thresholding sees the channels after the thickness adjustment.
            this.clampRange(slot);
            this.applyGamma(slot);
            this.thresholdPixels(slot);
        }
    }

    // Makes entries inside the min/max color range fully transparent.
    private void clampRange(Slot slot) {
        // Skipped when either bound reports isEmpty. The range is inclusive on every channel, and
        // matching entries keep their red, green and blue with alpha set to 0.
        if (!slot.minColor.isEmpty() && !slot.maxColor.isEmpty()) {
            for (int i = 0; i < slot.filter.getEntries().length; ++i) {
                ArgbColor color = slot.filter.getEntries()[i];
                if ((color.getB() & 255) >= (slot.minColor.getB() & 255) &&
                        (color.getB() & 255) <= (slot.maxColor.getB() & 255) &&
                        (color.getG() & 255) >= (slot.minColor.getG() & 255) &&
                        (color.getG() & 255) <= (slot.maxColor.getG() & 255) &&
                        (color.getR() & 255) >= (slot.minColor.getR() & 255) &&
                        (color.getR() & 255) <= (slot.maxColor.getR() & 255)) {
                    slot.filter.setEntry(i, ArgbColor.fromArgb(0, color.getR() & 255, color.getG() & 255, color.getB() & 255));
                }
            }

        }
    }

    private void applyGamma(Slot slot) {
        // A thickness of exactly 1 or not above 0 leaves the entries alone, and a new Slot starts
        // at 0, so nothing changes until a thickness is set. Otherwise alpha is kept and each
        // color channel goes through UnitConversion.adjust with the thickness.
        if (!((double) slot.thickness == (double) 1.0F) && slot.thickness > 0.0F) {
            for (int i = 0; i < slot.filter.getEntries().length; ++i) {
                ArgbColor color = slot.filter.getEntries()[i];
                slot.filter.setEntry(i, ArgbColor.fromArgb(color.getA() & 255,
                        UnitConversion.adjust(color.getR(), (double) slot.thickness),
                        UnitConversion.adjust(color.getG(), (double) slot.thickness),
                        UnitConversion.adjust(color.getB(), (double) slot.thickness)));
            }

        }
    }

    // Turns each color channel into 0 or 255 depending on the threshold.
    private void thresholdPixels(Slot slot) {
        if (slot.scaled) {
            float t = slot.scale;
            float absT = Math.abs(t);
            float frac = absT - (float) ((int) absT);
            boolean allZero = false;
            // A negative whole number sets allZero with t of 0; any other negative value uses 1
            // minus its fractional part, e.g. -0.25 gives 0.75.
            if (t < 0.0F) {
                if (frac == 0.0F) {
                    allZero = true;
                    t = 0.0F;
                } else {
                    t = (float) 1.0 - frac;
                }
            }

            // Values above 1 keep only their fractional part, e.g. 2.5 gives 0.5 and 3.0 gives 0.
            if ((double) t > (double) 1.0F) {
                if (frac == 1.0F) {
                    t = (float) 1.0;
                } else {
                    t = frac;
                }
            }

            // The fraction becomes a cutoff on the 0–255 scale: 0.5 gives 128, and exactly 1 gives
            // 255.
            t = (double) t < (double) 1.0F ? t * (float) 256.0 : t * (float) 255.0;

            for (int i = 0; i < slot.filter.getEntries().length; ++i) {
                ArgbColor color = slot.filter.getEntries()[i];
                int r = color.getR() & 255;
                int g = color.getG() & 255;
                int b = color.getB() & 255;
                // A channel below the cutoff becomes 0 and any other becomes 255. A value of 1
                // always becomes 255, and with allZero a 0 stays 0. E.g. with cutoff 128, 127
                // becomes 0 and 128 becomes 255. A negative whole scale maps 0 to 0 and every
                // other value to 255.
                slot.filter.setEntry(i, ArgbColor.fromArgb(color.getA() & 255,
                        r == 0 && allZero ? 0 : (r == 1 ? 255 : ((float) r < t ? 0 : 255)),
                        g == 0 && allZero ? 0 : (g == 1 ? 255 : ((float) g < t ? 0 : 255)),
                        b == 0 && allZero ? 0 : (b == 1 ? 255 : ((float) b < t ? 0 : 255))));
            }
        }

    }

    /**
     * Settings for one index; FrameSet reads and writes these public fields directly.
     */
    public final class Slot {
        public ArgbColor minColor = new ArgbColor();
        public ArgbColor maxColor = new ArgbColor();
        public ColorMatrix value;
        public int level;
        public ColorMatrix limit;
        public float scale;
        public boolean scaled = false;
        public float thickness;
        public int mode;
        public boolean modeSet = false;
        public String label;
        public ColorRange[] ranges;
        public boolean flag;
        public LookupTables filter;
        public boolean enabled;

        /**
         * Matrices, ranges, label and filter are shared with the copy, while the clip colors are
         * written into the new slot's own ArgbColor objects through copyTo.
         */
        public Slot copy() {
            Slot slot = new Slot();
            slot.value = this.value;
            slot.level = this.level;
            slot.limit = this.limit;
            slot.scale = this.scale;
            slot.scaled = this.scaled;
            slot.thickness = this.thickness;
            slot.mode = this.mode;
            slot.modeSet = this.modeSet;
            slot.label = this.label;
            this.minColor.copyTo(slot.minColor);
            this.maxColor.copyTo(slot.maxColor);
            slot.ranges = this.ranges;
            slot.flag = this.flag;
            slot.filter = this.filter;
            slot.enabled = this.enabled;
            return slot;
        }
    }
}
