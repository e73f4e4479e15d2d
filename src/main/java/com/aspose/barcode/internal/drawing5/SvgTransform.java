/*
 * Immutable description of one SVG transform: translate, rotate or scale. Instances are built only
 * through static factories, which collapse no-op inputs to the identity. toSvg renders a transform
 * as transform-attribute text and refuses identities. Depending on type, x and y hold the offset,
 * the rotation centre or the two scale factors.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

public class SvgTransform
{
    /**
     * Always one of the TransformKindRegistry constants, because the private constructor is
     * reached only from the four factories.
     */
    private final int type;
    private final float angle;
    private final float x;
    private final float y;


    private SvgTransform(int type, float angle, float x, float y)
    {
        this.type = type;
        this.angle = angle;
        this.x = x;
        this.y = y;
    }

    public static SvgTransform identity()
    {
        return new SvgTransform(TransformKindRegistry.IDENTITY, 0.0F, 0.0F, 0.0F);
    }

    public static SvgTransform rotation(float angle, float cx, float cy)
    {
        // The angle is normalised into [0, 360). For example, -90 gives -90 % 360 = -90, which
        // becomes 270; 720 gives 0 and so the identity. Only the angle decides this, so a whole
        // turn about any centre is the identity.
        float ang = (angle % 360.0F);
        if (ang < 0.0F)
        {
            ang = 360.0F + ang;
        }

        if (ang == 0.0F)
        {
            return identity();
        }
        return new SvgTransform(TransformKindRegistry.ROTATE, ang, cx, cy);
    }

    public static SvgTransform scale2(float sx, float sy)
    {
        // Compared exactly, so 1.0001 still yields a SCALE transform; the factors are stored in x
        // and y with angle 0.
        if (sx == 1.0F && sy == 1.0F)
        {
            return identity();
        }
        return new SvgTransform(TransformKindRegistry.SCALE, 0.0F, sx, sy);
    }

    public static SvgTransform translation(float dx, float dy)
    {
        if (dx == 0.0F && dy == 0.0F)
        {
            return identity();
        }
        return new SvgTransform(TransformKindRegistry.TRANSLATE, 0.0f, dx, dy);
    }

    public String toSvg()
    {
        // Callers need to test isIdentity first, since an identity has no SVG text and throws
        // InvalidOperationException here.
        if (isIdentity())
        {
            throw new InvalidOperationException("Can't create SVG text. Tranform is identity");
        }

        switch (type)
        {
            case TransformKindRegistry.TRANSLATE:
            {
                return StringUtil.format("translate({0}, {1})", (Object)SvgNumbers.formatDouble((double)x),(Object) SvgNumbers.formatDouble((double)y));
            }
            case TransformKindRegistry.ROTATE:
            {
                // The centre is dropped when zero, giving "rotate(a)" or "rotate(a, x, y)".
                if (y == 0.0F)
                {
                    // The one-number form needs both coordinates to be zero; a centre of (5, 0)
                    // still takes the three-number form.
                    if (x == 0.0F)
                    {
                        return StringUtil.format("rotate({0})", (Object)SvgNumbers.formatDouble((double)angle));
                    }
                    return StringUtil.format("rotate({0}, {1}, {2})", (Object)SvgNumbers.formatDouble((double)angle),(Object) SvgNumbers.formatDouble((double)x),(Object) SvgNumbers.formatDouble((double)y));
                }
                return StringUtil.format("rotate({0}, {1}, {2})", (Object)SvgNumbers.formatDouble((double)angle),(Object) SvgNumbers.formatDouble((double)x),(Object) SvgNumbers.formatDouble((double)y));
            }
            case TransformKindRegistry.SCALE:
            {
                return StringUtil.format("scale({0}, {1})", (Object)SvgNumbers.formatDouble((double)x),(Object) SvgNumbers.formatDouble((double)y));
            }
            default:
            {
                return null;
            }
        }
    }

    public boolean isIdentity()
    {
        // Besides the IDENTITY type, any transform whose angle, x and y are all zero counts as
        // identity, so scale2(0, 0) is one too. A rotation never is, because rotation() already
        // returned the identity for a zero angle.
        return (type == TransformKindRegistry.IDENTITY || (angle == 0.0 && x == 0.0 && y == 0.0));
    }

    private static final class TransformKindRegistry extends EnumBase
    {
        public static final int IDENTITY = 0;
        public static final int TRANSLATE = 1;
        public static final int ROTATE = 2;
        public static final int SCALE = 3;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(TransformKindRegistry.class, Integer.class) {{
                addValue("Identity", IDENTITY);
                addValue("Translate", TRANSLATE);
                addValue("Rotate", ROTATE);
                addValue("Scale", SCALE);
            }});
        }
    }
}
