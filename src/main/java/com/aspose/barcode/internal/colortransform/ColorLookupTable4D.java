/*
 * Extends the lookup table to four input channels, interpolating over the 16 corners of a grid
 * cell. As in the base class, computeOffsets must run before interpolate, because interpolate
 * reads the 16 strides it builds.
 */
package com.aspose.barcode.internal.colortransform;

import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.util.BitUtil;

class ColorLookupTable4D extends ColorLookupTable {

	public ColorLookupTable4D(byte inChannels, byte outChannels, byte gridPoints, byte precision) {
		super(inChannels, outChannels, gridPoints, precision);
	}

	@Override
	public void computeOffsets() {
		this.offsets =  new int[16];
		this.offsets[0] = 0;
		// The first channel steps outputChannels*g^3, then the others step g^2, g and 1 times
		// outputChannels; e.g. 3 outputs and 9 points give 2187, 243, 27 and 3. Corner k sums the
		// strides of the set bits of k, with bit 0 being the first channel.
		this.offsets[1] = ((int)(this.outputChannels) & 0xFF) * (((int)(this.gridPoints) & 0xFF)*((int)(this.gridPoints) & 0xFF)*((int)(this.gridPoints) & 0xFF));
		this.offsets[2] = ((int)(this.outputChannels) & 0xFF) * (((int)(this.gridPoints) & 0xFF)*((int)(this.gridPoints) & 0xFF));
		this.offsets[3] = this.offsets[2] + this.offsets[1];
		this.offsets[4] = ((int)(this.outputChannels) & 0xFF) * ((int)(this.gridPoints) & 0xFF);
		this.offsets[5] = this.offsets[4] + this.offsets[1];
		this.offsets[6] = this.offsets[4] + this.offsets[2];
		this.offsets[7] = this.offsets[4] + this.offsets[3];
		this.offsets[8] = ((int)(this.outputChannels) & 0xFF);
		this.offsets[9] = this.offsets[8] + this.offsets[1];
		this.offsets[10] = this.offsets[8] + this.offsets[2];
		this.offsets[11] = this.offsets[8] + this.offsets[3];
		this.offsets[12] = this.offsets[8] + this.offsets[4];
		this.offsets[13] = this.offsets[8] + this.offsets[5];
		this.offsets[14] = this.offsets[8] + this.offsets[6];
		this.offsets[15] = this.offsets[8] + this.offsets[7];
	}
	
	// Interpolation over the 16 corners of a four-dimensional grid cell.
	@Override
	public void  interpolate(float[] values) {
		byte max0 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);
		byte max1 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);
		byte max2 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);
		byte max3 = (byte)(((int)(this.gridPoints) & 0xFF) - 1);

		// Inputs are clamped into locals only, so unlike the base class the first four values stay
		// unchanged until results are written.
		float i0 = ColorMath.clamp(values[0]) * ((int)(max0) & 0xFF);
		float i1 = ColorMath.clamp(values[1]) * ((int)(max1) & 0xFF);
		float i2 = ColorMath.clamp(values[2]) * ((int)(max2) & 0xFF);
		float i3 = ColorMath.clamp(values[3]) * ((int)(max3) & 0xFF);

		// ix is the grid index from BitUtil.toInt and dt the fraction past it; clampIndex below
		// pulls an index equal to the last grid point back one cell with delta 1.
		int ix0 = BitUtil.toInt(i0, 13);
		int ix1 = BitUtil.toInt(i1, 13);
		int ix2 = BitUtil.toInt(i2, 13);
		int ix3 = BitUtil.toInt(i3, 13);

		float dt1, dt2, dt3, dt4;
		dt1 = i0 - ix0;
		dt2 = i1 - ix1;
		dt3 = i2 - ix2;
		dt4 = i3 - ix3;

		int[] ix0m = { ix0 };
		float[] dt1m = { dt1 };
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

		int[] ix3m = { ix3 };
		float[] dt4m = { dt4 };
		clampIndex(max3, ix3m, dt4m);
		ix3 = ix3m[0];
		dt4 = dt4m[0];

		float df4 = 1.0f - dt4;
		float df3 = 1.0f - dt3;
		float df2 = 1.0f - dt2;

		float df1 = 1.0f - dt1;

		// Start of the cell's first corner in table; each of the 16 corners adds its stride from
		// offsets.
		int offset = ix0 * this.offsets[1] + ix1 * this.offsets[2] + ix2 * this.offsets[4] + ix3 * this.offsets[8];

		float[] c16 = new float[16];

		// The weight of corner k takes the dt of channel j when bit j of k is set, and 1 - dt
		// otherwise; the 16 weights sum to 1.
		c16[0] = df4 * df3 * df2 * df1;
		c16[1] = df4 * df3 * df2 * dt1;
		c16[2] = df4 * df3 * dt2 * df1;
		c16[3] = df4 * df3 * dt2 * dt1;
		c16[4] = df4 * dt3 * df2 * df1;
		c16[5] = df4 * dt3 * df2 * dt1;
		c16[6] = df4 * dt3 * dt2 * df1;
		c16[7] = df4 * dt3 * dt2 * dt1;
		c16[8] = dt4 * df3 * df2 * df1;
		c16[9] = dt4 * df3 * df2 * dt1;
		c16[10] = dt4 * df3 * dt2 * df1;
		c16[11] = dt4 * df3 * dt2 * dt1;
		c16[12] = dt4 * dt3 * df2 * df1;
		c16[13] = dt4 * dt3 * df2 * dt1;
		c16[14] = dt4 * dt3 * dt2 * df1;
		c16[15] = dt4 * dt3 * dt2 * dt1;

		for (int out = 0; out < ((int)(this.outputChannels) & 0xFF); ++out) {
			// Sums in float, unlike the double sum of the base class, then writes clamped results
			// to values from index 0, so values needs at least max(4, outputChannels) entries.
			float t = 0.0f;
			for (int node = 0; node < 16; node++) {
				t += this.table[offset + this.offsets[node] + out] * c16[node];
			}
			
			values[out] = ColorMath.clamp(t);
		}
	}
}
