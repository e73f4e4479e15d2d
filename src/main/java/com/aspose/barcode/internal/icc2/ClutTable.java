/*
 * Holds a colour lookup table read from a profile stream and evaluates it by trilinear
 * interpolation over three inputs. read takes the grid size and precision from the stream, and
 * readValues fills the flat values array. computeOffsets must run before interpolate, because
 * interpolate reads offsets to reach the cell corners. interpolate then overwrites source with the
 * outputs.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

class ClutTable {
	protected byte[] reserved;

	protected byte inputChannels;

	protected byte outputChannels;

	protected byte gridPoints;

	protected byte precision;

	protected float[] values;

	public static ClutTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		return ClutFactory.createClut(inputChannels, outputChannels, gridPoints, precision);
	}

	protected int[] offsets;

	public ClutTable(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		this.reserved = null;
		this.inputChannels = inputChannels;
		this.outputChannels = outputChannels;
		this.gridPoints = gridPoints;
		this.precision = precision;
		this.values = null;
		this.offsets = null;
	}

	public void read(ProfileReader rd) {
		// Only the first of these 16 leading bytes is used, as the grid point count.
		byte[] temp = rd.readBytes(16);
		precision = rd.readByte();
		reserved = rd.readBytes(3);
		gridPoints = temp[0];
		readValues(rd);
	}

	public void readValues(ProfileReader rd) {
		// gridPoints ^ inputChannels grid entries, each with outputChannels values
		int grid = BitUtil.toInt(gridPoints, 6);
		// Example: 17 grid points, 3 inputs and 3 outputs give 17^3*3 = 14739 values. Fewer than 2
		// grid points, or a count above Integer.MAX_VALUE, throws IcProfileException.
		double count = MathUtil.pow(grid, BitUtil.toInt(inputChannels, 6)) * BitUtil.toInt(outputChannels, 6);
		if (grid < 2 || count > Integer.MAX_VALUE)
			throw new IcProfileException();

		int numValues = BitUtil.toInt(MathUtil.pow(BitUtil.toDouble(Byte.valueOf(gridPoints), 6),
				BitUtil.toDouble(Byte.valueOf(inputChannels), 6)), 14) * BitUtil.toInt(outputChannels, 6);

		// Precision 1 reads via readU8Fixed and 2 via readU16Fixed; any other value reads nothing.
		switch (precision) {
		case 1:
			values = rd.readU8Fixed(numValues);
			break;
		case 2:
			values = rd.readU16Fixed(numValues);
			break;
		}
	}

	public void computeOffsets() {
		offsets = new int[8];
		offsets[0] = 0;
		// offsets[1], [2] and [4] are the strides of the first, second and third inputs; each
		// other entry sums the strides of its set bits. Example: 3 outputs and 17 grid points give
		// 867, 51 and 3, and offsets[7] = 921.
		offsets[1] = BitUtil.toInt(outputChannels, 6) * BitUtil.toInt(gridPoints, 6) * BitUtil.toInt(gridPoints, 6);
		offsets[2] = BitUtil.toInt(outputChannels, 6) * BitUtil.toInt(gridPoints, 6);
		offsets[3] = offsets[1] + offsets[2];
		offsets[4] = BitUtil.toInt(outputChannels, 6);
		offsets[5] = offsets[4] + offsets[1];
		offsets[6] = offsets[4] + offsets[2];
		offsets[7] = offsets[6] + offsets[1];
	}

	public void interpolate(float[] source) {
		for (int n = 0; n < BitUtil.toInt(inputChannels, 6); n++)
			source[n] = IccMath.clampUnit(source[n]);

		byte firstDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);
		byte secondDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);
		byte thirdDimension = (byte) (BitUtil.toInt(gridPoints, 6) - 1);

		// The first three source values are scaled by the last grid index, so source needs at
		// least three entries.
		float firstComp = source[0] * BitUtil.toFloat(firstDimension, 6);
		float secondComp = source[1] * BitUtil.toFloat(secondDimension, 6);
		float thirdComp = source[2] * BitUtil.toFloat(thirdDimension, 6);

		// Example: 17 grid points and source[0] = 0.53 give firstComp 8.48, cell index 8 and
		// weight 0.48 toward index 9.
		int firstIndex = BitUtil.toInt(firstComp, 13);
		int secondIndex = BitUtil.toInt(secondComp, 13);
		int thirdIndex = BitUtil.toInt(thirdComp, 13);

		float firstDiff = firstComp - firstIndex;
		float secondDiff = secondComp - secondIndex;
		float thirdDiff = thirdComp - thirdIndex;

		int[] _x;
		float[] _y;

		_x = new int[] { firstIndex };
		_y = new float[] { firstDiff };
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

		float _1_firstDiff = 1 - firstDiff;
		float _1_secondDiff = 1 - secondDiff;
		float _1_thirdDiff = 1 - thirdDiff;

		// This is the address of the cell's lowest corner. Each corner weight takes an axis's diff
		// where that axis's bit is set in the corner number, else one minus it, so the eight
		// weights sum to one.
		int zeroAddress = thirdIndex * offsets[4] + secondIndex * offsets[2] + firstIndex * offsets[1];
		float[] valuesForDiff = new float[8];

		valuesForDiff[0] = _1_thirdDiff * _1_secondDiff * _1_firstDiff;
		valuesForDiff[1] = _1_thirdDiff * _1_secondDiff * firstDiff;
		valuesForDiff[2] = _1_thirdDiff * secondDiff * _1_firstDiff;
		valuesForDiff[3] = _1_thirdDiff * secondDiff * firstDiff;
		valuesForDiff[4] = thirdDiff * _1_secondDiff * _1_firstDiff;
		valuesForDiff[5] = thirdDiff * _1_secondDiff * firstDiff;
		valuesForDiff[6] = thirdDiff * secondDiff * _1_firstDiff;
		valuesForDiff[7] = thirdDiff * secondDiff * firstDiff;

		for (int n = 0; n < BitUtil.toInt(outputChannels, 6); n++) {
			double temp = 0;
			for (int i = 0; i < 8; i++) {
				temp += values[zeroAddress + offsets[i] + n] * valuesForDiff[i];
			}
			source[n] = IccMath.clampUnit((float) temp);
		}
	}

	// clamps an index that lies on the last grid point back into the last cell
	protected static void adjustIndex(byte gridpointsAdditional, int[] index, float[] diff) {
		// Example: 17 grid points and an input of 1.0 give index 16. It becomes 15 with diff 1, so
		// the top corner gets full weight without reading past the grid.
		if (index[0] == BitUtil.toInt(Byte.valueOf(gridpointsAdditional), 6)) {
			index[0]--;
			diff[0] = 1;
		}
	}
}
