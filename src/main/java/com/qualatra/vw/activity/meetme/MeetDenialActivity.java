/*
 * Lets the user decline a meet invitation and attach an editable message. onCreate builds the
 * layout, then init reads the NIMMFInfo passed under the "MMFINFO" extra and fills in the screen.
 * The other party is the receiver when the current user sent the invitation, otherwise the
 * requester. The screen shows that person's name and photo, the POI name, the lifetime text, and a
 * progress bar of elapsed time. The send view in the action bar calls sendRequest when the network
 * is available. In demo mode sendRequest only posts a local success notice and finishes with
 * result 99. Otherwise it calls responseMMH when the type is "0" and responseMMF in every other
 * case; each finishes with result 9 on success and posts an error notification on failure, which
 * onItemClick can use to reopen the source screen.
 */
package com.qualatra.vw.activity.meetme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequest;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequestData;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFResponseData;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequest;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequestData;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHResponseData;

import java.util.Map;
import java.util.UUID;

public class MeetDenialActivity extends VWBaseActivity {

        // ActivtyName
        public static String ACTIVITY_NAME = MeetDenialActivity.class.getName();
        private ImageView headIc;
        private TextView meetFriendName;
        private ProgressBar pendingProgressBar;
        private EditText inputMessage;
        /**
         * The invitation being declined, read once in init and used again by both response
         * methods; init dereferences it without a null check, so the launching intent must supply
         * the "MMFINFO" extra.
         */
        private NIMMFInfo mmfInfo;
        /**
         * Created in onCreate and used only to inflate the send view in onCreateOptionsMenu, which
         * runs after onCreate.
         */
        private LayoutInflater mInflater;

        @Override
        public void setActivityName() {
                activityName = ACTIVITY_NAME;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                mInflater = LayoutInflater.from(this);
                getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_meetme_5));

                setContentView(R.layout.meetme_createmessage_activity_ll);

                setVWTypeface();

                // init must follow setContentView because it looks up views with findViewById.
                init();
                
                setVWTypeface();
        }

        private void init() {
                mmfInfo = (NIMMFInfo) getIntent().getParcelableExtra("MMFINFO");
                String friendName = null;
                Friend friend = null;
                // The comparison ignores case; a match means the current user sent the invitation,
                // so the friend to show is the receiver.
                if (getAppUserName().equalsIgnoreCase(mmfInfo.getRequestUserId())) {
                        friend = FriendsManager.getInstance().getFriendById(
                                        mmfInfo.getReceiveUserId());
                        // The raw user id is the fallback label when FriendsManager has no entry
                        // for this person.
                        friendName = mmfInfo.getReceiveUserId();
                } else {
                        friend = FriendsManager.getInstance().getFriendById(
                                        mmfInfo.getRequestUserId());
                    friendName = mmfInfo.getRequestUserId();
                }
                // For a known friend the display name wins, and the friend id replaces it when the
                // name is empty.
                if (friend != null) {
                    friendName = friend.getFriendName();
                    if(StringUtils.isEmpty(friendName))
                    {
                        friendName = friend.getFriendId();
                    }
                }

                headIc = (ImageView) findViewById(R.id.meemtme_createmessage_headic_iv);
                meetFriendName = (TextView) findViewById(R.id.meemtme_createmessage_name_tv);
                pendingProgressBar = (ProgressBar) findViewById(R.id.meemtme_createmessage_pending_progressbar);
                inputMessage = (EditText) findViewById(R.id.meemtme_createmessage_edittext_et);

                // The avatar is set only when a photo exists; otherwise the image view keeps
                // whatever the layout gives it.
                if (null != friend && friend.getPhoto() != null) {
                        headIc.setImageBitmap(friend.getPhoto());
                }
                // The format string takes three arguments in order: the name, the POI name ("-"
                // when the invitation has no POI), and the lifetime converted to text.
                meetFriendName.setText(String.format(
                                getTextString(R.string.txt_cnt_meetme_create_30),
                                friendName, mmfInfo.getPoi() != null?mmfInfo.getPoi().getPoiName():"-",
                                MeetCommonUtils.convertLifeTimeToText(mmfInfo
                                                .getLifeTime())));
                // The bar's maximum is the lifetime cast to int, so a lifetime beyond the int
                // range is truncated; the current position comes from getTimeProgress using the
                // create time and the same lifetime.
                pendingProgressBar.setMax((int) mmfInfo.getLifeTime());
                pendingProgressBar.setProgress(MeetCommonUtils.getTimeProgress(
                                mmfInfo.getCreateTime(), mmfInfo.getLifeTime()));
                // append adds the default denial text after anything already in the box, and the
                // user may edit or clear it before sending.
                inputMessage.append(getTextString(R.string.mmf_reject_mmf_deniel_message));
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // Runs on every focus change, including loss of focus, so the message box is
                // refocused and registered with NavigateStaticData each time.
                inputMessage.requestFocus();
                NavigateStaticData.setKeyboardFocus(inputMessage);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getSupportMenuInflater().inflate(R.menu.meetme_createmessage_menu,
                                menu);
                // The first menu item is taken to be the send item; once its action view is set,
                // taps reach the click listener below rather than onOptionsItemSelected.
                MenuItem sendItem = menu.getItem(0);
                View sendIconView = mInflater.inflate(
                                R.layout.meetme_createmessage_actionbar_send_ll, null);
                TypefaceManager.getInstance().setTypeface(sendIconView);
                sendIconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                // When getNetworkStatus returns false, the tap does nothing and no
                                // request is built.
                                if(getNetworkStatus())
                                {
                                    sendRequest();
                                }
                        }
                });
                sendItem.setActionView(sendIconView);
                return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
                return super.onPrepareOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                case android.R.id.home:
                        finish();
                        break;
                // The send id is consumed with no action because sending runs from the action
                // view's listener.
                case R.id.meetme_createmessage_send:
                        break;
                default:
                        return super.onOptionsItemSelected(item);
                }
                return true;
        }

        private void sendRequest(){
            // In demo mode no service call is made: a success notice with a random UUID id and
            // type 0 is queued, and result 99 tells the caller this from a live success, which
            // uses 9.
            if(isDemoMode)
            {
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(UUID.randomUUID().toString());
                message.setMessageType(0);
                message.setMessageText(getTextString(R.string.success_sendmessage));
                message.setSourceActivityName(ACTIVITY_NAME);
                notificationManager.addMessage(message);
                setResult(99);
                finish();
            }else
            {
                // Only the exact string "0" selects the MMH response; any other value, including
                // null (because "0".equals(null) is false), goes to responseMMF.
                if ("0".equals(mmfInfo.getType())) {
                    responseMMH();
                }else
                {
                    responseMMF();
                }
            }
        }
        
        @Override
        public void onItemClick(NotificationData data) {
                // Only type 2 notifications, the kind the failure callbacks post, react to a
                // click; the source screen is started with the notification id under "ExcuteError"
                // and request code 100 unless it is already on top.
                if(data.getType() == 2){
                    String activityNameString = data.getSourceActivityName();
                    if (!isTopActivy(activityNameString)) {
                        String idString = data.getId();
                        Intent aIntent = new Intent();
                        aIntent.setClassName(this, activityNameString);
                        aIntent.putExtra("ExcuteError", idString);
                        startActivityForResult(aIntent, 100);
                    }
                }
        }
        
        /**
         * Builds the MMH response from the invitation id, the current user's VW id and nickname,
         * and state "2". The typed message is attached only when it is not empty, so a cleared box
         * sends no description. setPreExecute registers a processing notice under the
         * "ResponseMmh_" prefix before the service call. Success posts a type 0 notice and closes
         * the screen with result 9. Failure and exception post a type 2 notice and leave the
         * screen open, so the message is kept for another attempt.
         */
        private void responseMMH() {
                // request
                NIResponseMMHRequest request = new NIResponseMMHRequest();
                NIResponseMMHRequestData data = new NIResponseMMHRequestData();
                data.setMmfId(mmfInfo.getMmfId());
                data.setUserId(AppUserManager.getInstance().getVWId());
                data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
                // "2" is the same state value that responseMMF sends, so both kinds of invitation
                // are declined the same way.
                data.setState("2");
                String responseDesc = inputMessage.getText().toString();
                if (!StringUtils.isEmpty(responseDesc)) {
                    data.setResponseDesc(responseDesc);
                }
                request.setData(data);

                // listener
                CustomJsonNetBaseListener<NIResponseMMHResponseData> listener = new CustomJsonNetBaseListener<NIResponseMMHResponseData>() {

                                        @Override
                                        public void onResponseSuccess(
                                                        NIJsonCommonResponseHeader responseHeader,
                                                        NIResponseMMHResponseData responseObject,Map<String, Object> extraData) {
                                                notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                                                                0,
                                                                getTextString(R.string.success_sendmessage),
                                                                ACTIVITY_NAME));

                                                // Result 9 reports a completed live response to the
                                                // caller; demo mode uses 99.
                                                setResult(9);
                                                finish();
                                        }

                                        @Override
                                        public void onResponseFail(
                                                        NIJsonCommonResponseHeader errorHeader, Map<String, Object> extraData) {
                
                                            notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                                                                2,
                                                                getTextString(R.string.error_basic_sendmessage),
                                                                ACTIVITY_NAME));
                                        }

                                        @Override
                                        public void onResponseException(
                                                        NIBusinessException businessException) {
                                            notificationManager.addMessage(makeNotificationMessage("ResponseMmh_",
                                                            2,
                                                            getTextString(R.string.error_basic_sendmessage),
                                                            ACTIVITY_NAME));
                                        }
                                }.setPreExecute(notificationManager, "ResponseMmh_",
                                                getTextString(R.string.process_sendmessage), ACTIVITY_NAME);
                NIMeetMyFriendService.getInstance().responseMMH(request, listener);
        }

        /**
         * Mirrors responseMMH field for field. Only the request and response bean types, the
         * "ResponseMmf_" notification prefix and the service method differ, so a change to one
         * method usually belongs in both.
         */
        private void responseMMF() {
                // request
                NIResponseMMFRequest request = new NIResponseMMFRequest();
                NIResponseMMFRequestData data = new NIResponseMMFRequestData();
                data.setMmfId(mmfInfo.getMmfId());
                data.setUserId(AppUserManager.getInstance().getVWId());
                data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
                data.setState("2");
                String responseDesc = inputMessage.getText().toString();
                if (!StringUtils.isEmpty(responseDesc)) {
                    data.setResponseDesc(responseDesc);
                }
                request.setData(data);

                // listener
                CustomJsonNetBaseListener<NIResponseMMFResponseData> listener = new CustomJsonNetBaseListener<NIResponseMMFResponseData>() {

                                        @Override
                                        public void onResponseSuccess(
                                                        NIJsonCommonResponseHeader responseHeader,
                                                        NIResponseMMFResponseData responseObject,Map<String, Object> extraData) {
                                                notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                                                                0,
                                                                getTextString(R.string.success_sendmessage),
                                                                ACTIVITY_NAME));

                                                setResult(9);
                                                finish();
                                        }

                                        @Override
                                        public void onResponseFail(
                                                        NIJsonCommonResponseHeader errorHeader, Map<String, Object> extraData) {
                                            notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                                                                2,
                                                                getTextString(R.string.error_basic_sendmessage),
                                                                ACTIVITY_NAME));
                                        }

                                        @Override
                                        public void onResponseException(
                                                        NIBusinessException businessException) {
                                            notificationManager.addMessage(makeNotificationMessage("ResponseMmf_",
                                                            2,
                                                            getTextString(R.string.error_basic_sendmessage),
                                                            ACTIVITY_NAME));
                                        }
                                }.setPreExecute(notificationManager, "ResponseMmf_",
                                                getTextString(R.string.process_sendmessage), ACTIVITY_NAME);
                NIMeetMyFriendService.getInstance().responseMMF(request, listener);
        }
}
