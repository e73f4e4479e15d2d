/*
 * Stages a transition from an EncodingState without changing that state. Latch, shift and
 * character tokens are collected in a private list and bit counter, and getBitCount reports the
 * state's length plus these staged bits. copy() then yields a new EncodingState carrying the
 * staged tokens, the new mode and the saved cluster.
 */
package com.aspose.barcode.internal.pdf4174;

import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Iterator;

public class StateBuilder 
{
	private int bitCount = 0;
	private ObjectList<Token> tokens;
	private EncodingState state;

	private EncodingState getState()
	{
		return state;
	}
	private void setState(EncodingState value)
	{
		state = value;
	}
	private ObjectList<Token> getTokens()
	{
		return tokens;
	}
	private void setTokens(ObjectList<Token> value)
	{
		tokens = value;
	}

	private int mode, lastMode;
	public int getBitCount()
	{
		return getState().getBitLength() + bitCount;
	}

	public StateBuilder(EncodingState state)
	{
		setState(state);
		lastMode = state.getCluster();
		mode = state.getMode();
		setTokens(new ObjectList<Token>());
	}

	public void switchMode(int newMode)
	{
		if (newMode == 5)
		{
			lastMode = getState().getMode();
			// Punct and numeric store 0 as the return mode, matching EncodingState.latchToByte.
			if (getState().getMode() == Pdf417Tables.modeCount || getState().getMode() == Pdf417Tables.modeCount + 1)
			{
				lastMode = 0;
			}
		}
		// The latch sequence is looked up from the state's mode, not this builder's mode, so it
		// always starts from the original state.
		for (int i = 0; i < Pdf417Tables.latchTokens[getState().getMode()][newMode].length; i++)
		{
			getTokens().add(Pdf417Tables.latchTokens[getState().getMode()][newMode][i]);
			bitCount += Pdf417Tables.latchTokens[getState().getMode()][newMode][i].bitLength;
		}
		mode = newMode;
	}

	public void addShift(int newMode)
	{
		// only if it is not invalid cost
		if ((Pdf417Tables.shiftCosts[mode][newMode] < Pdf417Tables.invalidCost) && Pdf417Tables.shiftTokens[mode][newMode] != null)
		{
			for (int i = 0; i < Pdf417Tables.shiftTokens[mode][newMode].length; i++)
			{
				getTokens().add(Pdf417Tables.shiftTokens[mode][newMode][i]);
				bitCount += Pdf417Tables.shiftTokens[mode][newMode][i].bitLength;
			}
		}
	}

	public void addToken(Token token)
	{
		// Once switched to mode 5, character tokens are not staged here.
		if (mode == 5) return;
		getTokens().add(token);
		bitCount += token.bitLength;
	}

	public EncodingState copy()
	{
		EncodingState newState = new EncodingState(getState());
		for (Iterator<Token> i = getTokens().iterator(); i.hasNext(); )
		{
			// The tokens are added before the mode is changed, so they go to the copy's committed
			// list unless the source state was already in mode 5.
			newState.addToken(i.next());
		}
		newState.setMode(mode);
		newState.setCluster(lastMode);

		return newState;
	}
}
