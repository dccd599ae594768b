/*
 * Singleton that sends the invoice requests through one InvoiceApi built by RetrofitManager,
 * filling in user id, mobile and app language from BaseUserInfo.getDefault() and the partner code
 * held in mPartner. Asynchronous calls are enqueued with an InvoiceCallback whose getEvent builds
 * an Event tagged with a numeric type code, different for each request (1 to 8 and 16 to 18).
 * Requests built from a builder are first checked with checkParams, and a failed check goes
 * straight to the callback's onFailure without a network call. Title lookups run blocking calls on
 * a new thread and post a Title to the default EventBus.
 */
package com.brivebex.vzt.library.invoice;

import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.HistoryParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.InvoiceBean;
import com.brivebex.vzt.library.invoice.bean.InvoiceCallback;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.InvoiceTitleBuilder;
import com.brivebex.vzt.library.invoice.bean.ListInvoiceBean;
import com.brivebex.vzt.library.invoice.bean.ListOrderBean;
import com.brivebex.vzt.library.invoice.bean.Title;
import com.brivebex.vzt.library.util.JsonUtils;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class InvoiceRepository {
    /**
     * Partner code sent with the uninvoiced-order, detail, order-list and all-order requests;
     * starts as InvoiceText.PARTNER_DEFAULT, "3", until setPartner replaces it.
     */
    private String                mPartner     = InvoiceText.PARTNER_DEFAULT;
    /**
     * Message handed to a callback's onFailure whenever builder validation rejects a request.
     */
    private String               mParamsError = "参数不合格";
    /**
     * Created once with the instance, so the singleton shares a single InvoiceApi for every
     * request.
     */
    private final InvoiceApi mApi        = RetrofitManager
                                                 .getInstance()
                                                 .createServiceFrom(InvoiceApi.class);

    /******** 单例 **********/
    private InvoiceRepository() {}

    /**
     * Holder is only initialised on the first getInstance call, and JVM class initialisation makes
     * that creation happen once even across threads.
     */
    public static InvoiceRepository getInstance() { return Holder.REPOSITORY; }

    private static class Holder {
        private static InvoiceRepository REPOSITORY = new InvoiceRepository();
    }

    /******** 抽取方法 **********/
    private InvoiceCallback<ListOrderBean> getListOrderCallback(final int type) {
        // Each call returns a new callback whose event is a fresh Event.ListOrder tagged with the
        // given type; used for codes 1, 5 and 6.
        return new InvoiceCallback<ListOrderBean>() {
            @Override
            protected Event.ListOrder getEvent() {
                Event.ListOrder event = new Event.ListOrder();
                event.setType(type);
                return event;
            }
        };
    }

    /**
     * Same pattern producing Event.Invoice; used for codes 2 and 4.
     */
    private InvoiceCallback<InvoiceBean> getInvoiceCallback(final int type) {
        return new InvoiceCallback<InvoiceBean>() {
            @Override
            protected Event.Invoice getEvent() {
                Event.Invoice event = new Event.Invoice();
                event.setType(type);
                return event;
            }
        };
    }

    /**
     * Same pattern for responses with no useful data, producing Event.NullDate; used for codes 7,
     * 16, 17 and 18.
     */
    private InvoiceCallback<String> getNullDataCallback(final int type) {
        return new InvoiceCallback<String>() {
            @Override
            protected Event.NullDate getEvent() {
                Event.NullDate event = new Event.NullDate();
                event.setType(type);
                return event;
            }
        };
    }

    /******** 接口请求 **********/
    /**
     * 设置开票公司
     * @param partner  开票公司
     */
    public void setPartner(String partner) {
        this.mPartner = partner;
        // The partner is also stored through the static InvoiceParamsBuilder.setPartner; this
        // repository's own calls read mPartner instead.
        InvoiceParamsBuilder.setPartner(partner);
    }

    //加载未开票订单列表
    public void getUninvoiceOrder(String pageNo) {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String       userId       = baseUserInfo.getUserId();
        String       mobile       = baseUserInfo.getMobile();
        String       language     = baseUserInfo.getAppLanguage();

        // Page size is fixed at 50 orders; pageNo is passed through unchanged as a string.
        mApi.getUninvoiceOrder(mPartner, userId, mobile, pageNo, 50, language)
            .enqueue(getListOrderCallback(1));
    }

    //申请开票
    public void submitInvoice(final InvoiceParamsBuilder builder) {
        InvoiceCallback<InvoiceBean> callback = getInvoiceCallback(2);
        // An invalid builder is reported synchronously on the caller's thread through the same
        // callback, and nothing is enqueued.
        if (!builder.checkParams()) {
            callback.onFailure(mParamsError);
            return;
        }

        mApi.submitInvoice(builder.build()).enqueue(callback);
    }

    //历史开票记录
    public void getHistory(final HistoryParamsBuilder builder) {
        // Built inline rather than by a factory; its Event.ListInvoice carries code 3.
        InvoiceCallback<ListInvoiceBean> callback = new InvoiceCallback<ListInvoiceBean>() {
            @Override
            protected Event.ListInvoice getEvent() {
                Event.ListInvoice event = new Event.ListInvoice();
                event.setType(3);
                return event;
            }
        };

        if (builder.checkParams()) {
            mApi.getHistory(builder.build()).enqueue(callback);
        } else callback.onFailure(mParamsError);
    }

    //发票详情
    public void getInvoiceDetail(String invoiceId, String reserve) {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String       userId       = baseUserInfo.getUserId();
        String       mobile       = baseUserInfo.getMobile();
        String       language     = baseUserInfo.getAppLanguage();

        // Arguments are positional, so they must follow InvoiceApi.getInvoiceDetail's parameter
        // order, which puts invoiceId first and partner after userId.
        mApi.getInvoiceDetail(invoiceId, userId, mPartner, mobile, language, reserve)
            .enqueue(getInvoiceCallback(4));
    }

    //发票详情 - 订单列表
    public void getOrderList(String invoiceId) {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String       userId       = baseUserInfo.getUserId();
        String       mobile       = baseUserInfo.getMobile();
        String       language     = baseUserInfo.getAppLanguage();

        mApi.getOrderList(invoiceId, userId, mPartner, mobile, language)
            .enqueue(getListOrderCallback(5));
    }

    //获取所有订单列表
    public void getAllOrder() {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String       userId       = baseUserInfo.getUserId();
        String       mobile       = baseUserInfo.getMobile();
        String       language     = baseUserInfo.getAppLanguage();

        mApi.getAllOrder(userId, mPartner, language, mobile)
            .enqueue(getListOrderCallback(6));
    }

    //保存邮箱
    public void saveEmail(String emails) {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String userId = baseUserInfo.getUserId();
        String language = baseUserInfo.getAppLanguage();
        // All addresses go in the single emails string; code 7 marks the result.
        mApi.saveEmail(userId, emails, language).enqueue(getNullDataCallback(7));
    }

    //获取邮箱列表
    public void getEmail() {
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String userId = baseUserInfo.getUserId();
        String language = baseUserInfo.getAppLanguage();
        // The saved addresses come back as a list of strings, reported with Event.ListString code
        // 8.
        mApi.getEmail(userId, language).enqueue(new InvoiceCallback<List<String>>() {
            @Override
            protected Event.ListString getEvent() {
                Event.ListString event = new Event.ListString();
                event.setType(8);
                return event;
            }
        });
    }

    /**
     * 获取默认抬头和邮箱
     * 邮箱写入抬头后一并通过EventBus发送
     */
    public void getTitle(final InvoiceParamsBuilder builder) {
        // A new thread is started per call because getTitle$Email blocks on execute(); the result
        // arrives later as a Title posted on EventBus, not as a return value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getTitle$Email(builder);
            }
        }).start();
    }

    /**
     * 获取默认抬头
     */
    public void getFirstTitle(final InvoiceParamsBuilder builder) {
        // Like getTitle but without the email lookup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getTitle0(builder);
            }
        }).start();
    }

    /**
     * Blocking request for the titles of builder.getTitleType(); the first title replaces the
     * empty default, and an exception inside the try (network error, null body or data, empty
     * list) is printed and swallowed, so a failed lookup still posts an empty Title from the
     * worker thread.
     */
    private void getTitle0(InvoiceParamsBuilder builder) {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        String language = userInfo.getAppLanguage();

        LogUtils.eInfo("请求数据==userId=="+userId + "language=="+language + "titleType=="+builder.getTitleType());
        Title title = new Title();
        try {
            Response<BaseResponse<List<Title>>> response = mApi.getTitle(userId, language, builder.getTitleType()).execute();
            LogUtils.eInfo("返回数据==" + JsonUtils.toString(response));
            List<Title> titleList = response.body().getData();
            // A null first element keeps the default Title.
            Title title0 = titleList.get(0);
            if (title0 != null)
                title = title0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(title);
    }

    /**
     * Runs the same title lookup as getTitle0, then a separate email lookup; each has its own try
     * block, so a failed email request still posts the title found.
     */
    private void getTitle$Email(InvoiceParamsBuilder builder) {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        String language = userInfo.getAppLanguage();

        LogUtils.eInfo("请求数据==userId=="+userId + "language=="+language + "titleType=="+builder.getTitleType());
        Title title = new Title();
        try {
            Response<BaseResponse<List<Title>>> response = mApi.getTitle(userId, language, builder.getTitleType()).execute();
            LogUtils.eInfo("返回数据==" + JsonUtils.toString(response));
            List<Title> titleList = response.body().getData();
            Title title0 = titleList.get(0);
            if (title0 != null)
                title = title0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Response<BaseResponse<List<String>>> response = mApi.getEmail(userId, language).execute();
            List<String> emailList = response.body().getData();
            // Only the first saved address is copied onto the title.
            title.setEmail(emailList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One post carries both results, after both calls have finished.
        EventBus.getDefault().post(title);
    }

    //保存抬头
    public void saveTitle(InvoiceTitleBuilder builder) {
        InvoiceCallback<String> callback = getNullDataCallback(16);
        if (builder.checkParams()) {
            mApi.saveTitle(builder.build()).enqueue(callback);
        } else callback.onFailure(mParamsError);
    }

    //更新抬头
    public void updateTitle(InvoiceTitleBuilder builder) {
        // Updating also requires a titleId value, checked only if checkParams passes.
        boolean check = builder.checkParams()
                && builder.checkValue(InvoiceText.TITLE_ID);
        InvoiceCallback<String> callback = getNullDataCallback(17);
        if (check) {
            mApi.updateTitle(builder.build()).enqueue(callback);
        }
        else callback.onFailure(mParamsError);
    }

    //删除抬头
    public void deleteTitle(String titleId) {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        String language = userInfo.getAppLanguage();

        // Deletion is reported with Event.NullDate code 18.
        mApi.deleteTitle(userId, titleId, language).enqueue(getNullDataCallback(18));
    }

}
