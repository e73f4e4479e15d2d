package com.aspose.barcode.internal.imaging3;

/**
 Defines a 5 x 5 matrix that contains the red, green, blue, alpha, and
 translation data for color adjustment.
*/  
public final class ColorMatrix
{
	/**
	 * Fields are named m followed by row then column, so m34 is row 3, column 4.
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
     Initializes a new instance of the class and sets the matrix to the identity
     matrix.
     
    */
    public ColorMatrix() {
    	// Every off-diagonal element is set to 0 and every diagonal element to 1, giving the
    	// identity matrix.
    	m04 = 0.0f;
 		m03 = 0.0f;
 		m02 = 0.0f;
 		m01 = 0.0f;
 		m14 = 0.0f;
 		m13 = 0.0f;
 		m12 = 0.0f;
 		m10 = 0.0f;
 		m24 = 0.0f;
 		m23 = 0.0f;
 		m21 = 0.0f;
 		m20 = 0.0f;
 		m34 = 0.0f;
 		m32 = 0.0f;
 		m31 = 0.0f;
 		m30 = 0.0f;
 		m43 = 0.0f;
 		m42 = 0.0f;
 		m41 = 0.0f;
 		m40 = 0.0f;
 		m00 = m11 = m22 = m33 = m44 = 1.0f;
    }

    /**
     Initializes a new instance of the class and sets its elements to the
     specified elements.
     @param newColorMatrix
     A two-dimensional array of floating-point numbers that specifies the
     elements of the new ColorMatrix object.
     
    */
    public ColorMatrix(float[][] newColorMatrix) {
    	// Reads exactly 5 rows of 5 columns; a smaller array throws, and extra rows or columns are
    	// ignored.
    	m00 = newColorMatrix[ 0 ][ 0 ];
		m01 = newColorMatrix[ 0 ][ 1 ];
		m02 = newColorMatrix[ 0 ][ 2 ];
		m03 = newColorMatrix[ 0 ][ 3 ];
		m04 = newColorMatrix[ 0 ][ 4 ];
		m10 = newColorMatrix[ 1 ][ 0 ];
		m11 = newColorMatrix[ 1 ][ 1 ];
		m12 = newColorMatrix[ 1 ][ 2 ];
		m13 = newColorMatrix[ 1 ][ 3 ];
		m14 = newColorMatrix[ 1 ][ 4 ];
		m20 = newColorMatrix[ 2 ][ 0 ];
		m21 = newColorMatrix[ 2 ][ 1 ];
		m22 = newColorMatrix[ 2 ][ 2 ];
		m23 = newColorMatrix[ 2 ][ 3 ];
		m24 = newColorMatrix[ 2 ][ 4 ];
		m30 = newColorMatrix[ 3 ][ 0 ];
		m31 = newColorMatrix[ 3 ][ 1 ];
		m32 = newColorMatrix[ 3 ][ 2 ];
		m33 = newColorMatrix[ 3 ][ 3 ];
		m34 = newColorMatrix[ 3 ][ 4 ];
		m40 = newColorMatrix[ 4 ][ 0 ];
		m41 = newColorMatrix[ 4 ][ 1 ];
		m42 = newColorMatrix[ 4 ][ 2 ];
		m43 = newColorMatrix[ 4 ][ 3 ];
		m44 = newColorMatrix[ 4 ][ 4 ];
    }

    /**
     
     Gets or sets the element of this ColorMatrix at a specified row and a
     specified column.
     @param row
     The row of the desired element.
     @param column
     The column of the desired element
     
    */
    public float getElement(int row, int column) {
       
        // Row and column must each be 0 to 4; anything else, negative values included, reaches the
        // throw at the end.
        switch (row)
        {
            case 0:
                switch (column)
                {
                    case 0:
                        return m00;
                        
                    case 1:
                        return m01;
                        
                    case 2:
                        return m02;
                        
                    case 3:
                        return m03;
                        
                    case 4:
                        return m04;
                }
                // Breaking out of the row case on an unmatched column leads to the same
                // out-of-bounds throw as a bad row.
                break;
    
            case 1:
                switch (column)
                {
                    case 0:
                        return m10;
                        
                    case 1:
                        return m11;
                        
                    case 2:
                        return m12;
                        
                    case 3:
                        return m13;
                        
                    case 4:
                        return m14;
                        
                }
                break;
    
            case 2:
                switch (column)
                {
                    case 0:
                        return m20;
                        
                    case 1:
                        return m21;
                        
                    case 2:
                        return m22;
                        
                    case 3:
                        return m23;
                        
                    case 4:
                        return m24;
                        
                }
                break;
    
            case 3:
                switch (column)
                {
                    case 0:
                        return m30;
                        
                    case 1:
                        return m31;
                        
                    case 2:
                        return m32;
                        
                    case 3:
                        return m33;
                        
                    case 4:
                        return m34;
                        
                }
                break;
    
            case 4:
                switch (column)
                {
                    case 0:
                        return m40;
                        
                    case 1:
                        return m41;
                        
                    case 2:
                        return m42;
                        
                    case 3:
                        return m43;
                        
                    case 4:
                        return m44;
                        
                }
                break;
        }
        // Reached only when row or column is outside 0 to 4.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
       
    }

    public void setElement(int row, int column, float value) {
        
        // Uses the same 0 to 4 bounds as getElement; out-of-range indices throw and leave the
        // matrix unchanged.
        switch (row)
        {
            case 0:
                switch (column)
                {
                    case 0:
                        m00 = value;
                        return;

                    case 1:
                        m01 = value;
                        return;

                    case 2:
                        m02 = value;
                        return;

                    case 3:
                        m03 = value;
                        return;

                    case 4:
                        m04 = value;
                        return;
                }
                break;

            case 1:
                switch (column)
                {
                    case 0:
                        m10 = value;
                        return;

                    case 1:
                        m11 = value;
                        return;

                    case 2:
                        m12 = value;
                        return;

                    case 3:
                        m13 = value;
                        return;

                    case 4:
                        m14 = value;
                        return;
                        
                }
                break;

            case 2:
                switch (column)
                {
                    case 0:
                        m20 = value;
                        return;

                    case 1:
                        m21 = value;
                        return;

                    case 2:
                        m22 = value;
                        return;

                    case 3:
                        m23 = value;
                        return;

                    case 4:
                        m24 = value;
                        return;
                        
                }
                break;

            case 3:
                switch (column)
                {
                    case 0:
                        m30 = value;
                        return;

                    case 1:
                        m31 = value;
                        return;

                    case 2:
                        m32 = value;
                        return;

                    case 3:
                        m33 = value;
                        return;

                    case 4:
                        m34 = value;
                        return;
                        
                }
                break;

            case 4:
                switch (column)
                {
                    case 0:
                        m40 = value;
                        return;

                    case 1:
                        m41 = value;
                        return;

                    case 2:
                        m42 = value;
                        return;

                    case 3:
                        m43 = value;
                        return;

                    case 4:
                        m44 = value;
                        return;
                        
                }
                break;
        }
        // Reached only when row or column is outside 0 to 4.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }

    /**
     Gets or sets the element at row 0, column 0 of this ColorMatrix.
     
    */
    public float getM00()
    {
        return m00;
    }
    
    public void setM00(float value)
    {
        m00 = value;
    }

    /**
     Gets or sets the element at row 0, column 1 of this ColorMatrix.
     
    */
    public float getM01()
    {
        return m01;
    }
    
    public void setM01(float value)
    {
        m01 = value;
    }

    /**
     Gets or sets the element at row 0, column 2 of this ColorMatrix.
     
    */
    public float getM02()
    {
        return m02;
    }
    
    public void setM02(float value)
    {
        m02 = value;
    }

    /**
     Gets or sets the element at row 0, column 3 of this ColorMatrix.
     
    */
    public float getM03()
    {
        return m03;
    }
    
    public void setM03(float value)
    {
        m03 = value;
    }

    /**
     Gets or sets the element at row 0, column 4 of this ColorMatrix.
     
    */

    public float getM04()
    {
        return m04;
    }
    
    public void setM04(float value)
    {
        m04 = value;
    }

    /**
     Gets or sets the element at row 1, column 0 of this ColorMatrix.
     
    */
    public float getM10()
    {
        return m10;
    }
    
    public void setM10(float value)
    {
        m10 = value;
    }

    /**
     Gets or sets the element at row 1, column 1 of this ColorMatrix.
     
    */
    public float getM11()
    {
    	return m11;
    }
    
    public void setM11(float value)
    {
    	m11 = value;
    }

    /**
     Gets or sets the element at row 1, column 2 of this ColorMatrix.
     
    */
    public float getM12()
    {
        return m12;
    }
    
    public void setM12(float value)
    {
        m12 = value;
    }

    /**
     Gets or sets the element at row 1, column 3 of this ColorMatrix.
     
    */
    public float getM13() 
    {
        return m13;
    }
    
    public void setM13(float value)
    {
        m13 = value;
    }

    /**
     Gets or sets the element at row 1, column 4 of this ColorMatrix.
     
    */
    public float getM14()
    {
        return m14;
    }
    
    public void setM14(float value)
    {
        m14 = value;
    }

    /**
     Gets or sets the element at row 2, column 0 of this ColorMatrix.
     
    */
    public float getM20()
    {
        return m20;
    }
    
    public void setM20(float value)
    {
        m20 = value;
    }

    /**
     Gets or sets the element at row 2, column 1 of this ColorMatrix.
     
    */
    public float getM21()
    {
    	return m21;
    }
    
    public void setM21(float value)
    {
    	m21 = value;
    }

    /**
     Gets or sets the element at row 2, column 2 of this ColorMatrix.
     
    */
    public float getM22()
    {
    	return m22;
    }
    
    public void setM22(float value)
    {
    	m22 = value;
    }

    /**
     Gets or sets the element at row 2, column 3 of this ColorMatrix.
     
    */
    public float getM23() 
    {
    	return m23;
    }
    
    public void setM23(float value)
    {
    	m23= value;
    }

    /**
     Gets or sets the element at row 2, column 4 of this ColorMatrix.
     
    */
    public float getM24()
    {
    	return m24;
    }
    
    public void setM24(float value)
    {
    	m24 = value;
    }

    /**
     Gets or sets the element at row 3, column 0 of this ColorMatrix.
     
    */
    public float getM30()
    {
    return m30;
    }
    
    public void setM30(float value)
    {
    	m30 = value;
    }

    /**
     Gets or sets the element at row 3, column 1 of this ColorMatrix.
     
    */
    public float getM31()
    {
    	return m31;
    }
    
    public void setM31(float value)
    {
    	m31 = value;
    }

    /**
     Gets or sets the element at row 3, column 2 of this ColorMatrix.
     
    */
    public float getM32()
    {
    	return m32;
    }
    
    public void setM32(float value)
    {
    	m32 = value;
    }

    /**
     Gets or sets the element at row 3, column 3 of this ColorMatrix.
     
    */
    public float getM33() 
    {
    	return m33;
    }
    
    public void setM33(float value)
    {
    	m33 = value;
    }

    /**
     Gets or sets the element at row 3, column 4 of this ColorMatrix.
     
    */
    public float getM34()
    {
    	return m34;
    }
    
    public void setM34(float value)
    {
    	m34 = value;
    }

    /**
     Gets or sets the element at row 4, column 0 of this ColorMatrix.
     
    */
    public float getM40()
    {
    	return m40;
    }
    
    public void setM40(float value)
    {
    	m40 = value;
    }

    /**
     Gets or sets the element at row 4, column 1 of this ColorMatrix.
     
    */
    public float getM41()
    {
    	return m41;
    }
    
    public void setM41(float value)
    {
    	m41 = value;
    }

    /**
     Gets or sets the element at row 4, column 2 of this ColorMatrix.
     
    */
    public float getM42()
    {
    	return m42;
    }
    
    public void setM42(float value)
    {
    	m42 = value;
    }

    /**
     Gets or sets the element at row 4, column 3 of this ColorMatrix.
     
    */
    public float getM43() 
    {
    	return m43;
    }
    
    public void setM43(float value)
    {
    	m43 = value;
    }

    /**
     Gets or sets the element at row 4, column 4 of this ColorMatrix.
     
    */
    public float getM44(){
    	return m44;
    }
    
    public void setM44(float value)
    {
    	m44 = value;
    }
}
