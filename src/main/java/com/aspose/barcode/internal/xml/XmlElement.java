/*
 * Builds, validates, compares and serializes a small in-memory XML tree in which each element has
 * a name, optional text, attributes and child elements. Constructors and setters check names, text
 * and attribute values against small sets of forbidden characters, and they unescape entity forms
 * on the way in. writeTo escapes text and attribute values again on the way out. The attribute and
 * child collections stay null until first needed, and isEqualTo treats a null collection the same
 * as an empty one. parse hands the input to a separate parser and converts that parser's failures
 * into one exception type.
 */
package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.collections.AttributeCollection;
import com.aspose.barcode.internal.collections4.DictionaryIterator;
import com.aspose.barcode.internal.collections.ElementCollection;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidSyntaxException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.sax.XmlElementParser;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemEnvironment;

import java.util.Iterator;

@AnnotationMarker
public final class XmlElement {
   /**
    * Text is held unescaped: setText turns entity forms back into characters, and writeTo escapes
    * them again.
    */
   private String text;
   private String name;
   /**
    * Holds XmlAttribute items and stays null until the first attribute is added or set.
    */
   private ElementCollection attributes;
   /**
    * Holds XmlElement items and stays null until addChild or setChildren supplies one; it may be a
    * collection handed in by the caller.
    */
   private ElementCollection children;
   /**
    * A tag name may not contain a space or an angle bracket. Text forbids only angle brackets, and
    * an attribute value forbids a double quote instead of a space.
    */
   private static final char[] TAG_INVALID_CHARS = new char[] { ' ', '<', '>' };
   private static final char[] TEXT_INVALID_CHARS = new char[] { '<', '>' };
   private static final char[] ATTRIBUTE_NAME_INVALID_CHARS = new char[] { ' ', '<', '>' };
   private static final char[] ATTRIBUTE_VALUE_INVALID_CHARS = new char[] { '"', '<', '>' };
   /**
    * These are the characters escapeText rewrites as entities; every other character is copied
    * through unchanged.
    */
   private static final char[] ESCAPED_CHARS = new char[] { '<', '>', '"', '\'', '&' };

   /**
    * Creates an element with no text, and the two-argument constructor validates the tag.
    */
   public XmlElement(String tag) {
      this(tag, null);
   }

   /**
    * Throws before any field is set when the tag is null or contains a space or angle bracket; the
    * text then goes through setText, which may also throw.
    */
   public XmlElement(String tag, String text) {
      super();
      if(tag == null) {
         throw new ArgumentNullException("tag");
      } else if(!isValidTagName(tag)) {
         throw new ArgumentException("Invalid XML string: " + tag);
      } else {
         this.name = tag;
         this.setText(text);
      }
   }

   /**
    * Attributes are re-added one by one, so the copy gets its own attribute collection. The name
    * goes back through the validating setter; text and attribute values are copied as stored.
    */
   XmlElement(XmlElement other) {
      super();
      this.setName(other.getName());
      this.text = other.text;
      if(other.attributes != null) {
         this.attributes = new ElementCollection();
         Iterator attributeIterator = other.attributes.iterator();

         while(attributeIterator.hasNext()) {
            XmlElement.XmlAttribute attribute = (XmlElement.XmlAttribute)attributeIterator.next();
            // The same XmlAttribute objects go into the new collection, and since nothing here
            // changes an attribute after construction, sharing them does not link the two
            // elements.
            this.attributes.addItem(attribute);
         }
      }

      // children are shared, not copied
      if(other.children != null) {
         Iterator childIterator = other.children.iterator();

         while(childIterator.hasNext()) {
            XmlElement child = (XmlElement)childIterator.next();
            this.addChild(child);
         }
      }

   }

   /**
    * Builds a fresh name-to-value map on each call, so changes to the result never reach this
    * element. Returns null only when no attribute collection was ever created, and an empty map
    * after setAttributes has cleared one.
    */
   public AttributeCollection getAttributes() {
      if(this.attributes == null) {
         return null;
      } else {
         AttributeCollection result = new AttributeCollection(this.attributes.size());
         Iterator iterator = this.attributes.iterator();

         while(iterator.hasNext()) {
            XmlElement.XmlAttribute attribute = (XmlElement.XmlAttribute)iterator.next();
            result.put(attribute.getName(), attribute.getValue());
         }

         return result;
      }
   }

   /**
    * Replaces all attributes with the map's entries, each validated by the XmlAttribute
    * constructor. A null or empty map clears the list but keeps the collection object. If an entry
    * fails validation, the exception leaves the attributes cleared and only partly refilled.
    */
   public void setAttributes(AttributeCollection source) {
      if(source != null && source.size() != 0) {
         if(this.attributes == null) {
            this.attributes = new ElementCollection();
         } else {
            this.attributes.clear();
         }

         DictionaryIterator entries = source.entries();

         while(entries.hasNext()) {
            this.attributes.addItem(new XmlElement.XmlAttribute((String)entries.getKey(), (String)entries.getValue()));
         }

      } else if(this.attributes != null) {
         this.attributes.clear();
      }
   }

   /**
    * Returns the internal collection itself rather than a copy, so a caller that adds to it
    * changes this element; returns null when no child was ever added.
    */
   public ElementCollection getChildren() {
      return this.children;
   }

   /**
    * Rejects a collection that holds any null element before storing anything, then keeps the
    * caller's collection object itself; passing null removes all children.
    */
   public void setChildren(ElementCollection children) {
      if(children != null) {
         Iterator iterator = children.iterator();

         while(iterator.hasNext()) {
            if(iterator.next() == null) {
               throw new ArgumentNullException();
            }
         }
      }

      this.children = children;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String tag) {
      if(tag == null) {
         throw new ArgumentNullException("Tag");
      } else if(!isValidTagName(tag)) {
         throw new ArgumentException("Invalid XML string: " + tag);
      } else {
         this.name = tag;
      }
   }

   public String getText() {
      return this.text;
   }

   /**
    * Validation runs on the raw text before unescaping, so entity forms pass while a literal < or
    * > is rejected. For example, "&lt;b&gt;" is stored as "<b>". Null is allowed and stored as
    * null.
    */
   public void setText(String text) {
      if(text != null && !isValidText(text)) {
         throw new ArgumentException("Invalid XML string: " + text);
      } else {
         this.text = unescapeText(text);
      }
   }

   /**
    * Names must be unique. The lookup by exact name runs before the collection is created, so a
    * duplicate throws and leaves the element unchanged.
    */
   public void addAttribute(String name, String value) {
      if(name == null) {
         throw new ArgumentNullException("name");
      } else if(value == null) {
         throw new ArgumentNullException("value");
      } else if(this.findAttribute(name) != null) {
         throw new ArgumentException(StringUtil.concatAll(new String[]{"Duplicate attribute : ", name}));
      } else {
         if(this.attributes == null) {
            this.attributes = new ElementCollection();
         }

         this.attributes.addItem(new XmlElement.XmlAttribute(name, value));
      }
   }

   public void addChild(XmlElement child) {
      if(child == null) {
         throw new ArgumentNullException("child");
      } else {
         if(this.children == null) {
            this.children = new ElementCollection();
         }

         this.children.addItem(child);
      }
   }

   /**
    * Returns the unescaped stored value, or null when no attribute has exactly that name.
    */
   public String getAttribute(String name) {
      if(name == null) {
         throw new ArgumentNullException("name");
      } else {
         XmlElement.XmlAttribute attribute = this.findAttribute(name);
         return attribute == null?null:attribute.getValue();
      }
   }

   /**
    * Through the copy constructor, the copy gets its own attribute and child collections, but
    * those collections hold the original attribute and child objects.
    */
   public XmlElement copy() {
      return new XmlElement(this);
   }

   /**
    * Compares text and name by value, then attributes keyed by name so their order does not
    * matter, then children pairwise by position with a recursive call, so child order does matter.
    * For example, attributes x=1,y=2 and y=2,x=1 compare equal, but children b,c and c,b do not.
    */
   public boolean isEqualTo(XmlElement other) {
      if(other == null) {
         return false;
      } else if(this == other) {
         return true;
      } else if(!StringUtil.equalsValue(this.text, other.text)) {
         return false;
      } else if(!StringUtil.equalsValue(this.name, other.name)) {
         return false;
      } else if(this.attributes == null && other.attributes != null && other.attributes.size() != 0) {
         return false;
      } else if(other.attributes == null && this.attributes != null && this.attributes.size() != 0) {
         return false;
      } else {
         if(this.attributes != null && other.attributes != null) {
            if(this.attributes.size() != other.attributes.size()) {
               return false;
            }

            Iterator iterator = this.attributes.iterator();

            while(iterator.hasNext()) {
               XmlElement.XmlAttribute attribute = (XmlElement.XmlAttribute)iterator.next();
               XmlElement.XmlAttribute otherAttribute = other.findAttribute(attribute.getName());
               if(otherAttribute == null || !StringUtil.equalsValue(attribute.getValue(), otherAttribute.getValue())) {
                  return false;
               }
            }
         }

         if(this.children == null && other.children != null && other.children.size() != 0) {
            return false;
         } else if(other.children == null && this.children != null && this.children.size() != 0) {
            return false;
         } else {
            if(this.children != null && other.children != null) {
               if(this.children.size() != other.children.size()) {
                  return false;
               }

               int count = this.children.size();

               for(int index = 0; index < count; ++index) {
                  XmlElement child = (XmlElement)this.children.getItem(index);
                  XmlElement otherChild = (XmlElement)other.children.getItem(index);
                  if(!child.isEqualTo(otherChild)) {
                     return false;
                  }
               }
            }

            return true;
         }
      }
   }

   /**
    * Returns the same instance when nothing needs escaping. Example: a<b & "c" becomes a&lt;b
    * &amp; &quot;c&quot;.
    */
   public static String escapeText(String value) {
      if(value == null) {
         return null;
      } else if(StringUtil.indexOfAny(value, ESCAPED_CHARS) == -1) {
         return value;
      } else {
         StringBuilder result = new StringBuilder();
         int length = value.length();

         for(int index = 0; index < length; ++index) {
            char c = value.charAt(index);
            switch(c) {
            // The cases are the character codes of double quote, ampersand, apostrophe, less-than
            // and greater-than, which are the same characters listed in ESCAPED_CHARS.
            case 34:
               result.append("&quot;");
               break;
            case 38:
               result.append("&amp;");
               break;
            case 39:
               result.append("&apos;");
               break;
            case 60:
               result.append("&lt;");
               break;
            case 62:
               result.append("&gt;");
               break;
            default:
               result.append(c);
            }
         }

         return result.toString();
      }
   }

   /**
    * &amp; is replaced after &lt; and &gt;, so "&amp;lt;" yields "&lt;" rather than "<".
    */
   private static String unescapeText(String value) {
      if(value == null) {
         return null;
      } else {
         StringBuilder result = new StringBuilder(value);
         result.replace("&lt;", "<");
         result.replace("&gt;", ">");
         result.replace("&amp;", "&");
         result.replace("&quot;", "\"");
         result.replace("&apos;", "\'");
         return result.toString();
      }
   }

   /**
    * Rejects null and empty input up front; a RuntimeSystemException from XmlElementParser is
    * rethrown as InvalidSyntaxException, with the original exception kept as its cause.
    */
   public static XmlElement parse(String xml) {
      if(xml == null) {
         throw new ArgumentNullException("xml");
      } else if(xml.length() == 0) {
         throw new InvalidSyntaxException("Empty string.");
      } else {
         try {
            XmlElementParser parser = new XmlElementParser();
            parser.parse(xml);
            return parser.getResult();
         } catch (RuntimeSystemException e) {
            throw new InvalidSyntaxException("Invalid XML.", e);
         }
      }
   }

   /**
    * All four validators return false for null and otherwise only check that none of the listed
    * characters appear; no other XML naming rule is checked.
    */
   public static boolean isValidAttributeName(String value) {
      return value != null && StringUtil.indexOfAny(value, ATTRIBUTE_NAME_INVALID_CHARS) == -1;
   }

   public static boolean isValidAttributeValue(String value) {
      return value != null && StringUtil.indexOfAny(value, ATTRIBUTE_VALUE_INVALID_CHARS) == -1;
   }

   public static boolean isValidTagName(String value) {
      return value != null && StringUtil.indexOfAny(value, TAG_INVALID_CHARS) == -1;
   }

   public static boolean isValidText(String value) {
      return value != null && StringUtil.indexOfAny(value, TEXT_INVALID_CHARS) == -1;
   }

   /**
    * Searches direct children only, in index order, and returns the first child whose name matches
    * exactly; grandchildren are not visited.
    */
   public XmlElement findChild(String tag) {
      if(tag == null) {
         throw new ArgumentNullException("tag");
      } else if(this.children == null) {
         return null;
      } else {
         int count = this.children.size();

         for(int index = 0; index < count; ++index) {
            XmlElement child = (XmlElement)this.children.getItem(index);
            if(StringUtil.equalsValue(child.name, tag)) {
               return child;
            }
         }

         return null;
      }
   }

   /**
    * Does a depth-first search that starts with this element itself. A matching element returns
    * its text even when that text is null, and its own children are then not searched. A null
    * result makes the caller move on to the next sibling. For example, for r holding a and b,
    * where b holds another a with text t, findChildText("a") gets null from the first a if it has
    * no text, and then finds t inside b.
    */
   public String findChildText(String tag) {
      if(tag == null) {
         throw new ArgumentNullException("tag");
      } else if(StringUtil.equalsValue(this.name, tag)) {
         return this.text;
      } else if(this.children == null) {
         return null;
      } else {
         int count = this.children.size();

         for(int index = 0; index < count; ++index) {
            XmlElement child = (XmlElement)this.children.getItem(index);
            String found = child.findChildText(tag);
            if(found != null) {
               return found;
            }
         }

         return null;
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // writeTo takes a one-element array so that every recursive call appends to the same
      // builder.
      StringBuilder[] holder = new StringBuilder[]{builder};
      this.writeTo(holder, 0);
      return holder[0].toString();
   }

   // writes this element and its children recursively into out[0]
   private void writeTo(StringBuilder[] out, int depth) {
      out[0].append("<");
      out[0].append(this.name);
      if(this.attributes != null) {
         // After the first space, attributes are separated by line separators rather than spaces;
         // only the values are escaped, and names are written as stored.
         out[0].append(" ");
         int count = this.attributes.size();

         for(int index = 0; index < count; ++index) {
            XmlElement.XmlAttribute attribute = (XmlElement.XmlAttribute)this.attributes.getItem(index);
            out[0].append(attribute.getName()).append("=\"").append(escapeText(attribute.getValue())).append("\"");
            if(index != count - 1) {
               out[0].append(SystemEnvironment.lineSeparator);
            }
         }
      }

      // An element whose text is null or equals StringUtil.empty and which has no children is
      // written self-closing, as in <a x="1"/>. Otherwise the text is escaped, each child follows
      // on a new line, and the closing tag ends the element, as in <a>t</a>.
      if((this.text == null || StringUtil.equalsValue(this.text, StringUtil.empty)) && (this.children == null || this.children.size() == 0)) {
         out[0].append("/>").append(SystemEnvironment.lineSeparator);
      } else {
         out[0].append(">").append(escapeText(this.text));
         if(this.children != null) {
            out[0].append(SystemEnvironment.lineSeparator);
            Iterator childIterator = this.children.iterator();

            while(childIterator.hasNext()) {
               XmlElement child = (XmlElement)childIterator.next();
               child.writeTo(out, depth + 1);
            }
         }

         out[0].append("</").append(this.name).append(">").append(SystemEnvironment.lineSeparator);
      }

   }

   /**
    * Scans the attributes linearly and returns the first one whose name matches exactly; the
    * method is package-private so that isEqualTo can look up attributes on another element.
    */
   XmlElement.XmlAttribute findAttribute(String name) {
      if(this.attributes != null) {
         Iterator iterator = this.attributes.iterator();

         while(iterator.hasNext()) {
            XmlElement.XmlAttribute attribute = (XmlElement.XmlAttribute)iterator.next();
            if(StringUtil.equalsValue(attribute.getName(), name)) {
               return attribute;
            }
         }
      }

      return null;
   }

   /**
    * The raw value is validated before it is unescaped, so a literal double quote is rejected
    * while &quot; is accepted and stored as a double quote.
    */
   static class XmlAttribute {
      private String name;
      private String value;

      /**
       * A null name or value fails these validators, so it raises ArgumentException rather than a
       * null-argument exception.
       */
      public XmlAttribute(String name, String value) {
         if(!XmlElement.isValidAttributeName(name)) {
            throw new ArgumentException("Invalid XML attribute name: " + name);
         } else if(!XmlElement.isValidAttributeValue(value)) {
            throw new ArgumentException("Invalid XML attribute value: " + value);
         } else {
            this.name = name;
            this.value = XmlElement.unescapeText(value);
         }
      }

      public String getName() {
         return this.name;
      }

      public String getValue() {
         return this.value;
      }
   }
}
