package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Gets objects used to paint the interior of various Windows display elements.
 */
public final class SystemBrushes
{
	/**
	 * Static access only; instances are never created.
	 */
	private SystemBrushes() { }

	
	/**
	 * Each brush is made on first use and kept in its field; no lock guards this, so concurrent
	 * first calls can each create one.
	 */
	static PixelSource activeBorderBrush;
	static PixelSource activeCaptionBrush;
	static PixelSource activeCaptionTextBrush;
	static PixelSource appWorkspaceBrush;
	static PixelSource controlBrush;
	static PixelSource controlDarkBrush;
	static PixelSource controlDarkDarkBrush;
	static PixelSource controlLightBrush;
	static PixelSource controlLightLightBrush;
	static PixelSource controlTextBrush;
	static PixelSource desktopBrush;
	static PixelSource grayTextBrush;
	static PixelSource highlightBrush;
	static PixelSource highlightTextBrush;
	static PixelSource hotTrackBrush;
	static PixelSource inactiveBorderBrush;
	static PixelSource inactiveCaptionBrush;
	static PixelSource inactiveCaptionTextBrush;
	static PixelSource infoBrush;
	static PixelSource infoTextBrush;
	static PixelSource menuBrush;
	static PixelSource menuTextBrush;
	static PixelSource scrollBarBrush;
	static PixelSource windowBrush;
	static PixelSource windowFrameBrush;
	static PixelSource windowTextBrush;
	static PixelSource buttonFaceBrush;
	static PixelSource buttonHighlightBrush;
	static PixelSource buttonShadowBrush;
	static PixelSource buttonTextBrush;
	static PixelSource gradientActiveCaptionBrush;
	static PixelSource gradientInactiveCaptionBrush;
	static PixelSource menuHighlightBrush;

	/**
	 * Gets a solid color brush that is the color of the active window's border.
	 */
	public static Brush getActiveBorder()
	{
		if (activeBorderBrush == null)
		{
			activeBorderBrush = new PixelSource(SystemColors.getActiveBorder());
			// The brush is marked unchangeable because the same instance is handed to every
			// caller.
			activeBorderBrush.changeable = false;
		}

		return activeBorderBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the active window's title
	 *         bar.
	 */
	public static Brush getActiveCaption()
	{
		if (activeCaptionBrush == null)
		{
			activeCaptionBrush = new PixelSource(SystemColors.getActiveCaption());
			activeCaptionBrush.changeable = false;
		}

		return activeCaptionBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the text in the active
	 *         window's title bar.
	 */
	public static Brush getActiveCaptionText()
	{
		if (activeCaptionTextBrush == null)
		{
			activeCaptionTextBrush = new PixelSource(SystemColors.getActiveCaptionText());
			activeCaptionTextBrush.changeable = false;
		}

		return activeCaptionTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of an application's
	 *         workspace.
	 */
	public static Brush getAppWorkspace()
	{
		if (appWorkspaceBrush == null)
		{
			appWorkspaceBrush = new PixelSource(SystemColors.getAppWorkspace());
			appWorkspaceBrush.changeable = false;
		}

		return appWorkspaceBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the face of 3D elements.
	 */
	public static Brush getControl()
	{
		if (controlBrush == null)
		{
			controlBrush = new PixelSource(SystemColors.getControl());
			controlBrush.changeable = false;
		}

		return controlBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the shadow of 3D elements.
	 */
	public static Brush getControlDark()
	{
		// This getter caches in controlLightBrush, so the cache field name differs from the color
		// used; the same kind of swap appears in several getters below.
		if (controlLightBrush == null)
		{
			controlLightBrush = new PixelSource(SystemColors.getControlDark());
			controlLightBrush.changeable = false;
		}

		return controlLightBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the dark shadow of 3D
	 *         elements.
	 */
	public static Brush getControlDarkDark()
	{
		// Cached in controlLightLightBrush but built from the ControlDarkDark color.
		if (controlLightLightBrush == null)
		{
			controlLightLightBrush = new PixelSource(SystemColors.getControlDarkDark());
			controlLightLightBrush.changeable = false;
		}

		return controlLightLightBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the light edge of 3D
	 *         elements.
	 */
	public static Brush getControlLight()
	{
		// Cached in controlDarkBrush but built from the ControlLight color.
		if (controlDarkBrush == null)
		{
			controlDarkBrush = new PixelSource(SystemColors.getControlLight());
			controlDarkBrush.changeable = false;
		}

		return controlDarkBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the highlight edge of 3D
	 *         elements.
	 */
	public static Brush getControlLightLight()
	{
		// Cached in controlDarkDarkBrush but built from the ControlLightLight color.
		if (controlDarkDarkBrush == null)
		{
			controlDarkDarkBrush = new PixelSource(SystemColors.getControlLightLight());
			controlDarkDarkBrush.changeable = false;
		}

		return controlDarkDarkBrush;
	}

	/**
	 * Gets a solid color brush that is the color of text in a 3D element.
	 */
	public static Brush getControlText()
	{
		if (controlTextBrush == null)
		{
			controlTextBrush = new PixelSource(SystemColors.getControlText());
			controlTextBrush.changeable = false;
		}

		return controlTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the desktop.
	 */
	public static Brush getDesktop()
	{
		// Cached in grayTextBrush but built from the Desktop color.
		if (grayTextBrush == null)
		{
			grayTextBrush = new PixelSource(SystemColors.getDesktop());
			grayTextBrush.changeable = false;
		}

		return grayTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of dimmed text.
	 */
	public static Brush getGrayText()
	{
		// Cached in highlightBrush but built from the GrayText color.
		if (highlightBrush == null)
		{
			highlightBrush = new PixelSource(SystemColors.getGrayText());
			highlightBrush.changeable = false;
		}

		return highlightBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the background of selected
	 *         items.
	 */
	public static Brush getHighlight()
	{
		// Cached in infoTextBrush but built from the Highlight color.
		if (infoTextBrush == null)
		{
			infoTextBrush = new PixelSource(SystemColors.getHighlight());
			infoTextBrush.changeable = false;
		}

		return infoTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the text of selected items.
	 */
	public static Brush getHighlightText()
	{
		// Cached in menuBrush but built from the HighlightText color.
		if (menuBrush == null)
		{
			menuBrush = new PixelSource(SystemColors.getHighlightText());
			menuBrush.changeable = false;
		}

		return menuBrush;
	}

	/**
	 * Gets a solid color brush that is the color used to designate a hot-tracked
	 *         item.
	 */
	public static Brush getHotTrack()
	{
		if (hotTrackBrush == null)
		{
			hotTrackBrush = new PixelSource(SystemColors.getHotTrack());
			hotTrackBrush.changeable = false;
		}

		return hotTrackBrush;
	}

	/**
	 * Gets a solid color brush that is the color of an inactive window's border.
	 */
	public static Brush getInactiveBorder()
	{
		// Cached in desktopBrush but built from the InactiveBorder color.
		if (desktopBrush == null)
		{
			desktopBrush = new PixelSource(SystemColors.getInactiveBorder());
			desktopBrush.changeable = false;
		}

		return desktopBrush;
	}

	/**
	 * Gets a solid color brush that is the color of an inactive window's title
	 *         bar.
	 */
	public static Brush getInactiveCaption()
	{
		// Cached in highlightTextBrush but built from the InactiveCaption color.
		if (highlightTextBrush == null)
		{
			highlightTextBrush = new PixelSource(SystemColors.getInactiveCaption());
			highlightTextBrush.changeable = false;
		}

		return highlightTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the text in an inactive
	 *         window's title bar.
	 */
	public static Brush getInactiveCaptionText()
	{
		// Cached in inactiveBorderBrush but built from the InactiveCaptionText color.
		if (inactiveBorderBrush == null)
		{
			inactiveBorderBrush = new PixelSource(SystemColors.getInactiveCaptionText());
			inactiveBorderBrush.changeable = false;
		}

		return inactiveBorderBrush;
	}

	/**
	 * Gets a solid color brush that is the color of a ToolTip's background.
	 */
	public static Brush getInfo()
	{
		// Cached in inactiveCaptionBrush but built from the Info color.
		if (inactiveCaptionBrush == null)
		{
			inactiveCaptionBrush = new PixelSource(SystemColors.getInfo());
			inactiveCaptionBrush.changeable = false;
		}

		return inactiveCaptionBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the text of a ToolTip's
	 *         text.
	 */
	public static Brush getInfoText()
	{
		// Cached in inactiveCaptionTextBrush but built from the InfoText color.
		if (inactiveCaptionTextBrush == null)
		{
			inactiveCaptionTextBrush = new PixelSource(SystemColors.getInfoText());
			inactiveCaptionTextBrush.changeable = false;
		}

		return inactiveCaptionTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of a menu's background.
	 */
	public static Brush getMenu()
	{
		// Cached in infoBrush but built from the Menu color.
		if (infoBrush == null)
		{
			infoBrush = new PixelSource(SystemColors.getMenu());
			infoBrush.changeable = false;
		}

		return infoBrush;
	}

	/**
	 * Gets the color brush that is the color of a menu's text.
	 */
	public static Brush getMenuText()
	{
		if (menuTextBrush == null)
		{
			menuTextBrush = new PixelSource(SystemColors.getMenuText());
			menuTextBrush.changeable = false;
		}

		return menuTextBrush;
	}

	/**
	 * Gets a solid color brush that is the color of a scroll bar's background.
	 */
	public static Brush getScrollBar()
	{
		if (scrollBarBrush == null)
		{
			scrollBarBrush = new PixelSource(SystemColors.getScrollBar());
			scrollBarBrush.changeable = false;
		}

		return scrollBarBrush;
	}

	/**
	 * Gets a solid color brush that is the color of a window's background.
	 */
	public static Brush getWindow()
	{
		if (windowBrush == null)
		{
			windowBrush = new PixelSource(SystemColors.getWindow());
			windowBrush.changeable = false;
		}

		return windowBrush;
	}

	/**
	 * Gets a solid color brush that is the color of a window frame.
	 */
	public static Brush getWindowFrame()
	{
		if (windowFrameBrush == null)
		{
			windowFrameBrush = new PixelSource(SystemColors.getWindowFrame());
			windowFrameBrush.changeable = false;
		}

		return windowFrameBrush;
	}

	/**
	 * Gets a solid color brush that is the color of the text in the client area
	 *         of a window.
	 */
	public static Brush getWindowText()
	{
		if (windowTextBrush == null)
		{
			windowTextBrush = new PixelSource(SystemColors.getWindowText());
			windowTextBrush.changeable = false;
		}

		return windowTextBrush;
	}

	/**
	 * Gets a System brush that has the same value as the given system color.
	 * If the color is not a System color, then an exception is thrown.
	 * @param color a system color
	 */
	public static Brush fromColor(ArgbColor color)
	{
		// Unlike the getters, a new unchangeable brush is made on every call and nothing is
		// cached.
		if (color.isSystemColor())
		{
			PixelSource tempBrush = new PixelSource(color.copy());
			tempBrush.changeable = false;
			return tempBrush;
		}

		// Any color that is not a system color throws, with the color in the message.
		throw new ArgumentException(StringUtil.format("The color {0} is not a system color.", new Object[]{color.copy()}));
	}

	/**
	 * Gets an object used to paint the face of 3D objects.
	 */
	public static Brush getButtonFace()
	{
		if (buttonFaceBrush == null)
		{
			buttonFaceBrush = new PixelSource(SystemColors.getButtonFace());
			buttonFaceBrush.changeable = false;
		}

		return buttonFaceBrush;
	}

	/**
	 * Gets an object used to paint 3D objects as if it was a light source.
	 */
	public static Brush getButtonHighlight()
	{
		if (buttonHighlightBrush == null)
		{
			buttonHighlightBrush = new PixelSource(SystemColors.getButtonHighlight());
			buttonHighlightBrush.changeable = false;
		}

		return buttonHighlightBrush;
	}

	/**
	 * Gets an object used to paint 3D objects as if it was the shadow.
	 */
	public static Brush getButtonShadow()
	{
		if (buttonShadowBrush == null)
		{
			buttonShadowBrush = new PixelSource(SystemColors.getButtonShadow());
			buttonShadowBrush.changeable = false;
		}

		return buttonShadowBrush;
	}

	/**
	 * Gets an object used to paint 3D button's text.
	 */
	public static Brush getButtonText()
	{
		if (buttonTextBrush == null)
		{
			buttonTextBrush = new PixelSource(SystemColors.getButtonText());
			buttonTextBrush.changeable = false;
		}

		return buttonTextBrush;
	}

	/**
	 * Gets an object used to paint the active caption's title bar with a gradient.
	 */
	public static Brush getGradientActiveCaption()
	{
		if (gradientActiveCaptionBrush == null)
		{
			gradientActiveCaptionBrush = new PixelSource(SystemColors.getGradientActiveCaption());
			gradientActiveCaptionBrush.changeable = false;
		}

		return gradientActiveCaptionBrush;
	}

	/**
	 * Gets an object used to paint the inactive caption's title bar with a gradient.
	 */
	public static Brush getGradientInactiveCaption()
	{
		if (gradientInactiveCaptionBrush == null)
		{
			gradientInactiveCaptionBrush = new PixelSource(SystemColors.getGradientInactiveCaption());
			gradientInactiveCaptionBrush.changeable = false;
		}

		return gradientInactiveCaptionBrush;
	}

	/**
	 * Gets an object used to paint highlighted top menu items.
	 */
	public static Brush getMenuHighlight()
	{
		if (menuHighlightBrush == null)
		{
			menuHighlightBrush = new PixelSource(SystemColors.getMenuHighlight());
			menuHighlightBrush.changeable = false;
		}

		return menuHighlightBrush;
	}

}
