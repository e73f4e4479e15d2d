/*
 * Runs one recognition pass over an engine's image and returns the decoded barcodes, with their
 * text masked according to the license check. The constructor takes the engine's image and
 * watermark checker, builds options from the engine, and creates a timeout-cancellation context
 * from its region index. decode then builds a FilterManager, a DecoderPipeline and a
 * RecognitionPipeline that all share that context, recognizes candidates, may rerun recognition
 * for composite partners, decodes the candidates and masks the text. close disposes the context,
 * and getScanContext returns null after that.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.barcoderecognition.RecognitionAbortedException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.cancellation.Stoppable;
import com.aspose.barcode.internal.cancellation.TimeoutCancellation;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.gs12.CompositeDecodeTypes;
import com.aspose.barcode.internal.licensing.LicenseChecker;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.ImageTypeSplitter;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

class DecodeTask implements CloseableIterator
{
	protected RecognitionOptions reader;
	protected TimeoutCancellation scanContext;
	protected ImageSource imageData;
	protected LicenseChecker licenseChecker;

	public DecodeTask(BarCodeReaderEngine engine)
	{
		scanContext = new TimeoutCancellation(engine.getRegionIndex());
		reader = new RecognitionOptions(engine);
		imageData = engine.image;
		licenseChecker = engine.getWatermark();
	}

	public final Stoppable getScanContext()
	{
		return scanContext;
	}

	public List<DecodeResult> decode()
	{
		List<DecodeResult> resultsList = new ArrayList<DecodeResult>();
		try
		{
			// Each stage gets its own newly constructed RecognitionOptions built from reader
			// rather than the reader instance itself.
			FilterManager filterManager = new FilterManager(imageData, new RecognitionOptions(reader), scanContext);
			scanContext.isCancelled(true);
			
			DecoderPipeline decoderPipeline = new DecoderPipeline(filterManager, new RecognitionOptions(reader), scanContext);
			scanContext.isCancelled(true);
			
			RecognitionPipeline recognitionPipeline = new RecognitionPipeline(filterManager, new RecognitionOptions(reader), scanContext, decoderPipeline);
			scanContext.isCancelled(true);
			
			// The filter types gathered here go to ImageTypeSplitter before recognize runs, and
			// both calls use the same filterManager.
			List<ImageFilterType> splittedTypes = recognitionPipeline.collectResults();
			ImageTypeSplitter.processTypes(filterManager, scanContext, splittedTypes);
			scanContext.isCancelled(true);
			
			List<DecodeResult> barcodeResults = recognitionPipeline.recognize();
			
			// A second recognition pass runs only when the composite check finds a PDF partner. It
			// reuses filterManager and decoderPipeline with options built from the filtered type,
			// and its candidates are appended to barcodeResults, so both sets go through the
			// single decode call.
			if (CompositeDecodeTypes.hasMatchingPdfPartner(reader, barcodeResults)) {
				
				var fillteredType = CompositeDecodeTypes.buildFilteredDecodeType(barcodeResults, reader);
				scanContext.isCancelled(true);
				
				var fillteredRecognitionPipeline = new 
						RecognitionPipeline(filterManager, new RecognitionOptions(fillteredType), scanContext, decoderPipeline);
				scanContext.isCancelled(true);
				
				var fillteredSplittedTypes = fillteredRecognitionPipeline.collectResults();
				ImageTypeSplitter.processTypes(filterManager, scanContext, fillteredSplittedTypes);
				scanContext.isCancelled(true);
				
				barcodeResults.addAll(fillteredRecognitionPipeline.recognize());
			}
			
			scanContext.isCancelled(true);
			List<DecodeResult> decodeResults = decoderPipeline.decode(barcodeResults);
			resultsList = new TextMasker(licenseChecker).maskAll(decodeResults);
		}
		catch (RuntimeException ire)
		{
			if (BitUtil.is(ire, RecognitionAbortedException.class))
				throw ire;

			// other failures leave the result list empty
		}

		return resultsList;
	}

	@Override
	public final void close()
	{
		// The null check makes a second close do nothing.
		if (null != scanContext)
		{
			scanContext.dispose();
			scanContext = null;
		}
	}
}
