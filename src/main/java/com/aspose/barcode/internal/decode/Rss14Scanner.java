/*
 * Finds and decodes eight-element characters along one binarized scan row. A row is prepared by
 * one of the binarizing helpers and split into runs by RunList. decodeRows then tries every
 * starting run, plus optional collapsed variants of the runs. Each try scales eight run lengths to
 * 17 modules, rounds them or searches nearby integer widths, and accepts only patterns found in
 * GroupTables. Accepted patterns become ExpandedPair objects placed on the baseline, and bestPair
 * picks among them by checksum agreement and weight.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.ConvolutionFilters;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.PointSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Rss14Scanner
{
	/**
	 * A character has eight elements totalling 17 modules, and each element is clamped to 1 to 6
	 * modules after rounding.
	 */
	protected static final int symbolElements = 8;
	protected static final int modulesTotal = 17;
	protected static final int maxWidth = 6;
	protected static final int minWidth = 1;

	/**
	 * Adaptive binarization over a window as long as the whole row, with a 0.05 threshold.
	 */
	protected static byte[] bytesOf(ByteBitmap2 row)
	{
		return Binarizer2.binarizeAdaptive(row.data, row.data.length, 0.05f);
	}
	
	protected static byte[] bytesOf(ByteBitmap2 row, int span, float threshold)
	{
		return Binarizer2.binarizeAdaptive(row.data, span, threshold);
	}
	
	protected static byte[] rawBytes(ByteBitmap2 row)
	{
		return Binarizer2.binarize(row.data);
	}

	protected static byte[] scaledBytes(ByteBitmap2 row, double factor, byte threshold)
	{
		byte[] source = row.data;
		// Resampling happens only for factors other than 1.0; a 200-pixel row at factor 1.5
		// becomes 300 samples before the box blur and the fixed threshold.
		if (1.0 != factor)
		{
			source = Binarizer2.resampleLinear(row.data, (int)MathUtil.round(row.width*factor));
		}
		
		source = ConvolutionFilters.apply3(source, ConvolutionFilters.boxBlur3);
		return Binarizer2.applyThreshold(source, threshold);
	}
	
	protected static byte[] scaledBytes(ByteBitmap2 row, double factor)
	{
		byte[] source = row.data;
		if (1.0 != factor)
		{
			source = Binarizer2.resampleLinear(row.data, (int)MathUtil.round(row.width*factor));
		}
		
		return Binarizer2.binarize(source);
	}
	
	protected static byte[] bytesWith(ByteBitmap2 row, byte threshold)
	{
		return Binarizer2.applyThreshold(row.data, threshold);
	}
	
	protected static byte[] scaledBytesFlipped(ByteBitmap2 row, double factor, boolean orientation)
	{
		byte[] source = row.data;
		if (1.0 != factor)
		{
			// Uses nearest-neighbour resampling, unlike the linear resampling in scaledBytes;
			// spurs are then removed according to the orientation flag.
			source = Binarizer2.resampleNearest(row.data, (int)MathUtil.round(row.width*factor));
		}
		
		source = Binarizer2.binarize(source);
		return Binarizer2.removeSpurs(source, orientation);
	}
	
	protected static ByteBitmap2 extractRow(ByteBitmap2 image, int row)
	{
		// Rows outside 0 to height-1 give null; otherwise the row's bytes start at row*width, e.g.
		// offset 300 for row 3 of a 100-pixel-wide image.
		if ((row < 0) || (image.height <= row))
		{
			return null;
		}
		
		ByteBitmap2 rowded = new ByteBitmap2(image.width, 1);
		System.arraycopy(image.data, row*image.width, rowded.data, 0, rowded.width);
		return rowded;
	}
	
	protected static DataPair bestPair(List<DataPair> candidates)
	{
		if (candidates.size() <= 0)
		{
		    return null;
		}
		
		// Candidates are bucketed by checksum, so one bucket gathers candidates from different
		// positions or passes that agree on it.
		Map<Integer, List<DataPair>> dpResults = new HashMap<Integer, List<DataPair>>();
		
		for (int index = 0; index < candidates.size(); index++)
		{
			if (!dpResults.containsKey(candidates.get(index).checksum))
			{
				List<DataPair> list = new ArrayList<DataPair>();
				list.add(candidates.get(index));
				dpResults.put(candidates.get(index).checksum, list);
			}
			else
			{
				dpResults.get(candidates.get(index).checksum).add(candidates.get(index));	
			}
		}
		
		List<DataPair> bestList = new ArrayList<DataPair>();
		double bestChecksumFactor;
		double factor = 0;
		
		// groups sharing a checksum are scored by average weight, boosted by group size
		for (Integer key : dpResults.keySet())
		{
			List<DataPair> list = dpResults.get(key);
			double aveWeight = 0;
			for (int index = 0; index < list.size(); index++)
			{
				aveWeight += list.get(index).weight;
			}
			aveWeight /= list.size();
			
			// The boost is 1 plus log base 20 of the bucket size. One candidate averaging 0.9
			// scores 0.9, while four averaging 0.7 score about 1.46*0.7 = 1.02 and win.
			bestChecksumFactor = 1.0 + Math.log(list.size())/Math.log(20.0);
			
			List<DataPair> currentList = dpResults.get(key);
			double currentFactor = bestChecksumFactor*aveWeight;
			// Only a strictly higher score replaces the current best; HashMap iteration order
			// decides among equal scores.
			if (currentFactor > factor)
			{
				bestList = currentList;
				factor = currentFactor;
			}
		}
		
		DataPair bestPair = bestList.get(0);
		
		// Within the winning bucket the heaviest candidate is returned, and the earliest one on a
		// tie.
		for (int index = 1; index < bestList.size(); index++)
		{
			if (bestPair.weight < bestList.get(index).weight)
			{
				bestPair = bestList.get(index);
			}
		}
		
		return bestPair;
	}
	
	protected static ExpandedPair bestExpandedPair(List<ExpandedPair> candidates)
	{
		List<DataPair> converted = new ArrayList<DataPair>();
		
		for (int index = 0; index < candidates.size(); index++)
		{
			converted.add(candidates.get(index));
		}
		
		// The cast holds because every element put into the list is an ExpandedPair.
		return (ExpandedPair)bestPair(converted);
	}

	protected static List<ExpandedPair> decodeRows(
			Segment2 baseline, 
			byte[] row, 
			boolean approximate, 
			int[] positions, 
			int groupHint, 
			float cornerRelax, 
			float probableWeight, 
			int minWidth, 
			int maxWidth, 
			boolean pixelPrecise)
	{
		List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
		List<RunList.BarcodeRecord> rle = RunList.fromBytes(row);
		
		// When pixelPrecise is set, the row length goes to decodeAt as the division count for
		// PointSampler; -1 selects LineSampler instead.
		int divisions = -1;		
		if (pixelPrecise)
		{
			divisions = row.length;
		}
		
		List<ExpandedPair> innerCandidates = decodeCandidates(
				baseline,
				rle,
				approximate,
				groupHint,
				cornerRelax,
				probableWeight,
				minWidth,
				maxWidth,
				divisions);
		candidates.addAll(innerCandidates);
		
		if (null != positions)
		{
			for (int index = 0; index < positions.length; index++)
			{
				List<RunList.BarcodeRecord> segrp = RunList.collapse(rle, positions[index], true);
				
				// A collapsed run list is decoded only when collapsing at that position changed
				// the run count, so an unchanged list is not decoded twice. Results of all passes
				// are concatenated without removing duplicates.
				if (segrp.size() != rle.size())
				{
					innerCandidates = decodeCandidates(
							baseline,
							segrp,
							approximate,
							groupHint,
							cornerRelax,
							probableWeight,
							minWidth,
							maxWidth,
							divisions);
					candidates.addAll(innerCandidates);
				}
			}
		}

		return candidates;
	}
	
	protected static List<ExpandedPair> decodeCandidates(
			Segment2 baseline, 
			List<RunList.BarcodeRecord> rle, 
			boolean approximate, 
			int groupHint, 
			float cornerRelax, 
			float probableWeight, 
			int minWidth, 
			int maxWidth, 
			int divisions)
	{
		List<ExpandedPair> candidates = new ArrayList<ExpandedPair>();
		
		for (int rleatIndex = 0; rleatIndex < rle.size(); rleatIndex++)
		{
			// A start with fewer than eight runs left cannot hold a character, and every later
			// start has even fewer, so the loop stops.
			if (rle.size() - rleatIndex < symbolElements)
			{
				break;
			}
			
			// Every start index is tried, but elementWidths rejects starts whose first run has a
			// nonzero color, so only runs of color 0 begin a character.
			ExpandedPair inner = decodeAt(
					baseline, 
					rle, 
					rleatIndex, 
					approximate, 
					groupHint, 
					cornerRelax, 
					probableWeight, 
					minWidth, 
					maxWidth, 
					divisions);
			if (null != inner)
			{
				candidates.add(inner);
			}
		}
		
		return candidates;
	}

	protected static ExpandedPair decodeAt(
			Segment2 baseline, 
			List<RunList.BarcodeRecord> rle, 
			int rleIndex, 
			boolean approximate, 
			int groupHint, 
			float cornerRelax, 
			float probableWeight, 
			int minWidth, 
			int maxWidth, 
			int divisions)
	{
		if (rle.size() - rleIndex < symbolElements)
		{
			return null;
		}
		
		float[] widths = elementWidths(rle, rleIndex, minWidth, maxWidth);
		if (null == widths)
		{
			return null;
		}
		
		DataPair dpResult = null;
		
		if (approximate)
		{
	        dpResult = decodePair(widths, groupHint, cornerRelax, probableWeight);
		}
		else
		{
	        dpResult = decodeExact(widths, groupHint, cornerRelax, probableWeight);
		}

		if (null == dpResult)
		{
			return null;
		}
		
		// The span runs from the first run's start to the end of the eighth run: a first run
		// starting at 10 and an eighth run at 40 of length 5 give 10 to 45.
		int fromX = rle.get(rleIndex).start;
		int toX = rle.get(rleIndex + symbolElements - 1).start + rle.get(rleIndex + symbolElements - 1).length;
		
		IntPoint from = new IntPoint();
		IntPoint to = new IntPoint();

		// map run positions back onto the scan line
		if (null != baseline)
		{
			if (0 < divisions)
			{
				IntPoint[] resPair = PointSampler.sample(baseline.start, baseline.end, divisions, new int[]{fromX, toX});
				
				from = resPair[0];
				to = resPair[1];
			}
			else
			{
				IntPoint[] resPair = LineSampler.pointsAtSteps(baseline.start, baseline.end, new int[]{fromX, toX});
				
				from = resPair[0];
				to = resPair[1];
			}
		}
		else
		{
			// Without a baseline, the run positions are used directly as x coordinates on y = 0.
			from = new IntPoint(fromX, 0);
			to = new IntPoint(toX, 0);
		}
		
		ExpandedPair result = new ExpandedPair(dpResult, from, to);
		return result;
	}
	
	protected static int groupOffset(int traverseIndex, int totalGroups, boolean rev)
	{
		// Gives group 0, 3 or 6, cycling every three indexes and counted from the end when rev is
		// set. Index 4 of 6 gives 3 either way; index 0 of 6 gives 0 forward and 6 reversed.
		return rev ? ((totalGroups - traverseIndex - 1) % 3)*3 : (traverseIndex % 3)*3;
	}
	
	protected static float[] elementWidths(List<RunList.BarcodeRecord> rle, int rleIndex, int minWidth, int maxWidth)
	{
		if (rle.size() - rleIndex < symbolElements)
		{
			return null;
		}
		
		// The first element must have color 0; masking with 0xFF reads the byte as unsigned, so
		// any other value rejects the start.
		if (
			0 < (rle.get(rleIndex).color & 0xFF)
		)
		{
			return null;
		}
		
		int barTotal = 0;
		float[] barWidths = new float[8];
		for (int index = 0; index < symbolElements; index++)
		{
			int elementWidth = rle.get(rleIndex + index).length;
			barTotal += elementWidth;
			barWidths[index] = elementWidth;
		}

		// Here minWidth and maxWidth are the caller's bounds on the total pixel width of the eight
		// runs and shadow the per-module constants. A zero total is rejected before it is used as
		// a divisor.
		if (
			(barTotal < minWidth) ||
			(maxWidth < barTotal) ||
			(0 == barTotal)
		)
		{
			return null;
		}
		
		// Scaling makes the widths sum to 17 modules: runs totalling 34 pixels are each halved.
		float modWidth = (float)(modulesTotal)/(float)(barTotal);
		
		for (int index = 0; index < symbolElements; index++)
		{
			barWidths[index] *= modWidth;
		}
		
		return barWidths;
	}
	
	protected static DataPair decodePair(float[] widths, int groupHint, float accRelax, float probableWeight)
	{
		if (null == widths)
		{
			return null;
		}
		
		// Exact rounding is tried first, and the combinatorial search only when rounding fails.
		DataPair result = decodeExact(widths, groupHint, accRelax, probableWeight);
		if (null == result)
		{
			result = decodeSearch(widths, groupHint, accRelax, probableWeight);
		}

		return result;
	}
	
	protected static DataPair decodeExact(float[] widths, int groupHint, float accRelax, float probableWeight)
	{
		// Allowed total error in modules: probableWeight 0.8 permits 0.2*17 = 3.4, which is
		// exactly the error that DataPair turns into weight 0.8.
		float maxTotalAccError = (float)((1.0 - probableWeight)*modulesTotal);
		float totalAccError = 0;
		int[] barModWidths = new int[symbolElements];
		
		for (int index = 0; index < symbolElements; index++)
		{
			float barFloatWidth = widths[index];
			// Rounds half up and clamps to 1..6 modules; a single element further than accRelax
			// from its rounded width rejects the whole character.
			int weight = (int)(barFloatWidth + 0.5f);
			if (weight < minWidth)
			{
				weight = minWidth;
			}
			if (maxWidth < weight)
			{
				weight = maxWidth;
			}
			
			float accError = barFloatWidth - weight;
			if (accError < 0)
			{
				accError = -accError;
			}
			
			if (accRelax < accError)
			{
				return null;
			}
			
			totalAccError += accError;
			barModWidths[index] = weight;
		}
		
		if (maxTotalAccError < totalAccError)
		{
			return null;
		}
		
		int value = 0;
		int mult = 1;
		
		// Module widths are packed as decimal digits with the first element most significant:
		// widths 1,1,2,3,2,4,1,3 give 11232413.
		for (int index = symbolElements - 1; 0 <= index; index--)
		{
			value += mult*barModWidths[index];
			mult *= 10;
		}
		
		int group = 0;
		boolean true990 = false;

		// With no hint, tables 0, 1 and 2 are tried in order, and the first that holds the value
		// sets group 0, 3 or 6. With a hint, only table hint/3 is checked, e.g. hint 6 uses table
		// 2.
		if (groupHint < 0)
		{
			boolean hasValue = GroupTables.tables[0].contains(value);
			if (hasValue)
			{
				group = 0;
				true990 = true;
			}
			
			if (!true990 && GroupTables.tables[1].contains(value))
			{
				group = 3;
				true990 = true;
			}
			
			if (!true990 && GroupTables.tables[2].contains(value))
			{
				group = 6;
				true990 = true;
			}
		}
		else
		{
			boolean containsValue = GroupTables.tables[groupHint / 3].contains(value);
			true990 = containsValue;
			if (true990)
			{
				group = groupHint;
			}
		}
		
		if (!true990)
		{
		    return null;
		}			
		
		// DataPair turns the total error into the weight and fetches the checksum from the same
		// table.
		return new DataPair(value, group, totalAccError);
	}
	
	protected static DataPair decodeSearch(float[] widths, int groupHint, float accRelax, float probableWeight)
	{
		float maxTotalAccError =  (float)((1.0 - probableWeight)*modulesTotal);
		
		int[] vMin = new int[symbolElements];
		int[] vMax = new int[symbolElements];
		for (int index = 0; index < vMin.length; index++)
		{
			float floatWidth = widths[index];
			// Each element may take any integer from floor(width - accRelax) to the truncation of
			// width + accRelax, clamped to 1..6: width 2.4 with relax 0.5 allows 1 or 2.
			int intWidthFloor = (int)MathUtil.floor(floatWidth - accRelax);
			int intWidthCeil = (int)(floatWidth + accRelax);
			
			if (intWidthFloor < minWidth)
			{
				intWidthFloor = minWidth;
			}
			if (maxWidth < intWidthFloor)
			{
				intWidthFloor = maxWidth;
			}
			
			if (intWidthCeil < minWidth)
			{
				intWidthCeil = minWidth;
			}
			if (maxWidth < intWidthCeil)
			{
				intWidthCeil = maxWidth;
			}
			
			vMin[index] = intWidthFloor;
			vMax[index] = intWidthCeil;
		}
		
		int[] keyPos = new int[symbolElements];
		int[] keyMax = new int[symbolElements];
		
		// The number of combinations is the product of the range sizes, e.g. 256 when every
		// element has two choices.
		int totalCombinations = 1;
		for (int index = 0; index < symbolElements; index++)
		{
			int maxKey = vMax[index] - vMin[index] + 1;
			totalCombinations *= maxKey;
			
			keyMax[index] = maxKey;
		}
		
		int[] keyMultipliers = new int[symbolElements];
		int keyMultiplier = 1;
		// Multipliers run from 10^7 for the first element down to 1 for the last, matching the
		// packing in decodeExact.
		for (int index = symbolElements - 1; 0 <= index; index--)
		{
			keyMultipliers[index] = keyMultiplier;
			keyMultiplier *= 10;
		}
		
		DataPair result = null;
		
		// try every combination of integer widths within the allowed ranges
		for (int i = 0; i < totalCombinations; i++)
		{
			int errorTestWidthTotal = 0;
			int errorTestKey = 0;
			float totalAccError = 0;
			for (int j = 0; j < symbolElements; j++)
			{
				int intWidth = vMin[j] + keyPos[j];
				
				errorTestWidthTotal += intWidth;
				
				float accError = widths[j] - intWidth;
				accError = MathUtil.abs(accError);
				if (accRelax < accError)
				{
					// Once an element is out of range, this large sentinel error makes the
					// combination fail the total error check.
					totalAccError = 2.1474836E09F;
					break;
				}
				
				totalAccError += accError;
				errorTestKey += keyMultipliers[j]*intWidth;
			}
			// Only combinations summing to exactly 17 modules and within the total error limit are
			// looked up in the tables.
			if (modulesTotal == errorTestWidthTotal && totalAccError <= maxTotalAccError)
			{
				int group = 0;
				boolean true990 = false;
				
				if (groupHint < 0)
				{
					boolean hasValue = GroupTables.tables[0].contains(errorTestKey);
					if (hasValue)
					{
						group = 0;
						true990 = true;
					}
					
					if (!true990 && GroupTables.tables[1].contains(errorTestKey))
					{
						group = 3;
						true990 = true;
					}
					
					if (!true990 && GroupTables.tables[2].contains(errorTestKey))
					{
						group = 6;
						true990 = true;
					}
				}
				else
				{
					boolean containsValue = GroupTables.tables[groupHint / 3].contains(errorTestKey);
					true990 = containsValue;
					if (true990)
					{
						group = groupHint;
					}
				}

				if (true990)
				{
				    DataPair currentDataPair = new DataPair(errorTestKey, group, totalAccError);
					// Among valid combinations the lowest total error wins, and the earlier one on
					// a tie.
					result = DataPair.pickHigherWeight(result, currentDataPair);
				}
			}

			// advance the combination counter
			for (int j = 0; j < keyPos.length; j++)
			{
				// An odometer step in which element 0 changes fastest; all positions return to
				// zero only after the final combination.
				keyPos[j]++;
				if (keyPos[j] < keyMax[j])
				{
					break;
				}
				else
				{
					keyPos[j] = 0;
				}
			}
		}
		
		return result;
	}
}
