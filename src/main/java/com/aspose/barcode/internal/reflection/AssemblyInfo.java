/*
 * Loads classpath resources as ByteStream objects and answers attribute and module queries for one
 * shared assembly descriptor, obtained through getInstance. Resource loading uses either the
 * current thread's context class loader or the class loader of a given SystemType. An IOException
 * from either loadResource overload is logged at debug level and turns into a null result rather
 * than an exception. Attribute queries check the requested type and then delegate to
 * AttributeHelper, while module lookup goes through getModules and matches on full name.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.logging.LogBackend;
import com.aspose.barcode.internal.util.BitUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

@AnnotationMarker
public class AssemblyInfo implements AttributeProvider
{
    /**
     * Created eagerly when the class initializes; the private constructor below keeps this the
     * only instance callers can get.
     */
    private static AssemblyInfo instance = new AssemblyInfo();

    private AssemblyInfo()
    {
    }

    public static AssemblyInfo getInstance()
    {
        return instance;
    }

    public ByteStream loadResource(String path)
    {
        try
        {
            // Uses the context class loader, so resources visible to the calling thread's loader
            // are found even when this class was loaded by a different loader; an IOException
            // while reading is logged and yields null.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            return ByteBuffer2.fromStream(loader.getResourceAsStream(path));
        }
        catch (IOException ex)
        {
            LogBackend.debug(ex.toString());
            return null;
        }
    }
    public ByteStream loadResource(SystemType type, String path)
    {
    	try
        {
            // Resolves path through the Java class behind type. A path without a leading slash is
            // taken relative to that class's package, and one starting with "/" is taken from the
            // classpath root.
            return ByteBuffer2.fromStream(type.getNativeType().getResourceAsStream(path));
        }
        catch (IOException ex)
        {
        	LogBackend.debug(ex.toString());
        	return null;
        }
    }
    
    public java.io.File getResourceFile(String path) throws URISyntaxException {
        	// Uses this class's own loader, unlike the loadResource overloads. A missing resource
        	// makes getResource return null, so the toString call throws NullPointerException. A
        	// URL that is not a plain file location makes the File constructor throw
        	// IllegalArgumentException.
        	return new java.io.File(new java.net.URI(getClass().getClassLoader().getResource(path).toString()));
		}
    
    public String[] getResourcePaths() {
		// The LinkedHashSet drops any path reported twice while keeping the order in which the
		// loader returned them.
		Set<String> set = new LinkedHashSet<String>();
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// getResources yields one URL per classpath entry that holds this directory. A failure
			// of the lookup itself is logged and leaves the result empty; a failure on one URL is
			// logged and skips only that entry.
			Enumeration<URL> e = loader.getResources("com/aspose/metadata/resources/");
			while (e.hasMoreElements()) {
				try {
					String item = e.nextElement().getFile();
					set.add(item);
				} catch (Exception e3) {
					LogBackend.debug(e3.toString());
				}
			}
		} catch (Exception e2) {
			LogBackend.debug(e2.toString());
		}
		return set.toArray(new String[set.size()]);
	}

    public ModuleInfo getManifest()
    {
        throw new NotImplementedException();
    }

    public String getRuntimeName()
    {
        return "MS";
    }

    public ModuleInfo[] getModules()
    {
        throw new NotImplementedException();
    }

    public ModuleInfo getModule(String name)
    {
        // name must be non-null and non-empty. A match needs exact, case-sensitive equality with
        // getFullName, and when nothing matches FileNotFoundException2 is thrown rather than null
        // returned.
        if (name == null)
        {
            throw new ArgumentNullException();
        }

        if (name.equals(""))
        {
            throw new ArgumentException();
        }

        ModuleInfo[] modules = this.getModules();
        for (ModuleInfo info : modules)
        {
            if (info.getFullName().equals(name))
            {
                return info;
            }
        }

        throw new FileNotFoundException2();
    }

    @Override
	public Object[] getCustomAttributes(boolean inherit)
    {
        // The inherit flag is not consulted, and the Object type is passed to AttributeHelper as
        // the filter, the broadest type there is.
        return AttributeHelper.getCustomAttributes(this, BitUtil.typeOf(Object.class));
    }

    @Override
	public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        if (attributeType == null)
        {
            throw new ArgumentNullException("attributeType");
        }

        // The filter is attributeType's declaring type, not attributeType itself. When the cast to
        // RuntimeType yields null the call fails with ArgumentException, and inherit is not
        // consulted.
        RuntimeType type = BitUtil.castAs(attributeType.getDeclaringType(),
                                                    RuntimeType.class);

        if (type == null)
        {
            throw new ArgumentException("Type must be a type provided by the runtime.",
                                        "attributeType");
        }

        return AttributeHelper.getCustomAttributes(this, type);
    }
    @Override
	public boolean isDefined(SystemType attributeType, boolean inherit)
    {
        throw new NotImplementedException();
    }

    public SystemType[] getExportedTypes()
    {
        throw new NotImplementedException();
    }
    
    public SystemType[] getDefinedTypes() {
		throw new NotImplementedException();
	}

    public SystemType getType(String name, boolean throwOnError,
                              boolean ignoreCase)
    {
        throw new NotImplementedException();
    }

    /**
     * Fixes ignoreCase at false; the one-argument form below also fixes throwOnError at false.
     */
    public SystemType getType(String name, boolean throwOnError)
    {
        return this.getType(name, throwOnError, false);
    }

    public SystemType getType(String name)
    {
        return this.getType(name, false, false);
    }
}
