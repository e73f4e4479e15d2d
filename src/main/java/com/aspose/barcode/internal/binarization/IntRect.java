package com.aspose.barcode.internal.binarization;

/**
 * Объект, оптимизированный под работу с целочисленными зачениями.
 */
public class IntRect
{
    private int left, top, right, bottom;

    /**
     * @return Левая граница области.
     */
    public int getLeft()
    {
        return left;
    }

    /**
     * @param left Левая граница области.
     */
    public void setLeft(int left)
    {
        this.left = left;
    }

    /**
     * @return the top
     */
    public int getTop()
    {
        return top;
    }

    /**
     * @param top Верхняя граница области.
     */
    public void setTop(int top)
    {
        this.top = top;
    }

    /**
     * @return Правая граница области.
     */
    public int getRight()
    {
        return right;
    }

    /**
     * @param right Правая граница области.
     */
    public void setRight(int right)
    {
        this.right = right;
    }

    /**
     * @return the bottom
     */
    public int getBottom()
    {
        return bottom;
    }

    /**
     * @param bottom Нижняя граница области.
     */
    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }
}
