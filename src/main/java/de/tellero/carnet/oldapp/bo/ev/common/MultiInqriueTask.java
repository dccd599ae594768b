/*
 * Runs the inquiries of the ALL function and calls the given callback once the executor reports
 * ALL finished; the result itself is not passed on.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public class MultiInqriueTask implements MultiInqriueTaskListener{
	
	private MultiInqriueTaskExecutor multiInqriueTaskExecutor;
	public interface MultiInqriueCallback{
		public void onExecute();
	}
	
	private MultiInqriueCallback multiInqriueCallback;
	
	@Override
	public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult) {
		
		if (multiInqriueCallback != null) {
			multiInqriueCallback.onExecute();
		}
	}
	
	/**
	 * 多个异步请求的执行性
	 */
	public void execute(MultiInqriueCallback multiInqriueCallback){
		this.multiInqriueCallback = multiInqriueCallback;
		// A new executor is built on each call, so its tasks are not shared with those from
		// MultiInqriueTaskHelper.
		multiInqriueTaskExecutor = new MultiInqriueTaskExecutor();
		multiInqriueTaskExecutor.addMultiInqriueTaskListener(InquireFunctionEnum.ALL, this);
		multiInqriueTaskExecutor.execute(InquireFunctionEnum.ALL);
	}

}
