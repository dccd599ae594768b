/*
 * Binds one departure-timer entry to a row of views inside a ViewGroup. The constructor looks up
 * the views and wires the switch button, and setInfo fills the views from a DepartureTimeInfo.
 * Clicks on the switch go to the OnSelectListener with this row's index. A repeating timer's label
 * comes from an int whose seven low bits pick entries of the work_day_short array, shown as a full
 * range, a single run, a wrap-around run or a comma list depending on SequenceUtil.getType; a
 * one-off timer shows its formatted date instead.
 */
package com.brivebex.vzt.library.departureTime;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.bean.EditableInfo;
import com.brivebex.vzt.library.util.SequenceUtil;
import com.brivebex.vzt.library.viewManagers.AbsChargingSiteManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DepartureTimeItemManager extends AbsChargingSiteManager {


    private final TextView mBtSwitch;
    private final ImageView mIvRepeat;
    private final TextView mTvRepeatTime;
    private final TextView mTvItemTime;

    private DepartureTimeInfo mInfo;
    /**
     * Short day labels from resources; the sequence helpers index into this array by bit position.
     */
    private final String[] mWorkDay;

    public DepartureTimeItemManager(int index, ViewGroup group, OnSelectListener listener) {
        super(index, group, listener);
        Context context = group.getContext();
        Resources resources = context.getResources();
        mWorkDay = resources.getStringArray(R.array.work_day_short);


        mTvName = group.findViewById(R.id.tv_item_name);

        mIvRepeat = group.findViewById(R.id.iv_item_icon);
        // The repeat icon starts hidden and is shown only once setInfo gets a repeating timer.
        setVisible(mIvRepeat, false);
        mTvRepeatTime = group.findViewById(R.id.tv_repeat_time);

        mTvItemTime = group.findViewById(R.id.tv_item_time);

        mBtSwitch = group.findViewById(R.id.bt_switch);
        // Only the switch gets a click listener, and its ON/OFF label is not toggled here; it
        // changes only on the next setInfo.
        mBtSwitch.setOnClickListener(this);
    }

    @Override
    public void setChargingSiteInfo(ChargingSiteInfo info) {
        // A null site skips onChargingSiteSet, so the site views keep whatever they showed before.
        if (info != null) {
            onChargingSiteSet(info);
        }
    }

    public void setInfo(DepartureTimeInfo info) {
        if (info == null) {
            // GONE removes the row from layout, whereas setVisible(false) uses INVISIBLE and keeps
            // its space.
            mGroup.setVisibility(View.GONE);
        } else {
            mGroup.setVisibility(View.VISIBLE);

            mInfo = info;
            setChargingSiteInfo(info.getChargingSite());
            setSwitch(info.isEnable());

            boolean isRepeat = info.isRepeat();
            setVisible(mIvRepeat, isRepeat);

            String time = info.getStartTime();
            mTvItemTime.setText(time);

            String text;
            if (isRepeat) {
                text = getWorkDayText(info);
            } else {
                Context context = mGroup.getContext();
                // The date pattern comes from a string resource, so each translation supplies its
                // own layout.
                String dateTemp = context.getString(R.string.str_simple_date_temp);
                SimpleDateFormat format = new SimpleDateFormat(dateTemp);
                text = format.format(info.getDate());

                boolean isEn = MyApplication.getApp().isENLanguage();
                if (!isEn) {
                    text = text.substring(1);
                }
            }

            mTvRepeatTime.setText(text);
        }
    }

    private String getWorkDayText(EditableInfo info) {
        int sequence = info.getSequence();

        // With no bits set this returns null, and TextView.setText shows null as an empty label.
        if (sequence == 0) {

            return null;
        } else if (sequence == 0b1111111) {

            // All seven low bits set is shown as first label through last label, not as a list.
            return String.format("%s - %s", mWorkDay[0], mWorkDay[mWorkDay.length - 1]);
        } else {

            // Any other mask is classified by SequenceUtil.getType; a type outside 0 to 2 falls
            // through to null.
            int type = SequenceUtil.getType(sequence);
            switch (type) {
                case 0:

                    return getSeqText(sequence);

                case 1:

                    return getSeqText1(sequence);

                case 2:

                    return getSeqText2(sequence);
            }
            return null;
        }
    }

    /**
     * Collects the label for each bit SequenceUtil.getBoolean reports set, prefixes every label
     * with a comma and then deletes the first character to drop the leading one.
     */
    private String getSeqText2(int sequence) {

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mWorkDay.length; i++) {

            if (SequenceUtil.getBoolean(sequence, i)) {

                String day = mWorkDay[i];
                list.add(day);
            }
        }

        int size = list.size();
        StringBuilder builder = new StringBuilder();
        for (int position = 0; position < size; position++) {
            String text = list.get(position);

            builder.append(",");
            builder.append(text);
        }

        builder.deleteCharAt(0);

        return builder.toString();
    }

    private String getSeqText(int seq) {
        int start = SequenceUtil.getIndex(seq);
        // Adding one to the shifted mask carries through the run of ones that begins at start; if
        // getIndex gives the lowest set bit, 0b0011100 gives start 2, (7 + 1) = 8, index 3, so end
        // = 2 + 3 - 1 = 4.
        int end = start + SequenceUtil.getIndex((seq >> start) + 1) - 1;
        if (start == end) {
            return mWorkDay[start];
        } else {
            return getFormatWordDay(mWorkDay[start], mWorkDay[end]);
        }
    }

    private String getSeqText1(int seq) {

        // XOR with seven ones marks the unset bits, so the first unset bit ends a run that wraps
        // from the top bits round to bit 0; if getIndex gives the lowest set bit, 0b1100011 gives
        // value 0b0011100, end 2, seq >> 2 = 0b11000, start 2 + 3 = 5, and the text runs from
        // mWorkDay[5] to mWorkDay[1].
        int value = 0b1111111 ^ seq;
        int end = SequenceUtil.getIndex(value);
        int start = end + SequenceUtil.getIndex(seq >> end);

        return getFormatWordDay(mWorkDay[start], mWorkDay[end - 1]);
    }

    private String getFormatWordDay(String start, String end) {
        return String.format("%s - %s", start, end);
    }

    private void setSwitch(boolean enable) {
        mBtSwitch.setText(enable ? R.string.str_ON : R.string.str_OFF);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_switch) {
            // Only the row index is reported; the new switch state is left for the listener to
            // work out.
            mListener.onSelect(mIndex);
        }
    }

    public void setVisible(boolean visible) {
        mGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
