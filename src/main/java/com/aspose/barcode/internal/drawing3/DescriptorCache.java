/*
 * Hands out one shared Pen per named color index, from 27 through 167. Each pen is built on first
 * request and then kept in a private static field. Every getter follows the same steps: while its
 * field is null, it builds a Pen from the copy() of ArgbColor.ofNamedColor(index), clears the
 * pen's mutable flag, stores it, and then returns the field. The getter suffix and the color index
 * always differ by 26, so getCachedDescriptor01 uses 27 and getCachedDescriptor141 uses 167. No
 * getter depends on another, so they may be called in any order, and each field is read and
 * written by exactly one getter.
 */
package com.aspose.barcode.internal.drawing3;

// Lazily created, read-only pens, one per predefined color.
public final class DescriptorCache
{
    /**
     * Private so the class cannot be instantiated from outside; every member is static and is
     * reached through the class name.
     */
    private DescriptorCache()
    {
    }

    /**
     * Holds the pen for named color 27 and stays null until getCachedDescriptor01 first runs;
     * being private, it can be assigned only by that getter.
     */
    private static Pen cachedDescriptor01 = null;

    /**
     * Pattern shared by all the getters below: test the field, build and freeze the pen only when
     * the field is null, then return the field, so the first call pays for construction and every
     * later call is a plain field read.
     */
    public static Pen getCachedDescriptor01()
    {
        // The null test alone decides whether to build: it is true on the first call and false
        // afterwards, so repeat calls never touch ArgbColor again.
        if (cachedDescriptor01 == null)
        {
            // The Pen is constructed from the value copy() returns, not from the value
            // ofNamedColor(27) returns directly.
            cachedDescriptor01 = new Pen(ArgbColor.ofNamedColor(27).copy());
            // Set after the constructor and before the return, so the pen this getter hands out
            // already has mutable set to false.
            cachedDescriptor01.mutable = false;
        }

        // Returns the stored pen; every call after the first yields this same object reference.
        return cachedDescriptor01;
    }

    private static Pen cachedDescriptor02 = null;

    /**
     * Builds the pen for named color 28 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor02()
    {
        if (cachedDescriptor02 == null)
        {
            cachedDescriptor02 = new Pen(ArgbColor.ofNamedColor(28).copy());
            cachedDescriptor02.mutable = false;
        }

        return cachedDescriptor02;
    }

    private static Pen cachedDescriptor03 = null;

    /**
     * Uses named color 29, which is the suffix 3 plus 26; the pen is created once and then shared.
     */
    public static Pen getCachedDescriptor03()
    {
        if (cachedDescriptor03 == null)
        {
            cachedDescriptor03 = new Pen(ArgbColor.ofNamedColor(29).copy());
            cachedDescriptor03.mutable = false;
        }

        return cachedDescriptor03;
    }

    private static Pen cachedDescriptor04 = null;

    /**
     * Uses index 30; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor04()
    {
        if (cachedDescriptor04 == null)
        {
            cachedDescriptor04 = new Pen(ArgbColor.ofNamedColor(30).copy());
            cachedDescriptor04.mutable = false;
        }

        return cachedDescriptor04;
    }

    private static Pen cachedDescriptor05 = null;

    /**
     * Every caller gets one shared Pen for named color 31, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor05()
    {
        if (cachedDescriptor05 == null)
        {
            cachedDescriptor05 = new Pen(ArgbColor.ofNamedColor(31).copy());
            cachedDescriptor05.mutable = false;
        }

        return cachedDescriptor05;
    }

    private static Pen cachedDescriptor06 = null;

    /**
     * Calls ofNamedColor(32) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor06()
    {
        if (cachedDescriptor06 == null)
        {
            cachedDescriptor06 = new Pen(ArgbColor.ofNamedColor(32).copy());
            cachedDescriptor06.mutable = false;
        }

        return cachedDescriptor06;
    }

    private static Pen cachedDescriptor07 = null;

    /**
     * Returns a pen for named color 33 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor07()
    {
        if (cachedDescriptor07 == null)
        {
            cachedDescriptor07 = new Pen(ArgbColor.ofNamedColor(33).copy());
            cachedDescriptor07.mutable = false;
        }

        return cachedDescriptor07;
    }

    private static Pen cachedDescriptor08 = null;

    /**
     * Builds the pen for named color 34 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor08()
    {
        if (cachedDescriptor08 == null)
        {
            cachedDescriptor08 = new Pen(ArgbColor.ofNamedColor(34).copy());
            cachedDescriptor08.mutable = false;
        }

        return cachedDescriptor08;
    }

    private static Pen cachedDescriptor09 = null;

    /**
     * Uses named color 35, which is the suffix 9 plus 26; the pen is created once and then shared.
     */
    public static Pen getCachedDescriptor09()
    {
        if (cachedDescriptor09 == null)
        {
            cachedDescriptor09 = new Pen(ArgbColor.ofNamedColor(35).copy());
            cachedDescriptor09.mutable = false;
        }

        return cachedDescriptor09;
    }

    private static Pen cachedDescriptor10 = null;

    /**
     * Uses index 36; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor10()
    {
        if (cachedDescriptor10 == null)
        {
            cachedDescriptor10 = new Pen(ArgbColor.ofNamedColor(36).copy());
            cachedDescriptor10.mutable = false;
        }

        return cachedDescriptor10;
    }

    private static Pen cachedDescriptor11 = null;

    /**
     * Every caller gets one shared Pen for named color 37, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor11()
    {
        if (cachedDescriptor11 == null)
        {
            cachedDescriptor11 = new Pen(ArgbColor.ofNamedColor(37).copy());
            cachedDescriptor11.mutable = false;
        }

        return cachedDescriptor11;
    }

    private static Pen cachedDescriptor12 = null;

    /**
     * Calls ofNamedColor(38) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor12()
    {
        if (cachedDescriptor12 == null)
        {
            cachedDescriptor12 = new Pen(ArgbColor.ofNamedColor(38).copy());
            cachedDescriptor12.mutable = false;
        }

        return cachedDescriptor12;
    }

    private static Pen cachedDescriptor13 = null;

    /**
     * Returns a pen for named color 39 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor13()
    {
        if (cachedDescriptor13 == null)
        {
            cachedDescriptor13 = new Pen(ArgbColor.ofNamedColor(39).copy());
            cachedDescriptor13.mutable = false;
        }

        return cachedDescriptor13;
    }

    private static Pen cachedDescriptor14 = null;

    /**
     * Builds the pen for named color 40 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor14()
    {
        if (cachedDescriptor14 == null)
        {
            cachedDescriptor14 = new Pen(ArgbColor.ofNamedColor(40).copy());
            cachedDescriptor14.mutable = false;
        }

        return cachedDescriptor14;
    }

    private static Pen cachedDescriptor15 = null;

    /**
     * Uses named color 41, which is the suffix 15 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor15()
    {
        if (cachedDescriptor15 == null)
        {
            cachedDescriptor15 = new Pen(ArgbColor.ofNamedColor(41).copy());
            cachedDescriptor15.mutable = false;
        }

        return cachedDescriptor15;
    }

    private static Pen cachedDescriptor16 = null;

    /**
     * Uses index 42; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor16()
    {
        if (cachedDescriptor16 == null)
        {
            cachedDescriptor16 = new Pen(ArgbColor.ofNamedColor(42).copy());
            cachedDescriptor16.mutable = false;
        }

        return cachedDescriptor16;
    }

    private static Pen cachedDescriptor17 = null;

    /**
     * Every caller gets one shared Pen for named color 43, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor17()
    {
        if (cachedDescriptor17 == null)
        {
            cachedDescriptor17 = new Pen(ArgbColor.ofNamedColor(43).copy());
            cachedDescriptor17.mutable = false;
        }

        return cachedDescriptor17;
    }

    private static Pen cachedDescriptor18 = null;

    /**
     * Calls ofNamedColor(44) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor18()
    {
        if (cachedDescriptor18 == null)
        {
            cachedDescriptor18 = new Pen(ArgbColor.ofNamedColor(44).copy());
            cachedDescriptor18.mutable = false;
        }

        return cachedDescriptor18;
    }

    private static Pen cachedDescriptor19 = null;

    /**
     * Returns a pen for named color 45 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor19()
    {
        if (cachedDescriptor19 == null)
        {
            cachedDescriptor19 = new Pen(ArgbColor.ofNamedColor(45).copy());
            cachedDescriptor19.mutable = false;
        }

        return cachedDescriptor19;
    }

    private static Pen cachedDescriptor20 = null;

    /**
     * Builds the pen for named color 46 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor20()
    {
        if (cachedDescriptor20 == null)
        {
            cachedDescriptor20 = new Pen(ArgbColor.ofNamedColor(46).copy());
            cachedDescriptor20.mutable = false;
        }

        return cachedDescriptor20;
    }

    private static Pen cachedDescriptor21 = null;

    /**
     * Uses named color 47, which is the suffix 21 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor21()
    {
        if (cachedDescriptor21 == null)
        {
            cachedDescriptor21 = new Pen(ArgbColor.ofNamedColor(47).copy());
            cachedDescriptor21.mutable = false;
        }

        return cachedDescriptor21;
    }

    private static Pen cachedDescriptor22 = null;

    /**
     * Uses index 48; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor22()
    {
        if (cachedDescriptor22 == null)
        {
            cachedDescriptor22 = new Pen(ArgbColor.ofNamedColor(48).copy());
            cachedDescriptor22.mutable = false;
        }

        return cachedDescriptor22;
    }

    private static Pen cachedDescriptor23 = null;

    /**
     * Every caller gets one shared Pen for named color 49, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor23()
    {
        if (cachedDescriptor23 == null)
        {
            cachedDescriptor23 = new Pen(ArgbColor.ofNamedColor(49).copy());
            cachedDescriptor23.mutable = false;
        }

        return cachedDescriptor23;
    }

    private static Pen cachedDescriptor24 = null;

    /**
     * Calls ofNamedColor(50) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor24()
    {
        if (cachedDescriptor24 == null)
        {
            cachedDescriptor24 = new Pen(ArgbColor.ofNamedColor(50).copy());
            cachedDescriptor24.mutable = false;
        }

        return cachedDescriptor24;
    }

    private static Pen cachedDescriptor25 = null;

    /**
     * Returns a pen for named color 51 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor25()
    {
        if (cachedDescriptor25 == null)
        {
            cachedDescriptor25 = new Pen(ArgbColor.ofNamedColor(51).copy());
            cachedDescriptor25.mutable = false;
        }

        return cachedDescriptor25;
    }

    private static Pen cachedDescriptor26 = null;

    /**
     * Builds the pen for named color 52 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor26()
    {
        if (cachedDescriptor26 == null)
        {
            cachedDescriptor26 = new Pen(ArgbColor.ofNamedColor(52).copy());
            cachedDescriptor26.mutable = false;
        }

        return cachedDescriptor26;
    }

    private static Pen cachedDescriptor27 = null;

    /**
     * Uses named color 53, which is the suffix 27 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor27()
    {
        if (cachedDescriptor27 == null)
        {
            cachedDescriptor27 = new Pen(ArgbColor.ofNamedColor(53).copy());
            cachedDescriptor27.mutable = false;
        }

        return cachedDescriptor27;
    }

    private static Pen cachedDescriptor28 = null;

    /**
     * Uses index 54; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor28()
    {
        if (cachedDescriptor28 == null)
        {
            cachedDescriptor28 = new Pen(ArgbColor.ofNamedColor(54).copy());
            cachedDescriptor28.mutable = false;
        }

        return cachedDescriptor28;
    }

    private static Pen cachedDescriptor29 = null;

    /**
     * Every caller gets one shared Pen for named color 55, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor29()
    {
        if (cachedDescriptor29 == null)
        {
            cachedDescriptor29 = new Pen(ArgbColor.ofNamedColor(55).copy());
            cachedDescriptor29.mutable = false;
        }

        return cachedDescriptor29;
    }

    private static Pen cachedDescriptor30 = null;

    /**
     * Calls ofNamedColor(56) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor30()
    {
        if (cachedDescriptor30 == null)
        {
            cachedDescriptor30 = new Pen(ArgbColor.ofNamedColor(56).copy());
            cachedDescriptor30.mutable = false;
        }

        return cachedDescriptor30;
    }

    private static Pen cachedDescriptor31 = null;

    /**
     * Returns a pen for named color 57 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor31()
    {
        if (cachedDescriptor31 == null)
        {
            cachedDescriptor31 = new Pen(ArgbColor.ofNamedColor(57).copy());
            cachedDescriptor31.mutable = false;
        }

        return cachedDescriptor31;
    }

    private static Pen cachedDescriptor32 = null;

    /**
     * Builds the pen for named color 58 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor32()
    {
        if (cachedDescriptor32 == null)
        {
            cachedDescriptor32 = new Pen(ArgbColor.ofNamedColor(58).copy());
            cachedDescriptor32.mutable = false;
        }

        return cachedDescriptor32;
    }

    private static Pen cachedDescriptor33 = null;

    /**
     * Uses named color 59, which is the suffix 33 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor33()
    {
        if (cachedDescriptor33 == null)
        {
            cachedDescriptor33 = new Pen(ArgbColor.ofNamedColor(59).copy());
            cachedDescriptor33.mutable = false;
        }

        return cachedDescriptor33;
    }

    private static Pen cachedDescriptor34 = null;

    /**
     * Uses index 60; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor34()
    {
        if (cachedDescriptor34 == null)
        {
            cachedDescriptor34 = new Pen(ArgbColor.ofNamedColor(60).copy());
            cachedDescriptor34.mutable = false;
        }

        return cachedDescriptor34;
    }

    private static Pen cachedDescriptor35 = null;

    /**
     * Every caller gets one shared Pen for named color 61, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor35()
    {
        if (cachedDescriptor35 == null)
        {
            cachedDescriptor35 = new Pen(ArgbColor.ofNamedColor(61).copy());
            cachedDescriptor35.mutable = false;
        }

        return cachedDescriptor35;
    }

    private static Pen cachedDescriptor36 = null;

    /**
     * Calls ofNamedColor(62) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor36()
    {
        if (cachedDescriptor36 == null)
        {
            cachedDescriptor36 = new Pen(ArgbColor.ofNamedColor(62).copy());
            cachedDescriptor36.mutable = false;
        }

        return cachedDescriptor36;
    }

    private static Pen cachedDescriptor37 = null;

    /**
     * Returns a pen for named color 63 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor37()
    {
        if (cachedDescriptor37 == null)
        {
            cachedDescriptor37 = new Pen(ArgbColor.ofNamedColor(63).copy());
            cachedDescriptor37.mutable = false;
        }

        return cachedDescriptor37;
    }

    private static Pen cachedDescriptor38 = null;

    /**
     * Builds the pen for named color 64 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor38()
    {
        if (cachedDescriptor38 == null)
        {
            cachedDescriptor38 = new Pen(ArgbColor.ofNamedColor(64).copy());
            cachedDescriptor38.mutable = false;
        }

        return cachedDescriptor38;
    }

    private static Pen cachedDescriptor39 = null;

    /**
     * Uses named color 65, which is the suffix 39 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor39()
    {
        if (cachedDescriptor39 == null)
        {
            cachedDescriptor39 = new Pen(ArgbColor.ofNamedColor(65).copy());
            cachedDescriptor39.mutable = false;
        }

        return cachedDescriptor39;
    }

    private static Pen cachedDescriptor40 = null;

    /**
     * Uses index 66; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor40()
    {
        if (cachedDescriptor40 == null)
        {
            cachedDescriptor40 = new Pen(ArgbColor.ofNamedColor(66).copy());
            cachedDescriptor40.mutable = false;
        }

        return cachedDescriptor40;
    }

    private static Pen cachedDescriptor41 = null;

    /**
     * Every caller gets one shared Pen for named color 67, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor41()
    {
        if (cachedDescriptor41 == null)
        {
            cachedDescriptor41 = new Pen(ArgbColor.ofNamedColor(67).copy());
            cachedDescriptor41.mutable = false;
        }

        return cachedDescriptor41;
    }

    private static Pen cachedDescriptor42 = null;

    /**
     * Calls ofNamedColor(68) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor42()
    {
        if (cachedDescriptor42 == null)
        {
            cachedDescriptor42 = new Pen(ArgbColor.ofNamedColor(68).copy());
            cachedDescriptor42.mutable = false;
        }

        return cachedDescriptor42;
    }

    private static Pen cachedDescriptor43 = null;

    /**
     * Returns a pen for named color 69 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor43()
    {
        if (cachedDescriptor43 == null)
        {
            cachedDescriptor43 = new Pen(ArgbColor.ofNamedColor(69).copy());
            cachedDescriptor43.mutable = false;
        }

        return cachedDescriptor43;
    }

    private static Pen cachedDescriptor44 = null;

    /**
     * Builds the pen for named color 70 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor44()
    {
        if (cachedDescriptor44 == null)
        {
            cachedDescriptor44 = new Pen(ArgbColor.ofNamedColor(70).copy());
            cachedDescriptor44.mutable = false;
        }

        return cachedDescriptor44;
    }

    private static Pen cachedDescriptor45 = null;

    /**
     * Uses named color 71, which is the suffix 45 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor45()
    {
        if (cachedDescriptor45 == null)
        {
            cachedDescriptor45 = new Pen(ArgbColor.ofNamedColor(71).copy());
            cachedDescriptor45.mutable = false;
        }

        return cachedDescriptor45;
    }

    private static Pen cachedDescriptor46 = null;

    /**
     * Uses index 72; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor46()
    {
        if (cachedDescriptor46 == null)
        {
            cachedDescriptor46 = new Pen(ArgbColor.ofNamedColor(72).copy());
            cachedDescriptor46.mutable = false;
        }

        return cachedDescriptor46;
    }

    private static Pen cachedDescriptor47 = null;

    /**
     * Every caller gets one shared Pen for named color 73, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor47()
    {
        if (cachedDescriptor47 == null)
        {
            cachedDescriptor47 = new Pen(ArgbColor.ofNamedColor(73).copy());
            cachedDescriptor47.mutable = false;
        }

        return cachedDescriptor47;
    }

    private static Pen cachedDescriptor48 = null;

    /**
     * Calls ofNamedColor(74) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor48()
    {
        if (cachedDescriptor48 == null)
        {
            cachedDescriptor48 = new Pen(ArgbColor.ofNamedColor(74).copy());
            cachedDescriptor48.mutable = false;
        }

        return cachedDescriptor48;
    }

    private static Pen cachedDescriptor49 = null;

    /**
     * Returns a pen for named color 75 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor49()
    {
        if (cachedDescriptor49 == null)
        {
            cachedDescriptor49 = new Pen(ArgbColor.ofNamedColor(75).copy());
            cachedDescriptor49.mutable = false;
        }

        return cachedDescriptor49;
    }

    private static Pen cachedDescriptor50 = null;

    /**
     * Builds the pen for named color 76 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor50()
    {
        if (cachedDescriptor50 == null)
        {
            cachedDescriptor50 = new Pen(ArgbColor.ofNamedColor(76).copy());
            cachedDescriptor50.mutable = false;
        }

        return cachedDescriptor50;
    }

    private static Pen cachedDescriptor51 = null;

    /**
     * Uses named color 77, which is the suffix 51 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor51()
    {
        if (cachedDescriptor51 == null)
        {
            cachedDescriptor51 = new Pen(ArgbColor.ofNamedColor(77).copy());
            cachedDescriptor51.mutable = false;
        }

        return cachedDescriptor51;
    }

    private static Pen cachedDescriptor52 = null;

    /**
     * Uses index 78; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor52()
    {
        if (cachedDescriptor52 == null)
        {
            cachedDescriptor52 = new Pen(ArgbColor.ofNamedColor(78).copy());
            cachedDescriptor52.mutable = false;
        }

        return cachedDescriptor52;
    }

    private static Pen cachedDescriptor53 = null;

    /**
     * Every caller gets one shared Pen for named color 79, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor53()
    {
        if (cachedDescriptor53 == null)
        {
            cachedDescriptor53 = new Pen(ArgbColor.ofNamedColor(79).copy());
            cachedDescriptor53.mutable = false;
        }

        return cachedDescriptor53;
    }

    private static Pen cachedDescriptor54 = null;

    /**
     * Calls ofNamedColor(80) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor54()
    {
        if (cachedDescriptor54 == null)
        {
            cachedDescriptor54 = new Pen(ArgbColor.ofNamedColor(80).copy());
            cachedDescriptor54.mutable = false;
        }

        return cachedDescriptor54;
    }

    private static Pen cachedDescriptor55 = null;

    /**
     * Returns a pen for named color 81 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor55()
    {
        if (cachedDescriptor55 == null)
        {
            cachedDescriptor55 = new Pen(ArgbColor.ofNamedColor(81).copy());
            cachedDescriptor55.mutable = false;
        }

        return cachedDescriptor55;
    }

    private static Pen cachedDescriptor56 = null;

    /**
     * Builds the pen for named color 82 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor56()
    {
        if (cachedDescriptor56 == null)
        {
            cachedDescriptor56 = new Pen(ArgbColor.ofNamedColor(82).copy());
            cachedDescriptor56.mutable = false;
        }

        return cachedDescriptor56;
    }

    private static Pen cachedDescriptor57 = null;

    /**
     * Uses named color 83, which is the suffix 57 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor57()
    {
        if (cachedDescriptor57 == null)
        {
            cachedDescriptor57 = new Pen(ArgbColor.ofNamedColor(83).copy());
            cachedDescriptor57.mutable = false;
        }

        return cachedDescriptor57;
    }

    private static Pen cachedDescriptor58 = null;

    /**
     * Uses index 84; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor58()
    {
        if (cachedDescriptor58 == null)
        {
            cachedDescriptor58 = new Pen(ArgbColor.ofNamedColor(84).copy());
            cachedDescriptor58.mutable = false;
        }

        return cachedDescriptor58;
    }

    private static Pen cachedDescriptor59 = null;

    /**
     * Every caller gets one shared Pen for named color 85, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor59()
    {
        if (cachedDescriptor59 == null)
        {
            cachedDescriptor59 = new Pen(ArgbColor.ofNamedColor(85).copy());
            cachedDescriptor59.mutable = false;
        }

        return cachedDescriptor59;
    }

    private static Pen cachedDescriptor60 = null;

    /**
     * Calls ofNamedColor(86) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor60()
    {
        if (cachedDescriptor60 == null)
        {
            cachedDescriptor60 = new Pen(ArgbColor.ofNamedColor(86).copy());
            cachedDescriptor60.mutable = false;
        }

        return cachedDescriptor60;
    }

    private static Pen cachedDescriptor61 = null;

    /**
     * Returns a pen for named color 87 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor61()
    {
        if (cachedDescriptor61 == null)
        {
            cachedDescriptor61 = new Pen(ArgbColor.ofNamedColor(87).copy());
            cachedDescriptor61.mutable = false;
        }

        return cachedDescriptor61;
    }

    private static Pen cachedDescriptor62 = null;

    /**
     * Builds the pen for named color 88 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor62()
    {
        if (cachedDescriptor62 == null)
        {
            cachedDescriptor62 = new Pen(ArgbColor.ofNamedColor(88).copy());
            cachedDescriptor62.mutable = false;
        }

        return cachedDescriptor62;
    }

    private static Pen cachedDescriptor63 = null;

    /**
     * Uses named color 89, which is the suffix 63 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor63()
    {
        if (cachedDescriptor63 == null)
        {
            cachedDescriptor63 = new Pen(ArgbColor.ofNamedColor(89).copy());
            cachedDescriptor63.mutable = false;
        }

        return cachedDescriptor63;
    }

    private static Pen cachedDescriptor64 = null;

    /**
     * Uses index 90; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor64()
    {
        if (cachedDescriptor64 == null)
        {
            cachedDescriptor64 = new Pen(ArgbColor.ofNamedColor(90).copy());
            cachedDescriptor64.mutable = false;
        }

        return cachedDescriptor64;
    }

    private static Pen cachedDescriptor65 = null;

    /**
     * Every caller gets one shared Pen for named color 91, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor65()
    {
        if (cachedDescriptor65 == null)
        {
            cachedDescriptor65 = new Pen(ArgbColor.ofNamedColor(91).copy());
            cachedDescriptor65.mutable = false;
        }

        return cachedDescriptor65;
    }

    private static Pen cachedDescriptor66 = null;

    /**
     * Calls ofNamedColor(92) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor66()
    {
        if (cachedDescriptor66 == null)
        {
            cachedDescriptor66 = new Pen(ArgbColor.ofNamedColor(92).copy());
            cachedDescriptor66.mutable = false;
        }

        return cachedDescriptor66;
    }

    private static Pen cachedDescriptor67 = null;

    /**
     * Returns a pen for named color 93 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor67()
    {
        if (cachedDescriptor67 == null)
        {
            cachedDescriptor67 = new Pen(ArgbColor.ofNamedColor(93).copy());
            cachedDescriptor67.mutable = false;
        }

        return cachedDescriptor67;
    }

    private static Pen cachedDescriptor68 = null;

    /**
     * Builds the pen for named color 94 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor68()
    {
        if (cachedDescriptor68 == null)
        {
            cachedDescriptor68 = new Pen(ArgbColor.ofNamedColor(94).copy());
            cachedDescriptor68.mutable = false;
        }

        return cachedDescriptor68;
    }

    private static Pen cachedDescriptor69 = null;

    /**
     * Uses named color 95, which is the suffix 69 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor69()
    {
        if (cachedDescriptor69 == null)
        {
            cachedDescriptor69 = new Pen(ArgbColor.ofNamedColor(95).copy());
            cachedDescriptor69.mutable = false;
        }

        return cachedDescriptor69;
    }

    private static Pen cachedDescriptor70 = null;

    /**
     * Uses index 96; once stored, this field is never null again, because only this method assigns
     * it.
     */
    public static Pen getCachedDescriptor70()
    {
        if (cachedDescriptor70 == null)
        {
            cachedDescriptor70 = new Pen(ArgbColor.ofNamedColor(96).copy());
            cachedDescriptor70.mutable = false;
        }

        return cachedDescriptor70;
    }

    private static Pen cachedDescriptor71 = null;

    /**
     * Every caller gets one shared Pen for named color 97, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor71()
    {
        if (cachedDescriptor71 == null)
        {
            cachedDescriptor71 = new Pen(ArgbColor.ofNamedColor(97).copy());
            cachedDescriptor71.mutable = false;
        }

        return cachedDescriptor71;
    }

    private static Pen cachedDescriptor72 = null;

    /**
     * Calls ofNamedColor(98) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor72()
    {
        if (cachedDescriptor72 == null)
        {
            cachedDescriptor72 = new Pen(ArgbColor.ofNamedColor(98).copy());
            cachedDescriptor72.mutable = false;
        }

        return cachedDescriptor72;
    }

    private static Pen cachedDescriptor73 = null;

    /**
     * Returns a pen for named color 99 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor73()
    {
        if (cachedDescriptor73 == null)
        {
            cachedDescriptor73 = new Pen(ArgbColor.ofNamedColor(99).copy());
            cachedDescriptor73.mutable = false;
        }

        return cachedDescriptor73;
    }

    private static Pen cachedDescriptor74 = null;

    /**
     * Builds the pen for named color 100 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor74()
    {
        if (cachedDescriptor74 == null)
        {
            cachedDescriptor74 = new Pen(ArgbColor.ofNamedColor(100).copy());
            cachedDescriptor74.mutable = false;
        }

        return cachedDescriptor74;
    }

    private static Pen cachedDescriptor75 = null;

    /**
     * Uses named color 101, which is the suffix 75 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor75()
    {
        if (cachedDescriptor75 == null)
        {
            cachedDescriptor75 = new Pen(ArgbColor.ofNamedColor(101).copy());
            cachedDescriptor75.mutable = false;
        }

        return cachedDescriptor75;
    }

    private static Pen cachedDescriptor76 = null;

    /**
     * Uses index 102; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor76()
    {
        if (cachedDescriptor76 == null)
        {
            cachedDescriptor76 = new Pen(ArgbColor.ofNamedColor(102).copy());
            cachedDescriptor76.mutable = false;
        }

        return cachedDescriptor76;
    }

    private static Pen cachedDescriptor77 = null;

    /**
     * Every caller gets one shared Pen for named color 103, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor77()
    {
        if (cachedDescriptor77 == null)
        {
            cachedDescriptor77 = new Pen(ArgbColor.ofNamedColor(103).copy());
            cachedDescriptor77.mutable = false;
        }

        return cachedDescriptor77;
    }

    private static Pen cachedDescriptor78 = null;

    /**
     * Calls ofNamedColor(104) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor78()
    {
        if (cachedDescriptor78 == null)
        {
            cachedDescriptor78 = new Pen(ArgbColor.ofNamedColor(104).copy());
            cachedDescriptor78.mutable = false;
        }

        return cachedDescriptor78;
    }

    private static Pen cachedDescriptor79 = null;

    /**
     * Returns a pen for named color 105 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor79()
    {
        if (cachedDescriptor79 == null)
        {
            cachedDescriptor79 = new Pen(ArgbColor.ofNamedColor(105).copy());
            cachedDescriptor79.mutable = false;
        }

        return cachedDescriptor79;
    }

    private static Pen cachedDescriptor80 = null;

    /**
     * Builds the pen for named color 106 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor80()
    {
        if (cachedDescriptor80 == null)
        {
            cachedDescriptor80 = new Pen(ArgbColor.ofNamedColor(106).copy());
            cachedDescriptor80.mutable = false;
        }

        return cachedDescriptor80;
    }

    private static Pen cachedDescriptor81 = null;

    /**
     * Uses named color 107, which is the suffix 81 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor81()
    {
        if (cachedDescriptor81 == null)
        {
            cachedDescriptor81 = new Pen(ArgbColor.ofNamedColor(107).copy());
            cachedDescriptor81.mutable = false;
        }

        return cachedDescriptor81;
    }

    private static Pen cachedDescriptor82 = null;

    /**
     * Uses index 108; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor82()
    {
        if (cachedDescriptor82 == null)
        {
            cachedDescriptor82 = new Pen(ArgbColor.ofNamedColor(108).copy());
            cachedDescriptor82.mutable = false;
        }

        return cachedDescriptor82;
    }

    private static Pen cachedDescriptor83 = null;

    /**
     * Every caller gets one shared Pen for named color 109, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor83()
    {
        if (cachedDescriptor83 == null)
        {
            cachedDescriptor83 = new Pen(ArgbColor.ofNamedColor(109).copy());
            cachedDescriptor83.mutable = false;
        }

        return cachedDescriptor83;
    }

    private static Pen cachedDescriptor84 = null;

    /**
     * Calls ofNamedColor(110) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor84()
    {
        if (cachedDescriptor84 == null)
        {
            cachedDescriptor84 = new Pen(ArgbColor.ofNamedColor(110).copy());
            cachedDescriptor84.mutable = false;
        }

        return cachedDescriptor84;
    }

    private static Pen cachedDescriptor85 = null;

    /**
     * Returns a pen for named color 111 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor85()
    {
        if (cachedDescriptor85 == null)
        {
            cachedDescriptor85 = new Pen(ArgbColor.ofNamedColor(111).copy());
            cachedDescriptor85.mutable = false;
        }

        return cachedDescriptor85;
    }

    private static Pen cachedDescriptor86 = null;

    /**
     * Builds the pen for named color 112 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor86()
    {
        if (cachedDescriptor86 == null)
        {
            cachedDescriptor86 = new Pen(ArgbColor.ofNamedColor(112).copy());
            cachedDescriptor86.mutable = false;
        }

        return cachedDescriptor86;
    }

    private static Pen cachedDescriptor87 = null;

    /**
     * Uses named color 113, which is the suffix 87 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor87()
    {
        if (cachedDescriptor87 == null)
        {
            cachedDescriptor87 = new Pen(ArgbColor.ofNamedColor(113).copy());
            cachedDescriptor87.mutable = false;
        }

        return cachedDescriptor87;
    }

    private static Pen cachedDescriptor88 = null;

    /**
     * Uses index 114; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor88()
    {
        if (cachedDescriptor88 == null)
        {
            cachedDescriptor88 = new Pen(ArgbColor.ofNamedColor(114).copy());
            cachedDescriptor88.mutable = false;
        }

        return cachedDescriptor88;
    }

    private static Pen cachedDescriptor89 = null;

    /**
     * Every caller gets one shared Pen for named color 115, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor89()
    {
        if (cachedDescriptor89 == null)
        {
            cachedDescriptor89 = new Pen(ArgbColor.ofNamedColor(115).copy());
            cachedDescriptor89.mutable = false;
        }

        return cachedDescriptor89;
    }

    private static Pen cachedDescriptor90 = null;

    /**
     * Calls ofNamedColor(116) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor90()
    {
        if (cachedDescriptor90 == null)
        {
            cachedDescriptor90 = new Pen(ArgbColor.ofNamedColor(116).copy());
            cachedDescriptor90.mutable = false;
        }

        return cachedDescriptor90;
    }

    private static Pen cachedDescriptor91 = null;

    /**
     * Returns a pen for named color 117 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor91()
    {
        if (cachedDescriptor91 == null)
        {
            cachedDescriptor91 = new Pen(ArgbColor.ofNamedColor(117).copy());
            cachedDescriptor91.mutable = false;
        }

        return cachedDescriptor91;
    }

    private static Pen cachedDescriptor92 = null;

    /**
     * Builds the pen for named color 118 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor92()
    {
        if (cachedDescriptor92 == null)
        {
            cachedDescriptor92 = new Pen(ArgbColor.ofNamedColor(118).copy());
            cachedDescriptor92.mutable = false;
        }

        return cachedDescriptor92;
    }

    private static Pen cachedDescriptor93 = null;

    /**
     * Uses named color 119, which is the suffix 93 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor93()
    {
        if (cachedDescriptor93 == null)
        {
            cachedDescriptor93 = new Pen(ArgbColor.ofNamedColor(119).copy());
            cachedDescriptor93.mutable = false;
        }

        return cachedDescriptor93;
    }

    private static Pen cachedDescriptor94 = null;

    /**
     * Uses index 120; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor94()
    {
        if (cachedDescriptor94 == null)
        {
            cachedDescriptor94 = new Pen(ArgbColor.ofNamedColor(120).copy());
            cachedDescriptor94.mutable = false;
        }

        return cachedDescriptor94;
    }

    private static Pen cachedDescriptor95 = null;

    /**
     * Every caller gets one shared Pen for named color 121, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor95()
    {
        if (cachedDescriptor95 == null)
        {
            cachedDescriptor95 = new Pen(ArgbColor.ofNamedColor(121).copy());
            cachedDescriptor95.mutable = false;
        }

        return cachedDescriptor95;
    }

    private static Pen cachedDescriptor96 = null;

    /**
     * Calls ofNamedColor(122) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor96()
    {
        if (cachedDescriptor96 == null)
        {
            cachedDescriptor96 = new Pen(ArgbColor.ofNamedColor(122).copy());
            cachedDescriptor96.mutable = false;
        }

        return cachedDescriptor96;
    }

    private static Pen cachedDescriptor97 = null;

    /**
     * Returns a pen for named color 123 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor97()
    {
        if (cachedDescriptor97 == null)
        {
            cachedDescriptor97 = new Pen(ArgbColor.ofNamedColor(123).copy());
            cachedDescriptor97.mutable = false;
        }

        return cachedDescriptor97;
    }

    private static Pen cachedDescriptor98 = null;

    /**
     * Builds the pen for named color 124 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor98()
    {
        if (cachedDescriptor98 == null)
        {
            cachedDescriptor98 = new Pen(ArgbColor.ofNamedColor(124).copy());
            cachedDescriptor98.mutable = false;
        }

        return cachedDescriptor98;
    }

    private static Pen cachedDescriptor99 = null;

    /**
     * Uses named color 125, which is the suffix 99 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor99()
    {
        if (cachedDescriptor99 == null)
        {
            cachedDescriptor99 = new Pen(ArgbColor.ofNamedColor(125).copy());
            cachedDescriptor99.mutable = false;
        }

        return cachedDescriptor99;
    }

    private static Pen cachedDescriptor100 = null;

    /**
     * Uses index 126; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor100()
    {
        if (cachedDescriptor100 == null)
        {
            cachedDescriptor100 = new Pen(ArgbColor.ofNamedColor(126).copy());
            cachedDescriptor100.mutable = false;
        }

        return cachedDescriptor100;
    }

    private static Pen cachedDescriptor101 = null;

    /**
     * Every caller gets one shared Pen for named color 127, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor101()
    {
        if (cachedDescriptor101 == null)
        {
            cachedDescriptor101 = new Pen(ArgbColor.ofNamedColor(127).copy());
            cachedDescriptor101.mutable = false;
        }

        return cachedDescriptor101;
    }

    private static Pen cachedDescriptor102 = null;

    /**
     * Calls ofNamedColor(128) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor102()
    {
        if (cachedDescriptor102 == null)
        {
            cachedDescriptor102 = new Pen(ArgbColor.ofNamedColor(128).copy());
            cachedDescriptor102.mutable = false;
        }

        return cachedDescriptor102;
    }

    private static Pen cachedDescriptor103 = null;

    /**
     * Returns a pen for named color 129 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor103()
    {
        if (cachedDescriptor103 == null)
        {
            cachedDescriptor103 = new Pen(ArgbColor.ofNamedColor(129).copy());
            cachedDescriptor103.mutable = false;
        }

        return cachedDescriptor103;
    }

    private static Pen cachedDescriptor104 = null;

    /**
     * Builds the pen for named color 130 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor104()
    {
        if (cachedDescriptor104 == null)
        {
            cachedDescriptor104 = new Pen(ArgbColor.ofNamedColor(130).copy());
            cachedDescriptor104.mutable = false;
        }

        return cachedDescriptor104;
    }

    private static Pen cachedDescriptor105 = null;

    /**
     * Uses named color 131, which is the suffix 105 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor105()
    {
        if (cachedDescriptor105 == null)
        {
            cachedDescriptor105 = new Pen(ArgbColor.ofNamedColor(131).copy());
            cachedDescriptor105.mutable = false;
        }

        return cachedDescriptor105;
    }

    private static Pen cachedDescriptor106 = null;

    /**
     * Uses index 132; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor106()
    {
        if (cachedDescriptor106 == null)
        {
            cachedDescriptor106 = new Pen(ArgbColor.ofNamedColor(132).copy());
            cachedDescriptor106.mutable = false;
        }

        return cachedDescriptor106;
    }

    private static Pen cachedDescriptor107 = null;

    /**
     * Every caller gets one shared Pen for named color 133, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor107()
    {
        if (cachedDescriptor107 == null)
        {
            cachedDescriptor107 = new Pen(ArgbColor.ofNamedColor(133).copy());
            cachedDescriptor107.mutable = false;
        }

        return cachedDescriptor107;
    }

    private static Pen cachedDescriptor108 = null;

    /**
     * Calls ofNamedColor(134) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor108()
    {
        if (cachedDescriptor108 == null)
        {
            cachedDescriptor108 = new Pen(ArgbColor.ofNamedColor(134).copy());
            cachedDescriptor108.mutable = false;
        }

        return cachedDescriptor108;
    }

    private static Pen cachedDescriptor109 = null;

    /**
     * Returns a pen for named color 135 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor109()
    {
        if (cachedDescriptor109 == null)
        {
            cachedDescriptor109 = new Pen(ArgbColor.ofNamedColor(135).copy());
            cachedDescriptor109.mutable = false;
        }

        return cachedDescriptor109;
    }

    private static Pen cachedDescriptor110 = null;

    /**
     * Builds the pen for named color 136 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor110()
    {
        if (cachedDescriptor110 == null)
        {
            cachedDescriptor110 = new Pen(ArgbColor.ofNamedColor(136).copy());
            cachedDescriptor110.mutable = false;
        }

        return cachedDescriptor110;
    }

    private static Pen cachedDescriptor111 = null;

    /**
     * Uses named color 137, which is the suffix 111 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor111()
    {
        if (cachedDescriptor111 == null)
        {
            cachedDescriptor111 = new Pen(ArgbColor.ofNamedColor(137).copy());
            cachedDescriptor111.mutable = false;
        }

        return cachedDescriptor111;
    }

    private static Pen cachedDescriptor112 = null;

    /**
     * Uses index 138; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor112()
    {
        if (cachedDescriptor112 == null)
        {
            cachedDescriptor112 = new Pen(ArgbColor.ofNamedColor(138).copy());
            cachedDescriptor112.mutable = false;
        }

        return cachedDescriptor112;
    }

    private static Pen cachedDescriptor113 = null;

    /**
     * Every caller gets one shared Pen for named color 139, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor113()
    {
        if (cachedDescriptor113 == null)
        {
            cachedDescriptor113 = new Pen(ArgbColor.ofNamedColor(139).copy());
            cachedDescriptor113.mutable = false;
        }

        return cachedDescriptor113;
    }

    private static Pen cachedDescriptor114 = null;

    /**
     * Calls ofNamedColor(140) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor114()
    {
        if (cachedDescriptor114 == null)
        {
            cachedDescriptor114 = new Pen(ArgbColor.ofNamedColor(140).copy());
            cachedDescriptor114.mutable = false;
        }

        return cachedDescriptor114;
    }

    private static Pen cachedDescriptor115 = null;

    /**
     * Returns a pen for named color 141 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor115()
    {
        if (cachedDescriptor115 == null)
        {
            cachedDescriptor115 = new Pen(ArgbColor.ofNamedColor(141).copy());
            cachedDescriptor115.mutable = false;
        }

        return cachedDescriptor115;
    }

    private static Pen cachedDescriptor116 = null;

    /**
     * Builds the pen for named color 142 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor116()
    {
        if (cachedDescriptor116 == null)
        {
            cachedDescriptor116 = new Pen(ArgbColor.ofNamedColor(142).copy());
            cachedDescriptor116.mutable = false;
        }

        return cachedDescriptor116;
    }

    private static Pen cachedDescriptor117 = null;

    /**
     * Uses named color 143, which is the suffix 117 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor117()
    {
        if (cachedDescriptor117 == null)
        {
            cachedDescriptor117 = new Pen(ArgbColor.ofNamedColor(143).copy());
            cachedDescriptor117.mutable = false;
        }

        return cachedDescriptor117;
    }

    private static Pen cachedDescriptor118 = null;

    /**
     * Uses index 144; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor118()
    {
        if (cachedDescriptor118 == null)
        {
            cachedDescriptor118 = new Pen(ArgbColor.ofNamedColor(144).copy());
            cachedDescriptor118.mutable = false;
        }

        return cachedDescriptor118;
    }

    private static Pen cachedDescriptor119 = null;

    /**
     * Every caller gets one shared Pen for named color 145, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor119()
    {
        if (cachedDescriptor119 == null)
        {
            cachedDescriptor119 = new Pen(ArgbColor.ofNamedColor(145).copy());
            cachedDescriptor119.mutable = false;
        }

        return cachedDescriptor119;
    }

    private static Pen cachedDescriptor120 = null;

    /**
     * Calls ofNamedColor(146) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor120()
    {
        if (cachedDescriptor120 == null)
        {
            cachedDescriptor120 = new Pen(ArgbColor.ofNamedColor(146).copy());
            cachedDescriptor120.mutable = false;
        }

        return cachedDescriptor120;
    }

    private static Pen cachedDescriptor121 = null;

    /**
     * Returns a pen for named color 147 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor121()
    {
        if (cachedDescriptor121 == null)
        {
            cachedDescriptor121 = new Pen(ArgbColor.ofNamedColor(147).copy());
            cachedDescriptor121.mutable = false;
        }

        return cachedDescriptor121;
    }

    private static Pen cachedDescriptor122 = null;

    /**
     * Builds the pen for named color 148 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor122()
    {
        if (cachedDescriptor122 == null)
        {
            cachedDescriptor122 = new Pen(ArgbColor.ofNamedColor(148).copy());
            cachedDescriptor122.mutable = false;
        }

        return cachedDescriptor122;
    }

    private static Pen cachedDescriptor123 = null;

    /**
     * Uses named color 149, which is the suffix 123 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor123()
    {
        if (cachedDescriptor123 == null)
        {
            cachedDescriptor123 = new Pen(ArgbColor.ofNamedColor(149).copy());
            cachedDescriptor123.mutable = false;
        }

        return cachedDescriptor123;
    }

    private static Pen cachedDescriptor124 = null;

    /**
     * Uses index 150; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor124()
    {
        if (cachedDescriptor124 == null)
        {
            cachedDescriptor124 = new Pen(ArgbColor.ofNamedColor(150).copy());
            cachedDescriptor124.mutable = false;
        }

        return cachedDescriptor124;
    }

    private static Pen cachedDescriptor125 = null;

    /**
     * Every caller gets one shared Pen for named color 151, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor125()
    {
        if (cachedDescriptor125 == null)
        {
            cachedDescriptor125 = new Pen(ArgbColor.ofNamedColor(151).copy());
            cachedDescriptor125.mutable = false;
        }

        return cachedDescriptor125;
    }

    private static Pen cachedDescriptor126 = null;

    /**
     * Calls ofNamedColor(152) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor126()
    {
        if (cachedDescriptor126 == null)
        {
            cachedDescriptor126 = new Pen(ArgbColor.ofNamedColor(152).copy());
            cachedDescriptor126.mutable = false;
        }

        return cachedDescriptor126;
    }

    private static Pen cachedDescriptor127 = null;

    /**
     * Returns a pen for named color 153 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor127()
    {
        if (cachedDescriptor127 == null)
        {
            cachedDescriptor127 = new Pen(ArgbColor.ofNamedColor(153).copy());
            cachedDescriptor127.mutable = false;
        }

        return cachedDescriptor127;
    }

    private static Pen cachedDescriptor128 = null;

    /**
     * Builds the pen for named color 154 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor128()
    {
        if (cachedDescriptor128 == null)
        {
            cachedDescriptor128 = new Pen(ArgbColor.ofNamedColor(154).copy());
            cachedDescriptor128.mutable = false;
        }

        return cachedDescriptor128;
    }

    private static Pen cachedDescriptor129 = null;

    /**
     * Uses named color 155, which is the suffix 129 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor129()
    {
        if (cachedDescriptor129 == null)
        {
            cachedDescriptor129 = new Pen(ArgbColor.ofNamedColor(155).copy());
            cachedDescriptor129.mutable = false;
        }

        return cachedDescriptor129;
    }

    private static Pen cachedDescriptor130 = null;

    /**
     * Uses index 156; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor130()
    {
        if (cachedDescriptor130 == null)
        {
            cachedDescriptor130 = new Pen(ArgbColor.ofNamedColor(156).copy());
            cachedDescriptor130.mutable = false;
        }

        return cachedDescriptor130;
    }

    private static Pen cachedDescriptor131 = null;

    /**
     * Every caller gets one shared Pen for named color 157, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor131()
    {
        if (cachedDescriptor131 == null)
        {
            cachedDescriptor131 = new Pen(ArgbColor.ofNamedColor(157).copy());
            cachedDescriptor131.mutable = false;
        }

        return cachedDescriptor131;
    }

    private static Pen cachedDescriptor132 = null;

    /**
     * Calls ofNamedColor(158) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor132()
    {
        if (cachedDescriptor132 == null)
        {
            cachedDescriptor132 = new Pen(ArgbColor.ofNamedColor(158).copy());
            cachedDescriptor132.mutable = false;
        }

        return cachedDescriptor132;
    }

    private static Pen cachedDescriptor133 = null;

    /**
     * Returns a pen for named color 159 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor133()
    {
        if (cachedDescriptor133 == null)
        {
            cachedDescriptor133 = new Pen(ArgbColor.ofNamedColor(159).copy());
            cachedDescriptor133.mutable = false;
        }

        return cachedDescriptor133;
    }

    private static Pen cachedDescriptor134 = null;

    /**
     * Builds the pen for named color 160 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor134()
    {
        if (cachedDescriptor134 == null)
        {
            cachedDescriptor134 = new Pen(ArgbColor.ofNamedColor(160).copy());
            cachedDescriptor134.mutable = false;
        }

        return cachedDescriptor134;
    }

    private static Pen cachedDescriptor135 = null;

    /**
     * Uses named color 161, which is the suffix 135 plus 26; the pen is created once and then
     * shared.
     */
    public static Pen getCachedDescriptor135()
    {
        if (cachedDescriptor135 == null)
        {
            cachedDescriptor135 = new Pen(ArgbColor.ofNamedColor(161).copy());
            cachedDescriptor135.mutable = false;
        }

        return cachedDescriptor135;
    }

    private static Pen cachedDescriptor136 = null;

    /**
     * Uses index 162; once stored, this field is never null again, because only this method
     * assigns it.
     */
    public static Pen getCachedDescriptor136()
    {
        if (cachedDescriptor136 == null)
        {
            cachedDescriptor136 = new Pen(ArgbColor.ofNamedColor(162).copy());
            cachedDescriptor136.mutable = false;
        }

        return cachedDescriptor136;
    }

    private static Pen cachedDescriptor137 = null;

    /**
     * Every caller gets one shared Pen for named color 163, so references returned by different
     * calls compare equal.
     */
    public static Pen getCachedDescriptor137()
    {
        if (cachedDescriptor137 == null)
        {
            cachedDescriptor137 = new Pen(ArgbColor.ofNamedColor(163).copy());
            cachedDescriptor137.mutable = false;
        }

        return cachedDescriptor137;
    }

    private static Pen cachedDescriptor138 = null;

    /**
     * Calls ofNamedColor(164) and copy() only on the first request; after that the call is a field
     * read.
     */
    public static Pen getCachedDescriptor138()
    {
        if (cachedDescriptor138 == null)
        {
            cachedDescriptor138 = new Pen(ArgbColor.ofNamedColor(164).copy());
            cachedDescriptor138.mutable = false;
        }

        return cachedDescriptor138;
    }

    private static Pen cachedDescriptor139 = null;

    /**
     * Returns a pen for named color 165 whose mutable flag was cleared before the pen was first
     * handed out.
     */
    public static Pen getCachedDescriptor139()
    {
        if (cachedDescriptor139 == null)
        {
            cachedDescriptor139 = new Pen(ArgbColor.ofNamedColor(165).copy());
            cachedDescriptor139.mutable = false;
        }

        return cachedDescriptor139;
    }

    private static Pen cachedDescriptor140 = null;

    /**
     * Builds the pen for named color 166 on the first call; later calls return that same instance.
     */
    public static Pen getCachedDescriptor140()
    {
        if (cachedDescriptor140 == null)
        {
            cachedDescriptor140 = new Pen(ArgbColor.ofNamedColor(166).copy());
            cachedDescriptor140.mutable = false;
        }

        return cachedDescriptor140;
    }

    /**
     * Field for the highest index, where the suffix 141 plus 26 gives named color 167; like every
     * field above, it is assigned only by its own getter.
     */
    private static Pen cachedDescriptor141 = null;

    /**
     * Last getter; it follows the same test, build, freeze and return steps as
     * getCachedDescriptor01, so adding another color means repeating this field-and-getter pair
     * with the next suffix and index.
     */
    public static Pen getCachedDescriptor141()
    {
        if (cachedDescriptor141 == null)
        {
            cachedDescriptor141 = new Pen(ArgbColor.ofNamedColor(167).copy());
            cachedDescriptor141.mutable = false;
        }

        return cachedDescriptor141;
    }

}
