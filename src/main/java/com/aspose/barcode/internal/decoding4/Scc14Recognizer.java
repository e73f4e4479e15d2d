/*
 * Decodes SCC-14 by taking symbols from extractSymbols and expanding them into GS1 element text
 * with no separator characters. The symbol is accepted only when that text, with parentheses
 * removed, has sixteen characters, starts with 01, and the reader includes SCC-14.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.gs1.ElementDecoder;

class Scc14Recognizer extends GtinBase {
	@Override
	public BarcodeDecoder newInstance() {
		return new Scc14Recognizer();
	}

	@Override
	public DecodeContext decode(Integer[] results, BaseDecodeType reader, ScanSettings options) {
		DecodeContext symbol = new DecodeContext(DecodeType.SCC_14, results);

		ParseResult match = this.extractSymbols(results, options);
		if (null == match)
		{
			return null;
		}
		symbol.rawText = match.checksum;
		symbol.length = match.index;
		Pair<String, Boolean> decoded = ElementDecoder.decodeWithSeparators(match.data, new char[] {});
		if (! decoded.second) {
			return null;
		}

		final String prefix = decoded.first;
		// For example, "(01)12345678901231" strips to "0112345678901231", which passes. The
		// returned text is built from the form that still has its parentheses.
		final String stripped = StringUtil.replace(StringUtil.replace(prefix, "(", ""), ")", "");
		if (stripped.length() == 16  && StringUtil.startsWith(stripped, "01") && reader.containsAny(DecodeType.SCC_14))
		{
			symbol.text = replaceFncChars(true, prefix);
		}
		else {
			return null;
		}
		return symbol;
	}

}
