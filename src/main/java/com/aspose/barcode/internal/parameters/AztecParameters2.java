/*
 * Holds Aztec symbol settings on top of the shared base settings. These are the encode and symbol
 * modes, a layer count and a maximum layer count, an error-correction percent and word count, a
 * size index, the text and a compact flag. Each accessor reads or writes only its own field and
 * checks nothing, so any range rule has to live in the code that reads this object. Numeric fields
 * start at zero, object fields at null and compact at false.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.AztecEncodeMode;
import com.aspose.barcode.generation.AztecSymbolMode;

public class AztecParameters2 extends BarcodeParameters2 {

	private AztecEncodeMode encodeMode;
	private int layers;
	private int maxLayers;
	private AztecSymbolMode symbolMode;
	private int ecPercent;
	private int ecWords;
	private int sizeIndex;
	private String text;
	private boolean compact;

	public AztecEncodeMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(AztecEncodeMode value) {
		encodeMode = value;
	}

	public int getLayers() {
		return layers;
	}

	public void setLayers(int value) {
		layers = value;
	}

	public int getMaxLayers() {
		return maxLayers;
	}

	public void setMaxLayers(int value) {
		maxLayers = value;
	}

	public AztecSymbolMode getSymbolMode() {
		return symbolMode;
	}

	public void setSymbolMode(AztecSymbolMode value) {
		symbolMode = value;
	}

	public int getEcPercent() {
		return ecPercent;
	}

	public void setEcPercent(int value) {
		ecPercent = value;
	}

	public int getEcWords() {
		return ecWords;
	}

	public void setEcWords(int value) {
		ecWords = value;
	}

	public int getSizeIndex() {
		return sizeIndex;
	}

	public void setSizeIndex(int value) {
		sizeIndex = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	public boolean isCompact() {
		return compact;
	}

	public void setCompact(boolean value) {
		compact = value;
	}
}
