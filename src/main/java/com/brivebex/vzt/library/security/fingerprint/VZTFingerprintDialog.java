/*
 * Custom dialog view with a title, a fingerprint icon, a message and two buttons, which build
 * wraps in a native AlertDialog. The Builder creates the view at once and writes into it directly.
 * The icon and click actions go straight onto the inflated widgets, while text ids are only stored
 * and are applied when build calls init. So every Builder setter must come before build, which
 * returns the native dialog for the caller to show.
 */
package com.brivebex.vzt.library.security.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.ui.widget.VztAbstractDialogLayout;

public class VZTFingerprintDialog extends VztAbstractDialogLayout {

    /**
     * Created in init, so it stays null until the Builder's build runs.
     */
    private Dialog nativeDialog;
    // UI elements
    private TextView tvTitle;
    private ImageView ivFingerprint;
    private TextView tvMessage;
    private Button btOk;
    private Button btCancel;

    /**
     * Defaults used when the Builder sets no button text; init applies them to the buttons.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;

    /**
     * Inflates the layout with this view as its root and caches the widgets, so Builder setters
     * that touch widgets can run right after construction.
     */
    protected VZTFingerprintDialog(Context context) {
        super(context);
        View.inflate(context, R.layout.vzt_a_dialog_fingerprint, this);
        tvTitle = findViewById(R.id.tvDialogHeadline);
        ivFingerprint = findViewById(R.id.ivFingerprintIcon);
        tvMessage = findViewById(R.id.tvDialogInfoMessage);
        btOk = findViewById(R.id.btnDialogOk);
        btCancel = findViewById(R.id.btnDialogCancel);
    }
    
    private void init() {
        nativeDialog = new AlertDialog.Builder(getContext())
            .setView(this).create();
        // Requested before the dialog is shown, which Android requires for window features.
        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so closing is left to the button
        // listeners given to the Builder.
        nativeDialog.setCancelable(false);
        
        // replace default values
        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);
        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);
    }
    
    
    /**
     * Builder pattern design with easy-to-use methods.
     *
     */
    public static class Builder {

        /**
         * Created in the Builder's constructor; each setter changes this single instance.
         */
        private VZTFingerprintDialog fingerprintDialog;
        
        public Builder(Context context) {
            fingerprintDialog = new VZTFingerprintDialog(context);
        }
                
        /**
         * Sets title text.
         * 
         * @param titleTextId
         * @return builder
         */
        public Builder setTitle(int titleTextId) {
            fingerprintDialog.titleTextDefinition.setResourceId(titleTextId);
            return this;
        }
        
        /**
         * Sets message text.
         * 
         * @param messageTextId
         * @return builder
         */
        public Builder setMessage(int messageTextId) {
            fingerprintDialog.messageTextDefinition.setResourceId(messageTextId);
            return this;
        }
        
        /**
         * Sets confirm button text.
         * 
         * @param confirmButtonTextId
         * @return builder
         */
        public Builder setConfirmButtonText(int confirmButtonTextId) {
            fingerprintDialog.confirmButtonTextId = confirmButtonTextId;
            return this;
        }
        
        /**
         * Sets cancel button text.
         * 
         * @param cancelButtonTextId
         * @return builder
         */
        public Builder setCancelButtonText(int cancelButtonTextId) {
            fingerprintDialog.cancelButtonTextId = cancelButtonTextId;
            return this;
        }
        
        /**
         * Sets confirm button action.
         * 
         * @param confirmAction
         * @return builder
         */
        public Builder setConfirmAction(View.OnClickListener confirmAction) {
            fingerprintDialog.btOk.setOnClickListener(confirmAction);
            return this;
        }
        
        /**
         * Sets cancel button action.
         * 
         * @param cancelAction
         * @return builder
         */
        public Builder setCancelAction(View.OnClickListener cancelAction) {
            fingerprintDialog.btCancel.setOnClickListener(cancelAction);
            return this;
        }
        
        /**
         * Sets the dialog icon.
         * 
         * @param iconId
         * @return builder
         */
        public Builder setIcon(int iconId) {
            fingerprintDialog.ivFingerprint.setImageResource(iconId);
            return this;
        }

        /**
         * Builds the Dialog.
         * 
         * @return native Dialog
         */
        public Dialog build() {
            // init wraps the view in a new AlertDialog and applies the stored texts before the
            // native dialog is returned.
            fingerprintDialog.init();
            return fingerprintDialog.nativeDialog;
        }
        
    }

}
