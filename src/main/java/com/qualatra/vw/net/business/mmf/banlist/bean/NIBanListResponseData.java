/*
 * Holds the ban entries parsed from a ban-list reply; the list stays null until set, and the
 * ban-list handler sets a new ArrayList before adding entries.
 */
package com.qualatra.vw.net.business.mmf.banlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.mmf.addban.bean.NIBanInfo;

import java.util.List;

public class NIBanListResponseData extends NIJsonBaseResponseData {
    private List<NIBanInfo> banList;

    public List<NIBanInfo> getBanList() {
        return banList;
    }

    public void setBanList(List<NIBanInfo> banList) {
        this.banList = banList;
    }
}
