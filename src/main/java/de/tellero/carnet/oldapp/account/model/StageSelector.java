/*
 * Builds the list of backend stages a user can pick from and serves it as a list adapter. The
 * stage names and five parallel string arrays must be filled before initStages runs. Entry i of
 * each array becomes one URL or id of stage i. In debug builds a mock stage that points every URL
 * at one address is added at the front or the back, and getMockStage finds it again through the
 * same configuration flag. The selection starts at the first stage and changes through
 * setSelectedStage or selectMockStageWithUrl.
 */
package de.tellero.carnet.oldapp.account.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.login.ui.StageItemView;
import de.tellero.carnet.oldapp.account.login.ui.StageItemView_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.utils.Configuration;
import de.tellero.carnet.oldapp.utils.L;

import java.util.LinkedList;

public class StageSelector extends BaseAdapter {
	/**
	 * Parallel arrays indexed by stage position: stageNames decides how many stages exist, and a
	 * shorter array leaves the later stages with empty values.
	 */
	String[] stageNames;
	String[] mbbStageUrls;
	String[] mbboauthStageUrls;
	String[] vwProfileStageUrls;
	String[] enrollmentStageUrls;
	String[] tokenManagerIds;

	private LinkedList<Stage> stages;
	private Stage selectedStage;

	OldDebugPreferences_ debugPreferences;

	Configuration configuration;

	Context context;

	/**
	 * Needs all arrays, configuration and debugPreferences set beforehand; calling it again
	 * replaces the list and resets the selection to the first stage.
	 */
	void initStages() {
		this.stages = new LinkedList<>();
		for (int i = 0; i < this.stageNames.length; i++) {
			Stage stage = new Stage(this.stageNames[i]);
			stage.setBackendBaseUrl(getBackendBaseUrl(i));
			stage.setMbboauthBaseUrl(getMbbOAuthBaseUrl(i));
			stage.setVwProfileBaseUrl(getVwProfileBaseUrl(i));
			stage.setEnrollmentBaseUrl(getEnrollmentBaseUrl(i));
			stage.setTokenManagerId(getTokenManagerId(i));
			this.stages.add(stage);
		}

		if (BuildConfig.DEBUG) {
			Stage mockStage = new Stage("Mock");
			mockStage.setMockStage(true);
			String mockStageUrl = getStoredMockStageUrl();
			mockStage.setVwProfileBaseUrl(mockStageUrl);
			mockStage.setMbboauthBaseUrl(mockStageUrl);
			mockStage.setBackendBaseUrl(mockStageUrl);
			mockStage.setEnrollmentBaseUrl(mockStageUrl);
			mockStage.setTokenManagerId("mock");
			// This flag must stay in step with the one read in getMockStage, or that method
			// rewrites a different stage.
			if (this.configuration.is("stage.add.mock.first")) {
				this.stages.addFirst(mockStage);
			} else {
				this.stages.addLast(mockStage);
			}
		}

		// getFirst throws NoSuchElementException when there are no stage names and no mock stage
		// was added.
		this.selectedStage = this.stages.getFirst();
	}

	@Override
	public int getCount() {
		return this.stages.size();
	}

	@Override
	public Stage getItem(int i) {
		return this.stages.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		StageItemView stageItemView;
		if (view == null) {
			// A recycled row is reused when one is passed in, on the assumption that an earlier
			// call built it as a StageItemView.
			stageItemView = StageItemView_.build(this.context);
		} else {
			stageItemView = (StageItemView) view;
		}

		stageItemView.bind(getItem(i));

		return stageItemView;
	}

	public void setSelectedStage(Stage selectedStage) {
		this.selectedStage = selectedStage;
	}

	public String getStoredMockStageUrl() {
		// The saved debug preference wins; without one, the configured "stage.local" value is
		// used.
		return this.debugPreferences.mockStage().getOr(this.configuration.get("stage.local"));
	}

	public Stage getSelectedStage() {
		return this.selectedStage;
	}

	/**
	 * Rewrites the four base URLs of the mock stage and selects it; the token manager id and the
	 * stored preference are left unchanged.
	 */
	public void selectMockStageWithUrl(String mockStageUrl) {
		Stage mockStage = getMockStage();
		mockStage.setVwProfileBaseUrl(mockStageUrl);
		mockStage.setMbboauthBaseUrl(mockStageUrl);
		mockStage.setBackendBaseUrl(mockStageUrl);
		mockStage.setEnrollmentBaseUrl(mockStageUrl);

		this.selectedStage = mockStage;
	}

	/**
	 * With three stage names but only two entries here, index 2 logs an error and gets an empty
	 * URL; the four getters below work the same way.
	 */
	private String getBackendBaseUrl(int index) {
		if (this.mbbStageUrls.length > index) {
			return this.mbbStageUrls[index];
		}
		L.e("No MBB base url exists for stage index %s", index);
		return "";
	}

	private String getMbbOAuthBaseUrl(int index) {
		if (this.mbboauthStageUrls.length > index) {
			return this.mbboauthStageUrls[index];
		}
		L.e("No MBB OAuth base url exists for stage index %s", index);
		return "";
	}

	private String getVwProfileBaseUrl(int index) {
		if (this.vwProfileStageUrls.length > index) {
			return this.vwProfileStageUrls[index];
		}
		L.e("No VWProfile base url exists for stage index %s", index);
		return "";
	}

	private String getEnrollmentBaseUrl(int index) {
		if (this.enrollmentStageUrls.length > index) {
			return this.enrollmentStageUrls[index];
		}
		L.e("No Enrollment service base url exists for stage index %s", index);
		return "";
	}

	private String getTokenManagerId(int index) {
		if (this.tokenManagerIds.length > index) {
			return this.tokenManagerIds[index];
		}
		L.e("No token manager id exists for stage index %s", index);
		return "";
	}

	private Stage getMockStage() {
		if (this.configuration.is("stage.add.mock.first")) {
			return this.stages.getFirst();
		} else {
			return this.stages.getLast();
		}
	}
}
