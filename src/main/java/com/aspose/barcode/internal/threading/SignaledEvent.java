/*
 * A SignalEvent fixed to mode 0 that takes only the initial state.
 */
package com.aspose.barcode.internal.threading;

public final class SignaledEvent extends SignalEvent
{
    public SignaledEvent(boolean initialState)
    {
        super(initialState, 0);
    }
}
