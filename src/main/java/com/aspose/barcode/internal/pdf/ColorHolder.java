package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.Surface;

/**
 * A Surface that carries either an ARGB colour or a CMYK colour. When a CMYK colour is given, the
 * brush is set to the empty ARGB colour and getColor holds the value.
 */
class ColorHolder implements Surface {
	/**
	 * getBrush returns this instance itself, so a caller that changes it changes this holder.
	 */
	private final ArgbColor properties = new ArgbColor();
    @Override
	public ArgbColor getBrush() {
		return this.properties;
	}

    private CMYKColor color;
	public CMYKColor getColor() {
		return this.color;
	}
	public ColorHolder(ArgbColor argbColor) {
		// Copies the values into this holder's own brush, so later changes to the argument do not
		// affect it. getColor stays null with this constructor.
		argbColor.copyTo(this.properties);
	}
	public ColorHolder(CMYKColor color){
		// Only this constructor sets getColor to a non-null value. The brush then holds the empty
		// ARGB colour.
		ArgbColor.getEmpty().copyTo(this.properties);
		this.color = color;
	}
	/**
	 * Holds no resources, so there is nothing to release.
	 */
	@Override
	public void dispose() {
	}
}
