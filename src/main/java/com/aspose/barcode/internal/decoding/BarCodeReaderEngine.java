/*
 * Wraps one barcode reading session: it holds the selected image (optionally limited to regions),
 * the decode types, quality and barcode settings, and the results of the last run. Changing the
 * image or the decode types empties the results, so results never outlive their inputs. recognize
 * builds a DecodeTask from this engine's state and publishes its scan context in engine while
 * decoding runs, so reset can stop it. It then converts each DecodeResult into a BarCodeResult.
 * reset disposes the image, stops any running scan and empties the results.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.BarcodeSettings;
import com.aspose.barcode.barcoderecognition.BarcodeSettingsFactory;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.BarCodeResultFactory;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.QualitySettingsCopier;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.cancellation.Stoppable;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.licensing.LicenseChecker;
import com.aspose.barcode.internal.licensing.LicenseValidator;

import java.util.List;

/**
 * Bar code reader engine.
 */
public class BarCodeReaderEngine
{
	/**
	 * Scan context of the decode in progress; set only while recognize runs and null otherwise.
	 */
	Stoppable engine = null;

	/**
	 * Evaluation notice checker, built once per engine from the concatenated message text.
	 */
	private final LicenseChecker watermark = new LicenseValidator(
    StringUtil.concat(new String[]{"Recognized by Aspose Barcode Reader evaluation version. Only Code39 can be recognized without restrictions. ",
    "Please buy license to use Aspose Barcode Reader without watermarks."}));
	public LicenseChecker getWatermark()
	{
		return watermark;
	}

	/**
	 * Plain stored value; nothing in this class reads it except its getter.
	 */
	private int regionIndex;

	/**
	 * Current region index.
	 */
	public final int getRegionIndex()
	{
		return regionIndex;
	}
	public final void setRegionIndex(int value)
	{
		regionIndex = value;
	}

	public ImageSource image = null;

	/**
	 * Selecting image.
	 */
	public void setImage(BitmapImage value)
	{
        // A null image is ignored, and the previous image and results are kept.
        if (null == value)
        {
            return;
        }

		// Any new image source discards the results found for the previous one.
		image = new ImageSource(value);
		clearResults();
	}

    /**
     * Selecting image with bounds.
     */
    public void setImageWithRegion(BitmapImage value, Bounds bounds)
    {
        if (null == value)
        {
            return;
        }

        image = new ImageSource(value, bounds);
        clearResults();
    }

    /**
     * Selecting image with bounds.
     */
    public void setImageWithRegions(BitmapImage value, Bounds[] regions)
    {
        // If either argument is null, the current image and results are left untouched.
        if ((null == value) || (null == regions)) return;
        image = new ImageSource(value, regions);
        clearResults();
    }

	/**
	 * Starts as the most common types; the constructor sets the same value again through
	 * setDecodeType.
	 */
	private BaseDecodeType decodeType = DecodeType.MOST_COMMON_TYPES;
	
	/**
	 * Chosen barcode types.
	 */
	public void setDecodeType(BaseDecodeType value)
	{
        if (null == value)
        {
            return;
        }

		decodeType = value;
		clearResults();
	}
	public BaseDecodeType getDecodeType()
	{
		return decodeType;
	}

	/**
	 * Chosen decoding performance.
	 */
    private QualitySettings quality = QualitySettings.getNormalQuality();
    public QualitySettings getQuality()
    {
        return quality;
    }
    /**
     * Copies into the existing quality object instead of replacing it, so a reference obtained
     * from getQuality sees the new values; null is ignored.
     */
    public void setQuality(QualitySettings value)
    {
        if (null != value)
        {
            QualitySettingsCopier.copy(value, quality);
        }
    }

	/**
	 * Barcode recognition settings.

	 */
	public BarcodeSettings settings = BarcodeSettingsFactory.createBarcodeSettings();

	/**
	 * Recognition results.
	 */
	public BarCodeResult[] results = new BarCodeResult[] {};

    /**
     * Initialize.
     */
    public BarCodeReaderEngine()
	{
		setDecodeType(DecodeType.MOST_COMMON_TYPES);
	}

	/**
	 * Reads the field once into a local so that a concurrent reset setting it to null cannot break
	 * the check-then-call. It calls stop on the current scan and returns true only when there was
	 * one and stop returned without throwing.
	 */
	public boolean isEngineRunning()
	{
		Stoppable localEngine = engine;
		try
		{
            if (null == localEngine)
            {
                return false;
            }
			localEngine.stop();
			return true;
		}
		catch (Exception ignored)
		{
			return false;
		}
	}

	/**
	 * Reset decoder engine.
	 */
	public void reset(boolean showError)
	{
		// The image is disposed and dropped, so a later recognize fails with the no-image
		// exception until a new image is set.
		if (image != null)
		{
			image.dispose();
			image = null;
		}

        if (null != engine)
        {
            // Clears the field before stopping, so other callers no longer see the scan while it
            // shuts down; any exception from stop is swallowed.
            Stoppable localEngine = engine;
            engine = null;

            try
            {
                localEngine.stop();
            }
            catch (Exception ignored)
            {
            }
        }

        results = new BarCodeResult[]{};
	}


	private void clearResults()
	{
		results = new BarCodeResult[] {};
	}

	/**
	 * Run recognition.
	 */
	public BarCodeResult[] recognize()
	{
        // Without an image there is nothing to decode, so this raises a recognition exception
        // rather than returning an empty result.
        if (image == null)
        {
            throw new BarCodeRecognitionException("No image found to recognize. Please set with the BarCodeReader methods.");
        }

        // Emptied before decoding so that, if decode throws, results holds nothing from the
        // earlier run.
        clearResults();

        DecodeTask decoder = new DecodeTask(this);
        // Published before decode starts so that reset or isEngineRunning on another thread can
        // reach the running scan.
        engine = decoder.getScanContext();
        try
        {
            List<DecodeResult> baseResults = decoder.decode();
            // One BarCodeResult per DecodeResult, in the order the decoder returned them; an empty
            // list gives an empty array.
            results = new BarCodeResult[baseResults.size()];
            for (int i = 0; i < baseResults.size(); i++)
            {
                results[i] = BarCodeResultFactory.createBarCodeResult(baseResults.get(i));
            }
        }
        finally
        {
            // The engine is cleared and the task closed even when decode throws, so later stop
            // calls do not reach a finished scan and a timeout's ticker thread is released.
            engine = null;
            decoder.close();
        }

        return results;
	}

}
