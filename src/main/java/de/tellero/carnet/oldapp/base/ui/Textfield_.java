/*
 * Extends Textfield with the AndroidAnnotations view wiring. The constructors register this
 * instance with its own view-change notifier. onFinishInflate inflates the layout into this view
 * once and fires that notifier. onViewChanged then binds Textfield's view fields, attaches the
 * click, editor-action and text-change listeners, and finally calls setupViews. The build
 * factories exist for creating instances in code rather than from XML.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Textfield_
    extends Textfield
    implements HasViews, OnViewChangedListener {


    /**
     * Prevents a second inflation when onFinishInflate runs twice, once from build and once from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Textfield_(Context context) {
        super(context);
        init_();
    }

    public Textfield_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Instances created in code never get onFinishInflate from the framework, so build calls it to
     * inflate the layout and bind the views.
     */
    public static Textfield build(Context context) {
        Textfield_ instance = new Textfield_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_text_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped out temporarily so that registration attaches this view
        // to its own onViewChangedNotifier_, then the previous notifier is restored for any
        // enclosing component.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static Textfield build(Context context, AttributeSet attrs) {
        Textfield_ instance = new Textfield_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view ids come from the layout inflated in onFinishInflate; any id missing from it
        // leaves the matching field null.
        headlineLabel = hasViews.internalFindViewById(R.id.inputLabel);
        textInputContainer = hasViews.internalFindViewById(R.id.textInputContainer);
        textInput = hasViews.internalFindViewById(R.id.textInput);
        clearInput = hasViews.internalFindViewById(R.id.clearInputButton);
        validationMessage = hasViews.internalFindViewById(R.id.validationMessage);
        if (clearInput != null) {
            clearInput.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Textfield_.this.clearInput();
                }
            });
        }
        if (textInput != null) {
            textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    Textfield_.this.textfieldAction(actionId, event);
                    // Returning true marks every editor action as handled, so the default IME
                    // handling for that action is skipped after the listener runs.
                    return true;
                }
            });
        }
        {
            View view = hasViews.internalFindViewById(R.id.textInput);
            if (view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Textfield_.this.textInputChanged();
                    }

                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
            }
        }
        // Called last because setupViews uses textInput, headlineLabel and clearInput, which are
        // only set above.
        setupViews();
    }
}
