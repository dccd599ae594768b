/*
 * Shows an overlay panel that offers routes to the saved home and work favorites, to the next
 * upcoming calendar appointment, and either a go/stop route or the vehicle position.
 * onActivityCreated runs initView, which binds views and click handlers. Each later onResume
 * checks permissions, then either rebuilds the schedule with initSchedule or shows the
 * calendar-permission row, and sets the title from location state. initSchedule reads calendar
 * events, shows the first upcoming one and starts one AMap POI search per appointment; when the
 * last reply arrives, MyHandler enables the next button. Results leave the fragment as EventBus
 * posts, most paired with a RemoveFragment event that asks the host to close this panel.
 */
package com.brivebex.vzt.library.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.base.MyApplication;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.ui.act.EditFavoriteActivity;
import com.brivebex.vzt.library.userManages.AndroidCalendarAccessManager;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.FormatUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleDialogFragment extends Fragment {

    View view;
    private TextView tvTitle;
    /**
     * When true the title row offers the go/stop route, when false it shows the vehicle location;
     * onResume resets it from location state, so a value from setIsGPS lasts only until the next
     * resume.
     */
    private boolean isPGS = true;
    /**
     * Events read from the device calendar and rebuilt by each initSchedule; POI callbacks write
     * coordinates into its items, and the next button and the All Calendar event read them
     * afterwards.
     */
    List<AppointmentGeoModel> appointmentGeoModelList;
    SharedPreferenceManager sharedPreferenceManager;
    RelativeLayout rlNext;
    LinearLayout llSchedule;
    RelativeLayout rlCalendar;
    TextView tvSettings;
    TextView tvOverlayLinkButton;
    TextView tvLabel;
    TextView tvSubLabel;
    TextView tvSetFaveHint;
    /**
     * Index in appointmentGeoModelList of the first appointment not in the past, or -1 when there
     * is none.
     */
    int position = -1;
    /**
     * Count of POI search replies received in the current initSchedule round; initSchedule resets
     * it to 0.
     */
    int num;
    /**
     * User id from AppUserManager, used as the prefix of every preference key read here so each
     * user's favorites are kept apart, e.g. id + "Homelatitude".
     */
    String FAVORITE_OR_WORK;
    /**
     * Built with the fragment, so the Handler binds to the Looper of the constructing thread; its
     * only message enables the next button.
     */
    Handler calendarHandle = new MyHandler(this);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView finds every child view through it, so
        // initView must run after this.
        view = inflater.inflate(R.layout.vzt_dialog_fragment_schedule, container, false);
        return view;
    }

    /**
     * Binds views and listeners; fields set here (tvTitle, rlNext, llSchedule, rlCalendar,
     * tvLabel, tvSubLabel, tvOverlayLinkButton) are used by onResume and initSchedule, so this
     * must run first.
     */
    private void initView() {
        FAVORITE_OR_WORK = AppUserManager.getInstance().getVWId();
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        // Both latitudes are read once here, and the favorite click handlers decide between
        // editing and routing on these captured values, not on the preferences at click time.
        final String Worklatitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Worklatitude", "");
        final String Homelatitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Homelatitude", "");
        tvSetFaveHint = view.findViewById(R.id.tvSetFaveHint);
        // The hint shows only when neither home nor work has a stored latitude.
        if (TextUtils.isEmpty(Worklatitude) && TextUtils.isEmpty(Homelatitude)) {
            tvSetFaveHint.setVisibility(View.VISIBLE);
        } else {
            tvSetFaveHint.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = view.findViewById(R.id.overlayLayoutClickContainer);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting RemoveFragment with this instance lets the receiver take this fragment
                // off screen; closing is done there, not here.
                EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
            }
        });

        LinearLayout linearLayout1 = view.findViewById(R.id.btnFavoriteHome);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                // An empty home latitude means no home favorite is set, so EditFavoriteActivity
                // opens with isHome true to create one instead of routing.
                if (TextUtils.isEmpty(Homelatitude)) {
                    Intent intent = new Intent(getActivity(), EditFavoriteActivity.class);
                    intent.putExtra("isHome", true);
                    startActivity(intent);

                } else {
                    // Route event to the stored home: label from the Home string, name and end
                    // point from preferences, with the stored latitude and longitude strings
                    // parsed to doubles for the LatLonPoint.
                    Main.ShowRouteEvent showRouteEvent = new Main.ShowRouteEvent();
                    showRouteEvent.calendarStr = getActivity().getString(R.string.Home);
                    showRouteEvent.name = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Homename", "");
                    String latitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Homelatitude", "");
                    String longitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Homelongitude", "");
                    showRouteEvent.end = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    EventBus.getDefault().post(showRouteEvent);
                }
            }
        });
        LinearLayout linearLayout2 = view.findViewById(R.id.btnFavoriteWork);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                // Same flow as the home button, using the Work keys and isHome false.
                if (TextUtils.isEmpty(Worklatitude)) {
                    Intent intent = new Intent(getActivity(), EditFavoriteActivity.class);
                    intent.putExtra("isHome", false);
                    startActivity(intent);
                } else {
                    Main.ShowRouteEvent showRouteEvent = new Main.ShowRouteEvent();
                    showRouteEvent.calendarStr = getActivity().getString(R.string.Work);
                    showRouteEvent.name = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Workname", "");
                    String latitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Worklatitude", "");
                    String longitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Worklongitude", "");
                    showRouteEvent.end = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    EventBus.getDefault().post(showRouteEvent);
                }
            }
        });
        ImageButton imageButton = view.findViewById(R.id.btnOverlayClose);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
            }
        });
        TextView tvHomename = view.findViewById(R.id.tv_homename);
        TextView tvWorkname = view.findViewById(R.id.tv_workname);
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        String Homename = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Homename", "");
        String Workname = sharedPreferenceManager.getString(FAVORITE_OR_WORK + "Workname", "");
        // Stored names replace the layout's default text only when they are non-empty.
        if (!TextUtils.isEmpty(Homename)) {
            tvHomename.setText(Homename);
        }
        if (!TextUtils.isEmpty(Workname)) {
            tvWorkname.setText(Workname);
        }
        tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout llGostoproute = view.findViewById(R.id.ll_gostoproute);
        // The go/stop click handler is attached only for logged-in users; onResume sets the title
        // again regardless of login.
        if (AppUserManager.getInstance().isLogin()) {
            if (isPGS) {
                tvTitle.setText(getActivity().getResources().getString(R.string.Go_Stop_Route));
            } else {
                tvTitle.setText(getActivity().getResources().getString(R.string.vzt_Map_Overlay_Label_ShowLPP));
            }
            llGostoproute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPGS is read at click time, so it follows the most recent onResume.
                    if (isPGS) {
                        EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                        EventBus.getDefault().post(new Main.GoStopRouteEvent());
                    } else {
                        EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                        // The host activity is cast to HomeMainActivity; its mClickCarManager is
                        // initialized before the map is centered on the vehicle.
                        HomeMainActivity mainActivity = (HomeMainActivity) getActivity();
                        mainActivity.mClickCarManager.initView(mainActivity);

                        // Vehicle latitude and longitude come as strings parsed to doubles; any
                        // exception while reading or parsing them is ignored, so the camera stays
                        // where it was.
                        try {
                            mainActivity.aMap.moveCamera(
                                    CameraUpdateFactory.newLatLng(
                                            new LatLng(Double.parseDouble(MyApplication.getInstance().getVehicleInfo().getVehicleLocation().getLatitude()),
                                                    Double.parseDouble(MyApplication.getInstance().getVehicleInfo().getVehicleLocation().getLongitude()))));
                        } catch (Exception e) {

                        }


                    }
                }
            });
        }
        tvLabel = view.findViewById(R.id.tvLabel);
        tvSubLabel = view.findViewById(R.id.tvSubLabel);
        rlNext = view.findViewById(R.id.rl_next);
        llSchedule = view.findViewById(R.id.ll_schedule);
        rlCalendar = view.findViewById(R.id.rl_get_calendar);
        tvSettings = view.findViewById(R.id.tv_settings);
        tvOverlayLinkButton = view.findViewById(R.id.tvOverlayLinkButton);
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.openAppSettingsScreen(getActivity());
            }
        });


    }

    /**
     * Rebuilds the schedule on each call: resets position and num, disables next until all POI
     * searches reply, reloads events, fills the labels and link button, then starts the searches.
     */
    private void initSchedule() {
        position = -1;
        num = 0;
        rlNext.setEnabled(false);
        boolean isFrist = true;
        AndroidCalendarAccessManager androidCalendarAccessManager = new AndroidCalendarAccessManager();
        appointmentGeoModelList = androidCalendarAccessManager.getEventsFromCalender(getActivity());
        // Becomes true as soon as one appointment is not in the past.
        boolean isHas24h = false;
        for (AppointmentGeoModel appointment : appointmentGeoModelList) {
            if (!appointment.isInThePast()) {
                isHas24h = true;
                break;
            }
        }
        // With no events or only past ones, the link button becomes Add Calendar, which closes the
        // panel and opens the calendar with an empty id; no search starts, so nothing in this
        // round enables next.
        if (appointmentGeoModelList.isEmpty() || !isHas24h) {
            tvOverlayLinkButton.setText(getActivity().getString(R.string.Add_Calendar));
            tvOverlayLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                    AndroidUtils.openCalendarEventById(getContext(), "", null);
                }
            });
        } else {
            // isFrist stays true until the first upcoming appointment is found; a past entry seen
            // earlier sets the no-event text, which that appointment then overwrites. Example:
            // [past, upcoming] gives no-event at i=0, then the event text and position=1 at i=1.
            for (int i = 0; i < appointmentGeoModelList.size(); i++) {
                final AppointmentGeoModel appointmentGeoModel = appointmentGeoModelList.get(i);
                String text;
                if (!appointmentGeoModel.isInThePast() && isFrist) {
                    // "<start time> <event name>"
                    if (!appointmentGeoModel.isAllDay()) {
                        text = String.format("%s %s", FormatUtils.getDateAsShortTimeString(appointmentGeoModelList.get(i).getStartDate()), appointmentGeoModelList.get(i).getName());
                    } else {
                        // All-day events show the fixed "00:00 am" instead of a formatted start
                        // time.
                        text = String.format("%s %s", "00:00 am", appointmentGeoModelList.get(i).getName());
                    }
                    tvSubLabel.setText(text);
                    position = i;
                    isFrist = false;
                    tvLabel.setText(getString(R.string.Next_Calendar));
                    tvOverlayLinkButton.setText(getActivity().getString(R.string.All_Calendar));
                    tvOverlayLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the whole list with this fragment so the receiver can show
                            // every appointment; this handler does not close the panel.
                            EventBus.getDefault().post(new Main.ShowScheduleEvent(ScheduleDialogFragment.this, appointmentGeoModelList));
                        }
                    });
                } else if (appointmentGeoModel.isInThePast() && isFrist) {
                    tvLabel.setText("");
                    tvSubLabel.setText(getActivity().getString(R.string.TM_Text_NoEvent));
                    tvOverlayLinkButton.setText(getActivity().getString(R.string.Add_Calendar));
                    tvOverlayLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                            AndroidUtils.openCalendarEventById(getContext(), "", null);
                        }
                    });
                }

                // Every appointment, past ones included, gets its own asynchronous POI search by
                // its unformatted address, with empty type and city.
                PoiSearch.Query query = new PoiSearch.Query(appointmentGeoModel.getUnformattedAddress(), "", "");
                PoiSearch poiSearch = new PoiSearch(getActivity(), query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Only the first hit is used: its point becomes the appointment's LatLng
                        // and the item is stored; with no result or no hits the appointment keeps
                        // no coordinates.
                        List<PoiItem> poiItems = poiResult != null ? poiResult.getPois() : null;
                        if (poiItems != null && !poiItems.isEmpty()) {
                            double latitude = poiItems.get(0).getLatLonPoint().getLatitude();
                            double longitude = poiItems.get(0).getLatLonPoint().getLongitude();
                            appointmentGeoModel.setLatLng(new LatLng(latitude, longitude));
                            appointmentGeoModel.setPoiItem(poiItems.get(0));
                        }
                        // enable "next" only once every appointment has been searched
                        if ((appointmentGeoModelList.size() - 1) == num) {
                            calendarHandle.sendEmptyMessage(0);
                        }

                        num++;
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {
                    }
                });
                poiSearch.searchPOIAsyn();


            }

            // Next closes the panel and, for an upcoming appointment with coordinates, posts a
            // route to it with the full list and searchViewListButton set; without coordinates it
            // posts ShowEmptyRouteEvent. The button is enabled only after all replies, so
            // hasLatLng reflects finished searches.
            rlNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.RemoveFragment(ScheduleDialogFragment.this));
                    // position -1 means no upcoming appointment, so only the close event is sent.
                    if (position != -1) {
                        if (appointmentGeoModelList.get(position).hasLatLng()) {
                            Main.ShowRouteEvent showRouteEvent = new Main.ShowRouteEvent();
                            showRouteEvent.appointment = appointmentGeoModelList.get(position);
                            showRouteEvent.appointmentList = appointmentGeoModelList;
                            showRouteEvent.end = new LatLonPoint(appointmentGeoModelList.get(position).getLatLng().latitude, appointmentGeoModelList.get(position).getLatLng().longitude);
                            showRouteEvent.searchViewListButton = true;
                            EventBus.getDefault().post(showRouteEvent);
                        } else {
                            EventBus.getDefault().post(new Main.ShowEmptyRouteEvent());
                        }
                    }
                }
            });

        }


    }

    /**
     * onActivityCreated precedes onResume in the fragment lifecycle, so the views bound by
     * initView exist when onResume uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from settings with new grants loads the schedule;
        // without them the schedule stays hidden and not loaded, and the calendar row shows
        // instead.
        if (isHasPermission()) {
            llSchedule.setVisibility(View.VISIBLE);
            rlCalendar.setVisibility(View.GONE);
            initSchedule();
        } else {
            llSchedule.setVisibility(View.GONE);
            rlCalendar.setVisibility(View.VISIBLE);
        }
        // Go/stop route needs location both available and permitted; otherwise the
        // vehicle-location label is shown and isPGS false makes the title row's click handler
        // center on the vehicle.
        if (AndroidUtils.isHasLocation(getActivity()) && AndroidUtils.isHasLocationPermission(getActivity())) {
            tvTitle.setText(getActivity().getResources().getString(R.string.Go_Stop_Route));
            isPGS = true;
        } else {
            tvTitle.setText(getActivity().getResources().getString(R.string.vzt_Map_Overlay_Label_ShowLPP));
            isPGS = false;
        }


    }

    /***
     * True when calendar read permission and at least one location permission are granted.
     */
    private boolean isHasPermission() {
        boolean result;
        boolean isHasCalendarPermission;
        PackageManager pm = getActivity().getPackageManager();
        // Grants are read through PackageManager.checkPermission for this app's own package name.
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_CALENDAR", getActivity().getPackageName()));
        isHasCalendarPermission = permission;
        if (isHasCalendarPermission) {
            result = true;
        } else {
            result = false;
        }
        boolean isHasLocationPermission = false;
        boolean isHasLocationPermission1 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", getActivity().getPackageName()));
        boolean isHasLocationPermission2 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", getActivity().getPackageName()));

        // Either fine or coarse location is enough.
        if (isHasLocationPermission1 || isHasLocationPermission2) {
            isHasLocationPermission = true;
        }
        result = result && isHasLocationPermission;
        return result;

    }

    /**
     * A value set here affects initView's title only if set before onActivityCreated; the next
     * onResume replaces it from location state.
     */
    public void setIsGPS(boolean isPGS) {
        this.isPGS = isPGS;
    }

    /**
     * Static nested handler holding the fragment weakly, so a pending message does not keep the
     * fragment alive; once the fragment is collected the message has no effect.
     */
    static class MyHandler extends Handler {
        WeakReference<ScheduleDialogFragment> mfragment;

        MyHandler(ScheduleDialogFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ScheduleDialogFragment fragment = mfragment.get();
            if (fragment != null) {
                // Message content is not read; any message just enables the next button.
                fragment.rlNext.setEnabled(true);


            }
        }
    }
}
