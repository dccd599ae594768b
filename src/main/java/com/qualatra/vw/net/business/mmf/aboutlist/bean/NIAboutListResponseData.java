package com.qualatra.vw.net.business.mmf.aboutlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * MMH/MMF 与我相关列表响应数据bean
 *
 */
public class NIAboutListResponseData extends NIJsonBaseResponseData {

    /**
     * parseBody sets this to a fresh list, which is empty when MMFList has no items. It stays null
     * if nothing sets it.
     */
    private List<NIMMFInfo> mmfList;
    /**
     * This is the count reported by the server and is read separately from the list, so with
     * paging it can be larger than mmfList.size().
     */
    private int total;

    /**
     * 获取MMF列表
     *
     * @return MMF列表对象
     */
    public List<NIMMFInfo> getMmfList() {
        return mmfList;
    }

    /**
     * 设置MMF列表
     *
     * @param mmfList MMF列表对象
     */
    public void setMmfList(List<NIMMFInfo> mmfList) {
        this.mmfList = mmfList;
    }

    /**
     * 获取总记录数
     *
     * @return 总记录数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置总记录数
     *
     * @param total 总记录数
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
