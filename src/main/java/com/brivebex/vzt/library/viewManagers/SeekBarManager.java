/*
 * Drives a SeekBar with minus and plus buttons that step progress by one. Each progress change,
 * whether from a drag, a button or setProgress, updates the button icons and reports the new value
 * to the listener. The minus icon greys at 0 and the plus icon at the maximum from the
 * constructor, 100 by default. setEnable greys both icons while disabled, and clicks on them are
 * then ignored.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brivebex.vzt.library.R;

public class SeekBarManager implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Default maximum; MIN is the lower end that setEnable checks.
     */
    public static final int MAX = 100;
    public static final int MIN = 0;
    private final ImageView mIvReduce;
    private final ImageView mIvAdd;
    private final SeekBar mSeek;
    private final OnProgressChangedListener mListener;
    /**
     * Upper end that setArrow and setEnable compare progress against.
     */
    private int mMax;

    public SeekBarManager(ViewGroup group, OnProgressChangedListener listener) {
        this(group, MAX, listener);
    }

    public SeekBarManager(ViewGroup group, int max, OnProgressChangedListener listener) {
        mListener = listener;
        mSeek = group.findViewById(R.id.seekBar);
        mSeek.setOnSeekBarChangeListener(this);
        mIvReduce = group.findViewById(R.id.iv_reduce);
        mIvReduce.setOnClickListener(this);
        mIvAdd = group.findViewById(R.id.iv_add);
        mIvAdd.setOnClickListener(this);
        this.mMax = max;
        mSeek.setMax(max);
    }

    @Override
    public void onClick(View v) {
        // Button taps do nothing while the bar is disabled.
        if (!mSeek.isEnabled()) {
            return;
        }
        boolean isAdd = v.getId() == R.id.iv_add;
        // SeekBar clamps progress to 0..max and calls back only on a real change. At 100 of 100,
        // plus changes nothing and the icons stay as they are.
        mSeek.incrementProgressBy(isAdd ? 1 : -1);
    }


    /**
     * Example with max 100: progress 0 greys minus and activates plus, 100 does the reverse, and
     * 50 activates both.
     */
    private void setArrow(int progress) {
        if (progress == 0) {//减号灰掉
            setIvReduce(false);
            setIvAdd(true);
        } else if (progress == mMax) {//加号灰了
            setIvAdd(false);
            setIvReduce(true);
        } else {
            setIvAdd(true);
            setIvReduce(true);
        }
    }

    public void setIvAdd(boolean enable) {
        mIvAdd.setImageResource(enable ? R.mipmap.icn_plus_c03 : R.mipmap.icn_plus_c02);
    }

    public void setIvReduce(boolean enable) {
        mIvReduce.setImageResource(enable ? R.mipmap.icn_minus_c03 : R.mipmap.icn_minus_c02);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setArrow(progress);
        // Called whether or not the change came from the user, so setProgress also notifies; the
        // listener must be non-null.
        mListener.onChanged(progress);
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public int getProgress() {
        return mSeek.getProgress();
    }

    public void setProgress(int progress) {
        mSeek.setProgress(progress);
    }

    /**
     * On enabling, only icons away from their end are reactivated. At progress 0, plus becomes
     * active and minus stays grey from the earlier disable.
     */
    public void setEnable(boolean enable) {
        mSeek.setEnabled(enable);
        if (enable) {
            int progress = mSeek.getProgress();
            if (progress != MIN) {
                setIvReduce(true);
            }
            if (progress != mMax) {
                setIvAdd(true);
            }
        } else {// 不可用 .
            setIvAdd(false);
            setIvReduce(false);
        }

    }



    public interface OnProgressChangedListener {
        void onChanged(int progress);
    }
}
