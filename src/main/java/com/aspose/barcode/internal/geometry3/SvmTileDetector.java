/*
 * Finds barcode-like regions in a grayscale bitmap and reports each one as a candidate rectangle
 * with an orientation angle. The constructor runs the whole pipeline once. It checks the settings
 * and optionally median-filters the image. buildFeatureMaps then turns every configured tile size
 * into four border response maps (top, right, bottom, left), averaged onto the grid of the first
 * tile size. Regions are detected per border, either directly with a sink or through a parallel
 * task, then size-filtered and merged, and scoreRegions turns them into candidates. The finished
 * list sits in the results field and is returned unchanged by getResults and getCandidates.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.barcoderecognition.SvmDetectionSettings;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.MedianFilter;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.detection3.AdaptiveBinarizer;
import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.detection3.CandidateSource;
import com.aspose.barcode.internal.detection3.OrientationField;
import com.aspose.barcode.internal.detection3.ScanDirection;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.linalg.Matrix;
import com.aspose.barcode.internal.linalg.MatrixProjector;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.coefficients.CoefficientRegistry;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.Iterator;
import java.util.List;

// Support vector machine tile detector
public class SvmTileDetector implements CandidateSource
{
    private static final int MAX_SCORE = 600;

    private void setResults(ObjectList<Candidate> value)
    {
        results = value;
    }

    /**
     * Candidates produced by the constructor; each one comes from one or more merged regions.
     */
    private ObjectList<Candidate> results;

    public ObjectList<Candidate> getResults()
    {
        return results;
    }

    /**
     * Runs the same pipeline without a sink, so regions are collected through the parallel
     * dispatch path.
     */
    public SvmTileDetector(ByteBitmap2 source, SvmDetectionSettings region, Cancelable onProgress)
    {
        this(source, region, onProgress, null);
    }

    // logic that actually performs detection
    public SvmTileDetector(ByteBitmap2 source, SvmDetectionSettings region, Cancelable onProgress, TileSink sink)
    {
    	this.validateParameters(region);

        // When filtering is enabled, input is replaced by the filter's result, and every later
        // stage uses it, including the final clipping bounds.
        ByteBitmap2 input = source;

        // If need to remove noise
        if (region.getMedianFilterSize() > 0)
            input = MedianFilter.apply(input, region.getMedianFilterSize(), onProgress);

        // The first configured tile size is the basis grid: all other sizes are resampled onto it
        // and pixel bounds are derived from it. validateParameters has already rejected an empty
        // list, so get(0) exists.
        int basisScale = region.getTileSizes().get(0);
        // One-element array used as an out parameter; buildFeatureMaps leaves in it the number of
        // basis-grid columns, ceilDivide(source width, basisScale).
        int[] dimension = new int[] { 0 };

        // builds segmentation using SVM classification
        SegmentData segment = this.buildFeatureMaps(input, region, basisScale, onProgress, dimension);
        int width = dimension[0];
        onProgress.isCancelled(true);

        // merges candidates and build a single one
        ObjectList<TileRegion> raw = sink == null
            ? this.collectRegionsViaDispatch(segment, region, basisScale, width, onProgress)
            : this.collectRegions(segment, region, basisScale, width, onProgress, sink);
        // Filtering runs before merging, so merged regions are built only from regions that pass
        // filterBySize.
        ObjectList<TileRegion> filtered = RegionDetector.filterBySize(raw, region.getRegionLikelihoodThreshold());
        ObjectList<TileRegion> merged = RegionDetector.mergeRegions(filtered);
        onProgress.isCancelled(true);

        // Clip rectangle covering the whole filtered image; scoreRegions intersects every scaled
        // region with it, so no candidate extends past the bitmap.
        Bounds bounds = new Bounds(0, 0, input.width, input.height);
        // Arguments are positional: the image width fills the scale parameter of scoreRegions and
        // basisScale fills its width parameter.
        this.results = this.scoreRegions(merged, input.width, segment.getFont(), basisScale, bounds);
    }

    // check the detection settings
    private void validateParameters(SvmDetectionSettings region)
    {
        // An empty list would leave no basis size for the constructor's get(0).
        if (region.getTileSizes().size() == 0)
    	{
            throw new ArgumentException("SvmTileSizes can not be empty.");
    	}
    	
        // Only these five tile sizes pass. Duplicates within the configured list are not rejected,
        // and each duplicate adds another map to the average in buildFeatureMaps.
        ObjectList<Integer> possibleScale = new ObjectList<Integer>();
        possibleScale.addItem(10);
        possibleScale.addItem(15);
        possibleScale.addItem(20);
        possibleScale.addItem(25);
        possibleScale.addItem(30);

        for (Integer basisScale : region.getTileSizes())
        {
            if (!possibleScale.contains(basisScale))
                throw new ArgumentException("Wrong window size. Allowed sizes are 10, 15, 20, 25, 30.");
    	}
    	
        // Zero disables median filtering in the constructor; both limits here and in the two
        // checks below are inclusive.
        if (region.getMedianFilterSize() < 0 || region.getMedianFilterSize() > 10)
            throw new ArgumentException("Median filter window size must be between [0, 10]");

        if (region.getRegionLikelihoodThreshold() < 0.05f || region.getRegionLikelihoodThreshold() > 0.9f)
            throw new ArgumentException("Region likelihood threshold must be between [0.05, 0.9]");

        if (region.getSimilarityCoefficient() < 0.5f || region.getSimilarityCoefficient() > 0.9f)
            throw new ArgumentException("Similarity coefficient must be between [0.5, 0.9]");
    }

    // obtain individual detection for each border
    private ObjectList<TileRegion> collectRegions(SegmentData seg, SvmDetectionSettings region, int scale, int width, Cancelable onProgress, TileSink sink)
    {
        // Border indices 0 to 3 mean top, right, bottom and left, matching the SegmentData getters
        // passed with them.
        ObjectList<TileRegion> regions = new ObjectList<TileRegion>();
        RegionDetector innerDetector = new RegionDetector(region.getSimilarityCoefficient(), region.getRegionLikelihoodThreshold());
        regions.addRange(innerDetector.detect(seg.getTop(), scale, width, 0, onProgress, sink));
        regions.addRange(innerDetector.detect(seg.getRight(), scale, width, 1, onProgress, sink));

        // In top-right-only mode, averageMaps returned null for bottom and left, so those borders
        // are skipped.
        if (!region.isTopRightOnly())
        {
            regions.addRange(innerDetector.detect(seg.getBottom(), scale, width, 2, onProgress, sink));
            regions.addRange(innerDetector.detect(seg.getLeft(), scale, width, 3, onProgress, sink));
    	}
    	
        return regions;
    }

    // obtain individual detection for each border
    private ObjectList<TileRegion> collectRegionsViaDispatch(SegmentData seg, SvmDetectionSettings region, int scale, int width, Cancelable onProgress)
    {
        // build up checklist for groups
        RegionTask task = new RegionTask();
        // The task shares one result list and one pending queue across the parallel iterations.
        task.setRegion(region);
        task.setBinarizer(seg);
        // setWidth receives the tile size and setHeight the basis column count; keep this mapping
        // if RegionTask changes.
        task.setWidth(scale);
        task.setHeight(width);
        task.setProgress(onProgress);
        task.setResults(new ObjectList<TileRegion>());
        task.setPending(new ObjectQueue<Integer>());
        task.getPending().enqueue(0);
        task.getPending().enqueue(1);

        // Bottom and left are queued only when their maps exist; in that case the queue order is
        // 0, 1, 3, 2.
        if (!region.isTopRightOnly())
        {
            task.getPending().enqueue(3);
            task.getPending().enqueue(2);
    	}
    	
        // The iteration count is read before the loop starts, so it equals the number of queued
        // borders, two or four.
        ParallelLoop.INSTANCE.run(task.getPending().size(), task);

        return task.getResults();
    }

    /**
     * For each region, the four directional sums over its cells choose a dominant direction and an
     * angle. The region's cell bounds are then scaled to pixels, shifted by twice the width
     * argument, clipped to the image and folded into the list by mergeDetection.
     */
    private ObjectList<Candidate> scoreRegions(ObjectList<TileRegion> regions, int scale, OrientationField input, int width, Bounds bounds)
    {
        ObjectList<Candidate> detections = new ObjectList<Candidate>();
        Iterator<TileRegion> iterator = regions.iterate();
        while (iterator.hasNext())
        {
            TileRegion candidate = iterator.next();
            float[] scores = this.computeScores(candidate, input);
            float currentMax = 0;
            int direction = 0;
            // Only a strictly larger sum replaces the maximum, so ties keep the lower index, and a
            // region whose sums are all zero or negative gets direction 0.
            for (int j = 0; j < scores.length; j++)
            {
                if (currentMax < scores[j])
                {
                    currentMax = scores[j];
                    direction = j;
    			}
    		}

            if (currentMax / candidate.getSamples().size() < MAX_SCORE)
            {
            }

            float orientation = this.computeOrientation(scores, direction);

            // getScaledBounds caches its first result on the region, so the first call fixes the
            // scale factor.
            Bounds scaledBounds = candidate.getScaledBounds(scale);

            // Shifts by twice the width argument in both x and y; at the constructor's call site
            // that argument is the basis tile size.
            scaledBounds.offset(width * 2, width * 2);

            Bounds intersected = Bounds.intersect(scaledBounds, bounds);

            this.mergeDetection(detections, new Candidate(intersected, orientation));
    	}
    	
        return detections;
    }

    // combine individual detection into single one based on similarity
    private void mergeDetection(ObjectList<Candidate> detections, Candidate detection)
    {
        // Merging tests overlap against union: the condition below holds when the intersection is
        // larger than the area covered by only one of the two rectangles, which means intersection
        // over union is above one half.
        int area = detection.rect.getHeight() * detection.rect.getWidth();
        Iterator<Candidate> iterator = detections.iterate();
        while (iterator.hasNext())
        {
            Candidate candidate = iterator.next();

            // immediately skip candidates that do not match similarity criteria
            if (MathUtil.abs(candidate.score - detection.score) > 1)
                continue;

            Bounds intersectedBounds = Bounds.intersect(candidate.rect, detection.rect);
            if (intersectedBounds.isEmpty())
                continue;

            int currentArea = candidate.rect.getHeight() * candidate.rect.getWidth();
            int intersectedArea = intersectedBounds.getHeight() * intersectedBounds.getWidth();

            // Example: two 10x10 boxes overlapping in a 10x8 strip give intersection 80 against
            // 100 + 100 - 160 = 40, so they merge; with a 10x6 overlap, 60 is not above 80, so the
            // detection is kept separately.
            if (intersectedArea > currentArea + area - 2 * intersectedArea)
            {
                // The first matching candidate absorbs the detection and the search stops. The
                // enlarged rectangle is not compared again with the other candidates, and the
                // averaged score weights both sides equally.
                candidate.rect = GeometryUtils.union(candidate.rect, detection.rect);
                candidate.score = (candidate.score + detection.score) / 2;
                return;
            }
    	}
    	
        detections.addItem(detection);
    }

    private float[] computeScores(TileRegion candidate, OrientationField input)
    {
        // A region whose height differs from the field depth is rejected with an exception rather
        // than scored.
        if (candidate.getHeight() != input.getDepth())
        {
            throw new ArgumentException("Wrong tile size");
    	}
    	
        // Index order is horizontal, 45 degrees, vertical, 135 degrees; computeOrientation reads
        // the sums by these same indices.
        float[] result = new float[4];

        Iterator<TileSample> iterator = candidate.getSamples().iterate();
        while (iterator.hasNext())
        {
            TileSample sample = iterator.next();
            // Each sum adds the field value at every sample's grid coordinates, so larger regions
            // give larger sums.
            result[0] += input.getHorizontal().getValue(sample.getX(), sample.getY());
            result[1] += input.getAngle45().getValue(sample.getX(), sample.getY());
            result[2] += input.getVertical().getValue(sample.getX(), sample.getY());
            result[3] += input.getAngle135().getValue(sample.getX(), sample.getY());
    	}
    	
        return result;
    }

    // compute orientation and scores if weighted by direction
    private float computeOrientation(float[] scores, int direction)
    {
        // get weaker component
        int opposite = AdaptiveBinarizer.oppositeDirection(direction);

        // Picks the strongest of the indices that are neither the dominant direction nor its
        // opposite; if those sums are at most zero, it stays 0.
        int second = 0;
        float currentMax = 0;
        for (int index = 0; index < scores.length; index++)
        {
            if (index == direction || index == opposite)
                continue;

            if (currentMax < scores[index])
            {
                second = index;
                currentMax = scores[index];
        	}
    	}
    	
        float sign = 1;
        float angle = 0;
        // Contrast is the absolute gap between the secondary sum and the sum at the secondary
        // index's own opposite.
        float contrast = MathUtil.abs(currentMax - scores[AdaptiveBinarizer.oppositeDirection(second)]);

        // Each dominant direction has a base angle in radians, and one particular secondary index
        // turns the correction negative.
        switch (ScanDirection.all()[direction])
        {
            case Horizontal:
                if (3 == second)
                    sign = -1;
                angle = 0;
                break;

            case Angle45:
                if (0 == second)
                    sign = -1;
                angle = (float)(Math.PI / 4);
                break;

            case Vertical:
                if (1 == second)
                    sign = -1;
                angle = (float)(Math.PI / 2);
                break;

            case Angle135:
                if (2 == second)
                    sign = -1;
                angle = (float)(-Math.PI / 4);
                break;

            default:
                break;
    	}
    	
        // The correction is pi/8 scaled by contrast over the dominant sum. Example: dominant
        // Horizontal with sum 200 and contrast 50 gives 0 + (pi/8)(0.25), about 0.098 radians, or
        // about -0.098 when the secondary index is 3.
        return angle + sign * ((float)(Math.PI / 8) * (contrast / scores[direction]));
    }

    // build function maps suitable for scanner
    private SegmentData buildFeatureMaps(ByteBitmap2 source, SvmDetectionSettings region, int basisScale, Cancelable onProgress, int[] dimension)
    {
        // Keeps only registry entries whose tile size is configured; the per-size loop below
        // searches this shorter list.
        ObjectList<TileInput> entities = new ObjectList<TileInput>();
        Iterator<TileInput> registryIterator = CoefficientRegistry.entries.iterate();
        while (registryIterator.hasNext())
        {
            TileInput entity = registryIterator.next();
            if (region.getTileSizes().contains(entity.getSize()))
                entities.add(entity);
    	}
    	
        dimension[0] = 0;

        ObjectList<FeatureMap> topFeatures = new ObjectList<FeatureMap>();
        ObjectList<FeatureMap> rightFeatures = new ObjectList<FeatureMap>();
        ObjectList<FeatureMap> bottomFeatures = new ObjectList<FeatureMap>();
        ObjectList<FeatureMap> leftFeatures = new ObjectList<FeatureMap>();

        OrientationField font = null;

        for (int size : region.getTileSizes())
        {
            // Orientation codes map as 0 north, 1 east, 3 south and 2 west; a size with no entry
            // for a code leaves that matrix null.
            Matrix matrixNorth = null;
            Matrix matrixEast = null;
            Matrix matrixWest = null;
            Matrix matrixSouth = null;

            Iterator<TileInput> entityIterator = entities.iterate();
            while (entityIterator.hasNext())
            {
                TileInput entity = entityIterator.next();
                if (entity.getSize() == size)
                {
                    switch (entity.getOrientation())
                    {
                        case 0:
                            matrixNorth = entity.getMatrix();
                            break;

                        case 1:
                            matrixEast = entity.getMatrix();
                            break;

                        case 3:
                            matrixSouth = entity.getMatrix();
                            break;

                        case 2:
                            matrixWest = entity.getMatrix();
                            break;

                        default:
                            break;
                    }
    			}
    		}

            // Descriptor length comes from the first kept entry and is reused for every size;
            // TileFeatures clamps it to 1..17.
            int tileLength = entities.get(0).getHeight();
            TileFeatures features = new TileFeatures(source, size, tileLength, onProgress);
            ObjectList<double[]> tiles = features.getDescriptors();
            // Column count of this size's grid; it becomes the stride of the maps built in this
            // iteration.
            dimension[0] = features.getWidth();

            // The field kept is the one from the last iteration whose size equals the basis; the
            // first iteration always qualifies, because the basis is the first size.
            if (font == null || size == basisScale)
                font = features.getImage();

            // north and east are projected from the same descriptors and compared element by
            // element below.
            double[] north = new MatrixProjector(matrixNorth).project(tiles, 0);
            double[] east = new MatrixProjector(matrixEast).project(tiles, 0);

            // OR of ( earlier AND NOT later),ie. last intercept i.e. border
            double[] topBorder = this.subtractClamped(north, east);
            // The clamped difference gives each cell to at most one side of the pair: north 0.8
            // and east 0.3 give top 0.5 and right 0, and equal responses give 0 to both.
            double[] rightBorder = this.subtractClamped(east, north);

            topFeatures.add(new FeatureMap(size, dimension[0], topBorder));
            rightFeatures.add(new FeatureMap(size, dimension[0], rightBorder));

            if (!region.isTopRightOnly())
            {
                double[] south = new MatrixProjector(matrixSouth).project(tiles, 0);
                double[] west = new MatrixProjector(matrixWest).project(tiles, 0);

                // OR of ( earlier AND NOT later),ie. last intercept i.e. border
                double[] bottomBorder = this.subtractClamped(south, west);
                double[] leftBorder = this.subtractClamped(west, south);

                bottomFeatures.add(new FeatureMap(size, dimension[0], bottomBorder));
                leftFeatures.add(new FeatureMap(size, dimension[0], leftBorder));
    		}
    	}
    	
        // The maps were built with each size's own column count as stride; from here on, the
        // caller needs the basis column count instead.
        dimension[0] = BitmapOps.ceilDivide(source.width, basisScale);

        // average all segmented features of the same block dimension
        double[] finalTop = this.averageMaps(topFeatures, source.width, source.height, basisScale);
        double[] finalRight = this.averageMaps(rightFeatures, source.width, source.height, basisScale);
        double[] finalBottom = this.averageMaps(bottomFeatures, source.width, source.height, basisScale);
        double[] finalLeft = this.averageMaps(leftFeatures, source.width, source.height, basisScale);

        return new SegmentData(finalTop, finalRight, finalBottom, finalLeft, font);
    }

    // averages maps into single one by corresponding scale
    private double[] averageMaps(ObjectList<FeatureMap> maps, int width, int height, int scale)
    {
        // A single map is returned as-is, without resampling or averaging; with one configured
        // size it is the basis map, so its layout already matches.
        if (maps.size() == 1)
        {
            return maps.getItem(0).getData();
    	}
    	
        // Empty input yields null, which is what SegmentData receives for unused borders.
        if (maps.size() == 0)
            return null;

        int strideX = BitmapOps.ceilDivide(width, scale);
        int strideY = BitmapOps.ceilDivide(height, scale);
        int count = maps.size();

        double[] average = new double[strideX * strideY];

        for (int x = 0; x < strideX; x++)
        {
            for (int y = 0; y < strideY; y++)
            {
                Iterator<FeatureMap> iterator = maps.iterate();
                while (iterator.hasNext())
                {
                    FeatureMap feature = iterator.next();
                    // Basis cells map onto another grid by integer division: basis 10, map scale
                    // 20 and x 3 give 30 / 20 = 1.
                    int shiftX = x * scale / feature.getScale();
                    int shiftY = y * scale / feature.getScale();
                    // Each value passes through float before it is summed, so every contribution
                    // is rounded to single precision.
                    double value = (float)feature.getData()[shiftX + shiftY * feature.getStride()];
                    average[x + y * strideX] += value;
            	}
            	
                // Every map contributes exactly one value per cell, so dividing by the map count
                // gives the plain mean.
                average[x + y * strideX] /= count;
    		}
    	}
    	
        return average;
    }

    /**
     * right must be at least as long as left; the result has left's length.
     */
    private double[] subtractClamped(double[] left, double[] right)
    {
        double[] result = new double[left.length];
        for (int x = 0; x < left.length; x++)
        {
            double val = left[x] - right[x];
            result[x] = val > 0 ? val : 0;
    	}
    	
        return result;
    }

	/**
	 * Exposes the constructor's results list itself to CandidateSource users.
	 */
	@Override
	public List getCandidates()
	{
		return getResults();
	}
}
