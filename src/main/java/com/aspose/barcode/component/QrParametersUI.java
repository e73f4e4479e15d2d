package com.aspose.barcode.component;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrParameters;

import java.nio.charset.Charset;

/**
 * <p>QR specific settings bound to the generator view.</p>
 */
public class QrParametersUI
{
	/**
	 * Used only so that setters can trigger refreshAfterParameterChange() after each change.
	 */
	public final BarcodeGeneratorView parentPanel;
	/**
	 * The same object as the generator's QR settings, so changes apply directly to generation.
	 */
	public QrParameters qrParameters;

	/**
	 * Arguments are stored unchecked; null parameters fail on first use.
	 */
	public QrParametersUI(QrParameters qr, BarcodeGeneratorView parentPanel)
	{
		this.parentPanel = parentPanel;
		qrParameters = qr;
	}

	/**
	 * <p>Get QR Code encoding format.</p>
	 * @return QrEncodeMode Encoding format.
	 */
	public QREncodeMode getQrEncodeMode()
	{
		return qrParameters.getQrEncodeMode();
	}

	/**
	 * <p>Set QR Code encoding format.</p>
	 */
	public void setQrEncodeMode(QREncodeMode value)
	{
		qrParameters.setEncodeMode(value);
		// Every QR setter refreshes the view through refreshAfterParameterChange() after writing, keeping the preview
		// consistent with the new value.
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get QR Code type.</p>
	 * @return QrEncodeType QR encoding type.
	 */
	public QREncodeType getQrEncodeType()
	{
		return qrParameters.getQrEncodeType();
	}

	/**
	 * <p>Set QR Code type.</p>
	 */
	public void setQrEncodeType(QREncodeType value)
	{
		qrParameters.setQrEncodeType(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get QR Code error correction level.</p>
	 * @return QrErrorLevel Code error correction level.
	 */
	public QRErrorLevel getQrErrorLevel()
	{
		return qrParameters.getQrErrorLevel();
	}

	/**
	 * <p>Set QR Code error correction level.</p>
	 */
	public void setQrErrorLevel(QRErrorLevel value)
	{
		qrParameters.setErrorLevel(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get QR Code version.</p>
	 * @return QrVersion QR version.
	 */
	public QRVersion getQrVersion()
	{
		return qrParameters.getQrVersion();
	}

	/**
	 * <p>Set QR Code version.</p>
	 */
	public void setQrVersion(QRVersion value)
	{
		qrParameters.setVersion(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get aspect ratio.</p>
	 * @return aspectRatio Aspect ratio.
	 */
	public float getAspectRatio()
	{
		return qrParameters.getAspectRatio();
	}

	/**
	 * <p>Set aspect ratio.</p>
	 */
	public void setAspectRatio(float value)
	{
		qrParameters.setAspectRatio(value);
		parentPanel.refreshAfterParameterChange();
	}

	/**
	 * <p>Get encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 * @return codeTextEncoding Text encoding.
	 */
	public Charset getCodeTextEncoding()
	{
		return qrParameters.getCodeTextEncoding();
	}

	/**
	 * <p>Set encoding for text characters that are outside of the 7-bit ASCII range(with code > 127).</p>
	 */
	public void setCodeTextEncoding(Charset value)
	{
		qrParameters.setCodeTextEncoding(value);
		parentPanel.refreshAfterParameterChange();
	}

    @Override
	public String toString()
	{
		// Values are listed by position only, without labels; the order is version, type, mode,
		// error level, aspect ratio.
		return getQrVersion() + "; " + getQrEncodeType() + "; " + getQrEncodeMode() + "; " + getQrErrorLevel() + "; " + getAspectRatio();
	}
}
