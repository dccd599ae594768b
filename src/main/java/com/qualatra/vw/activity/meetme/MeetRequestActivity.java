/*
 * Lets the user pick one friend from a grouped list and send that friend a new meet request.
 * initListView attaches an AddressAdapter to the expandable list and asks FriendsManager for the
 * friend list. When the list arrives, every group is expanded and the friend whose id came in the
 * "friendName" extra is preselected. A child click replaces the selection and highlights it. The
 * send view in the action bar calls sendRequest, which does nothing until a friend is selected and
 * while a request is still running; on success it posts a notification and finishes with result 9.
 */
package com.qualatra.vw.activity.meetme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponseData;
import com.qualatra.vw.view.meetme.AddressAdapter;

import java.util.ArrayList;
import java.util.Map;

public class MeetRequestActivity extends VWBaseActivity {

        /**
         * The fully qualified class name serves as this screen's activityName and as the source
         * activity name on the notifications posted here.
         */
        public static final String ACTIVITY_NAME = MeetRequestActivity.class
                        .getName();

        private ExpandableListView addressListView;
        private AddressAdapter adapter;

        private Context mContext;
        /**
         * Null until a child click or the preselection after loading sets it; sendRequest returns
         * early while it is null.
         */
        private Friend currentFriend;
        /**
         * In-flight guard: set just before the service call and cleared by each of the three
         * callbacks, so taps in between are ignored.
         */
        boolean isRunnning;
        private LayoutInflater mInflater;

        @Override
        public void setActivityName() {
                activityName = ACTIVITY_NAME;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                mContext = this;
                mInflater = LayoutInflater.from(mContext);
                getSupportActionBar().setTitle(
                                getTextString(R.string.txt_actionbartitle_meetme_5));
                setContentView(R.layout.meetme_request_activity_ll);

                initListView();

                setVWTypeface();
        }

        private void initListView() {

                addressListView = (ExpandableListView) findViewById(R.id.meet_request_position_address_listview);
                // The empty view shows while the adapter has no rows, which covers the time before
                // the friend list arrives and a failed load.
                addressListView.setEmptyView(findViewById(android.R.id.empty));
                // Groups have no indicator because they cannot be collapsed: every group is
                // expanded after loading and group clicks are consumed below.
                addressListView.setGroupIndicator(null);
                adapter = new AddressAdapter(this);
                addressListView.setAdapter(adapter);
                // groups stay expanded; clicks on a group header are consumed
                addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                                return true;
                        }
                });
                addressListView
                                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                        @Override
                                        public boolean onChildClick(ExpandableListView parent,
                                                        View v, int groupPosition, int childPosition,
                                                        long id) {

                                                // adapter.friends is indexed by group, then by
                                                // child, in the same positions the list reports; the
                                                // adapter highlights by friend id, and
                                                // notifyDataSetChanged redraws the rows with the new
                                                // highlight.
                                                currentFriend = adapter.friends
                                                                .get(groupPosition).get(childPosition);
                                                adapter.setSelectFriendId(currentFriend
                                                                .getFriendId());
                                                adapter.notifyDataSetChanged();
                                                return true;
                                        }
                                });
                // Both calls pass this same activity, since mContext was set to this in onCreate.
                FriendsManager.getInstance().setContext(this);
                final FriendsManager friendsManager = FriendsManager.getInstance();
                friendsManager.setContext(mContext);
                friendsManager.requestFriendList(new FriendListener() {
                        @Override
                        public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
                                // The "friendName" extra is treated as a friend id: it picks the
                                // highlighted row here and the friend looked up below.
                                adapter.setSelectFriendId(getIntent().getStringExtra("friendName"));
                                adapter.changeByFriendList(vwFriendList);
                                adapter.notifyDataSetChanged();
                                // Groups are expanded only after the adapter holds the new data,
                                // because the group count is read from it.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                        addressListView.expandGroup(i);
                                }
                                String fid = getIntent().getStringExtra("friendName");
                                // Preselection happens only for a non-empty id; if the id is
                                // unknown, currentFriend may end up null and sending stays blocked
                                // until the user taps a friend.
                                if(fid!=null&&!"".equals(fid)){
                                    currentFriend = friendsManager.getFriendById(fid);
                                }
                        }

                        @Override
                        public void onLoadFriendSuccessFailed() {
                        }
                }, false);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getSupportMenuInflater().inflate(R.menu.meetme_request_menu, menu);
                MenuItem sendItem = menu.getItem(0);
                View sendIconView = mInflater.inflate(
                                R.layout.meetme_createmessage_actionbar_send_ll, null);
                TypefaceManager.getInstance().setTypeface(sendIconView);
                sendItem.setActionView(sendIconView);
                sendIconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                // Unlike the denial screen, no network status check happens before
                                // sendRequest.
                                sendRequest();
                        }
                });
                return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                // The send id is consumed with no action because the action view's click listener
                // does the sending.
                case R.id.meetme_action_send:
                        break;
                case android.R.id.home:
                        finish();
                        break;
                default:
                        return super.onOptionsItemSelected(item);
                }
                return true;
        }

        @Override
        public void onItemClick(NotificationData data) {
                // Only type 2 notifications, the kind the failure callbacks post, react to a
                // click; the source screen is reopened with the notification id under
                // "ExcuteError" unless it is already on top.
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
         * The checks run in order: a request already running, then no friend selected; either one
         * returns without touching the flag.
         */
        private void sendRequest() {
                if (isRunnning) {
                        return;
                }
                if(currentFriend == null){
                    return;
                }
                // The flag is raised before the request is built, so a second tap during the call
                // returns at the first check.
                isRunnning = true;

                // request
                NICreateMMFRequest request = new NICreateMMFRequest();
                NICreateMMFRequestData data = new NICreateMMFRequestData();
                data.setUserId(AppUserManager.getInstance().getVWId());
                data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
                // Only the friend id is sent for the invitee; the sender is identified by the
                // current user's VW id and nickname.
                data.setFriendId(currentFriend.getFriendId());
                request.setData(data);

                // listener
                CustomJsonNetBaseListener<NICreateMMFResponseData> listener = new CustomJsonNetBaseListener<NICreateMMFResponseData>() {

                                        @Override
                                        public void onResponseSuccess(
                                                        NIJsonCommonResponseHeader responseHeader,
                                                        NICreateMMFResponseData responseObject,Map<String, Object> extraData) {
                                                notificationManager.addMessage(makeNotificationMessage("RequestMmf_",
                                                                0,
                                                                getTextString(R.string.success_newmeetrequest),
                                                                ACTIVITY_NAME));
                                                
                                                setResult(9);
                                                finish();
                                                // The flag is cleared after finish, so no tap can
                                                // reach sendRequest in between.
                                                isRunnning = false;
                                        }

                                        @Override
                                        public void onResponseFail(
                                                        NIJsonCommonResponseHeader errorHeader, Map<String, Object> extraData) {
                                            notificationManager.addMessage(makeNotificationMessage("RequestMmf_",
                                                                2,
                                                                getTextString(R.string.error_basic_newmeetrequest),
                                                                ACTIVITY_NAME));
                                                // Clearing the flag on failure lets the user retry
                                                // with the same friend or pick another.
                                                isRunnning = false;
                                        }

                                        @Override
                                        public void onResponseException(
                                                        NIBusinessException businessException) {
                                            notificationManager.addMessage(makeNotificationMessage("RequestMmf_",
                                                            2,
                                                            getTextString(R.string.error_basic_newmeetrequest),
                                                            ACTIVITY_NAME));
                                                isRunnning = false;
                                        }
                                }.setPreExecute(notificationManager, "RequestMmf_",
                                                getTextString(R.string.process_newmeetrequest),
                                                ACTIVITY_NAME);
                NIMeetMyFriendService.getInstance().requestMMF(request, listener);
        }

}
