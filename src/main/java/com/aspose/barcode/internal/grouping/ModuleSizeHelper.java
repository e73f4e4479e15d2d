/*
 * Static helpers that add up the lengths of sampled bar segments and scale an average width per
 * module into an integer module size. The two compute methods differ only in how the transform
 * factor is formed.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.List;

abstract class ModuleSizeHelper extends BarPlacer {
	/**
	 * An empty history gives 0.
	 */
	protected static int sumBarWidths(List<Segment2> history) {
		int result = 0;

		for (int i = 0; i < history.size(); i++) {
			result += LineSampler.lineLength(history.get(i).start,
					history.get(i).end);
		}

		return result;
	}

	protected static int computeModuleSize(int sumModuleWidths,
			int modulesCount, Transform type, int enableStrategy,
			int[] errorModulesFromStart) {
		// Dividing by at least 1 keeps a zero module count from dividing by zero.
		double value = (double) sumModuleWidths / MathUtil.max(modulesCount, 1);
		double coef = 1.0D;
		if (null != type) {
			coef = type.getValue();
		}
		int adjustValue = 1;
		if (enableStrategy == 3) {
			adjustValue *= 2;
		}
		int errorCoef = 1;
		if (null != errorModulesFromStart) {
			errorCoef += errorModulesFromStart.length;
		}
		// Example: 30 pixels over 10 modules is 3.0. With no transform, strategy 3 doubling and a
		// two-entry error array (factor 3), this rounds to 18, and the result never drops below 1.
		value = MathUtil.round(value * coef * adjustValue
				* errorCoef);
		value = MathUtil.maxDouble(value, 1.0D);
		return BitUtil.toInt32(value, 14);
	}

	protected static int computeModuleSizeFromList(int sumModuleWidths,
			int modulesCount, List<Transform> type, int enableStrategy,
			int[] errorModulesFromStart) {
		double value = (double) sumModuleWidths / MathUtil.max(modulesCount, 1);
		double coef = 1.0D;
		// Transform values are summed, not multiplied; an empty list leaves the factor at 1.
		if (0 < type.size()) {
			double sum = 0.0D;
			for (int j = 0; j < type.size(); j++) {
				sum += type.get(j).getValue();
			}
			coef = sum;
		}
		int adjustValue = 1;
		if (enableStrategy == 3) {
			adjustValue *= 2;
		}
		int errorCoef = 1;
		if (null != errorModulesFromStart) {
			errorCoef += errorModulesFromStart.length;
		}
		value = MathUtil.round(value * coef * adjustValue
				* errorCoef);
		value = MathUtil.maxDouble(value, 1.0D);
		return BitUtil.toInt32(value, 14);
	}

}
