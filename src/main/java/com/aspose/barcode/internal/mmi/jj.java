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
public class jj implements Cloneable {
    /** Polygon fill mode: 1 alternate, 2 winding. */
    public int A = 1;
    /** Arc direction. */
    public int B = 1;
    /** Text alignment flags. */
    public int C;
    /** Extra spacing between characters. */
    public int D;
    /** Binary raster operation, 13 copying the pen. */
    public int E = 13;
    public int F;
    public int G;
    /** Background and text colours. */
    public Color H = Color.WHITE;
    public Color I = Color.BLACK;
    /** The world transform with the mapping applied (J), the mapping alone (K) and the world transform (L). */
    public AffineTransform J;
    public AffineTransform K;
    public AffineTransform L;
    /** Window and viewport: origin and extent. */
    public Rectangle M = new Rectangle(0, 0, 1, 1);
    public Rectangle N = new Rectangle(0, 0, 1, 1);
    /** Whether text is drawn on an opaque background. */
    public boolean O;
    /** The clip in world space (P), in page space (Q), and the clip region as set (R). */
    public Shape P;
    public Shape Q;
    public Shape R;
    /** Miter limit. */
    public float S = 10.0F;
    /** The path of an open path bracket. */
    public GeneralPath u;
    /** The selected pen, brush and font. */
    public MetafilePen v;
    public MetafileBrush w;
    public RenderFont x;
    /** Mapping mode, 1 for text units. */
    public int z = 1;

    /**
     * The winding rule of the polygon fill mode.
     */
    public int a() {
        return A == 2 ? GeneralPath.WIND_NON_ZERO : GeneralPath.WIND_EVEN_ODD;
    }

    /**
     * The window, viewport and path are copied, so changing them does not change the copy.
     */
    @Override
    public Object clone() {
        try {
            jj copy = (jj) super.clone();
            copy.M = new Rectangle(M);
            copy.N = new Rectangle(N);
            if (u != null) {
                copy.u = (GeneralPath) u.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public Object deepClone() {
        return clone();
    }
}
