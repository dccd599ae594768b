/*
 * Binds one LogBean into a ChargeLogAdapter view holder without any activity, using a bare
 * FrameLayout as parent. A CHARGE entry takes the label at index 3 of charge_net_type. The start
 * time string is shown unchanged, and the checked flag drives the row's checkbox.
 */
package com.brivebex.vzt.library.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Charge log: each entry shows the label of its log type, its time and its selection. */
@RunWith(RobolectricTestRunner.class)
public class ChargeLogAdapterTest {

    @Test
    public void showsTheTypeLabelOfAnEntry() {
        Application app = RuntimeEnvironment.getApplication();
        ChargeLogAdapter adapter = new ChargeLogAdapter(app);
        LogBean entry = new LogBean();
        entry.setType(Type.CHARGE.name());
        entry.setStartTime("2026-12-14 20:00:00");
        entry.setChecked(true);
        adapter.setNewData(Collections.singletonList(entry));

        // Creates the holder for position 0's view type and binds it at 0, the same calls a
        // RecyclerView makes.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);

        String[] labels = app.getResources().getStringArray(R.array.charge_net_type);
        assertEquals(labels[3], ((TextView) holder.getView(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-14 20:00:00", ((TextView) holder.getView(R.id.tv_content)).getText().toString());
        assertTrue(((CheckBox) holder.getView(R.id.cb_select)).isChecked());
    }
}
