/*
 * Encodes GS1 data as a QR symbol. The input is parsed into AI elements and rewritten as "<FNC1>"
 * followed by AI+data runs separated by GS (0x1D) where needed, with backslashes doubled. It is
 * optionally byte-escaped and then passed to the inherited encoder, which is forced to extended
 * mode and error level H. The code text remains the caller's original input.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.parameters.QrParameters2;

import java.util.List;

public class Gs1QrEncoder extends ChecksumBarcodeEncoder {

	protected boolean byteEscape = false;

	/**
	 * Each GS and '%' is wrapped in a "\byte...\auto" switch, so "A%B" becomes "A\byte%\autoB".
	 */
	protected final String escapeSpecial(String data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c == (char) 0x1D) sb.append("\\byte\u001D\\auto");
			else if (c == '%') sb.append("\\byte%\\auto");
			else sb.append(c);
		}
		return sb.toString();
	}
	
	protected final String formatGs1Input(String text) {
		List<Gs1Element> list = Gs1Parser.parseElements(text, "Wrong format of GS1 QR input string");
		java.lang.StringBuilder result = new java.lang.StringBuilder();
		result.append("<FNC1>");
		for (int i=0; i<list.size(); i++) {
			Gs1Element elem = list.get(i);
			result.append(StringUtil.concatAll(new String[]{elem.getAi(), elem.getData()}));
			// A GS separator follows only elements that are terminated or variable length, and
			// never the last element, because fixed-length AIs are delimited by their length.
			if (elem.getDefinition().terminated || !elem.getDefinition().isFixedLength()) {
				if (i != list.size()-1)
					result.append((char) 0x1D);
			}
		}
		// Backslash doubling runs here, before escapeSpecial, so the escape sequences that method
		// adds keep their single backslashes.
		return result.toString().replace("\\", "\\\\");
	}

	public Gs1QrEncoder(QrParameters2 bp)
	{
		super(bp);
		qrEncodeMode = QREncodeMode.EXTENDED;
		qrErrorLevel = QRErrorLevel.LEVEL_H;
		// Byte escaping is switched on by the parameters' auto-version flag.
		byteEscape = bp.isAutoVersion();
	}

	@Override
	public String encode(String text)
	{
		String input = formatGs1Input(text);
		if (byteEscape) input = escapeSpecial(input);
		String bitmap = super.encode(input);
		setCodeText(text);
		return bitmap;

	}
}
