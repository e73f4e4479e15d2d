/*
 * First decoding pass, labelled pass 0 and always enabled: it detects candidates on the unchanged
 * image with an SvmTileDetector and decodes them through DecodeRunner. It then tags the segments
 * with the pass and adds them to the shared results under a lock on state. Its scan override picks
 * the detector preset from the effective X dimension and the quality, then sets the filter size
 * when deconvolution is SLOW.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.DetectorPreset;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.geometry3.SvmTileDetector;
import com.aspose.barcode.internal.parallel.StateHolder;

import java.util.List;

// Standard decoding stage (pass 0)

class StandardDecodeStage extends BaseDecoder {

    public StandardDecodeStage(ByteBitmap2 bmp, BaseDecodeType bcType, ScanSettings context) {
        super(bmp, bcType, context, 0);
    }


    @Override
    public void run(StateHolder state) {
        // Detection runs on the original image; this pass does no binarising or deskewing.
        List<Candidate> candidates = scan(_image, _bcType, _context);

        // check cancelled
        _context.progressChecker.isCancelled(true);

        List<ScanSegment> partial = DecodeRunner.decodeAll(candidates, _image, _bcType, _context);

        assignPass(partial, _pass);

        // check cancelled
        _context.progressChecker.isCancelled(true);

        synchronized (state) {
            _results.addAll(partial);
        }
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    protected List<Candidate> scan(ByteBitmap2 src, BaseDecodeType type, ScanSettings ctx) {
        // Scan to detect barcode groups
        DetectorPreset tpl = DetectorPreset.createDefault();

    	// Later checks override earlier ones: LARGE or NORMAL with HIGH quality gives the
    	// high-quality preset, NORMAL with LOW gives the dense one, SMALL with NORMAL or LOW gives
    	// the small-module one, and SMALL with HIGH gives the dense one; other combinations, such
    	// as LARGE with LOW, keep the default.
    	XDimensionMode xMode = ctx.getEffectiveXDimension();
        if ((xMode == XDimensionMode.LARGE || xMode == XDimensionMode.NORMAL) && ctx.barcodeQuality == BarcodeQualityMode.HIGH){
            tpl = DetectorPreset.createHighQuality();
        }
        if (xMode == XDimensionMode.NORMAL && ctx.barcodeQuality == BarcodeQualityMode.LOW){
            tpl = DetectorPreset.createDense();
        }
        if (xMode == XDimensionMode.SMALL){
            if (ctx.barcodeQuality == BarcodeQualityMode.NORMAL || ctx.barcodeQuality == BarcodeQualityMode.LOW)
            {
                tpl = DetectorPreset.createSmallModule();
            } else {
                
                tpl = DetectorPreset.createDense();
            }
        }
        if (DeconvolutionMode.SLOW == ctx.deconvolution) 
		{
	        // This switch reads the raw xDimensionMode, not the effective value used above, so the
	        // filter size follows the configured mode.
	        switch (ctx.xDimensionMode) 
	        {
	        	case LARGE:
	        		tpl.setFilterSize(5);
	        		break;
	        	case USE_MINIMAL_X_DIMENSION:
	        		// Scales the minimal X dimension by 0.75, rounds it and converts it with
	        		// BitUtil.toInt, then applies a floor of 3; for example, 8 gives 6.0 before
	        		// conversion.
	        		tpl.setFilterSize(MathUtil.max(3, BitUtil.toInt(MathUtil.round(ctx.minimalXDimension * 0.75), 14)));
	        		break;
	        	default:
	        		tpl.setFilterSize(3);
	        		break;
	        }
		}
        
        ctx.progressChecker.isCancelled(true);
        SvmTileDetector detector = new SvmTileDetector(src, tpl, ctx.progressChecker); 
        List<Candidate> candidates = detector.getCandidates();
        return candidates;
    }


    
}
