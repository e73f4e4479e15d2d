/*
 * Paints a BarCodeControl made from "HELLO" in Code 39 into an offscreen image and counts the dark
 * bars along its middle row with BarCodeBuilderTest's darkRuns helper. It then checks that setting
 * the Planet short bar height is read back while the Postnet value stays at 5.
 */
package com.aspose.barcode;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BarCodeControlTest {
    @Test
    public void controlPaintsTheBarcodeOfItsBuilder() {
        // Headless mode is requested so the control can be built and painted without a display.
        System.setProperty("java.awt.headless", "true");
        BarCodeControl control = new BarCodeControl("HELLO", Symbology.Code39Standard);
        // The image takes the control's own size, so the middle row at height / 2 crosses every
        // bar the control paints.
        BufferedImage image = new BufferedImage(control.getWidth(), control.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        control.paint(g);
        g.dispose();
        // start, five characters and stop: 7 characters of 5 bars each
        assertEquals(35, BarCodeBuilderTest.darkRuns(image, image.getHeight() / 2));
    }

    @Test
    public void planetShortBarHeightIsPlanets() {
        System.setProperty("java.awt.headless", "true");
        BarCodeControl control = new BarCodeControl("01234567890", Symbology.Planet);
        // Only the Planet height is set; the two asserts check that the Postnet value does not
        // change with it.
        control.setPlanetShortBarHeight(7f);
        assertEquals(7f, control.getPlanetShortBarHeight(), 0f);
        assertEquals(5f, control.getPostnetShortBarHeight(), 0f);
    }
}
