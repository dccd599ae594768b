/*
 * Runs the after-payment rating screen, where the user scores a charging pile and a station from 0
 * to 5 and sends both scores to the server. The order comes from the JSON "Payment" extra, or else
 * orderSearch fetches it by the "orderid" extra and fills orderDetail later. Submitting is a chain
 * of two requests: submitPoint sends the pile score, and only when it succeeds does submitStation
 * send the station score, then open the order detail and close. The submit view is enabled only
 * while both scores are non-zero and mSubmitting is false. The back action clears any scores
 * before it leaves the screen.
 */
package com.brivebex.vzt.library.pay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.ui.act.AbsLoadingChargingActivity;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.util.JsonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ShowDialog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the base screen's layout, loading and click hooks. The two rating listeners, onBack
 * and the request callbacks all share the score fields and mSubmitting.
 */
public class PaymentRatedActivity extends AbsLoadingChargingActivity {

    private static final String TAG = "PaymentRatedActivity";
    private String mPhoneNumber;
    private VztBaseDialog mCallPhoneDialog;
    /**
     * Last pile score, truncated to an int; 0 means not rated yet and also keeps the submit view
     * disabled.
     */
    private int ratingsPile;
    private int ratingsStation;
    private TextView tv_number;
    private View btn_back;
    private TextView tv_ratingBar1;
    private TextView tv_ratingBar2;
    private View rl_submit_rating;
    private VztRatingView ratingBar_pile;
    private VztRatingView ratingBar_station;
    private OrderDetail orderDetail;
    /**
     * True from the moment the request chain starts until any step of it ends. The rating
     * listeners check it so that changing a score during a request does not re-enable the submit
     * view.
     */
    private boolean mSubmitting;
    /**
     * Station score captured when submit is pressed. The station request is sent only after the
     * pile response arrives, so by then ratingsStation may already have been reset to 0 by onBack.
     */
    private int mSubmittedStation;

    @Override
    public int setContentView() {
        return R.layout.activity_payment_rated;
    }

    /**
     * Beyond loading, this gates the submit view: true shows the blue2 background and disables
     * clicks, false restores the normal background and enables them.
     */
    @Override
    public void onSetLoadingCallBack(boolean isLoading) {
        if (isLoading) {
            rl_submit_rating.setBackgroundResource(R.drawable.vzt_view_pay_blue2);
            rl_submit_rating.setEnabled(false);
        } else {
            rl_submit_rating.setBackgroundResource(R.drawable.vzt_view_pay_blue);
            rl_submit_rating.setEnabled(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.Rating_TopBar_Title));
        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        Intent mIntent = getIntent();
        String extra = mIntent.getStringExtra("Payment");
        String orderId = mIntent.getStringExtra("orderid");


        TextView tv_customer_service = (TextView) findViewById(R.id.tv_customer_service);
        tv_number = (TextView) findViewById(R.id.tv_number);
        btn_back = findViewById(R.id.btn_back);
        tv_ratingBar1 = (TextView) findViewById(R.id.tv_ratingBar1);
        tv_ratingBar2 = (TextView) findViewById(R.id.tv_ratingBar2);
        rl_submit_rating = findViewById(R.id.rl_submit_rating);
        ratingBar_pile = (VztRatingView) findViewById(R.id.ratingBar_pile);
        ratingBar_station = (VztRatingView) findViewById(R.id.ratingBar_station);

        btn_back.setOnClickListener(this);
        rl_submit_rating.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);

        // Start both bars at zero and editable, in step with ratingsPile and ratingsStation being
        // set to 0 below.
        ratingBar_pile.setRating(0);
        ratingBar_station.setRating(0);
        ratingBar_pile.enableRating(true);
        ratingBar_station.enableRating(true);

        ratingsPile = 0;
        ratingsStation = 0;
        ratingBar_pile.setOnRatingBarChangeListener(new VztRatingView.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(float rating) {
                LogUtils.eInfo(TAG, "ratingBar_pile  ： rating：" + String.valueOf(rating));
                // The cast truncates, so a rating of 3.5 becomes 3 and shows rating_text_3. A
                // value outside 0–5 matches no branch and leaves the label as it was.
                ratingsPile = (int) rating;
                if (ratingsPile == 5) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText(getResources().getString(R.string.rating_text_5));
                } else if (ratingsPile == 4) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText(getResources().getString(R.string.rating_text_4));
                } else if (ratingsPile == 3) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText(getResources().getString(R.string.rating_text_3));
                } else if (ratingsPile == 2) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText(getResources().getString(R.string.rating_text_2));
                } else if (ratingsPile == 1) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText(getResources().getString(R.string.rating_text_1));
                } else if (ratingsPile == 0) {
                    tv_ratingBar1.setVisibility(View.VISIBLE);
                    tv_ratingBar1.setText("");
                }
                // Both scores must be non-zero: pile 4 with station 0 keeps the view disabled.
                // While a submission is running the view is left disabled rather than enabled.
                if (ratingsPile != 0 && ratingsStation != 0) {
                    if (!mSubmitting) {
                        onSetLoadingCallBack(false);
                    }
                } else {
                    onSetLoadingCallBack(true);
                }
            }
        });

        ratingBar_station.setOnRatingBarChangeListener(new VztRatingView.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(float rating) {
                // Same mapping as the pile listener, here for the station label.
                ratingsStation = (int) rating;


                if (ratingsStation == 5) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText(getResources().getString(R.string.rating_text_5));
                } else if (ratingsStation == 4) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText(getResources().getString(R.string.rating_text_4));
                } else if (ratingsStation == 3) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText(getResources().getString(R.string.rating_text_3));
                } else if (ratingsStation == 2) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText(getResources().getString(R.string.rating_text_2));
                } else if (ratingsStation == 1) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText(getResources().getString(R.string.rating_text_1));
                } else if (ratingsStation == 0) {
                    tv_ratingBar2.setVisibility(View.VISIBLE);
                    tv_ratingBar2.setText("");
                }
                // Same gate as in the pile listener, so the two bars can be filled in either
                // order.
                if (ratingsPile != 0 && ratingsStation != 0) {
                    if (!mSubmitting) {
                        onSetLoadingCallBack(false);
                    }
                } else {
                    onSetLoadingCallBack(true);
                }
                LogUtils.eInfo(TAG, "ratingBar_station  ： rating：" + String.valueOf(rating));

            }
        });

        // A parsed order is shown at once. Otherwise a non-empty orderid starts an asynchronous
        // lookup. Until that lookup fills orderDetail, a submit reaches the no-communication
        // branch.
        orderDetail = JsonUtils.fromString(extra, OrderDetail.class);
        if (orderDetail != null) {
            getInfoToUI(orderDetail);
        } else if (!TextUtils.isEmpty(orderId)) {
            try {
                orderSearch(orderId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both scores are still zero here, so the submit view starts disabled.
        onSetLoadingCallBack(true);
    }

    /**
     * Shows the order's total amount as the string the order holds, with no formatting.
     */
    private void getInfoToUI(OrderDetail orderDetail) {
        if (orderDetail != null) {
            String payment = orderDetail.getTotalAmount();
            tv_number.setText(payment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBack();
        } else if (id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.rl_submit_rating) {
            submitDataToService();
        } else if (id == R.id.tv_customer_service) {
            showNormalDialog();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * With no score set, leaves the screen, first opening the order detail when the order is
     * known. With any score set, a back press clears both bars and labels and disables submit
     * instead of leaving. Example: pile 3 and station 0 — the first press resets, the second press
     * finishes.
     */
    private void onBack() {
        if (ratingsPile == 0 && ratingsStation == 0) {
            if (orderDetail != null) {
                OrderDetailActivity.navigateToDetail(this, orderDetail.getOrderId());
            }
            finish();
        } else {
            // Put the bars back to their initial state, matching the reset of the score fields and
            // labels below.
            ratingBar_pile.setRating(0);
            ratingBar_station.setRating(0);
            ratingBar_pile.enableRating(true);
            ratingBar_station.enableRating(true);

            ratingsPile = 0;
            ratingsStation = 0;
            tv_ratingBar1.setVisibility(View.INVISIBLE);
            tv_ratingBar2.setVisibility(View.INVISIBLE);
            onSetLoadingCallBack(true);
        }
    }

    /*Call Dialog*/
    private void showNormalDialog() {
        // The dialog is built once and kept in mCallPhoneDialog; later calls only show it again.
        if (null == mCallPhoneDialog) {
            // Inflates the call layout centered, at full width and wrapped height.
            mCallPhoneDialog = ShowDialog.showDialog(this, R.layout.vzt_call_phone_dialog, 0.3f, Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // The OK button only dismisses the dialog; the dial action is on ll_call below.
            mCallPhoneDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int position) {
                    dialog.dismiss();
                }
            }, R.id.btnDialogOk).show();

            View mPhoneRv = mCallPhoneDialog.getView(R.id.ll_call);
            TextView tv_phone_num = (TextView) mCallPhoneDialog.getView(R.id.tv_phone_num);
            TextView tv_hint = (TextView) mCallPhoneDialog.getView(R.id.tv_hint);
            tv_hint.setText(getString(R.string.Invoice_Popup_Desc_Call));

            // The number comes from a string resource. It is written into the dialog only when
            // orderDetail is present, but tapping ll_call dials mPhoneNumber either way.
            mPhoneNumber = getString(R.string.Invoice_Popup_BTN_CallSC);
            if (orderDetail != null) {
                tv_phone_num.setText(mPhoneNumber);
            }

            mPhoneRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(mPhoneNumber);
                }
            });
        }
        // On the first call the chained show() above has already displayed the dialog; this line
        // is what shows it on later calls.
        mCallPhoneDialog.show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /*提交数据 先提交设备点位再提交场站*/
    private void submitDataToService() {
        // Loading is turned on before the order check, so the else branch below has to turn it off
        // again.
        setLoading(true);
        if (orderDetail != null) {
            mSubmitting = true;
            // Snapshot the station score now; submitPoint's callback sends this value, not the
            // live field.
            mSubmittedStation = ratingsStation;
            submitPoint(ratingsPile);
        } else {
            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
            setLoading(false);
        }
    }

    /**
     * Second step of the chain, reached only from submitPoint's success. CPId and mobile are sent
     * empty and the four flags are sent as 1. A respCode of "0" clears mSubmitting, opens the
     * order detail and finishes. Any other code shows the server message, a null body or a failed
     * call shows the no-communication message, and each of these ends the submission so the user
     * can retry.
     */
    private void submitStation(int rate) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String orderid = orderDetail.getOrderId();
        String CPOrgCodeName = orderDetail.getCPOId();
        String CPId = "";
        String maid = orderDetail.getMaId();
        String Uid = userInfo.getUserId();
        int slot = 1;
        int Info = 1;
        int cable = 1;
        int Twentyfour = 1;
        String mobile = "";
        Call<BaseResponse> submit = mApi.submitStation(orderid, CPOrgCodeName, CPId, maid, Uid, rate, slot, Info, cable, Twentyfour, mobile, userInfo);
        submit.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null) {
                    BaseResponse body = response.body();
                    if (body != null) {
                        LogUtils.eInfo(TAG, "SubmitRdpartyUrlInfo  onResponse   response: " + response.body().toString());
                        String respCode = body.getRespCode();
                        if (respCode.equals("0")) {
                            // Clear the flag before finishing, in step with the other end states
                            // of the chain.
                            mSubmitting = false;
                            setLoading(false);
                            OrderDetailActivity.navigateToDetail(PaymentRatedActivity.this, orderDetail.getOrderId());
                            finish();
                        } else {
                            showToastDialog(body.getRespMsg());
                            mSubmitting = false;
                            setLoading(false);
                        }
                    } else {
                        showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        mSubmitting = false;
                        setLoading(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                mSubmitting = false;
                setLoading(false);
            }
        });
    }

    /**
     * First step of the chain. It differs from submitStation in that it also sends chargerId,
     * taken from the order's getCPId. Only a respCode of "0" continues to the station request with
     * mSubmittedStation. Any other code, a null body or a failed call shows a message and stops,
     * so the station score is never sent without the pile score.
     */
    private void submitPoint(int rate) {
        if (orderDetail != null) {
            OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
            BaseUserInfo userInfo = BaseUserInfo.getDefault();
            String orderid = orderDetail.getOrderId();
            String CPOrgCodeName = orderDetail.getCPOId();
            String CPId = "";
            String maid = orderDetail.getMaId();
            String chargerId = orderDetail.getCPId();
            String Uid = userInfo.getUserId();
            int slot = 1;
            int Info = 1;
            int cable = 1;
            int Twentyfour = 1;
            String mobile = "";
            Call<BaseResponse> submit = mApi.submitPoint(orderid, CPOrgCodeName, chargerId, CPId, maid, Uid, rate, slot, Info, cable, Twentyfour, mobile, userInfo);
            submit.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response != null) {
                        BaseResponse body = response.body();
                        if (body != null) {
                            LogUtils.eInfo(TAG, "SubmitRdpartyUrlInfo  onResponse   response: " + response.body().toString());
                            String respCode = body.getRespCode();
                            if (respCode.equals("0")) {
                                // The chain stays in progress: mSubmitting and loading are cleared
                                // only by submitStation's callbacks.
                                submitStation(mSubmittedStation);
                            } else {
                                showToastDialog(body.getRespMsg());
                                mSubmitting = false;
                                setLoading(false);
                            }
                        } else {
                            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                            mSubmitting = false;
                            setLoading(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                    showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    mSubmitting = false;
                    setLoading(false);
                }
            });
        }
    }

    /**
     * Looks up the order asynchronously. Only a respCode of "0" stores the result and shows the
     * amount. Other codes and failures change nothing, so orderDetail stays null and submit keeps
     * showing the no-communication message.
     */
    private void orderSearch(String orderId) throws IOException {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        Call<BaseResponse<OrderDetail>> baseResponseCall = mApi.orderSearch(orderId, userInfo);
        baseResponseCall.enqueue(new Callback<BaseResponse<OrderDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderDetail>> call, Response<BaseResponse<OrderDetail>> response) {
                BaseResponse<OrderDetail> body = response.body();
                if (body != null) {
                    String respCode = body.getRespCode();
                    if (respCode.equals("0")) {
                        // If the response arrives after the screen has started closing, neither
                        // the order nor the views are touched.
                        if (!isFinishing()) {
                            orderDetail = body.getData();
                            getInfoToUI(body.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderDetail>> call, Throwable t) {

            }
        });
    }

}
