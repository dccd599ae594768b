package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

/**
 * Identifies one connection to a watch; requests carry it so answers go back the same way.
 */
public class ChannelInfo {

    private final String id;

    public ChannelInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
