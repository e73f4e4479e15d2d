package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Represents a 5x5 color matrix that is used to transform a color.
 */
public final class ColorMatrix {
    /**
     * The number of rows in the matrix.
     */
    public static final int ROWS = 5;

    /**
     * The number of columns in the matrix.
     */
    public static final int COLUMNS = 5;

    /**
     * The number of elements in the matrix.
     */
    public static final int ELEMENT_COUNT = ROWS * COLUMNS;

    /**
     * Stored as 25 separate fields, one per element, named m followed by row digit then column
     * digit; toArray and assignValues must keep the same row-major mapping.
     */
    private float m00;
    private float m01;
    private float m02;
    private float m03;
    private float m04;

    private float m10;
    private float m11;
    private float m12;
    private float m13;
    private float m14;

    private float m20;
    private float m21;
    private float m22;
    private float m23;
    private float m24;

    private float m30;
    private float m31;
    private float m32;
    private float m33;
    private float m34;

    private float m40;
    private float m41;
    private float m42;
    private float m43;
    private float m44;

    /**
     * The constructor that initializes a new instance of the
     * {@link ColorMatrix} class with the identity matrix.
     */
    public ColorMatrix() {
        // Only the diagonal is set; every other field keeps the Java default of 0, which yields
        // the identity matrix.
        this.m00 = 1.0f;
        this.m11 = 1.0f;
        this.m22 = 1.0f;
        this.m33 = 1.0f;
        this.m44 = 1.0f;
    }

    /**
     * The constructor that initializes a new instance of the
     * {@link ColorMatrix} class with the given matrix elements.
     *
     * @param newColorMatrix The array that contains new color matrix elements.
     *                       Its dimension should be equal to 5. The elements of
     *                       each dimension should be initialized and its length
     *                       should be equal to 5.
     */
    public ColorMatrix(float[][] newColorMatrix) {
        // Validation runs fully before any field is written, so a rejected array leaves the
        // instance untouched.
        if (newColorMatrix == null) {
            throw new ArgumentNullException("newColorMatrix");
        }

        // The literal 5 here and in the loop below matches ROWS and COLUMNS; change them together.
        if (newColorMatrix.length != 5) {
            throw new ArgumentOutOfRangeException(
                    "newColorMatrix",
                    StringUtil.format("The number of dimensions should be equal to {0}.", new Object[]{Integer.valueOf(5)}));
        }

        // A jagged array is rejected: every row must be non-null and hold exactly 5 values. Extra
        // rows or columns are not truncated, they throw.
        for (int i = 0; i < 5; i++) {
            if (newColorMatrix[i] == null) {
                throw new ArgumentNullException(
                        "newColorMatrix",
                        "The elements of each dimension cannot be null.");
            }

            if (newColorMatrix[i].length != 5) {
                throw new ArgumentOutOfRangeException(
                        "newColorMatrix",
                        StringUtil.format("The number of elements in each dimension should be equal to {0}.", new Object[]{Integer.valueOf(5)}));
            }
        }

        // The values are copied into fields, so later edits to the caller's array do not affect
        // this matrix.
        assignValues(newColorMatrix);
    }

    /**
     * The element in the first row and first column of the color matrix.
     */
    public final float getM00() {
        return this.m00;
    }
    public final void setM00(float value) {
        this.m00 = value;
    }
    /**
     * The element in the first row and second column of the color matrix.
     */
    public final float getM01() {
        return this.m01;
    }
    public final void setM01(float value) {
        this.m01 = value;
    }
    /**
     * The element in the first row and third column of the color matrix.
     */
    public final float getM02() {
        return this.m02;
    }
    public final void setM02(float value) {
        this.m02 = value;
    }
    /**
     * The element in the first row and fourth column of the color matrix.
     */
    public final float getM03() {
        return this.m03;
    }
    public final void setM03(float value) {
        this.m03 = value;
    }
    /**
     * The element in the first row and fifth column of the color matrix.
     */
    public final float getM04() {
        return this.m04;
    }
    public final void setM04(float value) {
        this.m04 = value;
    }
    /**
     * The element in the second row and first column of the color matrix.
     */
    public final float getM10() {
        return this.m10;
    }
    public final void setM10(float value) {
        this.m10 = value;
    }
    /**
     * The element in the second row and second column of the color matrix.
     */
    public final float getM11() {
        return this.m11;
    }
    public final void setM11(float value) {
        this.m11 = value;
    }
    /**
     * The element in the second row and third column of the color matrix.
     */
    public final float getM12() {
        return this.m12;
    }
    public final void setM12(float value) {
        this.m12 = value;
    }
    /**
     * The element in the second row and fourth column of the color matrix.
     */
    public final float getM13() {
        return this.m13;
    }
    public final void setM13(float value) {
        this.m13 = value;
    }
    /**
     * The element in the second row and fifth column of the color matrix.
     */
    public final float getM14() {
        return this.m14;
    }
    public final void setM14(float value) {
        this.m14 = value;
    }
    /**
     * The element in the third row and first column of the color matrix.
     */
    public final float getM20() {
        return this.m20;
    }
    public final void setM20(float value) {
        this.m20 = value;
    }
    /**
     * The element in the third row and second column of the color matrix.
     */
    public final float getM21() {
        return this.m21;
    }
    public final void setM21(float value) {
        this.m21 = value;
    }
    /**
     * The element in the third row and third column of the color matrix.
     */
    public final float getM22() {
        return this.m22;
    }
    public final void setM22(float value) {
        this.m22 = value;
    }
    /**
     * The element in the third row and fourth column of the color matrix.
     */
    public final float getM23() {
        return this.m23;
    }
    public final void setM23(float value) {
        this.m23 = value;
    }
    /**
     * The element in the third row and fifth column of the color matrix.
     */
    public final float getM24() {
        return this.m24;
    }
    public final void setM24(float value) {
        this.m24 = value;
    }
    /**
     * The element in the fourth row and first column of the color matrix.
     */
    public final float getM30() {
        return this.m30;
    }
    public final void setM30(float value) {
        this.m30 = value;
    }
    /**
     * The element in the fourth row and second column of the color matrix.
     */
    public final float getM31() {
        return this.m31;
    }
    public final void setM31(float value) {
        this.m31 = value;
    }
    /**
     * The element in the fourth row and third column of the color matrix.
     */
    public final float getM32() {
        return this.m32;
    }
    public final void setM32(float value) {
        this.m32 = value;
    }
    /**
     * The element in the fourth row and fourth column of the color matrix.
     */
    public final float getM33() {
        return this.m33;
    }
    public final void setM33(float value) {
        this.m33 = value;
    }
    /**
     * The element in the fourth row and fifth column of the color matrix.
     */
    public final float getM34() {
        return this.m34;
    }
    public final void setM34(float value) {
        this.m34 = value;
    }
    /**
     * The element in the fifth row and first column of the color matrix.
     */
    public final float getM40() {
        return this.m40;
    }
    public final void setM40(float value) {
        this.m40 = value;
    }
    /**
     * The element in the fifth row and second column of the color matrix.
     */
    public final float getM41() {
        return this.m41;
    }
    public final void setM41(float value) {
        this.m41 = value;
    }
    /**
     * The element in the fifth row and third column of the color matrix.
     */
    public final float getM42() {
        return this.m42;
    }
    public final void setM42(float value) {
        this.m42 = value;
    }
    /**
     * The element in the fifth row and fourth column of the color matrix.
     */
    public final float getM43() {
        return this.m43;
    }
    public final void setM43(float value) {
        this.m43 = value;
    }
    /**
     * The element in the fifth row and fifth column of the color matrix.
     */
    public final float getM44() {
        return this.m44;
    }
    public final void setM44(float value) {
        this.m44 = value;
    }

    /**
     * Gets or sets the element of the color matrix.
     *
     * @param row    The row index of the element. Should be positive and less
     *               than {@code ColorMatrix.ROWS}.
     * @param column The column index of the element. Should be positive and
     *               less than {@code ColorMatrix.COLUMNS}.
     */
    public final float getElement(int row, int column) {
        // Indices are checked before any array access, so out-of-range input raises
        // ArgumentOutOfRangeException instead of ArrayIndexOutOfBoundsException.
        checkIndices(row, column);

        // Builds a fresh 5x5 array on every call only to read one value.
        return toArray()[row][column];
    }
    public final void setElement(int row, int column, float value) {
        checkIndices(row, column);

        // Round-trips through a full array copy: the array is built, one cell is changed, and all
        // 25 fields are written back. Setting (2, 3) ends up updating only m23.
        float[][] temp = toArray();
        temp[row][column] = value;
        assignValues(temp);
    }

    /**
     * Converts the color matrix to the two dimensional float array.
     *
     * @return The color matrix as the two dimensional float array.
     */
    public final float[][] toArray() {
        // Each call returns a new array, so callers may modify it freely without changing the
        // matrix.
        float[][] result = new float[ROWS][];
        for (int i = 0; i < ROWS; i++) {
            result[i] = new float[COLUMNS];
        }
        result[0][0] = m00;
        result[0][1] = m01;
        result[0][2] = m02;
        result[0][3] = m03;
        result[0][4] = m04;
        result[1][0] = m10;
        result[1][1] = m11;
        result[1][2] = m12;
        result[1][3] = m13;
        result[1][4] = m14;
        result[2][0] = m20;
        result[2][1] = m21;
        result[2][2] = m22;
        result[2][3] = m23;
        result[2][4] = m24;
        result[3][0] = m30;
        result[3][1] = m31;
        result[3][2] = m32;
        result[3][3] = m33;
        result[3][4] = m34;
        result[4][0] = m40;
        result[4][1] = m41;
        result[4][2] = m42;
        result[4][3] = m43;
        result[4][4] = m44;

        return result;
    }

    /**
     * Zero is accepted as a valid index even though the message says "positive"; the valid range
     * is 0 to 4 inclusive.
     */
    private static void checkIndices(int row, int column) {
        if ((row < 0) || (row >= ROWS)) {
            throw new ArgumentOutOfRangeException(
                    "row",
                    StringUtil.format("The row number should be positive and less than {0}.", new Object[]{Integer.valueOf(ROWS)}));
        }

        if ((column < 0) || (column >= COLUMNS)) {
            throw new ArgumentOutOfRangeException(
                    "column",
                    StringUtil.format("The column number should be positive and less than {0}.", new Object[]{Integer.valueOf(COLUMNS)}));
        }
    }

    /**
     * The caller must already have checked the shape; this reads [0][0] through [4][4] with no
     * checks of its own.
     */
    private void assignValues(float[][] newColorMatrix) {
        this.m00 = newColorMatrix[0][0];
        this.m01 = newColorMatrix[0][1];
        this.m02 = newColorMatrix[0][2];
        this.m03 = newColorMatrix[0][3];
        this.m04 = newColorMatrix[0][4];

        this.m10 = newColorMatrix[1][0];
        this.m11 = newColorMatrix[1][1];
        this.m12 = newColorMatrix[1][2];
        this.m13 = newColorMatrix[1][3];
        this.m14 = newColorMatrix[1][4];

        this.m20 = newColorMatrix[2][0];
        this.m21 = newColorMatrix[2][1];
        this.m22 = newColorMatrix[2][2];
        this.m23 = newColorMatrix[2][3];
        this.m24 = newColorMatrix[2][4];

        this.m30 = newColorMatrix[3][0];
        this.m31 = newColorMatrix[3][1];
        this.m32 = newColorMatrix[3][2];
        this.m33 = newColorMatrix[3][3];
        this.m34 = newColorMatrix[3][4];

        this.m40 = newColorMatrix[4][0];
        this.m41 = newColorMatrix[4][1];
        this.m42 = newColorMatrix[4][2];
        this.m43 = newColorMatrix[4][3];
        this.m44 = newColorMatrix[4][4];
    }
}
