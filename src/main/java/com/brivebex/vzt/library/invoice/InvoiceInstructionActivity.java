/*
 * Shows the invoice instructions as a bundled HTML asset in a WebView, choosing the file by the
 * star charging flag and the app language. onCreate sets up the title bar and calls showIntro,
 * which configures the WebView and loads the asset. setText and autoSplitText form a separate path
 * that puts an instruction string into a TextView and, after layout, rewraps it by measured width
 * with a hanging indent.
 */
package com.brivebex.vzt.library.invoice;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;
import com.brivebex.vzt.library.util.CommonUtils;

public class InvoiceInstructionActivity extends SimpleTitleActivity
{

    @Override
    public int setContentView()
    {
        return R.layout.activity_invoice_instruction;
    }

    @Override
    public void onClick( View v )
    {
        // Only the back icon is handled; it closes the screen.
        int id = v.getId();
        if ( id == R.id.iv_back )
        {
            finish();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setTitle( R.string.vzt_Invoice_BTN_Instruction );
        setRightTitle( R.mipmap.icn_left_arrow );
        mIvBack.setOnClickListener( this );
        setRightTvGone();
        boolean starCharging = InvoiceParamsBuilder.isStarCharging();
        showIntro( starCharging );
    }

    /**
     * The placeholders take the brand code and the language code, e.g. star charging in Chinese
     * loads Invoice_Label_Instruction_SC_CN.html from the app assets.
     */
    private String nameTemp = "file:///android_asset/invoiceIntro/Invoice_Label_Instruction_%s_%s.html";

    /**
     * 显示介绍界面
     * @param starCharging  是否是星星充电
     */
    private void showIntro( boolean starCharging )
    {
        WebView view = findViewById( R.id.web );
        //去掉浏览器历史记录
        view.clearHistory();
        //清除缓存
        view.clearCache( true );
        //清除自动完成填充的数据
        view.clearFormData();
        //滚动条样式：显示在外侧的覆盖风格
        view.setScrollBarStyle( View.SCROLLBARS_OUTSIDE_OVERLAY );
        view.requestFocusFromTouch();
        WebSettings mWebSettings = view.getSettings();
        // 禁用js
        mWebSettings.setJavaScriptEnabled( false );
        // 设置是否支持javascrip打开新的窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically( false );
        //设置是否显示缩放控件
        mWebSettings.setBuiltInZoomControls( false );
        // 设置webView的内容是否使用dom的存储方式
        mWebSettings.setDomStorageEnabled( true );
        //设置是否阻止加载网络图片
        mWebSettings.setBlockNetworkImage( true );
        mWebSettings.setBlockNetworkImage( false );
        //支持多窗口
        // 设置webView是否支持多个窗口，支持window.open操作
        mWebSettings.setSupportMultipleWindows( true );
        mWebSettings.setBlockNetworkImage( false );
        //设置缓存模式
        mWebSettings.setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
        //不抢夺焦点
        mWebSettings.setNeedInitialFocus( false );
        // Any case other than star charging uses TELD, and any language other than Chinese uses
        // EN.
        String name = starCharging ? "SC" : "TELD";
        String lan = CommonUtils.isChineseLanguage( this ) ? "CN" : "EN";
        view.loadUrl( String.format( nameTemp, name, lan ) );
    }

    private void setText( boolean starCharging )
    {
        // The text width is only known after layout, so wrapping waits for a global layout pass;
        // the listener removes itself so it runs only once.
        mTv = findViewById( R.id.tv_content );
        mTv.setText( starCharging ? R.string.vzt_Invoice_Label_Instruction_SC : R.string
            .vzt_Invoice_Label_Instruction_TGood );

        mTv.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mTv.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                String s = autoSplitText( mTv, "1. " );
                mTv.setText( s );
            }
        } );
    }

    private TextView mTv;

    /**
     * 自动分割文本
     *
     * @param tv    textView控件
     * @param start 用于计算换行后缩进宽度的前缀文本
     */
    private String autoSplitText( TextView tv, String start )
    {
        // Returns the text with explicit newlines inserted wherever a line would exceed the padded
        // width; continuation lines start with spaces about as wide as start.
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll( "\r", "" ).split( "\n" );
        StringBuilder sbNewText = new StringBuilder();
        String indentSpace = "";
        float indent = 0;
        // indentSpace grows one space at a time until it is at least as wide as the prefix, then
        // drops one space so it ends just narrower. This is skipped when the prefix alone is as
        // wide as the view.
        if ( !TextUtils.isEmpty( start ) )
        {
            float i = tvPaint.measureText( start );
            if ( i < tvWidth )
            {
                while ( ( indent = tvPaint.measureText( indentSpace ) ) < i )
                {
                    indentSpace += " ";
                }
                indentSpace = indentSpace.substring( 0, indentSpace.length() - 1 );
            }
        }

        for ( String rawTextLine : rawTextLines )
        {
            if ( tvPaint.measureText( rawTextLine ) <= tvWidth )
            {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append( rawTextLine );
            }
            else
            {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符分隔开
                float lineWidth = 0;
                for ( int cnt = 0; cnt != rawTextLine.length(); ++cnt )
                {
                    char ch = rawTextLine.charAt( cnt );
                    // A lineWidth below 0.1 marks a fresh continuation line, which gets the indent
                    // first; the cnt != 0 test keeps the indent off the very first line.
                    if ( lineWidth < 0.1f && cnt != 0 )
                    {
                        sbNewText.append( indentSpace );
                        lineWidth += indent;
                    }


                    lineWidth += tvPaint.measureText( String.valueOf( ch ) );
                    if ( lineWidth <= tvWidth )
                    {
                        sbNewText.append( ch );
                    }
                    else
                    {
                        sbNewText.append( "\n" );
                        lineWidth = 0;
                        // Stepping cnt back re-reads the character that overflowed, so it starts
                        // the next line.
                        --cnt;
                    }
                }
            }
            sbNewText.append( "\n" );
        }

        //把结尾多余的\n去掉
        if ( !rawText.endsWith( "\n" ) )
        {
            sbNewText.deleteCharAt( sbNewText.length() - 1 );
        }
        return sbNewText.toString();
    }

}
