package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.qrdecode.PatternLocator.SymbolFrame;

/// <summary>
/// Context of a detected symbol: its extreme points, frame, scale and inversion flag.
/// </summary>
public class ScanContext
{
	/// <summary>
	/// Extreme points of the detected symbol.
	/// </summary>
	public ExtremePoints detector = null;

	/// <summary>
	/// Frame of the symbol: sizes, center and direction lines.
	/// </summary>
	public SymbolFrame settings = new SymbolFrame();

	/// <summary>
	/// Scale factor of the symbol.
	/// </summary>
	public double scale = 1.0F;

	/// <summary>
	/// Indicates whether the symbol is inverted.
	/// </summary>
	public boolean inverted = false;

	/// <summary>
	/// Quality score of the detected symbol.
	/// </summary>
	public double score = 0.0;


	public ScanContext()
	{
	}

	/// <summary>
	/// 	Creates a copy of another scanning context.
	/// </summary>
	/// <param name="other">The context to copy.</param>
	public ScanContext(ScanContext other)
	{
		// Assumes other.detector is not null, since it is copied unconditionally.
		this.detector = new ExtremePoints(other.detector);
		this.settings = new SymbolFrame();
		this.settings.sizeA = other.settings.sizeA;
		this.settings.sizeB = other.settings.sizeB;
		// The center is copied into the new frame's own point, so the two contexts do not share
		// that point.
		other.settings.center.copyTo(this.settings.center);

		// The direction lines may be null; they are deep-copied only when present and otherwise
		// stay as the new frame sets them.
		if (other.settings.dirA != null)
		{
			this.settings.dirA = new LineFit(other.settings.dirA);
		}

		if (other.settings.dirB != null)
		{
			this.settings.dirB = new LineFit(other.settings.dirB);
		}

		this.scale = other.scale;
		this.inverted = other.inverted;
		this.score = other.score;
	}
}
