/*
 * Shows an input dialog for a favorite's name with OK, Cancel, Delete and a clear button, sized to
 * the full display width. onCreate inflates the layout, then initView binds the public widget
 * fields and initListener wires them. Until the dialog is first created, usually on its first
 * show, those fields stay null. Edits are checked live: blank or whitespace-only text disables OK
 * and shows the validation message. OK and Delete close the dialog and then report to the
 * OnDialogOKListener given through setOnDialogOKListener.
 */
package com.brivebex.vzt.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.TextWatcherListener;

public class EditFavoriteDialog extends Dialog {
    public TextView tvDialogHeadline;
    public TextView tvInputLabel;
    public EditText textInput;
    public TextView tvDialogInfoMessage;
    public TextView tvValidationMessage;
    public ImageButton clearInputButton;
    public Button btnDialogOk;
    public Button btnDialogCancel;
    public Button btnDialogDelete;
    Context context;
    View view;
    OnDialogOKListener listener;

    public EditFavoriteDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.vzt_cn_a_dialog_input_favorite, null);
        setContentView(view);
        // initView must run first, because initListener uses the widget fields it fills.
        initView();
        initListener();
    }

    private void initListener() {
        textInput.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Trimming makes whitespace count as empty: "  " trims to length 0, so OK is
                // disabled. The watcher fires only on edits, so before any typing OK keeps
                // whatever state the layout gives it.
                if (s.toString().trim().length() == 0) {
                    clearInputButton.setVisibility(View.GONE);
                    tvValidationMessage.setVisibility(View.VISIBLE);
                    btnDialogOk.setEnabled(false);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the message's space reserved while the text
                    // is valid.
                    tvValidationMessage.setVisibility(View.INVISIBLE);
                    btnDialogOk.setEnabled(true);
                }
            }
        });

        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, and listener has to be set through
                // setOnDialogOKListener before OK or Delete is clicked.
                dismiss();
                listener.OnDialogOK();
            }
        });

        btnDialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.OnDelete();
            }
        });

        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button, shows the
                // validation message and disables OK.
                textInput.setText("");
            }
        });
    }

    private void initView() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Widens the window to the full display width in pixels; setAttributes applies the change.
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);

        tvDialogHeadline = (TextView) view.findViewById(R.id.tvDialogHeadline);
        tvInputLabel = (TextView) view.findViewById(R.id.inputLabel);
        textInput = (EditText) view.findViewById(R.id.textInput);
        tvDialogInfoMessage = (TextView) view.findViewById(R.id.tvDialogInfoMessage);
        tvValidationMessage = (TextView) view.findViewById(R.id.validationMessage);
        clearInputButton = (ImageButton) view.findViewById(R.id.clearInputButton);
        btnDialogOk = (Button) view.findViewById(R.id.btnDialogOk);
        btnDialogCancel = (Button) view.findViewById(R.id.btnDialogCancel);
        btnDialogDelete = (Button) view.findViewById(R.id.btnDialogDelete);
        // The info message starts hidden; a caller can show it through the public field once the
        // dialog is created.
        tvDialogInfoMessage.setVisibility(View.GONE);
    }

    public void setOnDialogOKListener(OnDialogOKListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run after the dialog has been dismissed: OnDialogOK for the OK button and OnDelete
     * for Delete, while Cancel reports nothing.
     */
    public interface OnDialogOKListener {
        void OnDialogOK();

        void OnDelete();
    }
}
