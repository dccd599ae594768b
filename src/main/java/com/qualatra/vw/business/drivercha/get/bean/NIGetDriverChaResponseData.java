/*
 * Holds the get reply: one NIDvc plus lists of NIMember and NIRace, each of which converts itself
 * to and from the key-value container. Only plain accessors; nothing here creates the lists, so
 * unset ones stay null.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDvc;

import java.util.List;

public class NIGetDriverChaResponseData extends NIJsonBaseResponseData
{
    private NIDvc dvc;
    private List<NIMember> memberList;
    private List<NIRace> raceList;
    
    public NIDvc getDvc()
    {
        return dvc;
    }
    public void setDvc(NIDvc dvc)
    {
        this.dvc = dvc;
    }
    public List<NIMember> getMemberList()
    {
        return memberList;
    }
    public void setMemberList(List<NIMember> memberList)
    {
        this.memberList = memberList;
    }
    public List<NIRace> getRaceList()
    {
        return raceList;
    }
    public void setRaceList(List<NIRace> raceList)
    {
        this.raceList = raceList;
    }
    
    
}
