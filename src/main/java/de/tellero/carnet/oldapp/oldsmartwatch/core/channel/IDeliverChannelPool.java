package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

import java.util.List;

/**
 * 通信通道池接口
 */
public interface IDeliverChannelPool {

    /**
     * 加入通道
     *
     * @param deliverChannel
     */
    void put(AbstractDeliverChannel deliverChannel);

    /**
     * 移除通道
     *
     * @param channelId
     */
    void remove(String channelId);

    /**
     * 得到池中指定通道
     *
     * @param channelId
     * @return
     */
    AbstractDeliverChannel get(String channelId);

    /**
     * 得到池中的所有通道
     *
     * @return
     */
    List<AbstractDeliverChannel> getAll();
}
