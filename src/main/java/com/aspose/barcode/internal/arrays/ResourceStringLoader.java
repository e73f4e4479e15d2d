/*
 * Looks up a string by key in a packed resource archive whose location subclasses supply through
 * the two abstract methods. Each call loads the archive again and reads every entry as a
 * Properties file. It returns the value of the first key that matches name exactly, or an empty
 * string if no entry has that key.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.decode.core.resources.ResourcesLoader;
import com.aspose.barcode.internal.decode.core.resources.PakArchive;
import com.aspose.barcode.internal.decode.core.resources.ResourceEntry;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

abstract class ResourceStringLoader {

    public String getResourceString(String name) {
        for (ResourceEntry skey : PakArchive.readEntries(ResourcesLoader.loadResource(getResourceBaseName(), getResourceFileName()))) {
            Properties pr = new Properties();
            try {
                // An entry that fails to load only prints its stack trace; the search still runs
                // over whatever keys this Properties object holds.
                pr.load(skey.getData().asInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Enumeration<?> evalues = pr.keys();
            while (evalues.hasMoreElements()) {
                String key = (String) evalues.nextElement();
                if (key.equals(name)) {
                    return pr.getProperty(key);
                }
            }
        }
        return "";
    }

    public abstract String getResourceBaseName();

    public abstract String getResourceFileName();
}
