/*
 * Holds one row of the saved-account list: a user and the vehicle entries under that user.
 * Instances are filled in through the setters, and the list fragment shows each one as a group
 * with its entries as children.
 */
package com.brivebex.vzt.library.ui.fra;

import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;

import java.util.List;

/**
 * 数据实体Bean
 */

public class CarListBean {

    private User user;
    /**
     * Child rows for the group; the list may be empty but is never null when filled by the
     * fragment.
     */
    private List<VztNIAccountInfoBean> accountInfoBeans;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<VztNIAccountInfoBean> getAccountInfoBeans() {
        return accountInfoBeans;
    }

    public void setAccountInfoBeans(List<VztNIAccountInfoBean> accountInfoBeans) {
        this.accountInfoBeans = accountInfoBeans;
    }

    @Override
    public String toString() {
        return "CarListBean{" +
                "user=" + user +
                ", accountInfoBeans=" + accountInfoBeans +
                '}';
    }
}
