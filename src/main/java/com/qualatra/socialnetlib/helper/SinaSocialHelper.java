package com.qualatra.socialnetlib.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualatra.common.net.NetManager;
import com.qualatra.socialnetlib.vo.SinaPoi;
import com.qualatra.vw.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.util.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper that adds a POI through the Weibo location API. It keeps one shared dialog and one
 * access token for all callers, and runs a WebView authorization first when there is no valid
 * token.
 */
public class SinaSocialHelper {
	
	private static final String TAG = "SinaSocialHelper";
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static Oauth2AccessToken accessToken;
	
	private static final String REDIRECT_URI = "http://www.sina.com";
	private static final String AUTH2_URL = "https://open.weibo.cn/oauth2/authorize";
	private static SinaDialog dialog;

	public static void addPoi(final Context context, final SinaPoi poi, final SinaListener listener) {
		// The dialog is reused only when isNeedNew is false, which onComplete sets around its
		// retry. A new call otherwise builds a fresh dialog.
		if(dialog == null || dialog.isNeedNew) {
			dialog = new SinaDialog(context);
			dialog.show();
		} else {
			if(!dialog.isShowing()) {
				dialog.show();
			}
			if(!dialog.isMessageDialogShowing()) {
				dialog.showMessageDialog();
			}
		}
		// Without a valid token this method authorizes, and onComplete calls it again, which then
		// takes this branch.
		if (accessToken != null && accessToken.isSessionValid()) {
			dialog.setMessage(context.getResources().getString(R.string.sendpoi));
			WeiboParameters params = new WeiboParameters();      
			params.add("source", APP_KEY);
			params.add("access_token", accessToken.getToken());  
			params.add("srcid", poi.getSrcid());
			params.add("name", poi.getName());   /*必填，poi名称*/  
			params.add("address", poi.getAddress());             /*必填，poi地址*/          
			params.add("city_name", poi.getCityName());          /*必填，poi所在地市名称*/
			params.add("category", poi.getCategory());           /*必填，poi类型*/
			params.add("longitude", poi.getLongitude());         /*必填，经度*/
			params.add("latitude", poi.getLatitude());           /*必填，纬度*/
			sendPostRequest(context, "https://api.weibo.com/2/location/pois/add.json", params, listener);
		} else {
			authorize(context, new WeiboAuthListener() {
				@Override
				public void onWeiboException(WeiboException arg0) {
					if(dialog != null) {
						dialog.onBack();
						dialog = null;
					}
					listener.onError(arg0.getMessage());
				}
				@Override
				public void onError(WeiboDialogError arg0) {
					if(dialog != null) {
						dialog.onBack();
						dialog = null;
					}
					listener.onError(arg0.getMessage());
				}
				@Override
				public void onComplete(Bundle values) {
					// isNeedNew is cleared so the recursive call keeps the dialog that is already
					// showing, then set again so later calls start with a new one.
					dialog.isNeedNew = false;
					SinaSocialHelper.addPoi(context, poi, listener);	
					dialog.isNeedNew = true;
				}
				@Override
				public void onCancel() {
					if(dialog != null) {
						dialog.onBack();
						dialog = null;
					}
					listener.onError("Auth Cancel");
				}
			});
		}
	}

	private static void authorize(Context context, WeiboAuthListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", APP_KEY);
		params.add("redirect_uri", REDIRECT_URI);
		params.add("response_type", "token");
		params.add("display", "mobile");

		if (accessToken != null && accessToken.isSessionValid()) {
			params.add("access_token", accessToken.getToken());
		}

		String url = AUTH2_URL + "?" + Utility.encodeUrl(params);
		// On this branch the alert is the only outcome and the listener gets no callback.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
				!= PackageManager.PERMISSION_GRANTED) {
			Utility.showAlert(context, "Error",
					"Application requires permission to access the Internet");
		} else {
			// The dialog must already exist here, because addPoi creates it before calling
			// authorize.
			dialog.setMessage(context.getResources().getString(R.string.loading));
			dialog.setListener(listener);
			dialog.setUpWebView(url);
		}
	}
	
	/**
	 * Authorization dialog whose WebViewClient watches for the redirect URI and turns it into
	 * listener callbacks.
	 */
	private static class SinaDialog extends SocialDialog {

		WeiboAuthListener mListener;
		public SinaDialog(Context context) {
			super(context);
		}

		public void setListener(WeiboAuthListener mListener) {
			this.mListener = mListener;
		}

		@Override
		public WebViewClient getWebViewClient() {
			return new WeiboWebViewClient();
		}
		
		public class WeiboWebViewClient extends WebViewClient{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean res = false;
				Log.d("SinaSocialHelper", "Redirect URL: " + url);
				// sms: links are passed to the SMS app instead of being loaded in the web view.
				if (url.startsWith("sms:")) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("address", url.replace("sms:", ""));
					sendIntent.setType("vnd.android-dir/mms-sms");
					getContext().startActivity(sendIntent);
					res = true;
				}
				else {
					res = super.shouldOverrideUrlLoading(view, url);
				}
				return res;
			}

			
			/**
			 * Report an error to the host application. These errors are unrecoverable (i.e.
			 * the main resource is unavailable). The errorCode parameter corresponds to
			 * one of the ERROR_* constants.
			 * @param view The WebView that is initiating the callback.
			 * @param errorCode The error code corresponding to an ERROR_* value.
			 * @param description A String describing the error.
			 * @param failingUrl The url that failed to load.
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (mSpinner.isShowing()) {
					mSpinner.dismiss();
				}
				if (mListener != null) {
					mListener.onError(new WeiboDialogError(description, errorCode, failingUrl));
				}
			}
			
			/**
			 * Notify the host application that a page has started loading. This method
			 * is called once for each main frame load so a page with iframes or
			 * framesets will call onPageStarted one time for the main frame. This also
			 * means that onPageStarted will not be called when the contents of an
			 * embedded frame changes, i.e. clicking a link whose target is an iframe.
			 * @param view The WebView that is initiating the callback.
			 * @param url The url to be loaded.
			 * @param favicon The favicon for this page if it already exists in the
			 *            database.
			 */
			@SuppressWarnings("deprecation")
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("SinaSocialHelper", "onPageStarted URL: " + url);
				super.onPageStarted(view, url, favicon);
				// The token comes back in the redirect URL, so loading stops and the URL is parsed
				// instead of shown.
				if (url.startsWith(REDIRECT_URI)) {
					view.stopLoading();
					handleRedirectUrl(view, url);
				}
				mSpinner.show();
			}
			
			/**
			 * Notify the host application that a page has finished loading. This method
			 * is called only for main frame. When onPageFinished() is called, the
			 * rendering picture may not be updated yet.
			 * @param view The WebView that is initiating the callback.
			 * @param url The url of the page.
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("SinaSocialHelper", "onPageFinished URL: " + url);
				super.onPageFinished(view, url);
				// The redirect page stays hidden while the retry posts the POI.
				if (url.startsWith(REDIRECT_URI)) {
					mWebView.setVisibility(View.INVISIBLE);
				} else {
					mWebView.setVisibility(View.VISIBLE);
					if (mSpinner.isShowing()) {
						mSpinner.dismiss();
					}
				}
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Refuse pages whose certificate cannot be verified
				handler.cancel();
			}
			
		}
		
		private void handleRedirectUrl(WebView view, String url) {
			Bundle values = Utility.parseUrl(url);

			String error = values.getString("error");
			String error_code = values.getString("error_code");

			// Success means neither error nor error_code is present. Token, expiry and refresh
			// token are then taken from the same redirect parameters.
			if (error == null && error_code == null) {
				if (accessToken == null) {
					accessToken = new Oauth2AccessToken();
				}
				//token
				accessToken.setToken(values.getString("access_token"));
				//token的过期时间
				accessToken.setExpiresIn(values.getString("expires_in"));
				//token的刷新
				accessToken.setRefreshToken(values.getString("refresh_token"));
				if (mListener != null) {
					mListener.onComplete(values);
				}

			} else if ("access_denied".equals(error)) {
				// 用户或授权服务器拒绝授予数据访问权限
				if (mListener != null) {
					mListener.onCancel();
				}

			} else {
				// With no error_code the exception carries code 0.
				if (error_code == null) {
					if (mListener != null) {
						mListener.onWeiboException(new WeiboException(error, 0));
					}

				} else {
					if (mListener != null) {
						// A non-numeric error_code makes parseInt throw NumberFormatException
						// here.
						mListener.onWeiboException(new WeiboException(error,
								Integer.parseInt(error_code)));
					}
				}
			}
		}
	}	
	
	/**
	 * Posts params form-encoded on a background thread and reports the result on the UI thread.
	 */
	private static void sendPostRequest(final Context context, final String urlString, 
			WeiboParameters params, final SinaListener listener) {
		new AsyncTask<WeiboParameters, Void, JSONObject>() {
			@Override
			protected void onPreExecute() {
				if(!dialog.isShowing()) {
					dialog.show();
				}
				if(!dialog.isMessageDialogShowing()) {
					dialog.showMessageDialog();
				}
			}
			@Override
			protected JSONObject doInBackground(WeiboParameters... params) {
				JSONObject object = null;
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (int loc = 0; loc < params[0].size(); loc++) {
					nameValuePair.add(new BasicNameValuePair(params[0].getKey(loc), params[0].getValue(loc)));
				}
				try {
					HttpPost httpRequest = new HttpPost(urlString);        
					// UTF-8 keeps non-ASCII POI names and addresses intact in the form body.
					UrlEncodedFormEntity mpEntity =new UrlEncodedFormEntity(nameValuePair, "UTF-8");  
					httpRequest.setEntity(mpEntity);
					// UrlEncodedFormEntity is repeatable, so reading it here for the log does not
					// consume the body sent by execute.
					BufferedReader br = new BufferedReader(new InputStreamReader(mpEntity.getContent()));
					StringBuffer sb = new StringBuffer();
					String str = "";
					while((str = br.readLine()) != null) {
						sb.append(str);
					}
					// The request body carries the access token, so only its length is logged
					Log.d(TAG, "the request string to sina: " + sb.length() + " chars");
					HttpClient httpClient = NetManager.getNewHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					Log.d(TAG, "the back string from sina: " + strResult);
					object = new JSONObject(strResult);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return object;
			}
			@Override
			protected void onPostExecute(JSONObject result) {
				// Session cookies from the authorization page are removed after every post,
				// whether it succeeded or failed.
				CookieSyncManager.createInstance(context.getApplicationContext());
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
				// The shared dialog is closed and cleared so the next addPoi builds a new one.
				dialog.onBack();
				dialog = null;
				if(result == null) {
					if(listener != null) {
						listener.onError(null);
					}
					return;
				}
				// A Weibo error response carries error_code. Its absence is treated as success
				// even if error is set.
				String code = result.optString("error_code", null);
				String error = result.optString("error", null);
				if(code == null) {
					if(listener != null) {
						listener.onSuccess();
					}
				} else {
					if(listener != null) {
						listener.onError(error);
					}
				}
			}
		}.execute(params);
	}
	
	/**
	 * onError may receive null when the request failed or the reply was not JSON.
	 */
	public interface SinaListener {
		public void onSuccess();
		public void onError(String msg);
	}
}
