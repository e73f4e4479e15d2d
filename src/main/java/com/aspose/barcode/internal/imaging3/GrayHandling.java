package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

/// <summary>
/// Specifies how gray colors are handled.
/// </summary>
@SuppressWarnings("unused")
public final class GrayHandling extends EnumBase
{
	/// <summary>
	/// Default handling.
	/// </summary>
	public final static int defaultMode=0;
	/// <summary>
	/// Skip grays.
	/// </summary>
	public final static int skipGrays=1;
	/// <summary>
	/// Use alternative gray colors.
	/// </summary>
	public final static int altGrays=2;
		
	static
	{
        // Registered names must match the constants above; the zero value is registered as
        // "Default", not as the field name.
        EnumBase.register(new EnumBase.EnumRegistration(GrayHandling.class, Integer.class) {{
            add("Default", 0L);
			add("SkipGrays",1L);
			add("AltGrays",2L);
        }});
	}    
}
