/*
 * Response model for the version request. The result counts as successful only when code is "0",
 * and only the first VersionInfo in data is used. VersionInfo decides whether an update applies
 * and whether it is forced. sortUrl orders its store links by UpdateUrl id, and
 * VersionUpdateDialog relies on that order to pair each link with a button, icon and store package
 * by position.
 */
package com.brivebex.vzt.library.version;

import java.util.Collections;
import java.util.List;

public class VersionResponse {

    private String code;
    List<VersionInfo> data;

    public void setData(List<VersionInfo> data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess(){
        return String.valueOf(0).equals(code);
    }

    public boolean hasVersionInfo(){
        return data != null && !data.isEmpty();
    }

    /**
     * Returns null for a missing or empty list rather than throwing.
     */
    public VersionInfo getVersionInfo(){
        return hasVersionInfo() ? data.get(0) : null;
    }

    public static class VersionInfo{
        private String lastVersion;
        private String mCurrentVersion;
        private String sts;
        private String os;
        private String size;
        private String changeLogZh;
        private String changeLogEn;
        private String updateTime;
        private String id;
        private String versionDate;
        private String isForceUpdating;//是否强制更新，等于 0 强制更新

        private List<UpdateUrl> url;

        /**
         * True only when the caller's version differs from lastVersion, sts is "0" and os is
         * "android". The version check is plain string inequality, so "1.10" against "1.9" counts
         * as an update, and so does any other difference. setCurrentVersion must run first, or the
         * equals call fails on null.
         */
        public boolean needUpdate() {

            return !mCurrentVersion.equals(lastVersion) && String.valueOf(0).equals(sts) && VersionManager.OS_VALUE.equals(os);
        }

        public void setCurrentVersion(String currentVersion) {
            mCurrentVersion = currentVersion;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public void setLastVersion(String lastVersion) {
            this.lastVersion = lastVersion;
        }

        public String getSts() {
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getChangeLogZh() {
            return changeLogZh;
        }

        public void setChangeLogZh(String changeLogZh) {
            this.changeLogZh = changeLogZh;
        }

        public String getChangeLogEn() {
            return changeLogEn;
        }

        public void setChangeLogEn(String changeLogEn) {
            this.changeLogEn = changeLogEn;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVersionDate(String versionDate) {
            this.versionDate = versionDate;
        }

        public void setIsForceUpdating(String isForceUpdating) {
            this.isForceUpdating = isForceUpdating;
        }

        public List<UpdateUrl> getUrl() {
            return url;
        }

        public void setUrl(List<UpdateUrl> url) {
            this.url = url;
        }

        /**
         * Forced only when isForceUpdating is exactly "0"; null or any other value means the
         * update is optional.
         */
        public boolean isForceUpdate() {
            return String.valueOf(0).equals(isForceUpdating);
        }

        /**
         * Sorts in place by ascending id, so ids 3, 1, 2 become 1, 2, 3; a null list is left as
         * is.
         */
        public void sortUrl() {
            if ( url != null){
                Collections.sort(url);
            }
        }


    }

    public static class UpdateUrl implements Comparable<UpdateUrl>{
        private int id;
        private String webSiteName;
        private String url;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWebSiteName() {
            return webSiteName;
        }

        public void setWebSiteName(String webSiteName) {
            this.webSiteName = webSiteName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Integer.compare avoids the overflow that subtracting the ids could cause.
         */
        @Override
        public int compareTo(UpdateUrl o) {
            return Integer.compare(this.id, o.id);
        }
    }

}
