package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/*
 * Represents the colors in the Windows display elements.
 * Use the properties of this class to obtain Pen objects.
 */
public final class SystemBrushes2
{ 
   /*
    * Represents the color of the active window's border.
    */
   private static Pen activeBorder = null;

   /*
    * Represents the color of the background of the active window's title
    *  bar.
    */
   private static Pen activeCaption = null;

   /*
    * Represents the color of the text in the active window's title bar.
    */
   private static Pen activeCaptionText = null;

   /*
    * Represents the color of the background in Multiple Document Interface
    *  (MDI) applications.
    */
   private static Pen appWorkspace = null;

   /*
    * Represents the color of control elements that appear in the 3-D face.
    */
   private static Pen control = null;

   /*
    * Represents the color of the shadow of control elements.
    */
   private static Pen controlDark = null;

   /*
    * Represents the color of the dark shadow of control elements.
    */
   private static Pen controlDarkDark = null;

   /*
    * Represents the color of the light color on controls.
    */
   private static Pen controlLight = null;

   /*
    * Represents the color of the light color of control elements.
    */
   private static Pen controlLightLight = null;

   /**
    * Cached pen for the control text color, created lazily by getControlText and frozen once
    * built.
    */
   private static Pen controlText = null;

   /*
    * Represents the color of the desktop.
    */
   private static Pen desktop = null;

   /*
    * Represents the color of items selected in a control.
    */
   private static Pen highlight = null;

   /*
    * Represents the color of the text of items selected in a control.
    */
   private static Pen highlightText = null;

   /*
    * Represents the color of the border color for a window that is not
    *  active.
    */
   private static Pen inactiveBorder = null;

   /*
    * Represents the color of the background of an inactive window's title
    *  bar.
    */
   private static Pen inactiveCaption = null;

   /*
    * Represents the color of the text in an inactive window's title bar.
    */
   private static Pen inactiveCaptionText = null;

   /*
    * Represents the color of the background of a ToolTip.
    */
   private static Pen info = null;

   /*
    * Represents the color of the text of a ToolTip.
    */
   private static Pen infoText = null;

   /*
    * Represents the color of a menu's background.
    */
   private static Pen menu = null;

   /*
    * Represents the color of a menu's text.
    */
   private static Pen menuText = null;

   /*
    * Represents the color of the scroll bar's background.
    */
   private static Pen scrollBar = null;

   /*
    * Represents the color of a window's background.
    */
   private static Pen window = null;

   /*
    * Represents the color of a window's frame.
    */
   private static Pen windowFrame = null;

   /*
    * Represents the color of the text in a window.
    */
   private static Pen windowText = null;

   /**
    * Cached pen for the gray color, created lazily by getGray; it stays null until that getter
    * first runs.
    */
   private static Pen gray;

   /**
    * Cached pen for the gray text color, created lazily by getGrayText.
    */
   private static Pen grayText;

   /**
    * Cached pen for the hot-track color, created lazily by getHotTrack.
    */
   private static Pen hotTrack;

   /**
    * Cached pen for the button face color, created lazily by getButtonFace.
    */
   private static Pen buttonFace;

   /**
    * Cached pen for the button shadow color, created lazily by getButtonShadow.
    */
   private static Pen buttonShadow;

   /**
    * Cached pen for the button highlight color, created lazily by getButtonHighlight.
    */
   private static Pen buttonHighlight;

   /*
    * Represents the color of the text on push buttons.
    */
   private static Pen buttonText;

   /*
    * Represents the color used in toolbars to indicate the hot-tracked
    *  menu item.
    */
   private static Pen menuHighlight;

   /**
    * Cached pen for the hot-light color, created lazily by getHotLight.
    */
   private static Pen hotLight;

   /**
    * The class holds only static accessors, so the private constructor prevents instances from
    * being created.
    */
   private SystemBrushes2() 
   { 
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the active window's
    *  border.
    */
   public static Pen getActiveBorder()
   { 
      // The pen is created on first request and cached for the life of the class, so later calls
      // return the same instance. The check and the assignment are not synchronized, so two
      // threads racing here may each build a pen; either result is then kept.
      if (SystemBrushes2.activeBorder == 
         null) 
      { 
         SystemBrushes2.activeBorder = new Pen(SystemColors.getActiveBorder());
         // Clearing mutable before returning is what keeps callers from changing the shared cached
         // pen. Every getter in this class follows the same create, freeze, return order.
         SystemBrushes2.activeBorder.mutable = false;
      } 
      return SystemBrushes2.activeBorder;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the background of an
    *  active window's title bar.
    */
   public static Pen getActiveCaption()
   { 
      if (SystemBrushes2.activeCaption == 
         null) 
      { 
         SystemBrushes2.activeCaption = new Pen(SystemColors.getActiveCaption());
         SystemBrushes2.activeCaption.mutable = false;
      } 
      return SystemBrushes2.activeCaption;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the text in an active
    *  window's title bar.
    */
   public static Pen getActiveCaptionText()
   { 
      if (SystemBrushes2.activeCaptionText == 
         null) 
      { 
         SystemBrushes2.activeCaptionText = new Pen(SystemColors.getActiveCaptionText());
         SystemBrushes2.activeCaptionText.mutable = false;
      } 
      return SystemBrushes2.activeCaptionText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the application
    *  workspace.
    */
   public static Pen getAppWorkspace()
   { 
      if (SystemBrushes2.appWorkspace == 
         null) 
      { 
         SystemBrushes2.appWorkspace = new Pen(SystemColors.getAppWorkspace());
         SystemBrushes2.appWorkspace.mutable = false;
      } 
      return SystemBrushes2.appWorkspace;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the face of 3-D
    *  display elements.
    */
   public static Pen getControl()
   { 
      if (SystemBrushes2.control == 
         null) 
      { 
         SystemBrushes2.control = new Pen(SystemColors.getControl());
         SystemBrushes2.control.mutable = false;
      } 
      return SystemBrushes2.control;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the shadow side of
    *  3-D display elements.
    */
   public static Pen getControlDark()
   { 
      if (SystemBrushes2.controlDark == 
         null) 
      { 
         SystemBrushes2.controlDark = new Pen(SystemColors.getControlDark());
         SystemBrushes2.controlDark.mutable = false;
      } 
      return SystemBrushes2.controlDark;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the dark side of
    *  3-D display elements.
    */
   public static Pen getControlDarkDark()
   { 
      if (SystemBrushes2.controlDarkDark == 
         null) 
      { 
         SystemBrushes2.controlDarkDark = new Pen(SystemColors.getControlDarkDark());
         SystemBrushes2.controlDarkDark.mutable = false;
      } 
      return SystemBrushes2.controlDarkDark;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the light side of
    *  3-D display elements.
    */
   public static Pen getControlLight()
   { 
      if (SystemBrushes2.controlLight == 
         null) 
      { 
         SystemBrushes2.controlLight = new Pen(SystemColors.getControlLight());
         SystemBrushes2.controlLight.mutable = false;
      } 
      return SystemBrushes2.controlLight;
   } 

   /*
    * Gets a System.Drawing.Pen that is the lightest color of 3-D display
    *  elements.
    */
   public static Pen getControlLightLight()
   { 
      if (SystemBrushes2.controlLightLight == 
         null) 
      { 
         SystemBrushes2.controlLightLight = new Pen(SystemColors.getControlLightLight());
         SystemBrushes2.controlLightLight.mutable = false;
      } 
      return SystemBrushes2.controlLightLight;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of text in 3-D display
    *  elements.
    */
   public static Pen getControlText()
   { 
      if (SystemBrushes2.controlText == 
         null) 
      { 
         SystemBrushes2.controlText = new Pen(SystemColors.getControlText());
         SystemBrushes2.controlText.mutable = false;
      } 
      return SystemBrushes2.controlText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the desktop.
    */
   public static Pen getDesktop()
   { 
      if (SystemBrushes2.desktop == 
         null) 
      { 
         SystemBrushes2.desktop = new Pen(SystemColors.getDesktop());
         SystemBrushes2.desktop.mutable = false;
      } 
      return SystemBrushes2.desktop;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of an item selected in
    *  a control.
    */
   public static Pen getHighlight()
   { 
      if (SystemBrushes2.highlight == 
         null) 
      { 
         SystemBrushes2.highlight = new Pen(SystemColors.getHighlight());
         SystemBrushes2.highlight.mutable = false;
      } 
      return SystemBrushes2.highlight;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the text of an item
    *  selected in a control.
    */
   public static Pen getHighlightText()
   { 
      if (SystemBrushes2.highlightText == 
         null) 
      { 
         SystemBrushes2.highlightText = new Pen(SystemColors.getHighlightText());
         SystemBrushes2.highlightText.mutable = false;
      } 
      return SystemBrushes2.highlightText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the border color of an inactive
    *  window.
    */
   public static Pen getInactiveBorder()
   { 
      if (SystemBrushes2.inactiveBorder == 
         null) 
      { 
         SystemBrushes2.inactiveBorder = new Pen(SystemColors.getInactiveBorder());
         SystemBrushes2.inactiveBorder.mutable = false;
      } 
      return SystemBrushes2.inactiveBorder;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the background of
    *  an inactive window's title bar.
    */
   public static Pen getInactiveCaption()
   { 
      if (SystemBrushes2.inactiveCaption == 
         null) 
      { 
         SystemBrushes2.inactiveCaption = new Pen(SystemColors.getInactiveCaption());
         SystemBrushes2.inactiveCaption.mutable = false;
      } 
      return SystemBrushes2.inactiveCaption;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the text in an inactive
    *  window's title bar.
    */
   public static Pen getInactiveCaptionText()
   { 
      if (SystemBrushes2.inactiveCaptionText == 
         null) 
      { 
         SystemBrushes2.inactiveCaptionText = new Pen(SystemColors.getInactiveCaptionText());
         SystemBrushes2.inactiveCaptionText.mutable = false;
      } 
      return SystemBrushes2.inactiveCaptionText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the background of
    *  a ToolTip.
    */
   public static Pen getInfo()
   { 
      if (SystemBrushes2.info == 
         null) 
      { 
         SystemBrushes2.info = new Pen(SystemColors.getInfo());
         SystemBrushes2.info.mutable = false;
      } 
      return SystemBrushes2.info;
   } 

   /*
    * Gets a System.Drawing.Pen that is the foreground color of a ToolTip.
    */
   public static Pen getInfoText()
   { 
      if (SystemBrushes2.infoText == 
         null) 
      { 
         SystemBrushes2.infoText = new Pen(SystemColors.getInfoText());
         SystemBrushes2.infoText.mutable = false;
      } 
      return SystemBrushes2.infoText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the background of
    *  a menu.
    */
   public static Pen getMenu()
   { 
      if (SystemBrushes2.menu == 
         null) 
      { 
         SystemBrushes2.menu = new Pen(SystemColors.getMenu());
         SystemBrushes2.menu.mutable = false;
      } 
      return SystemBrushes2.menu;
   } 

   /*
    * Gets a System.Drawing.Pen that is the foreground color of a menu.
    */
   public static Pen getMenuText()
   { 
      if (SystemBrushes2.menuText == 
         null) 
      { 
         SystemBrushes2.menuText = new Pen(SystemColors.getMenuText());
         SystemBrushes2.menuText.mutable = false;
      } 
      return SystemBrushes2.menuText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the scroll bar's
    *  background.
    */
   public static Pen getScrollBar()
   { 
      if (SystemBrushes2.scrollBar == 
         null) 
      { 
         SystemBrushes2.scrollBar = new Pen(SystemColors.getScrollBar());
         SystemBrushes2.scrollBar.mutable = false;
      } 
      return SystemBrushes2.scrollBar;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of a window's background.
    */
   public static Pen getWindow()
   { 
      if (SystemBrushes2.window == 
         null) 
      { 
         SystemBrushes2.window = new Pen(SystemColors.getWindow());
         SystemBrushes2.window.mutable = false;
      } 
      return SystemBrushes2.window;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of a window frame.
    */
   public static Pen getWindowFrame()
   { 
      if (SystemBrushes2.windowFrame == 
         null) 
      { 
         SystemBrushes2.windowFrame = new Pen(SystemColors.getWindowFrame());
         SystemBrushes2.windowFrame.mutable = false;
      } 
      return SystemBrushes2.windowFrame;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the text in the
    *  client area of a window.
    */
   public static Pen getWindowText()
   { 
      if (SystemBrushes2.windowText == 
         null) 
      { 
         SystemBrushes2.windowText = new Pen(SystemColors.getWindowText());
         SystemBrushes2.windowText.mutable = false;
      } 
      return SystemBrushes2.windowText;
   } 

   /**
    * Returns a frozen pen in the gray system color, built on the first call and reused after that.
    */
   public static Pen getGray()
   { 
      if (SystemBrushes2.gray == null)
      { 
         SystemBrushes2.gray = new Pen(SystemColors.getGray());
         SystemBrushes2.gray.mutable = false;
     } 
      return SystemBrushes2.gray;
   } 

   /**
    * Returns a frozen pen in the gray text system color, built on the first call and reused after
    * that.
    */
   public static Pen getGrayText()
   { 
      if (SystemBrushes2.grayText == null)
      { 
         SystemBrushes2.grayText = new Pen(SystemColors.getGrayText());
         SystemBrushes2.grayText.mutable = false;
     } 
      return SystemBrushes2.grayText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color used to designate a hot-tracked
    *  item. Single-clicking a hot-tracked item executes the item.
    */
   public static Pen getHotTrack()
   { 
      if (SystemBrushes2.hotTrack == 
         null) 
      { 
         SystemBrushes2.hotTrack = new Pen(SystemColors.getHotTrack());
         SystemBrushes2.hotTrack.mutable = false;
      } 
      return SystemBrushes2.hotTrack;
   } 

   /**
    * Returns a frozen pen in the button face system color, built on the first call and reused
    * after that.
    */
   public static Pen getButtonFace()
   { 
      if (SystemBrushes2.buttonFace == 
         null) 
      { 
         SystemBrushes2.buttonFace = new Pen(SystemColors.getButtonFace());
         SystemBrushes2.buttonFace.mutable = false;
      } 
      return SystemBrushes2.buttonFace;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of a button's shadow.
    */
   public static Pen getButtonShadow()
   { 
      if (SystemBrushes2.buttonShadow == 
         null) 
      { 
         SystemBrushes2.buttonShadow = new Pen(SystemColors.getButtonShadow());
         SystemBrushes2.buttonShadow.mutable = false;
      } 
      return SystemBrushes2.buttonShadow;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the highlighted
    *  area of a button.
    */
   public static Pen getButtonHighlight()
   { 
      if (SystemBrushes2.buttonHighlight == 
         null) 
      { 
         SystemBrushes2.buttonHighlight = new Pen(SystemColors.getButtonHighlight());
         SystemBrushes2.buttonHighlight.mutable = false;
      } 
      return SystemBrushes2.buttonHighlight;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color of the text on push
    *  buttons.
    */
   public static Pen getButtonText()
   { 
      if (SystemBrushes2.buttonText == 
         null) 
      { 
         SystemBrushes2.buttonText = new Pen(SystemColors.getButtonText());
         SystemBrushes2.buttonText.mutable = false;
      } 
      return SystemBrushes2.buttonText;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color used to highlight menu
    *  items.
    */
   public static Pen getMenuHighlight()
   { 
      if (SystemBrushes2.menuHighlight == 
         null) 
      { 
         SystemBrushes2.menuHighlight = new Pen(SystemColors.getMenuHighlight());
         SystemBrushes2.menuHighlight.mutable = false;
      } 
      return SystemBrushes2.menuHighlight;
   } 

   /*
    * Gets a System.Drawing.Pen that is the color used to indicate a
    *  hot-tracked item. A hot-tracked item can be a menu item, toolbar
    *  button, Link object, or tree node that appears to change color
    *  when a mouse pointer passes over it.
    */
   public static Pen getHotLight()
   { 
      if (SystemBrushes2.hotLight == 
         null) 
      { 
         SystemBrushes2.hotLight = new Pen(SystemColors.getHotLight());
         SystemBrushes2.hotLight.mutable = false;
      } 
      return SystemBrushes2.hotLight;
   } 

   /*
    * Creates a Pen object from an ArgbColor object
    *  that represents the color of a Windows display element.
    */
   public static Pen fromSystemColor(ArgbColor c)
   { 
      // Unlike the getters, this method builds a new frozen pen on every call and caches nothing.
      // A color that is not a system color is rejected with an ArgumentException.
      if (c.isSystemColor())
     { 
         // The pen is built from a copy of the color, so later changes to the caller's color do
         // not affect this pen.
         Pen p = new Pen(c.copy());
         p.mutable = false;
         return p;
     } 
      // The message is formatted from a copy of the rejected color.
      Object[] values = { c.copy() };
      throw new ArgumentException(StringUtil.format("The color {0} is not a system color.",values));
   } 
}
