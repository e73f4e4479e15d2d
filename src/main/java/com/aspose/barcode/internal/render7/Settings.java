/*
 * Holds what a drawing pass needs: a clip rectangle, source surfaces for the main and
 * supplementary parts, a scale and flag bits. Every constructor ends in the five-argument one,
 * which fills these package-visible fields directly.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing5.CanvasHolder;
import com.aspose.barcode.internal.drawing5.Surface;

/**
 Drawing settings: clip bounds, main and supplement source surfaces, scale and flags.
 */
public class Settings {
    /**
     Source surface kinds.
     */
    static final class SegmentKind extends EnumBase {
        /**
         Main barcode body.
         */
        public static final int MAIN = 0;

        /**
         Supplementary barcode.
         */
        public static final int SUPPLEMENT = 1;

        static {
            // Registers member names with the same values as MAIN and SUPPLEMENT, so the two have
            // to be changed together.
            EnumBase.register(new EnumBase.EnumRegistration(SegmentKind.class, Integer.class) {
                {
                    addMember("Main", 0L);
                    addMember("Supplement", 1L);
                }
            });
        }

        /**
         * Never instantiated; its values serve as plain int constants.
         */
        private SegmentKind() {}
    }


    /**
     Clip bounds.
     */
    Bounds context = new Bounds();

    /**
     Main barcode source surface reference.
     */
    Surface leftSource;

    /**
     Supplementary barcode source surface reference.
     */
    Surface rightSource;

    /**
     Drawing scale.
     */
    float scale;

    /**
     Flags, 0 by default.
     */
    int flags;


    /**
     * Defaults: a copy of the empty bounds, canvas holders in the main and supplement colors,
     * scale 1 and no flags.
     */
    public Settings() {
        this(Bounds.EMPTY.copy(), new CanvasHolder(ArgbColor.getMainColor().toArgbColor()), new CanvasHolder(ArgbColor.getSupplementColor().toArgbColor()), 1.0f, 0);
    }

    public Settings(Bounds clipRect, Surface leftSource, Surface rightSource) {
        // Shorter overloads default the scale to 1 and the flags to 0.
        this(clipRect.copy(), leftSource, rightSource, 1.0f, 0);
    }

    public Settings(Bounds clipRect, Surface leftSource, Surface rightSource, float scale) {
        this(clipRect.copy(), leftSource, rightSource, scale, 0);
    }

    public Settings(Bounds clipRect, Surface leftSource, Surface rightSource, float scale, int flags) {
        // context keeps the Bounds instance created with the field, and clipRect's values are
        // written into it through copyTo. The two surfaces are stored by reference.
        clipRect.copyTo(context);
        this.leftSource = leftSource;
        this.rightSource = rightSource;
        this.scale = scale;
        this.flags = flags;
    }
}
