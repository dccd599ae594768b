/*
 * Callback for a request: onResponse gets the response body as text and onFail gets an error
 * message.
 */
package de.tellero.carnet.app.http;

public interface BaseCallBack {
    void onResponse(String response);

    void onFail(String errorMsg);
}
