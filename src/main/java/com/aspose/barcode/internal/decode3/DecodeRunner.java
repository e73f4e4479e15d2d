/*
 * Routes scan segments to decoders by symbology and pools what they decode. decodeAll builds the
 * decoders for the requested type and passes the candidates to BarcodeBlobs.decodeGroups.
 * decodeCandidates gives each decoder only the segments whose decodeType equals its own, and
 * concatenates the results in decoder order.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.detection3.Candidate;

import java.util.ArrayList;
import java.util.List;

/** Hands each decoder the scan segments of its own symbology and gathers the decoded results. */
class DecodeRunner {
	public static List<LinearResult> decodeCandidates(List<ScanSegment> segments, List<AbstractDecoder> decoders,
			ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings) {
		List<LinearResult> results = new ArrayList<LinearResult>();
		for (AbstractDecoder decoder : decoders) {
			List<ScanSegment> own = new ArrayList<ScanSegment>();
			for (ScanSegment segment : segments)
				if (segment.decodeType == decoder.getDecodeType())
					own.add(segment);
			// Runs before every decoder, including decoders that end up with no segments, so
			// cancellation is checked between decoders.
			settings.progressChecker.isCancelled(true);
			if (own.size() > 0)
				results.addAll(decoder.decodeCandidates(own, bitmap, type, settings));
		}
		return results;
	}

	public static List<ScanSegment> decodeAll(List<Candidate> candidates, ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings) {
		return BarcodeBlobs.decodeGroups(candidates, bitmap, AbstractDecoder.createDecoders(type, settings), settings);
	}
}
