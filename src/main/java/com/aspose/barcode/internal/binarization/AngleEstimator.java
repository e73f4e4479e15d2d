package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.List;

public class AngleEstimator
{
    /// Estimates an angle from four directional sums
    /// after removing the common part of opposite pairs.
    public static float estimateAngle(float[] quadAreas)
    {
        // The input is cloned so the caller's sums survive the pair subtraction below.
        float[] side = quadAreas.clone();

        // Removing the shared minimum of each opposite pair leaves at most one nonzero side per
        // pair, e.g. {5, 2, 3, 7} becomes {2, 0, 0, 5}.
        float minPair = MathUtil.min(side[0], side[2]);
        side[0] -= minPair;
        side[2] -= minPair;

        minPair = MathUtil.min(side[1], side[3]);
        side[1] -= minPair;
        side[3] -= minPair;

        // Ties keep the lowest index, since only a strictly larger value moves m.
        int m = 0;
        for (int i = 1; i < side.length; ++i)
        {
            if (side[m] < side[i])
            {
                m = i;
            }
        }

        // All sides zero after the subtraction means no dominant direction, so the angle is 0.
        if (side[m] == 0.0f)
        {
            return 0.0f;
        }

        // chose opposite pair of sides of the quadrangle
        int opp = (m & 0x1) | (~m & 0x2);

        // find side with the largest area adjacent to 'm',
        // but different from 'opp'
        int secondm = 0;
        // Starting at 0 means secondm stays 0 when every adjacent side is zero, so the offset
        // added below is then 0.
        float secondVal = 0.0f;
        for (int j = 0; j < side.length; ++j)
        {
            if (j != m && j != opp && secondVal < side[j])
            {
                secondm = j;
                secondVal = side[j];
            }
        }

        // normal direction to secondm in clockwise direction
        float sign = 1.0f;
        float baseAngle = 0.0f;
        // Each index is a base angle in steps of pi/4; sign turns negative when the second side is
        // the one before m in the 0-1-2-3 cycle.
        switch (m)
        {
            case 0:
                baseAngle = 0.0f;
                if (3 == secondm)
                {
                    sign = -1.0f;
                }
                break;
            case 1:
                baseAngle = (float)Math.PI / 4.0f;
                if (0 == secondm)
                {
                    sign = -1.0f;
                }
                break;
            case 2:
                baseAngle = (float)Math.PI / 2.0f;
                if (1 == secondm)
                {
                    sign = -1.0f;
                }
                break;
            case 3:
                baseAngle = (float)-(Math.PI / 4.0f);
                if (2 == secondm)
                {
                    sign = -1.0f;
                }
                break;
        }

        // The offset is at most pi/8 and scales with the ratio of the second side to the largest,
        // e.g. m=1, secondm=2, ratio 0.5 gives pi/4 + pi/16.
        return baseAngle + sign * (float)(Math.PI / 8.0f) * (secondVal / side[m]);
    }

    ///
    /// Increments gradients array by gradients magnitudes on the boundary
    /// of the segmentation block.
    ///
    public static void accumulateGradients(List<IntPoint> contour, ByteBitmap2 bitmap, float[] gradients)
    {
        byte[] data = bitmap.data;
        int width = bitmap.width;

        // tl - top left
        // tr - top right
        // br - bottom right
        // bl - bottom left
        int[] gradBlockSum = new int[4];

        // Adds one contribution per contour point; a point listed twice counts twice.
        for (int i = 0; i < contour.size(); ++i)
        {
            int u = contour.get(i).getX();
            int v = contour.get(i).getY();

            // Only points one pixel inside the bitmap are used, so the 3x3 neighbourhood read
            // below stays in range.
            if (u > 0 && v > 0 && bitmap.width - 1 > u && bitmap.height - 1 > v)
            {
                // @formatter: off
                int p = (v - 1) * width + u - 1;
                gradBlockSum[1] =  data[p++] & 0xFF;                   // tl-tc
                gradBlockSum[0] =  data[p++] & 0xFF;                   // tc-tr
                gradBlockSum[3] =  data[p] & 0xFF;                     // tr-cr
                gradBlockSum[2] =  data[p += width - 2] & 0xFF;        // cl-cc
                int cc =  data[++p] & 0xFF;                            // cc
                gradBlockSum[0] = MathUtil.abs(gradBlockSum[0] - cc);  // tc-cc
                gradBlockSum[3] = MathUtil.abs(gradBlockSum[3] - cc);  // tr-cc
                gradBlockSum[2] = MathUtil.abs(gradBlockSum[2] - cc);  // cl-cc

                gradBlockSum[1] = MathUtil.abs(gradBlockSum[1] - cc);  // tl-cc
                gradBlockSum[2] += MathUtil.abs((data[++p] & 0xFF) - cc);          // cc-cr
                gradBlockSum[3] += MathUtil.abs((data[p += width - 2] & 0xFF) - cc); // cc-bl
                gradBlockSum[0] += MathUtil.abs((data[++p] & 0xFF) - cc);        // cc-bc
                gradBlockSum[1] += MathUtil.abs((data[++p] & 0xFF) - cc);              // cc-br

                // As in estimateAngle, opposite pairs 0/2 and 1/3 keep only their difference, so
                // each pair adds to at most one bin.
                int m = MathUtil.min(gradBlockSum[0], gradBlockSum[2]);
                gradBlockSum[0] -= m;
                gradBlockSum[2] -= m;

                m = MathUtil.min(gradBlockSum[1], gradBlockSum[3]);
                gradBlockSum[1] -= m;
                gradBlockSum[3] -= m;

                // @formatter: on

                for (int j = 0; j < gradBlockSum.length; ++j)
                {
                    // The gradients array needs at least four entries; it is added to, never
                    // reset.
                    gradients[j] += gradBlockSum[j];
                }
            }
        }
    }

    ///
    /// Increments gradients array by gradients magnitudes on the boundary
    /// of the segmentation block.
    ///
    public static void accumulateGradientsInRegion(List<IntPoint> contour, ByteBitmap2 bitmap, Bounds region, float[] gradients)
    {
        byte[] data = bitmap.data;
        int width = bitmap.width;

        // tl - top left
        // tr - top right
        // br - bottom right
        // bl - bottom left
        int[] gradBlockSum = new int[4];

        for (int i = 0; i < contour.size(); ++i)
        {
            int u = contour.get(i).getX();
            int v = contour.get(i).getY();

            // Only points whose 3x3 neighbourhood lies inside the region count.
            if (u > region.getX() && v > region.getY() && region.getRight() - 1 > u && region.getBottom() - 1 > v)
            {
                // @formatter: off
                int p = (v - 1) * width + u - 1;
                gradBlockSum[1] =  data[p++] & 0xFF;                   // tl-tc
                gradBlockSum[0] =  data[p++] & 0xFF;                   // tc-tr
                gradBlockSum[3] =  data[p] & 0xFF;                     // tr-cr
                gradBlockSum[2] =  data[p += width - 2] & 0xFF;        // cl-cc
                int cc =  data[++p] & 0xFF;                            // cc
                gradBlockSum[0] = MathUtil.abs(gradBlockSum[0] - cc);  // tc-cc
                gradBlockSum[3] = MathUtil.abs(gradBlockSum[3] - cc);  // tr-cc
                gradBlockSum[2] = MathUtil.abs(gradBlockSum[2] - cc);  // cl-cc

                gradBlockSum[1] = MathUtil.abs(gradBlockSum[1] - cc);  // tl-cc
                gradBlockSum[2] += MathUtil.abs((data[++p] & 0xFF) - cc);          // cc-cr
                gradBlockSum[3] += MathUtil.abs((data[p += width - 2] & 0xFF) - cc); // cc-bl
                gradBlockSum[0] += MathUtil.abs((data[++p] & 0xFF) - cc);        // cc-bc
                gradBlockSum[1] += MathUtil.abs((data[++p] & 0xFF) - cc);              // cc-br

                int m = MathUtil.min(gradBlockSum[0], gradBlockSum[2]);
                gradBlockSum[0] -= m;
                gradBlockSum[2] -= m;

                m = MathUtil.min(gradBlockSum[1], gradBlockSum[3]);
                gradBlockSum[1] -= m;
                gradBlockSum[3] -= m;

                // @formatter: on

                for (int j = 0; j < gradBlockSum.length; ++j)
                {
                    gradients[j] += gradBlockSum[j];
                }
            }
        }
    }

    ///
    /// Converts any angle in radians to the angle in the range [0, pi).
    ///
    public static float normalizeAngle(float angle)
    {
        // atan(tan(a)) folds any angle into (-pi/2, pi/2); negative results are then shifted by pi
        // into [0, pi).
        double result = Math.atan(Math.tan(angle));

        if (result < 0.0f)
        {
            result = (float)(Math.PI / 2.0 + (Math.PI / 2.0 - MathUtil.abs(result)));
        }

        return (float)result;
    }

    ///
    /// Brings angle into the range [-pi/2, pi/2].
    ///
    public static float principalAngle(float angle)
    {
        return (float)Math.atan(Math.tan(angle));
    }

    ///
    /// Converts any angle in radians to the angle in the range [0, pi).
    ///
    public static double normalizeAngle(double angle)
    {
        double result = Math.atan(Math.tan(angle));

        // The comparison against a float zero is exact here, since 0.0f widens to 0.0.
        if (result < 0.0f)
        {
            result = Math.PI / 2.0 + (Math.PI / 2.0 - MathUtil.abs(result));
        }

        return result;
    }

    ///
    /// Brings angle into the range [-pi/2, pi/2].
    ///
    public static double principalAngle(double angle)
    {
        return Math.atan(Math.tan(angle));
    }

    public static boolean isAllZero(float[] data)
    {
        // Reads data[0] first, so an empty array throws; "all zero" here means the largest value
        // is 0, so negative entries also give true.
        float maxVal = data[0];
        for (int i = 0; i < data.length; ++i)
        {
            if (maxVal < data[i])
            {
                maxVal = data[i];
            }
        }

        return 0.0f == maxVal;
    }
}
