/*
 * Turns EMF+ brush records into drawing brush objects. convertBrush picks a converter from the
 * runtime type of the record's owner. Each converter reads colors as packed ARGB ints and matrices
 * through CommonConverter, paths through PathDataConverter and images through ImageConverter. Both
 * gradient converters share convertBlend and convertInterpolation for their optional color and
 * factor blends. PenConverter calls convertBrush to build the brush a pen draws with.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.CoordinateBuffer;
import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.DecodeContext;
import com.aspose.barcode.internal.drawing4.VectorBuffer;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.drawing6.Binding;
import com.aspose.barcode.internal.drawing6.Chunk;
import com.aspose.barcode.internal.drawing6.Command2;
import com.aspose.barcode.internal.drawing6.FloatArray;
import com.aspose.barcode.internal.drawing6.Frame;
import com.aspose.barcode.internal.drawing6.Frame2;
import com.aspose.barcode.internal.drawing6.Hsv;
import com.aspose.barcode.internal.drawing6.IntBuffer;
import com.aspose.barcode.internal.drawing6.LayerSet;
import com.aspose.barcode.internal.drawing6.Offset;
import com.aspose.barcode.internal.drawing6.Raster2;
import com.aspose.barcode.internal.drawing6.Series;
import com.aspose.barcode.internal.drawing6.Sink;
import com.aspose.barcode.internal.drawing6.Tag;
import com.aspose.barcode.internal.drawing6.Transform;
import com.aspose.barcode.internal.geometry7.PointConverter;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

public class BrushConverter {

    /**
     * The instanceof checks run in order and the first match wins. A null owner matches none of
     * them, so it ends in the same IllegalArgumentException as an owner type that has no converter
     * here.
     */
    public static Brush convertBrush(Anchor brush) {
        Command2 type = brush.getOwner();
        if (type instanceof Raster2) {
            return convertLinearBrush((Raster2) type);
        } else if (type instanceof Frame) {
            return convertTextureBrush((Frame) type);
        } else if (type instanceof Tag) {
            return convertSolidBrush((Tag) type);
        } else if (type instanceof Hsv) {
            return convertPathGradientBrush((Hsv) type);
        } else if (type instanceof Binding) {
            return convertHatchBrush((Binding) type);
        }
        throw new IllegalArgumentException("Unknown type of EMF+ brush");
    }

    /**
     * The record's version int is read as a packed ARGB value and becomes the single fill color.
     */
    public static PixelSource convertSolidBrush(Tag solidBrush) {
        return new PixelSource(CommonConverter.convertIndex(solidBrush.getVersion()));
    }

    /**
     * The gradient starts from the record's buffer, its two end colors and a trailing 0, and then
     * gets the wrap mode. Blends and a transform are added only when the layer set is present.
     */
    private static LinearGradient convertLinearBrush(Raster2 gradientBrush) {
        LinearGradient gradientColor = LinearGradient.create(gradientBrush.getBuffer(),
                CommonConverter.convertIndex(gradientBrush.getCols()), CommonConverter.convertIndex(gradientBrush.getYpos()), 0);
        gradientColor.setWrapMode(gradientBrush.getExtent());
        LayerSet layers = gradientBrush.getCurve();
        if (layers != null) {
            Series[] series = layers.getLayers();
            // Series entries are applied in array order. IntBuffer entries set the color blend,
            // FloatArray entries set the factor blend, and any other series type is ignored. A
            // null or empty array applies neither, but the transform check below still runs.
            if (series != null && series.length > 0) {
                for (Series serie : series) {
                    if (serie instanceof IntBuffer) {
                        gradientColor.setColorBlend(convertBlend((IntBuffer) serie));
                    } else if (serie instanceof FloatArray) {
                        gradientColor.setBlend(convertInterpolation((FloatArray) serie));
                    }
                }
            }
            if (layers.getSource() != null) {
                gradientColor.setTransform(CommonConverter.convertRect(layers.getSource()));
            }
        }
        return gradientColor;
    }

    /**
     * The boundary comes from a path when the block is a Frame2, or from a plain point list
     * otherwise. The center color, center point and surrounding colors follow. The optional target
     * then adds a matrix, a blend and a focus point.
     */
    private static LinearGradientBrush convertTextureBrush(Frame brush) {
        LinearGradientBrush result;
        if (brush.getBlock() instanceof Frame2) {
            Frame2 drawingPath = (Frame2) brush.getBlock();
            result = new LinearGradientBrush(PathDataConverter.convertPath(drawingPath.getRecord()));
        } else {
            // Any block that is not a Frame2 is cast to Chunk, so a block of another type throws
            // ClassCastException. All points are converted, from index 0 to the array length.
            PointD[] points = ((Chunk) brush.getBlock()).getSlices();
            result = new LinearGradientBrush(PointConverter.toPointFArray(points, 0, points.length, false, false));
        }
        result.setWrapMode(brush.getTop());

        result.copyGradientColor(CommonConverter.convertIndex(brush.getRight()));

        result.copyCenter(PointConverter.toPointF(brush.getBuffer()));

        result.setColors(CommonConverter.convertIndices(brush.getSamples()));

        if (brush.getTarget() != null) {
            Transform transform = brush.getTarget();
            if (transform.getFace() != null) {
                result.setGradientTransform(CommonConverter.convertRect(transform.getFace()));
            }
            if (transform.getSeries() != null) {
                // Only one blend kind is read from the target, because its series is a single
                // object rather than an array.
                if (transform.getSeries() instanceof IntBuffer) {
                    result.setInterpolationColors(convertBlend((IntBuffer) transform.getSeries()));
                } else if (transform.getSeries() instanceof FloatArray) {
                    result.setBlend(convertInterpolation((FloatArray) transform.getSeries()));
                }
            }
            if (transform.getOffset() != null) {
                Offset focusPoint = transform.getOffset();
                // The focus offset's x and y are copied into a new PointF, so later changes to the
                // record do not reach the brush.
                result.copyFocusPoint(new PointF(focusPoint.getX(), focusPoint.getY()));
            }
        }
        return result;
    }

    /**
     * The record's value is passed through unchanged, and its saturation and hue ints are both
     * read as packed ARGB colors.
     */
    private static DecodeContext convertPathGradientBrush(Hsv brush) {
        return new DecodeContext(brush.getValue(), CommonConverter.convertIndex(brush.getSaturation()), CommonConverter.convertIndex(brush.getHue()));
    }

    /**
     * The image comes from the handler's sink, and the record's slot value is passed to the
     * TextureBrush. A transform is applied only when the handler carries a context matrix.
     */
    private static TextureBrush convertHatchBrush(Binding brush) {
        Sink textureData = brush.getHandler();
        ImageCodec image = ImageConverter.convertImage(textureData.getSink());
        TextureBrush result = new TextureBrush(image, brush.getSlot());
        if (textureData.getContext() != null) {
            result.setTransform(CommonConverter.convertRect(textureData.getContext()));
        }
        return result;
    }

    /**
     * Each pixel int becomes an ARGB color for the points, and the samples are passed through as
     * the positions.
     */
    public static VectorBuffer convertBlend(IntBuffer buffer) {
        VectorBuffer blend = new VectorBuffer(buffer.getSampleCount());
        blend.setPoints(CommonConverter.convertIndices(buffer.getPixels()));
        blend.setValues(buffer.getSamples());
        return blend;
    }

    /**
     * The record's values become the Ys and its samples the Xs. An empty samples array makes the
     * last-index access throw ArrayIndexOutOfBoundsException.
     */
    private static CoordinateBuffer convertInterpolation(FloatArray buffer) {
        CoordinateBuffer matrix = new CoordinateBuffer(buffer.getSampleCount());
        matrix.setYs(buffer.getValues());
        float[] positions = buffer.getSamples();
        // snap a last position that is almost 1 to exactly 1
        if (Math.abs(positions[positions.length - 1] - 1) < 0.00001) {
            positions[positions.length - 1] = 1;
        }
        matrix.setXs(positions);
        return matrix;
    }

}
