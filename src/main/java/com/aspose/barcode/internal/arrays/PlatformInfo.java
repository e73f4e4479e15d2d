package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 Describes the system platform: its id, version and optional name. It is similar to .NET OperatingSystem but supports the Java platforms.

 
 */
public class PlatformInfo implements IGraphicsObject {
    private int platformId;
    private Version version;
    private String platformName;
    private String description;

    /**
     Constructor with specified platform Id and version

     @param platformId
     @param version
     */
    public PlatformInfo(final int platformId, final Version version) {
        this(platformId, version, null);
    }

    /**
     Constructor with specified platform Id, platform name and version

     @param platformId
     @param version
     @param platformName
     */
    public PlatformInfo(final int platformId, final Version version, final String platformName) {
        // Only ids 0 to 8 are accepted, so the 128 branch in getDescription is never reached
        // through this constructor.
        if (platformId < 0 || platformId > 8) {
            throw new ArgumentException("Illegal platform Id");
        }
        if (version == null) {
            throw new ArgumentNullException("version");
        }
        this.platformId = platformId;
        // Deep copy, so later changes to the caller's Version do not alter this object.
        this.version = (Version) version.deepClone();
        this.platformName = platformName;
    }

    @Override
    public Object deepClone() {
        // The name is kept, so the clone's description matches the original.
        return new PlatformInfo(this.platformId, this.version, this.platformName);
    }

    /**
     The platform id

     @return platform id.
     */
    public int getPlatformId() {
        return this.platformId;
    }

    /**
     Original platform name

     @return the name of this platform.
     */
    public String getPlatformName() {
        // Never returns null; a missing name reads as an empty string.
        if (this.platformName == null) return StringUtil.EMPTY;
        return this.platformName;
    }

    /**
     The platform version number

     @return the version number of this platform.
     */
    public Version getVersion() {
        return this.version;
    }

    /**
     Human readable description of the platform

     @return the description of this platform.
     */
    public String getDescription() {
        // Built on first use and cached; the fields behind it never change after construction.
        if (description == null) {
            String desc;

            switch (this.platformId) {
                case 2:
                    desc = "Microsoft Windows NT ";
                    break;
                case 1:
                    // Version 4.0 or below reads as 95; anything above, such as 4.10, reads as 98.
                    if (this.version.getMajor() <= 4 && (this.version.getMajor() != 4 || this.version.getMinor() <= 0))
                        desc = "Microsoft Windows 95 ";
                    else
                        desc = "Microsoft Windows 98 ";
                    break;
                case 0:
                    desc = "Microsoft Win32S ";
                    break;
                case 3:
                    desc = "Microsoft Windows CE ";
                    break;
                case 4:
                case 128:
                    desc = "Unix ";
                    break;
                case 5:
                    desc = "XBox ";
                    break;
                case 6:
                    desc = "Mac OS X ";
                    break;
                case 7:
                    desc = "Mac OS ";
                    break;
                case 8:
                    desc = "IBM ";
                    break;
                default:
                    desc = "<unknown> ";
                    break;
            }

            // With a name, the version is cut to two parts. Example: version 10.0.1 with name "X"
            // gives "Mac OS X 10.0 X".
            if (StringUtil.isNullOrEmpty(this.platformName))
                this.description = desc + this.version.toString();
            else
                this.description = desc + this.version.toFormattedString(2) + " " + this.platformName;
        }

        return this.description;
    }

    /**
     Overridden ToString method returns a string representation of this platform

     @return textual description.
     */
    @Override
    public String toString() {
        return this.getDescription();
    }
}
