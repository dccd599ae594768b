/*
 * Carries one finished function's outcome to its listeners: the function, the interfaces it waited
 * on, and for each interface a success flag and the raw response code. The three arrays are
 * parallel, so index i of resultArr and of responseCodeArr belongs to inquireInterfaceEnumArr[i],
 * as filled by MultiInqriueTaskExecutor in getMajorInterface order.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public class MultiInqriueTaskResult{
	
	private InquireInterfaceEnum[] inquireInterfaceEnumArr;
	private InquireFunctionEnum inquireFunctionEnum;
	private boolean[] resultArr;
	private String[] responseCodeArr;

	public InquireFunctionEnum getInquireFunctionEnum() {
		return inquireFunctionEnum;
	}

	public void setInquireFunctionEnum(InquireFunctionEnum inquireFunctionEnum) {
		this.inquireFunctionEnum = inquireFunctionEnum;
	}

	public InquireInterfaceEnum[] getInquireInterfaceEnumArr() {
		return inquireInterfaceEnumArr;
	}

	public void setInquireInterfaceEnumArr(
			InquireInterfaceEnum[] inquireInterfaceEnumArr) {
		this.inquireInterfaceEnumArr = inquireInterfaceEnumArr;
	}

	public boolean[] getResultArr() {
		return resultArr;
	}

	public void setResultArr(boolean[] resultArr) {
		this.resultArr = resultArr;
	}

	public String[] getResponseCodeArr() {
		return responseCodeArr;
	}

	public void setResponseCodeArr(String[] responseCodeArr) {
		this.responseCodeArr = responseCodeArr;
	}
	
}
