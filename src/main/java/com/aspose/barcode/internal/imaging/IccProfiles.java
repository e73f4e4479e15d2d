package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.decode.core.resources.ResourcesLoader;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * Provides static access to standard ICC profiles.
 */
public class IccProfiles {

    private static final String swopProfileName = "rswop.icm";
    private static final String srgbProfileName = "sRGB_v4_ICC_preference_displayclass.icc";
    /**
     * The sRGB data is read once from the Java platform profile when the class loads and shared by
     * every call.
     */
    private static final byte[] srgbProfileData = ICC_Profile.getInstance(ICC_ColorSpace.CS_sRGB).getData();

    /**
     * Gets the RSWOP.ICM profile.
     *
     * @return Returns the profile read from {@code rswop.icm} in resources.
     */
    public static ImageBuffer loadSwopProfile() {
        // The SWOP profile is read from the bundled resources on every call.
        return new ImageBuffer(loadResource(swopProfileName));
    }

    /**
     * Gets the sRGB profile.
     *
     * @return Returns the profile built from the data of the Java sRGB ICC profile.
     */
    public static ImageBuffer loadSrgbProfile() {

        return new ImageBuffer(new ByteBuffer2(srgbProfileData));
    }

    /**
     * Loads an embedded resource and returns it as a {@link ByteStream ByteStream}.
     *
     * @return {@link ByteStream ByteStream} that contains the resource.
     */
    private static ByteStream loadResource(String resource) {
        // Resources are looked up under the "System.Drawing" group.
        return ResourcesLoader.loadResource("System.Drawing", resource);
    }
}
