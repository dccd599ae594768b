/*
 * List preference whose choices are rebuilt from resources each time its dialog view is created,
 * with one extra local choice appended.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.Configuration;
import de.tellero.carnet.app.utils.Configuration_;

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
    ListView lv = new ListView(getContext());
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
        android.R.layout.select_dialog_singlechoice);
    lv.setAdapter(adapter);

    // Entries and values pair by index, and each is its resource array plus one appended item.
    // With three items in each array, the local label sits at index 3 and is paired with the value
    // "Local"; this holds only if both arrays have the same length.
    setEntries(entries());
    setEntryValues(entryValues());
    // The stored entry stays selected; the first entry is selected only when none is stored.
    if (findIndexOfValue(getValue()) < 0) {
      setValueIndex(0);
    }

    return lv;
  }

  private CharSequence[] entries(){
    CharSequence[] stageNames = getContext().getResources().getStringArray(R.array.stage_values);
    List<CharSequence> list = new ArrayList<>();
    Collections.addAll(list, stageNames);

    Configuration configuration = Configuration_.getInstance_(getContext());
    // The label for the extra choice comes from the Configuration key stage.local rather than from
    // resources.
    list.add(configuration.get("stage.local"));

    return list.toArray(new CharSequence[list.size()] );
  }

  private CharSequence[] entryValues(){
    CharSequence[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
    List<CharSequence> list = new ArrayList<>();
    Collections.addAll(list, stageNames);
    list.add("Local");
    return list.toArray(new CharSequence[list.size()] );
  }
}
