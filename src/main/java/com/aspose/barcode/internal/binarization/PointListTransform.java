package com.aspose.barcode.internal.binarization;

import java.util.List;

/// <summary>
	/// Interface for geometrical transformation of 2D points
	/// </summary>
	public interface PointListTransform
	{
		/// <summary>
		/// Transforms 2D points according to geometric transformation
		/// </summary>
		/// <param name="points">Input points to be transformed</param>
		/// <returns>List of transformed points</returns>
		List<Region> transformPoints(List<Region> points);
	}
