package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;

/**
 *  Represents a base curve object.
 */
abstract class Curve extends ProfileTag
{
    /**
     *  Prepares curve for evaluation.
     */
    public void prepare()
    {
    }

    /**
     *  Evaluates input value for the curve.
     *
     *  @param inputValue The value for curve evaluation.
     *  @return Result of the curve evaluation
     */
    public abstract float evaluate(float inputValue);

    /**
     * Evaluates output value for the curve.
     *
     * @param outputValue The value to evaluate for curve.
     * @return  Result of the curve evaluation
     */
    public float inverseEvaluate(float outputValue)
    {
        // Assumes evaluate() does not decrease on [0,1]. Targets beyond the end values clamp to 0
        // or 1.
        return bisect(outputValue, 0.0f, evaluate(0.0f), 1.0f, evaluate(1.0f));
    }

    private float bisect(float outputValue, float min, float minEval, float max, float maxEval)
    {
        if (outputValue <= minEval)
        {
            return min;
        }

        if (outputValue >= maxEval)
        {
            return max;
        }

        // Stops once the interval is at most 1e-5 and returns the nearer end. That takes about 17
        // halvings from [0,1], since 2^-17 is about 7.6e-6.
        if (max - min <= 1e-5)
        {
            if (MathUtil.abs(outputValue - minEval) < MathUtil.abs(maxEval - outputValue))
            {
                return min;
            }
            else
            {
                return max;
            }
        }

        float mid = (min + max) / 2.0f;
        float midEval = evaluate(mid);

        if (outputValue <= midEval)
        {
            return bisect(outputValue, min, minEval, mid, midEval);
        }
        else
        {
            return bisect(outputValue, mid, midEval, max, maxEval);
        }
    }

    /**
     * Gets a value indicating whether the curve is linear.
     */
    public abstract boolean isIdentity();

    /**
     * Stays null until setTable is called.
     */
    protected float[] table = null;

    /**
     * Gets the table of the curve.
     * @return The table of the curve.
     */
    public float[] getTable()
    {
        return table;
    }

    /**
     * Sets the table of the curve.
     * @param value The table of the curve.
     */
    public void setTable(float[] value)
    {
        table = value;
    }
}
