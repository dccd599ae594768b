/*
 * Binds a KeyboardView to a keyboard layout chosen by type, listens to that view's key events and
 * plays a click sound on each one, and toggles visibility of the view and its parent container.
 * The SoundPool follows the view's window attachment: it is released when the view detaches and
 * recreated when it attaches again, so sound plays only while attached. The edit-text list and
 * current index are stored and exposed through accessors, but onKey does not use them.
 */
package com.qualatra.common.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;

import com.qualatra.common.R;
import com.qualatra.common.log.LogUtils;

import java.util.List;

/**
 * 描述： 键盘管理器<br>
 */
public class KeyboardManager implements KeyboardView.OnKeyboardActionListener {
    public static final String TAG = "KeyboardManager";
    /**
     * Only layout type handled by getKeyboardResId.
     */
    public static final int TYPE_KEYBOARD_NUMBER = 0;
    public static final int KEYCODE_ENTER = 10;
    protected Context context;
    protected KeyboardView keyboardView;
    protected Keyboard keyboard;
    protected List<EditText> editTextList;
    /**
     * Set to 0 by the constructor and changed only through setCurrentEditIndex.
     */
    protected int currentEditIndex;
    protected int keyboardType = TYPE_KEYBOARD_NUMBER;

    /**
     * Null after the view detaches, and also when the manager was built with a null context.
     */
    private SoundPool soundPool;
    private int soundId;

    /**
     * keyboardView is used immediately and must not be null; the layout comes from
     * getKeyboardResId, which gives 0 for any type other than TYPE_KEYBOARD_NUMBER.
     */
    public KeyboardManager(Context context , List<EditText> edList , KeyboardView keyboardView , int keyboardType){
        this.context = context;
        this.keyboardView = keyboardView;
        this.editTextList = edList;
        this.keyboardType = keyboardType;

        keyboard = new Keyboard(context ,getKeyboardResId(this.keyboardType));
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setOnKeyboardActionListener(this);
        this.currentEditIndex = 0;

        if(context != null){
            // One concurrent stream on the system audio stream; the last argument is the
            // sample-rate converter quality. load() is asynchronous, so a key pressed before
            // loading finishes may play nothing.
            soundPool = new SoundPool(1 , AudioManager.STREAM_SYSTEM, 5);
            soundId = soundPool.load(context, R.raw.s_hw_touch, 1);
            // Pairs release on detach with recreation on attach, so a view that is reattached gets
            // a fresh pool and sound id.
            this.keyboardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (soundPool == null) {
                        soundPool = new SoundPool(1 , AudioManager.STREAM_SYSTEM, 5);
                        soundId = soundPool.load(KeyboardManager.this.context, R.raw.s_hw_touch, 1);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (soundPool != null) {
                        soundPool.release();
                        soundPool = null;
                    }
                }
            });
        }
    }

    /**
     * Maps a keyboard type to its XML layout; any type not listed returns 0.
     */
    private int getKeyboardResId(int keyboardType) {
        int resId = 0;

        switch (keyboardType){
            case KeyboardManager.TYPE_KEYBOARD_NUMBER :
                resId =  R.xml.common_keyboard_number;
                break;
        }
        return resId;
    }

    @Override
    public void onPress(int i) {

    }

    @Override
    public void onRelease(int i) {

    }

    /**
     * Called for each key with its primary code and all its codes; this class only plays the click
     * sound, and playback errors are logged instead of thrown.
     */
    @Override
    public void onKey(int i, int[] ints) {
        try {
            if(this.soundPool != null){
                // Full volume on both channels, priority 0, no loop, normal playback rate 1.
                soundPool.play(soundId, 1, 1, 0, 0, 1); // 播放声音
            }
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
    }

    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
    //设置父VIEW是否显示
    private void setParentViewState(int state){
        // Precondition: the keyboard view has a parent that is a View, since the cast and
        // setVisibility rely on it.
        View parentView = (View) keyboardView.getParent();
        parentView.setVisibility(state);

    }
    /**
     * The parent is always made visible; the view itself changes only when GONE or INVISIBLE, so a
     * keyboard already shown stays as it is.
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        setParentViewState(View.VISIBLE);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent is set GONE so it frees layout space; the view is set GONE only when VISIBLE, so
     * an INVISIBLE view is left unchanged.
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        setParentViewState(View.GONE);
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     *  返回键盘的显示状态
     * @return true 显示 ;false 隐藏
     */
    public boolean isKeyboardShow(){
        // Reads only the keyboard view's own visibility; the parent's visibility set by
        // showKeyboard and hideKeyboard is not checked.
        boolean isShow = false;
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * 改变键盘按键的文字
     *
     * @param code
     * @param text
     */
    public void setKeyLable(int code, String text) {
        if (keyboard != null) {
            List<Keyboard.Key> mList = keyboard.getKeys();
            if (mList == null || mList.isEmpty()) {
                return;
            }

            // Matches on each key's primary code codes[0] and changes only the first key with that
            // code; the view is not asked to redraw here.
            for (int i = 0; i < mList.size(); i++) {
                Keyboard.Key mKey = mList.get(i);
                int codes = mKey.codes[0];
                if (codes == code) {
                    mKey.label = text;
                    break;
                }
            }
        }
    }

    /**
     * 改变键盘按键的背景
     *
     * @param code
     * @param resId
     */
    public void setKeyIcon(int code, int resId) {
        if (keyboard != null) {
            List<Keyboard.Key> mList = keyboard.getKeys();
            if (mList == null || mList.isEmpty()) {
                return;
            }

            // Same primary-code lookup as setKeyLable; the drawable is loaded through the stored
            // context, which must be non-null here.
            for (int i = 0; i < mList.size(); i++) {
                Keyboard.Key mKey = mList.get(i);
                int codes = mKey.codes[0];
                if (codes == code) {
                    mKey.icon = context.getResources().getDrawable(resId);
                    break;
                }
            }
        }
    }

    public List<EditText> getEditTextList() {
        return editTextList;
    }

    /**
     * Replacing the list does not reset currentEditIndex.
     */
    public void setEditTextList(List<EditText> editTextList) {
        this.editTextList = editTextList;
    }

    public int getCurrentEditIndex() {
        return currentEditIndex;
    }

    public void setCurrentEditIndex(int currentEditIndex) {
        this.currentEditIndex = currentEditIndex;
    }

}
