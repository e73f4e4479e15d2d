/*
 * Static lookup of system colours: each getter returns ArgbColor.ofNamedColor with a fixed
 * known-colour number, so the colour value comes from ArgbColor's table. Several getters share a
 * number and so return the same colour: ButtonText and ControlText, CaptionText and
 * ActiveCaptionText, Desktop and Background, HotLight and HotTrack, Info and InfoBackground,
 * ThreeDDarkShadow and ControlDarkDark, ThreeDHighlight and ControlLightLight. Changing one of
 * those numbers changes only that getter, so its partner must be changed too to keep the pair
 * matching.
 */
package com.aspose.barcode.internal.drawing3;

/**
 * System colors by their known-color numbers; the CSS2 names map onto the Windows ones they stand for.
 */
public final class SystemColors {

    private SystemColors() {
    }

    public static ArgbColor getActiveBorder() {
        // Numbers 1 to 26 cover the base system colours here; the button, gradient and
        // menu-highlight colours use 168 to 174.
        return ArgbColor.ofNamedColor(1);
    }

    public static ArgbColor getActiveCaption() {
        return ArgbColor.ofNamedColor(2);
    }

    public static ArgbColor getActiveCaptionText() {
        return ArgbColor.ofNamedColor(3);
    }

    public static ArgbColor getAppWorkspace() {
        return ArgbColor.ofNamedColor(4);
    }

    public static ArgbColor getBackground() {
        return ArgbColor.ofNamedColor(11);
    }

    public static ArgbColor getButtonFace() {
        return ArgbColor.ofNamedColor(168);
    }

    public static ArgbColor getButtonHighlight() {
        return ArgbColor.ofNamedColor(169);
    }

    public static ArgbColor getButtonShadow() {
        return ArgbColor.ofNamedColor(170);
    }

    public static ArgbColor getButtonText() {
        // Uses 10, the ControlText number, not a button number from the 168 range.
        return ArgbColor.ofNamedColor(10);
    }

    public static ArgbColor getCaptionText() {
        return ArgbColor.ofNamedColor(3);
    }

    public static ArgbColor getControl() {
        return ArgbColor.ofNamedColor(5);
    }

    public static ArgbColor getControlDark() {
        return ArgbColor.ofNamedColor(6);
    }

    public static ArgbColor getControlDarkDark() {
        return ArgbColor.ofNamedColor(7);
    }

    public static ArgbColor getControlLight() {
        return ArgbColor.ofNamedColor(8);
    }

    public static ArgbColor getControlLightLight() {
        return ArgbColor.ofNamedColor(9);
    }

    public static ArgbColor getControlText() {
        return ArgbColor.ofNamedColor(10);
    }

    public static ArgbColor getDesktop() {
        return ArgbColor.ofNamedColor(11);
    }

    public static ArgbColor getGradientActiveCaption() {
        return ArgbColor.ofNamedColor(171);
    }

    public static ArgbColor getGradientInactiveCaption() {
        return ArgbColor.ofNamedColor(172);
    }

    public static ArgbColor getGray() {
        // Uses 78, outside both the 1 to 26 and 168 to 174 ranges the other getters take.
        return ArgbColor.ofNamedColor(78);
    }

    public static ArgbColor getGrayText() {
        return ArgbColor.ofNamedColor(12);
    }

    public static ArgbColor getHighlight() {
        return ArgbColor.ofNamedColor(13);
    }

    public static ArgbColor getHighlightText() {
        return ArgbColor.ofNamedColor(14);
    }

    public static ArgbColor getHotLight() {
        return ArgbColor.ofNamedColor(15);
    }

    public static ArgbColor getHotTrack() {
        return ArgbColor.ofNamedColor(15);
    }

    public static ArgbColor getInactiveBorder() {
        return ArgbColor.ofNamedColor(16);
    }

    public static ArgbColor getInactiveCaption() {
        return ArgbColor.ofNamedColor(17);
    }

    public static ArgbColor getInactiveCaptionText() {
        return ArgbColor.ofNamedColor(18);
    }

    public static ArgbColor getInfo() {
        return ArgbColor.ofNamedColor(19);
    }

    public static ArgbColor getInfoBackground() {
        return ArgbColor.ofNamedColor(19);
    }

    public static ArgbColor getInfoText() {
        return ArgbColor.ofNamedColor(20);
    }

    public static ArgbColor getMenu() {
        return ArgbColor.ofNamedColor(21);
    }

    public static ArgbColor getMenuHighlight() {
        // Uses 174; no getter here takes 173.
        return ArgbColor.ofNamedColor(174);
    }

    public static ArgbColor getMenuText() {
        return ArgbColor.ofNamedColor(22);
    }

    public static ArgbColor getScrollBar() {
        return ArgbColor.ofNamedColor(23);
    }

    public static ArgbColor getThreeDDarkShadow() {
        return ArgbColor.ofNamedColor(7);
    }

    public static ArgbColor getThreeDHighlight() {
        return ArgbColor.ofNamedColor(9);
    }

    public static ArgbColor getWindow() {
        return ArgbColor.ofNamedColor(24);
    }

    public static ArgbColor getWindowFrame() {
        return ArgbColor.ofNamedColor(25);
    }

    public static ArgbColor getWindowText() {
        return ArgbColor.ofNamedColor(26);
    }
}
