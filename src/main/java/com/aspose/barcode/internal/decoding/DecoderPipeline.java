/*
 * Runs decoded results through an ordered chain of stages chosen from the recognition options. The
 * constructor stores hints, options and source before building the chain, because configure copies
 * those fields into every stage it creates. decode feeds each stage's output into the next and
 * checks cancellation before each step. The ParameterSink methods put extra stages at the front or
 * append them at the end.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.gs12.CompositeLinker;
import com.aspose.barcode.internal.encoderparams.ParameterSink;
import com.aspose.barcode.internal.postprocess.DecodeResultMerger;
import com.aspose.barcode.internal.postprocess.DuplicateMergeFilter;
import com.aspose.barcode.internal.postprocess.BomDecodingFilter;
import com.aspose.barcode.internal.postprocess.NonEmptyFilter;
import com.aspose.barcode.internal.postprocess.OrientationFilter;
import com.aspose.barcode.internal.postprocess.PharmacodeFilter;
import com.aspose.barcode.internal.postprocess.QualityFilter;
import com.aspose.barcode.internal.postprocess.SortingFilter;
import com.aspose.barcode.internal.postprocess.SupplementFilter;
import com.aspose.barcode.internal.postprocess.TypeFilter;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.recognition.ScanContext;

import java.util.ArrayList;
import java.util.List;

public class DecoderPipeline implements ParameterSink {
	protected Cancelable hints;

	protected RecognitionOptions options;

	protected ScanContext source;

	protected List<DecodeStage> decoders;

	protected void createDecoders(RecognitionOptions options) {
		this.decoders = new ArrayList<DecodeStage>();

		// When incorrect barcodes are allowed, only the supplement, pharmacode and duplicate-merge
		// stages run here; the strict branch adds two mergers, the quality filter and the
		// non-empty filter. With no optional flags set, the chain has 5 stages in the first case
		// and 9 in the second.
		if (options.qualitySettings.getAllowIncorrectBarcodes()) {
			this.decoders.add(configure(new SupplementFilter()));

			this.decoders.add(configure(new PharmacodeFilter()));

			this.decoders.add(configure(new DuplicateMergeFilter(true)));
		} else {
			this.decoders.add(configure(new SupplementFilter()));

			this.decoders.add(configure(new PharmacodeFilter()));

			this.decoders.add(configure(new DuplicateMergeFilter(false)));

			// The first merger covers every supported type except dot code and pharmacode;
			// pharmacode results are merged separately after the quality filter.
			this.decoders.add(configure(new DecodeResultMerger(DecodeType.ALL_SUPPORTED_TYPES.exclude(DecodeType.DOT_CODE).exclude(DecodeType.PHARMACODE))));

			this.decoders.add(configure(new QualityFilter()));

			this.decoders.add(configure(new DecodeResultMerger(DecodeType.PHARMACODE)));

			this.decoders.add(configure(new NonEmptyFilter()));
		}

		if (options.decodeTypes.containsAny(DecodeType.GS_1_COMPOSITE_BAR)) {
			this.decoders.add(configure(new CompositeLinker()));
		}

		this.decoders.add(configure(new OrientationFilter()));

		if (options.barcodeSettings.getDetectEncoding()) {
			this.decoders.add(configure(new BomDecodingFilter()));
		}

		if (options.barcodeSettings.isOnlyRequestedTypes()) {
			this.decoders.add(configure(new TypeFilter()));
		}
		// Sorting is the last built-in stage, but stages given to setOutputParams still run after
		// it.
		this.decoders.add(configure(new SortingFilter()));

	}

	protected DecodeStage configure(DecodeStage stage) {
		stage.setSource(this.source);
		// Each stage gets its own RecognitionOptions object built from the pipeline's options
		// rather than the pipeline's instance.
		stage.setOptions(new RecognitionOptions(this.options));
		stage.setHints(this.hints);
		return stage;
	}

	public List<DecodeResult> decode(List<DecodeResult> symbols) {
		// The caller's list is copied into a new one, so the first stage does not receive the
		// caller's list object.
		List<DecodeResult> result = new ArrayList<DecodeResult>();
		result.addAll(symbols);

		for (int i = 0; i < this.decoders.size(); i++) {
			this.hints.isCancelled(true);
			result = this.decoders.get(i).filter(result);
		}

		return result;
	}

	public DecoderPipeline(ScanContext source, RecognitionOptions options, Cancelable hints) {
		this.hints = hints;
		this.options = options;
		this.source = source;
		createDecoders(this.options);
	}

	@Override
	public void setInputParams(DecodeStage stage) {
		// Inserted at index 0 so it runs before every stage already in the chain.
		this.decoders.add(0, stage);
		configure(stage);
	}

	@Override
	public void setOutputParams(DecodeStage stage) {
		this.decoders.add(stage);
		configure(stage);
	}

}
