/*
 * Edits the single speed alert definition kept at index 0 of the static
 * CnSpeedAlertListFragment.speedAlertDefinitionList1. onCreate picks add mode when that list is
 * empty or the "where" extra equals "add". Add mode replaces the list with one default definition
 * and shows layout2; otherwise layout1 is shown. The name field and the slider (up to 160) are
 * filled from that entry. The return, delete (after confirmation) and save handlers each hand the
 * active flag and slider value to SpeedDataManager, update the entry, set static flags on
 * CnSpeedAlertListFragment, call changeData, post a ChangeData event and finish.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.manage.model.SpeedDataManager;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.validation.MaxLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.NonSpecialCharactersValidator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAcitvity extends Activity implements Textfield.TextfieldListener {

    /* Views */
    RelativeLayout layout1, layout2;
    Button btnDeleteRemoteSpeedAlert1001;
    TextView cancleBtnAdd, saveBtnAdd;
    Textfield tfRemoteSpeedAlertName1001;
    SliderView speedThresholdSlider1001;
    private LinearLayout returnBtn;
    /**
     * Starts true. Every text change, slider move, delete or save sets it false, and each button
     * handler copies it into CnSpeedAlertListFragment.isset.
     */
    private boolean dirtyModel = true;
    private boolean isAdd = false;
    /**
     * Holds the "where" intent extra. A missing extra becomes the empty string so the equals check
     * in onCreate cannot throw.
     */
    private String where = "";


    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GeofenceToolbar.CancelSynchronizeEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_cn_a_speed_edit);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        cancleBtnAdd = (TextView) findViewById(R.id.cancleBtnAdd);
        saveBtnAdd = (TextView) findViewById(R.id.saveBtnAdd);

        where = getIntent().getStringExtra("where");
        if (null == where) {
            where = "";
        }
        // Example: with an empty list or where equal to "add", the list ends up holding only a new
        // inactive entry with speed 70 and a fixed default name. Clearing first guarantees that
        // index 0 is this default even when entries already existed.
        if (CnSpeedAlertListFragment.speedAlertDefinitionList1.size() == 0 || where.equals("add")) {
            isAdd = true;
            CnSpeedAlertListFragment.speedAlertDefinitionList1.clear();
            SpeedAlertDefinition defaultDefinition = new SpeedAlertDefinition();
            defaultDefinition.setSpeedLimit(70);
            defaultDefinition.setName("超速提醒1");
            defaultDefinition.setActive(false);
            CnSpeedAlertListFragment.speedAlertDefinitionList1.add(defaultDefinition);

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        } else {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            isAdd = false;
        }

        /* Views */
        tfRemoteSpeedAlertName1001 = (Textfield) findViewById(R.id.tfRemoteSpeedAlertName1001);
        speedThresholdSlider1001 = (SliderView) findViewById(R.id.speedThresholdSlider1001);
        btnDeleteRemoteSpeedAlert1001 = (Button) findViewById(R.id.btnDeleteRemoteSpeedAlert1001);

        // Index 0 always exists here, because add mode inserts it and edit mode is taken only when
        // the list is non-empty.
        tfRemoteSpeedAlertName1001.setTextInput(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).getName());

        tfRemoteSpeedAlertName1001.setTextfieldListener(this);

        // The special-character check and the 255-character limit run on every text change. The
        // minimum length of 1 applies only when validation is triggered manually.
        tfRemoteSpeedAlertName1001.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        tfRemoteSpeedAlertName1001.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(255, getString(R.string.Textfield_Verification_MaxLength)));
        tfRemoteSpeedAlertName1001.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));

        tfRemoteSpeedAlertName1001.setEditUnenabled();

        initSlider(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).getSpeedLimit());

        returnBtn = (LinearLayout) findViewById(R.id.returnBtn);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SpeedDataManager SpeedDataManager = de.tellero.carnet.oldapp.manage.model.SpeedDataManager.getInstance();

                // The value goes through a String and back via toInt. A failed parse would store 0
                // as the limit.
                String maxspeed = String.valueOf(speedThresholdSlider1001.getValue());

                // The entry's current active flag is passed as "true" or "false", together with
                // the slider value.
                SpeedDataManager.saveUIData(String.valueOf(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).isActive()),maxspeed);

                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setActive(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).isActive());
                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setSpeedLimit(toInt(maxspeed,0));
                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setName(tfRemoteSpeedAlertName1001.getTextInput());
                // On return, isset stays true only if neither the name nor the slider was touched
                // since onCreate.
                CnSpeedAlertListFragment.isset = dirtyModel;
                CnSpeedAlertListFragment.changeData();
                // A plain post reaches only subscribers that are currently registered, unlike the
                // sticky post used on save.
                EventBus.getDefault().post(new GeofenceToolbar.ChangeData());
                finish();
            }
        });

        btnDeleteRemoteSpeedAlert1001.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The confirmation title is formatted with the entry's current name.
                String title = getString(R.string.RSA_Popup_Title_Delete, CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).getName());
                String message = getString(R.string.RSA_Popup_Desc_Delete);
                new ConfirmDialog.Builder(EditAcitvity.this).setTitle(title).setMessage(message).addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {

                        // Deleting sets isDelete and forces isset to false. Unlike return and
                        // save, it does not copy the edited name into the entry.
                        CnSpeedAlertListFragment.isDelete = true;
                        dirtyModel = false;

                        SpeedDataManager SpeedDataManager = de.tellero.carnet.oldapp.manage.model.SpeedDataManager.getInstance();

                        String maxspeed = String.valueOf(speedThresholdSlider1001.getValue());

                        SpeedDataManager.saveUIData(String.valueOf(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).isActive()),maxspeed);

                        CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setActive(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).isActive());
                        CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setSpeedLimit(toInt(maxspeed,0));
                        CnSpeedAlertListFragment.isset = dirtyModel;
                        CnSpeedAlertListFragment.changeData();
                        EventBus.getDefault().post(new GeofenceToolbar.ChangeData());
                        finish();
                    }
                }).addButton(R.string.Overall_BTN_Cancel).show();

            }

        });

        cancleBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes without touching the list, the flags or SpeedDataManager.
                finish();
            }
        });

        saveBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save clears isDelete and forces isset to false.
                CnSpeedAlertListFragment.isDelete = false;
                dirtyModel = false;

                SpeedDataManager SpeedDataManager = de.tellero.carnet.oldapp.manage.model.SpeedDataManager.getInstance();

                String maxspeed = String.valueOf(speedThresholdSlider1001.getValue());

                // saveUIData receives the entry's previous active flag, because setActive(true) is
                // only applied on the next line.
                SpeedDataManager.saveUIData(String.valueOf(CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).isActive()),maxspeed);

                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setActive(true);
                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setSpeedLimit(toInt(maxspeed,0));
                CnSpeedAlertListFragment.speedAlertDefinitionList1.get(0).setName(tfRemoteSpeedAlertName1001.getTextInput());
                CnSpeedAlertListFragment.isset = dirtyModel;
                CnSpeedAlertListFragment.changeData();
                // A sticky post keeps the latest ChangeData, so a subscriber that registers later
                // still receives it.
                EventBus.getDefault().postSticky(new GeofenceToolbar.ChangeData());
                finish();
            }
        });

    }

    /**
     * For example, "85" yields 85, while null, "" or "abc" yield defValue. A parse failure is
     * caught and ignored.
     */
    public static int toInt(final String s, final int defValue) {
        int ret = defValue;
        try {
            if (!isEmpty(s))
                ret = Integer.parseInt(s);
        } catch(Exception e) { }
        return ret;
    }

    /**
     * Only null and zero length count as empty; a string of spaces is not empty.
     */
    public static boolean isEmpty(final String s) {
        boolean ret = true;
        if (null != s)
            if (s.length() > 0)
                ret = false;
        return ret;
    }

    @Override
    public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent event) {
        // Only the Done action closes the keyboard and clears focus; other actions are ignored.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(this, textfield);
            textfield.clearFocus();
        }
    }

    @Override
    public void textChanged(Textfield textField, String newText) {
        // Any edit clears the flag, even one that restores the original text.
        dirtyModel = false;
    }

    private void initSlider(int speedThreshold) {

        SliderView.SliderConfiguration slConf = new SliderView.SliderConfiguration() {

            @Override
            public int getMaxValue() {
                // The slider's upper bound is fixed at 160 and does not depend on the entry's
                // current limit.
                return 160;
            }

            @Override
            public int getInitialValue() {
                // speedThreshold is captured from the initSlider argument, so the slider starts at
                // the entry's stored limit.
                return speedThreshold;
            }
            @Override
            public String getTextForValue(int value) {
                return String.valueOf(value);
            }

            @Override
            public String getUnitText(int value) {
                // The same unit string is returned for every value.
                return EditAcitvity.this.getString(R.string.Overall_Units_1);
            }

        };

        speedThresholdSlider1001.initialize(slConf);

        speedThresholdSlider1001.setSliderListener(new SliderView.SliderListener() {

            @Override

            public void onValueChanged(int value) {

                // Any slider movement clears the flag, so a later return stores isset false.
                dirtyModel = false;

            }

        });

    }

}
