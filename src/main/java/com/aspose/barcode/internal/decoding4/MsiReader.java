/*
 * Decodes MSI symbols. The constructor wraps the scan settings in MsiReader3, setDensity picks the
 * pattern table per density level through MsiReader3.tableAt, and an MsiReader2 validator is
 * supplied when MSI is requested.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

/**
 * Reader for MSI barcodes.
 */
class MsiReader extends BaseSymbologyDecoder {
	
	/**
	 * Returns an empty list when the request does not include MSI.
	 */
	protected ObjectList<BarcodeDecoder> buildDecoders(BaseDecodeType decodeType) {
		ObjectList<BarcodeDecoder> barcodeDecoders = new ObjectList<BarcodeDecoder>();
		
		if (decodeType.containsAny(DecodeType.MSI)) {
			BarcodeDecoder msiDecoder = new MsiReader2();
			barcodeDecoders.addItem(msiDecoder);
		}
		
		return barcodeDecoders;
	}
	
	@Override
	public boolean supports(BaseDecodeType decodeType) {
		return decodeType.containsAny(DecodeType.MSI);
	}
	
	@Override
	public AbstractDecoder copy() {
		MsiReader clone = new MsiReader(this);
		return clone;
	}
	
	@Override
	public void setDensity(int level) {
		int decode = level;
		this.scanSession = MsiReader3.tableAt(decode);
	}
	
	public MsiReader(ScanSettings settings) {
		super(settings);
		this.settings = new MsiReader3(settings);
	}
	
	public MsiReader(MsiReader value) {
		super(value);
		// The copy shares the same settings object rather than wrapping the settings again.
		this.settings = value.settings;
	}

	@Override
	protected List<BarcodeDecoder> createDecoders(BaseDecodeType decodeType) {
		return buildDecoders(decodeType);
	}
}
