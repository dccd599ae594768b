/*
 * Keeps the signed-in user's friend list in step with the phone's address book and the server,
 * holds it in shared lists, and drives the selection and ban screens that use it. A full sync
 * reads the phone contacts in the background and fetches the server list. It uploads each phone
 * contact as NEW and each server-only contact as DELETE, fetches the server list again and then
 * loads the ban list. It then saves both to the database and reloads them, merging names and
 * photos from the address book. Every network stage is tagged with a uuid kept in
 * currFriendRequestUuid, and a response whose uuid no longer matches is dropped, so a newer sync
 * silently overrides an older one. The lists, listeners and context are shared singleton state, so
 * getInstance must be called before any method that reads context.
 */
package de.tellero.carnet.oldapp.mmf.manager;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.friend.NIFriendsService;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIContact;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIImage;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsResponse;
import com.qualatra.vw.net.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanRequest;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanRequestData;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanResponse;
import com.qualatra.vw.net.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListRequest;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListRequestData;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListResponse;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListResponseData;
import com.qualatra.vw.net.business.mmf.deleteban.bean.NIDeleteBanResponse;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.common.contact.AppContactInfo;
import de.tellero.carnet.oldapp.common.contact.AppContactManager;
import de.tellero.carnet.oldapp.common.contact.FriendComparator;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;
import de.tellero.carnet.oldapp.mmf.common.MmfCommonUtils;
import de.tellero.carnet.oldapp.mmf.model.DBFriendInfo;
import de.tellero.carnet.oldapp.mmf.model.DBFriendManager;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;
import de.tellero.carnet.oldapp.utils.OldAppInfo;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class FriendsManager {
    private static final String TAG = FriendsManager.class.getSimpleName();

    /**
     * Lazily created singleton; clear() sets it back to null so the next getInstance call builds a
     * fresh manager.
     */
    private static FriendsManager friendsManager = null;

    public static final String FRINED_DEFAULT_APP_TOKKEND = "123";

    /**
     * Sentinel passed as the uuid when there is nothing to upload; onUploadFriendListFinished
     * checks for it separately because it never equals a generated request uuid.
     */
    public static final String UUID_NO_CONTACT_RESULAT = "noConstactListInPhone";

    /**
     * Values for requestBanType, which picks the ban or unban callback after the ban list reloads.
     */
    public static final int REQUEST_TYPE_NONE = 0;

    public static final int REQUEST_TYPE_BAN = 1;

    public static final int REQUEST_TYPE_UNBAN = 2;

    /**
     * Keys under which the current uuid is put into a request's extra data and read back from the
     * response or exception.
     */
    public static final String FRIEND_UPLOAD_REQUEST_UUID = "friendUploadRequestUuid";

    public static final String FRIEND_REQUEST_UUID = "friendRequestUuid";

    public static final String FRIEND_BAN_REQUEST_UUID = "friendBanRequestUuid";

    public static final String FRIEND_ID = "friendId";

    /**
     * Outcome codes passed to onUploadFriendListFinished.
     */
    public static final int SYNC_FRIEND_RESPONSE_SUCCESS = 1;

    public static final int SYNC_FRIEND_RESPONSE_FAILED = 2;

    private RelativeLayout contactLayout;

    /**
     * Delay in milliseconds used by the demo ban flow before it reports success.
     */
    public static final int DEMO_DELAY = 2000;

    /**
     * Master friend list; replaced by the parsed server list in the ban stage and by the database
     * rows in readDBFriendList, and enriched in place by generateFriendList.
     */
    private List<FriendInfo> allFriendsList;

    /**
     * Copy of allFriendsList holding the same FriendInfo objects, rebuilt whenever a ban type
     * changes.
     */
    private List<FriendInfo> detailFriendsList;

    /**
     * Shallow copy of allFriendsList made by filterFriendList; the selection, letter-index and
     * OK-button code read this list, and because the objects are shared, checks and name updates
     * show in both lists.
     */
    private List<FriendInfo> friendsList;

    /**
     * Last phone contacts read; buildDelFriendList compares server numbers against it.
     */
    private List<AppContactInfo> contactList;

    /**
     * Ban list parsed in the last successful sync, written to the database in onSyncFriendFinish.
     */
    private List<FriendInfo> banFriendList;

    /**
     * First visible row from the last scroll event, so the section title is only recomputed when
     * it changes; -1 forces an update on the first event.
     */
    private int lastFirstVisibleItem = -1;

    private BanListener banLisener;

    private RelativeLayout noResltLayout;

    private RelativeLayout okLayout;

    private static Context context;

    /**
     * One of the REQUEST_TYPE_* values; reset to REQUEST_TYPE_NONE after each ban list result so
     * the next load does not report again.
     */
    private int requestBanType;

    /**
     * Uuid of the round trip now in progress; every network callback compares its own uuid against
     * it and ignores the response on mismatch.
     */
    private String currFriendRequestUuid;

    private LinearLayout friendListLayout;

    private FriendListener friendListener;

    private MeetCreateListener meetCreateListener;

    private TextView titleTv = null;

    private RelativeLayout waitLayout;

    private FriendSyncListener friendSyncListener;

    /**
     * Ban types stored on FriendInfo via setBanListType; isBan treats only FRIEND_TYPE_BAN as
     * banned.
     */
    public static final int FRIEND_TYPE_FRIEND = 0;

    public static final int FRIEND_TYPE_BAN = 1;

    /**
     * Read by the demo delayed callback to skip the no-friend dialog after a cancel; the OK click
     * resets it to false.
     */
    private boolean isSyncFriendCancel;

    private FriendsManager() {

    }

    public static FriendsManager getInstance(Context context) {
        // The null check is not synchronized, so first use is expected from a single thread.
        if (friendsManager == null) {
            friendsManager = new FriendsManager();
        }
        // Each call replaces the static context with the application context, so no Activity is
        // held; convertToFriend and the contact tasks read this field.
        FriendsManager.context = context.getApplicationContext();
        return friendsManager;
    }

    /**
     * 同步联系人请求
     */
    public void syncFriendList(final FriendSyncListener friendSyncListener) {
        // Stores the listener first so readConstactFinish can reach it at the very end of the
        // chain that starts with the background contact read.
        setFriendSyncListener(friendSyncListener);

        ContactListener contactListener = new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> contactList) {
                onReadContactListFinish(contactList);
            }
        };

        readContactList(contactListener);
    }

    /**
     * 同步联系人完成
     */
    private synchronized void onSyncFriendFinish(final boolean isSuccess) {
        // Only a successful sync writes to the database; on failure the previous database contents
        // are reloaded and shown unchanged.
        if (isSuccess) {
            // 联系人更新完成后保存到数据库
            DBFriendManager.getInstance().saveFriendToDB(allFriendsList);
            String vwUserId = AppUserManager.getInstance().getVWId();
            DBFriendManager.getInstance().saveBanFriendToDB(banFriendList, vwUserId);
        }

        // Rebuilds allFriendsList from the rows just saved, copies it into friendsList, then reads
        // the address book again to merge names, letters and photos before notifying.
        readDBFriendList();
        filterFriendList();
        matchContactList(new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> contactList) {
                readConstactFinish(isSuccess);
            }
        });

    }

    /**
     * Final step of every sync: reports the outcome to both the friend listener and the sync
     * listener, each only if set.
     */
    private void readConstactFinish(final boolean isSuccess) {
        if (isSuccess) {

            if (friendListener != null) {
                friendListener.onLoadFriendSuccessfully(allFriendsList);
            }

            if (friendSyncListener != null) {
                friendSyncListener.syncFriendSuccess();
            }
        } else {

            if (friendListener != null) {
                friendListener.onLoadFriendSuccessFailed();
            }

            if (friendSyncListener != null) {
                friendSyncListener.syncFriendFailed();
            }
        }

    }

    /**
     * 读取通讯录
     */
    private void readContactList(final ContactListener contactListener) {
        // Runs the contact read on a background thread; the listener is called back on the main
        // thread from onPostExecute.
        ContactAsyncTask contactTask = new ContactAsyncTask(contactListener);
        contactTask.execute();
    }

    /**
     * 读取通讯完成处理
     */
    private void onReadContactListFinish(final List<AppContactInfo> responseContactList) {
        // Kept so checkIdNeedDelete and uploadFriendList can use these contacts after the server
        // list arrives.
        contactList = responseContactList;
        // Empty uuid makes requestFCBFriendList generate a fresh one, which replaces any uuid an
        // older sync still waits on.
        requestFriendsList(friendListener, true, "", RequestType.BUILD_REQUEST_DATA);
    }

    /**
     * With nothing to send, the upload is skipped and the sentinel uuid makes
     * onUploadFriendListFinished go straight to fetching the server list.
     */
    private void uploadFriendList(final List<AppContactInfo> contactList,
                                  final List<NIContact> delFriendList) {
        List<NIContactRequest> list = getContactRequestList(contactList, delFriendList);
        if (list != null && !list.isEmpty()) {
            String vwId = AppUserManager.getInstance().getVWId();
            String appToken = AppUserManager.getInstance().getVwToken();
            appToken = FRINED_DEFAULT_APP_TOKKEND;
            syncFriendList(list, vwId, appToken);
        } else {
            onUploadFriendListFinished(SYNC_FRIEND_RESPONSE_SUCCESS, UUID_NO_CONTACT_RESULAT);
        }
    }

    /**
     * 转换联系人信息
     */
    private List<NIContactRequest> getContactRequestList(final List<AppContactInfo> contactList,
                                                         final List<NIContact> delFriendList) {
        // Example: phone has A and B, server has B and C, and C was chosen for deletion; the
        // result is NEW A, NEW B, DELETE C. Every phone contact is sent as NEW, including ones the
        // server already has, and the NEW entries come before the DELETE entries. Null entries in
        // either list are skipped.
        List<NIContactRequest> list = new ArrayList<NIContactRequest>();
        int contactSize = 0;
        if (contactList != null) {
            contactSize = contactList.size();
        }
        for (int i = 0; i < contactSize; i++) {
            AppContactInfo contact = contactList.get(i);
            if (contact != null) {
                NIContactRequest request = createContactRequestByAppContactInfo(contact);
                list.add(request);
            }
        }

        if (delFriendList != null && !delFriendList.isEmpty()) {
            int delSize = delFriendList.size();
            for (int i = 0; i < delSize; i++) {
                NIContact contact = delFriendList.get(i);
                if (contact != null) {
                    NIContactRequest request = createContactRequestByContact(contact);
                    list.add(request);
                }
            }
        }

        return list;
    }

    /**
     * Maps one phone contact to a NEW upload entry with an empty image object attached.
     */
    private NIContactRequest createContactRequestByAppContactInfo(AppContactInfo contact) {
        NIContactRequest request = new NIContactRequest();
        request.setFirstname(contact.getFirstName());
        request.setLastname(contact.getLastName());
        request.setMobilephone(contact.getPhoneNumber());
        request.setNickname(contact.getDisplayName());
        // 拿不到用户姓名时使用nickname填充lastname
        if (TextUtils.isEmpty(contact.getFirstName()) && TextUtils.isEmpty(contact.getLastName())) {
            request.setLastname(contact.getDisplayName());
        }
        request.setAction("NEW");
        NIImage image = new NIImage();
        request.setImage(image);

        return request;
    }

    /**
     * A DELETE entry carries only the phone number.
     */
    private NIContactRequest createContactRequestByContact(NIContact contact) {
        NIContactRequest request = new NIContactRequest();
        request.setMobilephone(contact.getMobilephone());
        request.setAction("DELETE");
        return request;
    }

    /**
     * 实时同步联系人列表请求
     */
    private void syncFriendList(final List<NIContactRequest> friendsList, final String vwId, final String appToken) {
        // Generates a new uuid for the upload and stores it as current, so both the earlier list
        // fetch and any older upload are now stale.
        NISyncFriendsRequest request = new NISyncFriendsRequest();
        request.setVwId(vwId);
        request.setApptoken(appToken);
        request.setFriendMethod("realtime");
        request.setSyncFriendsList(friendsList);
        setCurrFriendRequestUuid(OldCommonUtils.getUUID());
        request.putExtraData(FRIEND_UPLOAD_REQUEST_UUID, currFriendRequestUuid);
        NIFriendsService.getInstance().syncFriendList(request, new NIOnResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                syncFriendSuccess(response);
            }

            @Override
            public void onException(NIBusinessException be) {
                // 失败时，重新获取服务器的联系人列表，以服务器的联系人为准
                String uuid = "";
                if (be != null && be.getExtraMap() != null && !be.getExtraMap().isEmpty()) {
                    uuid = (String) be.getExtraData(FRIEND_UPLOAD_REQUEST_UUID);
                }
                onUploadFriendListFinished(SYNC_FRIEND_RESPONSE_FAILED, uuid);
            }
        });
    }

    /**
     * A response without a matching uuid, of another type, or one that throws while being read,
     * still ends in onUploadFriendListFinished with the success code. That call then ignores it
     * unless the uuid matches or is the sentinel.
     */
    private void syncFriendSuccess(NIBaseResponse response) {
        String uuid = "";
        try {
            if (response instanceof NISyncFriendsResponse) {
                if (response.getExtraMap() != null && !response.getExtraMap().isEmpty()) {
                    uuid = (String) response.getExtraData(FRIEND_UPLOAD_REQUEST_UUID);
                }
                // 只处理当前的响应请求
                if (!TextUtils.isEmpty(uuid) && uuid.equals(currFriendRequestUuid)) {
                    NISyncFriendsResponse friendResponse = (NISyncFriendsResponse) response;

                    boolean isHandleCurrSyncData = handleCurrFriendResponse(uuid, friendResponse);
                    if (isHandleCurrSyncData) {
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            OldLogUtils.eInfo(TAG, ex);
        }
        onUploadFriendListFinished(SYNC_FRIEND_RESPONSE_SUCCESS, uuid);

    }

    /**
     * Returns true on both paths and reports the upload as finished with the failed code, which
     * onUploadFriendListFinished handles like success by moving to the ban stage.
     */
    private boolean handleCurrFriendResponse(String uuid, NISyncFriendsResponse friendResponse) {
        List<NIContactResponse> friendList = friendResponse.getSyncFriendsList();
        if (friendList != null && !friendList.isEmpty()) {
            onUploadFriendListFinished(SYNC_FRIEND_RESPONSE_FAILED, uuid);
            return true;
        } else {
            onUploadFriendListFinished(SYNC_FRIEND_RESPONSE_FAILED, uuid);
            return true;
        }
    }

    /**
     * 获取服务器联系人列表
     */
    public synchronized void requestFriendsList(final FriendListener friendListener, boolean isRequestServer, String requestUuid, RequestType requestType) {
        // The stored listener is replaced on every call, including with null from
        // onUploadFriendListFinished, so only the latest caller's listener receives
        // readConstactFinish.
        this.friendListener = friendListener;
        // Demo mode skips network and database and returns the current allFriendsList at once.
        if (ModApp.getInstance().getDemo()) {
            filterFriendList();
            if (friendListener != null) {
                friendListener.onLoadFriendSuccessfully(allFriendsList);
            }
        } else {
            final NIGetFriendListRequest request = getFriendRequest();
            if (isRequestServer) {
                requestFCBFriendList(request, requestUuid, requestType);
            } else {
                readDBFriendList();
                filterFriendList();
                matchContactList(new ContactListener() {

                    @Override
                    public void onReadContactFinish(List<AppContactInfo> contactList) {
                        if (friendListener != null) {
                            friendListener.onLoadFriendSuccessfully(allFriendsList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the address book in the background, then merges it into allFriendsList on the main
     * thread before calling the listener; several calls may run at once, as each builds its own
     * task.
     */
    public synchronized void matchContactList(final ContactListener listener) {
        FriendAsyncTask task = new FriendAsyncTask(new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> contactList) {
                generateFriendList(contactList);
                if (listener != null) {
                    listener.onReadContactFinish(contactList);
                }
            }
        });
        task.execute();
    }

    /**
     * Same as matchContactList but merges into detailFriendsList.
     */
    public synchronized void matchDetailContactList(final ContactListener listener) {
        FriendAsyncTask task = new FriendAsyncTask(new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> contactList) {
                generateDetailFriendList(contactList);
                if (listener != null) {
                    listener.onReadContactFinish(contactList);
                }
            }
        });
        task.execute();
    }

    private NIGetFriendListRequest getFriendRequest() {
        NIGetFriendListRequest request = new NIGetFriendListRequest();
        // 用户ID
        String userName = ModApp.getAppUserName();
        // Non-FCB servers get the app user name and the stored VW token; FCB servers get the VW id
        // and the fixed FRINED_DEFAULT_APP_TOKKEND value.
        if (!OldAppInfo.isFCBUrl()) {
            request.setVwId(userName);
            String appToken = AppUserManager.getInstance().getVwToken();
            request.setApptoken(appToken);
        } else {
            String vwId = AppUserManager.getInstance().getVWId();
            request.setVwId(vwId);
            request.setApptoken(FRINED_DEFAULT_APP_TOKKEND);
        }
        return request;
    }

    private void requestFCBFriendList(NIGetFriendListRequest request, String requestUuid, final RequestType requestType) {
        // Read now so the response handler compares against the number at request time.
        final String selfPhoneNumber = AppUserManager.getInstance().getSelfPhoneNumber();
        if (request != null) {
            // A non-empty uuid is reused to keep the same round trip going across stages, as
            // onUploadFriendListFinished does; otherwise a new one starts a fresh round trip.
            if (!TextUtils.isEmpty(requestUuid)) {
                currFriendRequestUuid = requestUuid;
            } else {
                currFriendRequestUuid = OldCommonUtils.getUUID();
            }
            request.putExtraData(FRIEND_REQUEST_UUID, currFriendRequestUuid);
        }

        NIFriendsService.getInstance().getFriendList(request, new NIOnResponseListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                onGetFriendSuccess(response, selfPhoneNumber, requestType);
            }

            @Override
            public void onException(NIBusinessException be) {
                String reqUuid = "";
                if (be != null && be.getExtraMap() != null && !be.getExtraMap().isEmpty()) {
                    reqUuid = (String) be.getExtraData(FRIEND_REQUEST_UUID);
                }
                requestFCBFriendListFailed(reqUuid);
            }
        });
    }

    /**
     * Accepts the response only if its uuid equals currFriendRequestUuid; anything else, including
     * a wrong type or a thrown exception, goes to requestFCBFriendListFailed, which itself ignores
     * stale uuids.
     */
    private void onGetFriendSuccess(NIBaseResponse response, String selfPhoneNumber, RequestType requestType) {
        boolean success = false;
        NIGetFriendListResponse friendResponse = null;
        List<NIContact> resContactList = null;
        String requestUuid = "";
        try {
            if (response instanceof NIGetFriendListResponse) {
                if (response.getExtraMap() != null && !response.getExtraMap().isEmpty()) {
                    requestUuid = (String) response.getExtraData(FRIEND_REQUEST_UUID);
                }
                if (!TextUtils.isEmpty(requestUuid) && requestUuid.equals(currFriendRequestUuid)) {
                    friendResponse = (NIGetFriendListResponse) response;
                    resContactList = friendResponse.getFriendsList();
                    success = true;
                }
            }
        } catch (Exception ex) {
            OldLogUtils.eInfo(TAG, ex);
            success = false;
        }

        if (success) {
            // BUILD_REQUEST_DATA uses the server list only to find contacts to delete, then
            // uploads; REQUEST_BAN makes it the new master list and loads bans.
            if (RequestType.BUILD_REQUEST_DATA == requestType) {
                List<NIContact> delFriendList = buildDelFriendList(resContactList);
                uploadFriendList(contactList, delFriendList);
            } else if (RequestType.REQUEST_BAN == requestType) {
                if (response instanceof NIGetFriendListResponse && response.getExtraMap() != null && !response.getExtraMap().isEmpty()) {
                    requestUuid = (String) response.getExtraData(FRIEND_REQUEST_UUID);
                }

                // allFriendsList is pointed at the new list before parsing and before the ban
                // request, because convertToFriend(NIBanInfo) looks ban numbers up in
                // allFriendsList.
                List<FriendInfo> fList = new Vector<FriendInfo>();
                allFriendsList = fList;
                parseFriendResponseData(resContactList, selfPhoneNumber, fList);
                // Passes the same uuid on, so the ban list response is matched against this round
                // trip.
                requestBanInfoList(requestUuid);
            }
        } else {
            requestFCBFriendListFailed(requestUuid);
        }

    }

    /**
     * 生成需要删除的联系人列表
     */
    public List<NIContact> buildDelFriendList(final List<NIContact> niContactList) {
        // Keeps each non-null server contact whose mobile number matches no phone contact,
        // ignoring case. Example: server numbers 111 and 222, phone has only 111; the result holds
        // the 222 entry. With no phone contacts read, every server contact is returned.
        List<NIContact> delList = new ArrayList<NIContact>();

        if (niContactList != null && !niContactList.isEmpty()) {
            int size = niContactList.size();
            for (int i = 0; i < size; i++) {
                NIContact niContact = niContactList.get(i);
                if (niContact != null) {
                    String mobilePhone = niContact.getMobilephone();
                    boolean del = checkIdNeedDelete(mobilePhone);
                    if (del) {
                        delList.add(niContact);
                    }
                }
            }
        }
        return delList;
    }

    /**
     * 判断某一个好友(FriendInfo)的phoneNumber是否需要删除，如果在contactList 中能够查找到此 friendInfo.phoneNumber,
     * 则不用删除手机中的好友，否则需要删除
     */
    private boolean checkIdNeedDelete(String mobilePhone) {
        // Starts as true, so an empty or null contactList marks every number for deletion.
        boolean del = true;
        if (contactList == null || contactList.isEmpty()) {
            return del;
        }
        int cSize = contactList.size();
        for (int j = 0; j < cSize; j++) {
            AppContactInfo contactInfo = contactList.get(j);
            if (contactInfo != null) {
                // The match is exact apart from case; numbers that differ only in spaces or a
                // prefix count as different.
                if (mobilePhone.equalsIgnoreCase(contactInfo.getPhoneNumber())) {
                    del = false;
                    return del;
                }
            }
        }
        return del;
    }

    public void setContactList(List<AppContactInfo> contactList) {
        this.contactList = contactList;
    }

    /**
     * Appends one FriendInfo per server contact to fList, leaving out the entry whose trimmed
     * number equals the device's own number. When the device number is empty, nothing is left out.
     * Only the comparison uses the trimmed number; the stored number stays as received.
     */
    private synchronized void parseFriendResponseData(List<NIContact> tempContactList, String selfPhoneNumber, List<FriendInfo> fList) {
        FriendInfo friend;

        if (tempContactList != null && !tempContactList.isEmpty()) {
            int size = tempContactList.size();
            for (int i = 0; i < size; i++) {
                NIContact contact = tempContactList.get(i);
                friend = convertToFriend(contact);
                String phoneNumer = "";
                if (friend != null) {
                    phoneNumer = OldCommonUtils.trimPhoneNumber(friend.getPhoneNumber());
                }
                /**
                 * 如果手机本机号和服务器中查询的 phoneNumer 相等，则不要显示本手机中联系人
                 */
                if (TextUtils.isEmpty(selfPhoneNumber) || !selfPhoneNumber.equals(phoneNumer)) {
                    fList.add(friend);
                }
            }
        }

    }

    /**
     * Ends the sync as failed only for the current round trip; stale failures are dropped.
     */
    private void requestFCBFriendListFailed(String requestUuid) {
        if (!TextUtils.isEmpty(requestUuid) && requestUuid.equals(currFriendRequestUuid)) {
            onSyncFriendFinish(false);
        }
    }

    /**
     * Demo mode keeps the demo list. When the database has no rows for this user, allFriendsList
     * is left as it was rather than emptied.
     */
    private synchronized void readDBFriendList() {
        if (!ModApp.getInstance().getDemo()) {
            DBFriendManager dbFriendManager = DBFriendManager.getInstance();
            String uservwId = AppUserManager.getInstance().getVWId();
            List<DBFriendInfo> dbFriendList = dbFriendManager.getDBFriendList(uservwId);
            if (dbFriendList != null && !dbFriendList.isEmpty()) {
                int size = dbFriendList.size();
                FriendInfo friendInfo;
                allFriendsList = new Vector<FriendInfo>();
                for (int i = 0; i < size; i++) {
                    DBFriendInfo dbFriendInfo = dbFriendList.get(i);
                    friendInfo = convertToFriend(dbFriendInfo);
                    allFriendsList.add(friendInfo);
                }
            }
        }
    }

    /**
     * Sorts the given list in place and returns the same list; a comparator exception is logged
     * and the list is returned as it stands.
     */
    public synchronized List<FriendInfo> sortFriendList(List<FriendInfo> allFriendsList) {
        try {
            if (allFriendsList != null && !allFriendsList.isEmpty()) {
                FriendComparator c = new FriendComparator();
                Collections.sort(allFriendsList, c);
            }
        } catch (Exception ex) {
            OldLogUtils.eInfo(TAG, ex);
        }
        return allFriendsList;
    }

    /**
     * 获取Ban list列表请求
     */
    private void requestBanInfoList(String requestUuid) {
        // The ban request carries the round-trip uuid so onLoadBanSuccess can tell whether it is
        // still current.
        NIBanListRequest request = new NIBanListRequest();
        NIBanListRequestData data = new NIBanListRequestData();
        String userId = ModApp.getAppUserName();
        String vwId = AppUserManager.getInstance().getVWId(userId);
        data.setUserId(vwId);
        request.setData(data);
        request.putExtraData(FRIEND_BAN_REQUEST_UUID, requestUuid);
        NIMeetMyFriendService.getInstance().getBanList(request, new ResponseListener());
    }

    /**
     * Routes ban list responses to onLoadBanSuccess and failures, with the uuid from the
     * exception, to requestBanInfoListFailed.
     */
    private class ResponseListener implements NIOnResponseListener {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess(NIBaseResponse response) {
            onLoadBanSuccess(response);
        }

        @Override
        public void onException(NIBusinessException be) {
            String uuid = "";
            if (be != null && be.getExtraMap() != null && !be.getExtraMap().isEmpty()) {
                uuid = (String) be.getExtraData(FRIEND_BAN_REQUEST_UUID);
            }
            requestBanInfoListFailed(uuid);
        }

    }

    /**
     * Success needs a ban list response whose uuid matches the current one and a header code of 0;
     * every other case goes to requestBanInfoListFailed. That method ends the sync only when the
     * uuid matches, so a stale response is simply dropped.
     */
    private void onLoadBanSuccess(NIBaseResponse response) {
        String uuid = "";
        if (response != null && response instanceof NIBanListResponse) {
            if (response.getExtraMap() != null && !response.getExtraMap().isEmpty()) {
                uuid = (String) response.getExtraData(FRIEND_BAN_REQUEST_UUID);
            }
            if (TextUtils.isEmpty(uuid) || !uuid.equals(currFriendRequestUuid)) {
                requestBanInfoListFailed(uuid);
                return;
            }
            NIBanListResponse banResponse = (NIBanListResponse) response;
            List<FriendInfo> tempBanFriendList = new ArrayList<FriendInfo>();
            // 判断当前是否成功或者失败
            int code = banResponse.getHeader().getCode();
            if (code == 0) {
                tempBanFriendList = parseBanFriendList(banResponse.getData());
            } else {
                requestBanInfoListFailed(uuid);
                return;
            }
            requestBanInfoListSuccessful(tempBanFriendList);
        } else {
            requestBanInfoListFailed(uuid);
            return;
        }
    }

    /**
     * Returns null when the response has no data and an empty list when it has no bans. Bans whose
     * number matches no entry in allFriendsList are left out.
     */
    private List<FriendInfo> parseBanFriendList(NIBanListResponseData banResponseData) {

        List<FriendInfo> friendList = null;
        if (banResponseData != null) {
            friendList = new ArrayList<FriendInfo>();
            List<NIBanInfo> banList = banResponseData.getBanList();
            if (banList != null && !banList.isEmpty()) {
                NIBanInfo banInfo;
                FriendInfo friend;
                for (int i = 0; i < banList.size(); i++) {
                    banInfo = banList.get(i);
                    friend = convertToFriend(banInfo);
                    if (friend != null) {
                        friendList.add(friend);
                    }
                }
            }
        }
        return friendList;
    }

    private void showAddBanProcessNotfication() {
    }

    private void showAddBanSuccessfulNotfication() {
    }

    private void showAddbanFailedMessage() {
    }

    private void showAddBanFailedNotfication() {
        showAddbanFailedMessage();
    }

    private void showunBanProcessNotfication() {
    }

    private void showunBanSuccessfulNotfication() {
    }

    private void showUnAnFailedMessage() {
    }

    private void showunBanFailedNotfication() {
        showUnAnFailedMessage();
    }

    /**
     * Ban list列表请求成功
     */
    private void requestBanInfoListSuccessful(List<FriendInfo> banFriendList) {
        // Stores the bans before onSyncFriendFinish, which saves them to the database.
        this.banFriendList = banFriendList;
        onSyncFriendFinish(true);
        if (requestBanType == REQUEST_TYPE_BAN) {
            showAddBanSuccessfulNotfication();
            if (banLisener != null) {
                banLisener.onBanSuccess();
            }
        } else if (requestBanType == REQUEST_TYPE_UNBAN) {
            showunBanSuccessfulNotfication();
            if (banLisener != null) {
                banLisener.onUnBanSuccess();
            }
        }
        this.requestBanType = REQUEST_TYPE_NONE;

    }

    /**
     * Ban list列表请求失败
     */
    private void requestBanInfoListFailed(String uuid) {
        // The uuid check keeps a stale ban failure from ending a newer sync or firing ban
        // callbacks.
        if (!TextUtils.isEmpty(uuid) && uuid.equals(currFriendRequestUuid)) {
            onSyncFriendFinish(false);

            if (banLisener != null) {
                if (requestBanType == REQUEST_TYPE_BAN) {
                    banLisener.onBanFailed();
                } else if (requestBanType == REQUEST_TYPE_UNBAN) {
                    banLisener.onUnBanFailed();
                }
            }
            this.requestBanType = REQUEST_TYPE_NONE;

        }

    }

    /**
     * Builds a one-entry ban list for the user. The ban number is the friend's id, not the phone
     * number, which is why getFriendByPhoneNumber also matches ids. An empty or unknown friendId
     * sends empty name and number.
     */
    private NIAddBanRequest getNIAddBanRequest(String selfVwId, String friendId) {
        NIAddBanRequest request = new NIAddBanRequest();
        NIAddBanRequestData data = new NIAddBanRequestData();
        data.setUserId(selfVwId);
        List<NIBanInfo> banList = new ArrayList<NIBanInfo>();
        NIBanInfo banInfo = new NIBanInfo();

        String banName = "";
        String banNumber = "";
        if (!TextUtils.isEmpty(friendId)) {
            FriendInfo friend = getFriendById(friendId);
            if (friend != null) {
                banName = friend.getFriendName();
                banNumber = friend.getFriendId();
            }
        }
        banInfo.setBanName(banName);
        banInfo.setBanNumber(banNumber);
        banList.add(banInfo);
        data.setBanList(banList);
        request.setData(data);
        return request;
    }

    /**
     * Both outcome codes continue the same way: the server list is fetched again, reusing the
     * upload uuid, and becomes the master list in the ban stage.
     */
    private void onUploadFriendListFinished(int type, String uuid) {
        if (!TextUtils.isEmpty(uuid) && uuid.equals(currFriendRequestUuid)) {
            if (type == SYNC_FRIEND_RESPONSE_SUCCESS) {
                requestFriendsList(null, true, uuid, RequestType.REQUEST_BAN);
            } else if (type == SYNC_FRIEND_RESPONSE_FAILED) {
                requestFriendsList(null, true, uuid, RequestType.REQUEST_BAN);
            }
        }

        // 手机通讯录没有联系人时，直接获取服务器的联系人列表。
        if (UUID_NO_CONTACT_RESULAT.equals(uuid)) {
            requestFriendsList(null, true, "", RequestType.REQUEST_BAN);
        }
    }

    /**
     * Marks the friend banned locally and reports success after DEMO_DELAY ms; the Handler is
     * bound to the calling thread's Looper, so this must run on a thread that has one, such as the
     * main thread.
     */
    private void addBanIsDemo(String friendId) {
        showAddBanProcessNotfication();
        setDemoBanInfo(friendId, FRIEND_TYPE_BAN);
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddBanSuccessfulNotfication();
                if (banLisener != null) {
                    banLisener.onBanSuccess();
                }
            }
        }, DEMO_DELAY);
    }

    /**
     * Only an add-ban response whose header code is 0 counts as success.
     */
    private boolean isAddBanSuccess(NIBaseResponse response) {
        if (response instanceof NIAddBanResponse) {
            NIAddBanResponse banResponse = (NIAddBanResponse) response;
            int code = banResponse.getHeader().getCode();
            if (code == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void addBanFriendSuccessful() {

    }

    private void addBanFailed() {
        showAddBanFailedNotfication();
    }

    /**
     * Handles an add-ban call for one friend id; on success the local lists and database row are
     * updated before the listener hears of it.
     */
    class AddBanResponseListener implements NIOnResponseListener {

        String friendId;

        public AddBanResponseListener(String friendId) {
            this.friendId = friendId;
        }

        @Override
        public void onPreExecute() {
            showAddBanProcessNotfication();
        }

        @Override
        public void onSuccess(NIBaseResponse response) {
            // 解析结果，返回成功或者失败
            try {
                if (isAddBanSuccess(response)) {
                    addBanFriendSuccessful();
                    // 本地数据更新
                    updateAllFriendsList(friendId, FRIEND_TYPE_BAN);
                    if (banLisener != null) {
                        banLisener.onBanSuccess();
                    }
                } else {
                    if (banLisener != null) {
                        banLisener.onBanFailed();
                    }
                    addBanFailed();
                }
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                if (banLisener != null) {
                    banLisener.onBanFailed();
                }
                addBanFailed();
            }
        }

        @Override
        public void onException(NIBusinessException be) {
            if (banLisener != null) {
                banLisener.onBanFailed();
            }
            addBanFailed();
        }
    }

    /**
     * Sets the type on the matching object in allFriendsList, then rebuilds detailFriendsList as a
     * shallow copy, so both lists show the change. The copy is made only when friendId is
     * non-empty, even if no friend matches.
     */
    private void setDemoBanInfo(String friendId, int banType) {
        if (!TextUtils.isEmpty(friendId)) {
            FriendInfo friend = getFriendById(friendId);
            if (friend != null) {
                friend.setBanListType(banType);
            }
            int allFriendsListSize = allFriendsList == null ? 0 : allFriendsList.size();
            detailFriendsList = new ArrayList<FriendInfo>();
            for (int i = 0; i < allFriendsListSize; i++) {
                detailFriendsList.add(allFriendsList.get(i));
            }
        }
    }

    /**
     * Rebuilds detailFriendsList from allFriendsList and sets the type on every entry with that
     * id. Because the objects are shared, allFriendsList changes too. Nothing happens when
     * allFriendsList is null.
     */
    private synchronized void updateAllFriendsList(String friendId, int type) {
        if (allFriendsList != null) {
            int allFriendsListSize = allFriendsList == null ? 0 : allFriendsList.size();
            detailFriendsList = new ArrayList<FriendInfo>();
            for (int i = 0; i < allFriendsListSize; i++) {
                detailFriendsList.add(allFriendsList.get(i));
                if (detailFriendsList.get(i).getFriendId().equals(friendId)) {
                    detailFriendsList.get(i).setBanListType(type);
                }
            }
            updateBanFriendToDB(friendId, type);
            // 发送好友数据更新广播
            Intent mIntent = new Intent("broadcast_friend_detail");
            ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
        }
    }

    /**
     * Updates only the first database row with this friend id, inside its own transaction; any
     * exception is logged and the row may stay unchanged.
     */
    private synchronized void updateBanFriendToDB(String friendId, int type) {
        String vwUserId = AppUserManager.getInstance().getVWId();
        try {
            List<DBFriendInfo> dbFriendList = DBFriendManager.getInstance().getDBFriendList(vwUserId);
            if (dbFriendList != null && !dbFriendList.isEmpty()) {
                for (DBFriendInfo dbFriend : dbFriendList) {
                    String dbFriendId = dbFriend.getFriendId();
                    if (friendId.equals(dbFriendId)) {
                        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
                        dbManager.beginTransaction();
                        dbFriend.setBanListType(type);
                        dbManager.updateData(dbFriend);
                        dbManager.setTransactionSuccessful();
                        dbManager.endTransaction();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FriendInfo> getDetailFriendsList() {
        return detailFriendsList;
    }

    public void setDetailFriendsList(List<FriendInfo> detailFriendsList) {
        this.detailFriendsList = detailFriendsList;
    }

    private void unBanFriendSuccessful() {
        OldLogUtils.println("unBanFriendSuccessful");
    }

    private void unBanFailed() {
        showunBanFailedNotfication();
    }

    /**
     * Handles a delete-ban call for one friend id; only a delete-ban response with header code 0
     * restores the friend to FRIEND_TYPE_FRIEND, and anything else reports the unban as failed.
     */
    class DelBanResponseListener implements NIOnResponseListener {

        String friendId;

        public DelBanResponseListener(String friendId) {
            this.friendId = friendId;
        }

        @Override
        public void onPreExecute() {
            showunBanProcessNotfication();
        }

        @Override
        public void onSuccess(NIBaseResponse response) {
            // 解析结果，返回成功或者失败
            try {
                if (response instanceof NIDeleteBanResponse) {
                    NIDeleteBanResponse delBanResponse = (NIDeleteBanResponse) response;
                    int code = delBanResponse.getHeader().getCode();
                    if (code == 0) {
                        unBanFriendSuccessful();
                        updateAllFriendsList(friendId, FRIEND_TYPE_FRIEND);
                        if (banLisener != null) {
                            banLisener.onUnBanSuccess();
                        }
                        return;
                    }
                }
                if (banLisener != null) {
                    banLisener.onUnBanFailed();
                }
                unBanFailed();
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                if (banLisener != null) {
                    banLisener.onUnBanFailed();
                }
                unBanFailed();
            }
        }

        @Override
        public void onException(NIBusinessException be) {
            if (banLisener != null) {
                banLisener.onUnBanFailed();
            }
            unBanFailed();
        }

    }

    /**
     * Always returns a FriendInfo; a null contact gives an empty one.
     */
    private FriendInfo convertToFriend(NIContact contact) {
        FriendInfo friend = new FriendInfo();
        if (contact != null) {
            friend.setFriendId(contact.getVwContactId());
            // A server contact always starts as unbanned with type 0; ban state comes only from
            // the separate ban list.
            friend.setFavoriteType(0);
            friend.setBanListType(0);
            String realName = contact.getRealname();
            if (realName == null) {
                realName = "";
            }
            // An empty or null real name is replaced by a string resource, which needs context set
            // by getInstance.
            if (TextUtils.isEmpty(realName)) {
                realName = context.getResources().getString(R.string.txt_cnt_meetme_11);
            }
            friend.setFriendName(realName);
            String phone = contact.getMobilephone();
            friend.setPhoneNumber(phone);
            if (contact.getImage() != null) {
                if (contact.getImage().getData() != null) {
                    Bitmap bm = contact.getImage().getData();
                    friend.setPhoto(bm);
                }
            }
            friend.setSelf(false);
            friend.setScreenName(contact.getScreenName());
        }

        return friend;
    }

    /**
     * Returns null when the ban number matches no friend, so parseBanFriendList leaves it out. A
     * null banInfo instead yields an empty FriendInfo. Name, number and photo are copied from the
     * matched friend.
     */
    private FriendInfo convertToFriend(NIBanInfo banInfo) {
        FriendInfo friendInfo = new FriendInfo();
        if (banInfo != null) {

            FriendInfo f = getFriendByPhoneNumber(banInfo.getBanNumber());
            if (f == null) {
                return null;
            }
            String friendId = f.getFriendId();
            friendInfo.setFriendId(friendId);
            friendInfo.setFavoriteType(0);
            friendInfo.setBanListType(FRIEND_TYPE_BAN);
            friendInfo.setFriendName(f.getFriendName());
            friendInfo.setPhoneNumber(f.getPhoneNumber());
            if (f != null && f.getPhoto() != null) {
                friendInfo.setPhoto(f.getPhoto());
            }
            friendInfo.setSelf(false);
        }

        return friendInfo;
    }

    /**
     * Restores a friend from its database row; stored photo bytes are decoded back into a Bitmap,
     * and a self flag of 1 marks the user's own entry.
     */
    public FriendInfo convertToFriend(DBFriendInfo info) {
        FriendInfo friend = new FriendInfo();
        if (info != null) {
            friend.setFriendId(info.getFriendId());
            friend.setFavoriteType(info.getFavoriteType());
            friend.setBanListType(info.getBanListType());
            friend.setFriendName(info.getFriendName());
            friend.setPhoneNumber(info.getPhoneNumber());
            if (info.getPhoto() != null) {
                friend.setPhoto(BitmapFactory.decodeByteArray(info.getPhoto(), 0, info.getPhoto().length));
            }
            friend.setVwId(info.getUserVWId());
            if (info.getSelfFlag() == 1) {
                friend.setSelf(true);
            } else {
                friend.setSelf(false);
            }
        }
        return friend;
    }

    /**
     * Case-insensitive id lookup in allFriendsList; entries with empty ids are skipped, and null
     * is returned when nothing matches or the id is null.
     */
    public FriendInfo getFriendById(String friendId) {
        List<FriendInfo> friendList = allFriendsList;
        if (friendList != null && !friendList.isEmpty()) {
            FriendInfo f;
            for (int i = 0; i < friendList.size(); i++) {
                f = friendList.get(i);
                if (f != null) {
                    if (!TextUtils.isEmpty(f.getFriendId())) {
                        if (f.getFriendId().equalsIgnoreCase(friendId)) {
                            return f;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注意！此 number有可能是 FriendInfo 中的 friendId
     */
    private FriendInfo getFriendByPhoneNumber(String number) {
        // Returns the first friend whose phone number or id equals the number, ignoring case; the
        // phone check comes first for each entry.
        FriendInfo f = null;
        if (allFriendsList != null && !allFriendsList.isEmpty()) {
            for (int i = 0; i < allFriendsList.size(); i++) {
                f = allFriendsList.get(i);
                if (f != null) {
                    if (number.equalsIgnoreCase(f.getPhoneNumber()) || number.equalsIgnoreCase(f.getFriendId())) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same chain as syncFriendList, but keeps the current friendListener for the first fetch.
     */
    public void startSyncFriendList(final FriendSyncListener friendSyncListener) {
        setFriendSyncListener(friendSyncListener);

        ContactListener contactListener = new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> responseContactList) {
                contactList = responseContactList;
                requestFriendsList(friendListener, true, "", RequestType.BUILD_REQUEST_DATA);
            }
        };

        readContactList(contactListener);
    }

    public boolean isBan(int banType) {
        return banType == FRIEND_TYPE_BAN;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        FriendsManager.context = context;
    }

    public List<FriendInfo> getAllFriendsList() {
        return allFriendsList;
    }

    public List<FriendInfo> getFriendsList() {
        return friendsList;
    }

    /**
     * Reloads friends from the database and marks those whose ids are in the comma-separated
     * friendIds. Example: "12,34" checks the friends with ids 12 and 34; ids are compared exactly,
     * so "12, 34" would not match 34. Marks are only added, so flags already set on the shared
     * objects stay set.
     */
    public void showFriendListLayout(Context context, final FriendSelectListener listener, String friendIds) {
        LinearLayout friendLayout = getFriendListLayout();
        // Reset so the first scroll event after opening always refreshes the section title.
        this.lastFirstVisibleItem = -1;
        readDBFriendList();
        if (!TextUtils.isEmpty(friendIds)) {
            String[] friendArray = friendIds.split(",");
            if (friendArray != null && friendArray.length > 0) {
                if (allFriendsList != null) {
                    int friendSize = allFriendsList.size();
                    FriendInfo friendInfo;
                    String friendId;
                    for (int i = 0; i < friendArray.length; i++) {
                        friendId = friendArray[i];
                        for (int j = 0; j < friendSize; j++) {
                            friendInfo = allFriendsList.get(j);
                            if (friendInfo != null && !TextUtils.isEmpty(friendInfo.getFriendId()) && friendInfo.getFriendId().equals(friendId)) {
                                friendInfo.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
        filterFriendList();

        if (friendsList != null && !friendsList.isEmpty()) {
            readSelectFriendList();
        }
        showFriendListDialog(context, friendLayout, listener);
    }

    /**
     * With friends present, hands the checked ones to the listener. With none, it shows the wait
     * layout and disables OK, then either waits two seconds in demo mode or runs a full sync whose
     * result decides between refreshing the list and the no-friend dialog.
     */
    private void onSelectFriendList(final FriendSelectListener listener) {
        List<FriendInfo> friendList = getFriendsList();
        if (friendList != null && !friendList.isEmpty()) {
            List<FriendInfo> selectFriendList = new ArrayList<FriendInfo>();
            int size = friendList.size();
            FriendInfo friend;
            for (int i = 0; i < size; i++) {
                friend = friendList.get(i);
                if (friend != null) {
                    if (friend.isChecked()) {
                        selectFriendList.add(friend);
                    }
                }
            }
            dismissFriendListialog();
            if (listener != null) {
                listener.onSelectFriendList(selectFriendList);
            }
        } else {
            waitLayout.setVisibility(View.VISIBLE);
            noResltLayout.setVisibility(View.GONE);
            setOkLayoutEnable(false);
            // 没有好友时，先同步联系人列表
            if (ModApp.getInstance().getDemo()) {
                // demo
                waitLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSyncFriendCancel()) {
                            showNoFriendDialog();
                        }
                    }
                }, 2000);
            } else {
                syncFriendList(new FriendSyncListener() {
                    @Override
                    public void syncFriendSuccess() {
                        onSyncFriendOk(listener);
                    }

                    @Override
                    public void syncFriendFailed() {
                        setOkLayoutEnable(true);
                        showNoFriendDialog();
                    }
                });
            }
        }
    }

    /**
     * Called from the sync callback; the refresh runs here, and the dialog work is posted to the
     * friend list view so it runs on the UI thread.
     */
    private void onSyncFriendOk(final FriendSelectListener listener) {
        setOkLayoutEnable(true);
        // 同步好友成功，刷新当前选择好友列表
        readDBFriendList();
        filterFriendList();
        readSelectFriendList();
        friendListLayout.post(new FriendRunnable(listener));
    }

    /**
     * Posting to the view applies the change on the UI thread even when called from a network
     * callback.
     */
    private void setOkLayoutEnable(final boolean enable) {
        if (okLayout != null) {
            okLayout.post(new Runnable() {
                @Override
                public void run() {
                    okLayout.setEnabled(enable);
                }
            });
        }
    }

    /**
     * True as soon as one friend in friendsList is checked.
     */
    private boolean isFriendChecked() {
        if (friendsList != null && !friendsList.isEmpty()) {
            int size = friendsList.size();
            FriendInfo f;
            for (int i = 0; i < size; i++) {
                f = friendsList.get(i);
                if (f != null) {
                    if (f.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread after a successful sync: closes the list when there is no network,
     * otherwise shows the no-friend dialog if the list is still empty.
     */
    private class FriendRunnable implements Runnable {
        private FriendSelectListener listener;

        public FriendRunnable(FriendSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            initDialogLayout();
            initDialogClickListener(listener);
            // 没有网络时直接关闭
            if (!MmfCommonUtils.checkNetworkStatus()) {
                dismissFriendListialog();
                return;
            }
            boolean isShow = false;
            if (friendsList == null || friendsList.isEmpty()) {
                isShow = true;
            }
            if (isShow) {
                showNoFriendDialog();
            }
        }

    }

    private void initDialogLayout() {

    }

    /**
     * Sets the OK state from the current checks, then wires OK. The cancel flag is cleared before
     * onSelectFriendList so an earlier cancel does not suppress the dialog it may schedule. A
     * click while the top activity reports no network does nothing.
     */
    private void initDialogClickListener(final FriendSelectListener listener) {
        setRightLayoutState();
        // 点击确定按钮
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.getTopVWActivity() != null && !BaseActivity.getTopVWActivity().getNetworkStatus()) {
                    return;
                }

                setSyncFriendCancel(false);
                onSelectFriendList(listener);
                if (listener != null) {
                    listener.onOkButtonClick();
                }
            }

        });

    }

    /**
     * With friends present, OK is enabled only while at least one is checked; with none, its state
     * is left alone.
     */
    private void setRightLayoutState() {
        if (friendsList != null && !friendsList.isEmpty()) {
            if (isFriendChecked()) {
                okLayout.setEnabled(true);
            } else {
                okLayout.setEnabled(false);
            }
        }
    }

    public void setMeetCreateListener(MeetCreateListener listener) {
        this.meetCreateListener = listener;
    }

    private void showFriendListDialog(Context context, LinearLayout friendLayout, final FriendSelectListener listener) {
    }

    /**
     * In demo mode closing clears every check so the next opening starts empty.
     */
    private void dismissFriendListialog() {
        if (ModApp.getInstance().getDemo()) {
            if (friendsList != null && !friendsList.isEmpty()) {
                for (int i = 0; i < friendsList.size(); i++) {
                    friendsList.get(i).setChecked(false);
                }
            }
        }

    }

    public LinearLayout getFriendListLayout() {
        return friendListLayout;
    }

    /**
     * Makes friendsList a new shallow copy of allFriendsList; when allFriendsList is null or
     * empty, friendsList keeps its previous contents.
     */
    private synchronized void filterFriendList() {
        if (allFriendsList != null && !allFriendsList.isEmpty()) {
            int size = allFriendsList.size();
            FriendInfo friend;
            friendsList = new Vector<FriendInfo>();
            for (int i = 0; i < size; i++) {
                friend = allFriendsList.get(i);
                friendsList.add(friend);
            }
        }
    }

    /**
     * Reads the address book in the background, merges it into allFriendsList on the main thread,
     * then calls the select-list hook.
     */
    public void readSelectFriendList() {

        FriendAsyncTask task = new FriendAsyncTask(new ContactListener() {
            @Override
            public void onReadContactFinish(List<AppContactInfo> contactList) {
                generateFriendList(contactList);
                onReadSelectFriendListFinish();
            }
        });
        task.execute();
    }

    /**
     * For each friend whose stored number is a key in the contact map, takes contact id, sort key,
     * a built name and the address book photo. Then sets the section letter from the name, using
     * '#' for anything outside A to Z. Example: a contact saved as "0151 234 5678" is keyed
     * "01512345678" and matches a friend number "01512345678" but not one stored with spaces.
     */
    public synchronized void generateFriendList(List<AppContactInfo> contactList) {
        FriendInfo friend;
        AppContactInfo contactInfo;
        /** 保存 phoneNumber 和 AppContactInfo 的映射 **/
        Map<String, AppContactInfo> appContactMap = getContactMap(contactList);
        if (allFriendsList != null && !allFriendsList.isEmpty()) {
            int friendSize = allFriendsList.size();
            for (int i = 0; i < friendSize; i++) {
                friend = allFriendsList.get(i);
                if (friend != null) {

                    String number = friend.getPhoneNumber();
                    if (!TextUtils.isEmpty(number) && appContactMap != null && appContactMap.containsKey(number)) {
                        contactInfo = appContactMap.get(number);

                        // 通讯录中没有对应联系人时,contactInfo可能为null
                        if (contactInfo != null) {
                            friend.setContactId(contactInfo.getContactId());
                            friend.setFristLetter(contactInfo.getFristLetter());
                            friend.setSortKeyPrimary(contactInfo.getSortKeyPrimary());
                            String friendName = getFriendName(contactInfo);
                            friend.setFriendName(friendName);
                            long contactId = OldCommonUtils.toLong(friend.getContactId());
                            Bitmap photo = getPhotoImage(contactId);
                            if (photo != null) {
                                friend.setPhoto(photo);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(friend.getFriendName())) {
                        String firstLetter = PingYinUtil.getFirstLetter(friend.getFriendName());
                        // Letters not in the alphabet string, such as a digit, fall back to '#'.
                        if ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(firstLetter)) {
                            friend.setFristLetter(firstLetter);
                        } else {
                            friend.setFristLetter("#");
                        }
                    }

                }
            }
        }
    }

    /**
     * Same merge as generateFriendList, applied to detailFriendsList.
     */
    public synchronized void generateDetailFriendList(List<AppContactInfo> contactList) {
        FriendInfo friend;
        AppContactInfo contactInfo;
        /** 保存 phoneNumber 和 AppContactInfo 的映射 **/
        Map<String, AppContactInfo> appContactMap = getContactMap(contactList);
        if (detailFriendsList != null && !detailFriendsList.isEmpty()) {
            int friendSize = detailFriendsList.size();
            for (int i = 0; i < friendSize; i++) {
                friend = detailFriendsList.get(i);
                if (friend != null) {

                    String number = friend.getPhoneNumber();
                    if (!TextUtils.isEmpty(number) && appContactMap != null && appContactMap.containsKey(number)) {
                        contactInfo = appContactMap.get(number);

                        // 通讯录中没有对应联系人时,contactInfo可能为null
                        if (contactInfo != null) {
                            friend.setContactId(contactInfo.getContactId());
                            friend.setFristLetter(contactInfo.getFristLetter());
                            friend.setSortKeyPrimary(contactInfo.getSortKeyPrimary());
                            String friendName = getFriendName(contactInfo);
                            friend.setFriendName(friendName);
                            long contactId = OldCommonUtils.toLong(friend.getContactId());
                            Bitmap photo = getPhotoImage(contactId);
                            if (photo != null) {
                                friend.setPhoto(photo);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(friend.getFriendName())) {
                        String firstLetter = PingYinUtil.getFirstLetter(friend.getFriendName());
                        if ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(firstLetter)) {
                            friend.setFristLetter(firstLetter);
                        } else {
                            friend.setFristLetter("#");
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds "first last" when both parts exist, otherwise first, last or display name in that
     * order. When all are empty it uses a string resource, or returns "" if no context is set.
     */
    private String getFriendName(AppContactInfo contactInfo) {
        String fristName = contactInfo.getFirstName();
        String lastName = contactInfo.getLastName();
        String displayName = contactInfo.getDisplayName();
        String friendName = "";
        if (!TextUtils.isEmpty(fristName) && !TextUtils.isEmpty(lastName)) {
            friendName = fristName + " " + lastName;
        } else if (!TextUtils.isEmpty(fristName)) {
            friendName = fristName;
        } else if (!TextUtils.isEmpty(lastName)) {
            friendName = lastName;
        } else if (!TextUtils.isEmpty(displayName)) {
            friendName = displayName;
        }
        if (TextUtils.isEmpty(friendName)) {
            if (context != null) {
                friendName = context.getResources().getString(R.string.txt_cnt_meetme_11);
            }
        }
        return friendName;
    }

    /**
     * Keys are the phone number trimmed and with all spaces removed; empty or null numbers are
     * stored as they are, and a later contact with the same number replaces an earlier one.
     * Returns null for an empty or null list, which the callers treat as no matches.
     */
    private Map<String, AppContactInfo> getContactMap(List<AppContactInfo> contactList) {
        Map<String, AppContactInfo> appContactMap = null;
        if (contactList != null && !contactList.isEmpty()) {
            String phoneNumber;
            String number;
            appContactMap = new HashMap<String, AppContactInfo>();
            AppContactInfo contactInfo;
            int contactSize = contactList.size();
            for (int i = 0; i < contactSize; i++) {
                contactInfo = contactList.get(i);
                if (contactInfo != null) {
                    phoneNumber = contactInfo.getPhoneNumber();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = phoneNumber.trim();
                        number = phoneNumber.replaceAll(" ", "");
                    } else {
                        number = phoneNumber;
                    }
                    appContactMap.put(number, contactInfo);
                }
            }
        }

        return appContactMap;
    }

    /**
     * Reads the full address book on a background thread and hands it to the listener on the main
     * thread; the result string is not read by the listener.
     */
    class FriendAsyncTask extends AsyncTask<String, Integer, String> {
        private ContactListener listener;
        private List<AppContactInfo> contactList;

        public FriendAsyncTask(final ContactListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "0";
            contactList = AppContactManager.getIntance(context).requestContactList();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // 读取联系人结束
            if (listener != null) {
                listener.onReadContactFinish(contactList);
            }
        }

        @Override
        protected void onPreExecute() {
            OldLogUtils.eInfo("log", "onPreExecute");

        }
    }

    public synchronized void onReadSelectFriendListFinish() {

    }

    /**
     * Returns the stored letter of the friend at a position, or "" when the position is past the
     * end or the friend has no name.
     */
    public String getFristLetter(int position) {
        String fristLetter = "";
        if (friendsList != null && !friendsList.isEmpty()) {
            if (position < friendsList.size() && friendsList.get(position) != null) {
                String friendName = friendsList.get(position).getFriendName();
                if (!TextUtils.isEmpty(friendName)) {
                    fristLetter = friendsList.get(position).getFristLetter();
                }
            }
        }
        return fristLetter;
    }

    /**
     * Returns the first row, among friends with a name, whose letter equals the given one, or -1.
     * Example: rows with letters A, A, B and input "B" give 2.
     */
    public int getLetterPosition(String fristLetter) {
        if (friendsList != null && !friendsList.isEmpty()) {
            for (int i = 0; i < friendsList.size(); i++) {
                FriendInfo friend = friendsList.get(i);
                if (friend != null) {
                    String friendName = friend.getFriendName();
                    if (!TextUtils.isEmpty(friendName)) {
                        String letter = friend.getFristLetter();
                        if (letter != null && letter.equals(fristLetter)) {
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Toggles the row's check and then recomputes the OK button state from all checks.
     */
    public void onFriendSelect(int position) {
        if (friendsList != null && friendsList.get(position) != null) {
            FriendInfo friendInfo = friendsList.get(position);
            boolean isChecked = friendInfo.isChecked();
            friendInfo.setChecked(!isChecked);
            setRightLayoutState();
        }
    }

    /**
     * Reads the address book photo for a contact id; null when the contact has none or reading
     * fails, and the stream is closed in every case.
     */
    private Bitmap getPhotoImage(long contactId) {
        Bitmap photoIcon = null;
        InputStream input = null;
        try {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            if (input != null) {
                photoIcon = BitmapFactory.decodeStream(input);
            }
        } catch (Exception ex) {
            OldLogUtils.eInfo(TAG, ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    OldLogUtils.eInfo(TAG, ex);
                }
            }
        }
        return photoIcon;
    }

    /**
     * Scroll state changes are only logged; onScroll keeps the floating section title in step with
     * the first visible row.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                OldLogUtils.eInfo("log", " scrollState  is  " + scrollState);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                OldLogUtils.eInfo("log", " scrollState  is  " + scrollState);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                OldLogUtils.eInfo("log", " scrollState  is  " + scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: rows with letters A, A, B and first visible row 1 give section "A", whose
            // first row is 0, so the title shows "A".
            String section = getFristLetter(firstVisibleItem);
            if (firstVisibleItem != lastFirstVisibleItem) {
                int position = getLetterPosition(section);
                String firstLetter = "";
                if (position >= 0 && position < friendsList.size() && friendsList.get(position) != null) {
                    FriendInfo friendInfo = friendsList.get(position);
                    firstLetter = friendInfo.getFristLetter();
                }
                titleTv.setText(firstLetter);
            }

            lastFirstVisibleItem = firstVisibleItem;

        }

    }

    /**
     * Replaces the master list with demo data built from the static context.
     */
    public void initDemoFriendList() {
        allFriendsList = FriendsDataFactory.getInstance().initDemoFriendList(context);
    }

    public void showNoFriendDialog() {
        if (BaseActivity.getTopVWActivity() != null) {
            isSyncFriendCancel();
        }
    }

    private void removeNoFriendDialog() {

    }

    /**
     * Lists are emptied in place, so every holder of these Vector objects sees them empty. The
     * uuid reset to "" makes the uuid checks drop responses still in flight for this instance,
     * since they need a non-empty match. The static reference is nulled so the next getInstance
     * builds a new manager.
     */
    public void clear() {
        if (allFriendsList != null) {
            allFriendsList.clear();
        }
        if (friendsList != null) {
            friendsList.clear();
        }
        if (friendsManager != null) {
            friendsManager.setCurrFriendRequestUuid("");
            friendsManager.setFriendSyncListener(null);
        }
        friendsManager = null;
    }

    public boolean isSyncFriendCancel() {
        return isSyncFriendCancel;
    }

    public void setFriendSyncListener(FriendSyncListener friendSyncListener) {
        this.friendSyncListener = friendSyncListener;
    }

    public void setSyncFriendCancel(boolean isSyncFriendCancel) {
        this.isSyncFriendCancel = isSyncFriendCancel;
    }

    public String getCurrFriendRequestUuid() {
        return currFriendRequestUuid;
    }

    public void setCurrFriendRequestUuid(String currFriendRequestUuid) {
        this.currFriendRequestUuid = currFriendRequestUuid;
    }

    /**
     * Selects what onGetFriendSuccess does with a fetched server list: compute deletions and
     * upload, or make it the master list and load bans.
     */
    public enum RequestType {
        BUILD_REQUEST_DATA,
        REQUEST_BAN
    }

    /**
     * Same background read as FriendAsyncTask; used by readContactList to start a sync.
     */
    private class ContactAsyncTask extends AsyncTask<String, Integer, String> {
        private ContactListener listener;
        private List<AppContactInfo> contactList;

        public ContactAsyncTask(final ContactListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "0";
            contactList = AppContactManager.getIntance(context).requestContactList();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // 读取联系人结束
            if (listener != null) {
                listener.onReadContactFinish(contactList);
            }
        }

        @Override
        protected void onPreExecute() {

        }
    }

}
