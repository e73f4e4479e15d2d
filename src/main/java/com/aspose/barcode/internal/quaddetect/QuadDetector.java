/*
 * Decodes Data Matrix symbols from a grey image. The image is binarised with Sauvola's method and
 * candidate quads are found from it. For each quad, a region is detected, and the image inside the
 * quad is resampled onto a grid of that region's size and decoded. The resampling is first plain,
 * then box-blurred, then inverted. A candidate that fails gets up to three rebuilt quads, and at
 * most one result per candidate is kept.
 */
package com.aspose.barcode.internal.quaddetect;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.blocksampling.FilterOps;
import com.aspose.barcode.internal.blocksampling.ScaleParams;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datamatrix.MatrixUtils;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.datamatrix2.Detector;
import com.aspose.barcode.internal.decode2.DecodeParams;
import com.aspose.barcode.internal.qrversion.DataMatrixDecoder;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.List;

/**
 Finds candidate quads in an image and decodes the symbols inside them.
 */
public class QuadDetector {

    /**
     Returns the decoded results of all candidate quads. When a candidate cannot be decoded,
     alternative quads built from its edges and contour are tried, and the first one that decodes is kept.
     */
    public static ObjectList<DecodeParams> detectAll(ByteBitmap2 image, ScanParameters params, Cancelable cancelable) {
        ObjectList<DecodeParams> result = new ObjectList<DecodeParams>();
        ByteBitmap2 binarized = Binarizer.binarizeSauvolaDefault(image);
        List<QuadCandidate> candidates = CandidateFinder.findCandidates(image, binarized, params, cancelable);
        for (int i = 0; i < candidates.size(); ++i) {
            DecodeParams dec = decodeCandidate(image, binarized, candidates.get(i), params, cancelable);
            if (dec != null)
                result.add(dec);
            else {
                // Alternatives are built on the binary image because their corner order is
                // measured there. Null entries are skipped below.
                List<Quadrangle> alternateQuads = CornerSelector.buildCandidateQuads(binarized, candidates.get(i));
                for (int j = 0; j < alternateQuads.size(); ++j) {
                    if (alternateQuads.get(j) != null) {
                        // Only the quad changes, and samples, module size and hull come from the
                        // failed candidate.
                        dec = decodeCandidate(image, binarized, new QuadCandidate(alternateQuads.get(j), candidates.get(i).getSamples(),
                                candidates.get(i).getModuleSize(), candidates.get(i).getContour()), params, cancelable);
                        if (dec != null) {
                            result.add(dec);
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    private static DecodeParams decodeCandidate(ByteBitmap2 image,
                                                ByteBitmap2 binarized,
                                                QuadCandidate candidate,
                                                ScanParameters params,
                                                Cancelable cancelable) {
        if (candidate == null || candidate.getQuad() == null) {
            return null;
        }

        // The candidate's mean module size is passed for both size arguments. A null region ends
        // the attempt for this quad.
        ScaleParams region = Detector.detectRegion(binarized, candidate.getQuad(), candidate.getModuleSize(), candidate.getModuleSize(), params, 3);
        if (region == null) {
            return null;
        }

        // Regions are tried in the order given, and the first that decodes wins.
        for (ScaleParams candidateRegion : com.aspose.barcode.internal.datamatrix.DataMatrixDecoder.findCandidateRegions(candidate.getQuad(), region)) {
            DecodeParams dec = decodeSampledCandidate(image, candidate, candidateRegion, cancelable);
            if (null != dec) {
                return dec;
            }
        }

        return null;
    }

    private static DecodeParams decodeSampledCandidate(ByteBitmap2 image, QuadCandidate candidate, ScaleParams region, Cancelable cancelable) {
        // The grid is region.height by region.width, with height passed first.
        VectorGrid transform = ImageWarper.warpToQuadInclusive(new Quadrilateral(candidate.getQuad()), region.height,
                region.width, 5.0, 0.0, 0.0);
        ByteBitmap2 sampledImage = FilterOps.applyFilter(transform, image, cancelable);
        DecodeParams dec = decodeQuadImage(candidate.getQuad(), sampledImage);
        if (dec != null) {
            return dec;
        }
        // The blur size is half a module rounded, for example 4 for module size 8.
        ByteBitmap2 blurred = FilterOps.applyBoxBlur(transform, image, (int) MathUtil.round(candidate.getModuleSize() / 2), cancelable);
        dec = decodeQuadImage(candidate.getQuad(), blurred);
        if (dec != null) {
            return dec;
        }

        ByteBitmap2 inverted = FilterOps.applyInverseFilter(transform, image, cancelable);
        return decodeQuadImage(candidate.getQuad(), inverted);
    }

    private static DecodeParams decodeQuadImage(Quadrangle quad, ByteBitmap2 image) {
        // The sampled image is checked before being converted to a bit matrix, and an invalid one
        // yields null without decoding.
        if (!MatrixUtils.isValidMatrix(image)) {
            return null;
        }
        DataMatrixDecoder decoder = new DataMatrixDecoder();
        DecodeParams dec = decoder.decode(MatrixUtils.toBitMatrix(image), false);
        if (dec == null) {
            return null;
        }
        // The reported location is the quad that was sampled, so an alternative's corners are
        // reported when it decoded.
        dec.location = quad;
        return dec;
    }
}
