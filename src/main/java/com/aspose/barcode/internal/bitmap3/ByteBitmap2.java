/*
 * Stores a width-by-height grid of bytes in one row-major array, so cell (x, y) sits at index y *
 * width + x, and offers access keyed by int pairs, IntPoint or ShortPoint. The plain
 * getCell/setCell and the getCell2/setCell2 variants index straight into the array. The
 * getSafe/setSafe variants first check both coordinates, then return a fallback or skip the write
 * when outside the grid. Constructors fill, copy or transpose the data, and the two save methods
 * render it as an image through BitmapImage.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

import java.util.Arrays;

//2-dim array of some arbitrary data
public class ByteBitmap2 {
  public byte getCell(int x, int y) {
    // No bounds check: an x past the row end, or a negative x with y above 0, still lands inside
    // the array and reads a cell of another row; only an index beyond the whole array throws
    // ArrayIndexOutOfBoundsException.
    return this.data[y * this.width + x];
  }

  public void setCell(int x, int y, byte value) {
    this.data[y * this.width + x] = value;
  }

  public byte getCell(IntPoint point) {
    return this.data[point.getY() * this.width + point.getX()];
  }

  public void setCell(IntPoint point, byte value) {
    this.data[point.getY() * this.width + point.getX()] = value;
  }

  public byte getCell(
      com.aspose.barcode.internal.geometry2.ShortPoint point) {
    return this.data[(int) point.yCoord * this.width + point.xCoord];
  }

  public void setCell(
      com.aspose.barcode.internal.geometry2.ShortPoint point, byte value) {
    this.data[(int) point.yCoord * this.width + point.xCoord] = value;
  }

  public static final byte WHITE = (byte) 255;
  public static final byte BLACK = (byte) 0;
  /**
   * (byte) -1 and (byte) 255 are the same byte, so NO_VALUE and WHITE cannot be told apart in the
   * data, and both read as 255 after masking with 0xFF.
   */
  public static final byte NO_VALUE = (byte) -1;

  /**
   * Row-major cell array of length width * height; it is public, so callers index it directly with
   * the same y * width + x rule.
   */
  public byte[] data;
  public int width;
  public int height;

  public ByteBitmap2(int width, int height) {
    this.width = width;
    this.height = height;
    // Java zero-fills the new array, so every cell starts as BLACK.
    this.data = new byte[this.width * this.height];
  }

  public ByteBitmap2(int width, int height, byte value) {
    this.width = width;
    this.height = height;
    this.data = new byte[this.width * this.height];
    // A zero fill value already matches the array's default, so the loop is skipped.
    if (value == 0) {
      return;
    }
    for (int i = 0; i < this.data.length; i++) {
      this.data[i] = value;
    }
  }

  public ByteBitmap2(int width, int height, byte[] data) {
    if (data.length != width * height) {
      throw new RuntimeSystemException(
          "Incorrect data size in ByteBitmap initialization.");
    }
    this.width = width;
    this.height = height;
    // The input is copied, so later changes to the caller's array do not reach this bitmap.
    this.data = Arrays.copyOf(data, data.length);
  }

  public ByteBitmap2(ByteBitmap2 aOther) {
    this.width = aOther.width;
    this.height = aOther.height;
    this.data = Arrays.copyOf(aOther.data, aOther.data.length);
  }

  /**
   * bitmap is indexed [x][y]: the outer length becomes the width and the first column's length the
   * height; an empty outer array throws, and every column must be at least that long.
   */
  public ByteBitmap2(byte[][] bitmap) {
    this.width = bitmap.length;
    this.height = bitmap[0].length;
    this.data = new byte[this.width * this.height];
    for (int j = 0; j < bitmap.length; j++) {
      for (int k = 0; k < bitmap[0].length; k++) {
        // Transposes column-major input into the row-major array, e.g. bitmap[2][1] lands at index
        // 1 * width + 2.
        setCell(j, k, bitmap[j][k]);
      }
    }
  }

  public Object copy() {
    // Deep copy through the copy constructor; the result is typed Object and must be cast back to
    // ByteBitmap2.
    return new ByteBitmap2(this);
  }

  //get with size control. Returns white when out of bounds.
  public final byte getSafe(int x, int y) {
    // Each coordinate is checked against its own dimension, so unlike getCell an x outside the row
    // cannot wrap into a neighbouring row.
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[y
                                                                           *
                                                                           this.width
                                                                           +
                                                                           x] :
           (byte) -1;
  }

  //get with size control and custom out-of-bounds value
  public final byte getSafe(int x, int y, byte outOfBounds) {
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[y
                                                                           *
                                                                           this.width
                                                                           +
                                                                           x] :
           outOfBounds;
  }

  //set with size control.
  public final void setSafe(int x, int y, byte value) {
    if (0 <= x && x < this.width && 0 <= y && y < this.height) {
      // Writes outside the grid are silently dropped.
      this.data[y * this.width + x] = value;
    }
  }

  //get with size control. Returns white when out of bounds.
  public final byte getSafe(IntPoint p) {
    int y = p.getY();
    int x = p.getX();
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[y
                                                                           *
                                                                           this.width
                                                                           +
                                                                           x] :
           (byte) -1;
  }

  //get with size control and custom out-of-bounds value
  final byte getSafe(IntPoint p, byte outOfBounds) {
    int y = p.getY();
    int x = p.getX();
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[y
                                                                           *
                                                                           this.width
                                                                           +
                                                                           x] :
           outOfBounds;
  }

  //set with size control.
  final void setSafe(IntPoint p, byte value) {
    int y = p.getY();
    int x = p.getX();
    if (0 <= x && x < this.width && 0 <= y && y < this.height) {
      this.data[y * this.width + x] = value;
    }
  }

  //get with size control. Returns white when out of bounds.
  final byte getSafe(com.aspose.barcode.internal.geometry2.ShortPoint p) {
    short y = p.yCoord;
    short x = p.xCoord;
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[(int) y
                                                                           *
                                                                           this.width
                                                                           +
                                                                           x] :
           (byte) -1;
  }

  //get with size control and custom out-of-bounds value
  final byte getSafe(com.aspose.barcode.internal.geometry2.ShortPoint p,
                     byte outOfBounds) {
    short y = p.yCoord;
    short x = p.xCoord;
    // The short operands are promoted to int before the multiply, so this indexes the same way as
    // the int-cast form used elsewhere.
    return (0 <= x && x < this.width && 0 <= y && y < this.height) ? this.data[y *
                                                                           this.
                                                                             width +
                                                                           x] :
           outOfBounds;
  }

  //set with size control.
  final void setSafe(com.aspose.barcode.internal.geometry2.ShortPoint p,
                     byte value) {
    short y = p.yCoord;
    short x = p.xCoord;
    if (0 <= x && x < this.width && 0 <= y && y < this.height) {
      this.data[y * this.width + x] = value;
    }
  }

  //get without size control. DO NOT use if you are not sure that point is in the image.
  public final byte getCell2(int x, int y) {
    // Same indexing as getCell, so the same row wrap-around applies to coordinates outside the
    // grid.
    return this.data[y * this.width + x];
  }

  public final byte getCell2(IntPoint point) {
    return this.data[point.getY() * this.width + point.getX()];
  }

  public final byte getCell2(
      com.aspose.barcode.internal.geometry2.ShortPoint point) {
    return this.data[(int) point.yCoord * this.width + point.xCoord];
  }

  //set without size control. DO NOT use if you are not sure that point is in the image.
  public final void setCell2(IntPoint point, byte value) {
    this.data[point.getY() * this.width + point.getX()] = value;
  }

  public final void setCell2(
      com.aspose.barcode.internal.geometry2.ShortPoint point, byte value) {
    this.data[(int) point.yCoord * this.width + point.xCoord] = value;
  }

  public final void setCell2(int x, int y, byte value) {
    this.data[y * this.width + x] = value;
  }

  /**
   * Writes each cell as a grey pixel with red, green and blue all set to its unsigned value, so
   * BLACK becomes 0 and WHITE becomes 255.
   */
  public void saveGrayscale(String fileName) {
    BitmapImage image = new BitmapImage(this.width, this.height);
    for (int x = 0; x < this.width; x++) {
      for (int y = 0; y < this.height; y++) {
        // The 0xFF mask turns the signed byte into 0..255; without it WHITE would pass as -1.
        image.setPixel(x, y,
            com.aspose.barcode.internal.drawing3.
                ArgbColor.fromRgb(getCell(x, y) & 0xFF,
                getCell(x, y) & 0xFF,
                getCell(x, y) &
                    0xFF));
      }
    }
    image.save(fileName);
  }

  public void saveBinary(String fileName) {
    BitmapImage image = new BitmapImage(this.width, this.height);
    for (int x = 0; x < this.width; x++) {
      for (int y = 0; y < this.height; y++) {
        // The byte is masked with 0xFF, so any value from 1 to 255, including WHITE, is saved as
        // white and only 0 is saved as black.
        if ((getCell(x,
            y) & 0xFF) > 0) {
          image.setPixel(x, y,
              com.aspose.barcode.internal.drawing3.
                  ArgbColor.getWhite());
        } else {
          image.setPixel(x, y,
              com.aspose.barcode.internal.drawing3.
                  ArgbColor.getBlack().copy());
        }
      }
    }
    image.save(fileName);
  }
}
