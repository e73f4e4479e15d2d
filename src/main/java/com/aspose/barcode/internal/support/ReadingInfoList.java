/*
 * Keeps ReadingInfo entries in an array and returns one by index through getItem.
 */
package com.aspose.barcode.internal.support;

public class ReadingInfoList
{
        ReadingInfo[] items = new ReadingInfo[0];

        public ReadingInfoList(ReadingInfo[] infos)
    {
    }

        public ReadingInfoList()
        {
        }

        /**
         * An index outside the array throws ArrayIndexOutOfBoundsException.
         */
        public ReadingInfo getItem(int index)
        {
        return items[index];
        }
}
