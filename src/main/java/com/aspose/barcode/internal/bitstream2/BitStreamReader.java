package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkDecoder;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendercallbacks.BitmapSource;
import com.aspose.barcode.internal.sampling.SegmentTable;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelDecoder;

/**
 * Reads bits least-significant first from one TIFF strip at a time, pulling bytes from a chunk
 * decoder opened on that strip's offset and byte count.
 */
public class BitStreamReader extends BitBuffer implements BitmapSource {
  private final SegmentTable lookupTable;
  private final int mode;
  private final ByteStream source;
  private final long[] offsets;
  private final long[] lengths;
  private ChunkDecoder decoder;
  private int index;
  private byte[] buffer;
  private int bufferLength;

  public BitStreamReader(ByteStream source, TiffOptions options, int n, int p, int m) {
    this.source = source;
    // A mode of 1 reverses the bit order of every chunk read through readBits; getBitmap reverses
    // only when the mode is 2.
    mode = options.getCellWidth();
    lookupTable = new SegmentTable(n, p, m);
    offsets = options.getStripOffsets();
    lengths = options.getStripByteCounts();
  }

  /** Current segment index. */
  public int getIndex() {
    return index;
  }

  /** Start of the segment after the current one. */
  public int nextFromIndex() {
    return findNext(lookupTable.getSegment(index));
  }

  /**
   * Returns the start of the segment following the one that contains the n'th element,
   * or of the last segment if there is no following one.
   *
   * @param n index of an element
   * @return start of the following segment
   */
  public int findNext(int n) {
    int l = 0;
    if (n > 0)
    {
      l = lookupTable.findSegment(n);
    }
    // Steps past the segment that holds n; n of zero or below counts as lying in segment 0.
    ++l;

    // Clamped so the last segment returns its own start rather than an index past the table.
    if (l >= lookupTable.getSegmentCount()) --l;

    return lookupTable.getSegment(l);
  }

  /**
   * Opens a decoder on the segment containing the n'th element.
   *
   * @param n index of element to seek to
   * @return start of the selected segment
   */
  public int seek(int n) {
    if (n > 0)
    {
      index = lookupTable.findSegment(n);
    }
    else
    {
      index = 0;
    }

    // Must run before readBits or getBitmap, because both dereference the decoder that this call
    // creates.
    loadSegment();

    return lookupTable.getSegment(index);
  }

  /**
   * Reads specified number of bits from source for segment at
   * {@link #index}.
   *
   * @param n number of bits to read
   * @param b {@code true} if the result should be masked to {@code n} bits
   * @return the bits read, or the status and label of the chunk that stopped the reading
   */
  public KeyedValue readBits(int n, boolean b) {
    KeyedValue keyedValue = null;
    String label = null;
    int rank = 0;
    int result = 0;
    boolean flag = true;
    // Bytes are added to the low end of the accumulator in order, so the first byte read lands in
    // bits 0 to 7.
    while (bitCount < n) {
      if (byteIndex >= bufferLength) {
        ChunkData chunk = decoder.getChunkReader().readChunk();

        rank = chunk.count;
        // A count of 0 means the chunk carried data, and index is taken as its valid byte length;
        // any other count stops the read.
        if (chunk.count == 0) {
          buffer = chunk.bytes;
          bufferLength = chunk.index;
          byteIndex = 0;
          if (mode == 1)
          {
            PixelDecoder.reverseBits(buffer, 0, bufferLength);
          }
        }
        else {
          // A count of 1 with bits already buffered hands those bits back as an ordinary result
          // with rank 0, but unmasked.
          if (chunk.count == 1)
          {
            // Return the bits already buffered as a regular result
            if (bitCount != 0)
            {
              bitCount = n;
              result = (int) (bitBuffer & 0xFFFFFFFFL);
              rank = 0;
            }
          }
          label = chunk.label;
          flag = false;
          break;
        }
      }

      // The shift amount is bitCount & 31, so any byte added once 32 or more bits are held wraps
      // onto the low bits.
      bitBuffer = bitBuffer & 0xFFFFFFFFL | (((buffer[byteIndex++] & 0xFF) & 0xFFFFFFFFL) << (bitCount & 31)) & 0xFFFFFFFFL;
      bitCount += 8;
    }

    // The result is set only when the loop ended by having enough bits; an early stop keeps either
    // 0 or the buffered bits.
    if (flag) {
      result = (int) (bitBuffer & 0xFFFFFFFFL);
      if (b) {
        // Only correct for n below 32; at n = 32, (1 << 32) - 1 is 0 in Java, so the result
        // becomes 0.
        int mask = (1 << n) - 1;
        result &= mask;
      }
    }

    keyedValue = new KeyedValue();
    keyedValue.label = label;
    keyedValue.weight = result;
    keyedValue.rank = rank;

    return keyedValue;
  }

  @Override
  public ChunkData getBitmap() {
    ChunkData chunk = decoder.getChunkReader().readChunk();

    if (chunk.count == 0) {
      buffer = chunk.bytes;
      bufferLength = chunk.index;
      if (this.mode == 2)
      {
        PixelDecoder.reverseBits(chunk.bytes, 0, chunk.index);
      }
    }
    else
    {
      // A chunk that is not data empties the buffer, so a later readBits fetches a fresh chunk.
      buffer = null;
      bufferLength = 0;
    }

    return chunk;
  }

  private void loadSegment() {
    long offset = offsets[index];
    long length = lengths[index];
    // The offset and length are masked to unsigned 32-bit values before the decoder is opened.
    decoder = new ChunkDecoder(source, offset & 0xFFFFFFFFL, length & 0xFFFFFFFFL);
    // reset() and the emptied buffer make sure no bits left from the previous strip are carried
    // into this one.
    reset();
    buffer = null;
    bufferLength = 0;
  }
}
