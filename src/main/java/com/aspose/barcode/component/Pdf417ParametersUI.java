package com.aspose.barcode.component;

import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.Pdf417Parameters;

import java.nio.charset.Charset;

/**
 * <p>PDF417 specific settings bound to the generator view.</p>
 */
public class Pdf417ParametersUI
{
	/**
	 * Kept so that every setter in this class can ask the view to redraw with refreshAfterParameterChange().
	 */
	public final BarcodeGeneratorView parentPanel;
	/**
	 * Shared with the generator parameters, not copied, so edits made here are what the generator
	 * encodes.
	 */
	public Pdf417Parameters pdf417Parameters;

	/**
	 * No null checks: a null pdf417 fails on first access, and a null view fails on the first
	 * setter.
	 */
	public Pdf417ParametersUI(Pdf417Parameters pdf417, BarcodeGeneratorView parentPanel)
	{
		this.parentPanel = parentPanel;
		pdf417Parameters = pdf417;
	}

	/**
	 * <p>Get PDF417 compaction mode.</p>
	 * @return Pdf417CompactionMode Compaction method used to compress the data.
	 */
	public Pdf417CompactionMode getPdf417CompactionMode()
	{
		return pdf417Parameters.getPdf417CompactionMode();
	}

	/**
	 * <p>Set PDF417 compaction mode.</p>
	 */
	public void setPdf417CompactionMode(Pdf417CompactionMode value)
	{
		pdf417Parameters.setPdf417CompactionMode(value);
		// Each setter calls refreshAfterParameterChange() only after the write, so the redraw sees the new value.
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get PDF417 error correction level.</p>
	 * @return Pdf417ErrorLevel the level of error correction.
	 */
	public Pdf417ErrorLevel getPdf417ErrorLevel()
	{
		return pdf417Parameters.getPdf417ErrorLevel();
	}

	/**
	 * <p>Set PDF417 error correction level.</p>
	 */
	public void setPdf417ErrorLevel(Pdf417ErrorLevel value)
	{
		pdf417Parameters.setPdf417ErrorLevel(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get Truncated PDF417 barcode</p>
	 * @return boolean Whether the PDF417 barcode is truncated.
	 */
	public boolean getPdf417Truncate()
	{
		return pdf417Parameters.getPdf417Truncate();
	}

	/**
	 * <p>Set Truncated PDF417 barcode</p>
	 */
	public void setPdf417Truncate(boolean value)
	{
		pdf417Parameters.setPdf417Truncate(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get number columns.</p>
	 * @return columns Number of columns.
	 */
	public int getColumns()
	{
		return pdf417Parameters.getColumns();
	}

	/**
	 * <p>Set number columns.</p>
	 */
	public void setColumns(int value)
	{
		pdf417Parameters.setColumns(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get numbers rows.</p>
	 * @return rows Number of rows.
	 */
	public int getRows()
	{
		return pdf417Parameters.getRows();
	}

	/**
	 * <p>Set numbers rows.</p>
	 */
	public void setRows(int value)
	{
		pdf417Parameters.setRows(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get aspect ratio.</p>
	 * @return aspectRatio Aspect ratio.
	 */
	public float getAspectRatio()
	{
		return pdf417Parameters.getAspectRatio();
	}

	/**
	 * <p>Set aspect ratio.</p>
	 */
	public void setAspectRatio(float value)
	{
		pdf417Parameters.setAspectRatio(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get PDF417 MacroPdf417File Id</p>
	 * @return PDF417 macro file id.
	 */
	public int getPdf417MacroFileID()
	{
		return pdf417Parameters.getPdf417MacroFileID();
	}

	/**
	 * <p>Set PDF417 MacroPdf417File Id</p>
	 */
	public void setPdf417MacroFileID(int value)
	{
		pdf417Parameters.setPdf417MacroFileID(value);
		// The macro file id, segment id and segment count are not validated against each other
		// here; a segment id beyond the count is passed on as is.
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get PDF417 macro segment id.</p>
	 * @return PDF417 macro segment id.
	 */
	public int getPdf417MacroSegmentID()
	{
		return pdf417Parameters.getPdf417MacroSegmentID();
	}

	/**
	 * <p>Set PDF417 macro segment id.</p>
	 */
	public void setPdf417MacroSegmentID(int value)
	{
		pdf417Parameters.setPdf417MacroSegmentID(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get segments count.</p>
	 * @return PDF417 macro segments count.
	 */
	public int getPdf417MacroSegmentsCount()
	{
		return pdf417Parameters.getPdf417MacroSegmentsCount();
	}

	/**
	 * <p>Set segments count.</p>
	 */
	public void setPdf417MacroSegmentsCount(int value)
	{
		pdf417Parameters.setPdf417MacroSegmentsCount(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 * @return codeTextEncoding Text encoding.
	 */
	public Charset getCodeTextEncoding()
	{
		return pdf417Parameters.getCodeTextEncoding();
	}

	/**
	 * <p>Set encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 */
	public void setCodeTextEncoding(Charset value)
	{
		pdf417Parameters.setCodeTextEncoding(value);
		parentPanel.refreshAfterParameterChange();
	}

    @Override
	public String toString()
	{
		// Only columns, rows, aspect ratio, compaction mode and error level are shown, and the
		// last three carry no labels; truncation, macro fields and encoding do not appear.
		return "Col: " + (getColumns()) + "; Row: " + (getRows()) + "; " + (getAspectRatio()) + "; " + (getPdf417CompactionMode()) + "; " + (getPdf417ErrorLevel());
	}
}
