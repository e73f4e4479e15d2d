/*
 * Keeps a 3x3 homogeneous affine matrix and reports it to an optional ScanLine listener as a
 * TransformRecord whenever a method changes it. translate, rotate and scale each right-multiply
 * the current matrix by an elementary matrix, and skip both the change and the notification when
 * the step is an identity. applyRecord and setRecord load a matrix from a record, with flags
 * choosing how it combines. toRecord and toMatrix map the six affine entries to and from the
 * record fields a to f, and equals and hashCode work on the matrix entries.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.math.MatrixUtils;
import com.aspose.barcode.internal.records.TransformRecord;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public class AffineTransform extends LayoutSetting
{
    /**
     * Translation sits in the third column, so points are column vectors transformed as matrix
     * times point.
     */
    protected double[][] matrix = identityMatrix();

    protected double[][] identityMatrix()
    {
        return new double[][]
                {
                        new double[] {1, 0, 0},
                        new double[] {0, 1, 0},
                        new double[] {0, 0, 1}
                };
    }

    protected double[][] scaleMatrix(double scaleX, double scaleY)
    {
        return new double[][]
                {
                        new double[] {scaleX, 0, 0},
                        new double[] {0, scaleY, 0},
                        new double[] {0, 0, 1}
                };
    }

    protected double[][] translateMatrix(double x, double y)
    {
        return new double[][]
                {
                        new double[] {1, 0, x},
                        new double[] {0, 1, y},
                        new double[] {0, 0, 1}
                };
    }

    /**
     * Takes radians; rotate converts from degrees first.
     */
    protected double[][] rotationMatrix(double angle)
    {
        double cos = MathUtil.cos(angle);
        double sin = MathUtil.sin(angle);

        return new double[][]
                {
                        new double[] {cos, -sin, 0},
                        new double[] {sin, cos, 0},
                        new double[] {0, 0, 1}
                };
    }

    protected double toRadians(double angle)
    {
        // For example, 90 degrees gives 90/180*pi, that is pi/2.
        return angle / 180.0 * Math.PI;
    }

    /**
     * Row 0 gives a, c, e and row 1 gives b, d, f; the fixed bottom row is dropped and values
     * narrow to float.
     */
    protected TransformRecord toRecord(double[][] matrix)
    {
        TransformRecord record = new TransformRecord();
        record.a = (float) matrix[0][0];
        record.c = (float) matrix[0][1];
        record.b = (float) matrix[1][0];
        record.d = (float) matrix[1][1];
        record.e = (float) matrix[0][2];
        record.f = (float) matrix[1][2];

        return record;
    }

    /**
     * Inverse of toRecord; the bottom row stays 0, 0, 1 from the identity start.
     */
    protected double[][] toMatrix(TransformRecord record)
    {
        double[][] matrix = identityMatrix();

        matrix[0][0] = record.a;
        matrix[0][1] = record.c;
        matrix[1][0] = record.b;
        matrix[1][1] = record.d;
        matrix[0][2] = record.e;
        matrix[1][2] = record.f;

        return matrix;
    }

    protected void notifyListener()
    {
        // With no listener the change is kept but nobody is told.
        if (null == this.listener)
        {
            return;
        }

        this.listener.applyTransform(this.toRecord(this.matrix));
    }

    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    protected ScanLine listener;

    /** 
     Initializes a new instance of the  class.

     
     @param listener - listener notified on every transform change
    */
    public AffineTransform(ScanLine listener)
    {
        this.listener = listener;
    }

    public void reset()
    {
        this.matrix = identityMatrix();
        notifyListener();
    }

    public void translate(double dx, double dy)
    {
        // A zero offset returns early, so no listener call happens.
        if (0.0 == dx && 0.0 == dy)
        {
            return;
        }

        double[][] translate = translateMatrix(dx, dy);
        // Right-multiplying makes the new step apply to points before the existing transform, e.g.
        // translate(5,0) after scale(2,2) moves a point by 10 in the result.
        this.matrix = MatrixUtils.multiply(this.matrix, translate);
        notifyListener();
    }

    public void rotate(double angle)
    {
        if (0.0 == angle)
        {
            return;
        }

        double[][] rotate = rotationMatrix(toRadians(angle));
        this.matrix = MatrixUtils.multiply(this.matrix, rotate);
        notifyListener();
    }

    public void scale(double scaleX, double scaleY)
    {
        if (1.0 == scaleX && 1.0 == scaleY)
        {
            return;
        }

        double[][] rotate = scaleMatrix(scaleX, scaleY);
        this.matrix = MatrixUtils.multiply(this.matrix, rotate);
        notifyListener();
    }

    public void applyRecord(TransformRecord record, long flags)
    {
        double[][] newTransform = toMatrix(record);

        // Flag 1 resets to identity and ignores the record; 2 left-multiplies by the record, 3
        // right-multiplies by it, and any other value replaces the matrix with it.
        switch ((int) flags)
        {
            case 1:
                this.matrix = identityMatrix();
                break;


            case 2:
                this.matrix = MatrixUtils.multiply(newTransform, this.matrix);
                break;


            case 3:
                this.matrix = MatrixUtils.multiply(this.matrix, newTransform);
                break;


            default:
                this.matrix = newTransform;
                break;
        }

        notifyListener();
    }

    public TransformRecord getRecord()
    {
        return toRecord(this.matrix);
    }

    /** 
     Updates the current transformation by transform record. Transform is replaced.

     
     @param record - transform record to apply
    */
    public void setRecord(TransformRecord record)
    {
        this.matrix = toMatrix(record);
        notifyListener();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof AffineTransform))
        {
            return false;
        }

        AffineTransform other = (AffineTransform) obj;

        for (int i = 0; i < this.matrix.length; i++)
        {
            for (int j = 0; j < this.matrix[i].length; j++)
            {
                // Entries are compared exactly, so matrices that differ only by rounding error are
                // unequal.
                if (this.matrix[i][j] != other.matrix[i][j])
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int hashCode()
    {
        // XOR of the nine entry hashes from a seed of 121, so equal matrices hash alike.
        int hash = 121;

        for (int i = 0; i < this.matrix.length; i++)
        {
            for (int j = 0; j < this.matrix[i].length; j++)
            {
                hash ^= DoubleHelper.hashCodeOf(this.matrix[i][j]);
            }
        }

        return hash;
    }
}
