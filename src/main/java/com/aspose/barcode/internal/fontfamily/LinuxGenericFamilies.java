/*
 * Resolves a generic family key to an installed font family on a fontconfig-based system. The key
 * first becomes a generic name, which is passed to the fc-match command; the quoted family name is
 * taken from that command's output. If that yields nothing, the fontconfig conf.d alias files are
 * parsed with FontConfigAliasHandler to find the first preferred alias. The resulting name goes to
 * FontResolver.findFamily, and the family is cached per generic name in a static map, so both
 * lookup paths run at most once per name.
 */
package com.aspose.barcode.internal.fontfamily;

import com.aspose.barcode.internal.fonts.FontResolver;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.nnt.LineReader;
import com.aspose.barcode.internal.support.Diagnostics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LinuxGenericFamilies
{

    private static HashMap<String, FontFamily> fontByName = new HashMap<String, FontFamily>(3);


    /**
     * Returns the installed font family for a generic family (0 serif, 1 sans-serif, otherwise monospace).
     */
    public static FontFamily getGenericFamily(int genericFamily)
    {
        String genericName;
        switch (genericFamily)
        {
            case 0:
                genericName = "serif";
                break;
            case 1:
                genericName = "sans-serif";
                break;
            default:
                genericName = "monospace";
                break;
        }

        return getFamilyByName(genericName);
    }

    /**
     * Resolves and caches the font family for a generic name, using fc-match and then the fontconfig alias files
     */
    private static FontFamily getFamilyByName(String genericName)
    {
        // Because of the containsKey guard, even a null family from findFamily is stored, so a
        // failed resolution is not retried.
        if (!fontByName.containsKey(genericName))
        {
            String fontName = runFcMatch(genericName);

            if (fontName == null)
            {
                fontName = searchFontconfigConfs(genericName);
            }
            fontByName.put(genericName, FontResolver.findFamily(fontName));
        }

        return fontByName.get(genericName);
    }

    private static String runFcMatch(String fontFamily)
    {
        String fontName = null;
        try
        {
            // Runs fc-match with the generic name as its argument and waits for it to exit before
            // reading its output; a nonzero exit leaves fontName null.
            Process process = Runtime.getRuntime().exec("fc-match " + fontFamily);
            process.waitFor();

            if (process.exitValue() == 0)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String s = null;
                StringBuilder stdin = new StringBuilder();

                while ((s = reader.readLine()) != null)
                    stdin.append(s);

                if (stdin.length() > 0)
                {
                    String match = stdin.toString();
                    // fc-match prints a line of the form file: "Family" "Style", so the text after
                    // the first colon is scanned for the first pair of double quotes.
                    if (match.indexOf(":") > 0)
                    {
                        match = match.substring(match.indexOf(":") + 1);
                        // "Courier New" => Courier New
                        int start = -1, end = -1;
                        for (int i = 0; i < match.length(); i++)
                        {
                            if (match.charAt(i) == '"')
                            {
                                if (start >= 0)
                                {
                                    end = i;
                                    break;
                                }
                                start = i;
                            }
                        }
                        // For example, the remainder  "Sans" "Book" has quotes at 1 and 6, giving
                        // Sans. With fewer than two quotes, end stays -1 and substring throws; the
                        // generic catch below logs this, and null is returned.
                        fontName = match.substring(start + 1, end);
                    }
                }
            }
        }
        catch (IOException e)
        {
            Diagnostics.writeMessage("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        }
        catch (InterruptedException e)
        {
            Diagnostics.writeMessage("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        }
        catch (SecurityException e)
        {
            Diagnostics.writeMessage("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        }
        catch (Exception e)
        {
            Diagnostics.writeMessage("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        }
        return fontName;
    }

    private static String searchFontconfigConfs(String genericName)
    {
        String fontName = null;
        try
        {
            // Only files whose names match 6?-*.conf are read, in the order listFiles returns
            // them, and the first file that yields a preferred family wins.
            for (String fileName : Directories.listFiles("/etc/fonts/conf.d/", "6?-*.conf"))
            {
                LineReader reader = new LineReader(fileName);
                StringBuilder contents = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null)
                {
                    // Lines containing a DOCTYPE declaration are dropped before parsing, and the
                    // remaining lines are joined with no line breaks.
                    if (line.contains("<!DOCTYPE"))
                        continue;
                    contents.append(line);
                }
                String confs = contents.toString();
                reader.close();

                // A fresh handler is made for each file. It records a prefer/family value only
                // after an alias family element whose lowercased text equals the generic name, and
                // it keeps the first such value.
                FontConfigAliasHandler handler = new FontConfigAliasHandler(genericName);
                handler.parseConfig(confs);
                fontName = handler.getPreferredFamily();
                if (fontName != null)
                    break;
            }
        }
        catch (Exception e)
        {
            // ignore and return what was found so far
        }
        return fontName;
    }
}
