/*
 * Six constants with codes 0 to 5, built in the static block; equality and hashing use only the
 * code.
 */
package com.aspose.barcode.internal.flags;

public final class State {
	/**
	 * All six constants are private, so only this class can reference them, and the private
	 * constructor means no other code can create a State.
	 */
	private static final State STATE_0;
	private static final State STATE_1;
	private static final State STATE_2;
	private static final State STATE_3;
	private static final State STATE_4;
	private static final State STATE_5;

	private int code;

	private State(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public int hashCode() {
		return code;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof State))
			return false;
		return this.code == ((State) obj).code;
	}

	static {
		STATE_0 = new State(0);
		STATE_1 = new State(1);
		STATE_2 = new State(2);
		STATE_3 = new State(3);
		STATE_4 = new State(4);
		STATE_5 = new State(5);
	}
}
