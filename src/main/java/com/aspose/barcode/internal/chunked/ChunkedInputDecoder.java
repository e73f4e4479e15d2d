/*
 * Decodes HTTP chunked transfer encoding incrementally. Raw bytes go into feedInput, and a state
 * machine in processState walks through each size line, body, line end and the final trailer. Body
 * bytes are copied into Segment buffers queued in pending, and readBuffered copies them out to the
 * caller; read does the feed and the drain in one call. Trailer lines are added to the shared
 * HeaderCollection. Input may stop at any byte, because the partial line, sawCr, inExtension and
 * trailerStep fields carry progress into the next feed, and malformed input throws through fail.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions4.CodedException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.io.LineReader;
import com.aspose.barcode.internal.mime.HeaderCollection;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * Handles response chunks by reformatting them correctly
 * into a linear input stream.
 */
class ChunkedInputDecoder {

    /**
     * One chunk body plus a read cursor; data is a fresh copy made while parsing, so the caller's
     * input buffer can be reused after feeding.
     */
    private static class Segment {
        public Segment(byte[] data) {
            this.data = data;
        }

        /**
         * Data buffer
         */
        public byte[] data;

        /**
         * Offset of the buffer used for reading
         */
        public int offset;

        /**
         * Copies at most the bytes left after the cursor and advances it; e.g. with data length
         * 10, offset 7 and size 5, it copies 3 bytes and returns 3.
         */
        public int copyTo(byte[] buffer, int offset, int size) {
            int fsize = (size > SystemArray.wrap(data).getLength() - this.offset) ? SystemArray.wrap(data).getLength() - this.offset : size;
            ArrayCopy.copy(data, this.offset, buffer, offset, fsize);
            this.offset += fsize;
            return fsize;
        }
    }

	/**
	 * The count argument reaches feedInput as its exclusive end index.
	 */
	public ChunkedInputDecoder(byte[] scratch, int offset, int count,
			HeaderCollection headers) {
        this(headers);
		feedInput(scratch, offset, count);
	}

    public ChunkedInputDecoder(HeaderCollection headers) {
		this.headers = headers;
		this.line = new StringBuilder();
		this.pending = new ObjectList();
		// -1 means no chunk size line has been parsed since construction or reset.
		chunkSize = -1;
		totalRead = 0;

	}

	/**
	 * Clears the counters and queued data only; state, the partial line, trailerStep and the CR
	 * and extension flags keep their values.
	 */
	public void reset() {
  		chunkSize 		= -1;
  		chunkOffset 	= 0;
  		this.totalRead	= 0;
  		this.pending.clear();
  	}
  	
    /**
     * On entry read[0] holds the number of raw bytes at buffer[offset]. They are parsed first, and
     * then the same region is overwritten with up to size decoded bytes, whose count is returned
     * in read[0]. Overwriting is possible because body bytes were already copied into segments.
     */
    public void read(byte [] buffer, int offset, int size, int [] read) {
        if (offset + read[0] > 0) {
            feedInput(buffer, offset, offset + read[0]);
        }
        read[0] = readBuffered(buffer, offset, size);

    }
	
	public int readBuffered(byte []buffer, int offset, int size) {
		return drainPending(buffer, offset, size);
	}

    /**
     * Fills buffer from the front of the queue until size bytes are copied or the queue runs dry.
     * Exhausted segments are set to null rather than removed, so indexes stay stable, and a
     * segment emptied during this pass is nulled only on a later call.
     */
    private int drainPending(byte[] buffer, int offset, int size) {
        int pendingCount = this.pending.size();
        int pendingIndex, count = 0;
        for (pendingIndex = 0; pendingIndex < pendingCount; pendingIndex++) {
            Segment seg = (Segment)this.pending.getItem(pendingIndex);
            if(seg == null)
                continue;
            if (seg.offset == SystemArray.wrap(seg.data).getLength()) {
                this.pending.setItem(pendingIndex, null);
            } else {
                count += seg.copyTo(buffer, offset + count, size - count);
                if (count == size)
                    return count;
            }
        }
        return count;
    }

	public void feedInput(byte [] buffer, int offset, int end) {
		if (offset < end) {
            int[] read = {offset};
            // The offset is boxed in an array so each parsing step can advance it for the next.
            processState(buffer, read, end);
            int off = read[0];
        }
	}
	
	/**
	 * Each stage runs only while bytes remain and returns early, keeping its state, when it needs
	 * more input. A finished stage falls through to the next one, and the recursive call at the
	 * end starts the next chunk, so call depth grows by one per chunk in the input.
	 */
	private void processState(byte[] buffer, int[] offset, int end) {
		if (state == ChunkState.NONE) {
			state = readChunkSize(buffer, offset, end);
			if (state == ChunkState.NONE)
				return;

			line.setLength(0);
			sawCr = false;
			inExtension = false;
		}

		if (state == ChunkState.BODY && offset[0] < end) {
			state = readChunkBody(buffer, offset, end);
			if (state == ChunkState.BODY)
				return;
		}

		if (state == ChunkState.BODY_FINISHED && offset[0] < end) {
			state = readLineEnd(buffer, offset, end);
			if (state == ChunkState.BODY_FINISHED)
				return;

			sawCr = false;
		}

		if (state == ChunkState.TRAILER && offset[0] < end) {
			state = readTrailer(buffer, offset, end);
			if (state == ChunkState.TRAILER)
				return;

			line.setLength(0);
			sawCr = false;
			inExtension = false;
		}

		if (offset[0] < end)
			processState(buffer, offset, end);

	}

    /**
     * Returns false only when chunkSize and chunkOffset are both 0 and state is NONE, as after a
     * zero-size chunk and its trailer; after construction or reset chunkSize is -1, so it reports
     * busy.
     */
    public boolean isBusy() {
       return (chunkOffset != chunkSize || chunkSize != 0) || state != ChunkState.NONE;
    }

    /**
     * Looks for the first queued segment with bytes past its cursor. If one exists, the result is
     * true unless the parser is inside a chunk body; with nothing queued it returns false.
     */
    public boolean hasUnreadData(){

        int pendingIndex;
        for (pendingIndex = 0; pendingIndex < this.pending.size(); pendingIndex++) {
            Segment seg = (Segment)this.pending.getItem(pendingIndex);
            if(seg != null)
             if(seg.data != null)
                 if(SystemArray.wrap(seg.data).getLength() > 0)
                    if(seg.offset < SystemArray.wrap(seg.data).getLength())
                        return state != ChunkState.BODY;
        }
        return false;
    }

    public int getTotalRead() {
        return this.totalRead;
    }

    /**
     * Bytes of the current chunk not yet parsed; -1 right after construction or reset.
     */
    public int getRemaining() {
        return this.chunkSize - this.chunkOffset;
    }

    /**
     * Never copies past the current chunk, leaving the following bytes for the line end. E.g.
     * chunkSize 10, chunkOffset 4 and 8 bytes available copies 6 and returns BODY_FINISHED with 2
     * bytes left.
     */
    private int readChunkBody(byte[] buffer, int[] offset, int end) {
		if (this.chunkSize == 0) {
			return ChunkState.BODY_FINISHED;
		}

		int count = end - offset[0];
		if (count + chunkOffset > this.chunkSize) {
            count = this.chunkSize - chunkOffset;
		}

        byte[] body = new byte[count];

        ArrayCopy.copy(buffer, offset[0], body, 0, count);
        this.pending.addItem(new Segment(body));
		offset[0] += count;
		chunkOffset += count;
		totalRead += count;
		return chunkOffset == this.chunkSize ? ChunkState.BODY_FINISHED
				: ChunkState.BODY;
	}

	/**
	 * chunkSize and chunkOffset restart at 0 on every call, while line keeps the characters from
	 * earlier calls, so a size line split across feeds is rebuilt. A space starts an extension
	 * whose characters are dropped, and a ';' extension is kept and cut later by stripExtension.
	 * Two CRs in a row, or more than 20 kept characters, fail.
	 */
	private int readChunkSize(byte[] buffer, int[] offset, int end) {
		chunkOffset = 0;
		chunkSize = 0;

		char c = 0;
		while (offset[0] < end) {
			c = BitUtil.toChar(buffer[offset[0]++] , 6);
			if (c == '\r') {
				if (sawCr)
					fail("2 CR found");

				sawCr = true;
				continue;
			}

			if (sawCr && c == '\n')
				break;

			if (c == ' ')
				inExtension = true;

			if (!inExtension)
				line.append(c);

			if (line.getLength() > 20)
				fail("chunk size too long.");
		}

		// The line is incomplete: chunkSize is parsed from the characters so far and NONE is
		// returned, so the next feed resumes the same line.
		if (!sawCr || c != '\n') {
			if (offset[0] < end)
				fail("Missing \\n");

			try {
				if (line.getLength() > 0)
					this.chunkSize = Int32Utils.parseAt(stripExtension(line
							.toString()), 0x203);
			} catch (RuntimeException e) {
				fail("Cannot parse chunk size.");
			}

			return ChunkState.NONE;
		}

		this.chunkOffset = 0;
		try {
			this.chunkSize = Int32Utils.parseAt(stripExtension(line.toString()), 0x203);
		} catch (RuntimeException e) {
			fail("Cannot parse chunk size.");
		}

		// A zero size marks the last chunk; trailerStep 2 counts the size line's CRLF as the first
		// half of the CRLF CRLF that ends the trailer.
		if (chunkSize == 0) {
			this.trailerStep = 2;
			return ChunkState.TRAILER;
		}

		return ChunkState.BODY;
	}

	/**
	 * "1a;name=v" gives "1a"; a string without ';' is returned unchanged.
	 */
	static String stripExtension(String str) {
		int pos = StringUtil.indexOfChar(str, ';');
		if (pos == -1)
			return str;
		return StringUtil.substring(str, 0, pos); 
	}

	/**
	 * Expects CRLF after a body. If input ends right after the CR, sawCr stays set and
	 * BODY_FINISHED is returned, so the next call checks only the LF.
	 */
	private int readLineEnd(byte[] buffer, int[] offset, int end) {
		if (!sawCr) {
			if (BitUtil.toChar(buffer[offset[0]++], 6) != '\r')
				fail("Expecting \\r");

			sawCr = true;
			if (offset[0] == end)
				return ChunkState.BODY_FINISHED;
		}

		if (sawCr && BitUtil.toChar(buffer[offset[0]++], 6) != '\n')
			fail("Expecting \\n");

		return ChunkState.NONE;
	}

	/**
	 * st counts matched bytes of CR LF CR LF, and trailerStep saves it between calls. When a
	 * partial match breaks, the matched bytes are put back into line, minus the two borrowed from
	 * the size line while line is still empty.
	 */
	private int readTrailer(byte[] buffer, int[] offset, int end) {
		int st = 0;
		char c = '\0';
		String stString = null;

        // Empty trailer: CR LF right after the last size line ends the stream; if the LF has not
        // arrived yet, the CR is un-read and the loop below counts it.
        if (this.trailerStep == 2 && BitUtil.toChar(buffer[offset[0]], 6) == '\r'
				&& this.line.getLength() == 0) {
			offset[0]++;
			if (offset[0] < end && BitUtil.toChar(buffer[offset[0]], 6) == '\n') {
				offset[0]++;
				return ChunkState.NONE;
			}
			offset[0]--;
		}

		st = this.trailerStep;
		stString = "\r\n\r";
		while (offset[0] < end && st < 4) {
			c = BitUtil.toChar(buffer[offset[0]++], 6);
			if ((st == 0 || st == 2) && c == '\r') {
				st++;
				continue;
			}
			if ((st == 1 || st == 3) && c == '\n') {
				st++;
				continue;
			}
			// Example with trailerStep 2 and "A: 1\r\nB: 2\r\n\r\n": 'A' arrives with line empty,
			// so nothing is put back. After "A: 1\r\n" st is 2, and 'B' puts back "\r\n" to keep
			// the lines apart. The final four bytes then bring st to 4.
			if (st > 0) {
				this.line.append(StringUtil.substring(stString, 0,
						line.getLength() == 0 ? st - 2 : st));
				st = 0;
				if (line.getLength() > 4196)
					ChunkedInputDecoder.fail("Error reading trailer (too long).");
			}
			this.line.append(c);
		}

		// Input ran out before the blank line; progress stays in trailerStep and line, and TRAILER
		// keeps the parser in this step.
		if (st < 4) {
			this.trailerStep = st;
			if (offset[0] < end)
				ChunkedInputDecoder.fail("Error reading trailer.");
			return ChunkState.TRAILER;
		}

		// The local line below shadows the field; each trailer line up to the first blank one is
		// added to headers.
		LineReader reader = new LineReader(this.line.toString());
		String line;
		while ((line = reader.readLine()) != null && !"".equals(line))
			this.headers.addHeaderLine(line);
		return ChunkState.NONE;
	}

	/**
	 * Every parse error goes through here as a CodedException with code 11.
	 */
	static void fail(String msg) {
        throw new CodedException(msg, null, 11, null);
	}
	
    /**
     * Parser states as int constants, each registered under a name; the state field's default 0 is
     * NONE, so a new decoder starts at a size line.
     */
    private static final class ChunkState extends EnumBase {
        public static final int NONE = 0;
        public static final int BODY = 1;
        public static final int BODY_FINISHED = 2;
        public static final int TRAILER = 3;

        static {
            register(new EnumRegistration(ChunkState.class, Integer.class) {{
                                                                                 addValue("None", (long) NONE);
                                                                                 addValue("Body", (long) BODY);
                                                                                 addValue("BodyFinished", (long) BODY_FINISHED);
                                                                                 addValue("Trailer", (long) TRAILER);
                                                                             }});
        }
    }

	/**
	 * 0 after the last chunk or while a size line is still partial.
	 */
	private int chunkSize;

	private int chunkOffset;

	private int totalRead;

	private int state;

    private StringBuilder line;

	private boolean sawCr;
	private boolean inExtension;
	/**
	 * Trailer terminator bytes matched so far, kept across feeds.
	 */
	private int trailerStep;
	HeaderCollection headers;

	/**
	 * Segment bodies awaiting read; consumed entries become null and are dropped only by reset.
	 */
	private ObjectList pending;

	
}
