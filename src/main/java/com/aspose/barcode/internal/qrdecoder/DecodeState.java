/*
 * Holds the state the mode decoders share during one decode: output text, the pending segment
 * buffer, the current ECI and the FNC1 and started flags.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class DecodeState
{
	public DecodeState()
	{
		this.text = new StringBuilder();
		this.fnc1Seen = false;
		this.eci = 0;
		this.buffer = new StringBuilder();
		this.started = false;
	}

	public StringBuilder text;
	public boolean fnc1Seen;
	public int eci;
	public StringBuilder buffer;
	public boolean started;
}
