/*
 * Pins down StringUtil's helpers. split keeps empty fields and accepts several separators, replace
 * with null removes matches, range methods take a start and a count, and concat renders null as
 * empty.
 */
package com.aspose.barcode.internal.arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class StringUtilTest {
    @Test
    public void splitKeepsEmptyEntries() {
        // Unlike String.split, trailing empty entries are kept.
        assertArrayEquals(new String[] { "a", "", "b", "" }, StringUtil.split("a,,b,", ','));
        assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.split("a;b,c", ';', ','));
    }

    @Test
    public void replaceWithNullRemovesMatches() {
        assertEquals("bc", StringUtil.replace("abac", "a", null));
        assertEquals("xbxc", StringUtil.replace("abac", 'a', 'x'));
    }

    @Test
    public void rangesAreStartAndCount() {
        // Ranges are start and count: remove(1, 2) drops "bc", and substring(2, 2) takes "cd",
        // where String.substring(2, 2) would give "".
        assertEquals("adef", StringUtil.remove("abcdef", 1, 2));
        assertEquals("cd", StringUtil.substring("abcdef", 2, 2));
        assertEquals("def", StringUtil.substringFrom("abcdef", 3));
        // Starting exactly at the length gives an empty string rather than an exception.
        assertEquals("", StringUtil.substringFrom("abc", 3));
    }

    @Test
    public void concatTreatsNullAsEmpty() {
        assertEquals("a1b", StringUtil.concat("a", null, 1, "b"));
    }
}
