/*
 * Keeps deliver channels in a HashMap keyed by each channel's info id, so putting a second channel
 * with the same id replaces the first.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的通信通道池
 */
public class DefaultDeliverChannelPool implements IDeliverChannelPool {

    private Map<String, AbstractDeliverChannel> map = new HashMap<String, AbstractDeliverChannel>();

    @Override
    public void put(AbstractDeliverChannel deliverChannel) {
        map.put(deliverChannel.getChannelInfo().getId(), deliverChannel);
    }

    @Override
    public void remove(String channelId) {
        map.remove(channelId);
    }

    @Override
    public AbstractDeliverChannel get(String channelId) {
        return map.get(channelId);
    }

    @Override
    public List<AbstractDeliverChannel> getAll() {
        // Returns a new list copied from the map, in the map's unspecified iteration order; an
        // empty pool gives an empty list.
        List<AbstractDeliverChannel> list = new ArrayList<AbstractDeliverChannel>(
                map.size());
        for (String key : map.keySet()) {
            list.add(map.get(key));
        }
        return list;
    }

}
