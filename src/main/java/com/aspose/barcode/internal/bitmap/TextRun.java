/*
 * Holds one piece of text to draw: its position, font, color and optional transform.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class TextRun {

   float x;
   float y;
   String text;
   Font font;
   Color color;
   AffineTransform transform;

   public TextRun(float x, float y, String text, Font font, Color color,
         AffineTransform transform) {
      this.x = x;
      this.y = y;
      this.text = text;
      this.font = font;
      this.color = color;
      this.transform = transform;
   }

   public String getText() {
      return this.text;
   }

   /**
    * Returns a new point on each call, so changing it leaves the run untouched.
    */
   public Point2D.Float getLocation() {
      return new Point2D.Float(this.x, this.y);
   }

   public Font getFont() {
      return this.font;
   }

   public Color getColor() {
      return this.color;
   }

   public AffineTransform getTransform() {
      // The stored transform is cloned so callers cannot alter it; null means no transform.
      if (this.transform != null) {
         return (AffineTransform) this.transform.clone();
      }
      return null;
   }
}
