/*
 * Subclass of Textfield that inflates the a_view_text_input layout into itself, binds the child
 * views by id and wires the clear button, the editor action and a text watcher through the
 * androidannotations view-change callback. The constructors register this instance as a listener
 * on its own notifier. onFinishInflate then inflates, fires that notifier and so reaches
 * onViewChanged, which ends with setupViews. The static build methods run onFinishInflate for
 * instances created in code.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Textfield_ extends Textfield implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when both build and the framework call onFinishInflate.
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
     * Instances created in code are never inflated by the framework, so onFinishInflate is called
     * by hand.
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
            inflate(getContext(), R.layout.a_view_text_input, this);
            // Reaches onViewChanged on this instance, because init_ registered it with this
            // notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({ "hiding", "unchecked" })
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
        // An id missing from the layout yields null; the null checks below then skip wiring the
        // clear button or the editor listener.
        headlineLabel = (TextView) hasViews.internalFindViewById(R.id.inputLabel);
        textInputContainer = (LinearLayout) hasViews.internalFindViewById(R.id.textInputContainer);
        textInput = (EditText) hasViews.internalFindViewById(R.id.textInput);
        clearInput = (ImageButton) hasViews.internalFindViewById(R.id.clearInputButton);
        validationMessage = (TextView) hasViews.internalFindViewById(R.id.validationMessage);
        if (clearInput != null) {
            clearInput.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    clearInput();
                }

            }
            );
        }
        if (textInput != null) {
            ((TextView) textInput).setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    textfieldAction(actionId, ((KeyEvent) event));
                    // Returning true marks every editor action as handled, so the EditText
                    // performs no default handling for Done or other actions.
                    return true;
                }

            });
        }
        {
            TextView view = (TextView) hasViews.internalFindViewById(R.id.textInput);
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        // Not implemented
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        // Each keystroke, setText call and clear runs through textInputChanged.
                        textInputChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        // Not implemented
                    }
                });
            }
        }
        // Runs last, so the headline, hint, filters and clear button are applied to views that are
        // already bound.
        setupViews();
    }

}
