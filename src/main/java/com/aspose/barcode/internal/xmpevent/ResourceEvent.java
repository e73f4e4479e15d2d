package com.aspose.barcode.internal.xmpevent;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.values.DateStringValue;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.xmlns.XmlNamespace;

import java.util.Date;
import java.util.UUID;

/**
 * Holds one resource event; the instance ID and time are kept as internal value types and exposed
 * as UUID and Date through copies.
 */
public final class ResourceEvent extends XmlNamespace {
    private String action;
    private String changed;
    private AssemblyRef instanceId = new AssemblyRef();
    private String parameters;
    private String softwareAgent;
    private Clock when = new Clock();

    /**
     * Initializes a new instance of the ResourceEvent class.
     */
    public ResourceEvent() {
        // The prefix passed here matches XmpNamespace.prefix, so the element names built from
        // ResourceEventKeys agree with this namespace.
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    /**
     * Gets the action.
     *
     * @return String.
     */
    public final String getAction() {
        return action;
    }

    /**
     * Sets the action.
     *
     * @param value String.
     */
    public final void setAction(String value) {
        action = value;
    }

    /**
     * Gets the changed.
     *
     * @return String.
     */
    public final String getChanged() {
        return changed;
    }

    /**
     * Sets the changed.
     *
     * @param value String.
     */
    public final void setChanged(String value) {
        changed = value;
    }

    /**
     * Gets the instance identifier.
     *
     * @return UUID.
     */
    public final UUID getInstanceId() {
        // Converts a copy, so callers never touch the stored identifier.
        return copyInstanceId().toUuid();
    }

    AssemblyRef copyInstanceId() {
        return instanceId.copy();
    }

    /**
     * Sets the instance identifier.
     *
     * @param value UUID.
     */
    public final void setInstanceId(UUID value) {
        setInstanceIdValue(AssemblyRef.fromUuid(value));
    }

    /**
     * Stores a copy, so later changes to the argument do not reach this event.
     */
    void setInstanceIdValue(AssemblyRef value) {
        instanceId = value.copy();
    }

    /**
     * Gets the parameters.
     *
     * @return String.
     */
    public final String getParameters() {
        return parameters;
    }

    /**
     * Sets the parameters.
     *
     * @param value String.
     */
    public final void setParameters(String value) {
        parameters = value;
    }

    /**
     * Gets the software agent.
     *
     * @return String.
     */
    public final String getSoftwareAgent() {
        return softwareAgent;
    }

    /**
     * Sets the software agent.
     *
     * @param value String.
     */
    public final void setSoftwareAgent(String value) {
        softwareAgent = value;
    }

    /**
     * Gets the when.
     *
     * @return Date.
     */
    public final Date getWhen() {
        // Converts a copy, so the stored time cannot be changed through the returned value.
        return Clock.toDate(copyWhen());
    }

    Clock copyWhen() {
        return when.copy();
    }

    /**
     * Sets the when.
     *
     * @param value Date.
     */
    public final void setWhen(Date value) {
        setWhenValue(Clock.fromDate(value));
    }

    /**
     * Stores a copy, so later changes to the argument do not reach this event.
     */
    void setWhenValue(Clock value) {
        when = value.copy();
    }

    @Override
    public String getLabel() {
        // Builds one element per property, each followed by a newline, in a fixed order: action,
        // changed, instanceID, parameters, softwareAgent, when. Format slot {0} is the element
        // name, used for both the opening and closing tag.
        StringBuilder builder = new StringBuilder();
        final DateStringValue whenValue = new DateStringValue(copyWhen().copy());
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.ACTION_KEY, getAction(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.CHANGED_KEY, getChanged(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.INSTANCE_ID_KEY, copyInstanceId().copy(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.PARAMETERS_KEY, getParameters(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.SOFTWARE_AGENT_KEY, getSoftwareAgent(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.WHEN_KEY, whenValue, '\n'});
        return builder.toString();
    }
}
