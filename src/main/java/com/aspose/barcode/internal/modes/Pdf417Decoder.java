/*
 * Turns PDF417 codewords into decoded text and macro metadata with a state machine.
 * decodeCodewords picks a handler for the current Mode and lets it consume codewords through
 * shared index and count cells. It then takes the returned Mode as the next state, until End or
 * until the count runs out. Handlers use readModeCodeword to tell mode codewords from data, and
 * applyField to commit finished text to state.text or a macro field. DecodeState carries buffers,
 * the charset stack and flags between handlers.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.detection5.TiffTagInfo;
import com.aspose.barcode.internal.modes.DecodeState.MacroField;
import com.aspose.barcode.internal.gs12.BinaryStringEncoder;
import com.aspose.barcode.internal.gs12.Gs1Decoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.datetime.DateTime;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

/**
 * PDF417 decoder.
 */
public class Pdf417Decoder
{
	// Latch to Byte Compaction mode
	static final int LATCH_BYTE = 901;
	/**
	 * 924 latches to byte mode like 901; ByteLatchHandler checks which of the two preceded its
	 * data to decide how a last group of five is emitted.
	 */
	static final int LATCH_BYTE_ALT = 924;

	// Shift to Byte Compaction mode
	static final int SHIFT_BYTE = 913;

	// Latch to Numbers mode
	static final int LATCH_NUMERIC = 902;

	// Latch to Text Compaction mode
	static final int LATCH_TEXT = 900;

	// ECI index assignment
	static final int ECI_USER = 925;
	static final int ECI_GENERAL = 926;
	static final int ECI_CHARSET = 927;

	// Separate different macro fields
	static final int MACRO_SEPARATOR = 923;

	// End and start of macro sequence
	static final int MACRO_START = 928;
	static final int MACRO_TERMINATOR = 922;

	// Flags
	private static final int READER_INIT = 921;
	/**
	 * These three are recorded as flags by decodeCodewords, and decoding then continues in text
	 * mode.
	 */
	private static final int GS1_COMPOSITE = 920;
	private static final int LINKED = 918;

	/**
	 * Marker chars that TextLatchHandler acts on as charset switches or shifts; they are never
	 * appended as text.
	 */
	static final char SWITCH_TO_LOWER_ALPHA = (char)0xfff0;
	static final char SWITCH_TO_MIXED = (char)0xfff1;
	static final char SHIFT_TO_PUNCTUATION = (char)0xfff2;
	static final char SHIFT_TO_UPPER_ALPHA = (char)0xfff3;
	static final char SWITCH_TO_UPPER_ALPHA = (char)0xfff4;
	static final char SWITCH_TO_PUNCTUATION = (char)0xfff5;
	
	/**
	 * One row per CharSetIndex value, in that order; each row has 30 entries, so value / 30 and
	 * value % 30 of any codeword up to 899 index it directly.
	 */
	static char[][] charsetTables = 
	{
		new char[]
		{  'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
		'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', ' ', SHIFT_TO_UPPER_ALPHA,SWITCH_TO_MIXED, SHIFT_TO_PUNCTUATION },
		new char[]
		{  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '&', '\r', '\t', ',', ':', '#',
		'-', '.', '$', '/', '+', '%', '*', '=', '^', SWITCH_TO_PUNCTUATION, ' ',SWITCH_TO_LOWER_ALPHA, SWITCH_TO_UPPER_ALPHA, SHIFT_TO_PUNCTUATION },
		new char[]
		{  ';','<', '>','@', '[','\\',']', '_','`', '~','!', '\r', '\t',',',':', '\n',
			'-','.','$','/','"','|','*',  '(', ')', '?','{','}','\'',SWITCH_TO_UPPER_ALPHA },
		new char[]
		{   'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 
		'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', ' ', SWITCH_TO_LOWER_ALPHA, SWITCH_TO_MIXED, SHIFT_TO_PUNCTUATION } 
	};
	private final HandlerRegistry handlerRegistry = new HandlerRegistry();

	/**
	 * Decodes the specified codewords into human-readable text.
	 *
	 * @param codewords Array of PDF417 codewords.
	 * The first position value(codewords[0]) submits the size of the array.
	 */
	public TiffTagInfo decode(List<Integer> codewords)
	{
		// val[0] is passed as the count, but StartModeHandler reloads index and count from val on
		// the first step.
		int[] val = Arrays.stream(codewords.toArray(new Integer[0])).mapToInt(Integer::intValue).toArray();
		return decodeCodewords(val, 0, val[0]);
	}

	protected TiffTagInfo decodeCodewords(int[] val, int index, int nc)
	{
		DecodeState state = new DecodeState();

		while(nc >= 0 && state.mode != Mode.End)
        {
            // Flags are set here because FlagModeHandler only switches to text mode.
            switch(state.mode)
            {
                case ReaderInitialisation:
                    state.readerInitialised = true;
                    break;
                case Linked:
                    state.linked = true;
                    break;
                case GS1Composite:
                    state.gs1Composite = true;
                    break;
            }
	        StateHandler handler = handlerRegistry.handlerFor(state.mode);
            if (handler != null)
				{
					// Handlers move the cursor through one-element arrays; copying back lets the
					// next handler resume where this one stopped.
					int[] idx = { index };
					int[] newNC = { nc };

					// Call the handler with references (real mutation happens through idx/newNC)
					state.mode = handler.handle(val, idx, newNC, state, state.mode);

					// Update local references
					index = idx[0];
					nc = newNC[0];
				}
        }

        // The last field is committed only when the loop reached End.
        if(state.mode == Mode.End)
            applyField(state);

        TiffTagInfo decodeInfo = new TiffTagInfo();
        decodeInfo.label = state.text == null ? "" : state.text;
        // GS1 composite text is turned into bits and decoded again as GS1 data.
        if(state.gs1Composite){
            decodeInfo.label = Gs1Decoder.decode(BinaryStringEncoder.stringToBits(decodeInfo.label));
        }
        // Segment index from the control block goes in index, macro id in description and the
        // terminator flag in readOnly.
        decodeInfo.index = state.segmentIndex;
        decodeInfo.description = state.macroId;
        decodeInfo.readOnly = state.terminated;
        if(state.macroInfo != null){
            decodeInfo.position = state.macroInfo.getSegmentIndex();
            decodeInfo.text = state.macroInfo.getFileId();
            decodeInfo.type = DateTime.fromLocalDateTime(state.macroInfo.getTimestamp());
            decodeInfo.prefix = state.macroInfo.getSender();
            decodeInfo.suffix = state.macroInfo.getAddressee();
            decodeInfo.minValue = state.macroInfo.getFileSize();
            decodeInfo.maxValue = state.macroInfo.getChecksum();
        }
        decodeInfo.required = state.readerInitialised;
        decodeInfo.modified = state.linked;
        decodeInfo.selected = state.gs1Composite;

		return decodeInfo;
	}

	/**
	 * Flushes charBuffer into fieldBuffer with ECI conversion, then stores it by fieldCode. NONE
	 * replaces state.text, so the first MacroStart call commits the data text that precedes the
	 * macro block. Macro codes fill state.macroInfo, which MacroSeparatorHandler creates before
	 * setting them.
	 */
	static void applyField(DecodeState state)
    {
        EciHandler.flushBuffer(state);

        switch(state.fieldCode)
        {
            case MacroField.NONE:
                state.text = state.fieldBuffer.toString();
                break;
            case MacroField.FILE_NAME:
                state.macroInfo.setFileId(state.fieldBuffer.toString());
                break;
            case MacroField.SEGMENTS_COUNT:
                state.macroInfo.setSegmentIndex(Int32Utils.parse(state.fieldBuffer.toString()));
                break;
            case MacroField.TIME_STAMP:
                // The digits count seconds after the fixed start time built here; "60" gives one
                // minute past it.
                state.macroInfo.setTimestamp(LocalDateTime.of(1970, 1, 1, 0, 0).plusSeconds(Long.parseLong(state.fieldBuffer.toString())));
                break;
            case MacroField.SENDER:
                state.macroInfo.setSender(state.fieldBuffer.toString());
                break;
            case MacroField.ADDRESSEE:
                state.macroInfo.setAddressee(state.fieldBuffer.toString());
                break;
            case MacroField.FILE_SIZE:
                state.macroInfo.setFileSize(Int32Utils.parse(state.fieldBuffer.toString()));
                break;
            case MacroField.CHECKSUM:
                state.macroInfo.setChecksum(Int32Utils.parse(state.fieldBuffer.toString()));
                break;
        }

        state.fieldBuffer = new StringBuilder();
    }

	/**
	 * Returns true when the codeword at index[0] changes mode or input is exhausted, with the new
	 * mode in mode[0]. For a data codeword (0 to 899) it returns false, leaving index unchanged
	 * and mode[0] equal to state.mode. During a handler call state.mode is still that handler's
	 * mode, so previousMode records where EciHandler returns.
	 */
	static boolean readModeCodeword(int[] val, int[] index, int[] nc, DecodeState state, Mode[] mode)
	{
		boolean res = true;
		Mode tempMode = state.mode;

		// Exhausted input still advances, pushing nc below zero so decodeCodewords stops.
		if(index[0] >= val.length || nc[0] < 1)
		{
			mode[0] = Mode.End;
			index[0]++;
			nc[0]--;
			return true;
		}

		switch(val[index[0]])
		{
			case Pdf417Decoder.LATCH_TEXT:
			{
				index[0]++;
				nc[0]--;
				// A latch drops the text charset saved for resumption; shifts and ECI codewords
				// keep it.
				state.shiftStack = null;
				tempMode = Mode.TextLatchMode;
				break;
			}
			case Pdf417Decoder.LATCH_BYTE:
			case Pdf417Decoder.LATCH_BYTE_ALT:
			{
				index[0]++;
				nc[0]--;
				state.shiftStack = null;
				tempMode = Mode.ByteLatchMode;
				break;
			}
			case Pdf417Decoder.LATCH_NUMERIC:
			{
				index[0]++;
				nc[0]--;
				state.shiftStack = null;
				tempMode = Mode.NumericLatchMode;
				break;
			}
			case Pdf417Decoder.SHIFT_BYTE:
			{
				index[0]++;
				nc[0]--;
				tempMode = Mode.ByteShiftMode;
				break;
			}
			case Pdf417Decoder.ECI_CHARSET:
			case Pdf417Decoder.ECI_GENERAL:
			// Left unconsumed so EciHandler.parseEci reads them with their value codewords.
			case Pdf417Decoder.ECI_USER:
			{
				tempMode = Mode.ECILatchMode;
				break;
			}
            case Pdf417Decoder.READER_INIT:
            {
                index[0]++;
                nc[0]--;
                tempMode = Mode.ReaderInitialisation;
                break;
            }
            case Pdf417Decoder.LINKED:
            {
                index[0]++;
                nc[0]--;
                tempMode = Mode.Linked;
                break;
            }
            case Pdf417Decoder.GS1_COMPOSITE:
            {
                index[0]++;
                nc[0]--;
                tempMode = Mode.GS1Composite;
                break;
            }
			case Pdf417Decoder.MACRO_START:
			{
				index[0]++;
				nc[0]--;
				tempMode = Mode.MacroStart;
				break;
			}
			case Pdf417Decoder.MACRO_SEPARATOR:
			{
				index[0]++;
				nc[0]--;
				tempMode = Mode.MacroSeparator;
				break;
			}
			case Pdf417Decoder.MACRO_TERMINATOR:
			{
				tempMode = Mode.MacroTerminator;
				index[0]++;
				nc[0]--;
				break;
			}
			default:
			{
				// Other codewords above 899 are skipped and reported as the current mode, so the
				// handler returns and decodeCodewords calls it again.
				if(val[index[0]] > 899)
				{
					index[0]++;
					nc[0]--;
				}
				else
				{
					res = false;
				}
				break;
			}
		}
		if(res)
			state.previousMode = state.mode;

		mode[0] = tempMode;

		return res;
	}

	/**
	 * Every Mode constant has an entry; the flag modes each get a FlagModeHandler and
	 * ByteShiftMode goes to TextModeHandler.
	 */
	private static class HandlerRegistry
	{
		private final ByteKeyMap<Mode, StateHandler> handlers = new ByteKeyMap<>();

		public HandlerRegistry()
		{
			handlers.add(Mode.End, new EndModeHandler());
			handlers.add(Mode.Start, new StartModeHandler());
			handlers.add(Mode.TextLatchMode, new TextLatchHandler());
			handlers.add(Mode.ByteLatchMode, new ByteLatchHandler());
			handlers.add(Mode.ByteShiftMode, new TextModeHandler());
			handlers.add(Mode.NumericLatchMode, new NumericLatchHandler());
			handlers.add(Mode.MacroSeparator, new MacroSeparatorHandler());
			handlers.add(Mode.MacroStart, new MacroStartHandler());
			handlers.add(Mode.MacroTerminator, new MacroTerminatorHandler());
            handlers.add(Mode.ReaderInitialisation, new FlagModeHandler());
            handlers.add(Mode.Linked, new FlagModeHandler());
            handlers.add(Mode.GS1Composite, new FlagModeHandler());
			handlers.add(Mode.ECILatchMode, new EciHandler());
		}

		public StateHandler handlerFor(Mode mode)
		{
			if(handlers.containsKey(mode))
				return handlers.get(mode);

			return null;
		}
	}
}
