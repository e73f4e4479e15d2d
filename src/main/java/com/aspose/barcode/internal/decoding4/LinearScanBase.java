/*
 * Shared base for linear-barcode decoders. It turns scan settings into a quality factor for
 * segment detection, tries a list of symbology decoders against combined readings, and grows a
 * detected candidate row by row across the image. Every extension method follows one cycle: build
 * a scan quadrangle next to the current candidate, sample lines across it, decode them with a row
 * decoder, then sort, filter and group the hits and pick the best neighbour. The chain methods
 * repeat that cycle until nothing is found or a stop rule fires. Nested task classes run
 * per-candidate decoding in a parallel loop, each over a copied decoder.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ScanUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.StateBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.StateHolder;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class LinearScanBase
  extends AbstractDecoder
{
  /**
   * Supplies the decoders for one symbology; tryDecoders walks the returned list from its end, so
   * later entries are tried first.
   */
  protected abstract List<BarcodeDecoder> createDecoders(BaseDecodeType codeType);
  
  /**
   * The three convenience overloads differ only in how many of start line, start offset and result
   * limit they pass through; the others are passed as zero.
   */
  protected final List<BarcodeCandidate> scanLines(List<ScanSegment> scanPaths, ByteBitmap2 scanner, AbstractDecoder callback, ScanSettings options)
  {
    return scanLinesWithOptions(scanPaths, scanner, callback, options, 0, 0, 0);
  }

  protected final List<BarcodeCandidate> scanLinesFrom(List<ScanSegment> scanPaths, ByteBitmap2 scanner, AbstractDecoder callback, ScanSettings options, int startLine)
  {
    return scanLinesWithOptions(scanPaths, scanner, callback, options, startLine, 0, 0);
  }

  protected final List<BarcodeCandidate> scanLinesRange(List<ScanSegment> scanPaths, ByteBitmap2 scanner, AbstractDecoder callback, ScanSettings options, int startLine, int startOffset)
  {
    return scanLinesWithOptions(scanPaths, scanner, callback, options, startLine, startOffset, 0);
  }

  /**
   * Derives the quality factor from options once and hands everything to
   * SegmentDetector.buildSegments; zeros from the shorter overloads reach it unchanged.
   */
  protected final List<BarcodeCandidate> scanLinesWithOptions(List<ScanSegment> scanPaths, ByteBitmap2 scanner, AbstractDecoder callback, ScanSettings options, int startLine, int startOffset, int maxResults)
  {
    float qualityFactor = getQualityFactor(options);
    return SegmentDetector.buildSegments(scanPaths, scanner, callback, options, qualityFactor, startLine, startOffset, maxResults);
  }

  /**
   * Maps settings to 0, 1 or 2. Skipped validation overrides everything and gives 0. HIGH quality
   * with FAST deconvolution gives 2. Otherwise LOW quality or SLOW deconvolution gives 0, and any
   * other pair gives 1. For example, HIGH with SLOW fails the second test and lands on 0, while a
   * quality other than HIGH or LOW with FAST gives 1.
   */
  protected float getQualityFactor(ScanSettings options)
  {
    if (options.skipValidation)
    {
      return 0.0f;
    }
    else if (options.barcodeQuality == BarcodeQualityMode.HIGH && options.deconvolution == DeconvolutionMode.FAST)
      return 2.0f;
    else if (options.barcodeQuality == BarcodeQualityMode.LOW  || options.deconvolution == DeconvolutionMode.SLOW)
      return 0.0f;
    else
      return 1.0f;
  }

  /**
   * Tries decoders from the last index down to zero and returns the first non-null context. A
   * decoder later in the list therefore wins when several could decode. Returns null when none
   * succeeds or the list is empty.
   */
  protected static BarcodeDecoder.DecodeContext tryDecoders(List<BarcodeDecoder> decoders, Integer[] read, BaseDecodeType codeType, ScanSettings options)
  {
    for (int i = decoders.size() - 1; 0 <= i; i--)
    {
      BarcodeDecoder.DecodeContext context = decoders.get(i).decode(read, codeType, options);
      if (null != context)
      {
        return context;
      }
    }
    return null;
  }

  /**
   * Decodes each reading in order and keeps only successful contexts, so the result can be shorter
   * than readings and holds no nulls; empty readings give an empty list.
   */
  protected final List<BarcodeDecoder.DecodeContext> decodeAll(List<ResultCombiner.Result> readings, List<BarcodeDecoder> decoders, BaseDecodeType codeType, ScanSettings options)
  {
    List<BarcodeDecoder.DecodeContext> contexts = new ArrayList<BarcodeDecoder.DecodeContext>();
    for (int i = 0; i < readings.size(); i++)
    {
      ResultCombiner.Result reading = readings.get(i);
      BarcodeDecoder.DecodeContext context = decodeCandidate(reading, decoders, codeType, options);
      if (null != context)
      {
        contexts.add(context);
      }
    }
    return contexts;
  }

  protected final BarcodeDecoder.DecodeContext decodeCandidate(ResultCombiner.Result reading, List<BarcodeDecoder> decoders, BaseDecodeType codeType, ScanSettings options)
  {
    BarcodeDecoder.DecodeContext context = tryDecoders(decoders, reading.values, codeType, options);
    if (null == context)
    {
      return null;
    }
    // The reading's average becomes the context quality and its quality field becomes the
    // confidence; length is set to 1 for a context built from one reading.
    context.quality = reading.average;
    context.confidence = reading.quality;
    context.length = 1;
    return context;
  }

  /**
   * Always returns a new list and leaves elements untouched; a null replacement yields a plain
   * copy. With atHead the last element is dropped and replacement is appended at the end;
   * otherwise the first element is swapped for it. For [a,b,c] and r, atHead gives [a,b,r] and
   * otherwise [r,b,c]. elements must be non-empty when replacement is given, because remove on an
   * empty list throws IndexOutOfBoundsException.
   */
  protected static List<BarcodeCandidate> replaceEdgeElement(List<BarcodeCandidate> elements, BarcodeCandidate replacement, boolean atHead)
  {
    List<BarcodeCandidate> list = new ArrayList<BarcodeCandidate>(elements.size());
    if (null == replacement)
    {
      list.addAll(elements);
      return list;
    }
    if (atHead)
    {
      list.addAll(elements);
      list.remove(list.size() - 1);
      list.add(replacement);
    }
    else
    {
      list.addAll(elements);
      list.remove(0);
      list.add(0, replacement);
    }
    return list;
  }

  /**
   * Builds a new list, and a null prepend yields a copy of source. atHead puts prepend's elements
   * before source, otherwise after, so [x] with [a,b] gives [x,a,b] or [a,b,x]. The initial
   * capacity is only a sizing hint.
   */
  protected static List<BarcodeCandidate> concatElements(List<BarcodeCandidate> source, List<BarcodeCandidate> prepend, boolean atHead)
  {
    List<BarcodeCandidate> list = new ArrayList<BarcodeCandidate>(source.size() + 1);
    if (null == prepend)
    {
      list.addAll(source);
      return list;
    }
    if (atHead)
    {
      list.addAll(prepend);
      list.addAll(source);
    }
    else
    {
      list.addAll(source);
      list.addAll(prepend);
    }
    return list;
  }

  /**
   * Single-element form of concatElements: a null extra gives a copy, otherwise extra goes first
   * when atHead and last when not, always in a new list.
   */
  protected static List<BarcodeCandidate> prependOrAppend(List<BarcodeCandidate> source, BarcodeCandidate extra, boolean atHead)
  {
    List<BarcodeCandidate> list = new ArrayList<BarcodeCandidate>(source.size() + 1);
    if (null == extra)
    {
      list.addAll(source);
      return list;
    }
    if (atHead)
    {
      list.add(extra);
      list.addAll(source);
    }
    else
    {
      list.addAll(source);
      list.add(extra);
    }
    return list;
  }

  /**
   * Performs one scan beside candidate and returns the neighbour found there, or null. span comes
   * from bar height times extentRatio, and extra from module width plus four bar heights. When
   * scanning ahead, the negative extra is the gap and span is the length; the other direction
   * swaps them. Hits from scanRunner are sorted against the quadrangle and passed to
   * buildExtension with extentFactor 10 as its lock delta.
   */
  protected static BarcodeCandidate extendCandidate(BarcodeCandidate candidate, ByteBitmap2 scanner, AbstractDecoder callback, RowBarcodeDecoder scanRunner, boolean scanAhead, float extentRatio, int minCode, boolean useOptimize, Cancelable ctx)
  {
    float extentFactor = 10.0f;
    float minGap = GeometryHelper.maxOfThree(0.1f * candidate.moduleWidth, 5.0f, 40.0f);
    float limitMin = 0.0f;
    float limitMax = 0.0f;
    float span = MathUtil.limit(candidate.barHeight * extentRatio, extentRatio);
    float extra = MathUtil.limit(candidate.moduleWidth + candidate.barHeight * 4.0f, candidate.moduleWidth + 8.0f);

    float scanGap;
    float scanLength;
    if (scanAhead)
    {
      scanGap = -extra;
      scanLength = span;
    }
    else
    {
      scanGap = span;
      scanLength = -extra;
    }

    Quadrangle invScanQuad = ScanLineHelper.createEdgeSegment(candidate, scanAhead, minGap, scanGap, scanLength, extentFactor);
    List<Segment2> scanLines = GeometryHelper.sampleQuadEdges(invScanQuad, 1);

    // Cancellation is checked between every stage of the scan, before and after each decode and
    // sort.
    ctx.isCancelled(true);

    List<ScanSegment> scanInfos = scanRunner.decodeOne(scanner, scanLines, callback, true, false, false, ctx);
    ctx.isCancelled(true);
    scanInfos = ResultSorter.sortByOrientation(scanInfos, invScanQuad);
    ctx.isCancelled(true);

    BarcodeCandidate extension = buildExtension(candidate, scanner, callback, scanAhead, scanInfos, extentFactor, minCode, useOptimize, ctx);
    ctx.isCancelled(true);
    return extension;
  }

  /**
   * Turns raw scan hits into the best neighbour of candidate. With useOptimize the hits are first
   * cut by filterMaxRatio against the candidate's code and minCode. They are then kept only within
   * the 0.8-1.3 band around the candidate's module-width to bar-height ratio and filtered by
   * projection onto the scanAhead side. Next they are grouped with a DirectionSelector and
   * validated. Returns null when no group survives; otherwise traceBestNeighbor chooses with zero
   * align tolerance.
   */
  protected static BarcodeCandidate buildExtension(BarcodeCandidate candidate, ByteBitmap2 scanner, AbstractDecoder callback, boolean scanAhead, List<ScanSegment> scanInfos, float lockDelta, int minCode, boolean useOptimize, Cancelable ctx)
  {
    List<ScanSegment> workingInfos = null;
    if (useOptimize)
    {
      workingInfos = scanInfos;
      workingInfos = CandidateFilter.filterMaxRatio(workingInfos, candidate.code, minCode);
    }
    else
    {
      workingInfos = scanInfos;
    }

    List<ScanSegment> filteredInfos = CandidateFilter.selectInBand(workingInfos, candidate.moduleWidth / candidate.barHeight, candidate.moduleWidth, 0.8f, 1.3f, 3.0f, MathUtil.limit(candidate.barHeight * 3.0f, 15.0f));
    // This local moduleWidth is a tolerance taken from a quarter of the bar height, not the
    // candidate's module width; the same value feeds the side filter and traceBestNeighbor.
    float moduleWidth = MathUtil.limit(candidate.barHeight * 0.25f, 0.5f);
    filteredInfos = ScanLineHelper.filterByProjectionSide(candidate, filteredInfos, !scanAhead, scanAhead, moduleWidth, MathUtil.limit(candidate.barHeight * 1.5f, 3.0f), lockDelta);

    List<BarcodeCandidate> verified = CandidateFilter.filterValid(CandidateCorners.scanGroups(filteredInfos, new CandidateCorners.DirectionSelector(), ctx), new CandidateFilter.FilterOptions());

    CandidateCorners.refineAll(verified, scanner, 0, ctx);
    if (0 >= verified.size())
    {
      return null;
    }

    ctx.isCancelled(true);

    return ScanLineHelper.traceBestNeighbor(candidate, scanner, filteredInfos, verified, !scanAhead, scanAhead, moduleWidth, lockDelta, 0.0f);
  }

  /**
   * Repeats the scan-and-pick cycle outward from seed, each found candidate becoming the centre of
   * the next scan. The first step's offset uses scanRatio and later steps use spacingFactor. With
   * bar height 4, module width 10 and scanRatio 2, the offset gap is 4*2+10 = 18. The seed itself
   * is not in the returned list, which is empty when the first scan finds nothing.
   */
  protected static List<BarcodeCandidate> extendChain(BarcodeCandidate seed, ByteBitmap2 scanner, AbstractDecoder callback, boolean scanAhead, float scanRatio, float spacingFactor, boolean useOptimize, Map<Integer, Integer> ignored, int minCode, Cancelable ctx)
  {
    List<BarcodeCandidate> chain = new ArrayList<BarcodeCandidate>();
    BarcodeCandidate current = seed;
    while (null != current)
    {
      ctx.isCancelled(true);
      float extentFactor = 10.0f;
      float minGap;
      // Optimized mode passes a larger bar-height multiple (2.4 against 1.5) and larger bounds to
      // maxOfThree for the quadrangle's minimum gap.
      if (useOptimize)
      {
        minGap = GeometryHelper.maxOfThree(current.barHeight * 2.4f, 5.0f, 40.0f);
      }
      else
      {
        minGap = GeometryHelper.maxOfThree(current.barHeight * 1.5f, 2.0f, 15.0f);
      }
      float limitMin = 0.0f;
      if (0 >= chain.size())
      {
        limitMin = scanRatio;
      }
      else
      {
        limitMin = spacingFactor;
      }
      float offsetGap = current.barHeight * limitMin + current.moduleWidth;
      float limitMax = MathUtil.limit(current.barHeight * 1.5f, 2.5f);
      float stopLimit = 0.0f;
      float scanLength = 0.0f;
      float scanGap = 0.0f;
      // Scanning ahead, the negative limitMax is the gap and the limited offset is the length;
      // backwards the two roles swap.
      if (scanAhead)
      {
        scanGap = -limitMax;
        scanLength = MathUtil.limit(offsetGap, current.moduleWidth + limitMin);
      }
      else
      {
        scanLength = -limitMax;
        scanGap = MathUtil.limit(offsetGap, current.moduleWidth + limitMin);
      }

      // The chain found so far is passed along with the current candidate; on the first step it is
      // empty.
      Quadrangle scanCoords = ScanLineHelper.createSegmentWithNeighbors(current, scanAhead, chain, minGap, scanGap, scanLength, extentFactor, 0.8f, 3);
      List<Segment2> scanLines = null;
      List<ScanSegment> scanInfos = null;
      scanLines = GeometryHelper.sampleQuadEdges(scanCoords, 1);

      ctx.isCancelled(true);

      // A fresh DiagonalScan decodes the lines here instead of a caller-supplied row decoder.
      scanInfos = new ScanVariants.DiagonalScan().decodeOne(scanner, scanLines, callback, true, false, false, ctx);
      ctx.isCancelled(true);
      scanInfos = ResultSorter.sortByOrientation(scanInfos, scanCoords);
      ctx.isCancelled(true);

      BarcodeCandidate next = finalizeExtension(current, scanner, callback, scanAhead, scanInfos, extentFactor, useOptimize, 0.0f, ctx);
      if (null == next)
      {
        break;
      }
      // Ahead, new candidates go at the end and backwards at the front, so the newest element
      // always sits at the far end in the scan direction.
      if (scanAhead)
      {
        chain.add(next);
      }
      else
      {
        chain.add(0, next);
      }
      current = next;
      // Stops after adding a candidate whose code is a key in ignored, so that candidate is still
      // part of the returned chain.
      if (null != ignored)
      {
        if (ignored.containsKey(current.code))
        {
          break;
        }
      }
      // A positive minCode caps the chain: with minCode 3 the loop stops once three candidates are
      // collected, while zero or less means no cap. The consistency test with 10 can end it
      // earlier.
      if (0 < minCode && minCode <= chain.size())
      {
        break;
      }
      if (CandidateFilter.isConsistentGroup(10, chain))
      {
        break;
      }
    }
    return chain;
  }

  /**
   * Single step of the extension cycle using the caller's row decoder. The quadrangle is built
   * from candidate alone with a span of bar height times extentRatio plus module width. The hits
   * go through finalizeExtension with the given lockDelta, and the result is null when no
   * neighbour is found.
   */
  protected static BarcodeCandidate extendOnce(BarcodeCandidate candidate, ByteBitmap2 scanner, AbstractDecoder callback, RowBarcodeDecoder scanRunner, boolean scanAhead, float extentRatio, boolean useOptimize, float lockDelta, Cancelable ctx)
  {
    ctx.isCancelled(true);
    float extentFactor = 10.0f;
    float minGap;
    if (useOptimize)
    {
      minGap = GeometryHelper.maxOfThree(candidate.barHeight * 2.4f, 5.0f, 40.0f);
    }
    else
    {
      minGap = GeometryHelper.maxOfThree(candidate.barHeight * 1.5f, 2.0f, 15.0f);
    }
    float span = candidate.barHeight * extentRatio + candidate.moduleWidth;
    float extra = MathUtil.limit(candidate.barHeight * 1.5f, 2.5f);
    float scanGap = 0.0f;
    float scanLength = 0.0f;
    if (scanAhead)
    {
      scanGap = -extra;
      scanLength = MathUtil.limit(span, candidate.moduleWidth + extentRatio);
    }
    else
    {
      scanLength = -extra;
      scanGap = MathUtil.limit(span, candidate.moduleWidth + extentRatio);
    }

    Quadrangle scanCoords = ScanLineHelper.createEdgeSegment(candidate, scanAhead, minGap, scanGap, scanLength, extentFactor);
    List<Segment2> scanLines = null;
    List<ScanSegment> scanInfos = null;
    scanLines = GeometryHelper.sampleQuadEdges(scanCoords, 1);

    ctx.isCancelled(true);

    scanInfos = scanRunner.decodeOne(scanner, scanLines, callback, true, false, false, ctx);
    scanInfos = ResultSorter.sortByOrientation(scanInfos, scanCoords);
    ctx.isCancelled(true);

    return finalizeExtension(candidate, scanner, callback, scanAhead, scanInfos, extentFactor, useOptimize, lockDelta, ctx);
  }

  /**
   * Starts extendChainList from a one-element seed list holding candidate.
   */
  protected static List<BarcodeCandidate> extendSingle(BarcodeCandidate candidate, ByteBitmap2 scanner, AbstractDecoder callback, RowBarcodeDecoder scanRunner, boolean scanAhead, float extentRatio, float spacingFactor, boolean useOptimize, int minCode, float deltaMax, double maxRatio, ScanSettings options, Cancelable ctx)
  {
    List<BarcodeCandidate> seed = new ArrayList<BarcodeCandidate>();
    seed.add(candidate);
    return extendChainList(seed, scanner, callback, scanRunner, scanAhead, extentRatio, spacingFactor, useOptimize, minCode, deltaMax, maxRatio, options, ctx);
  }

  /**
   * Extends from the last seed and keeps two lists. chain holds only newly found candidates and is
   * returned, while candidates also holds the seeds and is given to the quadrangle builder.
   * widthSum and widthCount keep a running mean of bar height, starting with the last seed's, for
   * the aspect stop test. Unlike extendChain, the quadrangle length uses the raw offset gap. Lines
   * are sampled with sampleQuadEdgesScaled(45, 4.5) when high-quality deconvolution is on.
   */
  protected static List<BarcodeCandidate> extendChainList(List<BarcodeCandidate> seeds, ByteBitmap2 scanner, AbstractDecoder callback, RowBarcodeDecoder scanRunner, boolean scanAhead, float extentRatio, float spacingFactor, boolean useOptimize, int minCode, float deltaMax, double maxRatio, ScanSettings options, Cancelable ctx)
  {
    List<BarcodeCandidate> chain = new ArrayList<BarcodeCandidate>();
    BarcodeCandidate current = seeds.get(seeds.size() - 1);
    float tall = current.barHeight * 3.0f;
    double widthSum = current.barHeight;
    double widthCount = 1.0;
    List<BarcodeCandidate> candidates = new ArrayList<BarcodeCandidate>();
    candidates.addAll(seeds);
    while (null != current)
    {
      ctx.isCancelled(true);
      float minGap;
      if (useOptimize)
      {
        minGap = GeometryHelper.maxOfThree(current.barHeight * 2.4f, 5.0f, 40.0f);
      }
      else
      {
        minGap = GeometryHelper.maxOfThree(current.barHeight * 1.5f, 2.0f, 15.0f);
      }
      float limitMin = 0.0f;
      if (0 >= chain.size())
      {
        limitMin = extentRatio;
      }
      else
      {
        limitMin = spacingFactor;
      }
      float offsetGap = current.barHeight * limitMin + current.moduleWidth;
      float limitMax = MathUtil.limit(current.barHeight * 1.5f, 2.5f);
      float stopLimit = 0.0f;
      float scanLength = 0.0f;
      float scanGap = 0.0f;
      if (scanAhead)
      {
        scanGap = -limitMax;
        scanLength = offsetGap;
      }
      else
      {
        scanLength = -limitMax;
        scanGap = offsetGap;
      }

      Quadrangle scanCoords = ScanLineHelper.createSegmentWithNeighbors(current, scanAhead, candidates, minGap, scanGap, scanLength, tall, 0.8f, 3);
      List<Segment2> scanLines = null;
      if (options.highQualityDeconvolution)
      {
        scanLines = GeometryHelper.sampleQuadEdgesScaled(scanCoords, 45, 4.5);
      }
      else
      {
        scanLines = GeometryHelper.sampleQuadEdges(scanCoords, 1);
      }

      ctx.isCancelled(true);

      List<ScanSegment> scanInfos = scanRunner.decodeOne(scanner, scanLines, callback, true, false, false, ctx);
      // In optimized mode without high-quality deconvolution, hits from measureExtension are
      // merged in; only those removeNearDuplicates keeps at tolerance 2.1 are appended. Sorting
      // happens after the merge so the added hits are ordered with the rest.
      if (useOptimize && !options.highQualityDeconvolution)
      {
        ctx.isCancelled(true);
        List<ScanSegment> extraInfo = measureExtension(current, chain, scanner, current, scanAhead, scanRunner, callback, 0.5f, 10.0f, 40.0f, scanGap, scanLength, tall, ctx);
        if (0 < extraInfo.size())
        {
          scanInfos.addAll(ScanUtil.removeNearDuplicates(scanInfos, extraInfo, 2.1f));
        }
      }
      scanInfos = ResultSorter.sortByOrientation(scanInfos, scanCoords);
      ctx.isCancelled(true);

      BarcodeCandidate next = finalizeExtension(current, scanner, callback, scanAhead, scanInfos, tall, useOptimize, deltaMax, ctx);
      // When optimized, a failed step gets one retry. The retry uses a larger minimum gap (8 bar
      // heights, bounds 10 and 40), passes chain instead of candidates, and uses 2 instead of 3.
      // Without optimization, or if the retry also fails, the loop ends.
      if (null == next)
      {
        if (!useOptimize)
        {
          break;
        }
        ctx.isCancelled(true);
        scanCoords = ScanLineHelper.createSegmentWithNeighbors(current, scanAhead, chain, GeometryHelper.maxOfThree(current.barHeight * 8.0f, 10.0f, 40.0f), scanGap, scanLength, tall, 0.8f, 2);
        scanLines = GeometryHelper.sampleQuadEdges(scanCoords, 1);
        ctx.isCancelled(true);
        scanInfos = scanRunner.decodeOne(scanner, scanLines, callback, true, false, false, ctx);
        scanInfos = ResultSorter.sortByOrientation(scanInfos, scanCoords);
        ctx.isCancelled(true);
        next = finalizeExtension(current, scanner, callback, scanAhead, scanInfos, tall, useOptimize, deltaMax, ctx);
        if (null == next)
        {
          break;
        }
      }
      // With a positive maxRatio, a next candidate that isWithinAspect flags against the mean bar
      // height ends the loop before it is added; otherwise its height joins the mean. After
      // heights 4 and 6 the mean passed is 5.
      if (0.0 < maxRatio)
      {
        if (CandidateFilter.isWithinAspect(next, widthSum / widthCount, maxRatio, 2.0))
        {
          break;
        }
        widthSum += next.barHeight;
        ++widthCount;
      }
      current = next;
      // Same ordering rule as extendChain, applied to both chain and candidates.
      if (scanAhead)
      {
        chain.add(current);
        candidates.add(current);
      }
      else
      {
        chain.add(0, current);
        candidates.add(0, current);
      }
      if (0 < minCode && minCode <= chain.size())
      {
        break;
      }
      if (CandidateFilter.isConsistentGroup(10, chain))
      {
        break;
      }
    }
    return chain;
  }

  /**
   * Extra scan used only when the leading edge is short. maxWidth is the longest start or end
   * segment among candidate and every chain node. startWidth is start's end segment when scanning
   * ahead and its start segment otherwise. An empty list is returned when startWidth exceeds
   * levelRatio times maxWidth or exceeds minCode, which acts here as a width bound. With the
   * caller's 0.5 and 10 and a maxWidth of 30, startWidth 12 fails the second test, while
   * startWidth 8 passes both and triggers a scan.
   */
  protected static List<ScanSegment> measureExtension(BarcodeCandidate candidate, List<BarcodeCandidate> chain, ByteBitmap2 scanner, BarcodeCandidate start, boolean scanAhead, RowBarcodeDecoder scanRunner, AbstractDecoder callback, float levelRatio, float minCode, float limitMax, float scanGap, float scanLength, float tall, Cancelable ctx)
  {
    List<ScanSegment> clearInfo = new ArrayList<ScanSegment>();
    double maxWidth = GeometryUtils.distance(candidate.startPoint.start, candidate.startPoint.end);
    maxWidth = MathUtil.maxOf(maxWidth, GeometryUtils.distance(candidate.endPoint.start, candidate.endPoint.end));
    for (int i = 0; i < chain.size(); i++)
    {
      BarcodeCandidate node = chain.get(i);
      double width = GeometryUtils.distance(node.startPoint.start, node.startPoint.end);
      width = MathUtil.maxOf(maxWidth, width);
      double width2 = GeometryUtils.distance(node.endPoint.start, node.endPoint.end);
      width = MathUtil.maxOf(width, width2);
      maxWidth = width;
    }
    double startWidth = 0.0;
    if (scanAhead)
    {
      startWidth = GeometryUtils.distance(start.endPoint.start, start.endPoint.end);
    }
    else
    {
      startWidth = GeometryUtils.distance(start.startPoint.start, start.startPoint.end);
    }
    if (levelRatio < startWidth / maxWidth || minCode < startWidth)
    {
      return clearInfo;
    }

    // The quadrangle's minimum gap is half of MathUtil.limit(limitMax - startWidth, 20) plus 0.9,
    // so it depends on how far startWidth falls below limitMax.
    float spanRatio = MathUtil.limit(limitMax - (float)startWidth, 20.0f);
    Quadrangle scanCoords = ScanLineHelper.createEdgeSegment(start, scanAhead, spanRatio / 2.0f + 0.9f, scanGap, scanLength, tall);
    List<Segment2> scanLines = GeometryHelper.sampleQuadEdges(scanCoords, 1);

    ctx.isCancelled(true);

    clearInfo = scanRunner.decodeOne(scanner, scanLines, callback, true, false, false, ctx);
    ctx.isCancelled(true);
    return clearInfo;
  }

  /**
   * Shared last stage of extendOnce, extendChain and extendChainList. Hits are kept within the
   * 0.7-1.45 band of the candidate's module-to-height ratio and projected onto the scanAhead side.
   * They are grouped with DirectionSelector when optimized or ScanSelector otherwise, then
   * validated. Optimized mode also adds validated WideSelector groups and removes duplicates.
   * After corner refinement, groups beyond angle tolerance 10.0 from candidate are dropped. The
   * result is null if none remain, else traceBestNeighbor chooses using alignTolerance.
   */
  protected static BarcodeCandidate finalizeExtension(BarcodeCandidate candidate, ByteBitmap2 scanner, AbstractDecoder callback, boolean scanAhead, List<ScanSegment> scanInfos, float lockDelta, boolean useOptimize, float alignTolerance, Cancelable ctx)
  {
    List<ScanSegment> filteredInfos = CandidateFilter.selectInBand(scanInfos, candidate.moduleWidth / candidate.barHeight, candidate.moduleWidth, 0.7f, 1.45f, 3.0f, MathUtil.limit(candidate.barHeight * 3.0f, 25.0f));
    // As in buildExtension, this moduleWidth is a tolerance taken from a quarter of the bar
    // height.
    float moduleWidth = MathUtil.limit(candidate.barHeight * 0.25f, 0.5f);
    filteredInfos = ScanLineHelper.filterByProjection(candidate, filteredInfos, scanAhead, moduleWidth, MathUtil.limit(candidate.barHeight * 1.5f, 3.0f), lockDelta);

    CandidateCorners.ScanTuning strategy = null;
    if (useOptimize)
    {
      strategy = new CandidateCorners.DirectionSelector();
    }
    else
    {
      strategy = new CandidateCorners.ScanSelector();
    }

    ctx.isCancelled(true);
    List<BarcodeCandidate> verified = CandidateCorners.scanGroups(filteredInfos, strategy, ctx);
    verified = CandidateFilter.filterValid(verified, new CandidateFilter.FilterOptions());
    if (useOptimize)
    {
      ctx.isCancelled(true);
      List<BarcodeCandidate> more = CandidateCorners.scanGroups(filteredInfos, new CandidateCorners.WideSelector(), ctx);
      more = CandidateFilter.filterValid(more, new CandidateFilter.FilterOptions());
      verified.addAll(more);
      verified = CandidateFilter.removeDuplicates(verified);
    }
    ctx.isCancelled(true);

    CandidateCorners.refineAll(verified, scanner, 0, ctx);
    verified = CandidateFilter.filterByAngle(candidate, verified, 10.0);
    if (0 >= verified.size())
    {
      return null;
    }

    ctx.isCancelled(true);

    return ScanLineHelper.traceBestNeighbor(candidate, scanner, filteredInfos, verified, scanAhead, scanAhead, moduleWidth, lockDelta, alignTolerance);
  }

  public LinearScanBase(ScanSettings options)
  {
    super(options);
  }

  public LinearScanBase(LinearScanBase source)
  {
    super(source);
  }


  /**
   * Adapts a ResultBuilder to StateBody: run ignores its StateHolder and replaces results with
   * what owner.collectResults() returns, so the constructor's empty list is only what callers see
   * before run.
   */
  protected static class ResultCollector
    implements StateBody
  {
    protected ResultBuilder owner;
    public List<LinearResult> results;

    public ResultCollector(ResultBuilder owner)
    {
      results = new ArrayList<LinearResult>();
      this.owner = owner;
    }

    @Override
    public final void run(StateHolder result)
    {
      results = owner.collectResults();
    }
  }

  /**
   * Base for tasks whose parallel loop body fills results; collectResults resets that list, runs
   * the loop and returns it.
   */
  protected abstract static class ResultBuilder
    extends DecodeTask
  {
    public List<LinearResult> results;

    public ResultBuilder(LinearScanBase owner, List<BarcodeCandidate> bars, ByteBitmap2 runner, BaseDecodeType codeType, ScanSettings options)
    {
      super(owner, bars, runner, codeType, options);
      results = new ArrayList<LinearResult>();
    }

    public List<LinearResult> collectResults()
    {
      // A fresh list on every call keeps earlier runs' results out; with no elements the loop is
      // skipped and the empty list returned.
      results = new ArrayList<LinearResult>();
      if (elements.size() <= 0)
      {
        return results;
      }
      int count = getCount();
      // ParallelLoop runs this builder as the loop body over count items, and afterwards the
      // results list is handed back as filled by run(LoopRange).
      ParallelLoop.instance.run(count, this);
      return results;
    }
  }

  /**
   * Per-task state for parallel decoding. The constructor copies the owner through copy() and
   * copies bars into a new list, so each task has its own decoder and candidate list. scanner,
   * decode type and options are shared references.
   */
  protected abstract static class DecodeTask
    implements LoopBody
  {
    protected LinearScanBase owner;
    protected List<BarcodeCandidate> elements;
    protected ByteBitmap2 scanner;
    protected BaseDecodeType decodeType;
    protected ScanSettings options;

    public DecodeTask(LinearScanBase owner, List<BarcodeCandidate> bars, ByteBitmap2 runner, BaseDecodeType codeType, ScanSettings options)
    {
      this.owner = (LinearScanBase)owner.copy();
      elements = new ArrayList<BarcodeCandidate>();
      elements.addAll(bars);
      scanner = runner;
      decodeType = codeType;
      this.options = options;
    }

    /**
     * Loop size used by collectResults: one iteration per stored candidate unless a subclass
     * overrides it.
     */
    protected int getCount()
    {
      return elements.size();
    }

    @Override
    public abstract void run(LoopRange lr);
  }
}
