/*
 * List adapter over backend stages: initStages zips parallel resource arrays of names, service
 * URLs and token manager ids into Stage objects by index, and getView shows each one through a
 * reused StageItemView. StageSelector_ injects the arrays, configuration, preferences and context,
 * and it must set them before initStages runs. The selection starts at the first stage. It changes
 * through setSelectedStage or selectMockStageWithUrl, which rewrites the service URLs of the mock
 * stage in place and selects it.
 */
package de.tellero.carnet.app.account.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.account.login.ui.StageItemView;
import de.tellero.carnet.app.account.login.ui.StageItemView_;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.Configuration;
import de.tellero.carnet.app.utils.L;

import java.util.LinkedList;

public class StageSelector extends BaseAdapter {

    /**
     * Package-private so StageSelector_ can assign it; this field and the ones below stay null
     * until that happens.
     */
    DebugPreferences_ debugPreferences;

    /**
     * The length of stageNames sets the stage count; every other array is read at the same index
     * and may be shorter.
     */
    String[] stageNames;

    String[] mbbStageUrls;

    String[] mbboauthStageUrls;

    String[] vwProfileStageUrls;

    String[] enrollmentStageUrls;

    String[] tokenManagerIds;

    Configuration configuration;

    Context context;


    private LinkedList<Stage> stages;

    private Stage selectedStage;

    /**
     * Rebuilds the list from scratch, so each call drops any earlier selection and mock URL
     * overrides. Example: three names with only two MBB URLs give a third stage whose backend URL
     * is empty, plus a logged error. With no stage names, getFirst throws NoSuchElementException.
     */
    void initStages() {

        stages = new LinkedList<>();
        for (int i = 0; i < stageNames.length; i++) {
            Stage s = new Stage(stageNames[i]);
            s.setBackendBaseUrl(getBackendBaseUrl(i));
            s.setMbboauthBaseUrl(getMbbOAuthBaseUrl(i));
            s.setVwProfileBaseUrl(getVwProfileBaseUrl(i));
            s.setEnrollmentBaseUrl(getEnrollmentBaseUrl(i));
            s.setTokenManagerId(getTokenManagerId(i));
            stages.add(s);
        }

        selectedStage = stages.getFirst();

    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Stage getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not stage identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageItemView itemView;
        // Reuses convertView when the list offers one; the cast relies on every recycled view
        // having been built here as a StageItemView.
        if (convertView == null) {
            itemView = StageItemView_.build(context);
        } else {
            itemView = (StageItemView) convertView;
        }

        itemView.bind(getItem(position));

        return itemView;
    }

    public void setSelectedStage(Stage selectedStage) {
        this.selectedStage = selectedStage;
    }

    /**
     * A mock stage URL saved in debug preferences wins; otherwise the stage.local configuration
     * value is returned.
     */
    public String getStoredMockStageUrl() {
        String configUrl = configuration.get("stage.local");
        return debugPreferences.mockStage().getOr(configUrl);
    }

    public Stage getSelectedStage() {
        return selectedStage;
    }

    /**
     * Mutates the Stage object held in the list, so that list entry itself now carries the given
     * URL for all four services; its token manager id is left unchanged.
     */
    public void selectMockStageWithUrl(String url) {
        Stage mockStage = getMockStage();
        mockStage.setVwProfileBaseUrl(url);
        mockStage.setMbboauthBaseUrl(url);
        mockStage.setBackendBaseUrl(url);
        mockStage.setEnrollmentBaseUrl(url);
        selectedStage = mockStage;

    }

    /**
     * Like the other lookups below, it returns an empty string and logs an error when its array is
     * shorter than stageNames, so the stage is still built with that value blank.
     */
    private String getBackendBaseUrl(int index) {
        if (mbbStageUrls.length > index) {
            return mbbStageUrls[index];
        } else {
            L.e("No MBB base url exists for stage index %s", index);
            return "";
        }
    }

    private String getMbbOAuthBaseUrl(int index) {
        if (mbboauthStageUrls.length > index) {
            return mbboauthStageUrls[index];
        } else {
            L.e("No MBB OAuth base url exists for stage index %s", index);
            return "";
        }
    }

    /**
     * Unlike the other lookups this one is public, so code outside initStages can query a stage's
     * profile URL by index.
     */
    public String getVwProfileBaseUrl(int index) {
        if (vwProfileStageUrls.length > index) {
            return vwProfileStageUrls[index];
        } else {
            L.e("No VWProfile base url exists for stage index %s", index);
            return "";
        }
    }

    private String getEnrollmentBaseUrl(int index) {
        if (enrollmentStageUrls.length > index) {
            return enrollmentStageUrls[index];
        } else {
            L.e("No Enrollment service base url exists for stage index %s", index);
            return "";
        }
    }

    private String getTokenManagerId(int index) {
        if (tokenManagerIds.length > index) {
            return tokenManagerIds[index];
        } else {
            L.e("No token manager id exists for stage index %s", index);
            return "";
        }
    }

    /**
     * The stage.add.mock.first flag decides whether the mock entry is the head or the tail of the
     * list; the stage arrays must place it at that end.
     */
    private Stage getMockStage() {
        return configuration.is("stage.add.mock.first") ? stages.getFirst() : stages.getLast();
    }
}
