package de.tellero.carnet.oldapp.legal;

import android.content.res.AssetManager;
import android.widget.TextView;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.legal_info_fragment)
public class LegalInfoFragment extends BaseFragment {

    /**
     * These are the values expected in legalInfoType, and the switch in init handles exactly these
     * four.
     */
    public static final int TYPE_COPYRIGHT = 0;
    public static final int TYPE_TERMS_OF_SERVICE = 1;
    public static final int TYPE_PRIVACY_POLICY = 2;
    public static final int TYPE_LICENSES = 3;

    public static final String TAG = LegalInfoFragment.class.getSimpleName();


    @ViewById
    TextView tvLegalInfo;

    @FragmentArg
    int legalInfoType;

    @FragmentArg
    String carNetPortalLink;

    /**
     * Set in init from legalInfoType and read by updateToolbar. It stays 0 when legalInfoType
     * matches none of the TYPE constants.
     */
    private int legalInfoTitleId;

    @AfterViews
    void init() {
        // Stays empty for an unknown legalInfoType, which leaves the view blank.
        String legalInfotext = "";
        switch (legalInfoType) {
            case TYPE_COPYRIGHT:
                legalInfoTitleId = R.string.Copyright_Menuitem;
                legalInfotext = getString(R.string.Copyright_Text);
                break;
            case TYPE_TERMS_OF_SERVICE:
                legalInfoTitleId = R.string.ToS_Menuitem;
                legalInfotext = getString(R.string.ToS_Text);
                break;
            case TYPE_PRIVACY_POLICY:
                legalInfoTitleId = R.string.Privacy_Menuitem;
                legalInfotext = getString(R.string.Privacy_Text);
                break;
            case TYPE_LICENSES:
                legalInfoTitleId = R.string.Licenses_Menuitem;
                loadLicenseText();
                // Returns early because loadLicenseText has already set the view's text, and
                // falling through would overwrite it with the empty string.
                return;
        }

        tvLegalInfo.setText(legalInfotext);
    }

    void loadLicenseText() {
        AssetManager assets = getContext().getAssets();
        InputStream stream;
        try {
            // The localized value of Licenses_Text acts as a switch: exactly "cn" selects the _cn
            // asset, and any other value selects the _en one.
            if(getString(R.string.Licenses_Text).equals("cn")) {
                stream = assets.open("licenses_android_cn.txt");
            }
            else {
                stream = assets.open("licenses_android_en.txt");
            }
        } catch (IOException e) {
            // A missing asset is reported in the view. Returning here keeps the read step below
            // from using a stream that was never opened.
            updateLegalInfo(licenseFileNotFound(e));
            return;
        }
        try {
            // Reads the whole stream into one string, decoded as UTF-8, and shows it.
            updateLegalInfo(CharStreams.toString(new InputStreamReader(stream, Charsets.UTF_8)));
        } catch (IOException e) {
            updateLegalInfo(unableToReadLicenseFile((e)));
        } finally {
            // Runs whether the read succeeded or failed, and closeQuietly swallows any error from
            // closing.
            Closeables.closeQuietly(stream);
        }
    }

    void updateLegalInfo(String text) {
        tvLegalInfo.setText(text);
    }

    @Override
    public void updateToolbar() {
        // Shows a back arrow instead of the burger icon, with the title chosen in init.
        ToolbarEvent.ConfigureToolbarElementsEvent eventToPost = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(legalInfoTitleId));
        EventBus.getDefault().post(eventToPost);
    }

    private static String unableToReadLicenseFile(IOException e) {
        L.w(e);
        return "Failed to read the License File: " + e.getMessage();
    }

    private static String licenseFileNotFound(IOException e) {
        L.w(e);
        return "License File not found: " + e.getMessage();
    }

}
