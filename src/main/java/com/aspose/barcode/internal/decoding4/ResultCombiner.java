/*
 * Turns per-position decoding candidates into scored value combinations, and separately picks one
 * result from lists of linear decodes. For combinations, buildCandidateLists makes one group per
 * BarcodeCandidate. filterCandidates prunes the groups, and hasEmptyGroup stops the work when any
 * group is left empty. collectResults then takes a root-based pick and a highest-weight pick.
 * After that it narrows the groups with reduceGroups, widens the most ambiguous ones with
 * selectTopGroups under a product limit, and walks every combination through buildResult. For
 * linear results, the lists are cut to the longest entries, preferably those with acceptable text,
 * and one entry is chosen by a score. All members are static and share no mutable state.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.collections.KeyValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ResultCombiner {
	/**
	 * Group i matches candidates.get(i). Its first entry is the whole candidate, flagged root. One
	 * non-root entry follows for each segment, in segment order.
	 */
	protected static List<Candidate>[] buildCandidateLists(List<BarcodeCandidate> candidates) {
		List<Candidate>[] result = new List[candidates.size()];

		for (int i = 0; i < candidates.size(); i++) {
			BarcodeCandidate candidate = candidates.get(i);
			List<Candidate> group = new ArrayList<Candidate>();
			result[i] = group;

			group.add(new Candidate(candidate));
			for (int seg = 0; seg < candidate.segments.size(); seg++) {
				group.add(new Candidate(candidate.segments.get(seg)));
			}
		}
		return result;
	}

	/**
	 * The filter receives the candidate's index, the group position and the group count. A null
	 * filter copies every group unchanged. Kept entries stay in their original order.
	 */
	protected static List<Candidate>[] filterCandidates(List<Candidate>[] groups, IndexFilter filter) {
		ArrayList<Candidate>[] result = new ArrayList[groups.length];

		for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
			List<Candidate> group = groups[groupIndex];
			ArrayList<Candidate> filtered = new ArrayList<Candidate>();
			result[groupIndex] = filtered;

			if (null == filter) {
				filtered.addAll(group);
			} else {
				for (int i = 0; i < group.size(); i++) {
					if (filter.isAllowed(group.get(i).index, groupIndex, groups.length)) {
						filtered.add(group.get(i));
					}
				}
			}
		}

		return result;
	}

	/**
	 * An empty array also counts as true. Every combination needs one entry per group, and later
	 * steps call get(0) on each group.
	 */
	protected static boolean hasEmptyGroup(List<Candidate>[] groups) {
		if (groups.length <= 0) {
			return true;
		}
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].size() <= 0) {
				return true;
			}
		}
		return false;
	}

	protected static List<Candidate>[] reduceGroups(List<Candidate>[] groups, boolean considerMax) {
		List<Candidate>[] result = new List[groups.length];

		for (int i = 0; i < groups.length; i++) {
			result[i] = selectGroupCandidates(groups[i], considerMax);
		}

		return result;
	}

	/**
	 * Measures how ambiguous a group is, and single-entry groups score 0. Trace: root weight 0.9,
	 * count 8, and another entry at 0.88, count 7. Then t=(int)(8*0.75)=6 and p=0.9-0.07=0.83, so
	 * the other entry joins threads. The score is max(0.9-0.9,0)+(0.88-0.9+0.07)=0.05. Only
	 * positive scores make selectTopGroups expand a group.
	 */
	protected static double scoreGroup(List<Candidate> list, boolean considerMax) {
		if (list.size() <= 1) {
			return 0.0;
		}

		double wМin = 1.0;
		double wCnt = 1.0;
		double gap = 0.07;
		double tol = 0.75;
		float gaps = (float)(-gap);
		float eps = (float)(wМin * gaps);
		double result = 0.0;
		Candidate root = null;
		Candidate maxCnt = list.get(0);
		Candidate maxRel = list.get(0);

		for (int i = 0; i < list.size(); i++) {
			Candidate cv = list.get(i);

			if (cv.root) {
				root = cv;
			}

			if (maxCnt.count < cv.count) {
				maxCnt = cv;
			}
			if (maxRel.weight < cv.weight) {
				maxRel = cv;
			}
		}

		// From here root is non-null, so n and w always come from it.
		if (null == root) {
			root = maxCnt;
		}

		int n = maxCnt.count;
		if (null != root) {
			n = root.count;
		}

		float w = maxRel.weight;
		if (null != root) {
			w = (root).weight;
		}

		int t = (int)(n * tol);
		float p = w + eps;

		List<Candidate> threads = new ArrayList<Candidate>();
		threads.add(root);

		if (!containsCandidate(threads, maxCnt)) {
			threads.add(maxCnt);
		}

		for (int i = 0; i < list.size(); i++) {
			Candidate candidate = list.get(i);

			if (containsCandidate(threads, candidate)) {
				continue;
			}
			// An entry counts as a close rival when its count reaches 75% of the reference count
			// and its weight is no more than 0.07 below the reference weight.
			if (t <= candidate.count && p <= candidate.weight) {
				threads.add(candidate);
			} else {
				// minDelta is negative, so with considerMax any entry within 0.001 below the
				// highest weight is also admitted.
				if (considerMax && maxRel.weight + minDelta <= candidate.weight) {
					threads.add(candidate);
				}
			}
		}

		// Dropping root keeps it from adding a 0.07 gap term of its own.
		threads.remove(root);

		// Adds a penalty when the heaviest entry outweighs the most frequent one.
		result += MathUtil.max((maxRel.weight - maxCnt.weight) * wМin, 0);
		for (int i = 0; i < threads.size(); i++) {
			result += MathUtil.max((threads.get(i).weight - root.weight + gap) * wМin, 0);
		}

		return result;
	}

	/**
	 * Output order is root, then the highest-count entry, then the highest-weight entry, then
	 * every threshold-passing entry. Duplicates by index are skipped. A non-empty input always
	 * yields at least one entry, so the group never becomes empty.
	 */
	protected static List<Candidate> selectGroupCandidates(List<Candidate> candidates, boolean considerMax) {
		double tol = 0.75;
		double gap = 0.07;
		float eps = (float)(-gap);
		List<Candidate> list = new ArrayList<Candidate>();

		if (candidates.size() == 0) {
			return list;
		}
		if (candidates.size() == 1) {
			list.addAll(candidates);
			return list;
		}

		Candidate root = null;
		Candidate maxCnt = candidates.get(0);
		Candidate maxRel = candidates.get(0);

		for (int i = 0; i < candidates.size(); i++) {
			Candidate cv = candidates.get(i);

			if (cv.root) {
				root = cv;
			}

			if (maxCnt.count < cv.count) {
				maxCnt = cv;
			}
			if (maxRel.weight < cv.weight) {
				maxRel = cv;
			}
		}

		int n = maxCnt.count;
		if (null != root) {
			n = root.count;
		}

		float wn = maxRel.weight;
		if (null != root) {
			wn = root.weight;
		}

		// With a root count of 8 the count threshold is 6, and with a weight of 0.9 the weight
		// threshold is 0.83.
		int t = (int)(n * tol);
		float p = wn + eps;

		List<Candidate> candidateList = new ArrayList<Candidate>();
		for (int i = 0; i < candidates.size(); i++) {
			Candidate v = candidates.get(i);

			if (t <= v.count && p <= v.weight) {
				candidateList.add(v);
			} else {
				if (considerMax && maxRel.weight + minDelta <= v.weight) {
					candidateList.add(v);
				}
			}
		}

		if (!containsCandidate(list, root)) {
			list.add(root);
		}

		if (!containsCandidate(list, maxCnt)) {
			list.add(maxCnt);
		}

		if (!containsCandidate(list, maxRel)) {
			list.add(maxRel);
		}

		for (int i = 0; i < candidateList.size(); i++) {
			Candidate candidate = candidateList.get(i);
			if (!containsCandidate(list, candidate)) {
				list.add(candidate);
			}
		}
		return list;
	}

	/**
	 * Two entries with equal index count as the same candidate. A null candidate is reported as
	 * present, so callers never add a missing root.
	 */
	protected static boolean containsCandidate(List<Candidate> list, Candidate candidate) {
		if (null == candidate) {
			return true;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).index == (candidate).index) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each group starts as a single representative. Groups with positive scores are then expanded
	 * whole, highest score first, while the product of their sizes stays within maxCount. Example
	 * with maxCount 8 and sizes 3, 2, 2 in score order: totals become 3, then 6, then 12, which
	 * exceeds 8. The loop stops there, even if a later, smaller group would still fit.
	 */
	protected static List<Candidate>[] selectTopGroups(List<Candidate>[] groups, int maxCount, boolean considerMax) {
		List<Candidate>[] result = new List[groups.length];

		for (int i = 0; i < groups.length; i++) {
			List<Candidate> group = groups[i];
			Candidate root = null;
			// The search stops at the first root. If no root is found, the highest count wins, and
			// the earliest entry wins ties.
			Candidate test = group.get(0);
			for (int j = 0; j < group.size(); j++) {
				Candidate ck = group.get(j);
				if (ck.root) {
					root = ck;
					break;
				}
				if (test.count < ck.count) {
					test = ck;
				}
			}
			if (null == root) {
				root = test;
			}

			List<Candidate> one = new ArrayList<Candidate>();
			result[i] = one;
			one.add(root);
		}

		List<ScoredIndex> weights = new ArrayList<ScoredIndex>();
		for (int i = 0; i < groups.length; i++) {
			double score = scoreGroup(groups[i], considerMax);
			if (0.0 < score) {
				ScoredIndex wn = new ScoredIndex(score, i);
				weights.add(wn);
			}
		}

		// Sorting ascending by score and then reversing gives descending order.
		Collections.sort(weights);
		Collections.reverse(weights);

		int total = 1;
		for (int wn = 0; wn < weights.size(); wn++) {
			ScoredIndex w = weights.get(wn);
			List<Candidate> list = groups[w.index];
			int len = list.size();
			if (maxCount < (total * len)) {
				break;
			}
			total = total * len;
			List<Candidate> all = new ArrayList<Candidate>();
			result[w.index] = all;
			all.addAll(list);
		}

		return result;
	}

	/**
	 * Walks the full Cartesian product, with group 0 varying fastest. For sizes 2 and 3 the index
	 * pairs run (0,0), (1,0), (0,1), (1,1), (0,2), (1,2). When the last index wraps, iter becomes
	 * false and the loop ends. Combinations rejected by the filter are left out.
	 */
	protected static List<Result> enumerateCombinations(List<Candidate>[] groups, ResultFilter filter, ValueMapper mapper) {
		List<Result> list = new ArrayList<Result>();
		int[] topCounts = topCandidateIndices(groups);
		int[] index = new int[groups.length];
		int total = 1;

		for (int i = 0; i < groups.length; i++) {
			total = total * groups[i].size();
		}

		for (int i = 0; i < total; i++) {
			Candidate[] combination = new Candidate[groups.length];

			for (int k = 0; k < index.length; k++) {
				combination[k] = groups[k].get(index[k]);
			}

			Result result = buildResult(combination, filter, topCounts, mapper);

			if (null != result) {
				list.add(result);
			}

			// advance the per-group indices like an odometer
			int j = 0;
			boolean iter = true;

			while (true) {
				index[j] += 1;
				if (index[j] < groups[j].size()) {
					break;
				}

				index[j] = 0;
				j += 1;

				if (index.length <= j) {
					iter = false;
					break;
				}
			}

			if (!iter) {
				break;
			}
		}
		return list;
	}

	/**
	 * Returns the count of each group's representative, not its position. buildResult uses it to
	 * normalise counts.
	 */
	protected static int[] topCandidateIndices(List<Candidate>[] groups) {
		int[] result = new int[groups.length];

		for (int i = 0; i < groups.length; i++) {
			List<Candidate> list = groups[i];
			Candidate root = null;
			Candidate t = list.get(0);
			for (int j = 0; j < list.size(); j++) {
				Candidate v = list.get(j);
				if (v.root) {
					root = v;
					break;
				}
				if (t.count < v.count) {
					t = v;
				}
			}
			if (null == root) {
				root = t;
			}
			result[i] = (root).count;
		}
		return result;
	}

	/**
	 * Without a mapper, the values are the candidate indices in group order.
	 */
	protected static Integer[] mapValues(Candidate[] candidates, ValueMapper mapper) {
		if (null != mapper) {
			return mapper.toValues(candidates);
		}

		Integer[] result = new Integer[candidates.length];

		for (int i = 0; i < candidates.length; i++) {
			result[i] = candidates[i].index;
		}

		return result;
	}

	/**
	 * Each entry adds weight*sqrt(count)/max(sqrt(topCount),1), and average is the mean of these
	 * terms. Example: weight 0.8, count 4, top 16 gives 0.4, and weight 0.9, count 9, top 9 gives
	 * 0.9, so average is 0.65. Quality is the smallest weight, capped at 1, here 0.8. The filter
	 * sees the mapped values, and a rejection returns null.
	 */
	protected static Result buildResult(Candidate[] candidates, ResultFilter filter, int[] topCounts, ValueMapper mapper) {
		Integer[] values = mapValues(candidates, mapper);
		double rel = 0.0;
		double reliability = 1.0;
		double value = 0.0;

		for (int i = 0; i < candidates.length; i++) {
			Candidate candidate = candidates[i];
			rel += candidate.weight * (float)(MathUtil.sqrt(candidate.count) / MathUtil.max(MathUtil.sqrt(topCounts[i]), 1.0));
			reliability = MathUtil.min(reliability, candidate.weight);
		}

		value = rel / (double)candidates.length;

		if (null != filter && !filter.isValid(values)) {
			return null;
		}

		return new Result(values, (float)(reliability), (float)(value));
	}

	/**
	 * Uses each group's representative: the first root, or else the highest count.
	 */
	protected static Result selectBestCombination(List<Candidate>[] groups, ResultFilter filter, ValueMapper mapper) {
		Candidate[] best = new Candidate[groups.length];
		int[] topCounts = topCandidateIndices(groups);

		for (int i = 0; i < groups.length; i++) {
			List<Candidate> list = groups[i];
			Candidate root = null;
			Candidate t = list.get(0);
			for (int j = 0; j < list.size(); j++) {
				Candidate v = list.get(j);
				if (v.root) {
					root = v;
					break;
				}
				if (t.count < v.count) {
					t = v;
				}
			}
			if (null == root) {
				root = t;
			}
			best[i] = root;
		}

		return buildResult(best, filter, topCounts, mapper);
	}

	/**
	 * Picks the highest weight per group, and the earliest entry wins ties.
	 */
	protected static Result selectMaxWeightCombination(List<Candidate>[] groups, ResultFilter filter, ValueMapper mapper) {
		Candidate[] best = new Candidate[groups.length];
		int[] topCounts = topCandidateIndices(groups);

		for (int i = 0; i < groups.length; i++) {
			List<Candidate> list = groups[i];
			Candidate t = list.get(0);
			for (int j = 0; j < list.size(); j++) {
				Candidate v = list.get(j);
				if (t.weight < v.weight) {
					t = v;
				}
			}
			best[i] = t;
		}

		return buildResult(best, filter, topCounts, mapper);
	}

	/**
	 * Only the ASCII space counts. Tabs and other whitespace do not.
	 */
	protected static boolean isSpaceChar(char c) {
		switch (c) {
		case ' ':
			return true;
		default:
			return false;
		}
	}

	protected static int countSpaces(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (isSpaceChar(text.charAt(i))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Accepts text made only of unassigned characters, digits or spaces, with at most two spaces.
	 * "12 34" passes, but "1 2 3 4" fails on its three spaces. The empty string passes.
	 */
	protected static boolean isSimpleText(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (!CharUtils.isUnassigned(c) && !CharUtils.isDigit(c) && !isSpaceChar(c)) {
				return false;
			}
		}
		if (2 < countSpaces(text)) {
			return false;
		}

		return true;
	}

	/**
	 * Text starting with "<FNC1>" must be all digits once every such marker is removed. Other text
	 * may hold only digits and parentheses, and needs at least one of each. "(01)123" passes,
	 * while "01)23" fails.
	 */
	protected static boolean isGs1Text(String text) {
		if (0 == StringUtil.indexOf(text, "<FNC1>")) {
			String body = StringUtil.replace(text, "<FNC1>", "");
			for (int i = 0; i < body.length(); i++) {
				if (!CharUtils.isDigit(body.charAt(i))) {
					return false;
				}
			}
		} else {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (!CharUtils.isDigit(c) && c != '(' && c != ')') {
					return false;
				}
			}
			if (StringUtil.indexOf(text, "(") < 0) {
				return false;
			}
			if (StringUtil.indexOf(text, ")") < 0) {
				return false;
			}
		}
		return true;
	}

	protected static List<LinearResult> filterValidText(List<LinearResult> list) {
		List<LinearResult> ret = new ArrayList<LinearResult>();
		for (int i = 0; i < list.size(); i++) {
			LinearResult val = list.get(i);
			if (isSimpleText(val.value) || isGs1Text(val.value)) {
				ret.add(val);
			}
		}
		return ret;
	}

	/**
	 * Keeps only the symbols whose extents length equals the largest in the list. Lengths 3, 5, 5
	 * keep both 5s.
	 */
	public static List<LinearResult> filterByMinLength(List<LinearResult> symbols) {
		List<LinearResult> filtered = new ArrayList<LinearResult>();
		if (symbols.size() <= 0) {
			return filtered;
		}

		int minx = symbols.get(0).extents.length;
		for (int i = 0; i < symbols.size(); i++) {
			minx = MathUtil.maxInt(minx, symbols.get(i).extents.length);
		}
		for (int i = 0; i < symbols.size(); i++) {
			if (minx <= symbols.get(i).extents.length) {
				filtered.add(symbols.get(i));
			}
		}

		return filtered;
	}

	/**
	 * Scores (scale-0.5)*(ratio-0.5)*mean, multiplied by 1.2 for 3 rows and by 1.1 for 2 rows.
	 * Example: scale 1.5, ratio 1.0, mean 0.8 and 3 rows give 0.48. The comparison is strict, so
	 * the first maximum wins. If the first symbol stays best, a new LinearResult built from it is
	 * returned rather than the list element.
	 */
	protected static LinearResult selectBestSymbol(List<LinearResult> symbols) {
		LinearResult best = null;
		if (symbols.size() <= 0) {
			return best;
		}

		LinearResult v = symbols.get(0);
		double max = (v.scale - 0.5) * (v.ratio - 0.5) * v.mean;

		if (v.rows == 3) {
			max *= 1.2;
		}
		if (v.rows == 2) {
			max *= 1.1;
		}

		best = new LinearResult(symbols.get(0));

		for (int i = 0; i < symbols.size(); i++) {
			v = symbols.get(i);
			double value = (v.scale - 0.5) * (v.ratio - 0.5) * v.mean;

			if (v.rows == 3) {
				value *= 1.2;
			}
			if (v.rows == 2) {
				value *= 1.1;
			}

			if (max < value) {
				max = value;
				best = v;
			}
		}

		return best;
	}

	/**
	 * Starts from a copy of the first symbol, so the inputs keep their own scale, ratio, deviation
	 * and mean. The merged copy holds the largest of each of these fields.
	 */
	protected static LinearResult mergeSymbols(List<LinearResult> symbols) {
		LinearResult best = null;
		if (symbols.size() <= 0) {
			return best;
		}

		best = (LinearResult)symbols.get(0).copy();

		for (int i = 0; i < symbols.size(); i++) {
			LinearResult v = symbols.get(i);
			best.scale = Math.max(best.scale, v.scale);
			best.ratio = Math.max(best.ratio, v.ratio);
			best.deviation = Math.max(best.deviation, v.deviation);
			best.mean = Math.max(best.mean, v.mean);

			if (best.scale + best.ratio < v.scale + v.ratio) {
				best.location = v.location;
			}
		}
		return best;
	}

	/**
	 * Keeps only the contexts whose digits array is as long as the longest one.
	 */
	protected static List<BarcodeDecoder.DecodeContext> filterLinearByLength(List<BarcodeDecoder.DecodeContext> symbols) {
		List<BarcodeDecoder.DecodeContext> list1 = new ArrayList<BarcodeDecoder.DecodeContext>();
		if (symbols.size() <= 0) {
			return list1;
		}

		int minW = symbols.get(0).digits.length;
		for (int i = 0; i < symbols.size(); i++) {
			minW = MathUtil.maxInt(minW, symbols.get(i).digits.length);
		}
		for (int i = 0; i < symbols.size(); i++) {
			if (minW <= symbols.get(i).digits.length) {
				list1.add(symbols.get(i));
			}
		}

		return list1;
	}

	protected static List<BarcodeDecoder.DecodeContext> filterLinearValidText(List<BarcodeDecoder.DecodeContext> symbols) {
		List<BarcodeDecoder.DecodeContext> filterList = new ArrayList<BarcodeDecoder.DecodeContext>();
		for (int i = 0; i < symbols.size(); i++) {
			BarcodeDecoder.DecodeContext v = symbols.get(i);
			if (isSimpleText(v.text) || isGs1Text(v.text)) {
				filterList.add(v);
			}
		}
		return filterList;
	}

	/**
	 * A later context replaces the current best only when both its quality+confidence sum and its
	 * quality alone are higher. Example: best quality 0.6 with confidence 0.3 is kept over quality
	 * 0.5 with confidence 0.6, despite the larger sum.
	 */
	protected static BarcodeDecoder.DecodeContext selectBestLinear(List<BarcodeDecoder.DecodeContext> symbols) {
		BarcodeDecoder.DecodeContext best = null;
		if (symbols.size() <= 0) {
			return best;
		}

		BarcodeDecoder.DecodeContext v = symbols.get(0);
		double max = v.quality + v.confidence;
		best = v;

		for (int i = 0; i < symbols.size(); i++) {
			v = symbols.get(i);
			double value = v.quality + v.confidence;
			if (max < value) {
				if (best.quality < v.quality) {
					max = value;
					best = v;
				}
			}
		}
		return best;
	}

	/**
	 * Prefers the longest contexts whose text passes the simple or GS1 check. If none pass, it
	 * falls back to all the longest ones. An empty input returns null.
	 */
	public static BarcodeDecoder.DecodeContext selectPreferredLinear(List<BarcodeDecoder.DecodeContext> symbols) {
		BarcodeDecoder.DecodeContext best = null;
		List<BarcodeDecoder.DecodeContext> minList = filterLinearByLength(symbols);
		List<BarcodeDecoder.DecodeContext> textList = filterLinearValidText(minList);

		if (0 < textList.size()) {
			best = selectBestLinear(textList);
		} else {
			best = selectBestLinear(minList);
		}

		return best;
	}

	public static BarcodeDecoder.DecodeContext selectBestLinearByLength(List<BarcodeDecoder.DecodeContext> symbols) {
		List<BarcodeDecoder.DecodeContext> minList = filterLinearByLength(symbols);
		return selectBestLinear(minList);
	}

	public static LinearResult selectPreferredSymbol(List<LinearResult> symbols) {
		LinearResult best = null;
		List<LinearResult> minList = filterByMinLength(symbols);
		List<LinearResult> textList = filterValidText(minList);

		if (0 < textList.size()) {
			best = selectBestSymbol(textList);
		} else {
			best = selectBestSymbol(minList);
		}

		return best;
	}

	/**
	 * Buckets the results by their decoded text. Each bucket scores the sum of scale+ratio per
	 * result, halved for results with zero rows. The highest-scoring bucket is merged. Example:
	 * two "123" results with scale 1, ratio 1 and one row score 4, beating one "128" result with
	 * scale 2, ratio 1.5 and zero rows at 1.75.
	 */
	public static LinearResult mergeBestGroup(List<LinearResult> symbols) {
		if (symbols.size() <= 0) {
			return null;
		}

		ByteKeyMap dic = new ByteKeyMap();
		for (LinearResult v : symbols) {
			if (dic.containsKey(v.value)) {
				((List<LinearResult>)dic.get(v.value)).add(v);
			} else {
				List<LinearResult> text = new ArrayList<LinearResult>();
				text.add(v);
				dic.put(v.value, text);
			}
		}

		List<LinearResult> maxText = null;
		float max = 0;
		for (String k : (Set<String>) dic.keySet()) {
			KeyValuePair<String, List<LinearResult>> p = new KeyValuePair(k, dic.get(k));
			float value = 0.0f;
			for (LinearResult v : p.getValue()) {
				value += (v.scale + v.ratio) * (v.rows == 0 ? 0.5f : 1.0f);
			}

			if (value > max) {
				max = value;
				maxText = p.getValue();
			}
		}
		return mergeSymbols(maxText);
	}

	public static LinearResult selectBestByLength(List<LinearResult> symbols) {
		return selectBestSymbol(filterByMinLength(symbols));
	}

	/**
	 * Returns 0 for an empty list.
	 */
	public static int maxLength(List<LinearResult> symbols) {
		int width = 0;
		for (int i = 0; i < symbols.size(); i++) {
			width = MathUtil.maxInt(width, symbols.get(i).extents.length);
		}
		return width;
	}

	/**
	 * The fallback height is returned only for an empty list. Otherwise the result is the largest
	 * ratio.
	 */
	public static float maxHeight(List<LinearResult> symbols, float height) {
		if (symbols.size() <= 0) {
			return height;
		}
		float h = symbols.get(0).ratio;
		for (int i = 0; i < symbols.size(); i++) {
			LinearResult v = symbols.get(i);
			h = Math.max(h, v.ratio);
		}
		return h;
	}

	/**
	 * Like maxHeight, but over scale. The fallback width is used only for an empty list.
	 */
	public static float maxWidth(List<LinearResult> symbols, float width) {
		if (symbols.size() <= 0) {
			return width;
		}
		float h = symbols.get(0).scale;
		for (int i = 0; i < symbols.size(); i++) {
			LinearResult v = symbols.get(i);
			h = Math.max(h, v.scale);
		}

		return h;
	}

	/**
	 * Returns null when any group is empty after filtering, or when the value filter rejects the
	 * representative combination.
	 */
	public static Result selectBestResult(List<BarcodeCandidate> candidates, IndexFilter filterIndex,
			ResultFilter filterValue, ValueMapper valueCode) {
		Result best = null;

		List<Candidate>[] matches = buildCandidateLists(candidates);
		matches = filterCandidates(matches, filterIndex);
		if (hasEmptyGroup(matches)) {
			return best;
		}

		return selectBestCombination(matches, filterValue, valueCode);
	}

	public static List<Result> selectResults(List<BarcodeCandidate> candidates, int maxCount, IndexFilter filterIndex,
			ResultFilter filterValue, boolean considerMax) {
		return collectResults(candidates, maxCount, filterIndex, filterValue, null, considerMax);
	}

	/**
	 * The list holds, in order, the representative combination, the highest-weight combination,
	 * and then every enumerated one. The first two are taken before reduceGroups, so they see all
	 * filtered entries. The enumeration can repeat them.
	 */
	public static List<Result> collectResults(List<BarcodeCandidate> candidates, int maxCount, IndexFilter filterIndex,
			ResultFilter filterValue, ValueMapper valueCode, boolean considerMax) {
		List<Result> result = new ArrayList<Result>();

		List<Candidate>[] matches = buildCandidateLists(candidates);
		matches = filterCandidates(matches, filterIndex);
		if (hasEmptyGroup(matches)) {
			return result;
		}

		Result best = selectBestCombination(matches, filterValue, valueCode);
		if (null != best) {
			result.add(best);
		}
		Result maxWeight = selectMaxWeightCombination(matches, filterValue, valueCode);
		if (null != maxWeight) {
			result.add(maxWeight);
		}
		matches = reduceGroups(matches, considerMax);
		matches = selectTopGroups(matches, maxCount, considerMax);
		List<Result> combined = enumerateCombinations(matches, filterValue, valueCode);
		result.addAll(combined);

		return result;
	}

	// tolerance below the highest weight that still admits a candidate
	private static final float minDelta = (float) -0.001;

	/**
	 * code is a candidate's index, matchIndex is the group position, and matchCount is the number
	 * of groups.
	 */
	interface IndexFilter {
		boolean isAllowed(int code, int matchIndex, int matchCount);
	}

	/**
	 * Receives the mapped values of one combination. Returning false drops that combination.
	 */
	interface ResultFilter {
		boolean isValid(Integer[] values);
	}

	/**
	 * When given, this replaces the default mapping of candidates to their indices.
	 */
	interface ValueMapper {
		Integer[] toValues(Candidate[] candidate);
	}

	/**
	 * One possible value for a position: index is its code, weight its score, and count its
	 * element or segment count. Only entries built from a whole BarcodeCandidate are flagged root.
	 */
	static class Candidate {
		public int index;
		public float weight;
		public int count;
		public boolean root;

		public Candidate(BarcodeCandidate.Segment pattern) {
			index = 0;
			weight = 0;
			count = 0;
			root = false;

			index = pattern.code;
			weight = pattern.score;
			count = pattern.count;
		}

		public Candidate(BarcodeCandidate one) {
			index = 0;
			weight = 0;
			count = 0;
			root = false;

			index = one.code;
			weight = one.score;
			count = one.elements.size();
			root = true;
		}

		/**
		 * Copies index, weight and count, but the copy always has root set to false.
		 */
		public Candidate(Candidate source) {
			index = 0;
			weight = 0;
			count = 0;
			root = false;

			index = source.index;
			weight = source.weight;
			count = source.count;
		}
	}

	/**
	 * quality is the smallest weight in the combination, and average is its count-normalised mean
	 * weight.
	 */
	static class Result {
		public Integer[] values;
		public float quality;
		public float average;

		public Result(Integer[] itmp, float rel, float loss) {
			values = null;
			quality = 0;
			average = 0;

			values = itmp;
			quality = rel;
			average = loss;
		}
	}

	/**
	 * A pair of indexes and score for sorting
	 */
	protected static class ScoredIndex implements java.lang.Comparable{
		/**
		 * Score for sorting
		 */
		public double score;

		/**
		 * Index with a score
		 */
		public int index;

		/**
		 * Initialize a score/index pair
		 */
		public ScoredIndex(double score, int index) {
			this.score = score;
			this.index = index;
		}

		/**
		 * Compares two values of the {@code ScoredIndex} structure
		 */
		public int compareByScore(ScoredIndex b) {
			// Ascending score order, which selectTopGroups reverses.
			return DoubleHelper.compare(score, b.score);
		}

		public int compareTo(Object obj) {
			return compareByScore((ScoredIndex)obj);
		}

	}
}
