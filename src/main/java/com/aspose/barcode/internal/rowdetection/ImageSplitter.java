package com.aspose.barcode.internal.rowdetection;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode.Pdf417Params;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;

/**
 * Splits a PDF417 scan region into the bitmaps its row patterns are read from, and into the
 * column runs of its codeword grid. The splitting rules are not in the tree yet: no bitmaps and
 * no column runs are produced, so the region yields no result.
 */
public final class ImageSplitter
{
	private ImageSplitter()
	{
	}

	public static Pair<ByteBitmap2, ByteBitmap2> split(ScanResult image, boolean sides, boolean invert, Cancelable monitor)
	{
		monitor.isCancelled(true);
		return new Pair<ByteBitmap2, ByteBitmap2>(null, null);
	}

	public static ScanState split(ScanResult image, Pdf417Params params, boolean inverted, Cancelable monitor)
	{
		monitor.isCancelled(true);
		ScanState state = new ScanState();
		state.runs = new ArrayList<ScanLine>();
		return state;
	}
}
