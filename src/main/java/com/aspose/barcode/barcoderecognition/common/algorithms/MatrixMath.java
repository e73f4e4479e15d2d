/*
 * Static arithmetic on matrices stored as jagged double arrays: element-wise sum and difference,
 * product, determinant, inverse and transpose. Each public method first reads the shape through
 * dimensionsOf inside a try block, turning any runtime failure there into NullMatrixException,
 * then checks the shape and builds a new result array. Dimensions holds last indices rather than
 * counts, so every loop runs with <= and every allocation adds one back. The column count comes
 * from row 0 only, so every row is expected to be at least that long.
 */
package com.aspose.barcode.barcoderecognition.common.algorithms;

import com.aspose.barcode.internal.exceptions.DimensionMismatchException;
import com.aspose.barcode.internal.exceptions.MatrixOperationException;
import com.aspose.barcode.internal.exceptions.NullMatrixException;
import com.aspose.barcode.internal.arrays.MathUtil;

/// <summary>
/// The class provides basic matrix operatons ans funcitons
/// All the matrices here are defined as jagged arrays
/// </summary>
class MatrixMath {
    /// <summary>
    /// Getting the last row and column indices of the matrix passed
    /// </summary>
    /// <param name="matrix">Matrix to get the dimensions of</param>
    /// <returns>The last row and column indices of the matrix</returns>
    private static Dimensions dimensionsOf(double[][] matrix) {
        // A null matrix, an empty outer array (matrix[0] out of bounds) or a null first row throws
        // here; callers catch it. Example: a 3x2 matrix gives rows = 2, cols = 1.
        Dimensions dims = new Dimensions();
        dims.rows = matrix.length - 1;
        dims.cols = matrix[0].length - 1;
        return dims;
    }

    /// <summary>
    /// Adding two matrices
    /// </summary>
    /// <param name="matrix1">Matrix1</param>
    /// <param name="matrix2">Matrix2</param>
    /// <returns>Sum of matrix1 and matrix2</returns>
    public static double[][] add(double[][] matrix1, double[][] matrix2) {
        int rows1, cols1, rows2, cols2;
        Dimensions dim;

        // Only reading the dimensions is guarded; an exception from a row that is too short,
        // thrown in the loops below, escapes unchanged.
        try {
            dim = dimensionsOf(matrix1);
            rows1 = dim.rows;
            cols1 = dim.cols;
            dim = dimensionsOf(matrix2);
            rows2 = dim.rows;
            cols2 = dim.cols;
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        // Both operands must have identical last indices, e.g. two 2x3 matrices both give (1, 2).
        if (rows1 != rows2 || cols1 != cols2) {
            throw new DimensionMismatchException("Dimension of the two matrices not suitable for this operation !");
        }

        // Adding one turns the last indices back into counts.
        double[][] result = new double[rows1 + 1][cols1 + 1];

        for (int i = 0; i <= rows1; i++) {
            for (int j = 0; j <= cols1; j++) {
                result[i][j] = matrix1[i][j] + matrix2[i][j];
            }
        }

        return result;
    }

    /// <summary>
    /// Matrix1 - Matrix2
    /// </summary>
    /// <param name="matrix1">Matrix1</param>
    /// <param name="matrix2">Matrix2</param>
    /// <returns>Result of subtraction</returns>
    public static double[][] subtract(double[][] matrix1, double[][] matrix2) {
        int rows1, cols1, rows2, cols2;
        Dimensions dim;

        try {
            dim = dimensionsOf(matrix1);
            rows1 = dim.rows;
            cols1 = dim.cols;
            dim = dimensionsOf(matrix2);
            rows2 = dim.rows;
            cols2 = dim.cols;
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        // Same shape rule as add: equal row and column counts.
        if (rows1 != rows2 || cols1 != cols2) {
            throw new DimensionMismatchException("Dimension of the two matrices not suitable for this operation !");
        }

        double[][] result = new double[rows1 + 1][cols1 + 1];

        for (int i = 0; i <= rows1; i++) {
            for (int j = 0; j <= cols1; j++) {
                result[i][j] = matrix1[i][j] - matrix2[i][j];
            }
        }

        return result;
    }

    /// <summary>
    /// Multipying two matrices
    /// </summary>
    /// <param name="matrix1">Matrix1</param>
    /// <param name="matrix2">Matrix2</param>
    /// <returns>Result of multiplication</returns>
    public static double[][] multiply(double[][] matrix1, double[][] matrix2) {
        int rows1, cols1, rows2, cols2;
        Dimensions dim;

        try {
            dim = dimensionsOf(matrix1);
            rows1 = dim.rows;
            cols1 = dim.cols;
            dim = dimensionsOf(matrix2);
            rows2 = dim.rows;
            cols2 = dim.cols;
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        // The inner sizes must agree: 2x3 times 3x4 gives cols1 = 2 and rows2 = 2, and the result
        // is 2x4.
        if (cols1 != rows2) {
            throw new DimensionMismatchException("Dimension of the two matrices not suitable for this operation !");
        }

        // sum is set back to zero after each cell, so it never carries over between cells.
        double sum = 0;
        double[][] result = new double[rows1 + 1][cols2 + 1];

        for (int i = 0; i <= rows1; i++) {
            for (int j = 0; j <= cols2; j++) {
                // k can run to cols1 because the check above makes it equal to rows2.
                for (int k = 0; k <= cols1; k++) {
                    sum += matrix1[i][k] * matrix2[k][j];
                }

                result[i][j] = sum;
                sum = 0;
            }
        }

        return result;
    }

    /// <summary>
    /// Getting the determinent of a square matrix
    /// </summary>
    /// <param name="matrix">The square matrix</param>
    /// <returns>Determinent of the matrix passed</returns>
    public static double determinant(double[][] matrix) {
        double[][] result;
        int rows, cols;

        try {
            // work on a copy of the rows, the elimination below changes them
            result = new double[matrix.length][];
            for (int i = 0; i < result.length; i++) {
                result[i] = matrix[i] == null ? null : matrix[i].clone();
            }

            Dimensions dim = dimensionsOf(matrix);
            rows = dim.rows;
            cols = dim.cols;
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        if (rows != cols) {
            throw new MatrixOperationException("To do this operation, matrix must be a square matrix !");
        }

        // n is the last index, so an n+1 by n+1 matrix is reduced.
        int n = rows;
        double det = 1.0D;

        for (int i = 0; i <= n; i++) {
            // On a zero pivot, row i is scanned to the right for a non-zero entry; the scan stops
            // at column n, and that last column is tested below.
            if (result[i][i] == 0) {
                int j = i;

                while (j < n && result[i][j] == 0) {
                    j++;
                }

                // Row i is zero from column i onward, so the matrix is singular and the
                // determinant is 0.
                if (result[i][j] == 0) {
                    return 0;
                }

                // Columns i and j are swapped only in rows i to n; rows above i are not read
                // again. A column swap flips the sign, hence det = -det.
                for (int k = i; k <= n; k++) {
                    //swap values
                    double h = result[k][j];
                    result[k][j] = result[k][i];
                    result[k][i] = h;
                }

                det = -det;
            }

            // The determinant is the product of the pivots times the swap sign. Example
            // [[0,2],[3,4]]: the columns are swapped to [[2,0],[4,3]], det = -1 * 2; the
            // elimination leaves 3 - 4*(0/2) = 3, so det = -6, which matches 0*4 - 2*3.
            double d = result[i][i];
            det *= d;

            if (i < n) {
                for (int j = i + 1; j <= n; j++) {
                    for (int k = i + 1; k <= n; k++) {
                        // The multiple of row i that clears column i is subtracted from each lower
                        // row; column i itself is not updated because it is not read again.
                        result[j][k] = result[j][k] - result[j][i] * (result[i][k] / d);
                    }
                }
            }
        }

        return det;
    }

    /**
     * Pivots with a smaller magnitude than this count as zero in inverse.
     */
    private static final double EPSILON = 0.0000000001d;

    /// <summary>
    /// Gets the inverse of a square matrix
    /// </summary>
    /// <param name="matrix">The square matrix</param>
    /// <returns>The inverse matrix</returns>
    public static double[][] inverse(double[][] matrix) {
        int rows, cols;
        double[][] temp1;

        try {
            Dimensions dim = dimensionsOf(matrix);
            rows = dim.rows;
            cols = dim.cols;

            // temp1 is a working copy that the column operations below reduce toward the identity.
            temp1 = new double[matrix.length][];
            for (int i = 0; i < temp1.length; i++) {
                temp1[i] = new double[matrix[i].length];
                System.arraycopy(matrix[i], 0, temp1[i], 0, temp1[i].length);
            }
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        if (rows != cols) {
            throw new MatrixOperationException("To do this operation, matrix must be a square matrix !");
        }

        // The test compares against exact zero, not EPSILON; determinant works on its own copy, so
        // matrix is unchanged.
        if (determinant(matrix) == 0) {
            throw new MatrixOperationException("Determinent of matrix equals zero, inverse can't be found !");
        }

        int m, n;
        n = rows;
        m = cols;
        double[][] result;
        // result starts as the identity and gets every column operation applied to temp1. When
        // temp1 = A*E reaches the identity, result = E, which is the inverse of A.
        result = new double[n + 1][n + 1];

        for (int i = 0; i <= n; i++) {
            for (int j = 0; j <= n; j++) {
                result[j][i] = 0;
            }
            result[i][i] = 1;
        }

        double max, temp;
        // Gauss-Jordan elimination by columns: column i is scaled so its pivot becomes 1, then
        // multiples of it are subtracted from every other column to clear the rest of row i.
        for (int i = 0; i <= n; i++) {
            // For a near-zero pivot, the first later column with a usable entry in row i is added
            // to column i (in result too) to give a usable pivot.
            if (MathUtil.abs(temp1[i][i]) < EPSILON) {
                for (int j = i + 1; j <= n; j++) {
                    if (j != i) {
                        if (MathUtil.abs(temp1[i][j]) > EPSILON) {
                            for (int k = 0; k <= n; k++) {
                                temp1[k][i] = temp1[k][i] + temp1[k][j];
                                result[k][i] = result[k][i] + result[k][j];
                            }
                            break;
                        }
                    }
                }
            }

            // The reciprocal of the pivot scales column i so that temp1[i][i] becomes 1.
            temp = 1 / temp1[i][i];

            for (int j = 0; j <= n; j++) {
                temp1[j][i] = temp * temp1[j][i];
                result[j][i] = temp * result[j][i];
            }

            for (int j = 0; j <= n; j++) {
                if (j != i) {
                    // max is row i's entry in column j; since temp1[i][i] is now 1, subtracting
                    // max times column i makes temp1[i][j] zero.
                    max = temp1[i][j];
                    for (int k = 0; k <= n; k++) {
                        temp1[k][j] = temp1[k][j] - max * temp1[k][i];
                        result[k][j] = result[k][j] - max * result[k][i];
                    }
                }
            }
        }
        return result;
    }

    /// <summary>
    /// Getting the transpose of a matrix
    /// </summary>
    /// <param name="matrix">The matrix</param>
    /// <returns>Transpose of a matrix</returns>
    public static double[][] transpose(double[][] matrix) {
        int rows, cols;

        try {
            Dimensions dim = dimensionsOf(matrix);
            rows = dim.rows;
            cols = dim.cols;
        } catch (RuntimeException ex) {
            throw new NullMatrixException("To do this operation, matrix can not be null");
        }

        // The result swaps the counts: a 2x3 input (rows 1, cols 2) gives a 3x2 array.
        double[][] result = new double[cols + 1][rows + 1];

        for (int j = 0; j <= rows; j++) {
            for (int k = 0; k <= cols; k++) {
                result[k][j] = matrix[j][k];
            }
        }

        return result;
    }

    /// <summary>
    /// Last row and column indices of a matrix
    /// </summary>
    private static class Dimensions {
        /**
         * rows and cols are last indices, i.e. count minus one; a 1x1 matrix gives 0 and 0.
         */
        public int rows;
        public int cols;

        public Dimensions() {
            // the initial dimensions are zero
            rows = 0;
            cols = 0;
        }
    }
}
