/*
 * Checks DataPair's codeword lookup from eight element widths packed as decimal digits. With a
 * cluster hint it looks in that cluster, and without one it finds the cluster itself. A pattern
 * found in no table gives codeword -1.
 */
package com.aspose.barcode.internal.decode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataPairTest
{
	@Test
	public void looksUpCodewordInTheHintedCluster()
	{
		// 3,1,1,1,1,1,3,6 is codeword 0 of cluster 0
		DataPair pair = new DataPair(31111136, 0, 0f);
		assertEquals(0, pair.checksum);
		assertEquals(1f, pair.weight, 1e-6f);
	}

	@Test
	public void findsTheClusterWithoutHint()
	{
		// 5,1,1,1,1,1,2,5 is codeword 0 of cluster 3
		DataPair pair = new DataPair(51111125, 8.5f);
		assertEquals(3, pair.group);
		assertEquals(0, pair.checksum);
		assertEquals(0.5f, pair.weight, 1e-6f);
	}

	@Test
	public void unknownPatternHasNoCodeword()
	{
		// These widths sum to only 8 modules, while the two patterns above sum to 17, so they
		// match no codeword.
		DataPair pair = new DataPair(11111111, 3, 0f);
		assertEquals(-1, pair.checksum);
	}
}
