/*
 * Removes duplicate decode results found at overlapping locations. filter runs an OverlapFilter
 * through ResultFilters with the current hints. The filter compares every ordered pair of
 * unflagged results, replaces the losers with null, then strips the nulls. Flagged results bypass
 * the merge and are appended only when the quality settings allow incorrect barcodes.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.ResultFilter;
import com.aspose.barcode.internal.decode2.ResultFilters;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;

import java.util.ArrayList;
import java.util.List;

public class DecodeResultMerger extends CandidateUtils {
	protected static class OverlapFilter implements ResultFilter {
		protected DecodeResultMerger owner;

		public OverlapFilter(DecodeResultMerger owner) {
			this.owner = owner;
		}

		@Override
		public final List<DecodeResult> filterResults(List<DecodeResult> results) {
			List<DecodeResult> filteredResults = filterUnflagged(results);

			// Pairs are visited in both orders, so either result can act as well; a slot already
			// set to null is skipped.
			for (int n = 0; n < filteredResults.size(); n++) {
				for (int i = 0; i < filteredResults.size(); i++) {
					owner.getHints().isCancelled(true);
					if (n == i || null == filteredResults.get(n) || null == filteredResults.get(i))
						continue;

					DecodeResult well = filteredResults.get(n);
					DecodeResult marginal = filteredResults.get(i);

					if (GeometryUtils.quadsOverlap(well.location, marginal.location, 1.5)) {
						// By operator precedence, the pair qualifies when the values are equal, or
						// when both types are in decodeType.
						if (StringUtil.areEqual(well.value, marginal.value) || owner.decodeType.containsAny(well.type)
								&& owner.decodeType.containsAny(marginal.type)) {
							boolean duplicates = well.type == marginal.type;
							// Example: scales 100 and 70 on different types differ by 30, which is
							// above 20, so the lower one is dropped. Both scales must be positive
							// for this to apply.
							boolean scaleOutlier = well.type != marginal.type
									&& well.scale > 0f && marginal.scale > 0f
									&& MathUtil.abs(well.scale - marginal.scale) > 20.0f;

							if (duplicates || scaleOutlier) {
								// keep the result with the higher scale
								if (well.scale >= marginal.scale) {
									// Equal scales keep well and drop marginal.
									filteredResults.set(i, null);
								} else {
									filteredResults.set(n, null);
								}
							} else {
								// marginal replaces well only if isPreferredOver agrees and well's
								// scale is less than 15 above marginal's; for example, scales 40
								// and 30 allow the swap. Either way, the survivor takes the
								// smaller of the two quads and slot i is cleared.
								boolean swap = isPreferredOver(well, marginal) && (well.scale - marginal.scale < 15.0f);
								Quadrangle bounds = GeometryUtils.smallerQuad(well.location, marginal.location);
								filteredResults.set(n, swap ? marginal : well);
								filteredResults.get(n).location = bounds;
								filteredResults.set(i, null);
							}
						}
					}
				}
			}
			// remove nulls (produced by setting found overlapping barcodes to null)
			List<DecodeResult> filteredLocResultsList = new ArrayList<DecodeResult>();
			filteredLocResultsList.addAll(CandidateUtils.removeNulls(filteredResults));
			if (owner.getOptions().qualitySettings.getAllowIncorrectBarcodes())
				filteredLocResultsList.addAll(filterFlagged(results));
			return filteredLocResultsList;
		}
	}

	public DecodeResultMerger(BaseDecodeType decodeType) {
		this.decodeType = decodeType;
	}

	/**
	 * Types whose results may merge even when their values differ.
	 */
	protected BaseDecodeType decodeType;

	@Override
	public List<DecodeResult> filter(List<DecodeResult> results) {
		return ResultFilters.filter(results, new OverlapFilter(this), getHints());
	}

	// returns true when the marginal result should replace the well result
	protected static boolean isPreferredOver(DecodeResult well, DecodeResult marginal) {
		// Rules are checked in order and the first match decides. Postal against postal goes by
		// length, with equal lengths keeping well. A postal well always loses. A postal marginal
		// above scale 99 beats a linear well. MICRO_PDF_417 yields to PDF_417. Then
		// two-dimensional wins.
		SingleDecodeType wellType = well.type;
		SingleDecodeType marginalType = marginal.type;

		boolean wellOneDimensional = DecodeTypeChecks.isLinearType(wellType);
		boolean wellTwoDimensional = DecodeTypeChecks.isTwoDimensional(wellType);
		boolean wellPostal = DecodeTypeChecks.isPostalType(wellType);

		boolean marginalOneDimensional = DecodeTypeChecks.isLinearType(marginalType);
		boolean marginalTwoDimensional = DecodeTypeChecks.isTwoDimensional(marginalType);
		boolean marginalPostal = DecodeTypeChecks.isPostalType(marginalType);

		// prefer longer postal codes
		if (wellPostal && marginalPostal)
			return marginal.value.length() > well.value.length();

		if (wellPostal)
			return true;

		if (marginalPostal && marginal.scale > 99.0f && wellOneDimensional)
			return true;

		if (wellType == DecodeType.MICRO_PDF_417 && marginalType == DecodeType.PDF_417)
			return true;

		// prefer two dimensional codes over one-dimensional
		if (!wellTwoDimensional && marginalTwoDimensional)
			return true;

		return false;
	}
}
