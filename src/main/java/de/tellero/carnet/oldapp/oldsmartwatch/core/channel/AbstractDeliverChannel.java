package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

/**
 * A connection messages are sent to a watch through; kept in the channel pool under its id.
 */
public abstract class AbstractDeliverChannel {

    private final ChannelInfo channelInfo;

    protected AbstractDeliverChannel(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * Sends one message (JSON text) over this connection.
     */
    public abstract void deliver(String message);
}
