/*
 * Holds a color lookup table whose grid nodes each store outputChannels float values, and maps an
 * input color through it by trilinear interpolation over three input channels. The static create
 * picks the class for the channel count. read fills precision, grid size and table from a
 * ProfileReader, and computeOffsets derives the corner strides from the channel and grid sizes.
 * interpolate reads both table and offsets, which start null, so read and computeOffsets must run
 * before it. Byte fields are masked with 0xFF so sizes up to 255 stay positive.
 */
package com.aspose.barcode.internal.colortransform;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.icc.ProfileReader;

public class ColorLookupTable {
	protected byte inputChannels;
	protected byte outputChannels;
	protected byte gridPoints;
	protected byte precision;
	protected float[] table;
	protected byte[] reserved = null;
	/**
	 * Null until computeOffsets fills it; interpolate indexes entries 0 to 7 here and 0 to 15 in
	 * the four-dimensional subclass.
	 */
	protected int offsets[];

	public ColorLookupTable(byte inChannels, byte outChannels, byte gridPoints, byte precision) {
		this.inputChannels = inChannels;
		this.outputChannels = outChannels;
		this.gridPoints = gridPoints;
		this.precision = precision;

		this.table = null;
		this.offsets = null;
	}

	public static ColorLookupTable create(byte inChannels, byte outChannels, byte gridPoints, byte precision) {
		return ColorLookupTableFactory.create(inChannels, outChannels, gridPoints, precision);
	}

	public final void read(ProfileReader reader) {
        // Of the 16 grid-point bytes only the first is kept, so every input channel gets the same
        // grid size.
        byte[] points = reader.readBytes(16);
		this.precision = reader.readByte();
		this.reserved = reader.readBytes(3);

		this.gridPoints = points[0];

		// The table size depends on gridPoints and precision, so the table is read only after both
		// are set.
		this.readTable(reader);
	}

	public final void readTable(ProfileReader reader) {
		// gridPoints ^ inputChannels grid nodes, each holding outputChannels values
		int count = tableSize();
		// Precision 1 reads 8-bit entries and 2 reads 16-bit ones; any other value leaves table as
		// it was.
		switch(this.precision) {
		case 1:
			this.table = reader.readUInt8Array(count);
			break;
		case 2:
			this.table = reader.readUInt16Array(count);
			break;
		}
	}
	
	private int tableSize() {
		int grid = ((int)(this.gridPoints) & 0xFF);
		if (grid < 2) {
			throw new ArgumentException("CLUT must have at least 2 grid points per channel");
		}
		// Multiplies in a long and checks after each step, so an oversized table throws instead of
		// wrapping; e.g. 3 inputs, 3 outputs and 17 points give 3*17*17*17 = 14739 entries.
		long size = ((int)(this.outputChannels) & 0xFF);
		for (int i = 0; i < ((int)(this.inputChannels) & 0xFF); i++) {
			size *= grid;
			if (size > Integer.MAX_VALUE) {
				throw new ArgumentException("CLUT size is too large");
			}
		}
		return (int)size;
	}

	// Offsets in the table of the corners of a grid cell.
	public void computeOffsets() {
		this.offsets =  new int[8];
		this.offsets[0] = 0;
		// Bit 0 of a corner index steps the first channel, which varies slowest. With 3 outputs
		// and 17 points the strides are 867, 51 and 3, and the other corners are sums of these.
		this.offsets[1] = ((int)(this.outputChannels) & 0xFF) * (((int)(this.gridPoints) & 0xFF)*((int)(this.gridPoints) & 0xFF));
		this.offsets[2] = ((int)(this.outputChannels) & 0xFF) * ((int)(this.gridPoints) & 0xFF);
		this.offsets[3] = this.offsets[2] + this.offsets[1];
		this.offsets[4] = ((int)(this.outputChannels) & 0xFF);
		this.offsets[5] = this.offsets[4] + this.offsets[1];
		this.offsets[6] = this.offsets[4] + this.offsets[2];
		this.offsets[7] = this.offsets[6] + this.offsets[1];
	}
	
	// Trilinear interpolation of the table at the given input values, written back in place.
	public void interpolate(float[] values) {
		
		// Only the input channels are clamped in place; values must hold at least as many entries
		// as the larger of the input and output counts.
		for(int i = 0; i < ((int)(this.inputChannels) & 0xFF); i++) {
			values[i] = ColorMath.clamp(values[i]);
		}


		byte max0 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);
		byte max1 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);
		byte max2 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);

		float i0 = values[0] * ((int)(max0) & 0xFF);
		float i1 = values[1] * ((int)(max1) & 0xFF);
		float i2 = values[2] * ((int)(max2) & 0xFF);

		// Each ix is the grid index found by BitUtil.toInt, and dt is how far the scaled value
		// lies beyond it.
		int ix0 = BitUtil.toInt(i0, 13);
		int ix1 = BitUtil.toInt(i1, 13);
		int ix2 = BitUtil.toInt(i2, 13);

		float dt1, dt2, dt3;
		dt1 = i0 - ix0;
		dt2 = i1 - ix1;
		dt3 = i2 - ix2;

		int[] ix0m = { ix0 };
		float[] dt1m = { dt1 };
		// Single-element arrays let clampIndex change both the index and the delta.
		clampIndex(max0, ix0m, dt1m);
		ix0 = ix0m[0];
		dt1 = dt1m[0];

		int[] ix1m = { ix1 };
		float[] dt2m = { dt2 };
		clampIndex(max1, ix1m, dt2m);
		ix1 = ix1m[0];
		dt2 = dt2m[0];

		int[] ix2m = { ix2 };
		float[] dt3m = { dt3 };
		clampIndex(max2, ix2m, dt3m);
		ix2 = ix2m[0];
		dt3 = dt3m[0];

		float df3 = 1.0f - dt3;
		float df2 = 1.0f - dt2;
		float df1 = 1.0f - dt1;

		// Table position of the cell's lowest corner; adding offsets[node] and out reaches each
		// corner's value for one output channel.
		int offset = ix0 * this.offsets[1] + ix1 * this.offsets[2] + ix2 * this.offsets[4];

		float[] c8 =  new float[8];

		// For each channel, a corner weight takes dt when the corner is on the far side and 1 - dt
		// otherwise, so the eight weights sum to 1.
		c8[0] = df3 * df2 * df1;
		c8[1] = df3 * df2 * dt1;
		c8[2] = df3 * dt2 * df1;
		c8[3] = df3 * dt2 * dt1;
		c8[4] = dt3 * df2 * df1;
		c8[5] = dt3 * df2 * dt1;
		c8[6] = dt3 * dt2 * df1;
		c8[7] = dt3 * dt2 * dt1;

		for (int out = 0; out < ((int)(this.outputChannels) & 0xFF); out++) {
			double t = 0.0;

			// Sums in double; the results overwrite values from index 0, replacing the inputs.
			for (int node = 0; node < 8; node++) {
				t += this.table[offset + this.offsets[node] + out] * c8[node];
			}
			
			values[out] = ColorMath.clamp((float)t);
		}
	}
	
	// Moves an index on the last grid point back into the last cell.
	protected static void clampIndex(byte max, int[] index, float[] delta) {
		// An input of exactly 1.0 scales to max, e.g. 16 on a 17-point grid. Moving to cell 15
		// with delta 1 gives the same point while keeping the far corner inside the table.
		if(index[0] ==  (((int)(max) & 0xFF))) {
			index[0] = index[0] - 1;
			delta[0] = 1.0f;
		}
	}
}
