/*
 * Coordinates dealer search and dealer-favourite requests: each public method takes the write
 * lock, calls DealresService for the backend round trip, and then reports the outcome through an
 * Android Handler, sticky EventBus events, or a returned list. init must run first, because it
 * fills the injected service and session fields and registers this object on the default EventBus.
 * Calling a method before init leaves dealresService null. Every service call runs under one write
 * lock, so calls through one manager instance are serialized.
 */
package de.tellero.carnet.dealres;

import android.os.Handler;
import android.os.Message;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.backend.events.AuthErrorEvent;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.dealres.events.DealresEvent;
import de.tellero.carnet.dealres.model.DealresModel;
import de.tellero.carnet.dealres.model.SaveVWCollectResponse;
import de.tellero.carnet.dealres.model.UpdateOrDeleteVWCollectResponse;
import de.tellero.carnet.dealres.service.DealresService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DealresManager {


    @Inject
    DealresService dealresService;

    @Inject
    SessionContext sessionContext;

    /**
     * Only the write lock is ever taken in this class, so it works as a plain mutual-exclusion
     * lock around each service call.
     */
    private final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();


    /**
     * Injection through the backend component sets dealresService and sessionContext. Registering
     * afterwards subscribes onEvent to AuthErrorEvent on the default bus.
     */
    public void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(AuthErrorEvent event) {
    }


    /**
     * Returns a new list filled from the service result. Callers get an empty list rather than
     * null when the service returns null, for example after an unsuccessful HTTP response.
     */
    public List<DealresModel> VWSearch(String userid, String city, String isCollect, String key) {
        List<DealresModel> dealresModels = new ArrayList<DealresModel>();
        stateLock.writeLock().lock();
        try {
            dealresModels.clear();
            List<DealresModel> dealresList = dealresService.VWSearch(userid, city, isCollect, key);
            if (dealresList != null) {
                dealresModels.addAll(dealresList);
            }
        } finally {
            stateLock.writeLock().unlock();
        }
        return dealresModels;

    }


    /**
     * Reports the save outcome in two ways. In every branch the handler first receives empty
     * message 6, and then a sticky event is posted. A response code of "0" posts
     * SaveVWCollectEvent carrying the dealer code. Any other code, or a null response, posts
     * SaveVWCollectErrorEvent. Because the events are sticky, a subscriber that registers later
     * still receives the last one of each type.
     */
    public void SaveVWCollect(String userid, String dealer_code, Handler mHandler) {
        stateLock.writeLock().lock();
        try {
            SaveVWCollectResponse saveVWCollectResponse = dealresService.SaveVWCollect(userid, dealer_code);
            if (saveVWCollectResponse != null) {
                if (saveVWCollectResponse.getCode().equals("0")) {
                    mHandler.sendEmptyMessage(6);
                    EventBus.getDefault().postSticky(new DealresEvent.SaveVWCollectEvent(dealer_code));


                } else {
                    mHandler.sendEmptyMessage(6);
                    EventBus.getDefault().postSticky(new DealresEvent.SaveVWCollectErrorEvent());
                }
            } else {
                mHandler.sendEmptyMessage(6);
                EventBus.getDefault().postSticky(new DealresEvent.SaveVWCollectErrorEvent());
            }
        } finally {
            stateLock.writeLock().unlock();
        }


    }

    /**
     * Unlike SaveVWCollect, success sends nothing to the handler here; the handler is passed
     * inside UpdateOrDeleteVWCollectEvent, leaving any reply to that event's subscriber. A non-"0"
     * code or a null response sends message 6 and posts the sticky error event.
     */
    public void UpdateOrDeleteVWCollect(String userid, String dealer_code, String cmdType, Handler mHandler) {
        stateLock.writeLock().lock();
        try {
            UpdateOrDeleteVWCollectResponse updateOrDeleteVWCollectResponse = dealresService.UpdateOrDeleteVWCollect(userid, dealer_code, cmdType);
            if (updateOrDeleteVWCollectResponse != null) {
                if (updateOrDeleteVWCollectResponse.getCode().equals("0")) {
                    EventBus.getDefault().postSticky(new DealresEvent.UpdateOrDeleteVWCollectEvent(dealer_code, cmdType, mHandler));


                } else {
                    mHandler.sendEmptyMessage(6);
                    EventBus.getDefault().postSticky(new DealresEvent.UpdateOrDeleteVWCollectErrorEvent());
                }
            } else {
                mHandler.sendEmptyMessage(6);
                EventBus.getDefault().postSticky(new DealresEvent.UpdateOrDeleteVWCollectErrorEvent());
            }
        } finally {
            stateLock.writeLock().unlock();
        }


    }

    /**
     * Sends the handler message 2, whose obj is a display name of the first dealer. For language
     * "zh-CN" it uses the Chinese full name, falling back to the Chinese short name when the full
     * name is null or empty; any other language follows the same rule with the English names. A
     * null or empty result gives obj "". Unlike the four-argument overload, the service result is
     * returned as is, so it may be null.
     */
    public List<DealresModel> VWSearch(String userid, String city, String isCollect, String key, Handler mHandler) {
        List<DealresModel> dealresModels = new ArrayList<DealresModel>();
        stateLock.writeLock().lock();
        try {
            // The list created above is replaced by the service result, so a null from the service
            // reaches the null checks below.
            dealresModels = dealresService.VWSearch(userid, city, isCollect, key);
        } finally {
            stateLock.writeLock().unlock();
        }
        // The lock is already released here, so building and sending the message happens outside
        // it.
        Message message = new Message();
        message.what = 2;
        if (dealresModels != null) {
            if (dealresModels.size() > 0) {
                if (ModApp.getLanguage().equals("zh-CN")) {
                    if (dealresModels.get(0).getDealer_full_name_in_chinese() != null && !"".equals(dealresModels.get(0).getDealer_full_name_in_chinese())) {
                        message.obj = dealresModels.get(0).getDealer_full_name_in_chinese();
                    } else {
                        message.obj = dealresModels.get(0).getShort_name_in_chinese();
                    }
                } else {
                    if (dealresModels.get(0).getDealer_full_name_in_english() != null && !"".equals(dealresModels.get(0).getDealer_full_name_in_english())) {
                        message.obj = dealresModels.get(0).getDealer_full_name_in_english();
                    } else {
                        message.obj = dealresModels.get(0).getShort_name_in_english();
                    }
                }
            } else {
                message.obj = "";
            }
        } else {
            message.obj = "";
        }
        mHandler.sendMessage(message);
        return dealresModels;

    }
}
