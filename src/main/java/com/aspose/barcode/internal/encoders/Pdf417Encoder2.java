/*
 * Builds a MicroPDF417 symbol as text rows of '0'/'1' modules. encode validates the flag
 * combination, turns text into codewords (compaction for plain data, helper routines for macro or
 * Code 128 emulation), and lays them out. layoutCodewords then picks the smallest capacity entry
 * that fits, inserts padding, reserves and computes Reed-Solomon codewords. encodeRows draws each
 * row with row-address patterns from the RSS-14 tables around 17-module codeword characters.
 * compactionMode is updated by each plain-data encode, so later calls start from the last mode
 * used.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.galois.GaloisField;
import com.aspose.barcode.internal.datamatrix.layout.CodewordCapacity;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.layout.BarPattern;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.aspose.barcode.internal.pdf417.Pdf417Encoder;
import com.aspose.barcode.internal.pdf417.Pdf417ValueEncoder;
import com.aspose.barcode.internal.pdf417.Pdf417EncodingHelper;
import com.aspose.barcode.internal.pdf417.SymbolTables;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class Pdf417Encoder2 extends Pdf417EncoderBase
{
	/**
	 * Upper bound on the column count accepted by isValid.
	 */
	protected static final int MAX_CODEWORDS = 99998;

	protected final MacroCharacter macroCharacter;
	protected final boolean code128Emulation;


	public Pdf417Encoder2(Pdf417Parameters2 bp)
	{
		super(bp);
		this.macroCharacter = bp.getMacroCharacter();
		this.code128Emulation = bp.isTruncated();
	}


	@Override
	protected boolean isValid()
	{
		// The macro options must be present, with non-negative module width and a column count
		// from 0 to MAX_CODEWORDS.
		return macroOptions != null && macroOptions.getModuleWidth() >= 0 && macroOptions.getColumns() >= 0
				&& macroOptions.getColumns() <= MAX_CODEWORDS;
	}


	@Override
	public String encode(String text)
	{
		setCodeText(text);
		// Flags are validated before any text is converted, so a conflicting combination fails
		// without partial work.
		validateFlags();

		text = applyEncoding(text, encoding);
		ObjectList codewords;
		// Plain data goes through compaction; macro or Code 128 emulation mode uses the prebuilt
		// codeword sequences instead.
		if (MacroCharacter.NONE == macroCharacter && !code128Emulation)
			codewords = toDataWords(text);
		else
			codewords = toCodewords(text);
		// The control block is passed as extra codewords that are placed after the padding and
		// before the error correction.
		return encodeSymbol(codewords, getControlBlock(), columnsHint, rowsHint);
	}


	/**
	 * Converts input text to encoded codewords.
	 *
	 * @param text Input text.
	 */
	public ObjectList toCodewords(String text)
	{
		ObjectList pdf417Codewords = new ObjectList();
		// Macro mode takes priority; with neither mode set the returned list is empty.
		if (MacroCharacter.NONE != macroCharacter)
			Pdf417EncodingHelper.appendMacro(pdf417Codewords, text, macroCharacter);
		else if (code128Emulation)
			Pdf417EncodingHelper.appendCode128Emulation(pdf417Codewords, text);
		return pdf417Codewords;
	}


	protected void validateFlags()
	{
		// Together the two checks let macro mode and Code 128 emulation exclude each other, and
		// each also forbids reader initialization and linking.
		if (MacroCharacter.NONE != macroCharacter
				&& (code128Emulation || readerInitialization || linked))
			throw new BarCodeException(
					"Enabled MacroCharacters mode does not allow to use other flags like IsReaderInitialization, IsLinked, IsCode128Emulation");
		if (code128Emulation
				&& (MacroCharacter.NONE != macroCharacter || readerInitialization || linked))
			throw new BarCodeException(
					"Enabled IsCode128Emulation mode does not allow to use other flags like IsReaderInitialization, IsLinked, MacroCharacters");
	}


	/**
	 * A hint of 0 means no constraint on columns or rows.
	 */
	public static String encodeSymbolDefault(ObjectList codewords, ObjectList errorCWs)
	{
		return encodeSymbol(codewords, errorCWs, 0, 0);
	}


	public static String encodeSymbolWithColumns(ObjectList codewords, ObjectList errorCWs, int segHint)
	{
		return encodeSymbol(codewords, errorCWs, segHint, 0);
	}


	public static String encodeSymbol(ObjectList dataWords, ObjectList errorCWs, int segHint, int rowsHint)
	{
		Pair<Integer[], CodewordCapacity> pair = layoutCodewords(dataWords, errorCWs, segHint, rowsHint);
		return encodeRows(pair.first, pair.second.getColumns(),
						  pair.second.getRows());
	}


	/**
	 * valueIndex walks pairs across all rows, consuming columns codewords per row. layoutCodewords
	 * builds exactly rows*columns entries, so the walk ends at the last entry. Each row starts
	 * with a left address pattern from the even sequences. The cluster comes from its value as
	 * (value-1)%3, so value 5 selects cluster 1. With 3 or 4 columns, a centre address pattern
	 * from the odd sequences sits after the first columns-2 characters. A right address pattern
	 * follows, then a closing '1' and '\n'.
	 */
	private static String encodeRows(Integer[] pairs, int columns, int rows)
	{
		SymbolSize symbolSize = SymbolTables.microSymbolSize(columns, rows);
		int[] firstRegionIndices = symbolSize.getFirstRegionIndices();
		int[] secondRegionIndices = symbolSize.getSecondRegionIndices();
		int[] thirdRegionIndices = symbolSize.getThirdRegionIndices();
		int valueIndex = 0;
		String barcodeInBinaryFormat = "";
		for (int r = 0; r < rows; r++)
		{
			BarPattern leftStart = Rss14Tables.getEvenSequences()
					.getItem(firstRegionIndices[r] % 52);
			String binaryString = toBinaryString(leftStart.getWidths());
			// row begins with all previously built rows, so reassigning barcodeInBinaryFormat at
			// the end adds one line per iteration.
			String row = StringUtil.concatAll(new String[]{barcodeInBinaryFormat,
					binaryString});

			int clusterNumber = (leftStart.getValue() - 1) % 3;
			int[] pattern = SymbolTables.CLUSTERS[clusterNumber];
			if (columns == 1 || columns == 2)
			{
				for (int i = 0; i < columns; i++)
				{
					row = StringUtil.concatAll(new String[]{row, SymbolTables.toBits(
							pattern[pairs[valueIndex++]], 17)});
				}
			}

			if (columns == 3 || columns == 4)
			{
				String barsForLeftEdgeOfRightSymbolChar = toBinaryString(Rss14Tables.getOddSequences()
						.getItem(thirdRegionIndices[r] % 52).getWidths());

				for (int i = 0; i < columns - 2; i++)
				{
					row = StringUtil.concatAll(new String[]{row, SymbolTables.toBits(
							pattern[pairs[valueIndex++]], 17)});
				}
				row = StringUtil.concat(row, barsForLeftEdgeOfRightSymbolChar);
				for (int i = columns - 2; i < columns; i++)
				{
					row = StringUtil.concatAll(new String[]{row, SymbolTables.toBits(
							pattern[pairs[valueIndex++]], 17)});
				}
			}
			String barsForRightEdgeOfRightSymbolChar = toBinaryString(Rss14Tables.getEvenSequences()
					.getItem(secondRegionIndices[r] % 52).getWidths());

			row = StringUtil.concatAll(new String[]{row, barsForRightEdgeOfRightSymbolChar});

			barcodeInBinaryFormat = StringUtil.concat(new Object[]{row, BitUtil.charToString('1'),
					BitUtil.charToString('\n')});
		}
		return barcodeInBinaryFormat;
	}


	/**
	 * A null errorCWs is treated as empty. Slots are filled as data, padding, the extra codewords,
	 * then one zero per error codeword; the encoder call then computes the error codewords into
	 * those trailing slots. For example, a size offering 24 slots with 8 error codewords and 12
	 * data words gets 4 padding words.
	 */
	public static Pair<Integer[], CodewordCapacity> layoutCodewords(ObjectList dataWords, ObjectList errorCWs, int segHint, int rowsHint)
	{
		if (null == errorCWs)
			errorCWs = new ObjectList();

		CodewordCapacity symbolSize = findSymbolSize(dataWords.size() + errorCWs.size(), segHint, rowsHint);
		int codewordsCount = symbolSize.getRows() * symbolSize.getColumns();
		int requiredSize = dataWords.size() + errorCWs.size() + symbolSize.getErrorCodewords();
		int freeSpaceSize = codewordsCount - requiredSize;
		// A negative free space means the capacity chosen by data count still cannot hold the
		// error codewords, so this throws with the actual and required sizes.
		if (freeSpaceSize < 0)
		{
			throw new InvalidCodeException(StringUtil.concatAll(new String[]{"BarCode cannot be fit. Actual Size:", Int32Utils.formatInt(codewordsCount), ", Required Size:",
					Int32Utils.formatInt(requiredSize), ", Rows:", Int32Utils.formatInt(symbolSize.getRows()), ", Columns:", Int32Utils.formatInt(symbolSize.getColumns())}));
		}
		ObjectList paddingWords = createPadding(freeSpaceSize);

		ObjectList<Integer> wordList = new ObjectList<Integer>();
		wordList.addRange(dataWords);
		wordList.addRange(paddingWords);
		wordList.addRange(errorCWs);
		for (int k = 0; k < symbolSize.getErrorCodewords(); k++)
			wordList.addItem(0);

		java.lang.Integer[] dataCWs = wordList.toArray(new Integer[0]);
		ReedSolomonEncoder rsEncoder = new ReedSolomonEncoder(GaloisField.getPdf417Field());
		rsEncoder.encode(dataCWs, symbolSize.getErrorCodewords());
		return new Pair<Integer[], CodewordCapacity>(dataCWs, symbolSize);
	}


	/**
	 * Compaction starts from the current compactionMode and stores the mode the encoder finished
	 * in. A leading value of 900 or more is already a mode codeword and is kept as is. The linked
	 * marker is added before reader initialization.
	 */
	@Override
	public ObjectList toDataWords(String text)
	{
		Pdf417Encoder encoder = new Pdf417Encoder(text, compactionMode);
		ObjectList<Integer> dataWords = new ObjectList<Integer>(encoder.encode());
		compactionMode = encoder.getMode();

		// First character must be code word for text mode.
		if (dataWords.get(0) < 900)
			dataWords.insertItem(0, 900);

		if (linked)
			addLinkedMarker(dataWords);
		if (readerInitialization)
			addReaderInitialization(dataWords);
		return dataWords;
	}


	/**
	 * Among table entries matching the non-zero hints, the one whose data capacity exceeds the
	 * need by the least wins. Needing 10 with capacities 8, 11 and 14 picks 11. On equal surplus
	 * the earlier entry wins because the comparison is strict. If nothing fits, this throws "Very
	 * large data".
	 */
	private static CodewordCapacity findSymbolSize(int dataWordsCount, int segHint, int rowsHint)
	{
		checkSymbolSize(segHint, rowsHint);

		int minDelta = Integer.MAX_VALUE;
		CodewordCapacity result = null;
		for (int i = 0; i < SymbolTables.capacities().size(); i++)
		{
			if ((segHint == 0 || SymbolTables.capacities().getItem(i).getColumns() == segHint) &&
					(rowsHint == 0 || SymbolTables.capacities().getItem(i).getRows() == rowsHint))
			{
				int delta = SymbolTables.capacities().getItem(i).getDataCodewords() - dataWordsCount;
				if (delta >= 0 && delta < minDelta)
				{
					minDelta = delta;
					result = SymbolTables.capacities().getItem(i);
				}
			}
		}
		if (result == null)
			throw new BarCodeException("Very large data");
		return result;
	}


	/**
	 * With no hints anything is allowed. A single hint needs some table entry with that column or
	 * row count. Two hints need one entry with both values.
	 */
	private static void checkSymbolSize(int segHint, int rowsHint)
	{
		final String message = "Incorrect MicroPDF417 symbol size. Allowed columns and rows pairs are: \n1x11, 1x14, 1x17, 1x20, 1x24, 1x28,\n2x8, 2x11, 2x14, 2x17, 2x20, 2x23, 2x26,\n3x6, 3x8, 3x10, 3x12, 3x15, 3x20, 3x26, 3x32, 3x38, 3x44,\n4x4, 4x6, 4x8, 4x10, 4x12, 4x15, 4x20, 4x26, 4x32, 4x38, 4x44";
		boolean hasSegHint = segHint != 0;
		boolean hasRowsHint = rowsHint != 0;
		boolean correctValues = false;
		if (!hasSegHint && !hasRowsHint)
			correctValues = true;
		else
		{
			Iterator<CodewordCapacity> iterator = SymbolTables.capacities().getEnumerator();
			while (iterator.hasNext())
			{
				CodewordCapacity c = iterator.next();
				if (!hasSegHint && rowsHint == c.getRows() ||
						segHint == c.getColumns() && !hasRowsHint ||
						segHint == c.getColumns() && rowsHint == c.getRows())
				{
					correctValues = true;
					break;
				}
			}
		}
		if (!correctValues)
			throw new BarCodeException(message);
	}


	/**
	 * Widths alternate bar and space starting with a bar, so {2,1,3} becomes "110111".
	 */
	private static String toBinaryString(int[] a)
	{
		String result = "";
		for (int i = 0; i < a.length; i++)
		{
			if (i % 2 == 0)
			{
				for (int k = 0; k < a[i]; k++)
				{
					result = StringUtil.concat(result, "1");
				}
			}
			else
			{
				for (int k = 0; k < a[i]; k++)
				{
					result = StringUtil.concat(result, "0");
				}
			}
		}
		return result;
	}


	protected static void prependMacro(ObjectList dataWords, MacroCharacter macro)
	{
		if (MacroCharacter.NONE != macro)
		{
			// MACRO_05 inserts 916 and MACRO_06 inserts 917 at the front. Other macro values leave
			// the list unchanged.
			if (MacroCharacter.MACRO_05 == macro)
				dataWords.insertItem(0, 916);
			if (MacroCharacter.MACRO_06 == macro)
				dataWords.insertItem(0, 917);
		}
	}


	protected static void prependValue(ObjectList dataWords, int value)
	{
		// Values 900 to 1799 become a single codeword, value % 900 (1000 gives 100). Any other
		// value is expanded by Pdf417ValueEncoder and inserted as a block at the front.
		if (value >= 900 && value <= 1799)
			dataWords.insertItem(0, value % 900);
		else
			dataWords.insertRange(0, SystemArray.toGenericList(SystemArray.wrap((Object) Pdf417ValueEncoder.toCodewords(value))));
	}
}
