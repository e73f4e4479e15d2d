package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.layout6.HashedValue;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.util.BitUtil;

/// <summary>
/// Text unit. Font stored in unit/size/style
/// </summary>
public class TextSetting extends HashedValue
{
    public String fontName = "";

    /**
     Font size converted to the unit below
    */
    public int pixelSize = 0;
    // 3 is the point unit
    public int unit = 3;
    public int style = 0;

    /**
     Logical resolution
    */
    public int resolution = 96;
    public Flag flag = new Flag(true);
    public TextRenderer renderer = null;

    /**
     Create a new instance of the <see cref="TextSetting"/> class with specified 
     parameters.
    */
    public TextSetting(FontInfo font, Flag flag, int resolution, TextRenderer renderer)
    {
        // Uses hash code 0 when none is given.
        this(0, font, flag, resolution, renderer);
    }

    /**
     Create a new instance of the <see cref="TextSetting"/> class with
     specified parameters.
     
     @param code The hash code of barcode settings.
     @param font The font.
     @param flag The text flags.
     @param resolution The logical resolution.
     @param renderer The renderer. 
    */
    public TextSetting(int code, FontInfo font, Flag flag, int resolution, TextRenderer renderer)
    {
        super(code);
        this.resolution = resolution;
        // The flag is copied here, whereas the copy constructor shares the other's flag object.
        this.flag = new Flag(flag);
        this.renderer = renderer;
        this.fontName = font.getFamily().getName();
        this.style = font.getStyle();
        this.unit = 3;
        // The font size is stored in points, unit 3, whatever unit the font used, rounded to a
        // whole number.
        this.pixelSize = (int) MathUtil.round(LayoutConversions.convertUnit(
                font.getSize(), this.resolution, font.getUnit(), 3));
    }

    /**
     Initializes a new instance of the <see cref="TextSetting"/> class.
     
     @param other - text setting to copy
    */
    public TextSetting(TextSetting other)
    {
        super(other);
        this.fontName = other.fontName;
        this.pixelSize = other.pixelSize;
        this.unit = other.unit;
        this.style = other.style;
        this.resolution = other.resolution;
        // The flag and renderer are shared with the source, not copied.
        this.flag = other.flag;
        this.renderer = other.renderer;
    }

    /**
     Initializes a new instance of the <see cref="TextSetting" /> class.
     
     @param codeAlternate The alternate hash code.
     @param other The other TextSetting.
    */
    public TextSetting(int codeAlternate, TextSetting other)
    {
        this(other);
        // Everything except the hash code is taken from the source.
        this.hash = codeAlternate;
    }

    /**
     Converts the <see cref="TextSetting"/> to a <see cref="FontInfo"/>.
     
     @return The <see cref="FontInfo"/>.
    */
    public FontInfo toFontInfo()
    {
        return new FontInfo(this.fontName, this.pixelSize, this.style, this.unit);
    }

    /**
     Check the matching.Uses properties of TextSetting for checking.
     
     @param value - text setting to check
     @return true if resource matches.
    */
    @Override
    public boolean matches(HashedValue value)
    {
        // Unlike equals, matching ignores the base hash code and the renderer.
        TextSetting textSetting = BitUtil.castOrNull(value, TextSetting.class);

        if (null == textSetting)
        {
            return false;
        }
        else
        {
            // True only when name, size, unit, style, resolution and flag all match.
            return !StringUtil.areEqual(this.fontName, textSetting.fontName)
                    || !Int32Utils.equalInts(this.pixelSize, textSetting.pixelSize)
                    || this.unit != textSetting.unit
                    || this.style != textSetting.style
                    || !Int32Utils.equalInts(this.resolution, textSetting.resolution)
                    || !this.flag.equals(textSetting.flag) ? false : true;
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
        TextSetting textSetting = BitUtil.castOrNull(obj, TextSetting.class);

        // Also requires the base values to be equal; the renderer is not compared.
        return null != textSetting
                ? !StringUtil.areEqual(this.fontName, textSetting.fontName)
                || !Int32Utils.equalInts(this.pixelSize, textSetting.pixelSize)
                || this.unit != textSetting.unit
                || this.style != textSetting.style
                || !Int32Utils.equalInts(this.resolution, textSetting.resolution)
                || !this.flag.equals(textSetting.flag)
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
        // The renderer is left out, as in equals.
        return super.hashCode() ^ this.fontName.hashCode()
                ^ this.pixelSize ^ Int32Utils.asInt(this.unit)
                ^ Int32Utils.asInt(this.style) ^ this.resolution
                ^ this.flag.hashCode();
    }
}
