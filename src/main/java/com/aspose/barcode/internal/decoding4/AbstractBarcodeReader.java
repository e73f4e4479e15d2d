/*
 * Base for readers built on DataBarCommon: each subclass supplies a ScanCollector through
 * getTable, and the class carries public numeric tuning fields whose defaults apply to every new
 * instance, whichever constructor runs.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.decoding3.ScanCollector;

abstract class AbstractBarcodeReader extends DataBarCommon
{
	/**
	 * Starts null and nothing in this class assigns it, so a subclass must fill it before anything
	 * reads it.
	 */
	protected ScanCollector table = null;

	protected AbstractBarcodeReader(ScanSettings settings)
	{
		super(settings);
		if (settings == null)
			return;
	}

	public abstract ScanCollector getTable();

	protected AbstractBarcodeReader()
	{
	}

	public int narrowCount = 4;
	public int wideCount = 4;

	public float narrowMin = 0.6f;
	public float wideMin = 3.7f;

	public float narrowMax = 0.6f;
	public float wideMax = 2f;

	public float narrowSpace = 0.25f;
	public float wideSpace = 1.2f;

	public float narrowSpaceMin = 0.25f;
	public float wideSpaceMax = 1.2f;

	public float heightMin = 4f;
	public float heightMax = 1.8f;

	public float ratioMin = 2.5f;
	public float ratioLimit = 0.35f;

	public float scaleLimit = 6.1f;

	public float scanRatio = 0.8f;
}
