/*
 * Presents an ordered list of segments as one logical stream, where each Segment maps a range of
 * logical positions onto a StreamSlice of some OffsetStream. It starts with a single segment
 * covering the whole source, and in that state every override defers to OffsetStream. insertStream
 * splits the segment that holds a position and places the inserted stream plus the split-off tail
 * after it. From then on, reads and writes find the segments that cover the requested range, seek
 * each backing stream to its slice, and track the logical position in an int field. Streams
 * registered as owned are closed when this stream is disposed.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Stream made of consecutive segments, each mapped onto a slice of an underlying stream.
 * While only one segment exists, all operations go to the base implementation.
 */
public class SegmentedStream extends OffsetStream {
    /**
     * Kept in position order and contiguous: each segment's end equals the next one's start,
     * because insertStream builds and shifts them that way.
     */
    private ObjectList<Segment> segments;
    /**
     * Streams closed by disposeBase; the list is set to null once they are closed.
     */
    private ObjectList<OffsetStream> ownedStreams;
    /**
     * Logical position, used only while more than one segment exists.
     */
    private int position;

    public SegmentedStream(ByteStream stream) {
        // Delegates with the flag off, so the inner stream is not owned.
        this(stream, false);
    }

    public SegmentedStream(ByteStream stream, boolean z) {
        super(stream, z);
        this.segments = new ObjectList();
        this.ownedStreams = new ObjectList();
        this.position = 0;
        // A second OffsetStream over the same source backs the first segment; it is owned and
        // later closed only when the flag is true.
        OffsetStream offsetStream = new OffsetStream(stream, z);
        if (z) {
            this.ownedStreams.add(offsetStream);
        }
        // Lengths are narrowed to int, so positions beyond Integer.MAX_VALUE cannot be
        // represented.
        Segment segment = new Segment(0, (int) stream.getLength(), new StreamSlice(offsetStream, 0, (int) offsetStream.getLength()));
        this.segments.add(segment);
    }

    /**
     * Wraps an existing OffsetStream, and the base implementation works on the same view as the
     * OffsetStream, from its start position.
     */
    public SegmentedStream(OffsetStream offsetStream, boolean z) {
        // The base implementation reads the wrapped stream's base stream from the wrapped start
        // position and does not own it.
        super(offsetStream.getBaseStream(), offsetStream.startPosition, false);
        this.segments = new ObjectList();
        this.ownedStreams = new ObjectList();
        this.position = 0;
        if (z) {
            this.ownedStreams.add(offsetStream);
        }
        Segment segment = new Segment(0, (int) offsetStream.getLength(), new StreamSlice(offsetStream, 0, (int) offsetStream.getLength()));
        this.segments.add(segment);
    }

    @Override
    public final Object copy() {
        checkNotDisposed();
        Segment[] segmentArr = new Segment[]{null};
        int i = (int) getPosition();
        int findSegment = findSegment(i, segmentArr);
        Segment segment = segmentArr[0];
        if (findSegment != -1 && segment != null) {
            // Returns a copy of the backing stream of the segment that holds the current position,
            // not a copy of the whole segmented stream.
            return segment.getRange().getStream().copy();
        }
        throw new InvalidOperationException(StringUtil.format("Failed to get range for specified position={0}",
                new Object[]{Long.valueOf(getPosition())}));
    }

    private int segmentCount() {
        return this.segments.size();
    }

    @Override
    public long getPosition() {
        // The position source switches once a second segment appears.
        return segmentCount() == 1 ? super.getPosition() : this.position;
    }

    @Override
    public void seekTo(long j) {
        if (segmentCount() == 1) {
            super.seekTo(j);
        } else {
            // Only stores the value, with no range check; a later read past the end gets -1 from
            // findSegment and returns 0.
            this.position = (int) j;
        }
    }

    @Override
    public ByteStream getBaseStream() {
        return super.getBaseStream();
    }

    @Override
    public long getLength() {
        // Because segments are contiguous, the last segment's end is the logical length.
        return segmentCount() == 1 ? super.getLength() : this.segments.get(segmentCount() - 1).getEnd();
    }

    @Override
    public void setLength(long j) {
        if (segmentCount() == 1) {
            super.setLength(j);
            return;
        }
        Segment last = this.segments.get(this.segments.size() - 1);
        int end = last.getEnd();
        // An equal length also takes this path, with a difference of zero.
        if (end <= j) {
            int i = ((int) j) - end;
            last.setEnd((int) j);
            // The backing stream is lengthened before setRight runs, because setRight rejects a
            // bound beyond the stream's current length.
            last.getRange().getStream().setLength(last.getRange().getStream().getLength() + i);
            last.getRange().setRight(last.getRange().getRight() + i);
            return;
        }
        Segment segment = null;
        int i2 = (int) j;
        Segment[] segmentArr = new Segment[]{segment};
        // Example with segments [0,10], [10,15] and [15,30]: setLength(12) finds index 1, drops
        // [15,30], and moves the end from 15 to 12, shrinking the backing stream and the slice by
        // 3.
        int findSegment = findSegment(i2, segmentArr);
        segment = segmentArr[0];
        if (findSegment == -1 || segment == null) {
            throw new InvalidOperationException(StringUtil.format("Failed to get range for specified position={0}",
                    new Object[]{Integer.valueOf(i2)}));
        }
        // Removes every segment after the one that holds the new end.
        if (findSegment < segmentCount() - 1) {
            this.segments.subList(findSegment + 1, this.segments.size()).clear();
        }
        // Negative or zero here: the number of bytes cut from the segment that keeps the new end.
        int end2 = ((int) j) - segment.getEnd();
        segment.setEnd((int) j);
        segment.getRange().getStream().setLength(segment.getRange().getStream().getLength() + end2);
        // This adjusts the slice of the segment that was trimmed.
        segment.getRange().setRight(segment.getRange().getRight() + end2);
    }

    @Override
    public boolean canRead() {
        if (segmentCount() == 1) {
            return super.canRead();
        }
        // Multi-segment mode reports true only if every segment's backing stream can read; canSeek
        // and canWrite below apply the same all-segments rule.
        Iterator iterator = this.segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (!((Segment) iterator.next()).getRange().getStream().canRead()) {
                    return false;
                }
            }
            return true;
        } finally {
            // The enumerator is disposed only when it is closeable, even if the loop returns
            // early.
            if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public boolean canSeek() {
        if (segmentCount() == 1) {
            return super.canSeek();
        }
        Iterator iterator = this.segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (!((Segment) iterator.next()).getRange().getStream().canSeek()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public boolean canWrite() {
        if (segmentCount() == 1) {
            return super.canWrite();
        }
        Iterator iterator = this.segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (!((Segment) iterator.next()).getRange().getStream().canWrite()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Splits the segment containing the given position and inserts the stream between both parts,
     * shifting all following segments by the inserted length.
     */
    public final void insertStream(int i, OffsetStream offsetStream, boolean z) {
        Segment[] segmentArr = new Segment[]{null};
        // Because findSegment treats segment ends as inclusive, inserting at a boundary picks the
        // earlier segment and leaves a zero-length tail segment.
        int findSegment = findSegment(i, segmentArr);
        Segment segment = segmentArr[0];
        if (findSegment == -1 || segment == null) {
            throw new InvalidOperationException(StringUtil.format("Can't insert stream into specified position {0} because of  it's out of range",
                    new Object[]{Integer.valueOf(i)}));
        }
        if (z) {
            this.ownedStreams.add(offsetStream);
        }
        // start is the insertion offset within the segment; end is the number of bytes that follow
        // it.
        int start = i - segment.getStart();
        int end = segment.getEnd() - i;
        int f = (int) offsetStream.getLength();
        segment.setEnd(segment.getStart() + start);
        segment.getRange().setRight(segment.getRange().getLeft() + start);
        // Example: segment [0,100] over slice [0,100], with a stream of length 20 inserted at 40,
        // becomes [0,40] over [0,40], then [40,60] over the new stream, then [60,120] over slice
        // [40,100].
        Segment segment2 = new Segment(i, i + ((int) offsetStream.getLength()), new StreamSlice(offsetStream, 0, (int) offsetStream.getLength()));
        // The tail reuses the original stream, starting at the truncated segment's right slice
        // bound.
        Segment segment3 = new Segment(segment2.getEnd(), segment2.getEnd() + end, new StreamSlice(segment.getRange().getStream(), segment.getRange().getRight(), segment.getRange().getRight() + end));
        ObjectList objectList = new ObjectList();
        objectList.add(segment2);
        objectList.add(segment3);
        // Only segments that existed after the split one are shifted, and this runs before the new
        // pair is inserted so that the pair is not shifted twice.
        for (int i2 = findSegment + 1; i2 < this.segments.size(); i2++) {
            this.segments.get(i2).setStart(this.segments.get(i2).getStart() + f);
            this.segments.get(i2).setEnd(this.segments.get(i2).getEnd() + f);
        }
        this.segments.insertRange(findSegment + 1, objectList);
    }

    /** Returns the index of the first segment containing the position, or -1; the segment goes to segmentArr[0]. */
    private int findSegment(int i, Segment[] segmentArr) {
        int i2;
        // Cleared first, so callers see null whenever no segment matches.
        segmentArr[0] = null;
        int i3 = -1;
        for (i2 = 0; i2 < this.segments.size(); i2++) {
            Segment segment = this.segments.get(i2);
            // Both ends are inclusive: a position equal to one segment's end matches that segment,
            // not the next.
            if (i >= segment.getStart() && i <= segment.getEnd()) {
                segmentArr[0] = segment;
                i3 = i2;
                break;
            }
        }
        return i3;
    }

    @Override
    public void flush() {
        if (segmentCount() == 1) {
            super.flush();
            return;
        }
        // Each segment's backing stream is flushed, so a stream shared by several segments is
        // flushed more than once.
        Iterator iterator = this.segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((Segment) iterator.next()).getRange().getStream().flush();
            }
        } finally {
            if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public void write(byte[] bArr) {
        if (segmentCount() == 1) {
            super.write(bArr);
        } else {
            // Multi-segment writes of a whole array go through the ranged write.
            write(bArr, 0, bArr.length);
        }
    }

    @Override
    public void writeByte(byte b) {
        if (segmentCount() == 1) {
            super.writeByte(b);
            return;
        }
        checkNotDisposed();
        // A single byte is written as a one-element array through the multi-segment write path.
        byte[] bArr = new byte[]{b};
        write(bArr);
    }

    @Override
    public int read(byte[] bArr) {
        return segmentCount() == 1 ? super.read(bArr) : read(bArr, 0, bArr.length);
    }

    @Override
    public byte[] toByteArray() {
        if (segmentCount() == 1) {
            return super.toByteArray();
        }
        checkNotDisposed();
        // Reads the whole logical stream from position 0, which leaves the position at the end.
        return readBytesAt(0, getLength());
    }

    @Override
    public byte[] readBytesAt(long j, long j2) {
        if (segmentCount() == 1) {
            return super.readBytesAt(j, j2);
        }
        checkNotDisposed();
        // Any position at or past the length throws, so an empty stream rejects every call, even
        // one with a count of zero.
        if (j >= getLength() || j < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        } else if (j2 > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        } else if (j2 + j > getLength() && j2 > 0) {
            throw new EndOfStreamException("Reading so many bytes will cause passing the stream end.");
        } else {
            // Seeking is allowed only if every segment's backing stream can seek.
            if (canSeek()) {
                seekTo(j);
            } else if (getPosition() != j) {
                throw new InvalidOperationException("Cannot seek to the desired position. The stream does not support seeking.");
            }
            byte[] bArr = new byte[((int) j2)];
            read(bArr);
            return bArr;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        if (segmentCount() == 1) {
            return super.read(bArr, i, i2);
        }
        Segment[] segmentArr = new Segment[]{null};
        int i3 = this.position;
        // The end is clamped to the length so that findSegment still finds the last segment.
        int i4 = (int) MathUtil.min((long) (i3 + i2), getLength());
        int findSegment = findSegment(i3, segmentArr);
        // Returns 0 when the position lies past the last segment.
        if (findSegment == -1) {
            return 0;
        }
        int findSegment2 = findSegment(i4, segmentArr);
        // Example with segments [0,10] and [10,30]: reading 10 bytes at position 5 takes 5 bytes
        // from segment 0 at slice left+5, then 5 bytes from segment 1 at its slice left, leaving
        // the position at 15.
        int start = i3 - this.segments.get(findSegment).getStart();
        int left = this.segments.get(findSegment).getRange().getLeft() + start;
        int i5 = i2;
        int i6 = 0;
        int i7 = i3;
        for (int i8 = findSegment; i8 <= findSegment2; i8++) {
            int i9;
            Segment segment = this.segments.get(i8);
            OffsetStream stream = segment.getRange().getStream();
            if (i8 == findSegment) {
                i9 = left;
            } else {
                i9 = segment.getRange().getLeft();
            }
            if (i8 != findSegment) {
                i7 = segment.getStart();
            }
            stream.seekTo((long) i9);
            // Each segment supplies at most the bytes from the current logical point to its end,
            // capped by what is still wanted.
            int read = stream.read(bArr, i + i6, MathUtil.min(segment.getEnd() - i7, i5));
            i6 += read;
            i5 -= read;
        }
        // The logical position advances by the bytes actually copied.
        seekTo(getPosition() + ((long) i6));
        return i6;
    }

    @Override
    public int available() {
        if (segmentCount() == 1) {
            return super.available();
        }
        // Reads one byte at the current position, which advances it, and returns that byte as 0 to
        // 255; at the end the unread buffer gives 0.
        checkNotDisposed();
        byte[] bArr = new byte[1];
        read(bArr);
        return bArr[0] & 255;
    }

    @Override
    public long seek(long j, int i) {
        if (segmentCount() == 1) {
            return super.seek(j, i);
        }
        checkNotDisposed();
        // Origin 0 counts from the start, 1 from the current position and 2 from the end; any
        // other value leaves the position unchanged.
        switch (i) {
            case 0:
                seekTo(j);
                break;
            case 1:
                seekTo(getPosition() + j);
                break;
            case 2:
                seekTo(getLength() + j);
                break;
            default:
                break;
        }
        return getPosition();
    }

    @Override
    public void rewind() {
        if (segmentCount() == 1) {
            super.rewind();
        } else {
            // Goes back to logical position 0.
            seek(0, 0);
        }
    }

    @Override
    public void write(byte[] bArr, int i, int i2) {
        if (segmentCount() == 1) {
            super.write(bArr, i, i2);
            return;
        }
        Segment[] segmentArr = new Segment[]{null};
        int i3 = this.position;
        int i4 = i3 + i2;
        // The stream is grown first so the last segment and its backing stream can take bytes past
        // the end: with length 30, position 28 and 5 bytes, the length becomes 33.
        if (i4 > getLength()) {
            setLength(i4);
        }
        int findSegment = findSegment(i3, segmentArr);
        int findSegment2 = findSegment(i4, segmentArr);
        int start = i3 - this.segments.get(findSegment).getStart();
        int left = this.segments.get(findSegment).getRange().getLeft() + start;
        int i5 = i2;
        int i6 = 0;
        int i7 = i3;
        for (int i8 = findSegment; i8 <= findSegment2; i8++) {
            Segment segment = this.segments.get(i8);
            OffsetStream stream = segment.getRange().getStream();
            if (i8 != findSegment) {
                left = segment.getRange().getLeft();
            }
            if (i8 != findSegment) {
                i7 = segment.getStart();
            }
            stream.seekTo((long) left);
            // Bytes written to one segment stop at its end; the remainder carries on into the next
            // segment's slice from its left bound.
            int count = MathUtil.min(segment.getEnd() - i7, i5);
            stream.write(bArr, i + i6, count);
            i6 += count;
            i5 -= count;
        }
        seekTo(getPosition() + ((long) i6));
    }

    @Override
    public void copyTo(ByteStream destination, int i, long j) {
        if (segmentCount() == 1) {
            super.copyTo(destination, i, j);
            return;
        }
        checkNotDisposed();
        if (destination == null) {
            throw new ArgumentNullException("destinationStream");
        }
        // Copying into the base stream of any segment is refused.
        Iterator iterator = this.segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                if (destination == ((Segment) iterator.next()).getRange().getStream().getBaseStream()) {
                    throw new InvalidOperationException("Saving to the same stream is not allowed.");
                }
            }
        } finally {
            if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        // This check runs only after the destination checks.
        if (i <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }
        // The hook runs before any data is read.
        onCopyStarting(destination);
        // Copying starts at the current logical position, not at 0; a zero count makes an empty
        // buffer and skips the loop.
        byte[] bArr = new byte[((int) MathUtil.min((long) i, j))];
        while (j > 0) {
            int read = read(bArr, 0, (int) MathUtil.min((long) bArr.length, j));
            // Stops early when a read returns no data, so fewer than the requested bytes may be
            // copied.
            if (read <= 0) {
                return;
            }
            destination.write(bArr, 0, read);
            j -= (long) read;
        }
    }

    @Override
    protected void onDispose() {
        // The base cleanup runs in try so that the parent disposal runs even if closing an owned
        // stream throws.
        try {
            disposeBase();
        } finally {
            super.onDispose();
        }
    }

    @Override
    protected void disposeBase() {
        // onBaseDisposed runs in the finally, even when closing fails.
        onBeforeDispose();
        try {
            if (this.ownedStreams != null) {
                Iterator iterator = this.ownedStreams.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        OffsetStream offsetStream = (OffsetStream) iterator.next();
                        // Streams that are already disposed are skipped.
                        if (!offsetStream.isDisposed()) {
                            offsetStream.close();
                        }
                    }
                } finally {
                    if (BitUtil.is((Object) iterator, CloseableIterator.class)) {
                        ((CloseableIterator) iterator).dispose();
                    }
                }
            }
            // Setting the list to null makes a repeated call close nothing.
            this.ownedStreams = null;
        } finally {
            onBaseDisposed();
        }
    }

    /** Position range of this stream, backed by a slice of an underlying stream. */
    static class Segment {
        /**
         * Segment start and end are logical positions; the slice gives the matching bounds inside
         * the backing stream.
         */
        private final StreamSlice range;
        private int start;
        private int end;

        public Segment(int start, int end, StreamSlice range) {
            this.range = range;
            this.start = start;
            this.end = end;
        }

        public final StreamSlice getRange() {
            return range;
        }

        public final int getStart() {
            return start;
        }

        public final void setStart(int start) {
            this.start = start;
        }

        public final int getEnd() {
            return end;
        }

        public final void setEnd(int end) {
            // When the end drops below the start, the start is pulled down too, so end is never
            // less than start.
            if (end < this.start) {
                this.start = end;
            }
            this.end = end;
        }
    }

    /** Left and right bounds inside an underlying stream. */
    static class StreamSlice {
        /**
         * The backing stream, whose current length limits both bounds.
         */
        private final OffsetStream stream;
        private int left;
        private int right;

        public StreamSlice(OffsetStream stream, int left, int right) {
            this.stream = stream;
            this.left = left;
            this.right = right;
        }

        public final OffsetStream getStream() {
            return stream;
        }

        public final int getLeft() {
            return left;
        }

        public final void setLeft(int left) {
            // Accepts values from 0 up to the stream length inclusive; anything else throws.
            if (left >= 0 && left <= stream.getLength()) {
                this.left = left;
                return;
            }
            throw new InvalidOperationException(StringUtil.format("Can't set left position with {0} because of this value exceeds stream range",
                    new Object[]{Integer.valueOf(left)}));
        }

        public final int getRight() {
            return right;
        }

        public final void setRight(int right) {
            if (right >= 0 && right <= stream.getLength()) {
                // When the right bound drops below the left one, the left bound is pulled down as
                // well, keeping the slice non-negative.
                if (right < this.left) {
                    this.left = right;
                }
                this.right = right;
                return;
            }
            throw new InvalidOperationException(StringUtil.format("Can't set left position with {0} because of this value exceeds stream range",
                    new Object[]{Integer.valueOf(right)}));
        }
    }
}
