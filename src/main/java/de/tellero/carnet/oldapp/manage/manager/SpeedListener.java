package de.tellero.carnet.oldapp.manage.manager;

/**
 * <p>监听speed前后台网络和数据库的交互结果</p>
 */
public interface SpeedListener {
    /**
     * <p>开始执行请求</p>
     */
    void onPreExecute();

    /**
     * <p>执行请求成功后做的操作</p>
     */
    void onSuccess();

    /**
     * <p>执行请求失败后做的操作</p>
     *
     * @param errMsg (错误信息)
     */
    void onFail(String errMsg);
}
