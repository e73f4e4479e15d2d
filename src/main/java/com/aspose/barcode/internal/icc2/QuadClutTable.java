/*
 * Four-input variant of the colour table: the same flat values array is evaluated by interpolating
 * between the sixteen corners of a four-dimensional grid cell. computeOffsets must run first,
 * since interpolate reads its sixteen-entry offsets. Results overwrite source in place.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

class QuadClutTable extends ClutTable {
	public QuadClutTable(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		super(inputChannels, outputChannels, gridPoints, precision);
	}

	@Override
	public void computeOffsets() {
		offsets = new int[16];
		offsets[0] = 0;
		// offsets[1], [2], [4] and [8] are the strides of inputs one to four; every other entry
		// sums the strides of its set bits. Example: 3 outputs and 9 grid points give 2187, 243,
		// 27 and 3, so offsets[15] = 2460.
		offsets[1] = BitUtil.toInt(outputChannels, 6) * BitUtil.toInt(gridPoints, 6) * BitUtil.toInt(gridPoints, 6)
				* BitUtil.toInt(gridPoints, 6);
		offsets[2] = BitUtil.toInt(outputChannels, 6) * BitUtil.toInt(gridPoints, 6) * BitUtil.toInt(gridPoints, 6);
		offsets[3] = offsets[2] + offsets[1];
		offsets[4] = BitUtil.toInt(outputChannels, 6) * BitUtil.toInt(gridPoints, 6);
		offsets[5] = offsets[4] + offsets[1];
		offsets[6] = offsets[4] + offsets[2];
		offsets[7] = offsets[4] + offsets[3];
		offsets[8] = BitUtil.toInt(outputChannels, 6);
		offsets[9] = offsets[8] + offsets[1];
		offsets[10] = offsets[8] + offsets[2];
		offsets[11] = offsets[8] + offsets[3];
		offsets[12] = offsets[8] + offsets[4];
		offsets[13] = offsets[8] + offsets[5];
		offsets[14] = offsets[8] + offsets[6];
		offsets[15] = offsets[8] + offsets[7];
	}

	@Override
	public void interpolate(float[] source) {
		// source must hold at least four inputs; each is scaled by the grid's last index,
		// gridPoints - 1.
		byte firstDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);
		byte secondDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);
		byte thirdDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);
		byte fourthDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);

		float firstComp = source[0] * BitUtil.toFloat(firstDimension, 6);
		float secondComp = source[1] * BitUtil.toFloat(secondDimension, 6);
		float thirdComp = source[2] * BitUtil.toFloat(thirdDimension, 6);
		float fourthComp = source[3] * BitUtil.toFloat(fourthDimension, 6);

		// Each index is the cell below the scaled input, and each diff is the fraction toward the
		// next grid point. Example: 9 grid points and 0.3 give 2.4, so index 2 and diff 0.4.
		int firstIndex = BitUtil.toInt(firstComp, 13);
		int secondIndex = BitUtil.toInt(secondComp, 13);
		int thirdIndex = BitUtil.toInt(thirdComp, 13);
		int fourthIndex = BitUtil.toInt(fourthComp, 13);

		float firstDiff = (firstComp - firstIndex);
		float secondDiff = (secondComp - secondIndex);
		float thirdDiff = (thirdComp - thirdIndex);
		float fourthDiff = (fourthComp - fourthIndex);

		int[] _x;
		float[] _y;

		_x = new int[] { firstIndex };
		_y = new float[] { firstDiff };
		// An input at the top of the grid moves down one cell with diff 1, so no corner lies past
		// the last grid point.
		adjustIndex(firstDimension, _x, _y);
		firstIndex = _x[0];
		firstDiff = _y[0];

		_x = new int[] { secondIndex };
		_y = new float[] { secondDiff };
		adjustIndex(secondDimension, _x, _y);
		secondIndex = _x[0];
		secondDiff = _y[0];

		_x = new int[] { thirdIndex };
		_y = new float[] { thirdDiff };
		adjustIndex(thirdDimension, _x, _y);
		thirdIndex = _x[0];
		thirdDiff = _y[0];

		_x = new int[] { fourthIndex };
		_y = new float[] { fourthDiff };
		adjustIndex(fourthDimension, _x, _y);
		fourthIndex = _x[0];
		fourthDiff = _y[0];

		float _1_firstDiff = 1 - firstDiff;
		float _1_secondDiff = 1 - secondDiff;
		float _1_thirdDiff = 1 - thirdDiff;
		float _1_fourthDiff = 1 - fourthDiff;

		// Address of the corner with the lowest index on every axis; adding offsets[i] reaches
		// corner i.
		int zeroAddress = fourthIndex * offsets[8] + thirdIndex * offsets[4] + secondIndex * offsets[2] + firstIndex
				* offsets[1];
		float[] dataForDiff = new float[16];

		// Bit 0 of the corner number picks the first axis, bit 1 the second, bit 2 the third and
		// bit 3 the fourth. A set bit uses that axis's diff and a clear one its complement, so the
		// sixteen weights sum to one.
		dataForDiff[0] = _1_fourthDiff * _1_thirdDiff * _1_secondDiff * _1_firstDiff;
		dataForDiff[1] = _1_fourthDiff * _1_thirdDiff * _1_secondDiff * firstDiff;
		dataForDiff[2] = _1_fourthDiff * _1_thirdDiff * secondDiff * _1_firstDiff;
		dataForDiff[3] = _1_fourthDiff * _1_thirdDiff * secondDiff * firstDiff;
		dataForDiff[4] = _1_fourthDiff * thirdDiff * _1_secondDiff * _1_firstDiff;
		dataForDiff[5] = _1_fourthDiff * thirdDiff * _1_secondDiff * firstDiff;
		dataForDiff[6] = _1_fourthDiff * thirdDiff * secondDiff * _1_firstDiff;
		dataForDiff[7] = _1_fourthDiff * thirdDiff * secondDiff * firstDiff;

		dataForDiff[8] = fourthDiff * _1_thirdDiff * _1_secondDiff * _1_firstDiff;
		dataForDiff[9] = fourthDiff * _1_thirdDiff * _1_secondDiff * firstDiff;
		dataForDiff[10] = fourthDiff * _1_thirdDiff * secondDiff * _1_firstDiff;
		dataForDiff[11] = fourthDiff * _1_thirdDiff * secondDiff * firstDiff;
		dataForDiff[12] = fourthDiff * thirdDiff * _1_secondDiff * _1_firstDiff;
		dataForDiff[13] = fourthDiff * thirdDiff * _1_secondDiff * firstDiff;
		dataForDiff[14] = fourthDiff * thirdDiff * secondDiff * _1_firstDiff;
		dataForDiff[15] = fourthDiff * thirdDiff * secondDiff * firstDiff;

		for (int n = 0; n < BitUtil.toInt(outputChannels, 6); n++) {
			float temp = 0;
			for (int i = 0; i < 16; i++) {
				temp += values[zeroAddress + offsets[i] + n] * dataForDiff[i];
			}

			// Each output is the weighted sum for channel n, clamped to [0,1] and written over
			// source[n].
			source[n] = IccMath.clampUnit(temp);
		}
	}
}
