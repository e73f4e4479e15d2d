/*
 * Pools WebConnection entries under one name for one ServiceEndpoint and decides, per request,
 * whether to reuse an idle entry, share a busy one or open a new one. Changes to the list run
 * while holding the endpoint object as a monitor, and each Connection takes that same lock in
 * tryAcquire and release, so pool and slot state change together. acquire hands entries out and
 * validate clears stale NTLM state before an idle entry is reused. purge trims entries by age and
 * by limit, and shutdown closes everything so that later purges report the pool as finished.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TimeSpan;
import com.aspose.barcode.internal.collections2.CircularLinkedList;
import com.aspose.barcode.internal.collections2.LinkedNode;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.ConnectionLimiter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.EventSource;

class ConnectionPool
{
    /**
     * The initializer block sets the outer listener field while this event source is being built.
     * Because listener has no initializer of its own, that value is not overwritten afterwards.
     */
    public final EventSource<AsyncConsumer> pending = new EventSource<AsyncConsumer>()
    {
        {
            listener = new ChainedHandler(this);
        }
    };
    AsyncConsumer listener;
    private ServiceEndpoint settings;
    private String name;
    private CircularLinkedList<ConnectionPool.Connection> connections;
    private com.aspose.barcode.internal.collections4.ConnectionLimiter m_limiter;

    public ConnectionPool(ServiceEndpoint settings, String name)
    {
        this.settings = settings;
        this.name = name;
        this.connections = new CircularLinkedList<ConnectionPool.Connection>();
        this.m_limiter = new ConnectionLimiter();
    }

    private boolean shutdown;

    /**
     * Calls the listener with this pool as sender, and only when the event source has subscribers.
     */
    private void notifyChanged()
    {
        if (!this.pending.isEmpty())
        {
            this.listener.accept(this, null);
        }
    }

    /**
     * Sets the shutdown flag, then unlinks and closes every connection one node at a time. The
     * next link is saved before the current node is removed, so the walk can continue.
     */
    public void shutdown()
    {
        synchronized (this.settings)
        {
            this.shutdown = true;
            for (LinkedNode<Connection> element = this.connections.getHead(); element != null; )
            {
                WebConnection d = element.getValue().getEntry();
                LinkedNode<Connection> next = element;
                element = element.getNext();
                this.connections.removeNode(next);
                d.close(false);
                this.notifyChanged();
            }
        }
    }

    /**
     * The caller passes a one-element array. created[0] is set to true only when a brand-new
     * connection is made for this call.
     */
    public WebConnection acquire(final HttpRequest request,
            final boolean[] created)
    {
        synchronized (this.settings)
        {
            return this.getOrCreate(request, created);
        }
    }

    /**
     * Only entries that are already NTLM-authenticated are checked. The entry is closed and its
     * NTLM state reset in two cases: either credential is missing or its user name, password or
     * domain differs, or the request and the entry do not both allow connection sharing.
     */
    static void validate(final WebConnection entry,
            final HttpRequest request)
    {
        boolean dirty = false;
        if (!entry.isNtlmAuthenticated())
        {
            return;
        }

        final RequestHandle credential = entry.getNtlmCredential();
        // the proxy credentials apply unless the request bypasses the proxy
        final CookieFactory factory = (request.getProxy() != null &&
                !request.getProxy().isBypassed(request.getRequestUri()))
                ? request.getProxy().getCredentials() : request.getCredentials();
        RequestHandle credential2 = null;
        if (factory != null)
        {
            credential2 = factory.create(request.getRequestUri(), "NTLM");
        }

        if (credential == null ||
                credential2 == null ||
                !StringUtil.equalsValue(credential.getUserName(), credential2.getUserName()) ||
                !StringUtil.equalsValue(credential.getPassword(), credential2.getPassword()) ||
                !StringUtil.equalsValue(credential.getDomain(), credential2.getDomain()))
        {
            dirty = true;
        }

        if (!dirty)
        {
            final boolean preauthenticate = request.isConnectionSharing();
            final boolean currAuthenticated = entry.isConnectionSharing();
            if (preauthenticate && preauthenticate == currAuthenticated)
            {
                dirty = false;
            }
            else
            {
                dirty = true;
            }
        }

        if (dirty)
        {
            entry.close(false);
            entry.resetNtlm();
        }
    }

    /**
     * Returns the first entry that is not in use, after removing and re-adding it so the list
     * order records the hand-out. Returns null when every entry is busy or the list is empty.
     */
    private Connection findIdle()
    {
        for (final Connection connection : this.connections)
        {
            if (connection.isInUse())
            {
                continue;
            }

            this.connections.remove(connection);
            this.connections.add(connection);
            return connection;
        }

        return null;
    }

    /**
     * Tries three cases in order. First, an idle entry is revalidated and returned. Second, once
     * the list holds connectionLimit or more entries, the tail entry is returned even though it is
     * busy; with a limit of 2 and two busy entries, the caller shares the tail entry and
     * created[0] is false. Third, a new Connection is added. The size check makes an empty pool
     * with a limit of 0 create a connection rather than read a tail that does not exist.
     */
    private WebConnection getOrCreate(final HttpRequest request,
            final boolean[] created)
    {
        Connection connection = this.findIdle();
        if (connection != null)
        {
            created[0] = false;
            ConnectionPool.validate(connection.getEntry(), request);
            return connection.getEntry();
        }

        if (this.settings.getConnectionLimit() <= this.connections.size()
                && this.connections.size() != 0)
        {
            created[0] = false;
            connection = this.connections.getTail().getValue();
            this.connections.remove(connection);
            this.connections.add(connection);
            return connection.getEntry();
        }

        created[0] = true;
        connection = new Connection(this);
        this.connections.add(connection);
        return connection.getEntry();
    }

    public String getName()
    {
        return this.name;
    }

    com.aspose.barcode.internal.collections4.ConnectionLimiter getLimiter()
    {
        return this.m_limiter;
    }

    /**
     * Trims idle connections and reports whether the pool is now empty. next[0] must already hold
     * a Clock, which is raised in place to any later release time among the idle entries kept.
     * After shutdown, next[0] is set to Clock.MIN_VALUE and true is returned at once.
     */
    boolean purge(final TimeSpan timeout,
            final Clock[] next)
    {
        final Clock now = Clock.now();
        // The scan repeats after each batch of closes and stops on the first pass that removes
        // nothing.
        while (true)
        {
            ObjectList<WebConnection> forReleaseEntries = null;
            boolean result = false;
            synchronized (this.settings)
            {
                if (this.shutdown)
                {
                    Clock.MIN_VALUE.copyTo(next[0]);
                    return true;
                }

                // count is the 1-based position in the list and includes in-use entries. An idle
                // entry past connectionLimit is therefore released however fresh it is: with a
                // limit of 2 and three fresh idle entries, the third one goes.
                int count = 0;
                for (LinkedNode<Connection> element = this.connections
                        .getHead(); element != null; )
                {
                    final Connection conn = element.getValue();
                    final LinkedNode<Connection> current = element;
                    element = element.getNext();
                    ++count;
                    if (conn.isInUse())
                    {
                        continue;
                    }
                    else if (count <= this.settings.getConnectionLimit()
                            && TimeSpan
                                    .isLessThan(
                                            Clock.subtract(
                                                    now,
                                                    conn.getContext()),
                                            timeout))
                    {
                        if (Clock.isAfter(
                                conn.getContext(), next[0]))
                        {
                            conn.getContext()
                                    .copyTo(next[0]);
                        }
                        continue;
                    }
                    else
                    {
                        if (forReleaseEntries == null)
                        {
                            forReleaseEntries = new ObjectList<WebConnection>();
                        }

                        forReleaseEntries.add(conn.getEntry());
                        this.connections.removeNode(current);
                    }
                }

                result = this.connections.size() == 0;
            }

            if (forReleaseEntries == null)
            {
                return result;
            }

            // The collected entries are closed after leaving the synchronized block, so acquire
            // and release, which take the same lock, are not held up while the entries close.
            for (final WebConnection d : forReleaseEntries)
            {
                d.close(false);
            }
        }
    }

    /**
     * Pool slot that owns one WebConnection. It tracks whether the slot is handed out and when it
     * was last released, and guards both with the owning endpoint's lock.
     */
    private static class Connection implements PooledEntry
    {

        public WebConnection getEntry()
        {
            return m_entry;
        }

        private void setEntry(WebConnection value)
        {
            m_entry = value;
        }

        private WebConnection m_entry;

        @Override
        public ConnectionPool getOwner()
        {
            return pool;
        }

        private void setPool(ConnectionPool value)
        {
            pool = value;
        }

        private ConnectionPool pool;

        @Override
        public ServiceEndpoint getLock()
        {
            return this.getOwner().settings;
        }

        @Override
        public boolean isInUse()
        {
            return this.inUse;
        }

        private boolean inUse;

        @Override
        public Clock getContext()
        {
            return this.context;
        }

        private Clock context = new Clock();

        /**
         * Claims the slot only if it is free. While the slot is in use, its context time is moved
         * into the future; release sets it back to now, so the idle age that purge measures starts
         * at release.
         */
        @Override
        public boolean tryAcquire()
        {
            synchronized (this.getLock())
            {
                if (this.inUse)
                {
                    return false;
                }

                this.inUse = true;
                Clock.add(
                        Clock.now(),
                        TimeSpan.fromDays(BitUtil.convert(Integer.valueOf(3650), 9)))
                        .copyTo(this.context);
                return true;
            }
        }

        @Override
        public void release()
        {
            synchronized (this.getLock())
            {
                this.inUse = false;
                Clock.now().copyTo(this.context);
            }
        }

        public Connection(final ConnectionPool pool)
        {
            this.setPool(pool);
            Clock.now().copyTo(this.context);
            this.setEntry(new WebConnection(this, pool.settings));
        }
    }
}
