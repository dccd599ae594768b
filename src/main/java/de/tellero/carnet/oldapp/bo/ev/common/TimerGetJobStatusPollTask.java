/*
 * Polls the timer job-status endpoint through the timer DAO and turns each reply into a polling
 * Status, with subclasses deciding which response status codes count as success. The base poll
 * task drives the cycle: sendPollJobRequest issues the request with pollJobCallback, and
 * processPollJobResponse classifies the reply. The five identifier fields are sent unchanged on
 * every poll, so their setters must be called before polling starts.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponse;

import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;

public abstract class TimerGetJobStatusPollTask extends AbstractPollTask {
	
	private String accountId;
	private String tcuid;
	private String vin;
	private String eventTransId; 
	private String requestType;
	/**
	 * Obtained from the factory once for each task instance, when the field initialiser runs.
	 */
	private ITimerDAO timerDao = EVTimerDaoFactory.getTimerDao();

	public TimerGetJobStatusPollTask(int interval, int timeout) {
		super(interval, timeout);
	}

	@Override
	protected void sendPollJobRequest() {
		timerDao.getJobStatus(accountId, tcuid, vin,eventTransId, requestType, pollJobCallback);
	}

	@Override
	protected Status processPollJobResponse(NetBaseResponse rawResponse) {
		Status status = Status.NEED_POLL;
		// A non-OK transport result does not count as failure; it leaves NEED_POLL, so the job is
		// polled again.
		if(rawResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
			NIGetTimerJobStatusResponse falResponse = (NIGetTimerJobStatusResponse)rawResponse.getResponse();
			status = checkGetTimerJobStatusResponse(falResponse);
		}else {
			status = Status.NEED_POLL;
		}
		return status;
	}
	
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
	
	public String getEventTransId() {
		return eventTransId;
	}

	public void setEventTransId(String eventTransId) {
		this.eventTransId = eventTransId;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}


	private Status checkGetTimerJobStatusResponse(NIGetTimerJobStatusResponse falResponse) {
		Status status = Status.NEED_POLL;
		
		// Only response code "2000" goes on to check the job's own status code; any other code is
		// classified by checkNIGetTimerJobStatusFailResponse.
		if("2000".equals(falResponse.getResponseCode())) {
			status = checkNIGetTimerJobStatusSuccessResponse(falResponse);
		}else {
			status = checkNIGetTimerJobStatusFailResponse(falResponse.getResponseCode());
		}
		

		return status;
	}
	
	private Status checkNIGetTimerJobStatusSuccessResponse(NIGetTimerJobStatusResponse falResponse) {
		Status status = Status.NEED_POLL;
		// Defers to the subclass; when the subclass rejects the code, FAIL carries that code so
		// the caller can report it.
		if (checkResponseStatusCode(falResponse.getData().getResponseStatusCode())) {
			status = Status.SUCCESS;							
		}else {
			status = Status.FAIL;
			status.setResponseStatusCode(falResponse.getData().getResponseStatusCode());
		}
		return status;
	}

	private Status checkNIGetTimerJobStatusFailResponse(String responseCode) {

		Status status = Status.NEED_POLL;

		// "1011" keeps polling, "1041" ends with EXPIRED_SESSION carrying the code, and every
		// other code ends with FAIL.
		if ("1011".equals(responseCode)) {
			status = Status.NEED_POLL;
		}else if("1041".equals(responseCode)) {
			status = Status.EXPIRED_SESSION;
			status.setResponseCode(responseCode);
		} else {
			status = Status.FAIL;	
		}	
		return status;
	}
	
	protected abstract boolean checkResponseStatusCode(String responseStatuCode);
	
}
