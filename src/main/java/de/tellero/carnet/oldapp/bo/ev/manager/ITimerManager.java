/*
 * Declares the operations of a departure-timer manager: initial, local and refreshed loading of
 * timers, a remote departure-time fetch, reactions to UI clicks (some by position), and starting
 * and stopping a last-timestamp refresh timer. The nested abstract listener handles each
 * successful remote departure-time response in two steps. It first passes the response to
 * EVTimerUtils.storeTimerInfoInDb with its user, account and DAOs, and only then calls the
 * subclass hook. A nested holder class pairs one departure timer with one departure profile.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;

import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.EVTimerUtils;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;

import java.util.Map;

public interface ITimerManager {

	/**
	 * Inner Listener for Get Remote Departure Time API Call
	 *
	 */
	public abstract class CommonGetRemoteDepartureTimeResponseListener extends CustomFalNetBaseListener<NIGetRemoteDepartureTimeResponseData> {
		
	    /**
	     * userId and accountId are fixed at construction and handed unchanged to
	     * storeTimerInfoInDb for every successful response this listener receives.
	     */
	    protected String userId;
	    protected String accountId;
	    protected ITimerDAO timerDao;
	    protected IVehicleTimerDAO vehicleTimerDao;
	    
	    public CommonGetRemoteDepartureTimeResponseListener(String userId,
	    		String accountId) {
	    	this.userId = userId;
	        this.accountId = accountId;
	        // Both DAOs are taken from EVTimerDaoFactory once, when the listener is built, so one
	        // listener instance keeps using the same pair for all its responses.
	        this.timerDao = EVTimerDaoFactory.getTimerDao();
	        this.vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();
	    }

	    
	    @Override
	    public void onResponseSuccess(final NIFalBaseResponseHeader resHeader,
	    		final NIGetRemoteDepartureTimeResponseData resData,
	    		final Map<String, Object> transferData) {
	    	// Storing runs before the hook, so the hook's implementation can rely on
	    	// storeTimerInfoInDb having finished; if that call throws, the hook is never reached.
	    	EVTimerUtils.storeTimerInfoInDb(timerDao, vehicleTimerDao, userId, accountId, resData);
	    	onGetRemoteDepartureTimeResponse(resHeader, resData, transferData);
	    }
	    
	    /**
	     * Called only on the success path, after storing, with the same header, data and transfer
	     * map; failure and exception handling are not overridden here and stay with
	     * CustomFalNetBaseListener.
	     */
	    public abstract void onGetRemoteDepartureTimeResponse(
	    		NIFalBaseResponseHeader resHeader,
                NIGetRemoteDepartureTimeResponseData resData,
                Map<String, Object> transferData);
	    
	}

	public void initializeDepartureTimers();
	
	public void loadLocalDepartureTimers();
	
	public void getRemoteDepartureTime(final CommonGetRemoteDepartureTimeResponseListener listener);
	
	public void refreshDepartureTimers();
	
	public void clickErrorSync() ;
	
	
	public void clickDepartureProfileX(int position);
	
	
	public void clickAddProfileBtn();
	
	
	public void clickTimeConfig();
	
	public void clickDepartureTimeX(int position);

	/**
	 * Plain mutable holder: both fields stay null until their setters are called, and neither
	 * setter checks its argument.
	 */
	public final class DepartureTimerAndProfile {
	    
	    private NIDepartureTimer departureTimer;
	    
	    private NIDepartureProfile departureProfile;


		public NIDepartureTimer getDepartureTimer() {
			return departureTimer;
		}


		public void setDepartureTimer(NIDepartureTimer departureTimer) {
			this.departureTimer = departureTimer;
		}


		public NIDepartureProfile getDepartureProfile() {
			return departureProfile;
		}


		public void setDepartureProfile(NIDepartureProfile departureProfile) {
			this.departureProfile = departureProfile;
		}
	    
	}
	
	public void startRefreshLastTimestampTimer();
	
	public void stopRefreshLastTimestampTimer();

}
