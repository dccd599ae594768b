/*
 * Keeps track of which day cells in a container are selected, in single-select or multi-select
 * mode, and writes that choice into a DepartureTimeInfo. The constructor labels each ViewGroup
 * child from a string array and maps it to its select indicator. Clicks pass through
 * onItemClicked, which toggles the indicators. The listener is told only when a click was not
 * blocked. The selection is read back either as the first selected index or as a sequence value
 * built by SequenceUtil.
 */
package com.brivebex.vzt.library.viewManagers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.util.SequenceUtil;
import com.brivebex.vzt.library.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkDayManager implements View.OnClickListener {
	
	private boolean mSingleSelect = true;
	private boolean mEnable = true;
	private ViewGroup mViewBlock;
	private final ArrayList<View> mViews;
	private final Map<View, View> mMap;
	private OnSelectListener mListener;
	/**
	 * Weekday index with Monday as 0 and Sunday as 6, matching the cell order it is compared
	 * against.
	 */
	private final int mTodayIndex;
	private String[] mStrings;
	private String[] mTextStrings;

	public WorkDayManager(ViewGroup v, int stringArray){
		mViewBlock = v;
		Context context = v.getContext();
		mStrings = context.getResources().getStringArray(stringArray);
		mMap = new HashMap<View, View>(mStrings.length);
		mViews = new ArrayList<View>(mStrings.length);
		int viewIndex = 0;
		for(int i=0;i<v.getChildCount();i++){
			View child = v.getChildAt(i);
			if(child instanceof ViewGroup){
				mViews.add(child);
				child.setOnClickListener(this);
				// Non-ViewGroup children are skipped, so the array needs at least one string per
				// ViewGroup child or this throws.
				setText(mStrings[viewIndex], child);
				viewIndex++;
				View selectView = child.findViewById(R.id.iv_work_day_select);
				mMap.put(child, selectView);
			}
		}
		
		Calendar now = Calendar.getInstance();
		long time = new Date().getTime();
		now.setTime(new Date(time));
		int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For Monday, 2-2 gives 0. For Sunday, 1-2
		// gives -1, and adding 7 gives 6.
		dayOfWeek -= 2;
		if(dayOfWeek < 0){
			dayOfWeek += 7;
		}
		mTodayIndex = dayOfWeek;
	}
	
	public void setEnable(boolean enable){
		mEnable = enable;
		// Disables the indicators only; mEnable is what blocks clicks in onItemClicked.
		for(View view : mMap.keySet()){
			mMap.get(view).setEnabled(enable);
		}
	}
	
	private void setText(String string, View v){
		TextView textView = (TextView)v.findViewById(R.id.tv_work_day_text);
		textView.setText(string);
	}
	
	public void setStrings(int string){
		Context context = mViewBlock.getContext();
		mTextStrings = context.getResources().getStringArray(string);
		int length = mTextStrings.length;
		// Loops over the new array's length, so an array longer than mViews throws.
		for(int i=0;i<length;i++){
			View view = mViews.get(i);
			setText(mTextStrings[i], view);
		}
	}
	
	public void setSingleSelect(boolean single){
		mSingleSelect = single;
		// Switching to single mode resets the selection to today's cell alone.
		if(single){
			int sz = mViews.size();
			for(int i=0;i<sz;i++){
				boolean select = i == mTodayIndex;
				View view = mViews.get(i);
				View selectItem = mMap.get(view);
				selectItem.setSelected(select);
			}
		}
	}
	
	public void setOnSelectListener(OnSelectListener listener){
		mListener = listener;
	}
	
	public void setVisible(boolean visible){
		mViewBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(onItemClicked(v)){
			return;
		}
		if(mListener != null){
			mListener.onSelect(mViews.indexOf(v));
			return;
		}

	}

	public boolean onItemClicked(View v) {
		if(!mEnable){
			// Returning true tells onClick the click was blocked, so the listener is not called.
			return true;
		}
		View selectItem = mMap.get(v);
		boolean selected = selectItem.isSelected();
		if(selected){
			if(mSingleSelect){
				return true;
			}else{
				int sequence = getSelectSequence();
				// Also true for 0. For example, 0b0100 gives 0b0011 & 0b0100 = 0, so the only
				// selected cell stays selected.
				if(((sequence - 1) & sequence) == 0){
					// selected and sequence has one bit only: return. 
					return true;
				}
			}
		}
		selected = !selected;
		// In single mode, selecting one cell clears every other indicator first.
		if(mSingleSelect && selected){
			Collection<View> values = mMap.values();
			for(View item : values){
				if(selectItem != item){
					item.setSelected(false);
				}
			}
		}
		selectItem.setSelected(selected);
		return false;
	}
	
	public int getSelection(){
		int sz = mViews.size();
			for(int i=0;i<sz;i++){
				View view = mViews.get(i);
				if(isItemVisible(view)){
					return i;
				}
			}
		// Returns 0 when nothing is selected, which is the same as the first cell being selected.
		return 0;
	}
	
	public void setSelection(int index){
		View itemView = mViews.get(index);
		// Uses the click logic, so it toggles. It can deselect a cell in multi mode and does not
		// notify the listener.
		onItemClicked(itemView);
	}
	
	private boolean isItemVisible(View view){
		View selectView = mMap.get(view);
		return selectView.isSelected();
	}

	public int getSelectSequence() {
		int sequence = SequenceUtil.createSequence(mViews, new SequenceUtil.Filter<View>(){

			@Override
			public boolean filter(View t) {
				return isItemVisible(t);
			}
			
		});
		return sequence;
	}

	public void saveWorkDay(DepartureTimeInfo info) {
		int type = info.getType();
		// Type 0 stores a single day index and a date derived from it. Type 1 stores the sequence.
		// Other types leave info unchanged.
		if(type == 0){
			//select the first one;
			int index = getSelection();
			info.setWorkDayIndex(index);
			Date workDay = TimeUtils.getWorkDay(index, info.getStartTime());
			String formated = TimeUtils.formateWithTime(workDay);
			info.setWorkDay(formated);
			info.setDate(workDay);
		}else if(type == 1){
			int sequence = getSelectSequence();
			info.setSequence(sequence);
		}
		
	}
	
	public void reset(){
		Collection<View> values = mMap.values();
		for(View item : values){
			item.setSelected(false);
		}
	}
}
