// Stand-in for the proxy, which no registry serves: only what Main calls, and a start.
package net.md_5.bungee;

import static org.mockito.Mockito.*;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import ru.ixnovio.captchafixer.Main;

/**
 * Main fills both maps from its arguments, then enables the plugin against a mocked proxy.
 */
public class BungeeCord
{

    private static final BungeeCord instance = new BungeeCord();
    public final ReadWriteLock connectionLock = new ReentrantReadWriteLock();
    public final Map<String, UserConnection> connections = new HashMap<>();
    public final Map<UUID, UserConnection> connectionsByOfflineUUID = new HashMap<>();

    public static BungeeCord getInstance()
    {
        return instance;
    }

    public static void main(String[] args)
    {
        for ( String arg : args )
        {
            UserConnection con = new UserConnection( arg );
            instance.connections.put( con.getName(), con );
            instance.connectionsByOfflineUUID.put( con.getOfflineId(), con );
        }
        TaskScheduler scheduler = mock( TaskScheduler.class );
        when( scheduler.schedule( any(), any( Runnable.class ), anyLong(), anyLong(), any() ) ).then( call ->
        {
            // Runs each task once and at once, ignoring delay and period, unlike the proxy's real
            // scheduler.
            call.getArgument( 1, Runnable.class ).run();
            return null;
        } );
        ProxyServer proxy = mock( ProxyServer.class );
        when( proxy.getScheduler() ).thenReturn( scheduler );
        Main plugin = mock( Main.class, CALLS_REAL_METHODS );
        doReturn( proxy ).when( plugin ).getProxy();
        plugin.onEnable();
        System.out.println( instance.connections.keySet() + " " + instance.connectionsByOfflineUUID.size() );
    }
}
