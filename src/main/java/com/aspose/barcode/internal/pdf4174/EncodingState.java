/*
 * Accumulates the token sequence for one candidate encoding path. It tracks the current mode, a
 * cluster (the mode to return to after a byte run), committed tokens with a running bit total,
 * and, while in mode 5 (the B/S column of the latch tables), a separate buffer of byte tokens. The
 * copy constructor lets a path branch, and getBitLength estimates the cost, including the header a
 * pending byte run will need. flushByteTokens turns that buffer into a length header plus bytes
 * when toBitString or finish is called. A fresh state holds a sentinel token costing invalidCost
 * until clear2 empties it.
 */
package com.aspose.barcode.internal.pdf4174;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Iterator;

public class EncodingState 
{
	private int mode;
	private ObjectList<Token> tokens;
	private ObjectList<Token> byteTokens;

	public int getMode()
	{
		return mode;
	}
	public void setMode(int value)
	{
		this.mode = value;
	}
	private ObjectList<Token> getTokens()
	{
		return tokens;
	}
	private void setTokens(ObjectList<Token> value)
	{
		this.tokens = value;
	}
	public int getCluster()
	{
		return cluster;
	}
	public void setCluster(int value)
	{
		cluster = value;
	}
	private ObjectList<Token> getByteTokens()
	{
		return byteTokens;
	}
	private void setByteTokens(ObjectList<Token> value)
	{
		byteTokens = value;
	}

	private int cluster;
	private int bitCount = 0;

	public int tokenCount()
	{
		// Counts only the buffered byte tokens, not the committed ones.
		return getByteTokens() == null ? 0 : getByteTokens().size();
	}

	public int getBitLength()
	{
		int bitLength = bitCount;
		// This mirrors the headers flushByteTokens writes: more than 62 bytes cost 5+11; 32 to 62
		// bytes cost two 5-bit lengths plus a latch from the cluster; otherwise 5. For 40 bytes
		// from cluster 0, that is 5+10+5+320 = 340 bits.
		if (getMode() == 5 && getByteTokens() != null)
		{
			if (getByteTokens().size() > 62)
			{
				bitLength += 16;
			}
			else if (getByteTokens().size() > 31)
			{
				bitLength += 5 + Pdf417Tables.latchCosts[getCluster()][5] + 5;
			}
			else
			{
				bitLength += 5;
			}
			bitLength += getByteTokens().size() * 8;
		}
		return bitLength;
	}

	public EncodingState(int startMode)
	{
		setMode(startMode);
		setCluster(-1);
		setTokens(new ObjectList<Token>());
		// The sentinel's invalidCost bit length makes a fresh state compare as infinitely costly.
		appendToken(new Token(0, Pdf417Tables.invalidCost, "Inf"));
	}

	public EncodingState(EncodingState lastState)
	{
		setMode(lastState.getMode());
		setCluster(lastState.getCluster());
		// bitCount is copied along with the tokens, so the new state starts with the same total
		// and then counts on its own.
		setTokens(new ObjectList<Token>(lastState.getTokens()));
		this.bitCount = lastState.bitCount;
		if (lastState.getByteTokens() != null) setByteTokens(new ObjectList<Token>(lastState.getByteTokens()));

	}

	public void clear2()
	{
		getTokens().clear();
		bitCount = 0;
	}

	public void latchToByte()
	{
		setCluster(getMode());
		// Punct (modeCount) and numeric (modeCount+1) fall back to cluster 0, since their latch to
		// bytes begins with U/L.
		if (getMode() == Pdf417Tables.modeCount || getMode() == Pdf417Tables.modeCount + 1) setCluster(0);
		for (int i = 0; i < Pdf417Tables.latchTokens[getMode()][5].length; i++)
		{
			appendToken(Pdf417Tables.latchTokens[getMode()][5][i]);
		}
		setMode(5);
	}

	public void addToken(Token token)
	{
		// In byte mode, tokens are held back so the run's length header can be written before
		// them.
		if (getMode() == 5)
		{
			if (getByteTokens() == null) setByteTokens(new ObjectList<Token>());
			getByteTokens().add(token);
		}
		else
		{
			appendToken(token);
		}
	}

	public boolean tryMergePunctuation(int ascValue)
	{
		if (getMode() == 5) return false;
		if (getTokens().size() < 2) return false;
		// The candidate pair is the last token's text plus the new character; for example "."
		// followed by ' ' gives ". ".
		String text = StringUtil.concat(new Object[] {(getTokens().get(getTokens().size() - 1)).text, (char) ascValue});
		for (int i = 0; i < Pdf417Tables.punctPairs.length; i++)
		{
			if (StringUtil.equals(Pdf417Tables.punctPairs[i].text, text))
			{
				// must be either in punctuation mode or preceded by P/S
				if (getMode() == Pdf417Tables.modeCount || (getTokens().size() >= 2 && "P/S".equals((getTokens().get(getTokens().size() - 2)).text)))
				{
					// Only the difference in bit length is added, so bitCount stays equal to the
					// sum over the list.
					bitCount += Pdf417Tables.punctPairs[i].bitLength - (getTokens().get(getTokens().size() - 1)).bitLength;
					getTokens().set(getTokens().size() - 1, Pdf417Tables.punctPairs[i]);
					return true;
				}
			}
		}
		return false;
	}

	// Writes the buffered byte tokens preceded by their length:
	// up to 31 bytes take a 5-bit length, up to 62 are split into two runs,
	// longer runs take an 11-bit length.
	private void flushByteTokens()
	{
		if (getMode() != 5 || getByteTokens() == null) return;
		if (getByteTokens().size() > 62)
		{
			// Long runs write a zero 5-bit length, then size-31 in 11 bits; 100 bytes give 0
			// followed by 69.
			appendToken(new Token(0, 5, "0"));
			appendToken(new Token(getByteTokens().size() - 31, Pdf417Tables.lengthBits, StringUtil.concat(new String[] {"Len ", Int32Utils.formatInt(getByteTokens().size())})));
			Iterator<Token> byteTokensIt = getByteTokens().iterator();
			while(byteTokensIt.hasNext())
			{
				appendToken(byteTokensIt.next());
			}
		}
		else if (getByteTokens().size() > 31)
		{
			appendToken(new Token(31, 5, StringUtil.concat(new String[] {"Len ", Int32Utils.formatInt(31)})));
			for (int i = 0; i < 31; i++)
			{
				appendToken((getByteTokens().get(i)));
			}
			// A run of 32 to 62 is split: 40 bytes give Len 31, 31 bytes, a fresh latch from the
			// cluster, Len 9, then 9 bytes.
			setMode(getCluster());
			latchToByte();
			appendToken(new Token(getByteTokens().size() - 31, 5, StringUtil.concat(new String[] {"Len ", Int32Utils.formatInt(getByteTokens().size() - 31)})));
			for (int i = 31; i < getByteTokens().size(); i++)
			{
				appendToken((getByteTokens().get(i)));
			}
		}
		else
		{
			appendToken(new Token(getByteTokens().size(), 5, StringUtil.concat(new String[] { "Len ", Int32Utils.formatInt(getByteTokens().size()) })));
			Iterator<Token> byteTokensIt = getByteTokens().iterator();
			while(byteTokensIt.hasNext())
			{
				appendToken(byteTokensIt.next());
			}
		}
		// Setting the buffer to null drops tokenCount to 0 and removes the pending estimate from
		// getBitLength.
		getByteTokens().clear();
		setByteTokens(null);
	}
	public String toBitString()
	{
		// Flushing changes the state, because buffered bytes become committed tokens, so a later
		// getBitLength no longer adds a byte header estimate.
		flushByteTokens();
		StringBuilder text = new StringBuilder();
		Iterator<Token> tokensIt = getTokens().iterator();
		while(tokensIt.hasNext())
		{
			text.append(tokensIt.next().toBinaryString());
		}
		return text.toString();
	}

	public void finish()
	{
		flushByteTokens();
		// Returns to the mode saved before the byte run and clears the cluster.
		setMode(getCluster());
		setCluster(-1);
	}

	private void appendToken(Token token)
	{
		// Every committed token passes through here, which keeps bitCount equal to the sum of the
		// tokens' bitLength.
		getTokens().add(token);
		bitCount += token.bitLength;
	}	
}
