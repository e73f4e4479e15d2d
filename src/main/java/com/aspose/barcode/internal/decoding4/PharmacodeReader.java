/*
 * Configures a Pharmacode bar reader. The public constructor derives width and height limits from
 * nominal bar widths, widened or narrowed by deviations that depend on barcode quality. A private
 * constructor builds one shared default instance, whose table every reader returns from getTable.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

/**
 * The Class PharmacodeReader.
 */
class PharmacodeReader extends AbstractBarcodeReader {
	
	/** The narrow bar width. */
	private static final float NARROW_WIDTH = 1;
	
	/** The wide bar width. */
	private static final float WIDE_WIDTH = 3;
	
	/** The medium width. */
	private static final float MEDIUM_WIDTH = 2;
	
	/** The element count. */
	public int elementCount;
	
	/** The start offset. */
	public int startOffset;
	
	/** The threshold ratio. */
	public float thresholdRatio;
	
	/** The default instance. */
	protected static final PharmacodeReader defaultInstance;
	
	/**
	 * Gets the table.
	 *
	 * @return the table
	 */
	@Override
	public ScanCollector getTable() {
		// Every instance returns the shared default instance's table, never its own.
		ScanCollector table = null;
		table = defaultInstance.table;
		return table;
	}
	
	/**
	 * Instantiates a new pharmacode reader.
	 *
	 * @param settings the settings
	 */
	public PharmacodeReader(ScanSettings settings) {
		super(settings);
		this.decodeType = DecodeType.PHARMACODE;

		// With null settings only the decode type is set, and every limit keeps its default.
		if (settings == null) {
			return;
		}
		this.elementCount = 8;
		this.startOffset = 0;
		this.narrowCount = 4;
		this.wideCount = 16;
		this.ratioLimit = 0.35f;
		this.scaleLimit = 4.1f;

		float narrowDeviation = 0.45f;
		float wideDeviation = 0.6f;
		
		// HIGH and NORMAL use deviations 0.35 and 0.5 with scanRatio 0.83 and thresholdRatio 6.2.
		// Any other quality uses 0.45 and 0.6 with 0.8 and 5.
		switch (settings.barcodeQuality) {
		case HIGH:
		case NORMAL:
			{
				narrowDeviation = 0.35f;
				wideDeviation = 0.5f;
				this.scanRatio = 0.83f;
				this.thresholdRatio = 6.2f;
				break;
			}
		default:
			{
				narrowDeviation = 0.45f;
				wideDeviation = 0.6f;
				this.scanRatio = 0.8f;
				this.thresholdRatio = 5f;
				break;
			}
		}
		// Each limit is a nominal width times one minus or one plus a deviation. With 0.35,
		// narrowMin is 1 times 0.65, which is 0.65, and wideMin is 3 times 1.35, which is 4.05.
		this.narrowMin = NARROW_WIDTH * (1 - narrowDeviation);
		this.wideMin = WIDE_WIDTH * (1 + narrowDeviation);
		this.narrowMax = MEDIUM_WIDTH * (1 - narrowDeviation);
		this.wideMax = MEDIUM_WIDTH * (1 + narrowDeviation);
		this.narrowSpace = 0.33333334f * (1 - narrowDeviation);
		this.wideSpace = NARROW_WIDTH * (1 + narrowDeviation);
		this.narrowSpaceMin = 0.6666667f * (1 - narrowDeviation);
		this.wideSpaceMax = 0.6666667f * (1 + narrowDeviation);
		this.heightMin = 3f * (1 + wideDeviation);
		this.heightMax = 3f * (1 - wideDeviation);
		this.ratioMin = NARROW_WIDTH * (1 + wideDeviation);
	}
	
	private PharmacodeReader(){
		this.decodeType = DecodeType.PHARMACODE;
	}
	
	static {
		// Built once at class load through the private constructor, which sets only the decode
		// type.
		defaultInstance = new PharmacodeReader();
	}
}
