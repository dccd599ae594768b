/*
 * Asks the server for the remote departure timers and, when the response code is "2000", writes
 * the returned data into the local timer tables through EVTimerUtils. The user and account ids are
 * captured in onSendRequest and reused in onResponseCallback, so a response is stored under the
 * ids that were current when its request went out.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;

public class GetRemoteDepartureTimeSingleTask extends AbstractSingleInquireTask {
  
  protected ITimerDAO timerDao = EVTimerDaoFactory.getTimerDao();
  protected IVehicleTimerDAO vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();
  
  private String userId;
  private String accountId;
  
  @Override
  public void onSendRequest() {
    AppUserManager appUserManager = AppUserManager.getInstance();
    NIAccount currAccount = appUserManager.getCurrAccount();
    userId = ModApp.getAppUserName();
    // Without a current account or account info, accountId keeps its earlier value, which is null
    // on a task's first run.
    if (currAccount != null && currAccount.getAccountInfo() != null) {
      accountId = currAccount.getAccountInfo().getAccountId();
    }
    // The DAOs are fetched again on each send, and the response is stored through those same
    // instances.
    timerDao = EVTimerDaoFactory.getTimerDao();
    vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();
    timerDao.getRemoteDepartureTime(getNetBaseListener());
  }

  @Override
  public void onResponseCallback(NIBaseResponse response) {
    NIGetRemoteDepartureTimeResponse falResponse = (NIGetRemoteDepartureTimeResponse) response;
    
    String responseCode = falResponse.getResponseCode();
    
    if ("2000".equals(responseCode)) {
      NIGetRemoteDepartureTimeResponseData data = falResponse.getData();
      EVTimerUtils.storeTimerInfoInDb(timerDao, vehicleTimerDao, userId, accountId, data);
    }
  }

}
