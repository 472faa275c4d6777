// Stand-in for the proxy's player connection, which no registry serves.
package net.md_5.bungee;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A leading "-" marks an argument as a disconnected player; getName drops that sign.
 */
public class UserConnection
{

    private final String arg;

    public UserConnection(String arg)
    {
        this.arg = arg;
    }

    public boolean isConnected()
    {
        return !arg.startsWith( "-" );
    }

    public String getName()
    {
        return isConnected() ? arg : arg.substring( 1 );
    }

    public UserConnection getPendingConnection()
    {
        return this;
    }

    public UUID getOfflineId()
    {
        return UUID.nameUUIDFromBytes( getName().getBytes( StandardCharsets.UTF_8 ) );
    }
}
