/*
 * Finds DataMatrix symbols in one image by reading it through up to three filters and decoding
 * each bitmap at full size and at stepwise downsampled sizes. The filters are gray always, plus
 * color quantization and blur when the quality settings enable them. detectBars drives this flow
 * through collectCandidates and scanDownscaled, then turns every raw DecodeParams into a
 * DecodeResult and merges the lot. toDecodedResult picks the reported type from the decoded value.
 * It relies on gs1Enabled, which supports writes, so supports must run before decoding for GS1 to
 * be reported. getResultHints lists the same filters that detectBars reads.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decode2.DecodeParams;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader of DataMatrix barcodes.
 */
public class DataMatrixReader extends BarcodeMergeStage {
	/**
	 * Written on every supports call, so the last call wins; toDecodedResult only tries the FNC1
	 * split for GS1 while this is true.
	 */
	protected boolean gs1Enabled = false;

	@Override
	protected List<DecodeResult> detectBars(int hint) {

		// The token is polled between each costly step, so a cancelled scan does not run the
		// remaining filters or scales.
		getToken().isCancelled(true);
		List<DecodeResult> rawRecords = new ObjectList<DecodeResult>();
		ObjectList<DecodeParams> candidates = new ObjectList<DecodeParams>();

		// These parameters are shared by the gray and blur passes; the quantized pass works on a
		// copy.
		ScanParameters scanParameters = new ScanParameters(getOptions().qualitySettings);
		getToken().isCancelled(true);

		ByteBitmap2 bitmap = getReader().readBitmap(hint, ImageFilterType.Gray, false);
		getToken().isCancelled(true);

		candidates.addRange((Iterable<DecodeParams>) collectCandidates(bitmap, scanParameters, getToken()));

		if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
			getToken().isCancelled(true);
			bitmap = getReader().readBitmap(hint, ImageFilterType.ColorQuantization, false);
			getToken().isCancelled(true);
			// Copying keeps the Black color mode confined to the quantized bitmap, so the later
			// blur pass still uses the original parameters.
			ScanParameters subParam = new ScanParameters(scanParameters);
			subParam.colorMode = ColorMode.Black;
			candidates.addRange((Iterable<DecodeParams>) collectCandidates(bitmap, subParam, getToken()));
			getToken().isCancelled(true);
		}

		if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings)) {
			getToken().isCancelled(true);
			bitmap = getReader().readBitmap(hint, ImageFilterType.Blur, false);
			getToken().isCancelled(true);
			candidates.addRange((Iterable<DecodeParams>) collectCandidates(bitmap, scanParameters, getToken()));
		}

		// Conversion waits until every filter and scale has added its candidates, so mergeAll sees
		// all of them together.
		rawRecords.addAll(toDecodedResults(candidates));
		getToken().isCancelled(true);
		rawRecords = mergeAll(rawRecords);
		getToken().isCancelled(true);

		return rawRecords;
	}

	/**
	 * Full-size decoding uses the caller's parameters, while the downscaled passes build their own
	 * from the quality settings.
	 */
	private List<DecodeParams> collectCandidates(ByteBitmap2 bitmap, ScanParameters scanParameters, Cancelable token) {
		List<DecodeParams> list = new ArrayList<DecodeParams>();

		list.addAll(DataMatrixDecoder.decodeAllRegions(bitmap, scanParameters, getToken()));
		list.addAll(scanDownscaled(bitmap, getOptions().qualitySettings, getToken()));
		return list;
	}

	private List<DecodeParams> scanDownscaled(ByteBitmap2 bitmap, QualitySettings settings, Cancelable cancel) {
		List<DecodeParams> list = new ArrayList<DecodeParams>();

		ScanParameters scanParameters = new ScanParameters(settings);

		// The X dimension is 2 unless the minimal mode is selected, which uses the configured
		// minimal value instead.
		if (settings.getXDimension() != XDimensionMode.USE_MINIMAL_X_DIMENSION) {
			scanParameters.xDimension = 2;
		} else {
			scanParameters.xDimension = settings.getMinimalXDimension();
		}

		getToken().isCancelled(true);

		// Each loop divides the size by 4 while both sides stay at least 50. For example, 1000x800
		// gives 250x200 (totalFactor 4), then 62x50 (totalFactor 16), then stops because 62/4 is
		// below 50.
		int factor = 4;
		int totalFactor = 1;

		while ((bitmap.width / factor >= 50) && (bitmap.height / factor >= 50)) {
			totalFactor *= factor;
			// Only in minimal mode does the X dimension shrink with the image, by integer
			// division, so 8 becomes 2 and then 0.
			if (settings.getXDimension() == XDimensionMode.USE_MINIMAL_X_DIMENSION)
				scanParameters.xDimension /= factor;
			bitmap = BitmapOps.downsampleNearest(bitmap, factor);
			getToken().isCancelled(true);
			List<DecodeParams> newLst = DataMatrixDecoder.decodeAllRegions(bitmap, scanParameters, cancel);
			getToken().isCancelled(true);
			// The cumulative factor is passed with zero offsets, so results found on the reduced
			// bitmap can be related to the full-size one.
			newLst = DataMatrixDecoder.adjustModules(newLst, 0, 0, totalFactor);
			list.addAll(newLst);
		}
		return list;
	}

	protected List<DecodeResult> toDecodedResults(List<DecodeParams> codes) {
		List<DecodeResult> list = new ArrayList<DecodeResult>();

		for (int idx = 0; idx < codes.size(); idx++)
			list.add(toDecodedResult(codes.get(idx)));

		return list;
	}

	/**
	 * The type starts as plain DataMatrix; the GS1, HIBC LIC and HIBC PAS checks run in turn, and
	 * a later match overrides an earlier one.
	 */
	protected DecodeResult toDecodedResult(DecodeParams code) {

		boolean stripFNC = getOptions().barcodeSettings.getStripFNC();

		SingleDecodeType type = DecodeType.DATA_MATRIX;
		String value = code.value;

		if (gs1Enabled) {
			Pair<String, Boolean> pair = DataMatrixDecoder.splitFnc1Data(value);
			if (pair.second) {
				type = DecodeType.GS_1_DATA_MATRIX;
				value = pair.first;
			}
		}

		if (getOptions().decodeTypes.containsAny(DecodeType.HIBC_DATA_MATRIX_LIC) && !StringUtil.isNullOrEmpty(value)) {
			// The checksum covers every character but the last, and the last character must match
			// its first character.
			String checksum = new HibcLicChecksum(StringUtil.substring(value, 0, value.length() - 1)).checksum();
			char actual = value.charAt(value.length() - 1);

			if (checksum != null && checksum.charAt(0) == actual && StringUtil.startsWith(value, "")) {
				type = DecodeType.HIBC_DATA_MATRIX_LIC;
			}
		}

		if (getOptions().decodeTypes.containsAny(DecodeType.HIBC_DATA_MATRIX_PAS) && !StringUtil.isNullOrEmpty(value)) {

			// For a wrapped value, ofs skips 7 leading characters and len drops 9. A wrapped value
			// of length 20 gives ofs 7 and len 11: the checksum covers characters 7 to 16 and is
			// compared with character 17.
			int ofs = 0;
			int len = value.length();

			if (StringUtil.startsWith(value, "") && StringUtil.endsWith(value, ""))  {
				ofs += 7;
				len -= 9;
			}

			String checksum = len < 4 ? null : new HibcLicChecksum(StringUtil.substring(value, ofs, len - 1)).checksum();
			char actual = len < 4 ? 0 : value.charAt(ofs + len - 1);

			if (len >= 4 && checksum != null && checksum.charAt(0) == actual && "".equals(StringUtil.substring(value, ofs, 2))) {
				type = DecodeType.HIBC_DATA_MATRIX_PAS;
			}
		}

		if (stripFNC && !StringUtil.isNullOrEmpty(value)) {
			value = StringUtil.replace(value, "", "");
		}


		// res is the same object as code, so the input record is changed in place and then
		// returned.
		DecodeResult res = code;
		res.type = type;
		res.value = value;
		res.mirrored = code.mirrored;
		res.location = new Quadrangle(code.location);
		res.score = GeometryUtils.angleOf(res.location);
		// Mirrored results keep whatever scale they already had.
		if (!res.mirrored)
			res.scale = 100.0f;

		return res;
	}

	@Override
	public boolean supports(BaseDecodeType type) {
		boolean dataMatrix = DecodeTypeChecks.isDataMatrix(type);
		boolean gs1 = DecodeTypeChecks.isGs1DataMatrix(type);
		// The check records whether GS1 is wanted as a side effect and accepts either type.
		gs1Enabled = gs1;
		return dataMatrix | gs1;
	}

	@Override
	public List<DecodeResult> decode() {
		getToken().isCancelled(true);
		List<DecodeResult> recs = new MergeTask(this).collect();
		getToken().isCancelled(true);
		return recs;
	}

    @Override
    public List<ImageFilterType> getResultHints() {
        // The hints follow the same order and conditions as the bitmaps read in detectBars.
        List<ImageFilterType> results = new ArrayList<ImageFilterType>();
        results.add(ImageFilterType.Gray);

        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings))
            results.add(ImageFilterType.ColorQuantization);

        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings))
            results.add(ImageFilterType.Blur);

        return results;
    }
}
