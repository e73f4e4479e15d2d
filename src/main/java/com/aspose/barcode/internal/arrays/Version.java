/*
 * Holds a version number of two to four non-negative parts, where build and revision are -1 when
 * absent. The constructors and the string parser reject negative parts. compareToVersion orders
 * versions part by part from major to revision, and the static isLess, isGreater and related
 * helpers all rely on it. toString picks two, three or four parts by which optional parts are set,
 * and toFormattedString refuses to print a part that is absent.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public final class Version implements IGraphicsObject, Comparable
{
    /**
     * -1 here and in revision means the part was not given; compareToVersion sees it as lower than
     * any given value, so 1.2 sorts before 1.2.0.
     */
    private int build;
    private int major;
    private int minor;
    private int revision;

    /**
     * Gives version 0.0 with no build or revision.
     */
    public Version()
    {
        this.build = -1;
        this.revision = -1;
        this.major = 0;
        this.minor = 0;
    }

    public Version(int major, int minor)
    {
        this.build = -1;
        this.revision = -1;
        if (major < 0)
        {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0)
        {
            throw new ArgumentOutOfRangeException("minor");
        }
        this.major = major;
        this.minor = minor;
    }

    public Version(int major, int minor, int build)
    {
        this.build = -1;
        this.revision = -1;
        if (major < 0)
        {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0)
        {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0)
        {
            throw new ArgumentOutOfRangeException("build");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public Version(int major, int minor, int build, int revision)
    {
        this.build = -1;
        this.revision = -1;
        if (major < 0)
        {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0)
        {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0)
        {
            throw new ArgumentOutOfRangeException("build");
        }
        if (revision < 0)
        {
            throw new ArgumentOutOfRangeException("revision");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    /**
     * Parses a dot-separated string of 2, 3 or 4 numeric parts. "1.2.3" gives major 1, minor 2,
     * build 3 and revision -1, because the locals start at -1 and a part that is not present keeps
     * that value. A part that parses to a negative number is rejected with that part's name.
     */
    public Version(String version)
    {
        int major = -1,
            minor = -1,
            build = -1,
            revision = -1;        
        if (version == null)
        {
            throw new ArgumentNullException("version");
        }
        String[] strArray = StringUtil.split(version, new char[] {'.'});
        int componentCount = strArray.length;
        if ((componentCount < 2) || (componentCount > 4))
        {
            throw new ArgumentException("There must be 2, 3 or 4 components in the version string.");
        }
        if (componentCount > 0)
        {
            major = Int32Utils.parse(strArray[0]);
        }
        if (componentCount > 1)
        {
            minor = Int32Utils.parse(strArray[1]);
        }
        if (major < 0)
        {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0)
        {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (componentCount > 2)
        {
            build = Int32Utils.parse(strArray[2]);
            if (build < 0)
            {
                throw new ArgumentOutOfRangeException("build");
            }
        }
        if (componentCount > 3)
        {
            revision = Int32Utils.parse(strArray[3]);
            if (revision < 0)
            {
                throw new ArgumentOutOfRangeException("revision");
            }
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    public int compareToVersion(Version value)
    {
        if (value == null)
        {
            return 1;
        }
        if (this.major != value.major)
        {
            if (this.major > value.major)
            {
                return 1;
            }
            return -1;
        }
        if (this.minor != value.minor)
        {
            if (this.minor > value.minor)
            {
                return 1;
            }
            return -1;
        }
        if (this.build != value.build)
        {
            if (this.build > value.build)
            {
                return 1;
            }
            return -1;
        }
        if (this.revision != value.revision)
        {
            if (this.revision > value.revision)
            {
                return 1;
            }
            return -1;
        }
        return 0;
    }

    /**
     * Copies the fields straight into an instance made by the no-argument constructor, so the copy
     * keeps a -1 build or revision as it is.
     */
    @Override
    public Object deepClone()
    {
        Version version = new Version();
        version.major = this.major;
        version.minor = this.minor;
        version.build = this.build;
        version.revision = this.revision;
        return version;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }
        Version version =  (Version)obj;
        return ((((this.major == version.major) && (this.minor == version.minor)) && (this.build == version.build)) && (this.revision == version.revision));
    }

    public final int getBuild()
    {
        return this.build;
    }

    public final int getMajor()
    {
        return this.major;
    }

    /**
     * Returns the high 16 bits of revision, while getMinorRevision returns the low 16; revision
     * 131075 splits into 2 and 3, and an absent revision of -1 gives -1 for both.
     */
    public final short getMajorRevision()
    {
        return (short)(this.revision >> 16);
    }

    public final int getMinor()
    {
        return this.minor;
    }

    public final short getMinorRevision()
    {
        return (short)(this.revision & 65535);
    }

    public final int getRevision()
    {
        return this.revision;
    }

    @Override
    public int hashCode()
    {
        int num = 0;
        num |= (this.major & 15) << 28;
        num |= (this.minor & 255) << 20;
        num |= (this.build & 255) << 12;
        return (num | (this.revision & 4095));
    }

    /**
     * Returns the first fieldCount parts joined by dots. Counts 0 to 2 need no optional part, 3
     * needs a build, and 4 needs both build and revision. Any count outside 0 to 4 ends in
     * ArgumentException through the build, revision or final count-of-4 test.
     */
    public String toFormattedString(int fieldCount)
    {
        switch (fieldCount)
        {
            case 0:
                return StringUtil.EMPTY;

            case 1:
                return Integer.toString(this.major);

            case 2:
                return (this.major + "." + this.minor);
        }
        if (this.build == -1)
        {
            throw new ArgumentException();
        }
        if (fieldCount == 3)
        {
            return StringUtil.concat(Integer.valueOf(this.major), ".", Integer.valueOf(this.minor), ".", Integer.valueOf(this.build));
        }
        if (this.revision == -1)
        {
            throw new ArgumentException();
        }
        if (fieldCount != 4)
        {
            throw new ArgumentException();
        }
        return StringUtil.concat(Integer.valueOf(this.major), ".", Integer.valueOf(this.minor), ".", Integer.valueOf(this.build), ".", Integer.valueOf(this.revision));
    }

    /**
     * Prints only the parts that are set, so a two-part version prints as 1.2 rather than
     * 1.2.-1.-1.
     */
    @Override
    public String toString()
    {
        if (this.build == -1)
        {
            return this.toFormattedString(2);
        }
        if (this.revision == -1)
        {
            return this.toFormattedString(3);
        }
        return this.toFormattedString(4);
    }

    /**
     * Two nulls are equal and a null never equals a version; when v1 is not null the result comes
     * from equals.
     */
    public static boolean isEqual(Version v1, Version v2)
    {
        if (TypeUtils.isSameReference(v1, null))
        {
            return TypeUtils.isSameReference(v2, null);
        }
        return v1.equals(v2);
    }

    /**
     * Swaps the arguments into isLess, so the null check there applies to v2 here.
     */
    public static boolean isGreater(Version v1, Version v2)
    {
        return isLess(v2, v1);
    }

    public static boolean isGreaterOrEqual(Version v1, Version v2)
    {
        return isLessOrEqual(v2, v1);
    }

    public static boolean isNotEqual(Version v1, Version v2)
    {
        return !isEqual(v1, v2);
    }

    /**
     * Only v1 must be non-null; a null v2 compares as smaller, so isLess(v, null) is false.
     */
    public static boolean isLess(Version v1, Version v2)
    {
        if (v1 == null)
        {
            throw new ArgumentNullException("v1");
        }
        return (v1.compareToVersion(v2) < 0);
    }

    public static boolean isLessOrEqual(Version v1, Version v2)
    {
        if (v1 == null)
        {
            throw new ArgumentNullException("v1");
        }
        return (v1.compareToVersion(v2) <= 0);
    }

    /**
     * Casts to Version, so a non-Version argument throws ClassCastException, while null compares
     * as smaller through compareToVersion.
     */
    @Override
    public int compareTo(Object obj)
    {
        return compareToVersion((Version)obj);
    }    
}
