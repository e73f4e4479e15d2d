/*
 * Measures and lays out text on a lazily created graphics canvas backed by a 1x1 bitmap whose
 * resolution is set to scale. layout measures each character's rectangle in packs, then shifts the
 * rectangles horizontally when the width is bounded and wrapping is off, and always shifts them
 * vertically. cloneForAlign and applyAlignment work as a pair: the first widens and offsets the
 * extent, and the second undoes that offset. The canvas is cached until dispose releases it, and a
 * later call creates a new one.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GridPoint;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.GraphicsFactory;
import com.aspose.barcode.internal.drawing5.HorizontalAlignment;
import com.aspose.barcode.internal.drawing5.TextAlignment2;
import com.aspose.barcode.internal.drawing5.TextFormatFactory;
import com.aspose.barcode.internal.drawing5.VerticalAlignment;

import java.util.Iterator;
import java.util.function.Consumer;

public class TextLayout2 implements TextRenderer
{
  /**
   * Same amount as the 1000.0F shift used as a literal in cloneForAlign and applyAlignment.
   */
  private static final int OFFSET = 1000;
  /**
   * Used both as the canvas resolution and to rescale font sizes in layout.
   */
  private final float scale;
  private GraphicsCanvas renderer = null;

  private Flag settings = null;

  public TextLayout2(float scale, Flag settings)
  {
    this.scale = scale;
    // The settings are copied, then applied to the canvas when it is first created.
    this.settings = new Flag(settings);
  }

  @Override
  public void dispose()
  {
    if (null != this.renderer) {
      this.renderer.dispose();
      this.renderer = null;
    }
  }

  @Override
  public SizeF measure(String text, float maxWidth, FontInfo fontInfo)
  {
    return measureInternal(text, maxWidth, fontInfo);
  }

  private SizeF measureInternal(String text, float maxWidth, FontInfo font)
  {
    GraphicsCanvas g = getRenderer();
    StringFormat format = TextFormatFactory.create();
    // The height is effectively unbounded, so only maxWidth limits wrapping.
    SizeF result = g.measureString(text, font, new SizeF(maxWidth, 2147483647.0F), format);
    return new SizeF(result.getWidth(), result.getHeight());
  }

  private SizeF measureBlock(String text, float maxWidth, FontInfo font)
  {
    if (StringUtil.isNullOrEmpty(text)) return new SizeF(0.0F, 0.0F);

    // The box of a single "X" laid out in a huge extent serves as a size sample for one character.
    RectF firstBb = layout("X", font, new RectF(0.0F, 0.0F, 2.1474836E+009F, 2.1474836E+009F), new TextAlignment2())[0];

    // Rectangles shorter than a third of that height, with a floor of 1, are ignored below.
    double minimalHeight = MathUtil.max(firstBb.getHeight() / 3.0D, 1.0D);

    PointF origOffset = new PointF(firstBb.getLeft(), firstBb.getTop());

    double minCharsOnLine = Math.max(firstBb.getHeight(), firstBb.getWidth());
    minCharsOnLine = Math.max(minCharsOnLine, 1.0D);
    // Estimates a generous line count. With an X box 10 wide and 12 high and maxWidth 360, 360 /
    // (3 * 12) gives 10 chars per line, so 25 chars need 25 / 10 + 1 = 3 lines and a height of 12
    // * 3 * 3 = 108.
    int nMinMaxCharsOnLine = (int)Math.max(maxWidth / (3.0F * (float)minCharsOnLine), 1.0F);
    int nLines = text.length() / nMinMaxCharsOnLine + 1;

    float textHeight = firstBb.getHeight() * nLines * 3.0F;
    RectF maxExtent = new RectF(0.0F, 0.0F, maxWidth, textHeight);

    RectF[] charRects = layout(text, font, maxExtent, new TextAlignment2());

    float xMax = -2.1474836E+009F;float yMax = -2.1474836E+009F;
    for (int i = 0; i < charRects.length; i++) {
      RectF b2 = charRects[i];

      if (!(b2.getHeight() < minimalHeight))
      {
        // Only rectangles lying inside the extent contribute to the size.
        if (!maxExtent.contains(b2)) continue;
        xMax = Math.max(xMax, b2.getLeft() + b2.getWidth());
        yMax = Math.max(yMax, b2.getTop() + b2.getHeight());
      }
    }
    // One unit is added on each axis, and then the offset of the sample box, so the size also
    // covers the margin before the first character.
    xMax = xMax + 1.0F;
    yMax = yMax + 1.0F;

    xMax += origOffset.getX();
    yMax += origOffset.getY();
    return new SizeF(xMax, yMax);
  }

  @Override
  public RectF[] layout(String text, FontInfo font, RectF maxExtent, TextAlignment2 alignment)
  {
    ObjectList result = new ObjectList();

    // Each measureCharacterRanges call covers at most 32 one-character ranges.
    int PACK_SIZE = 32;

    GraphicsCanvas g = getRenderer();

    StringFormat format = TextFormatFactory.createAligned(alignment);

    RectF clonedMaxExtent = cloneForAlign(maxExtent, format.hasNoWrap(), alignment.getVerticalAlign());

    FontInfo correctedFont = font;
    if ((this.scale != 100.0F) && (this.scale != 96.0F)) {
      // Rescales the size by scale / 72, so 12 at scale 300 becomes 50. A scale of 100 or 96 keeps
      // the font as given.
      correctedFont = new FontInfo(font.getFamily(), font.getSize() * this.scale / 72.0F, font.getStyle());
    }

    // characters are measured in packs, one range per character
    for (int i = 0; i < text.length(); i += PACK_SIZE) {
      int subLength = MathUtil.min(PACK_SIZE, text.length() - i);

      GridPoint[] ranges = new GridPoint[subLength];
      for (int j = 0; j < subLength; j++) {
        ranges[j] = new GridPoint(j + i, 1);
      }
      format.setRanges(ranges);

      PathPainter[] regions = g.measureCharacterRanges(text, correctedFont, clonedMaxExtent, format);

      for (int j = 0; j < regions.length; j++) {
        // Each rectangle is copied before its region is disposed.
        result.addItem(regions[j].measure(g).copy());
        regions[j].dispose();
      }
    }

    // A width of 2.1474836E+009F marks an unbounded extent, which cloneForAlign did not shift, so
    // no horizontal correction is needed.
    if ((maxExtent.getWidth() != 2.1474836E+009F) && (format.hasNoWrap())) {
      result.forEach((Consumer<RectF>) rectItem -> applyAlignment(rectItem, maxExtent, clonedMaxExtent, alignment.getHorizontalAlign()));
    }

    // alignLines reads the first rectangle, so the text must have at least one character here.
    alignLines(result, clonedMaxExtent, alignment.getVerticalAlign());
    return (RectF[])result.toArray(new RectF[0]);
  }

  /**
   * Finds the vertical span of all rectangles and moves each one up by the same offset. For value
   * 1 the offset is half the span plus the top minus the extent's Y, so a span of 10 to 30 with
   * extent Y 0 gives 20. For value 2 it is the distance from the extent's bottom to the lowest
   * edge, and otherwise it is zero.
   */
  private static void alignLines(ObjectList<RectF> bounds, RectF maxExtent, VerticalAlignment verticalAlign)
  {
    float globalMinY = bounds.get(0).getY();
    float globalMaxY = bounds.get(0).getY() + bounds.get(0).getHeight();
    for (Iterator iterator = bounds.getIterator(); iterator.hasNext(); ) { RectF bound = (RectF)iterator.next();
      if (bound.getY() < globalMinY) globalMinY = bound.getY();
      if (bound.getY() + bound.getHeight() > globalMaxY) globalMaxY = bound.getY() + bound.getHeight();
    }

    float offset = 0.0F;
    switch (verticalAlign.getValue()) {
    case 1:
      offset = (globalMaxY - globalMinY) / 2.0F + globalMinY - maxExtent.getY();
      break;
    case 2:
      offset = Math.abs(maxExtent.getBottom() - globalMaxY); break;
    default:
      offset = 0.0F;break;
    }
    for (Iterator iterator = bounds.getIterator(); iterator.hasNext(); ) { RectF bound = (RectF)iterator.next();
      bound.setY(bound.getY() - offset);
    }
  }

  /**
   * Undoes the widening done by cloneForAlign, whose extent is 10000 wider and 1000 further right.
   * CENTER moves x left by 5000 + 1000, RIGHT by 10000 + 1000, and any other value by the 1000
   * shift alone.
   */
  public static void applyAlignment(RectF info, RectF maxExtent, RectF clonedMaxExtent, HorizontalAlignment horizontalAlign)
  {
    switch (horizontalAlign) {
    case CENTER:
      info.setX(info.getX() - (clonedMaxExtent.getRight() - clonedMaxExtent.getLeft() - maxExtent.getRight() + maxExtent.getLeft()) / 2.0F - 1000.0F);

      break;
    case RIGHT:
      info.setX(info.getX() - (clonedMaxExtent.getRight() - clonedMaxExtent.getLeft() - maxExtent.getRight() + maxExtent.getLeft()) - 1000.0F);

      break;
    default:
      info.setX(info.getX() - (clonedMaxExtent.getLeft() - maxExtent.getLeft()));
    }
  }

  // Widens a bounded no-wrap extent so the text can be aligned afterwards
  public static RectF cloneForAlign(RectF maxExtent, boolean hasNoWrap, VerticalAlignment verticalAlign)
  {
    RectF clonedMaxExtent = maxExtent.copy();
    if ((hasNoWrap) && (clonedMaxExtent.getWidth() != 2.1474836E+009F)) {
      clonedMaxExtent.setX(clonedMaxExtent.getX() + 1000.0F);
      // Text is then laid out 1000 units in, with 10000 extra units of width.
      clonedMaxExtent.setWidth(clonedMaxExtent.getWidth() + 10000.0F);
    }

    switch (verticalAlign.getValue()) {
    case 1:
      // Value 1 also quadruples the height.
      clonedMaxExtent.setHeight(clonedMaxExtent.getHeight() * 4.0F);
    }

    return clonedMaxExtent;
  }

  // Maps bits 3 and 4 of the settings to a mode value
  protected static int decodeMode(long settings)
  {
    int result = 0;
    // Example: settings 0x1C mask to 24 and give 1, 0x08 gives 2, and 0x10 or 0 give 0.
    switch ((int)(settings & 0x18)) {
    case 24:
      result = 1;
      break;
    case 8:
      result = 2;
    }

    return result;
  }

  private GraphicsCanvas getRenderer()
  {
    // The canvas is created on first use and reused until dispose.
    if (null == this.renderer) {
      BitmapImage image = GraphicsFactory.createSize(1, 1);
      try {
        // The resolution is changed only when the whole-number DPI differs from scale.
        if (((int)image.getDpiX() != (int)this.scale) || ((int)image.getDpiY() != (int)this.scale)) {
          image.setResolution(this.scale, this.scale);
        }
        this.renderer = GraphicsCanvas.fromBitmap(image);
        this.renderer.setInterpolationMode(2);

        this.settings.apply(this.renderer);
      }
      finally {
        // The temporary bitmap is disposed in every case, including when canvas creation throws.
        if (image != null) image.dispose();
      }
    }
    return this.renderer;
  }
}
