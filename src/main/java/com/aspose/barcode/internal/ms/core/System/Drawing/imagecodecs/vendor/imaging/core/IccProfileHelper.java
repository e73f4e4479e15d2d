package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.decode.core.resources.ResourcesLoader;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.color.ICC_Profile;

public class IccProfileHelper {
    private static final String CMYK_PROFILE_NAME = "rswop.icm";
    private static final String RGB_PROFILE_NAME = "sRGB_v4_ICC_preference_displayclass.icc";
    /**
     * Read once when the class loads; every default RGB source wraps this same array instead of
     * fetching the profile again.
     */
    private static final byte[] rgbProfileData = ICC_Profile.getInstance(1000).getData();

    /**
     * Gets the default CMYK ICC Profile
     *
     * @return the default CMYK ICC Profile
     */
    public static ImageCodecSource getDefaultCmykProfile() {
        // Each call loads the resource again, so callers receive independent streams.
        return new ImageCodecSource(loadProfileResource(CMYK_PROFILE_NAME));
    }

    /**
     * Gets the default RGB ICC Profile
     *
     * @return the default RGB ICC Profile, built from the raw sRGB profile data
     */
    public static ImageCodecSource getDefaultRGBProfile() {
        return new ImageCodecSource(new ByteBuffer2(rgbProfileData));
    }

    /**
     * Loads a profile from the embedded System.Drawing resources
     *
     * @param profileResource ICC Profile name.
     * @return stream containing the raw ICC Profile data
     */
    private static ByteStream loadProfileResource(String profileResource) {
        // The name is resolved inside the "System.Drawing" resource group, so a profile file must
        // be stored there.
        return ResourcesLoader.loadResource("System.Drawing", profileResource);
    }
}
