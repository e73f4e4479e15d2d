package com.aspose.barcode.generation;

import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.StringAlignment;
import com.aspose.barcode.CaptionDefaults;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.ms.System.Drawing.Font;

/** 
 Configures parameter of text.
*/
public class Caption
{
    Caption copy()
    {
        // The color is rebuilt from its RGB value, so the copy never shares a Color instance with
        // this caption; text, alignment, space and font are passed as the same references.
        return new Caption(this.text, this.visible, this.alignment, this.space, new java.awt.Color(this.color.getRGB()), this.font);
    }
    
    Caption()
    {
        // A caption made this way starts with empty text and otherwise takes the defaults of the
        // one-argument public constructor.
        this("");
    }
    
    /** 
     * Creates a new instance of Caption class; default alignment is near.
     
     @param text Text related to a barcode.
    */
    public Caption(String text)
    {
        // Defaults are visible, near alignment, a space of 1 in the unit CaptionDefaults.SPACE_UNIT, black text and the
        // font from CaptionDefaults.createFont().
        this(text, true, StringAlignment.NEAR, new Unit(1f, CaptionDefaults.SPACE_UNIT), java.awt.Color.BLACK, Font.fromAwtFont(CaptionDefaults.createFont()));
    }
    
    /** 
     * Creates a new instance of Caption class.
     
     @param text Text related to a barcode.
     @param visible Defines is text visible.
     @param alignment Defines position of the text.
     @param space Space between the barcode and the text.
     @param color Color of text.
     @param font Defines font for a text.
    */
    public Caption(String text, boolean visible, StringAlignment alignment, Unit space, java.awt.Color color, java.awt.Font font)
    {
        this(text, visible, alignment, space, color, Font.fromAwtFont(font));
    }
    
    Caption(String text, boolean visible, StringAlignment alignment, Unit space, java.awt.Color color, Font font)
    {
        // The font is converted to a FontUnit in points with 96 as the fourth argument; the other
        // three values are read from the wrapped font.
        this(text, visible, alignment, space, color, new FontUnit(font.getName(), font.getSize(), GraphicsUnit.POINT, 96f, font.getStyle()));
    }
    
    /** 
     * Creates a new instance of Caption class.
     
     @param text Text related to a barcode.
     @param visible Defines is text visible.
     @param alignment Defines position of the text.
     @param space Space between a barcode and text.
     @param color Color of text.
     @param font Defines font for a text.
    */
    public Caption(String text, boolean visible, StringAlignment alignment, Unit space, java.awt.Color color, FontUnit font)
    {
        this.text = text;
        this.visible = visible;
        this.alignment = alignment;
        this.space = space;
        // The validator is attached to the caller's Unit object itself, so later changes made
        // through that same Unit are also checked under the name "Space".
        this.space.setValidator(new NonNegativeValidator("Space"));
        this.font = font;
        // Keeps a separate Color built from the RGB value; getRGB packs alpha too, and this
        // constructor treats that value as opaque, so any transparency is dropped.
        this.color = new java.awt.Color(color.getRGB());
    }
    
    /** 
     * Creates a new instance of Caption class.
     
     @param text Text related to a barcode.
     @param visible Defines is text visible.
     @param alignment position of text.
     @param space Space between a barcode and text.
     @param color Color of text.
     @param font Defines font for a text.
    */
    @Deprecated
    public Caption(String text, boolean visible, int alignment, Unit space, java.awt.Color color, java.awt.Font font)
    {
        this(text, visible, alignment, space, color, Font.fromAwtFont(font));
    }
    
    @Deprecated
    Caption(String text, boolean visible, int alignment, Unit space, java.awt.Color color, Font font)
    {
        this(text, visible, alignment, space, color, new FontUnit(font.getName(), font.getSize(), GraphicsUnit.POINT, 96f, font.getStyle()));
    }
    
    /** 
     * Creates a new instance of Caption class.
     
     @param text Text related to a barcode.
     @param visible Defines is text visible.
     @param alignment Defines position of the text.
     @param space Space between a barcode and text.
     @param color Color of text.
     @param font Defines font for a text.
    */
    @Deprecated
    public Caption(String text, boolean visible, int alignment, Unit space, java.awt.Color color, FontUnit font)
    {
        // The int is used as an ordinal of StringAlignment; a value outside 0 to values().length -
        // 1 throws ArrayIndexOutOfBoundsException.
        this(text, visible, StringAlignment.values()[alignment], space, color, font);
    }
    
    private boolean visible = true;
    
    /** 
     Defines is text visible.
    */
    public boolean getVisible()
    {
        return visible;
    }
    
    public void setVisible(boolean value)
    {
        this.visible = value;
    }
    
    /**
     * Every constructor overwrites this initial value.
     */
    private java.awt.Color color = new java.awt.Color(new ArgbColor().toArgb());
    
    /** 
     Text color.
    */
    public java.awt.Color getColor()
    {
        return color;
    }
    
    public void setColor(java.awt.Color value)
    {
        // A null value throws NullPointerException here. The stored Color is opaque because it is
        // rebuilt from RGB.
        this.color = new java.awt.Color(value.getRGB());
    }
    
    /**
     * Final, so the font object can only be changed through its own members, never replaced.
     */
    private final FontUnit font;
    
    /** 
     Defines a font for a text.
    */
    public FontUnit getFont()
    {
        return font;
    }
    
    private final Unit space;
    
    /** 
     * Space between the barcode and text.
    */
    public Unit getSpace()
    {
        return space;
    }
    
    private StringAlignment alignment;
    
    /** 
     Position of text.
    */
    public StringAlignment getAlignment()
    {
        return alignment;
    }
    
    public void setAlignment(StringAlignment value)
    {
        this.alignment = value;
    }
    
    /** 
     Position of text.
    */
    @Deprecated
    public void setAlignment(int value)
    {
        // Out-of-range ordinals throw ArrayIndexOutOfBoundsException.
        this.setAlignment(StringAlignment.values()[value]);
    }
    
    private String text;
    
    /** 
     Text related to a barcode.
    */
    public String getText()
    {
        return text;
    }
    
    public void setText(String value)
    {
        this.text = value;
    }
}
