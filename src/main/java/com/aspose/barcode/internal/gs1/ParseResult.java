/*
 * Holds an encoded data string and a display text, both filled by Gs1Parser.toDisplayResult.
 */
package com.aspose.barcode.internal.gs1;

public class ParseResult {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
