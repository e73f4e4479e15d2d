/*
 * Finds and decodes barcode symbols in a bitmap by running two detection passes over one shared
 * set of scanned elements and merging what they find. detect extracts the elements once.
 * detectFromCandidates and detectAlternate each split them into single and double runs, pair
 * start/stop runs into unions, and try each union and then each leftover single run. Each decode
 * path turns a located region into parameters, a row grid from prepareGrid, and codewords from a
 * chain of LayoutSelector or RasterSelector strategies, where the first non-null list wins.
 * postProcess clusters every result and applies DetectionFilter to keep one detection per
 * overlapping group.
 */
package com.aspose.barcode.internal.detection5;

import com.aspose.barcode.internal.decode.CodewordMatrix;
import com.aspose.barcode.internal.decode.ErrorCorrection;
import com.aspose.barcode.internal.decode.MultiStrategyDecoder;
import com.aspose.barcode.internal.decode.Pdf417Decoder;
import com.aspose.barcode.internal.decode.Pdf417Params;
import com.aspose.barcode.internal.decode.PatternDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding5.PairMatcher;
import com.aspose.barcode.internal.decoding5.RunFilters;
import com.aspose.barcode.internal.decoding5.StartStopUnions;
import com.aspose.barcode.internal.detection6.RegionLocator;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.rowdetection.BarRunRefiner;
import com.aspose.barcode.internal.rowdetection.ImageSplitter;
import com.aspose.barcode.internal.rowdetection.ScanLine;
import com.aspose.barcode.internal.rowdetection.ScanState;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Clusterer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.PointListTransform;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.arrays.DoubleHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * All members are static or nested types, so the class holds no state between calls; each call
 * builds its own lists and its own inverted bitmap.
 */
class CandidateDetector {
   /**
    * Runs the full pipeline on one image. The frame is decoded once and the same element list
    * feeds both passes, so each pass starts from identical input. Results from the two passes are
    * concatenated, strict pass first, before clustering merges duplicates found by both.
    */
   public static List<TiffTagInfo> detect(ByteBitmap2 image, DecodingOptions options) {
	      List<TiffTagInfo> results = new ArrayList();
	      // The progress monitor is polled between each stage.
	      options.progressMonitor.isCancelled(true);
	      List<ScanElement> elements = RunFilters.decodeFrame(image, options);
	      options.progressMonitor.isCancelled(true);
	      results.addAll(detectFromCandidates(image, elements, options));
	      options.progressMonitor.isCancelled(true);
	      // This second pass is always run, even when the first pass already produced results, so
	      // the same symbol may be reported twice until postProcess merges it.
	      results.addAll(detectAlternate(image, elements, options));
	      options.progressMonitor.isCancelled(true);
	      return postProcess(results, options.progressMonitor);
	   }

	   /**
	    * Merges overlapping detections. The results are widened to Region for the Clusterer and
	    * narrowed back afterwards. Each element must be a TiffTagInfo, or the downcast fails with
	    * a ClassCastException.
	    */
	   public static List<TiffTagInfo> postProcess(List<TiffTagInfo> candidates, Cancelable cancelable) {
	      // A DetectionFilter is passed as the point-list transform the Clusterer applies, with a
	      // zero tolerance argument.
	      List<Region> clusters = Clusterer.cluster(DetectionFilter.upcastAll(candidates), new CandidateDetector.DetectionFilter(), 0.0D, cancelable);
	      return DetectionFilter.downcastAll(clusters);
	   }

   /**
    * Strict pass: runs are decoded without cancellation support inside decodeRuns, and only
    * strictly matched start/stop pairs become union candidates.
    */
   protected static List<TiffTagInfo> detectFromCandidates(ByteBitmap2 image, List<ScanElement> elements, DecodingOptions options) {
      options.progressMonitor.isCancelled(true);
      // NonCancellable is passed here instead of the progress monitor, so this call cannot be
      // interrupted through the monitor.
      List<ScanSymbol> filtered = RunFilters.decodeRuns(image,elements, new NonCancellable());
      ObjectList<ScanSymbol> singles = RunFilters.selectSingleRuns(filtered);
      ObjectList<ScanSymbol> doubles = RunFilters.selectDoubleRuns(filtered);
      options.progressMonitor.isCancelled(true);
      // Single and double runs are selected before pairing, so later stages can still fall back to
      // individual start runs that no union consumed.
      List<StartStopUnions> candidates = PairMatcher.findStrictPairs(filtered, options.progressMonitor);
      return collectDetections(image, options, singles, doubles, candidates);
   }

   /**
    * Lenient pass: mirrors detectFromCandidates but uses the filtered run decoder and the looser
    * findPairs, then hands off to the richer fallback chain in collectAlternateDetections.
    */
   protected static List<TiffTagInfo> detectAlternate(ByteBitmap2 image, List<ScanElement> elements, DecodingOptions options) {
      options.progressMonitor.isCancelled(true);
      List<ScanSymbol> filtered = RunFilters.decodeFilteredRuns(image,elements, options.progressMonitor);
      ObjectList<ScanSymbol> singles = RunFilters.selectSingleRuns(filtered);
      ObjectList<ScanSymbol> doubles = RunFilters.selectDoubleRuns(filtered);
      options.progressMonitor.isCancelled(true);
      List<StartStopUnions> candidates = PairMatcher.findPairs(filtered, options.progressMonitor);
      return collectAlternateDetections(image, options, singles, doubles, candidates);
   }
   
   /**
    * Decodes union candidates first, then the single start runs no successful union used. Returns
    * an empty list when neither option flag is set.
    */
   protected static List<TiffTagInfo> collectDetections(ByteBitmap2 image, DecodingOptions options, List<ScanSymbol> singles, List<ScanSymbol> doubles, List<StartStopUnions> candidates) {
      options.progressMonitor.isCancelled(true);
      List<TiffTagInfo> results = new ArrayList();
      // A copy is taken so that removeMatched can replace the list without touching the caller's
      // singles.
      List<ScanSymbol> unmatched = new ArrayList(singles);
      // The inverted bitmap is built at most once, on first need, and shared by both loops.
      ByteBitmap2 inverted = null;
      if (options.allowCompactPdf417) {
         for(int i = 0; i < candidates.size(); i++) {
            options.progressMonitor.isCancelled(true);
            StartStopUnions candidate = candidates.get(i);
            // Closed candidates are located on the inverted image; others use the original.
            if (candidate.closed && inverted == null) {
               inverted = BitmapOps.invert(image);
            }

            ByteBitmap2 target = candidate.closed ? inverted : image;
            ScanResult result = RegionLocator.detectRegion(target, candidate, options.progressMonitor);
            // Unions are always decoded with inverted set to true and no preset parameters, so
            // decodeCandidate reads the parameters from the region itself.
            TiffTagInfo detection = decodeCandidate(result, null, true, options);
            if (detection != null) {
               results.add(detection);
               // Start runs are removed only after a successful decode, so runs of a failed union
               // stay available to the single-run loop below.
               unmatched = removeMatched(unmatched, candidate);
            }
         }
      }

      // Each remaining single run is located together with the double runs; when detectPdf417
      // returns null the run is skipped.
      if (options.compactPdf417) {
         for(int i = 0; i < unmatched.size(); i++) {
            options.progressMonitor.isCancelled(true);
            ScanSymbol base = unmatched.get(i);
            if (base.inverted && inverted == null) {
               inverted = BitmapOps.invert(image);
            }

            // The region and its parameters come back as a pair, so decodeCandidate skips its own
            // parameter decoding for this path.
            Pair<ScanResult, Pdf417Params> scanResult2 = Pdf417Detector.detectPdf417(base.inverted ? inverted : image, base, doubles, options.progressMonitor);
            if (null != scanResult2) {
               TiffTagInfo detection = decodeCandidate(scanResult2.first, scanResult2.second, false, options);
               if (detection != null) {
                  results.add(detection);
               }
            }
         }
      }

      return results;
   }
   

   /**
    * Like collectDetections, but each candidate walks a fallback chain until one step yields a
    * detection. Unions try decodeFast, then a default-located region with decodeAlternate, then
    * decodeBasic and decodeBest when the options allow incorrect results.
    */
   protected static List<TiffTagInfo> collectAlternateDetections(ByteBitmap2 image, DecodingOptions options, List<ScanSymbol> singles, List<ScanSymbol> doubles, List<StartStopUnions> candidates) {
      options.progressMonitor.isCancelled(true);
      List<TiffTagInfo> results = new ArrayList();
      List<ScanSymbol> unmatched = new ArrayList(singles);
      ByteBitmap2 inverted = null;
      if (options.allowCompactPdf417) {
         for(int i = 0; i < candidates.size(); i++) {
            options.progressMonitor.isCancelled(true);
            StartStopUnions candidate = candidates.get(i);
            if (candidate.closed && inverted == null) {
               inverted = BitmapOps.invert(image);
            }

            ByteBitmap2 target = candidate.closed ? inverted : image;
            ScanResult scanResult2 = RegionLocator.detectRegion(target, candidate, options.progressMonitor);
            // decodeFast works on the region from detectRegion. The later decodeBasic and
            // decodeBest fallbacks reuse this same scanResult2, not the scanResult3 located by
            // detectRegionDefault.
            TiffTagInfo detection = decodeFast(scanResult2, options);
            // Only when the fast path fails is the region located again with detectRegionDefault,
            // a second locator run on the same target and candidate.
            if (detection == null) {
               ScanResult scanResult3 = RegionLocator.detectRegionDefault(target, candidate, options.progressMonitor);
               detection = decodeAlternate(scanResult3, options);
            }

            // tryAllowIncorrect enables the grid-only decodeBasic. allowIncorrect enables
            // decodeBest, which can return uncorrected codewords.
            if (detection == null && options.tryAllowIncorrect) {
               detection = decodeBasic(scanResult2, options.progressMonitor);
            }

            if (detection == null && options.allowIncorrect) {
               detection = decodeBest(scanResult2, null, true, options);
            }

            if (detection != null) {
               results.add(detection);
               // decodeBest marks its result visible, so a best-effort detection does not consume
               // the union's start runs; those runs still get their own chance in the single-run
               // loop.
               if (!detection.visible) {
                  unmatched = removeMatched(unmatched, candidate);
               }
            }
         }
      }

      // The single-run loop also runs in low-quality mode, where detectCandidate produces results
      // that are not enabled.
      if (options.compactPdf417 || options.lowQualityPdf417) {
         for(int i = 0; i < unmatched.size(); i++) {
            options.progressMonitor.isCancelled(true);
            ScanSymbol base = unmatched.get(i);
            if (base.inverted && inverted == null) {
               inverted = BitmapOps.invert(image);
            }

            ByteBitmap2 target = base.inverted ? inverted : image;
            // detectCandidate is given the original image together with the run, and binarizes
            // that image itself.
            TiffTagInfo detection = detectCandidate(image, base, doubles, options);
            if (detection == null) {
               // If detectCandidate fails, the run falls back to the region detector and the
               // strict decoder.
               Pair<ScanResult, Pdf417Params> scanResult4 = Pdf417Detector.detectPdf417(target, base, doubles, options.progressMonitor);
               if (null == scanResult4) {
                  continue;
               }

               detection = decodeStrict(scanResult4.first, scanResult4.second, options);
               // The best-effort decode treats the run as not inverted, so its result gets enabled
               // set to true.
               if (detection == null && options.allowIncorrect) {
                  detection = decodeBest(scanResult4.first, scanResult4.second, false, options);
               }
            }

            if (detection != null) {
               results.add(detection);
            }
         }
      }

      return results;
   }

   /**
    * Decodes a single start run without a union by binarizing the image and growing a row layout
    * from the run. The layout is then checked against the decoded parameters, and codewords are
    * resolved through four selectors in turn. Returns null if any stage fails. The final quad is
    * rebuilt from the row runs rather than taken from the detector.
    */
   private static TiffTagInfo detectCandidate(ByteBitmap2 image, ScanSymbol base, List<ScanSymbol> doubles, DecodingOptions options) {
      options.progressMonitor.isCancelled(true);
      // A Sauvola-binarized copy is passed alongside the original to both the region detector and
      // the layout validator.
      ByteBitmap2 binarized = Binarizer.binarizeSauvolaDefault(image);
      options.progressMonitor.isCancelled(true);
      Pair<Quadrangle, Pdf417Params> scanResult = Pdf417Detector.detectRegion(image, binarized, base, options.progressMonitor);
      if (scanResult == null) {
         return null;
      } else {
         Quadrangle outerQuad = scanResult.first;
         Pdf417Params params = scanResult.second;
         // The measured run length, not a per-module size, is what computeBoundingQuad receives as
         // padding.
         float moduleSize = measureDiagonal(base);
         options.progressMonitor.isCancelled(true);
         ScanState state = Pdf417Detector.validateLayout(image, binarized, outerQuad, params, moduleSize, options);
         if (state == null) {
            return null;
         } else {
            // the start pattern itself becomes the first row run
            ScanLine headerRun = new ScanLine();
            headerRun.row = 0;
            headerRun.quad = outerQuad;
            // The header run is inserted before any selector reads state.runs. computeBoundingQuad
            // takes its closing side from the last run, so inserting at index 0 leaves that side
            // unchanged.
            state.runs.add(0, headerRun);
            ++state.offset;
            options.progressMonitor.isCancelled(true);
            // Selector order is Wide, Edge, Cross, Row. Each selector returns a non-null input
            // unchanged, so the first one that yields corrected codewords fixes the result and the
            // rest do nothing.
            List<Integer> cps = (new WideLayoutSelector()).resolveLayout((List)null, state, params, options.progressMonitor);
            options.progressMonitor.isCancelled(true);
            cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
            options.progressMonitor.isCancelled(true);
            cps = (new CrossLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
            options.progressMonitor.isCancelled(true);
            cps = (new RowLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
            // A null here means all four selectors failed.
            if (null == cps) {
               return null;
            } else {
               options.progressMonitor.isCancelled(true);
               // In low-quality mode the bounding quad is refined by pushing its closing side
               // outwards.
               Quadrangle finalQuad = computeBoundingQuad(base, state.runs, options.lowQualityPdf417, moduleSize);
               options.progressMonitor.isCancelled(true);
               TiffTagInfo detection = ErrorCorrection.createResult(cps, finalQuad, false);
               // Low-quality detections are kept but marked not enabled.
               detection.enabled = !options.lowQualityPdf417;
               return detection;
            }
         }
      }
   }

   /**
    * Returns the distance between the midpoints of the run box's left and right sides, plus one.
    * Example: midpoints (10,5) and (50,5) give 40 + 1 = 41.
    */
   private static float measureDiagonal(ScanSymbol base) {
      PointF leftCenter = new PointF((base.box.topLeft.getX() + base.box.bottomLeft.getX()) / 2.0F, (base.box.topLeft.getY() + base.box.bottomLeft.getY()) / 2.0F);
      PointF rightCenter = new PointF((base.box.topRight.getX() + base.box.bottomRight.getX()) / 2.0F, (base.box.topRight.getY() + base.box.bottomRight.getY()) / 2.0F);
      return (float)GeometryUtils.distance(leftCenter.copy(), rightCenter.copy()) + 1.0F;
   }

   /**
    * Builds the symbol's outline from its row runs. The runs list must be non-empty, since its
    * last element is read directly. Every run quad contributes its points. The long sides follow a
    * line fitted through the run centres, the start side is the base box's left edge, and the
    * closing side is the last run's right edge.
    */
   public static Quadrangle computeBoundingQuad(ScanSymbol base, List<ScanLine> runs, boolean refine, float padding) {
	   Quadrangle baseQuad = base.box;
	      // The closing side is taken from the end of runs, so the run order in the list decides
	      // which row closes the symbol.
	      ScanLine lastRun = runs.get(runs.size() - 1);
	      Quadrangle lastQuad = lastRun.quad;
	      // Centroids give one point per run for the line fit; the extents use all four corners of
	      // every run.
	      List<IntPoint> cornerPoints = extractCorners(runs);
	      List<IntPoint> allPoints = flattenPoints(runs);
	      // The fitted axis sets the angle for both long edges; the extents along it decide where
	      // those edges sit.
	      LineFit axis = GeometryUtils.fitLine(cornerPoints);
	      Segment extremes = GeometryUtils.extentOnLine(axis, allPoints.toArray(new IntPoint[0]));
	      // A second line at the axis angle, through the first extreme point, is used to measure
	      // the spread of all corner points and so the two outermost positions.
	      LineFit orthogonal = GeometryUtils.lineFromAngle(axis.getAngle(), extremes.start.copy());
	      Segment end = GeometryUtils.extentOnLine(orthogonal, allPoints.toArray(new IntPoint[0]));
	      // Reference point: the midpoint of the base box's top edge.
	      PointF refPoint = GeometryUtils.midpoint(baseQuad.topLeft.copy(), baseQuad.topRight.copy());
	      double dStart = GeometryUtils.distance(refPoint.copy(), end.start.copy());
	      double dEnd = GeometryUtils.distance(refPoint.copy(), end.end.copy());
	      // The extreme nearest the reference becomes the left target. Example: dStart 3 and dEnd
	      // 40 keep start on the left; equal distances also keep start.
	      boolean swapped = dStart <= dEnd;
	      PointF leftTarget = swapped ? end.start.copy() : end.end.copy();
	      PointF rightTarget = swapped ? end.end.copy() : end.start.copy();
	      LineFit leftEdge = GeometryUtils.lineFromAngleSafe(axis.getAngle(), leftTarget.copy());
	      LineFit rightEdge = GeometryUtils.lineFromAngleSafe(axis.getAngle(), rightTarget.copy());
	      // The base box's left side closes the start end of the quad.
	      LineFit baseSide = new LineFit(baseQuad.topLeft.copy(), baseQuad.bottomLeft.copy());
	      LineFit lastSide = new LineFit(lastQuad.topRight.copy(), lastQuad.bottomRight.copy());
	      // Without refinement the quad is formed from the two long edges and the two end sides as
	      // found.
	      if (!refine) {
	         return GeometryUtils.buildQuad(leftEdge, lastSide, rightEdge, baseSide);
	      } else {
	         // Refinement needs the point where the closing side meets the axis; with no
	         // intersection the unrefined quad is returned instead.
	         Intersection hit = GeometryUtils.intersectLines(lastSide, axis);
	         if (hit == null) {
	            return GeometryUtils.buildQuad(leftEdge, lastSide, rightEdge, baseSide);
	         } else {
	            // move the closing side outwards along the axis by twice the padding
	            PointF near = GeometryUtils.pointAlongLine(axis, padding * 2.0F, hit.toPointF().copy(), refPoint.copy(), false);
	            LineFit newSide = GeometryUtils.lineFromAngleSafe(lastSide.getAngle(), near.copy());
	            return GeometryUtils.buildQuad(leftEdge, newSide, rightEdge, baseSide);
	         }
	      }
   }

   /**
    * Collects one centroid per run quad, in run order, as an integer point.
    */
   private static List<IntPoint> extractCorners(List<ScanLine> runs) {
      List<IntPoint> corners = new ArrayList(runs.size());

      for(int i = 0; i < runs.size(); i++) {
         corners.add(GeometryUtils.centroid(new ArrayList(runs.get(i).quad.asList())).toIntPoint());
      }

      return corners;
   }

   /**
    * Concatenates every run quad's points, in run order, into one list.
    */
   private static List<IntPoint> flattenPoints(List<ScanLine> runs) {
      List<IntPoint> all = new ArrayList(runs.size() * 4);

      for(int i = 0; i < runs.size(); i++) {
         all.addAll(runs.get(i).quad.asList());
      }

      return all;
   }

   /**
    * Returns a new list holding the items not found in the candidate's starts, keeping their
    * order. Membership uses indexOf, so it depends on ScanSymbol equality, and repeated unmatched
    * items are all kept.
    */
   protected static List<ScanSymbol> removeMatched(List<ScanSymbol> items, StartStopUnions candidate) {
      List<ScanSymbol> unmatched = new ArrayList();
      List<ScanSymbol> matchedItems = candidate.starts;

      for(int i = 0; i < items.size(); i++) {
         ScanSymbol elem = items.get(i);
         if (matchedItems.indexOf(elem) < 0) {
            unmatched.add(elem);
         }
      }

      return unmatched;
   }
   
   /**
    * Decodes a located region with the unscaled geometry. Parameters are decoded from the region
    * when none are given. The grid is built, and the Cross, Edge and Row selectors are tried in
    * that order. The inverted flag decides both how the grid is split and the enabled flag of the
    * result.
    */
   protected static TiffTagInfo decodeCandidate(ScanResult scanResult, Pdf417Params params, boolean inverted, DecodingOptions options) {
      if (null == scanResult) {
         return null;
      } else {
         options.progressMonitor.isCancelled(true);
         List<Integer> cps = null;
         // false selects the unscaled variant of the region; decodeFast uses the scaled one first.
         ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
         if (null == params) {
            params = PatternDecoder.decodeImage(scanResult2, inverted, options.progressMonitor);
         }

         // Parameters outside the allowed ranges, or missing parameters, stop the decode before
         // any grid work.
         if (!isValidFormat(params)) {
            return null;
         } else {
            ScanState state = prepareGrid(scanResult2, params, inverted, options);
            if (null != state) {
               cps = (new CrossLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
               cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
               cps = (new RowLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
            }

            // A symbol without a right edge (inverted false) is compact: its result gets enabled.
            return null != cps ? buildResult(scanResult2, inverted, cps) : null;
         }
      }
   }

   /**
    * Fast path for union candidates. It tries the scaled region with the Wide then Edge selectors.
    * It can then re-split the unscaled region for small modules and try Cross then Row. Finally it
    * tries both raster selectors directly on the region. Every stage assumes inverted.
    */
   protected static TiffTagInfo decodeFast(ScanResult scanResult, DecodingOptions options) {
      if (null == scanResult) {
         return null;
      } else {
         Cancelable cancelable = options.progressMonitor;
         cancelable.isCancelled(true);
         List<Integer> cps = null;
         // Example: a region moduleSize of 30 gives 30 / 17 ≈ 1.76, which is below 2, so the
         // unscaled retry happens.
         double moduleSize = scanResult.moduleSize / 17.0D;
         ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, true);
         Pdf417Params params = PatternDecoder.decodeImage(scanResult2, true, cancelable);
         // Unlike the other decoders, only a null result is rejected here; range checking is left
         // to the grid checks in prepareGrid.
         if (null == params) {
            return null;
         }

         ScanState state = prepareGrid(scanResult2, params, true, options);
         if (null != state) {
            cps = (new WideLayoutSelector()).resolveLayout(cps, state, params, cancelable);
            cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, cancelable);
         }

         if (null != cps) {
            return buildResult(scanResult2, true, cps);
         } else {
            // small modules: retry on the unscaled region
            if (moduleSize < 2.0D) {
               scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
               state = prepareGrid(scanResult2, params, true, options);
            }

            // When moduleSize is 2 or more, state is still the scaled grid, or null if that grid
            // failed, in which case Cross and Row are skipped.
            if (null != state) {
               cps = (new CrossLayoutSelector()).resolveLayout(cps, state, params, cancelable);
               cps = (new RowLayoutSelector()).resolveLayout(cps, state, params, cancelable);
            }

            if (null != cps) {
               return buildResult(scanResult2, true, cps);
            } else {
               // The raster selectors need no grid, so they run even when every grid-based attempt
               // failed. scanResult2 may be the unscaled region at this point.
               cps = (new RasterUprightSelector()).resolveLayout(cps, scanResult2, params, true, cancelable);
               cps = (new RasterInvertedSelector()).resolveLayout(cps, scanResult2, params, true, cancelable);
               return null != cps ? buildResult(scanResult2, true, cps) : null;
            }
         }
      }
   }

   /**
    * Grid-only fallback with a fixed inverted layout. It always applies refineStep instead of the
    * conditional refinement in prepareGrid, checks the grid shape afterwards, and tries only the
    * Edge selector.
    */
   protected static TiffTagInfo decodeBasic(ScanResult scanResult, Cancelable cancelable) {
      if (null == scanResult) {
         return null;
      } else {
         cancelable.isCancelled(true);
         List<Integer> cps = null;
         ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
         // Inverted is fixed, so the expected width is columns + 2. Example: 5 columns need an
         // offset of 7.
         boolean inverted = true;
         Pdf417Params params = PatternDecoder.decodeImage(scanResult2, inverted, cancelable);
         if (!isValidFormat(params)) {
            return null;
         } else {
            // The grid is split from the original scanResult, while the result's quad is later
            // taken from the unscaled scanResult2.
            ScanState state = ImageSplitter.split(scanResult, params, inverted, cancelable);
            cancelable.isCancelled(true);
            BarRunRefiner.refineStep(state, params, cancelable);
            cancelable.isCancelled(true);
            if (!MultiStrategyDecoder.hasUniformRows(state)) {
               return null;
            } else {
               int expectedWidth = params.columns + 1;
               if (inverted) {
                  ++expectedWidth;
               }

               // Both checks run after refinement. A row count or width that differs from the
               // parameters rejects the region.
               if (state.rowCount == params.rows && state.offset == expectedWidth) {
                  if (null != state) {
                     cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, cancelable);
                  }

                  return null != cps ? buildResult(scanResult2, true, cps) : null;
               } else {
                  return null;
               }
            }
         }
      }
   }

   /**
    * Same flow as decodeCandidate with inverted fixed to false: expected width columns + 1, Cross,
    * Edge and Row selectors, and the result marked enabled.
    */
   protected static TiffTagInfo decodeStrict(ScanResult scanResult, Pdf417Params params, DecodingOptions options) {
      if( null == scanResult) {
         return null;
      } else {
         options.progressMonitor.isCancelled(true);
         List<Integer> cps = null;
         ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
         if (null == params) {
            params = PatternDecoder.decodeImage(scanResult2, false, options.progressMonitor);
         }

         if (!isValidFormat(params)) {
            return null;
         } else {
            ScanState state = prepareGrid(scanResult2, params, false, options);
            if (null != state) {
               cps = (new CrossLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
               cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
               cps = (new RowLayoutSelector()).resolveLayout(cps, state, params, options.progressMonitor);
            }

            return null != cps ? buildResult(scanResult2, false, cps) : null;
         }
      }
   }
   
   /**
    * Tries the unscaled region with the Cross and Row selectors. On failure it re-splits the
    * scaled region and tries Edge then Wide, always as inverted.
    */
   protected static TiffTagInfo decodeAlternate(ScanResult scanResult, DecodingOptions options) {
      if (null == scanResult) {
         return null;
      } else {
         Cancelable cancelable = options.progressMonitor;
         cancelable.isCancelled(true);
         List<Integer> cps = null;
         ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
         Pdf417Params params = PatternDecoder.decodeImage(scanResult2, true, cancelable);
         if (!isValidFormat(params)) {
            return null;
         } else {
            ScanState state = prepareGrid(scanResult2, params, true, options);
            if (null != state) {
               cps = (new CrossLayoutSelector()).resolveLayout(cps, state, params, cancelable);
               cps = (new RowLayoutSelector()).resolveLayout(cps, state, params, cancelable);
            }

            if (null != cps) {
               return buildResult(scanResult2, true, cps);
            } else {
               // The scaled grid is used only to find codewords; the result below still takes its
               // quad from the unscaled scanResult2.
               ScanResult scanResult3 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, true);
               state = prepareGrid(scanResult3, params, true, options);
               if (null != state) {
                  cps = (new EdgeLayoutSelector()).resolveLayout(cps, state, params, cancelable);
                  cps = (new WideLayoutSelector()).resolveLayout(cps, state, params, cancelable);
               }

               return null != cps ? buildResult(scanResult2, true, cps) : null;
            }
         }
      }
   }
   
   /**
    * Best-effort decode. Each of the Edge, Row and Cross strategies contributes its raw codewords
    * with a weight, and the heaviest candidate is error-corrected if possible and returned even if
    * correction fails. Any RuntimeException thrown on the way yields null instead of propagating.
    */
   protected static TiffTagInfo decodeBest(ScanResult scanResult, Pdf417Params params, boolean inverted, DecodingOptions options) {
	      try {
	         if (null == scanResult) {
	            return null;
	         } else {
	            options.progressMonitor.isCancelled(true);
	            // Each scoreCandidate call adds zero or one pair of codewords and total weight.
	            List<Pair<List<Integer>, Float>> candidates = new ArrayList();
	            ScanResult scanResult2 = com.aspose.barcode.internal.detection6.GeometryUtils.scaleResult(scanResult, false);
	            if (null == params) {
	               params = PatternDecoder.decodeImage(scanResult2, inverted, options.progressMonitor);
	            }

	            if (!isValidFormat(params)) {
	               return null;
	            } else {
	               ScanState state = prepareGrid(scanResult2, params, inverted, options);
	               if (null != state) {
	                  // scoreCandidate returns null only for a null state, which the enclosing
	                  // check rules out, so addAll always gets a list here.
	                  candidates.addAll((new EdgeLayoutSelector()).scoreCandidate(state, options.progressMonitor));
	                  candidates.addAll((new RowLayoutSelector()).scoreCandidate(state, options.progressMonitor));
	                  candidates.addAll((new CrossLayoutSelector()).scoreCandidate(state, options.progressMonitor));
	               }

	               if (candidates.size() == 0) {
	                  return null;
	               } else {
	                  // keep the candidate with the highest weight
	                  Pair<List<Integer>, Float> best = (Pair)candidates.get(0);

	                  // The comparison is strict, so on equal weights the earlier strategy wins,
	                  // in the order Edge, Row, Cross.
	                  for(int i = 0; i < candidates.size(); ++i) {
	                     if (best.second < (Float)((Pair)candidates.get(i)).second) {
	                        best = (Pair)candidates.get(i);
	                     }
	                  }

	                  options.progressMonitor.isCancelled(true);
	                  List<Integer> original = (List)best.first;
	                  // The last argument here is 1, where the selectors use 2 for the same call.
	                  List<Integer> corrected = ErrorCorrection.correctErrors(original, params.securityLevel, 1);
	                  // If correction fails the raw codewords are used as they are, copied into a
	                  // new list.
	                  if (null == corrected) {
	                     corrected = new ArrayList(original);
	                  }

	                  options.progressMonitor.isCancelled(true);
	                  // The quad comes from the original scanResult, not the scaled copy, and
	                  // createResult receives true here, unlike buildResult.
	                  TiffTagInfo result = ErrorCorrection.createResult((List)corrected, scanResult.outerQuad, true);
	                  result.visible = true;
	                  // visible marks the result as best-effort for removeMatched and
	                  // DetectionFilter; enabled is the inverse of inverted, as in buildResult.
	                  result.enabled = !inverted;
	                  return result;
	               }
	            }
	         }
	      } catch (RuntimeException e) {
	         // Any runtime failure in the steps above is reported as no detection.
	         return null;
	      }
	   }

   /**
    * Wraps corrected codewords into a result placed on the region's outer quad; a null selection
    * passes through as null.
    */
   protected static TiffTagInfo buildResult(ScanResult scanResult, boolean inverted, List<Integer> selection) {
      if (null == selection) {
         return null;
      } else {
         TiffTagInfo result = ErrorCorrection.createResult(selection, scanResult.outerQuad, false);
         result.enabled = !inverted;
         return result;
      }
   }

   // security level 0..8, rows 3..90, columns 1..30
   protected static boolean isValidFormat(Pdf417Params params) {
      // A null parameter set counts as invalid.
      if (null == params) {
         return false;
      } else {
         // Each bound is inclusive. Example: rows 90 and columns 30 pass; rows 2 or security level
         // 9 fail.
         return !(params.securityLevel < 0 || 8 < params.securityLevel) && !(params.rows < 3 || 90 < params.rows) && !(params.columns < 1 || 30 < params.columns);
      }
   }

   /**
    * Splits a region into rows and columns and accepts the grid only if its shape matches the
    * parameters. It returns null for a null region, a column count off by even one, non-uniform
    * rows, or a row count that differs.
    */
   protected static ScanState prepareGrid(ScanResult scanResult, Pdf417Params params, boolean inverted, DecodingOptions options) {
      if (null == scanResult) {
         return null;
      } else {
         options.progressMonitor.isCancelled(true);
         ScanState state = ImageSplitter.split(scanResult, params, inverted, options.progressMonitor);
         // The expected width is columns + 1, plus one more when inverted. Example: 4 columns give
         // 5, or 6 when inverted.
         int expectedWidth = params.columns + 1;
         if (inverted) {
            ++expectedWidth;
         }

         // Width is checked before refinement, so a wrong split is rejected without refining it.
         if (state.offset != expectedWidth) {
            return null;
         } else {
            options.progressMonitor.isCancelled(true);
            BarRunRefiner.refineIfNeeded(state, params, options);
            options.progressMonitor.isCancelled(true);
            if (!MultiStrategyDecoder.hasUniformRows(state)) {
               return null;
            } else if (state.rowCount != params.rows) {
               return null;
            } else {
               // The compact flag from the parameters is stored on the grid before it is returned.
               state.finished = params.compact;
               return state;
            }
         }
      }
   }
   /**
    * Edge strategy: builds the codeword matrix with the binarized decoder.
    */
   protected static class EdgeLayoutSelector extends CandidateDetector.LayoutSelector {
	   
	      @Override
	      protected CodewordMatrix createSelection(ScanState state, Cancelable cancelable) {
	         return MultiStrategyDecoder.decodeBinarized(state, cancelable);
	      }
	   }
   /**
    * Strategy base for grid-based codeword extraction: subclasses supply only the matrix builder.
    * resolveLayout chains strategies by passing through any earlier non-null result.
    * scoreCandidate exposes the uncorrected matrix with its total weight for decodeBest.
    */
   protected abstract static class LayoutSelector {
	      protected abstract CodewordMatrix createSelection(ScanState state, Cancelable cancelable);

	      /**
	       * Convenience overload that passes no image.
	       */
	      public List<Integer> resolveLayout(List<Integer> current, ScanState state, Pdf417Params params, Cancelable cancelable) {
	         return this.resolveLayout(current, state, params, cancelable, (ByteBitmap2)null);
	      }

	      public List<Integer> resolveLayout(List<Integer> current, ScanState state, Pdf417Params params, Cancelable cancelable, ByteBitmap2 image) {
	         // A non-null earlier result is returned untouched, which is what lets callers chain
	         // selectors with no checks between them.
	         if (null != current) {
	            return current;
	         } else if (null != state && null != params) {
	            cancelable.isCancelled(true);
	            // The matrix may be null; getCodewordValues receives it as is, and a null codeword
	            // list ends the attempt with null.
	            CodewordMatrix cm = this.createSelection(state, cancelable);
	            ObjectList codewords = CodewordMatrix.getCodewordValues(cm);
	            // The corrected codeword list, or whatever correctErrors returns, is the
	            // selector's result.
	            return null == codewords ? null : ErrorCorrection.correctErrors(codewords, params.securityLevel, 2);
	         } else {
	            return null;
	         }
	      }

	      /**
	       * Returns null for a null state, an empty list when no matrix or no codewords come out,
	       * and otherwise exactly one pair of raw codewords and weight.
	       */
	      public List<Pair<List<Integer>, Float>> scoreCandidate(ScanState state, Cancelable cancelable) {
	         List<Pair<List<Integer>, Float>> results = new ArrayList();
	         if (null == state) {
	            return null;
	         } else {
	            cancelable.isCancelled(true);
	            CodewordMatrix matrix = this.createSelection(state, cancelable);
	            if (null == matrix) {
	               return results;
	            } else {
	               ObjectList codewords = CodewordMatrix.getCodewordValues(matrix);
	               if (null == codewords) {
	                  return results;
	               } else {
	                  results.add(new Pair(codewords, Float.valueOf(matrix.totalWeight())));
	                  return results;
	               }
	            }
	         }
	      }
	   }

	   /**
	    * Row strategy: builds the matrix with the two-pass decoder.
	    */
	   protected static class RowLayoutSelector extends CandidateDetector.LayoutSelector {
	      @Override
	      protected CodewordMatrix createSelection(ScanState state, Cancelable cancelable) {
	         return MultiStrategyDecoder.decodeTwoPass(state, cancelable);
	      }
	   }

	   /**
	    * Cross strategy: builds the matrix with the histogram decoder.
	    */
	   protected static class CrossLayoutSelector extends CandidateDetector.LayoutSelector {
	      @Override
	      protected CodewordMatrix createSelection(ScanState state, Cancelable cancelable) {
	         return MultiStrategyDecoder.decodeHistogram(state, cancelable);
	      }
	   }

	   /**
	    * Wide strategy: builds the matrix with the default decoder.
	    */
	   protected static class WideLayoutSelector extends CandidateDetector.LayoutSelector {
	      @Override
	      protected CodewordMatrix createSelection(ScanState state, Cancelable cancelable) {
	         return MultiStrategyDecoder.decodeDefault(state, cancelable);
	      }
	   }
	   /**
	    * Counterpart of LayoutSelector that reads codewords straight from the located region,
	    * using the parameters and polarity, with no row grid. It follows the same pass-through and
	    * scoring rules, except that scoreCandidate also returns null when the parameters are null.
	    */
	   protected abstract static class RasterSelector {
		      protected abstract CodewordMatrix createSelection(ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable);

		      public List<Integer> resolveLayout(List<Integer> current, ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable) {
		         return this.resolveLayout(current, scanResult, params, inverted, cancelable, (ByteBitmap2)null);
		      }

		      public List<Integer> resolveLayout(List<Integer> current, ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable, ByteBitmap2 image) {
		         if (null != current) {
		            return current;
		         } else if (null != scanResult && null != params) {
		            cancelable.isCancelled(true);
		            CodewordMatrix cm = this.createSelection(scanResult, params, inverted, cancelable);
		            ObjectList codewords = CodewordMatrix.getCodewordValues(cm);
		            return null == codewords ? null : ErrorCorrection.correctErrors(codewords, params.securityLevel, 2);
		         } else {
		            return null;
		         }
		      }

		      public List<Pair<List<Integer>, Float>> scoreCandidate(ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable) {
		         List<Pair<List<Integer>, Float>> results = new ArrayList();
		         if (null != scanResult && null != params) {
		            cancelable.isCancelled(true);
		            CodewordMatrix matrix = this.createSelection(scanResult, params, inverted, cancelable);
		            if (null == matrix) {
		               return results;
		            } else {
		               ObjectList codewords = CodewordMatrix.getCodewordValues(matrix);
		               if (null == codewords) {
		                  return results;
		               } else {
		                  results.add(new Pair(codewords, Float.valueOf(matrix.totalWeight())));
		                  return results;
		               }
		            }
		         } else {
		            return null;
		         }
		      }
		   }

	   /**
	    * Uses the default raster detector; decodeFast runs it after the upright variant.
	    */
	   protected static class RasterInvertedSelector extends CandidateDetector.RasterSelector {
	      @Override
	      protected CodewordMatrix createSelection(ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable) {
	         return Pdf417Decoder.detectDefault(scanResult, params, inverted, cancelable);
	      }
	   }

	   /**
	    * Uses the scaled raster detector; decodeFast tries it first of the two raster strategies.
	    */
	   protected static class RasterUprightSelector extends CandidateDetector.RasterSelector {
	      @Override
	      protected CodewordMatrix createSelection(ScanResult scanResult, Pdf417Params params, boolean inverted, Cancelable cancelable) {
	         return Pdf417Decoder.detectScaled(scanResult, params, inverted, cancelable);
	      }
	   }

	   /**
	    * Per-group filter used by the Clusterer. Non-visible detections outrank visible ones, and
	    * detections of one label that overlap are collapsed to the smallest.
	    */
	   protected static class DetectionFilter implements PointListTransform {
	      /**
	       * Narrows the group to TiffTagInfo, filters it, and widens the result back for the
	       * Clusterer.
	       */
	      @Override
	      public List<Region> transformPoints(List<Region> points) {
	         List<TiffTagInfo> results = CandidateDetector.DetectionFilter.downcastAll(points);
	         List<TiffTagInfo> visibleResults = this.partitionByFlag(results);
	         return CandidateDetector.DetectionFilter.upcastAll(visibleResults);
	      }

	      /**
	       * Copies the list into a new list typed as Region; elements are not copied.
	       */
	      public static List<Region> upcastAll(List<TiffTagInfo> input) {
	         List<Region> output = new ArrayList();

	         for(int i = 0; i < input.size(); ++i) {
	            output.add((Region)input.get(i));
	         }

	         return output;
	      }

	      /**
	       * Casts each element to TiffTagInfo; a Region of another type raises ClassCastException.
	       */
	      public static List<TiffTagInfo> downcastAll(List<Region> input) {
	         List<TiffTagInfo> output = new ArrayList();

	         for(int i = 0; i < input.size(); ++i) {
	            output.add((TiffTagInfo)input.get(i));
	         }

	         return output;
	      }

	      /**
	       * Groups detections by label and deduplicates each group on its own, so overlapping
	       * detections with different labels all survive.
	       */
	      protected List<TiffTagInfo> groupAndDedupe(List<TiffTagInfo> members) {
	         List<TiffTagInfo> deduplicated = new ArrayList();
	         ByteKeyMap<String, ObjectList<TiffTagInfo>> resultMap = new ByteKeyMap();

	         for(int i = 0; i < members.size(); ++i) {
	            TiffTagInfo result = members.get(i);
	            ObjectList<TiffTagInfo> group = null;
	            ObjectList<TiffTagInfo>[] outGroup = new ObjectList[]{null};
	            // tryGetValue reports through a one-element array; a new group is created and
	            // stored the first time a label appears, so every group holds at least one member.
	            boolean missing = !resultMap.tryGetValue(result.label, outGroup);
	            group = outGroup[0];
	            if (missing) {
	               group = new ObjectList();
	               resultMap.put(result.label, group);
	            }

				group.add(result);
	         }

	         // The output follows the map's value order; within a group the order is set by
	         // removeDuplicates.
	         ObjectList<ObjectList<TiffTagInfo>> groups = new ObjectList(resultMap.values());

	         for(int i = 0; i < groups.size(); ++i) {
	            // Every group is non-empty here, which removeDuplicates requires.
	            deduplicated.addAll(this.removeDuplicates((List)groups.get(i)));
	         }

	         return deduplicated;
	      }

	      /**
	       * A candidate counts as a duplicate when its owner quad overlaps the owner of any kept
	       * detection, with zero tolerance.
	       */
	      protected boolean isDuplicate(TiffTagInfo candidate, List<TiffTagInfo> reference) {
	         for(int i = 0; i < reference.size(); ++i) {
	            TiffTagInfo refResult = reference.get(i);
	            if (GeometryUtils.quadsOverlap(refResult.owner, candidate.owner, 0.0D)) {
	               return true;
	            }
	         }

	         return false;
	      }

	      /**
	       * Sorts the group in place by owner area, keeps the smallest, then keeps each later
	       * detection that overlaps none already kept. Example: areas 100, 400 and 900, where only
	       * the 400 overlaps the 100, keep 100 and 900. An empty list would fail at get(0).
	       */
	      protected List<TiffTagInfo> removeDuplicates(List<TiffTagInfo> members) {
	         List<TiffTagInfo> deduplicated = new ArrayList();
	         members.sort(new CandidateDetector.DetectionFilter.BoundsComparator());
	         deduplicated.add(members.get(0));

	         for(int i = 1; i < members.size(); ++i) {
	            TiffTagInfo candidate = members.get(i);
	            if (!this.isDuplicate(candidate, deduplicated)) {
	               deduplicated.add(candidate);
	            }
	         }

	         return deduplicated;
	      }

	      /**
	       * Splits on the visible flag. If any non-visible detection exists, only those are
	       * returned, grouped and deduplicated, and every visible one is dropped. Otherwise the
	       * visible ones are returned without deduplication. Example: two overlapping non-visible
	       * results of one label plus one visible result give a single result.
	       */
	      protected List<TiffTagInfo> partitionByFlag(List<TiffTagInfo> results) {
	         List<TiffTagInfo> hidden = new ArrayList();
	         List<TiffTagInfo> visible = new ArrayList();

	         for(int i = 0; i < results.size(); ++i) {
	            if (results.get(i).visible) {
	               visible.add(results.get(i));
	            } else {
	               hidden.add(results.get(i));
	            }
	         }

	         // Empty input yields the empty hidden list.
	         if (hidden.size() <= 0 && visible.size() <= 0) {
	            return hidden;
	         } else {
	            return 0 < hidden.size() ? this.groupAndDedupe(hidden) : visible;
	         }
	      }

	      /**
	       * Raw Comparator: compare casts both arguments, so it only works on lists of
	       * TiffTagInfo.
	       */
	      protected static class BoundsComparator implements Comparator {
	         public int compareByBounds(TiffTagInfo a, TiffTagInfo b) {
	            // The order follows GeometryUtils.area of the owner quad, ascending.
	            double aArea = GeometryUtils.area(a.owner);
	            double bArea = GeometryUtils.area(b.owner);
	            return DoubleHelper.compare(aArea, bArea);
	         }

	         @Override
	         public int compare(Object o1, Object o2) {
	            return this.compareByBounds((TiffTagInfo)o1, (TiffTagInfo)o2);
	         }
	      }
	   }
}
