/*
 * Runs a proxy plugin whose scheduled task, starting immediately, removes disconnected users from
 * the proxy's name-keyed connection map and its offline-UUID map, holding the connection write
 * lock so both maps change together.
 */
package ru.ixnovio.captchafixer;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.UserConnection;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin
{

    @Override
    public void onEnable()
    {
        // Every 5 seconds, drop connections that are no longer connected from the proxy's maps
        getProxy().getScheduler().schedule( this, new Runnable()
        {

            @Override
            public void run()
            {
                // The write lock blocks other readers and writers of these maps during removal.
                BungeeCord.getInstance().connectionLock.writeLock().lock();
                try
                {
                    for ( Iterator<UserConnection> it = BungeeCord.getInstance().connections.values().iterator(); it.hasNext(); )
                    {
                        UserConnection con = it.next();
                        // The identity check skips a newer connection now registered under the
                        // same name.
                        if ( !con.isConnected() && BungeeCord.getInstance().connections.get( con.getName() ) == con )
                        {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException.
                            it.remove();
                            BungeeCord.getInstance().connectionsByOfflineUUID.remove( con.getPendingConnection().getOfflineId() );
                        }
                    }
                } finally
                {
                    // Unlocking in finally releases the lock even if the sweep throws.
                    BungeeCord.getInstance().connectionLock.writeLock().unlock();
                }
            }
        }, 0, 5, TimeUnit.SECONDS );

    }

}
