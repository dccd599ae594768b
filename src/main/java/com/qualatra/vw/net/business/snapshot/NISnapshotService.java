/*
 * Builds a snapshot image request URL from the request data's base URL and its optional query
 * values, then submits it as a download task whose listener receives the result. The service keeps
 * no fields besides its singleton instance.
 */
package com.qualatra.vw.net.business.snapshot;

import com.qualatra.vw.net.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.net.business.base.task.NIDownloadTask;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NISnapshotService {

    private static final NISnapshotService INSTANCE = new NISnapshotService();

    public static NISnapshotService getInstance() {
        return INSTANCE;
    }

    public void downloadSnapshotImages(SnapshotRequestData requestData, NIOnDownloadListener requestListener) {
        NIDownloadTask task = new NIDownloadTask();

        // Each non-empty value is appended as name=value followed by an ampersand, in the fixed
        // order center, width, height, markers, ak, and the final character is removed afterwards.
        // For example, base /map with center a and width 10 gives /map?center=a&width=10& and then
        // /map?center=a&width=10. With no values, /map? becomes /map.
        StringBuilder path = new StringBuilder();
        path.append(requestData.getUrl()).append("?");
        // Values that are null or equal to the empty string are skipped. Whitespace-only values
        // still pass.
        if ((requestData.getCenter() != null) && !"".equals(requestData.getCenter())) {
            path.append("center=" + requestData.getCenter() + "&");
        }
        if ((requestData.getWidth() != null) && !"".equals(requestData.getWidth())) {
            path.append("width=" + requestData.getWidth() + "&");
        }
        if ((requestData.getHeight() != null) && !"".equals(requestData.getHeight())) {
            path.append("height=" + requestData.getHeight() + "&");
        }
        if ((requestData.getMarkers() != null) && !"".equals(requestData.getMarkers())) {
            path.append("markers=" + requestData.getMarkers() + "&");
        }
        if ((requestData.getAk() != null) && !"".equals(requestData.getAk())) {
            path.append("ak=" + requestData.getAk() + "&");
        }

        // drop the trailing "?" or "&"
        task.setUrl(path.deleteCharAt(path.length() - 1).toString());
        task.setListener(requestListener);

        NIRequestExecutor.execute(task);
    }

}
