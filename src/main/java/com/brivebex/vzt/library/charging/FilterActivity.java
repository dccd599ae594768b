/*
 * Lets the user choose charging filters: a method row (0, 1 or 2), a pile row (0, 1 or 2) and
 * three on/off toggles. The last saved choices are read from SharedPreferences when the screen
 * opens. On the back button or back key, if any row was clicked or any toggle changed, the choices
 * are saved and sent on as an EventBusChargFilterBean. Launch type 1 returns the bean as the
 * activity result; any other type posts it on the default EventBus. With no changes, the screen
 * just closes.
 */
package com.brivebex.vzt.library.charging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for the launch type, which decides how the result is delivered.
     */
    private static String TYPE = "type";

    /**
     * Both startForResult variants use this request code.
     */
    public static final int  REQUEST_FILTER_CODE = 1000;

    private LinearLayout ll_charg_method_all, ll_charg_method_dc, ll_charg_method_ac;

    private LinearLayout ll_charg_pile_all, ll_charg_pile_star, ll_charg_pile_teld;

    private VztCheckableTextView charg_station_view;

    private VztCheckableTextView charg_park_free_view;

    private VztCheckableTextView charg_full_time_view;

    private ImageView ivBack;
    /**
     * Index of the selected pile row, which matches its position in charg_piles: all 0, star 1,
     * teld 2.
     */
    int charg_pile = 0;

    /**
     * Index of the selected method row, which matches its position in charg_methods: all 0, dc 1,
     * ac 2.
     */
    int charg_method = 0;

    /**
     * The five preference keys are used both to restore choices in initViews and to save them in
     * getEventBusChargFilterBean.
     */
    public static String chargPile = "ChargPile";

    public static String chargMethod = "ChargMethod";

    public static String isChargStationStr = "IsChargStation";

    public static String isChargParkStr = "IsChargPark";

    public static String isChargFullTimeStr = "IsChargFullTime";

    boolean isChargStation = false;

    boolean isChargPark = false;

    boolean isChargFullTime = false;

    private List<LinearLayout> charg_methods = new ArrayList<>();

    private List<LinearLayout> charg_piles = new ArrayList<>();

    private int type = 0;

    /**
     * Set by any row click, even when the row was already selected, so clicking a row always
     * counts as a change.
     */
    private boolean isChoose;

    /**
     * Set whenever one of the three toggles reports a state change.
     */
    private boolean isToggleChoose;

    public AMapLocation aMapLocation;

    /**
     * Started from a fragment, the result goes to that fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int type, LatLng mLatLng) {
        Intent intent = new Intent(fragment.getActivity(), FilterActivity.class);
        intent.putExtra(TYPE, type);
        fragment.startActivityForResult(intent, REQUEST_FILTER_CODE);
    }

    public static void startForResult(Activity fragment, int type) {
        Intent intent = new Intent(fragment, FilterActivity.class);
        intent.putExtra(TYPE, type);
        fragment.startActivityForResult(intent, REQUEST_FILTER_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // A missing extra gives 0, which takes the EventBus path on back.
        type = getIntent().getIntExtra(TYPE, 0);
        initViews();
        initListener();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        ll_charg_method_all = findViewById(R.id.ll_charg_method_all);
        ll_charg_method_dc = findViewById(R.id.ll_charg_method_dc);
        ll_charg_method_ac = findViewById(R.id.ll_charg_method_ac);
        charg_methods.add(ll_charg_method_all);
        charg_methods.add(ll_charg_method_dc);
        charg_methods.add(ll_charg_method_ac);

        ll_charg_pile_all = findViewById(R.id.ll_charg_pile_all);
        ll_charg_pile_star = findViewById(R.id.ll_charg_pile_star);
        ll_charg_pile_teld = findViewById(R.id.ll_charg_pile_teld);
        charg_piles.add(ll_charg_pile_all);
        charg_piles.add(ll_charg_pile_star);
        charg_piles.add(ll_charg_pile_teld);

        charg_station_view = findViewById(R.id.charg_station_view);
        charg_park_free_view = findViewById(R.id.charg_park_free_view);
        charg_full_time_view = findViewById(R.id.charg_full_time_view);

        ivBack = findViewById(R.id.iv_back);
        // The preference values are cast back to the int and boolean types that
        // getEventBusChargFilterBean stores.
        charg_method = (int) SharedPreferencesHelper.getInstance().getSharedPreference(chargMethod, 0);
        charg_pile = (int) SharedPreferencesHelper.getInstance().getSharedPreference(chargPile, 0);
        isChargStation = (boolean) SharedPreferencesHelper.getInstance().getSharedPreference(isChargStationStr, false);
        isChargPark = (boolean) SharedPreferencesHelper.getInstance().getSharedPreference(isChargParkStr, false);
        isChargFullTime = (boolean) SharedPreferencesHelper.getInstance().getSharedPreference(isChargFullTimeStr, false);

        // Marks the restored method and pile rows as selected.
        updaImageViewState(charg_methods, charg_method);
        updaImageViewState(charg_piles, charg_pile);

        charg_station_view.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean oldState) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean newState) {
                isChargStation = newState;
                isToggleChoose = true;
            }
        });

        charg_park_free_view.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean oldState) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean newState) {
                isChargPark = newState;
                isToggleChoose = true;
            }
        });

        charg_full_time_view.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean oldState) {
                return true;
            }

            @Override
            public void stateChanged(View view, boolean newState) {
                isChargFullTime = newState;
                isToggleChoose = true;
            }
        });

        // Sets each toggle's checked state to match its restored value.
        if (isChargStation) {
            charg_station_view.setChecked(true);
        } else {
            charg_station_view.setChecked(false);
        }

        if (isChargPark) {
            charg_park_free_view.setChecked(true);
        } else {
            charg_park_free_view.setChecked(false);
        }

        if (isChargFullTime) {
            charg_full_time_view.setChecked(true);
        } else {
            charg_full_time_view.setChecked(false);
        }
    }

    private void initListener() {
        ll_charg_method_all.setOnClickListener(this::onClick);
        ll_charg_method_dc.setOnClickListener(this::onClick);
        ll_charg_method_ac.setOnClickListener(this::onClick);

        ll_charg_pile_all.setOnClickListener(this::onClick);
        ll_charg_pile_star.setOnClickListener(this::onClick);
        ll_charg_pile_teld.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Back without changes just finishes, sending nothing and saving nothing.
        if (v.getId() == R.id.iv_back) {
            if(isChoose || isToggleChoose){
                if(type == 1){
                    // The bean goes back as an extra on the launching intent, and the choices are
                    // saved first inside getEventBusChargFilterBean.
                    setResult(RESULT_OK, getIntent().putExtra("EventBusChargFilterBean", getEventBusChargFilterBean()));
                    finish();
                }else{
                    postFilterBean();
                }
            }else{
                finish();
            }
        } else if (v.getId() == R.id.ll_charg_method_all) {
            charg_method = 0;
            updaImageViewState(charg_methods, 0);
            isChoose = true;
        } else if (v.getId() == R.id.ll_charg_method_dc) {
            charg_method = 1;
            updaImageViewState(charg_methods, 1);
            isChoose = true;
        } else if (v.getId() == R.id.ll_charg_method_ac) {
            charg_method = 2;
            updaImageViewState(charg_methods, 2);
            isChoose = true;
        } else if (v.getId() == R.id.ll_charg_pile_all) {
            charg_pile = 0;
            updaImageViewState(charg_piles, 0);
            isChoose = true;
        } else if (v.getId() == R.id.ll_charg_pile_star) {
            charg_pile = 1;
            updaImageViewState(charg_piles, 1);
            isChoose = true;
        } else if (v.getId() == R.id.ll_charg_pile_teld) {
            charg_pile = 2;
            updaImageViewState(charg_piles, 2);
            isChoose = true;
        }
    }

    /**
     * Builds the bean from the current choices with clearFilter false, then saves the same values
     * so the next opening restores them.
     */
    private EventBusChargFilterBean getEventBusChargFilterBean(){
        EventBusChargFilterBean eventBusChargFilterBean = new EventBusChargFilterBean();
        eventBusChargFilterBean.setChargMethod(charg_method);
        eventBusChargFilterBean.setChargPileOperator(charg_pile);
        eventBusChargFilterBean.setStation(isChargStation);
        eventBusChargFilterBean.setParkFree(isChargPark);
        eventBusChargFilterBean.setFullTime(isChargFullTime);
        eventBusChargFilterBean.setClearFilter(false);
        SharedPreferencesHelper.getInstance().put(chargMethod, charg_method);
        SharedPreferencesHelper.getInstance().put(chargPile, charg_pile);
        SharedPreferencesHelper.getInstance().put(isChargStationStr, isChargStation);
        SharedPreferencesHelper.getInstance().put(isChargParkStr, isChargPark);
        SharedPreferencesHelper.getInstance().put(isChargFullTimeStr, isChargFullTime);
        return eventBusChargFilterBean;
    }

    private void postFilterBean() {
        EventBus.getDefault().post(getEventBusChargFilterBean());
        finish();
    }

    /**
     * Selects only the row at index type and deselects the rest; an index outside the list leaves
     * every row deselected.
     */
    public void updaImageViewState(List<LinearLayout> charg_pile, int type) {
        for (int i = 0; i < charg_pile.size(); i++) {
            if (i == type) {
                charg_pile.get(i).setSelected(true);
            } else {
                charg_pile.get(i).setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the first back-key press through the same path as the back button, so the result
        // is delivered. Repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClick(ivBack);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
