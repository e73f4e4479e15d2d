package com.aspose.barcode.generation;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.StringAlignment;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.drawing3.ArgbColor;

import java.awt.Color;

/** 
 Defines the style of the code text.
*/
public final class CodeTextStyle
{
    
    /** 
     Initialises a new instance of CodeTextStyle.
     
     @param codeLocation Defines position of text.
     @param alignment Text alignment.
     @param space Space between the barcode and text.
     @param color Defines the color of text.
     @param font Defines font for text.
    */
    public CodeTextStyle(CodeLocation codeLocation, StringAlignment alignment, Unit space, Color color, FontUnit font)
    {
        this.location = codeLocation;
        this.alignment = alignment;
        this.space = space;
        // Attaches the "Space" validator to the caller's Unit instance.
        this.space.setValidator(new NonNegativeValidator("Space"));
        this.font = font;
        // Copies the color from its RGB value; a null color throws NullPointerException.
        this.color = new Color(color.getRGB());
    }
    
    /** 
     Initialises a new instance of CodeTextStyle.
     
     @param codeLocation Defines position of text. One value of CodeLocation enumeration.
     @param alignment Text alignment. One value of StringAlignment enumeration.
     @param space Space between the barcode and text.
     @param color Defines the color of text.
     @param font Defines font for text.
    */
    @Deprecated
    public CodeTextStyle(int codeLocation, int alignment, Unit space, Color color, FontUnit font)
    {
        // Both ints are ordinals, so each must be within its enum's range or the call throws
        // ArrayIndexOutOfBoundsException.
        this(CodeLocation.values()[codeLocation], StringAlignment.values()[alignment], space, color, font);
    }
    
    private CodeLocation location;
    
    /** 
     Defines position of text.
    */
    public CodeLocation getLocation()
    {
        return location;
    }
    
    public void setLocation(CodeLocation value)
    {
        this.location = value;
    }
    
    /** 
     Defines position of text. One of value of CodeLocation enumeration.
    */
    @Deprecated
    public void setLocation(int value)
    {
        // Out-of-range ordinals throw.
        this.setLocation(CodeLocation.values()[value]);
    }
    
    private StringAlignment alignment;
    
    /** 
     Specifies the alignment of text.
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
     Specifies the alignment of text.
    */
    @Deprecated
    public void setAlignment(int value)
    {
        // Out-of-range ordinals throw.
        this.setAlignment(StringAlignment.values()[value]);
    }
    
    /**
     * The constructor always replaces this value.
     */
    private Color color = new ArgbColor().toAwtColor();
    
    /** 
     Defines the color of text.
    */
    public Color getColor()
    {
        return color;
    }
    
    public void setColor(Color value)
    {
        // A null value throws NullPointerException.
        this.color = new Color(value.getRGB());
    }
    
    private final Unit space;
    
    /** 
     Space between the barcode and text.
    */
    public Unit getSpace()
    {
        return space;
    }
    
    private final FontUnit font;
    
    /** 
     Defines the font for text.
    */
    public FontUnit getFont()
    {
        return font;
    }
}
