/*
 * Holds every setting a metafile player changes while drawing: fill and arc modes, text settings,
 * colours, the three transforms, window and viewport, the clip in three forms, the open path and
 * the selected pen, brush and font. MetafileDeviceContext keeps one live instance, pushes it onto
 * a stack on save and carries on with a clone, so clone must separate every part that is changed
 * in place. windingRule turns the stored fill mode into the GeneralPath rule used when new paths
 * are created.
 */
package com.aspose.barcode.internal.mmi;

import com.aspose.barcode.internal.bitmap.MetafilePen;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.eei.MetafileBrush;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * The state of the metafile device context that SaveDC keeps and RestoreDC brings back.
 */
public class DeviceContextState implements Cloneable {
    /** Polygon fill mode: 1 alternate, 2 winding. */
    public int polyFillMode = 1;
    /** Arc direction. */
    public int arcDirection = 1;
    /** Text alignment flags. */
    public int textAlign;
    /** Extra spacing between characters. */
    public int charExtra;
    /** Binary raster operation, 13 copying the pen. */
    public int rasterOperation = 13;
    public int F;
    public int G;
    /** Background and text colours. */
    public Color backgroundColor = Color.WHITE;
    public Color textColor = Color.BLACK;
    /** The world transform with the mapping applied (mappedWorldTransform), the mapping alone (pageTransform) and the world transform (worldTransform). */
    public AffineTransform mappedWorldTransform;
    public AffineTransform pageTransform;
    public AffineTransform worldTransform;
    /** Window and viewport: origin and extent. */
    public Rectangle window = new Rectangle(0, 0, 1, 1);
    public Rectangle viewport = new Rectangle(0, 0, 1, 1);
    /** Whether text is drawn on an opaque background. */
    public boolean opaqueBackground;
    /** The clip in world space (worldClip), in page space (pageClip), and the clip region as set (clipRegion). */
    public Shape worldClip;
    public Shape pageClip;
    public Shape clipRegion;
    /** Miter limit. */
    public float miterLimit = 10.0F;
    /** The path of an open path bracket. */
    public GeneralPath path;
    /** The selected pen, brush and font. */
    public MetafilePen pen;
    public MetafileBrush brush;
    public RenderFont font;
    /** Mapping mode, 1 for text units. */
    public int mapMode = 1;

    /**
     * The winding rule of the polygon fill mode.
     */
    public int windingRule() {
        // Any value other than 2 counts as alternate; for example 1 gives WIND_EVEN_ODD and 2
        // gives WIND_NON_ZERO.
        return polyFillMode == 2 ? GeneralPath.WIND_NON_ZERO : GeneralPath.WIND_EVEN_ODD;
    }

    /**
     * The window, viewport and path are copied, so changing them does not change the copy.
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies references, so the transforms, clip shapes, pen, brush and font
            // are shared with the copy; saved states stay apart only because these are replaced
            // rather than changed in place, while window, viewport and path are changed in place
            // and so are copied below.
            DeviceContextState copy = (DeviceContextState) super.clone();
            copy.window = new Rectangle(window);
            copy.viewport = new Rectangle(viewport);
            if (path != null) {
                copy.path = (GeneralPath) path.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not expected, because the class implements Cloneable.
            throw new InternalError(e);
        }
    }

    public Object deepClone() {
        // Gives the same copy as clone(); no deeper copying is done.
        return clone();
    }
}
