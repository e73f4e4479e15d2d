/*
 * Finds and decodes GS1 DataBar omnidirectional, truncated and stacked symbols by combining
 * half-symbol segments found by a DataBarOmniDecoder searcher. Run lists are matched against the
 * searcher's pattern tables, then narrowed by width ratio, outlier removal and refinement into
 * BarcodeSegment halves. Each half with index up to 9 is tried against every half with index 10 or
 * more, checked by geometry and a modulo-79 check, and turned into a 13-digit "(01)" value. The
 * fields action, startIndex and searcher are shared across calls; setDensity picks the table used
 * by buildForward, and decodeCandidates resets action before scanning.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.decode2.FlagResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Databar14Processor extends SegmentProcessor {
  /**
   * Scans the same candidates twice, once against the searcher's matrix groups and once against
   * its omni table groups, and returns the core hits followed by the halo hits.
   */
  @Override
  public List<ScanSegment> findRegions(List<RunList.BarcodeRecord> candidates) {
    List<ScanSegment> coreResults = ZebraDecoder.scanGroups(candidates, searcher.getMatrix().groups, colorMode,
        ((DataBarOmniDecoder)searcher).threshold, searcher.widthRatio, 0.f, 0);
    List<ScanSegment> haloResults = ZebraDecoder.scanGroups(candidates, ((DataBarOmniDecoder)searcher).getOmniTable().groups, colorMode,
        ((DataBarOmniDecoder)searcher).threshold, searcher.widthRatio, 0.f, 0);
    List<ScanSegment> merged = new ArrayList<>(coreResults.size() + haloResults.size());
    merged.addAll(coreResults);
    merged.addAll(haloResults);
    return merged;
  }

  /**
   * Runs the staged candidate filtering, then pairs the resolved halves into symbols; the progress
   * checker is polled between every stage and on each outer pairing iteration.
   */
  @Override
  public List<LinearResult> decodeCandidates(List<ScanSegment> candidates, ByteBitmap2 bitmap, BaseDecodeType allowed,
      ScanSettings settings) {
    List<LinearResult> results = new ArrayList<LinearResult>();
    // Resets the scan action shared with buildBackward before any line scanning starts.
    action = 0;
    // Candidates are kept or dropped against the module size with a ratio of 63/75, about 0.84;
    // the width filter below uses the same ratio.
    List<ScanSegment> rawCandidates = CandidateFilter.keepByRatio(candidates, searcher.moduleSize, (float)(63.0d / 75.0d));
    settings.progressChecker.check(true);
    List<BarcodeSegment> resolvedCandidates;
    settings.progressChecker.check(true);
    {
      List<BarcodeCandidate> linearCandidates = scanLines(rawCandidates, bitmap, this, settings);
      settings.progressChecker.check(true);
      List<BarcodeCandidate> groupedCandidates = CandidateFilter.filterByWidth(linearCandidates, searcher.moduleSize,
          (float)(63.0d / 75.0d));
      settings.progressChecker.check(true);
      List<BarcodeCandidate> clusteredCandidates = CandidateFilter.dropSparseOutliers(groupedCandidates, settings);
      settings.progressChecker.check(true);
      List<BarcodeCandidate> sharpenedCandidates = CandidateFilter.refineCandidates(bitmap, clusteredCandidates, searcher.moduleSize2, settings);
      settings.progressChecker.check(true);
      new ArrayList<>();
      settings.progressChecker.check(true);
      resolvedCandidates = new ScanWorker(this, sharpenedCandidates, bitmap, allowed, settings).collectResults();
    }

    settings.progressChecker.check(true);
    // The two flags decide which pair matchers run; a pair can produce both an omni and a stacked
    // result.
    boolean omniFlag = allowed.containsAny(DecodeType.DATABAR_OMNI_DIRECTIONAL, DecodeType.DATABAR_TRUNCATED);
    boolean stackFlag = allowed.containsAny(DecodeType.DATABAR_STACKED, DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
    for (int leftId = 0; leftId < resolvedCandidates.size(); leftId++) {
      settings.progressChecker.check(true);
      BarcodeSegment leftCandidate = resolvedCandidates.get(leftId);
      // Only halves with index 9 or less act as left halves, and only halves with index 10 or more
      // act as right halves, so each unordered pair is tried once per direction.
      if (9 >= leftCandidate.index) {
        for (int rightId = 0; rightId < resolvedCandidates.size(); rightId++) {
          BarcodeSegment rightCandidate = resolvedCandidates.get(rightId);
          if (rightCandidate.index >= 10) {
            // Skips pairing a segment with itself.
            if (leftCandidate == rightCandidate) {
              continue;
            }

            LinearResult result = null;
            if (omniFlag) {
              result = matchOmniPair(leftCandidate, rightCandidate, DecodeType.DATABAR_OMNI_DIRECTIONAL);
              if (null != result) {
                results.add(result);
              }
            }

            if (stackFlag) {
              result = matchStackedPair(leftCandidate, rightCandidate, DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
              if (null != result) {
                results.add(result);
              }
            }
          }
        }
      }
    }

    // Final types depend on what the caller allowed, not on which matcher produced the result.
    adjustDecodeTypes(results, allowed);
    settings.progressChecker.check(true);
    return results;
  }

  /**
   * Stacked results become stacked-omni if allowed, otherwise plain stacked; all others become
   * omni if allowed, otherwise truncated; when neither alternative is allowed the type is left
   * unchanged.
   */
  protected void adjustDecodeTypes(List<LinearResult> results, BaseDecodeType allowed) {
    for (int i = 0; i < results.size(); i++) {
      LinearResult barcode = results.get(i);
      if (barcode.type.containsAny(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL, DecodeType.DATABAR_STACKED)) {
        if (allowed.containsAny(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL)) {
          barcode.type = DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL;
        } else if (allowed.containsAny(DecodeType.DATABAR_STACKED)) {
          barcode.type = DecodeType.DATABAR_STACKED;
        }
      } else {
        if (allowed.containsAny(DecodeType.DATABAR_OMNI_DIRECTIONAL)) {
          barcode.type = DecodeType.DATABAR_OMNI_DIRECTIONAL;
        } else if (allowed.containsAny(DecodeType.DATABAR_TRUNCATED)) {
          barcode.type = DecodeType.DATABAR_TRUNCATED;
        }
      }
    }
  }

  /**
   * Accepts a side-by-side pair only if every check passes, and returns null at the first failure.
   */
  protected LinearResult matchOmniPair(BarcodeSegment leftCandidate, BarcodeSegment rightCandidate,
      SingleDecodeType type) {
    double tolerance = 0.5;
    // Scores must differ by at most half of the larger one, e.g. 4 and 6 give 2/6 = 0.33 and pass,
    // while 2 and 6 give 0.67 and fail.
    if (tolerance < MathUtil.abs(leftCandidate.score - rightCandidate.score) / MathUtil.max(leftCandidate.score, rightCandidate.score)) {
      return null;
    }

    float stripeWidth = (leftCandidate.score + rightCandidate.score) / 2.f;
    // The right half's midpoint must lie within ten average stripe widths of the left half's left
    // boundary line.
    if (stripeWidth * 10.f < GeometryUtils.distanceToLine(rightCandidate.midpoint, leftCandidate.leftBound)) {
      return null;
    }

    tolerance = 0.3;
    // Midpoints are expected 46 stripe widths apart within 30 percent; with an average width of 2
    // the expected distance is 92, so distances from 64.4 to 119.6 pass.
    float separation = MathUtil.abs(stripeWidth * 46.f - (float)GeometryUtils.distance(leftCandidate.midpoint, rightCandidate.midpoint));
    if (tolerance < separation / (stripeWidth * 46.f)) {
      return null;
    }

    // The two top lines must form an angle of at least 2.094 radians (120 degrees) about the
    // origin.
    if (GeometryUtils.absAngleAt(new IntPoint(0, 0), leftCandidate.topLine, rightCandidate.topLine) < 2.0943951023931953d) {
      return null;
    }

    if (!isValidPair(leftCandidate, rightCandidate)) {
      return null;
    }

    // The outline spans from the left edge of one half to the left edge of the other.
    Quadrangle combined = GeometryHelper.quadFromSegments(leftCandidate.leftEdge, rightCandidate.leftEdge);
    return buildBarcode(leftCandidate, rightCandidate, combined, type);
  }

  /**
   * Same tests as matchOmniPair, but the right midpoint is measured against the left half's right
   * boundary and the expected spacing is 35 stripe widths.
   */
  protected LinearResult matchStackedPair(BarcodeSegment leftCandidate, BarcodeSegment rightCandidate,
      SingleDecodeType type) {
    double tolerance = 0.5;
    if (tolerance < MathUtil.abs(leftCandidate.score - rightCandidate.score) / MathUtil.max(leftCandidate.score, rightCandidate.score)) {
      return null;
    }

    float stripeWidth = (leftCandidate.score + rightCandidate.score) / 2.f;
    if (stripeWidth * 10.f < GeometryUtils.distanceToLine(rightCandidate.midpoint, leftCandidate.rightBound)) {
      return null;
    }

    tolerance = 1.0;
    // With tolerance 1.0 any distance from zero up to twice the expected 35 stripe widths passes.
    float separation = MathUtil.abs(stripeWidth * 35.f - (float)GeometryUtils.distance(leftCandidate.midpoint, rightCandidate.midpoint));
    if (tolerance < separation / (stripeWidth * 35.f)) {
      return null;
    }

    if (GeometryUtils.absAngleAt(new IntPoint(0, 0), leftCandidate.topLine, rightCandidate.topLine) < 2.0943951023931953d) {
      return null;
    }

    if (!isValidPair(leftCandidate, rightCandidate)) {
      return null;
    }

    // The rows are stacked, so the outline joins the left edges of one row with the right edges of the other
    return buildBarcode(leftCandidate, rightCandidate, GeometryHelper.quadFromSegments(
        GeometryHelper.diameterPair(Arrays.asList(new IntPoint[] { leftCandidate.leftEdge.start,
            leftCandidate.leftEdge.end, rightCandidate.rightEdge.start, rightCandidate.rightEdge.end })),
        GeometryHelper.diameterPair(Arrays.asList(new IntPoint[] { leftCandidate.rightEdge.start,
            leftCandidate.rightEdge.end, rightCandidate.leftEdge.start, rightCandidate.leftEdge.end }))), type);
  }

  /**
   * Returns null if any of the four characters has no match, otherwise a FlagResult carrying the
   * decoded value and geometry measures.
   */
  protected LinearResult buildBarcode(BarcodeSegment left, BarcodeSegment right, Quadrangle area,
      SingleDecodeType type) {
    int leftLeft = indexOfMatch(left.leftBits);
    int leftRight = indexOfMatch(left.rightBits);
    int rightLeft = indexOfMatch(right.leftBits);
    int rightRight = indexOfMatch(right.rightBits);
    if (-1 == leftLeft) {
      return null;
    }

    if (-1 == leftRight) {
      return null;
    }

    if (-1 == rightLeft) {
      return null;
    }

    if (-1 == rightRight) {
      return null;
    }

    // Combine the four character values into the 13-digit item number
    long code = 4537077l * (1597l * leftLeft + leftRight) + (1597l * rightLeft + rightRight);
    long mod = 10000000000000l;
    // Results of 10^13 or more are reduced modulo 10^13 and flagged instead of being rejected.
    boolean overflow = mod <= code;
    code %= mod;
    String payload = StringUtil.padLeft(Int64Helper.formatInt64(code), 13, '0');
    String checksum = "";
    // The check digit comes from the omni-directional checksum calculator for every result type;
    // it stays empty when no calculator or digit is produced.
    ChecksumCalculator checksumCalculator = new ChecksumFactory().createDecode(DecodeType.DATABAR_OMNI_DIRECTIONAL, payload);
    if (null != checksumCalculator) {
      String newChecksum = checksumCalculator.checksum();
      if (null != newChecksum) {
        checksum = newChecksum;
      }
    }

    FlagResult result = new FlagResult();
    result.type = type;
    result.extents = new Integer[] { leftLeft, leftRight, rightLeft, rightRight };
    // text holds only the check digit, while value holds the application identifier "(01)"
    // followed by the 13 digits.
    result.text = checksum;
    result.value = StringUtil.concat(new String[] { "(01)", payload });
    result.rows = 3;
    result.location = area;
    result.flagged = overflow;
    // Both measures are taken over the segments gathered from the two halves.
    result.mean = BarcodeGeometry.totalArea(collectSegments(Arrays.asList(left, right)));
    result.deviation = BarcodeGeometry.averageCornerDistance(collectSegments(Arrays.asList(left, right)));
    result.score = BarcodeGeometry.quadAngle(area);
    result.scale = (left.leftConfidence + right.leftConfidence) / 2.f;
    result.ratio = MathUtil.max(left.leftConfidence, right.leftConfidence);
    result.threshold = left.score;
    return result;
  }

  /**
   * Splits the element widths into even positions and odd positions, looks up an element by total
   * and per-half sums, and lets that element turn the two pattern counts into a character value;
   * returns -1 when no element fits.
   */
  @Override
  protected int indexOfMatch(byte[] widths) {
    int leftSum = 0;
    int[] leftWidths = new int[widths.length / 2];
    for (int i = 0; i < widths.length; i += 2) {
      leftSum += widths[i] & 255;
      leftWidths[i / 2] = widths[i] & 255;
    }

    int rightSum = 0;
    int[] rightWidths = new int[widths.length / 2];
    for (int i = 1; i < widths.length; i += 2) {
      rightSum += widths[i] & 255;
      rightWidths[i / 2] = widths[i] & 255;
    }

    MatrixBuilderBase.Element2 element = searcher.getElements().findElement(leftSum + rightSum, leftSum, rightSum);
    if (null == element) {
      return -1;
    }

    // A total width of 16 selects the opposite counting mode for the even widths and the odd
    // widths.
    boolean left = leftSum + rightSum == 16;
    int leftMatch = SymbolMath.countPatterns(leftWidths, element.flag, left);
    int rightMatch = SymbolMath.countPatterns(rightWidths, element.weight, !left);
    return element.measure(leftMatch, rightMatch);
  }

  /**
   * Recomputes the check value from the four characters, weighted by positions 1 to 4, and
   * compares it with the finder indices of the two halves.
   */
  protected boolean isValidPair(BarcodeSegment left, BarcodeSegment right) {
    // Check value modulo 79; the values 8 and 72 are skipped
    int checksum = (SymbolMath.calculateChecksumWeight(left.leftBits, searcher.getRenderer(), 1)
        + SymbolMath.calculateChecksumWeight(left.rightBits, searcher.getRenderer(), 2)
        + SymbolMath.calculateChecksumWeight(right.leftBits, searcher.getRenderer(), 3)
        + SymbolMath.calculateChecksumWeight(right.rightBits, searcher.getRenderer(), 4)) % 79;
    // Skipping 8 and 72 maps remainders 0 to 78 onto 0 to 80; e.g. remainder 71 becomes 72 and
    // then 73, giving expected indices 8 and 1.
    if (checksum >= 8) {
      ++checksum;
    }

    if (checksum >= 72) {
      ++checksum;
    }

    // The left half's index modulo 10 must equal the quotient by 9 and the right half's the
    // remainder.
    int expectedLeft = checksum / 9;
    int expectedRight = checksum % 9;
    int leftModulo = left.index % 10;
    int rightModulo = right.index % 10;
    return leftModulo == expectedLeft && rightModulo == expectedRight;
  }

  /**
   * Tries to extend each forward match left or right according to action, returns a list with at
   * most the first successful extension, and throws for any action other than 1 or 2.
   */
  @Override
  protected List<ScanSegment> buildBackward(List<RunList.BarcodeRecord> runLists) {
    List<ScanSegment> availableResults = new ArrayList<ScanSegment>();
    List<ScanSegment> scanResults = buildForward(runLists);
    ScanSegment offsets = null;
    for (int i = 0; i < scanResults.size(); i++) {
      ScanSegment offset = scanResults.get(i);
      switch (action) {
        case 1: {
          offsets = extendLeft(searcher.decodeType, runLists, offset, 8, 16, false, 5, 15, 0.3f);
          break;
        }

        case 2: {
          offsets = extendRight(searcher.decodeType, runLists, offset, 8, 15, true, 5, 15, 0.3f);
          break;
        }

        default: {
          throw new ArgumentException("Unknown ScanAction in Databar14Processor.ScanDataSegments");
        }
      }

      // Stops at the first segment that extends successfully.
      if (null != offsets) {
        break;
      }
    }

    if (null != offsets) {
      availableResults.add(offsets);
    }

    return availableResults;
  }

  /**
   * The pattern table is chosen by startIndex, which setDensity sets.
   */
  @Override
  protected List<ScanSegment> buildForward(List<RunList.BarcodeRecord> runLists) {
    return ZebraDecoder.scanGroups(runLists, DataBarOmniDecoder.getTableAt(startIndex).groups, colorMode,
        ((DataBarOmniDecoder)searcher).threshold, searcher.widthRatio, 0.f, 0);
  }

  @Override
  protected SingleDecodeType computeDecodeType() {
    return searcher.decodeType;
  }

  @Override
  public boolean supports(BaseDecodeType testType) {
    return testType.containsAny(DecodeType.DATABAR_OMNI_DIRECTIONAL, DecodeType.DATABAR_TRUNCATED,
        DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL, DecodeType.DATABAR_STACKED);
  }

  /**
   * No sub-decoders are used; decoding happens through the pairing in decodeCandidates.
   */
  @Override
  protected List<BarcodeDecoder> createDecoders(BaseDecodeType allowed) {
    return new ArrayList<BarcodeDecoder>();
  }

  /**
   * The copy shares the searcher instance with the original.
   */
  @Override
  public AbstractDecoder copy() {
    return new Databar14Processor(this);
  }

  @Override
  public void setDensity(int value) {
    startIndex = value;
  }

  /**
   * The searcher must be a DataBarOmniDecoder because several methods cast it to reach its
   * threshold and tables.
   */
  public Databar14Processor(ScanSettings excluded) {
    super(excluded);
    this.searcher = new DataBarOmniDecoder(excluded);
  }

  public Databar14Processor(Databar14Processor original) {
    super(original);
    this.searcher = original.searcher;
  }
}
