/*
 * Shows a debug log screen. The view is inflated from vzt_fragment_debug_log. onViewCreated then
 * makes this fragment the click listener for the back, options and filter views, attaches a
 * DebugLogAdapter to the list and fills it through updateListView. The list content comes only
 * from entries built in updateListView, each marked SUCCESS with the current time. Only the back
 * view has its own branch in onClick, and it finishes the host activity held in mAct.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.DebugLogAdapter;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.bean.LogObject;
import com.brivebex.vzt.library.bean.LogObjectData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebugLogFragment extends ChildContainerFragment
{
    public final static String TAG = DebugLogFragment.class.getSimpleName();

    private View mainLayout;

    private View tv_options;
    private View tv_filter;
    private View iv_back;

    private ListView listView;


    private DebugLogAdapter adapter;

    /**
     * Backing list handed to the adapter; it is never cleared, so each updateListView call appends
     * to it.
     */
    List<LogObject> logObjects = new ArrayList<>();

    /**
     * Filled with SERVER, PUSH and WATCH in onViewCreated; each onViewCreated call adds all three
     * again.
     */
    private List<LogObjectData.Interface> filterInterfaces = new ArrayList<>();

    @Override
    protected void createFragment()
    {
        
    }



    public DebugLogFragment()
    {
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        mainLayout = inflater.inflate(R.layout.vzt_fragment_debug_log, null);

        return mainLayout;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mAct.setRelaGone();
        tv_options = view.findViewById(R.id.tv_options);
        tv_filter = view.findViewById(R.id.tv_filter);
        iv_back = view.findViewById(R.id.iv_back);
        tv_filter.setOnClickListener(this);
        tv_options.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        listView = view.findViewById(R.id.listView);
        adapter = new DebugLogAdapter(getActivity());
        listView.setAdapter(adapter);

        filterInterfaces.add(LogObjectData.Interface.SERVER);
        filterInterfaces.add(LogObjectData.Interface.PUSH);
        filterInterfaces.add(LogObjectData.Interface.WATCH);
        updateListView();
    }

    /**
     * Builds ten LogObject entries whose id and title end in the loop index 0 to 9, then hands the
     * whole accumulated list to the adapter; a second call leaves twenty entries.
     */
    public void updateListView(){

        for (int i=0;i<10;i++){
            LogObject logObject = new LogObject("1212131"+i);
            logObject.setTitle("ASDSAD"+i);
            logObject.setTime(new Date(System.currentTimeMillis()));
            logObject.setTaskState(LogObjectData.State.SUCCESS);
            logObjects.add(logObject);

        }
        adapter.setListData(logObjects);
    }

    @Override
    public void onClick(View v) {
        // Other views, such as tv_options and tv_filter, are handled only by super.onClick.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            mAct.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
