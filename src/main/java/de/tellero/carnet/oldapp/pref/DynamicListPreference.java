/*
 * List preference whose choices are rebuilt from two resource arrays each time its dialog view is
 * created. Shown labels come from the stage_values array plus the configured stage.local entry.
 * Stored values come from the stage_names array plus the fixed value Local. Both lists get their
 * extra item at the end, so indexes stay paired as long as the two arrays have equal length. With
 * three items in each, index 3 shows the configured label and stores Local.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.Configuration_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicListPreference extends ListPreference {

    public DynamicListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateDialogView() {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter(getContext(), android.R.layout.select_dialog_singlechoice));
        // The entries are rebuilt every time the dialog opens. setValueIndex(0) then selects the
        // first entry only when none of them is stored.
        setEntries(entries());
        setEntryValues(entryValues());
        if (findIndexOfValue(getValue()) < 0) {
            setValueIndex(0);
        }
        return listView;
    }

    private CharSequence[] entries() {
        CharSequence[] entries = getContext().getResources().getStringArray(R.array.stage_values);
        List<CharSequence> adapterItems = new ArrayList<>();

        Collections.addAll(adapterItems, entries);

        // add the configured local stage to the stage settings
        adapterItems.add(Configuration_.getInstance_(getContext()).get("stage.local"));

        // toArray with a presized array fills and returns that same array.
        return adapterItems.toArray(new CharSequence[adapterItems.size()]);
    }

    /**
     * Must stay in step with entries(): one value for each label, in the same order.
     */
    private CharSequence[] entryValues() {
        CharSequence[] values = getContext().getResources().getStringArray(R.array.stage_names);
        List<CharSequence> adapterItems = new ArrayList<>();

        Collections.addAll(adapterItems, values);

        // add local name
        adapterItems.add("Local");
        return adapterItems.toArray(new CharSequence[adapterItems.size()]);
    }
}
