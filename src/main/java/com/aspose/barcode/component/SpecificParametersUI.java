package com.aspose.barcode.component;

import com.aspose.barcode.generation.AustralianPostParameters;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.CodabarParameters;
import com.aspose.barcode.generation.CodablockParameters;
import com.aspose.barcode.generation.Code128Parameters;
import com.aspose.barcode.generation.Code16KParameters;
import com.aspose.barcode.generation.CouponParameters;
import com.aspose.barcode.generation.DataBarParameters;
import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.barcode.generation.ITFParameters;
import com.aspose.barcode.generation.MaxiCodeParameters;
import com.aspose.barcode.generation.PostalParameters;
import com.aspose.barcode.generation.SupplementParameters;
import com.aspose.barcode.barcodecontrol.HanXinParametersUI;

/**
 * <p>Barcode type specific settings bound to the generator view.</p>
 */
public class SpecificParametersUI
{
	/// <summary>
	/// Aztec specific.
	/// </summary>
	public AztecParametersUI aztec;
	/// <summary>
	/// Qr specific.
	/// </summary>
	public QrParametersUI qr;
	/// <summary>
	/// Pdf417 specific.
	/// </summary>
	public Pdf417ParametersUI pdf417;
	/// <summary>
	/// DataMatrix specific.
	/// </summary>
	public DataMatrixParametersUI dataMatrix;
	/// <summary>
	/// HanXin specific.
	/// </summary>
	public HanXinParametersUI hanXin;
	/**
	 * Source of every getter below; wrappers and plain getters all reach through
	 * parameters.getBarcode().
	 */
	public BaseGenerationParameters parameters;

	/**
	 * Wrappers are built once, here, around the sub-objects present at construction; if
	 * getBarcode() later returned different sub-objects, these wrappers would still point at the
	 * old ones.
	 */
	public SpecificParametersUI(BaseGenerationParameters parameters, BarcodeGeneratorView parentPanel)
	{
		this.parameters = parameters;

		// Aztec, QR, PDF417 and DataMatrix get view-aware wrappers so that their setters can
		// refresh the preview.
		aztec = new AztecParametersUI(this.parameters.getBarcode().getAztec(), parentPanel);
		qr = new QrParametersUI(this.parameters.getBarcode().getQR(), parentPanel);
		pdf417 = new Pdf417ParametersUI(this.parameters.getBarcode().getPdf417(), parentPanel);
		dataMatrix = new DataMatrixParametersUI(this.parameters.getBarcode().getDataMatrix(), parentPanel);
		// Built without the view, unlike the wrappers above.
		hanXin = new HanXinParametersUI(this.parameters.getBarcode().getHanXin());
	}

    @Override
	public String toString()
	{
		// Fixed label, independent of the current settings.
		return "Specific parameters";
	}

	/**
	 * <p>Get Postal parameters.</p>
	 * <p>Specific generation settings for Postal.</p>
	 * @return postal parameters.
	 */
	public PostalParameters getPostal()
	{
		// Types without a wrapper are returned directly; changing them does not refresh the view.
		return parameters.getBarcode().getPostal();
	}

	/**
	 * <p>Get AustralianPost parameters.</p>
	 * <p>Specific generation settings for AustralianPost.</p>
	 * @return AustralianPost parameters.
	 */
	public AustralianPostParameters getAustralianPost()
	{
		return parameters.getBarcode().getAustralianPost();
	}

	/**
	 * <p>Get DataBar parameters.</p>
	 * <p>Specific generation settings for DataBar.</p>
	 * @return DataBar parameters.
	 */
	public DataBarParameters getDataBar()
	{
		return parameters.getBarcode().getDataBar();
	}

	/**
	 * <p>Get Codablock parameters.</p>
	 * <p>Specific generation settings for Codablock.</p>
	 * @return Codablock parameters.
	 */
	public CodablockParameters getCodablock()
	{
		return parameters.getBarcode().getCodablock();
	}

	/**
	 * <p>Get DataMatrix specific settings.</p>
	 * <p>Specific settings for DataMatrix.</p>
	 * @return DataMatrix specific.
	 */
	public DataMatrixParametersUI getDataMatrix()
	{
		// Returns the wrapper built in the constructor, so repeated calls give the same instance.
		return dataMatrix;
	}

	/**
	 * <p>Get Code16K parameters.</p>
	 * <p>Specific generation settings for Code16K.</p>
	 * @return Code16K parameters.
	 */
	public Code16KParameters getCode16K()
	{
		return parameters.getBarcode().getCode16K();
	}

	/**
	 * <p>Get Dot Code specific settings.</p>
	 * <p>Specific settings for DotCode.</p>
	 * @return DotCode specific.
	 */
	public DotCodeParameters getDotCode()
	{
		return parameters.getBarcode().getDotCode();
	}

	/**
	 * <p>Get Interleaved 2of5 parameters.</p>
	 * <p>Specific generation settings for Interleaved 2of5.</p>
	 * @return ITF parameters.
	 */
	public ITFParameters getITF()
	{
		return parameters.getBarcode().getITF();
	}

	/**
	 * <p>Get PDF417 specific settings.</p>
	 * <p>Specific settings for PDF417.</p>
	 * @return PDF417 specific.
	 */
	public Pdf417ParametersUI getPdf417()
	{
		return pdf417;
	}

	/**
	 * <p>Get QR specific settings.</p>
	 * <p>Specific settings for QR code.</p>
	 * @return QR specific.
	 */
	public QrParametersUI getQR()
	{
		return qr;
	}

	/**
	 * <p>Get HanXin specific settings.</p>
	 * <p>Specific settings for HanXin.</p>
	 * @return HanXin specific.
	 */
	public HanXinParametersUI getHanXin()
	{
		// Same object as built in the constructor.
		return hanXin;
	}

	/**
	 * <p>Get MaxiCode parameters.</p>
	 * <p>Specific generation settings for MaxiCode.</p>
	 * @return MaxiCode parameters.
	 */
	public MaxiCodeParameters getMaxiCode()
	{
		return parameters.getBarcode().getMaxiCode();
	}

	/**
	 * <p>Get Aztec specific settings.</p>
	 * <p>Specific settings for Aztec.</p>
	 * @return Aztec specific.
	 */
	public AztecParametersUI getAztec()
	{
		return aztec;
	}

	/**
	 * <p>Get Code128 parameters Specific generation settings for Code128</p>
	 * @return Code128 parameters.
	 */
	public Code128Parameters getCode128()
	{
		return parameters.getBarcode().getCode128();
	}

	/**
	 * <p>Get Codabar parameters.</p>
	 * <p>Specific generation settings for Codabar.</p>
	 * @return Codabar parameters.
	 */
	public CodabarParameters getCodabar()
	{
		return parameters.getBarcode().getCodabar();
	}

	/**
	 * <p>Get Coupon parameters.</p>
	 * <p>Specific generation settings for Coupon.</p>
	 * @return Coupon parameters.
	 */
	public CouponParameters getCoupon()
	{
		return parameters.getBarcode().getCoupon();
	}

	/**
	 * <p>Get Supplement parameters.</p>
	 * @return Supplement parameters.
	 */
	public SupplementParameters getSupplement()
	{
		return parameters.getBarcode().getSupplement();
	}
}
