/*
 * Element names for resource-event fields. Each name is the shared prefix, a colon and a field
 * name, so ACTION_KEY is "stEvt:action".
 */
package com.aspose.barcode.internal.xmpevent;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * The keys are joined once, when the class is initialized, and are shared by every use.
 */
class ResourceEventKeys {
    public static final String ACTION_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":action"});
    public static final String CHANGED_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":changed"});
    public static final String INSTANCE_ID_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":instanceID"});
    public static final String PARAMETERS_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":parameters"});
    public static final String SOFTWARE_AGENT_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":softwareAgent"});
    public static final String WHEN_KEY = StringUtil.concat(new String[]{XmpNamespace.prefix, ":when"});
}
