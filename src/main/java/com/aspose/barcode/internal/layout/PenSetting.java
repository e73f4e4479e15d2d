package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.layout6.HashedValue;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.DashStyle;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.util.BitUtil;

/**
    Pen unit to hold the Brush and Width fields
*/
public class PenSetting extends HashedValue
{
    /**
     Immutable copy Pen.Brush
    */
    public ArgbColor color = ArgbColor.defaultColor().copy();

    /**
     Immutable copy of Pen.Width
    */
    public int width = 1;
    public DashStyle dashStyle = DashStyle.SOLID;

    /**
     Initializes a new instance of the <see cref="PenSetting"/> class.
     
     @param brush The brush.
    */
    public PenSetting(ArgbColor brush)
    {
        // A brush-only pen gets width 1 and a solid dash.
        this(0, brush.copy(), 1.0f, DashStyle.SOLID);
    }

    /**
     Initializes a new instance of the <see cref="PenSetting" /> class.
     
     @param pen The pen.
    */
    public PenSetting(Pen pen)
    {
        this(0, pen.getBrush().copy(), MathUtil.round(pen.getWidth()), pen.getDashStyle());
    }

    /**
     Initializes a new instance of the <see cref="PenSetting"/> class.
     
     @param brush The brush.
     @param width The width.
     @param dashStyle The dash style.
    */
    public PenSetting(ArgbColor brush, float width, DashStyle dashStyle)
    {
        this(0, brush.copy(), width, dashStyle);
    }

    /**
     Initializes a new instance of the <see cref="PenSetting"/> class.
     
     @param code The hash code of barcode settings.
     @param brush The brush.
     @param width The width.
     @param dashStyle The dash style.      
    */
    public PenSetting(int code, ArgbColor brush, float width, DashStyle dashStyle)
    {
        super(code);
        brush.copyTo(this.color);
        // The width is rounded to a whole number, so 1.4 and 0.6 both become 1 pixel.
        this.width = MathUtil.round(width);
        this.dashStyle = dashStyle;
    }

    /**
     Copy ctor. Keeps inner color, width and dash style info.

     @param other - PenSetting to copy
    */
    public PenSetting(PenSetting other)
    {
        super(other);
        other.color.copyTo(this.color);
        this.width = other.width;
        this.dashStyle = other.dashStyle;
    }

    /**
     Copy ctor.
     
     @param codeAlternate The alternate hash code.
     @param other The other PenSetting.
    */
    public PenSetting(int codeAlternate, PenSetting other)
    {
        this(other);
        this.hash = codeAlternate;
    }

    /**
     Check the matching.Uses properties of PenSetting for checking.
     
     @param value - pen setting to check
     @return true if resource matches.
    */
    @Override
    public boolean matches(HashedValue value)
    {
        PenSetting penSetting = BitUtil.castOrNull(value, PenSetting.class);

        if (null == penSetting)
        {
            return false;
        }
        else
        {
            // True only when color, rounded width and dash style all match; the base hash code is
            // ignored.
            return !this.color.equals(BitUtil.asObject(penSetting.color))
                    || !Int32Utils.equalInts(this.width, penSetting.width)
                    || !this.dashStyle.equals(BitUtil.asObject(penSetting.dashStyle))
                    ? false
                    : true;
        }
    }

    /**
     Indicates whether this instance and a specified object are equal.
     
     @param obj - another object to compare to.
     @return true if obj and this instance are the same type and represent the same value; otherwise, false.
    */
    @Override
    public boolean equals(Object obj)
    {
        PenSetting penSetting = BitUtil.castOrNull(obj, PenSetting.class);

        // Same fields as matches, plus equality of the base values.
        return null != penSetting
                ? !this.color.equals(BitUtil.asObject(penSetting.color))
                || !Int32Utils.equalInts(this.width, penSetting.width)
                || !this.dashStyle.equals(BitUtil.asObject(penSetting.dashStyle))
                || !super.equals(obj) ? false : true
                : false;
    }

    /**
     Returns the hash code for this instance.
     
     @return A 32-bit signed integer hash code.
    */
    @Override
    public int hashCode()
    {
        return super.hashCode() ^ this.color.hashCode()
                ^ this.width ^ this.dashStyle.hashCode();
    }
}
