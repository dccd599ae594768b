/*
 * Collects invoice details for a set of orders and submits them through InvoiceRepository, with
 * replies coming back as EventBus events. initView builds an InvoiceParamsBuilder from the
 * intent's order and reserve ids, wires four input fields with character and length filters, and
 * asks the repository for a saved title. onGetTitle fills the fields and, on its first call, picks
 * the enterprise or personal tab. The submit button's selected state serves as the enable flag,
 * recomputed on every text change and tab switch. submitInvoice copies the fields into the builder
 * and shows either an error for a failing check code or a confirm dialog, and onInvoiceSubmit
 * closes the screen on success.
 */
package com.brivebex.vzt.library.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.ParamsMapBuilder;
import com.brivebex.vzt.library.invoice.bean.Title;
import com.brivebex.vzt.library.listener.TextWatcherListener;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ShowDialog;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceInfoActivity extends BaseInvoiceWithSelectBarActivity
{

    private InvoiceParamsBuilder mParamsBuilder;
    /**
     * The input filters below drop a whole inserted chunk when any character in it matches one of
     * these patterns; the last three are negated classes, so they match anything outside the
     * allowed characters.
     */
    private Pattern titlePattern = Pattern.compile( "[\\ud83c\\udc00-\\ud83c\\udfff]" +
        "|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]\\s*" );
    private Pattern remarkPattern = Pattern.compile( "[^a-zA-Z0-9\\u4E00-\\u9FA5\\p{P}，。？：！\\s*]" );
    private Pattern emailPattern = Pattern.compile( "[^a-zA-Z0-9@._\\-\\s*]" );
    private Pattern tinPattern = Pattern.compile( "[^a-zA-Z0-9\\s*]" );

    private View mBtSubmit;

    private View mTvInvoiceTin;

    /**
     * Selection indicators, one per tab, in tab order; mSelectIndex is the chosen tab, 0 for the
     * enterprise label and 1 for the personal one.
     */
    private View[] mIvSelects;
    private int mSelectIndex;
    /**
     * Intent extra key under which the caller passes the amount shown on screen.
     */
    private static String mAmount = "amount";
    private InvoiceRepository mRepository;
    private EditText mEtInvoiceTitle;
    private EditText mEtInvoiceTin;
    private EditText mEtInvoiceRemark;
    private EditText mEtInvoiceMethod;
    /**
     * Read once in initView; when true, the email field is not required for submit.
     */
    private boolean isStarCharging;


    @Override
    public int setContentView()
    {
        return R.layout.activity_invoice_info;
    }

    /**
     * Builds the request from trimmed field text, with blank fields becoming null, and sends the
     * TIN only when the builder reports title type "2". A negative check code leads to the confirm
     * dialog; 0, 1 and 2 pick the TIN, email and comment error messages, and any other code does
     * nothing.
     */
    private void submitInvoice()
    {
        mParamsBuilder
            .setTitle( getEditText( mEtInvoiceTitle ) )
            .setRemark( getEditText( mEtInvoiceRemark ) )
            .setEmail( getEditText( mEtInvoiceMethod ) );
        if ( "2".equals( mParamsBuilder.getTitleType() ) )
        {
            mParamsBuilder.setTaxId( getEditText( mEtInvoiceTin ) );
        }
        int index = mParamsBuilder.getCheckCode();
        if ( index < 0 )
        {
            showDialog();
        }
        else if ( index == 0 )
        {
            showError( R.string.MSG_Short_TIN_Invalid, R.string.MSG_Long_TIN_Invalid );
        }
        else if ( index == 1 )
        {
            showError( R.string.MSG_Short_Email_Invalid, R.string.MSG_Invoice_Invalid );
        }
        else if ( index == 2 )
        {
            showError( R.string.MSG_Short_Comment_Invalid, R.string.MSG_Long_Comment_Invalid );
        }
    }

    public void showDialog()
    {
        // The button stays clickable while its selected flag is off, so this guard keeps an
        // incomplete form from reaching the confirmation.
        if ( !mBtSubmit.isSelected() )
        {
            return;
        }
        VztBaseDialog locationDialog = ShowDialog
            .showDialog( this, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER, -1, -2, false );
        // setStateListAnimator exists only from Lollipop on; clearing it removes the button's
        // state-driven elevation animation.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP )
        {
            locationDialog.getView( R.id.btnDialogOk_dealer ).setStateListAnimator( null );
        }
        locationDialog.setText( R.id.tvDialogHeadline_dealer, R.string.vzt_Invoice_Popup_Title_SubmitConfirm )
            .setText( R.id.tvDialogInfoMessage_dealer, R.string.vzt_Invoice_Popup_Desc_SubmitConfirm )
            .setText( R.id.btnDialogOk_dealer, R.string.vzt_Invoice_Popup_BTN_Submit )
            .setViewListener( new VztBaseDialog.OnCloseListener()
            {
                @Override
                public void onClick( Dialog dialog, int viewId )
                {
                    // Only the OK button submits; cancel just dismisses. The result arrives later
                    // through onInvoiceSubmit.
                    if ( viewId == R.id.btnDialogOk_dealer )
                    {
                        mRepository.submitInvoice( mParamsBuilder );
                    }
                    dialog.dismiss();

                }
            }, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer ).show();

    }

    /**
     * Trims the field and maps empty text to null, so the builder and setSubmitEnable treat a
     * blank field and an empty one the same way.
     */
    private String getEditText( EditText editText )
    {
        String text = editText.getText().toString().trim();
        if ( TextUtils.isEmpty( text ) )
        {
            text = null;
        }
        return text;
    }

    @Override
    public void initView()
    {
        // Order matters here: registering on EventBus comes before any repository request so
        // replies are not missed, and mParamsBuilder must exist before the tab listener or
        // getFirstTitle uses it.
        super.initView();
        mRepository = InvoiceRepository.getInstance();
        EventBus.getDefault().register( this );
        hideTab();
        mBtSubmit = findViewById( R.id.btn_next );
        mBtSubmit.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                submitInvoice();
            }
        } );
        initEdit();
        mTvInvoiceTin = findViewById( R.id.tv_invoice_tin );
        Intent intent = getIntent();
        isStarCharging = ParamsMapBuilder.isStarCharging();
        // The amount extra is shown as-is with a currency suffix, e.g. "120.00" becomes "120.00
        // RMB".
        String amount = String.format( "%s RMB", intent.getStringExtra( mAmount ) );
        ( (TextView) findViewById( R.id.tv_invoice_amount_value ) ).setText( amount );

        String[] orderIds = intent.getStringArrayExtra( "orders" );
        String[] reserves = intent.getStringArrayExtra( "reserves" );
        LogUtils.iInfo( Arrays.toString( orderIds ) );
        LogUtils.iInfo( Arrays.toString( reserves ) );
        mParamsBuilder = new InvoiceParamsBuilder().setOrderIds( orderIds ).setReserves( reserves );

        initInvoiceTypeSelect();

        // Clicking the container moves focus onto it, so no input field starts out focused;
        // performClick runs that once now.
        View view = findViewById( R.id.rl_text_container );
        view.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                view.requestFocus();
            }
        } );
        view.performClick();
        // The reply comes back through onGetTitle.
        mRepository.getFirstTitle( mParamsBuilder );
    }

    private void initEdit()
    {
        mEtInvoiceTitle = findViewById( R.id.et_invoice_title );
        mEtInvoiceTin = findViewById( R.id.et_invoice_tin );
        mEtInvoiceRemark = findViewById( R.id.et_remark );
        mEtInvoiceMethod = findViewById( R.id.et_method );


        // One watcher and one editor listener are shared by all four fields.
        TextWatcherListener watcher = new TextWatcherListener()
        {
            @Override
            public void afterTextChanged( Editable editable )
            {
                setSubmitEnable();
            }
        };
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent )
            {
                // Next moves focus along title, TIN, remark, email, and goes from title straight
                // to remark on the personal tab, where the TIN field is hidden.
                if ( actionId == EditorInfo.IME_ACTION_NEXT )
                {
                    EditText et = null;
                    if ( textView == mEtInvoiceTitle )
                    {
                        et = mSelectIndex == 0 ? mEtInvoiceTin : mEtInvoiceRemark;
                    }
                    else if ( textView == mEtInvoiceTin )
                    {
                        et = mEtInvoiceRemark;
                    }
                    else if ( textView == mEtInvoiceRemark )
                    {
                        et = mEtInvoiceMethod;
                    }
                    if ( et != null )
                    {
                        et.requestFocus();
                    }
                }
                if ( actionId == EditorInfo.IME_ACTION_SEND )
                {
                    submitInvoice();
                }
                // Returning false leaves the keyboard action to the default handling as well.
                return false;
            }
        };
        setEditText( mEtInvoiceTitle, listener, watcher );
        setEditText( mEtInvoiceTin, listener, watcher );
        setEditText( mEtInvoiceRemark, listener, watcher );
        setEditText( mEtInvoiceMethod, listener, watcher );
        // A filter that returns an empty string rejects the inserted chunk, while null accepts it
        // unchanged. The pattern check runs on the whole chunk, so pasted text with one disallowed
        // character is dropped entirely; the length filter then caps the field, here at 50 chars.
        mEtInvoiceTitle.setFilters( new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
            {
                boolean find = titlePattern.matcher( source ).find();
                if ( find )
                {
                    return "";
                }
                return null;
            }
        }, new LengthFilter( 50 )} );//发票抬头
        mEtInvoiceTin.setFilters( new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
            {
                boolean find = tinPattern.matcher( source ).find();
                if ( find )
                {
                    return "";
                }
                return null;
            }
        }, new LengthFilter( 20 )} );
        mEtInvoiceMethod.setFilters( new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
            {
                boolean find = emailPattern.matcher( source ).find();
                if ( find )
                {
                    return "";
                }
                return null;
            }
        }, new LengthFilter( 50 )} );//发票邮箱
        mEtInvoiceRemark.setFilters( new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
            {
                boolean find = remarkPattern.matcher( source ).find();
                if ( find )
                {
                    return "";
                }
                return null;
            }
        }, new LengthFilter( 100 )} );//备注
    }

    /**
     * Attaches the shared listeners and, when the field gains focus, places the cursor after its
     * existing text.
     */
    private void setEditText( EditText editText, TextView.OnEditorActionListener listener,
        TextWatcherListener watcher )
    {
        editText.setOnEditorActionListener( listener );
        editText.addTextChangedListener( watcher );
        editText.clearFocus();
        editText.setOnFocusChangeListener( new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange( View view, boolean b )
            {
                if ( b )
                {
                    EditText et = (EditText) view;
                    String s = et.getText().toString();
                    if ( !TextUtils.isEmpty( s ) )
                    {
                        et.setSelection( s.length() );
                    }
                }
            }
        } );
    }

    /**
     * The title is always required, the TIN only on the enterprise tab and the email unless
     * isStarCharging is set; e.g. the personal tab with a title but no email gives false when
     * isStarCharging is false.
     */
    private void setSubmitEnable()
    {
        String titleText = getEditText( mEtInvoiceTitle );
        boolean enable = titleText != null;
        if ( mSelectIndex == 0 )
        {
            enable = enable && getEditText( mEtInvoiceTin ) != null;
        }
        if ( !isStarCharging )
        {
            enable = enable && getEditText( mEtInvoiceMethod ) != null;
        }
        mBtSubmit.setSelected( enable );
    }

    private void initInvoiceTypeSelect()
    {

        // Only even-indexed children are treated as tab items, so count is half the child count;
        // e.g. four children give tabs at children 0 and 2.
        ViewGroup container = findViewById( R.id.ll_select_container );
        int count = container.getChildCount() / 2;
        mIvSelects = new View[count];
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // The tab index comes from the view tag set in the loop below, and any index other
                // than 0 counts as personal. Switching also asks the repository for that type's
                // title, which returns through onGetTitle.
                mSelectIndex = (int) view.getTag();
                boolean isPersonal = mSelectIndex != 0;
                mParamsBuilder.setTitleType( isPersonal );
                mRepository.getTitle( mParamsBuilder );
                mTvInvoiceTin.setVisibility( isPersonal ? View.GONE : View.VISIBLE );
                mEtInvoiceTin.setVisibility( !isPersonal ? View.VISIBLE : View.GONE );
                int length = mIvSelects.length;
                for ( int i = 0; i < length; i++ )
                {
                    boolean select = i == mSelectIndex;
                    View ivSelect = mIvSelects[i];
                    ivSelect.setVisibility( select ? View.VISIBLE : View.INVISIBLE );
                }
                setSubmitEnable();
            }
        };
        // Labels for tab indexes 0 and 1.
        String[] names = {getString( R.string.vzt_Invoice_Label_Enterprise ),
            getString( R.string.vzt_Invoice_Label_Personal )};

        for ( int i = 0; i < count; i++ )
        {
            ViewGroup item = (ViewGroup) container.getChildAt( i * 2 );
            item.setTag( i );
            item.setOnClickListener( listener );
            ( (TextView) item.findViewById( R.id.tv_item_name ) ).setText( names[i] );
            View ivSelect = item.findViewById( R.id.iv_item_select );
            mIvSelects[i] = ivSelect;
            ivSelect.setVisibility( i == mSelectIndex ? View.VISIBLE : View.INVISIBLE );
        }

    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onInvoiceSubmit( Event.Invoice invoice )
    {
        // Only type 2 events are handled here; success returns RESULT_OK to the caller and closes
        // the screen, and a failure shows the event's message.
        if ( invoice.getType() == 2 )
        {
            if ( invoice.isError() )
            {
                showError( invoice.getMsg() );
            }
            else
            {
                setResult( RESULT_OK );
                finish();
            }
        }
    }


    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onGetTitle( Title title )
    {
        // A null email falls back to BaseUserInfo's default email. Fields are only overwritten
        // with non-empty values, so an empty title or tax id keeps what is already typed.
        String emailText = title.getEmail();
        if ( emailText == null )
        {
            BaseUserInfo info = BaseUserInfo.getDefault();
            emailText = info.getEmail();
        }
        mEtInvoiceMethod.setText( emailText );
        setEditText( mEtInvoiceTitle, title.getTitle() );
        setEditText( mEtInvoiceMethod, emailText );
        String taxId = title.getTaxId();
        setEditText( mEtInvoiceTin, taxId );
        // On the first reply only, the tab is chosen from the tax id: empty selects index 1,
        // otherwise index 0. Clicking the indicator's parent, which is the tab item, runs the tab
        // listener.
        if ( isFirst )
        {
            int index = TextUtils.isEmpty( taxId ) ? 1 : 0;
            ( (View) mIvSelects[index].getParent() ).performClick();
            isFirst = !isFirst;
        }
    }

    private void setEditText( EditText editText, String title )
    {
        if ( !TextUtils.isEmpty( title ) )
        {
            editText.setText( title );
        }
    }

    private void showError( String title )
    {
        new ToastConfigureDialog( this ).setMessageToToast( title ).show();
    }

    private void showError( int shortTitle, int longTitle )
    {
        ToastConfigureDialog dialog = new ToastConfigureDialog( this );
        dialog.setTitleAndMsgText( shortTitle, longTitle );
        dialog.show();
    }

    /**
     * True until the first onGetTitle reply has chosen the tab.
     */
    private boolean isFirst = true;

    @Override
    protected void onDestroy()
    {
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    /**
     * Caps a field at mMax chars without splitting a surrogate pair at the cut point.
     */
    public class LengthFilter implements InputFilter
    {
        private final int mMax;

        public LengthFilter( int max )
        {
            mMax = max;
        }

        @Override
        public CharSequence filter( CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend )
        {
            // keep is the room left after removing the replaced range; e.g. with max 50, 48 chars
            // in the field and nothing selected, pasting 5 chars gives keep 2, so only the first
            // two pasted chars are kept.
            int keep = mMax - ( dest.length() - ( dend - dstart ) );
            if ( keep <= 0 )
            {
                return "";
            }
            else if ( keep >= end - start )
            {
                return null; // keep original
            }
            else
            {
                keep += start;
                // If the cut would leave a lone high surrogate, back off one char; if nothing
                // remains, reject the chunk.
                if ( Character.isHighSurrogate( source.charAt( keep - 1 ) ) )
                {
                    --keep;
                    if ( keep == start )
                    {
                        return "";
                    }
                }
                return source.subSequence( start, keep );
            }
        }

        public int getMax()
        {
            return mMax;
        }
    }
}
