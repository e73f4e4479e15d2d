/*
 * Defines rendering-hint keys for x and y DPI, the drawing canvas and a path adjuster. Each key
 * accepts values of one type only, so these objects can travel through RenderingHints.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.rendering2.RenderStage;

import java.awt.RenderingHints.Key;

public class RenderingHintKeys {

    public static final Key DPI_X = new DpiKey(1, "dpiX");
    public static final Key DPI_Y = new DpiKey(2, "dpiY");
    public static final Key GRAPHICS = new GraphicsKey();
    public static final Key PATH_ADJUSTER = new PathAdjusterKey();

    public static class DpiKey extends Key {

        final static int X_ID = 1;
        final static int Y_ID = 2;
        private final String name;

        /**
         * A RenderingHints.Key identity comes from its class and this id and cannot be reused. The
         * two DpiKey instances therefore need distinct ids, while each single-instance key class
         * can use 1.
         */
        private DpiKey(int id, String name) {
            super(id);
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean isCompatibleValue(Object val) {
            // RenderingHints rejects values for which this returns false. Any Number passes, so
            // integer and fractional DPI are both accepted.
            if (val instanceof Number) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static class PathAdjusterKey extends Key {
        private PathAdjusterKey() {
            super(1);
        }

        @Override
        public boolean isCompatibleValue(Object val) {
            if (val instanceof RenderStage)
            {
                return true;
            }

            return false;
        }

        public String toString() {
            return "PathAdjuster";
        }
    }

    public static class GraphicsKey extends Key {

        private GraphicsKey() {
            super(1);
        }

        @Override
        public boolean isCompatibleValue(Object val) {
            if (val instanceof GraphicsCanvas) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "Graphics";
        }
    }

}
