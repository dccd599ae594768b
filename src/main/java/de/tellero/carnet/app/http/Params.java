/*
 * Collects text and file parameters for a request in two insertion-ordered maps, which callers
 * read back through the getters.
 */
package de.tellero.carnet.app.http;

import com.qualatra.common.tool.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {
    private Map<String, String> strParam = new LinkedHashMap<String, String>();
    private Map<String, File> fileParam = new LinkedHashMap<String, File>();

    /**
     * Returns false and stores nothing when the key or the value is empty. A repeated key replaces
     * the earlier value but keeps its first position in the LinkedHashMap.
     */
    public boolean put(String key, String param) {
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(param)) {
            return false;
        }
        strParam.put(key, param);
        return true;
    }

    /**
     * Follows the same rule for files: an empty key or a null file is refused with false.
     */
    public boolean put(String key, File file) {
        if (StringUtils.isEmpty(key) || file == null) {
            return false;
        }
        fileParam.put(key, file);
        return true;
    }

    public void clear() {
        strParam.clear();
        fileParam.clear();
        System.gc();
    }

    /**
     * Returns the live map, so changes made by the caller show up in later reads.
     */
    public Map<String, String> getStrParam() {
        return strParam;
    }

    public Map<String, File> getFileParam() {
        return fileParam;
    }
}
