package com.aspose.barcode.component;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixParameters;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.nio.charset.Charset;

/**
 * <p>DataMatrix specific settings bound to the generator view.</p>
 */
public class DataMatrixParametersUI
{
	
	/**
	 * Every setter here writes through to the view's parameters; the view is kept so that the
	 * layout-affecting setters can ask it to refresh with refreshAfterParameterChange().
	 */
	public final BarcodeGeneratorView parentPanel;
	/**
	 * Not a copy: this is the same object held by the generator parameters, so writes here change
	 * what the generator uses.
	 */
	public DataMatrixParameters dataMatrixParameters;

	/**
	 * Neither argument is checked for null; a null dataMatrix fails on the first getter or setter,
	 * and a null view fails only in setters that call refreshAfterParameterChange().
	 */
	public DataMatrixParametersUI(DataMatrixParameters dataMatrix, BarcodeGeneratorView parentPanel)
	{
		this.parentPanel = parentPanel;
		dataMatrixParameters = dataMatrix;
	}

	/**
	 * <p>Get DataMatrix error correction code level.</p>
	 * @return DataMatrixEccType Error correction code level.
	 */
	public DataMatrixEccType getDataMatrixEcc()
	{
		return dataMatrixParameters.getDataMatrixEcc();
	}

	/**
	 * <p>Set DataMatrix error correction code level.</p>
	 */
	public void setDataMatrixEcc(DataMatrixEccType value)
	{
		dataMatrixParameters.setDataMatrixEcc(value);
		// Calling refreshAfterParameterChange() after the write matters; reversing the order would refresh the view from the
		// old value.
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get DataMatrix encoding format.</p>
	 * @return DataMatrixEncodeMode Encoding format.
	 */
	public DataMatrixEncodeMode getDataMatrixEncodeMode()
	{
		return dataMatrixParameters.getDataMatrixEncodeMode();
	}

	/**
	 * <p>Set DataMatrix encoding format.</p>
	 */
	public void setDataMatrixEncodeMode(DataMatrixEncodeMode value)
	{
		dataMatrixParameters.setDataMatrixEncodeMode(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get number columns.</p>
	 * @return columns Number of columns.
	 */
	public int getColumns()
	{
		return dataMatrixParameters.getColumns();
	}

	/**
	 * <p>Set number columns.</p>
	 */
	public void setColumns(int value)
	{
		dataMatrixParameters.setColumns(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get numbers rows.</p>
	 * @return rows Number of rows.
	 */
	public int getRows()
	{
		return dataMatrixParameters.getRows();
	}

	/**
	 * <p>Set numbers rows.</p>
	 */
	public void setRows(int value)
	{
		dataMatrixParameters.setRows(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get DataMatrix version.</p>
	 * @return DataMatrixVersion DataMatrix version.
	 */
	public DataMatrixVersion getDataMatrixVersion()
	{
		return dataMatrixParameters.getDataMatrixVersion();
	}

	/**
	 * <p>Set DataMatrix version.</p>
	 */
	public void setDataMatrixVersion(DataMatrixVersion value)
	{
		// Unlike ECC, encode mode, rows, columns, aspect ratio and encoding, this setter does not
		// call refreshAfterParameterChange(), so the view is not refreshed until some other change triggers it.
		dataMatrixParameters.setDataMatrixVersion(value);
	}

	/**
	 * <p>Get enables barcode reader programming.</p>
	 * @return boolean Whether barcode reader programming is used.
	 */
	public boolean isReaderProgramming()
	{
		return dataMatrixParameters.isReaderProgramming();
	}

	/**
	 * <p>Set enables barcode reader programming.</p>
	 */
	public void setReaderProgramming(boolean value)
	{
		// No refreshAfterParameterChange() call here either; the new value shows only after a later refreshing change.
		dataMatrixParameters.setReaderProgramming(value);
	}

	/**
	 * <p>Get id of this Structured Barcode</p>
	 * @return StructuredAppendBarcodeId Id of this barcode.
	 */
	public int getStructuredAppendBarcodeId()
	{
		return dataMatrixParameters.getStructuredAppendBarcodeId();
	}

	/**
	 * <p>Set id of this Structured Barcode</p>
	 */
	public void setStructuredAppendBarcodeId(int value)
	{
		// Structured append id, count and file id are stored as given, with no range check or
		// cross-check between them here.
		dataMatrixParameters.setStructuredAppendBarcodeId(value);
	}

	/**
	 * <p>Get barcodes count in Structured Barcode</p>
	 * @return StructuredAppendBarcodesCount Barcodes count.
	 */
	public int getStructuredAppendBarcodesCount()
	{
		return dataMatrixParameters.getStructuredAppendBarcodesCount();
	}

	/**
	 * <p>Set barcodes count in Structured Barcode</p>
	 */
	public void setStructuredAppendBarcodesCount(int value)
	{
		dataMatrixParameters.setStructuredAppendBarcodesCount(value);
	}

	/**
	 * <p>Get file id of Structured Barcode parts</p>
	 * @return StructuredAppendFileId File id.
	 */
	public int getStructuredAppendFileId()
	{
		return dataMatrixParameters.getStructuredAppendFileId();
	}

	/**
	 * <p>Set file id of Structured Barcode parts</p>
	 */
	public void setStructuredAppendFileId(int value)
	{
		dataMatrixParameters.setStructuredAppendFileId(value);
	}

	/**
	 * <p>Get ECI encoding</p>
	 * @return Eci ECI encoding.
	 */
	public int getECIEncoding()
	{
		return dataMatrixParameters.getECIEncoding();
	}

	/**
	 * <p>Set ECI encoding</p>
	 */
	public void setECIEncoding(int value)
	{
		// Stored without refreshAfterParameterChange(), so the preview keeps the previous ECI setting until another
		// refreshing setter runs.
		dataMatrixParameters.setECIEncoding(value);
	}

	/**
	 * <p>Get Macro control characters</p>
	 * @return MacroCharacters Macro control characters.
	 */
	public MacroCharacter getMacroCharacters()
	{
		return dataMatrixParameters.getMacroCharacters();
	}

	/**
	 * <p>Set Macro control characters</p>
	 */
	public void setMacroCharacters(MacroCharacter value)
	{
		// Also written without refreshAfterParameterChange(); the macro character setting is not reflected until the next
		// refresh.
		dataMatrixParameters.setMacroCharacters(value);
	}

	/**
	 * <p>Get aspect ratio.</p>
	 * @return aspectRatio Aspect ratio.
	 */
	public float getAspectRatio()
	{
		return dataMatrixParameters.getAspectRatio();
	}

	/**
	 * <p>Set aspect ratio.</p>
	 */
	public void setAspectRatio(float value)
	{
		dataMatrixParameters.setAspectRatio(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 * @return codeTextEncoding Text encoding.
	 */
	public Charset getCodeTextEncoding()
	{
		return dataMatrixParameters.getCodeTextEncoding();
	}

	/**
	 * <p>Set encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 */
	public void setCodeTextEncoding(Charset value)
	{
		dataMatrixParameters.setCodeTextEncoding(value);
		parentPanel.refreshAfterParameterChange();
	}

    @Override
	public String toString()
	{
		// Placeholders {0} to {11} are matched by position to the array below, so adding a field
		// means extending both the text and the array in the same order.
		return StringUtil.format("Col: {0}; Row: {1}; Aspect Ratio: {2}; ECC type: {3}; Version: {4}; Encode mode: {5}; Macro characters: {6}; StructuredAppendBarcodeId {7}; StructuredAppendBarcodesCount {8}; StructuredAppendFileId {9}; ECIEncoding: {10}; Reader programming: {11}", 
		new Object[] {
		getColumns(),
		getRows(),
		getAspectRatio(),
		getDataMatrixEcc(),
		getDataMatrixVersion(),
		getDataMatrixEncodeMode(),
		getMacroCharacters(),
		getStructuredAppendBarcodeId(),
		getStructuredAppendBarcodesCount(),
		getStructuredAppendFileId(),
		getECIEncoding(),
		isReaderProgramming() });
	}
}
