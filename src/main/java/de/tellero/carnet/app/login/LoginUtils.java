/*
 * Re-authenticates the locally stored user against the TSP service and reports the outcome through
 * a LoginResponse. login reads the local user name and its stored password from the AppUserManager
 * singleton. It builds a request of type primary, records the request data as the login user data,
 * and hands a listener to the service. The listener sets the app user name, then calls success
 * only when the result is OK and the response body carries code 2000; every other outcome calls
 * fail. The context must be a BaseActivity, since getHtdid casts it.
 */
package de.tellero.carnet.app.login;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.User;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.utils.OldHTDIDGenerator;

public class LoginUtils {

    public Context context;

    public LoginResponse linister;

    public LoginUtils(Context context, LoginResponse linister) {
        this.context = context;
        this.linister = linister;
    }

    public void login() {
        String userName = AppUserManager.getInstance().getLocalUserName();

        String password = AppUserManager.getInstance().getUser(AppUserManager.getInstance().getLocalUserName()).getPwd();

        NIAuthenticateRequest request = new NIAuthenticateRequest();
        NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
        rdata.setAccountId(userName);
        // The password serves both as the pin and as input to the htdid hash.
        String htdid = getHtdid(userName, password);
        rdata.setHtdid(htdid);
        rdata.setPin(password);
        rdata.setType("primary");
        rdata.setUserId(userName);

        request.setData(rdata);
        // Stored before the call, so the user manager holds this request data whatever the
        // authentication result.
        AppUserManager.getInstance().setLoginUserData(rdata);

        NIVWTspService.getInstance().authenticate(request, new LoginUtils.LoginListener(userName));
    }

    private String getHtdid(String userName, String pin) {
        // Stays empty when there is no user manager, no such user, or no stored car htdid. Only a
        // non-empty stored value is hashed with the pin.
        String htdid = "";
        if (((BaseActivity) context).getAppUserManager() != null) {
            User user = ((BaseActivity) context).getAppUserManager().getUser(userName);
            if (user != null) {
                htdid = user.getCarHtdid();
                if (!TextUtils.isEmpty(htdid)) {
                    htdid = OldHTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }

        return htdid;
    }

    private class LoginListener extends NetBaseListener {
        private String userName;

        public LoginListener(String userName) {
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            try {
                // Set before the result is checked, so the app user name changes even when the
                // login fails.
                ModApp.setAppUserName(userName);

                if (response != null) {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                        NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                        String resultCode = loginResponse.getResponseCode();
                        // success returns at once so that fail is not called as well. Code 1041
                        // and any other code fall through to fail.
                        if ("2000".equals(resultCode)) {
                            linister.success();
                            return;
                        } else if ("1041".equals(resultCode)) {
                        }
                    }
                }
                // Reached for a null response, a non-OK result, a missing or differently typed
                // body, or any code other than 2000.
                linister.fail();
            } catch (Exception e) {
            }
        }
    }
}
