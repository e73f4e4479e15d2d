/*
 * Encodes text as a Data Matrix ECC 200 symbol in a fixed order. findFixedSize turns the version
 * setting into a SIZES index, and addHeader writes the structured append, reader programming,
 * macro and ECI codewords. encodeText then turns the text into data codewords. encode picks the
 * size and pads the data, addErrorCorrection appends the Reed-Solomon codewords, place lays every
 * codeword into the mapping matrix, and render frames each data region. The setters and public
 * fields only store settings, which are read at the next encode call.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datamatrix5.AsciiEncoder;
import com.aspose.barcode.internal.datamatrix5.Base256Encoder;
import com.aspose.barcode.internal.datamatrix5.C40Encoder;
import com.aspose.barcode.internal.datamatrix5.DataMatrixEncoderBase;
import com.aspose.barcode.internal.datamatrix5.EdifactEncoder;
import com.aspose.barcode.internal.datamatrix5.EncodingSegment;
import com.aspose.barcode.internal.datamatrix5.SegmentParser;
import com.aspose.barcode.internal.datamatrix5.TextEncoder;
import com.aspose.barcode.internal.datamatrix5.X12Encoder;
import com.aspose.barcode.internal.encodemodes.LatchCodes;

import java.nio.charset.StandardCharsets;

/**
 * Data Matrix ECC 200 symbol (ISO/IEC 16022): codewords, Reed-Solomon blocks over GF(256) and
 * module placement. The symbol comes back as rows of '1' (dark) and '0' (light), each ended by
 * '\n'. The hints carry the structured append position (rowHint of columnHint symbols, file id
 * segmentCount), the ECI (mirrorMode, written only for text beyond ASCII) and reader programming (fixedSize).
 */
public class Ecc200Encoder
{
	/**
	 * Symbol rows, columns, data regions across and down, data codewords, error codewords,
	 * interleaved blocks.
	 */
	private static final int[][] SIZES = {
			{10, 10, 1, 1, 3, 5, 1}, {12, 12, 1, 1, 5, 7, 1}, {14, 14, 1, 1, 8, 10, 1},
			{16, 16, 1, 1, 12, 12, 1}, {18, 18, 1, 1, 18, 14, 1}, {20, 20, 1, 1, 22, 18, 1},
			{22, 22, 1, 1, 30, 20, 1}, {24, 24, 1, 1, 36, 24, 1}, {26, 26, 1, 1, 44, 28, 1},
			{32, 32, 2, 2, 62, 36, 1}, {36, 36, 2, 2, 86, 42, 1}, {40, 40, 2, 2, 114, 48, 1},
			{44, 44, 2, 2, 144, 56, 1}, {48, 48, 2, 2, 174, 68, 1}, {52, 52, 2, 2, 204, 84, 2},
			{64, 64, 4, 4, 280, 112, 2}, {72, 72, 4, 4, 368, 144, 4}, {80, 80, 4, 4, 456, 192, 4},
			{88, 88, 4, 4, 576, 224, 4}, {96, 96, 4, 4, 696, 272, 4}, {104, 104, 4, 4, 816, 336, 6},
			{120, 120, 6, 6, 1050, 408, 6}, {132, 132, 6, 6, 1304, 496, 8}, {144, 144, 6, 6, 1558, 620, 10},
			{8, 18, 1, 1, 5, 7, 1}, {8, 32, 2, 1, 10, 11, 1}, {12, 26, 1, 1, 16, 14, 1},
			{12, 36, 2, 1, 22, 18, 1}, {16, 36, 2, 1, 32, 24, 1}, {16, 48, 2, 1, 49, 28, 1}};
	/**
	 * The first 24 rows of SIZES are the square symbols. Automatic sizing searches only these, so
	 * a rectangle comes only from an explicit version.
	 */
	private static final int SQUARE_COUNT = 24;

	/**
	 * These are log and antilog tables of GF(256) built with the field polynomial 0x12D. EXP has
	 * 255 entries because the powers repeat with period 255. LOG[0] is never set, so multiply
	 * handles zero itself.
	 */
	private static final int[] EXP = new int[255];
	private static final int[] LOG = new int[256];

	static
	{
		// Each step doubles v and reduces it by 0x12D on overflow: EXP[7] is 128, and 256 XOR
		// 0x12D gives EXP[8] = 45.
		int v = 1;
		for (int i = 0; i < 255; i++)
		{
			EXP[i] = v;
			LOG[v] = i;
			v <<= 1;
			if (v > 255)
				v ^= 0x12D;
		}
	}

	/**
	 * MACRO_05 and MACRO_06 add codeword 236 or 237 to the header. enablePadding chooses between
	 * scrambled pad values and a repeated 129.
	 */
	public MacroCharacter macroCharacter = MacroCharacter.NONE;
	public boolean enablePadding = true;
	private int width;
	private int height;
	private DataMatrixEncodeMode encodeMode = DataMatrixEncodeMode.AUTO;
	private DataMatrixVersion version = DataMatrixVersion.AUTO;
	private int rowHint;
	private int columnHint;
	private int mirrorMode;
	private int segmentCount;
	private boolean fixedSize;

	public void setWidth(int value) { width = value; }

	public void setHeight(int value) { height = value; }

	public void setEncodeMode(DataMatrixEncodeMode value) { encodeMode = value; }

	public void setVersion(DataMatrixVersion value) { version = value; }

	public void setRowHint(int value) { rowHint = value; }

	public void setColumnHint(int value) { columnHint = value; }

	public void setMirrorMode(int value) { mirrorMode = value; }

	public void setSegmentCount(int value) { segmentCount = value; }

	public void setFixedSize(boolean value) { fixedSize = value; }

	/**
	 * Throws InvalidCodeException for null or empty text, or when the codewords exceed the chosen
	 * size. Throws BarCodeException when the version asks for a size that SIZES lacks.
	 */
	public String encode(String text)
	{
		if (text == null || text.length() == 0)
			throw new InvalidCodeException("DataMatrix - codetext is empty.");
		int fixed = findFixedSize();
		ObjectList<Byte> codewords = new ObjectList<Byte>();
		// The header is written first and sees the original text, so the ECI decision is made on
		// its characters before any conversion.
		addHeader(codewords, text);
		// With mirrorMode 26 the text is replaced by its UTF-8 bytes, one char per byte, so the
		// encoders see byte values 0-255.
		if (mirrorMode == 26)
			text = new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		// This one-element array holds the fixed size index, or -1 when sizing is automatic, and
		// is shared by every encodeText call for this symbol.
		int[] segmentStart = {fixed};
		// The extended and custom modes let SegmentParser split the text into segments, each with
		// its own mode. Each segment is encoded in turn into the same codeword list.
		if (encodeMode == DataMatrixEncodeMode.EXTENDED || encodeMode == DataMatrixEncodeMode.EXTENDED_CODETEXT
				|| encodeMode == DataMatrixEncodeMode.CUSTOM)
		{
			for (EncodingSegment segment : SegmentParser.parse(text))
				encodeText(segment.getText(), segment.getMode(), codewords, segmentStart);
		}
		else
			encodeText(text, encodeMode, codewords, segmentStart);

		int index = fixed;
		if (index < 0)
		{
			// Automatic sizing takes the first square whose data capacity holds the codewords. For
			// example, 20 codewords skip 10x10 through 18x18 (capacities 3 to 18) and land on
			// 20x20 (capacity 22) at index 5.
			for (index = 0; index < SQUARE_COUNT && SIZES[index][4] < codewords.size(); index++)
			{
			}
		}
		// Fails when the search ran past the squares, or when the fixed size holds too few data
		// codewords.
		if (index >= SIZES.length || (fixed < 0 && index >= SQUARE_COUNT) || SIZES[index][4] < codewords.size())
			throw new InvalidCodeException("DataMatrix - the codetext is too big for the symbol size.");
		int[] size = SIZES[index];

		// Data codewords fill the front of all and the error codewords follow them. The & 0xff
		// below restores byte values above 127 that the cast to byte made negative.
		int[] all = new int[size[4] + size[5]];
		for (int i = 0; i < codewords.size(); i++)
			all[i] = codewords.get(i) & 0xff;
		for (int i = codewords.size(); i < size[4]; i++)
		{
			// The first pad is always 129. Later pads, when enablePadding is set, are scrambled by
			// their 1-based position: with 3 codewords and capacity 5, position 4 gets 129, and
			// position 5 gets 129 + 745 % 253 + 1 = 369, minus 254 = 115.
			int pad = 129;
			if (i > codewords.size() && enablePadding)
			{
				pad = 129 + (149 * (i + 1)) % 253 + 1;
				if (pad > 254)
					pad -= 254;
			}
			all[i] = pad;
		}
		addErrorCorrection(all, size[4], size[5], size[6]);
		// The mapping matrix leaves out the two frame rows and two frame columns of every region:
		// 10x10 gives 8x8, and 32x32 with 2x2 regions gives 28x28.
		return render(size, place(all, size[0] - 2 * size[3], size[1] - 2 * size[2]));
	}

	/**
	 * Index in SIZES of the size the settings ask for, or -1 to choose the smallest square.
	 */
	private int findFixedSize()
	{
		int rows = 0;
		int columns = 0;
		// ROWS_COLUMNS takes rows from width and columns from height; if both are 0, sizing falls
		// back to automatic.
		if (version == DataMatrixVersion.ROWS_COLUMNS)
		{
			rows = width;
			columns = height;
		}
		else if (version != null && version != DataMatrixVersion.AUTO)
		{
			// Other versions are parsed from names of the form ECC200_<rows>x<columns>. The
			// 7-character prefix is skipped and the last 'x' splits the numbers, so ECC200_12x26
			// gives 12 rows and 26 columns, which is index 26.
			String name = version.name();
			int x = name.lastIndexOf('x');
			if (!name.startsWith("ECC200_"))
				throw new BarCodeException("DataMatrix - version " + name + " is not supported by the ECC 200 encoder.");
			rows = Integer.parseInt(name.substring(7, x));
			columns = Integer.parseInt(name.substring(x + 1));
		}
		// Only two zeros mean automatic sizing; a single zero dimension matches no row, so the
		// method throws.
		if (rows == 0 && columns == 0)
			return -1;
		for (int i = 0; i < SIZES.length; i++)
		{
			if (SIZES[i][0] == rows && SIZES[i][1] == columns)
				return i;
		}
		throw new BarCodeException("DataMatrix - there is no ECC 200 symbol of " + rows + "x" + columns + " modules.");
	}

	private void addHeader(ObjectList<Byte> codewords, String text)
	{
		// Structured append writes codeword 233, then the position byte ((rowHint - 1) << 4) | (17
		// - columnHint), so symbol 2 of 3 gives 16 | 14 = 30. The file id follows as two codewords
		// in the range 1-254: segmentCount 300 gives 2 and 47.
		if (columnHint > 1)
		{
			codewords.add((byte) 233);
			codewords.add((byte) (((rowHint - 1) << 4) | (17 - columnHint)));
			codewords.add((byte) (segmentCount / 254 + 1));
			codewords.add((byte) (segmentCount % 254 + 1));
		}
		if (fixedSize)
			codewords.add((byte) 234);
		if (macroCharacter == MacroCharacter.MACRO_05)
			codewords.add((byte) 236);
		else if (macroCharacter == MacroCharacter.MACRO_06)
			codewords.add((byte) 237);
		// ECI is written only when mirrorMode is positive and some character is 128 or above.
		// After 241 the value takes one, two or three codewords: 26 gives 27, and 1000 gives 131
		// and 112.
		if (mirrorMode > 0 && !text.chars().allMatch(c -> c < 128))
		{
			codewords.add((byte) 241);
			if (mirrorMode < 127)
				codewords.add((byte) (mirrorMode + 1));
			else if (mirrorMode < 16383)
			{
				codewords.add((byte) ((mirrorMode - 127) / 254 + 128));
				codewords.add((byte) ((mirrorMode - 127) % 254 + 1));
			}
			else
			{
				codewords.add((byte) ((mirrorMode - 16383) / 64516 + 192));
				codewords.add((byte) ((mirrorMode - 16383) / 254 % 254 + 1));
				codewords.add((byte) ((mirrorMode - 16383) % 254 + 1));
			}
		}
	}

	/**
	 * AUTO starts in ASCII and lets each encodation latch to the next; any other mode latches to
	 * that encodation and keeps it to the end of the text.
	 */
	private static void encodeText(String text, DataMatrixEncodeMode mode, ObjectList<Byte> codewords, int[] segmentStart)
	{
		// Every mixed mode, and null, encodes automatically, starting in ASCII.
		boolean auto = mode == null || mode == DataMatrixEncodeMode.AUTO || mode == DataMatrixEncodeMode.FULL
				|| mode == DataMatrixEncodeMode.EXTENDED || mode == DataMatrixEncodeMode.EXTENDED_CODETEXT
				|| mode == DataMatrixEncodeMode.CUSTOM || mode == DataMatrixEncodeMode.ECI;
		// BINARY starts in BASE_256. Any fixed mode other than ASCII first writes its latch
		// codeword from LatchCodes.
		DataMatrixEncodeMode current = auto || mode == DataMatrixEncodeMode.BINARY ? DataMatrixEncodeMode.ASCII : mode;
		if (mode == DataMatrixEncodeMode.BINARY)
			current = DataMatrixEncodeMode.BASE_256;
		if (current != DataMatrixEncodeMode.ASCII)
			codewords.add((byte) LatchCodes.getLatch(current));
		int[] endIndex = {0};
		// Each round builds the encoder for the current mode, and that encoder returns the mode to
		// continue in. The loop ends once an encoder has moved endIndex[0] to the end of the text.
		while (endIndex[0] < text.length())
			current = encoderFor(current).encodeWith(text, segmentStart, endIndex, codewords, auto, true);
	}

	private static DataMatrixEncoderBase encoderFor(DataMatrixEncodeMode mode)
	{
		switch (mode)
		{
			case C40:
				return new C40Encoder();
			case TEXT:
				return new TextEncoder();
			case ANSIX12:
				return new X12Encoder();
			case EDIFACT:
				return new EdifactEncoder();
			case BASE_256:
				return new Base256Encoder();
			// ASCII, and any mode without its own encoder, uses AsciiEncoder.
			default:
				return new AsciiEncoder();
		}
	}

	/**
	 * Fills the error codewords after the data: codeword i belongs to block i % blocks.
	 */
	private static void addErrorCorrection(int[] all, int dataCount, int eccCount, int blocks)
	{
		// The generator is the product of (x + α^i) for i = 1 to eccPerBlock, built one factor at
		// a time, and its top coefficient stays 1.
		int eccPerBlock = eccCount / blocks;
		int[] generator = new int[eccPerBlock + 1];
		generator[0] = 1;
		for (int i = 1; i <= eccPerBlock; i++)
		{
			for (int j = i; j > 0; j--)
				generator[j] = generator[j - 1] ^ multiply(generator[j], EXP[i]);
			generator[0] = multiply(generator[0], EXP[i]);
		}
		// Block b divides data codewords b, b + blocks, b + 2·blocks and so on through a shift
		// register. For 144x144 (1558 data codewords, 10 blocks), blocks 0-7 take 156 codewords
		// and blocks 8-9 take 155.
		for (int block = 0; block < blocks; block++)
		{
			int[] remainder = new int[eccPerBlock];
			for (int i = block; i < dataCount; i += blocks)
			{
				int feedback = all[i] ^ remainder[eccPerBlock - 1];
				for (int j = eccPerBlock - 1; j > 0; j--)
					remainder[j] = remainder[j - 1] ^ multiply(feedback, generator[j]);
				remainder[0] = multiply(feedback, generator[0]);
			}
			// Error codewords are interleaved the same way, highest remainder term first: the j-th
			// codeword of block b goes to dataCount + b + j·blocks.
			for (int j = 0; j < eccPerBlock; j++)
				all[dataCount + block + j * blocks] = remainder[eccPerBlock - 1 - j];
		}
	}

	private static int multiply(int a, int b)
	{
		// LOG[0] is meaningless, so a zero factor returns 0 before any lookup. Otherwise the logs
		// add mod 255: 2 times 128 gives EXP[8] = 45.
		if (a == 0 || b == 0)
			return 0;
		return EXP[(LOG[a] + LOG[b]) % 255];
	}

	/**
	 * Places the codewords in the mapping matrix of the data regions (ISO/IEC 16022 annex F).
	 */
	private static boolean[][] place(int[] codewords, int rows, int columns)
	{
		Placement p = new Placement(codewords, rows, columns);
		int pos = 0;
		// The walk starts at row 4, column 0 and sweeps diagonals up-right, then down-left. It
		// places one codeword at each free utah position, and pos counts codewords in order.
		int row = 4;
		int col = 0;
		do
		{
			// The four corner shapes replace the utah where the sweep meets the matrix edges.
			// Which one applies depends on rows and on columns modulo 4 or 8.
			if (row == rows && col == 0)
				p.corner1(pos++);
			if (row == rows - 2 && col == 0 && columns % 4 != 0)
				p.corner2(pos++);
			if (row == rows - 2 && col == 0 && columns % 8 == 4)
				p.corner3(pos++);
			if (row == rows + 4 && col == 2 && columns % 8 == 0)
				p.corner4(pos++);
			do
			{
				// Positions already filled by a corner shape or an earlier utah are skipped
				// through used.
				if (row < rows && col >= 0 && !p.used[row][col])
					p.utah(row, col, pos++);
				row -= 2;
				col += 2;
			}
			while (row >= 0 && col < columns);
			row++;
			col += 3;
			do
			{
				if (row >= 0 && col < columns && !p.used[row][col])
					p.utah(row, col, pos++);
				row += 2;
				col -= 2;
			}
			while (row < rows && col >= 0);
			row += 3;
			col++;
		}
		while (row < rows || col < columns);
		// If the bottom-right module was never reached, the corner gets a fixed pattern: the
		// corner module and the one diagonally above-left of it are set dark.
		if (!p.used[rows - 1][columns - 1])
		{
			p.bits[rows - 1][columns - 1] = true;
			p.bits[rows - 2][columns - 2] = true;
		}
		return p.bits;
	}

	/**
	 * Adds the finder and clock patterns around every data region.
	 */
	private static String render(int[] size, boolean[][] data)
	{
		// regionRows and regionColumns count data modules per region: 32x32 with 2x2 regions gives
		// 14, so each region spans 16 modules including its frame.
		int regionRows = (size[0] - 2 * size[3]) / size[3];
		int regionColumns = (size[1] - 2 * size[2]) / size[2];
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < size[0]; y++)
		{
			int ry = y % (regionRows + 2);
			for (int x = 0; x < size[1]; x++)
			{
				int rx = x % (regionColumns + 2);
				boolean dark;
				// Within a region the bottom row and left column are solid; the top row is dark at
				// even offsets and the right column at odd ones. The solid row and column are
				// tested first, so they win where they meet the others. Every other module maps
				// back into the mapping matrix by removing one frame row and one frame column from
				// the region's local offset.
				if (ry == regionRows + 1 || rx == 0)
					dark = true;
				else if (ry == 0)
					dark = rx % 2 == 0;
				else if (rx == regionColumns + 1)
					dark = ry % 2 == 1;
				else
					dark = data[y / (regionRows + 2) * regionRows + ry - 1][x / (regionColumns + 2) * regionColumns + rx - 1];
				sb.append(dark ? '1' : '0');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Holds the codewords being placed, the module bits, and which modules are already filled.
	 */
	private static final class Placement
	{
		final int[] codewords;
		final int rows;
		final int columns;
		final boolean[][] bits;
		final boolean[][] used;

		Placement(int[] codewords, int rows, int columns)
		{
			this.codewords = codewords;
			this.rows = rows;
			this.columns = columns;
			bits = new boolean[rows][columns];
			used = new boolean[rows][columns];
		}

		/**
		 * Bit 1 is a codeword's most significant bit (mask 128) and bit 8 its least. Out-of-range
		 * coordinates wrap: a negative row moves to the bottom and shifts the column by 4 - ((rows
		 * + 4) % 8), and a negative column moves to the right edge and shifts the row the same
		 * way.
		 */
		void module(int row, int col, int pos, int bit)
		{
			if (row < 0)
			{
				row += rows;
				col += 4 - ((rows + 4) % 8);
			}
			if (col < 0)
			{
				col += columns;
				row += 4 - ((columns + 4) % 8);
			}
			bits[row][col] = (codewords[pos] & (1 << (8 - bit))) != 0;
			used[row][col] = true;
		}

		/**
		 * Places one codeword over three rows, with bits 1-2 on the top row, 3-5 in the middle and
		 * 6-8 on the bottom, ending at (row, col).
		 */
		void utah(int row, int col, int pos)
		{
			module(row - 2, col - 2, pos, 1);
			module(row - 2, col - 1, pos, 2);
			module(row - 1, col - 2, pos, 3);
			module(row - 1, col - 1, pos, 4);
			module(row - 1, col, pos, 5);
			module(row, col - 2, pos, 6);
			module(row, col - 1, pos, 7);
			module(row, col, pos, 8);
		}

		/**
		 * Each corner shape splits one codeword between the left or bottom edge and the top or
		 * right edge.
		 */
		void corner1(int pos)
		{
			module(rows - 1, 0, pos, 1);
			module(rows - 1, 1, pos, 2);
			module(rows - 1, 2, pos, 3);
			module(0, columns - 2, pos, 4);
			module(0, columns - 1, pos, 5);
			module(1, columns - 1, pos, 6);
			module(2, columns - 1, pos, 7);
			module(3, columns - 1, pos, 8);
		}

		void corner2(int pos)
		{
			module(rows - 3, 0, pos, 1);
			module(rows - 2, 0, pos, 2);
			module(rows - 1, 0, pos, 3);
			module(0, columns - 4, pos, 4);
			module(0, columns - 3, pos, 5);
			module(0, columns - 2, pos, 6);
			module(0, columns - 1, pos, 7);
			module(1, columns - 1, pos, 8);
		}

		void corner3(int pos)
		{
			module(rows - 3, 0, pos, 1);
			module(rows - 2, 0, pos, 2);
			module(rows - 1, 0, pos, 3);
			module(0, columns - 2, pos, 4);
			module(0, columns - 1, pos, 5);
			module(1, columns - 1, pos, 6);
			module(2, columns - 1, pos, 7);
			module(3, columns - 1, pos, 8);
		}

		void corner4(int pos)
		{
			module(rows - 1, 0, pos, 1);
			module(rows - 1, columns - 1, pos, 2);
			module(0, columns - 3, pos, 3);
			module(0, columns - 2, pos, 4);
			module(0, columns - 1, pos, 5);
			module(1, columns - 3, pos, 6);
			module(1, columns - 2, pos, 7);
			module(1, columns - 1, pos, 8);
		}
	}
}
