/*
 * A climatisation start dialog. onCreate builds the content from a layout and sets up a
 * temperature slider from the clima settings. When SettingsDataManagers holds climaInfo, the
 * slider is positioned at the loaded temperature. Slider moves are not acted on; the value is read
 * only when start is pressed, converted to a target temperature and passed to
 * RemoteClimatLongManager. Both buttons close the dialog.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.userManages.RemoteClimatLongManager;

public class VztLongShowClimationDialog extends Dialog implements VztSliderView.SliderListener,
        View.OnClickListener{

    TextView mTvDialogCancel,mTvStartClimation;
    private Context context;
    RemoteClimatLongManager longManager;
    VztSliderView targetTempSlider;
    SettingsDataManagers mSettingManagers;

    public VztLongShowClimationDialog(Context context) {
        super(context, R.style.vzt_MyRemoteDialog);
        this.context=context;
        // Settings are fetched here, but the views are built later in onCreate, so none of them
        // exist before the dialog is created or shown.
        mSettingManagers=SettingsDataManagers.getInstance();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        longManager=RemoteClimatLongManager.getInstance();
        LayoutInflater inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.vzt_a_dialog_long_show_climation,null);

        targetTempSlider = (VztSliderView)view.findViewById(R.id.targetTempSlider);
        mTvStartClimation=(TextView)view.findViewById(R.id.tv_dialog_start_climation);
        mTvDialogCancel=(TextView)view.findViewById(R.id.tv_dialog_cancle);

        // The slider is configured before any value is set; without climaInfo it keeps whatever
        // position initialize gives it.
        targetTempSlider.initialize(mSettingManagers.getSettingsClimaDataManager().getSliderConfigurationForTemperature());
        if(mSettingManagers.climaInfo!=null){
            float temp=mSettingManagers.setLoadingData(mSettingManagers.climaInfo.getData());
            targetTempSlider.setValue(mSettingManagers.getSettingsClimaDataManager().convertToSliderValue(temp));
        }
        targetTempSlider.setSliderListener(this);

        mTvStartClimation.setOnClickListener(this);
        mTvDialogCancel.setOnClickListener(this);


        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高
        // The width is 90% of the screen; for example, a screen 1080 pixels wide gives 972. The
        // attributes are written back so the change takes effect.
        lp.width = (int) (d.widthPixels * 0.90); // 宽度设置为屏幕的0.90
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onValueChanged(int i) {

    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.tv_dialog_start_climation) {
            // The dialog closes before the temperature is read; the slider view still holds its
            // value afterwards.
            this.dismiss();
            this.cancel();
            int tragetTemperature = mSettingManagers.getSettingsClimaDataManager().convertToTargetTemperature(targetTempSlider);
            longManager.configurePreTripSettingClimatisation(tragetTemperature);

        } else if (i == R.id.tv_dialog_cancle) {
            this.dismiss();
            this.cancel();
        }
    }

}
