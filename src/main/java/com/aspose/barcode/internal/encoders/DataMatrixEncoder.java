/*
 * Turns text into a Data Matrix bit string, picking the encoder from the ECC type. The constructor
 * copies every setting from the parameters into fields. encode then either configures a fresh
 * Ecc200Encoder from those fields or hands text, ECC type, mode and version to
 * LegacyDataMatrixEncoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datamatrix.Ecc200Encoder;
import com.aspose.barcode.internal.legacydatamatrix.LegacyDataMatrixEncoder;
import com.aspose.barcode.internal.parameters.DataMatrixParameters2;

public class DataMatrixEncoder extends BarcodeEncoder
{
	private final int width;
	private final int height;
	private DataMatrixVersion version;
	protected DataMatrixEncodeMode encodeMode;
	private String prefixData = StringUtil.EMPTY;
	protected DataMatrixEccType eccType;
	protected MacroCharacter macroCharacter;
	private int rowHint = 0;
	private int columnHint = 0;
	private int mirrorMode = 0;
	private int segmentCount;
	private boolean fixedSize;
	protected boolean enablePadding = true;
	private final static char SPECIAL_CHAR = '\u00e8';


	protected String getPrefixData()
	{
		return prefixData;
	}


	protected void setPrefixData(String value)
	{
		prefixData = value;
	}


	public DataMatrixEncoder(DataMatrixParameters2 bp)
	{
		super(bp);
		eccType = bp.getEccType();
		encodeMode = bp.getEncodeMode();
		macroCharacter = bp.getMacroCharacter();
		version = bp.getVersion();

		// Each value is stored under the field shown and later passed unchanged to the
		// Ecc200Encoder setter of the same field name.
		rowHint = bp.getMinColumns();
		columnHint = bp.getMinRows();
		mirrorMode = bp.getMaxColumns();
		segmentCount = bp.getMaxRows();
		fixedSize = bp.isAutoSize();
		width = bp.getRows();
		height = bp.getColumns();
	}


	@Override
	public String encode(String text)
	{
		// When prefixData is non-empty it becomes the displayed text, while the bits are still
		// built from text.
		setCodeText(prefixData.length() > 0 ? prefixData : text);
		
		// Only ECC_AUTO and ECC_200 use the configurable encoder. Every other ECC type goes to the
		// legacy path, which receives none of the size, hint, mirror, segment or padding settings.
		if (eccType == DataMatrixEccType.ECC_AUTO || eccType == DataMatrixEccType.ECC_200)
			return encodeDataMatrix(text);

		return new LegacyDataMatrixEncoder().encode(text, eccType, encodeMode, version);
	}


	/**
	 * A new Ecc200Encoder is built on each call, so no state carries over between encodes.
	 */
	private String encodeDataMatrix(String text)
	{
		Ecc200Encoder enc = new Ecc200Encoder();
		enc.setWidth(this.width);
		enc.setHeight(this.height);
		enc.setEncodeMode(this.encodeMode);
		enc.macroCharacter = this.macroCharacter;
		enc.setVersion(this.version);
		enc.setRowHint(this.rowHint);
		enc.setColumnHint(this.columnHint);
		enc.setMirrorMode(this.mirrorMode);
		enc.setSegmentCount(this.segmentCount);
		enc.setFixedSize(this.fixedSize);
		enc.enablePadding = this.enablePadding;
		return enc.encode(text).toString();
	}

}
