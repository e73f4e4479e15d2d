/*
 * Base of each result-processing step: it carries the cancellation context, recognition options
 * and scan context that the pipeline assigns, and maps an incoming list of decode results to an
 * outgoing one.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.recognition.ScanContext;

import java.util.List;

public abstract class DecodeStage {
	/**
	 * All three references start as null and stay so until a pipeline configures the stage.
	 */
	public DecodeStage() {
		setHints((Cancelable) null);
		setOptions((RecognitionOptions) null);
		setSource((ScanContext) null);
	}

	private Cancelable hints;

	public final Cancelable getHints() {
		return hints;
	}

	public final void setHints(Cancelable value) {
		hints = value;
	}

	private RecognitionOptions options;

	public final RecognitionOptions getOptions() {
		return options;
	}

	public final void setOptions(RecognitionOptions value) {
		options = value;
	}

	private ScanContext source;

	public final ScanContext getSource() {
		return source;
	}

	public final void setSource(ScanContext value) {
		source = value;
	}

	/**
	 * Receives the previous stage's output and returns the list handed to the next stage.
	 */
	public abstract List<DecodeResult> filter(List<DecodeResult> symbols);
}
