/*
 * Contract for turning a job and its response status into display text.
 */
package de.tellero.carnet.oldapp.common.errormessage;

import android.content.Context;

public interface IErrorMessageReader {

	String getErrorMessage(Context context, JobEnum job, String errorStatus);

}
