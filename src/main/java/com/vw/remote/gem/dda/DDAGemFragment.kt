/*
 * Debug settings screen for the DDA/GEM layer. It persists a manufacturer filter and a
 * simulator-discovery flag, edits four Bluetooth connection parameters, and lists system states.
 * The manager wrapper must be injected through newInstance before the view is built, because
 * setupGEMView reads the current parameters and the state list from it. Each parameter EditText is
 * tied to one Short field through a property reference, and confirming an entry pushes all four
 * fields back to the wrapper. An observer is registered in onResume and removed in onPause, and it
 * refills the list whenever the states change.
 */
package com.vw.remote.gem.dda

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.util.BluetoothUtil
import com.vw.remote.util.PersistenceUtil

import de.ixmevex.ddamanagement.generated.GeneratedDDAGEMViewModelObserver
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedManufacturerFilterPredicate
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

import kotlin.reflect.KMutableProperty0

class DDAGemFragment : ToolBarViewModelFragment<EmptyViewModel>() {
    /**
     * Assigned only in newInstance; any access on an instance created another way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var generatedDDAManagerWrapper: GeneratedDDAManagerWrapper

    private lateinit var spinnerManufacturers: Spinner
    /**
     * Shared by the ListView and updateDDASystemStateList, which clears and refills it.
     */
    private lateinit var listViewAdapter: ArrayAdapter<String>

    private val ddaGEMObserver = DDAGemObserver()
    /**
     * Read once when the fragment is constructed and used only to set the spinner's initial
     * selection.
     */
    val selectedManufacturer = PersistenceUtil.getManufacturerFilter()
    /**
     * Tracks the last persisted filter so that repeated selections of the same item do not write
     * again.
     */
    private var lastStoredManufacturer = selectedManufacturer
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Defaults in decimal are 12, 12, 0 and 600. updateDDAParameters replaces them when the
     * wrapper returns exactly four values. They are internal vars so property references to them
     * can be handed to setupParameterEditText.
     */
    internal var connectionIntervalMin: Short = 0x000C
    internal var connectionIntervalMax: Short = 0x000C
    internal var slaveLatency: Short = 0x0000
    internal var connectionTimeout: Short = 0x0258
    // region ToolBarViewModelFragment

    override val toolBarTitle: String get() = VWRemoteApplication.string(R.string.gem_settings_dda)

    override fun leftIconDrawableResource(): Int = R.drawable.icn_arrow_back

    // endregion

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_gem_dda, container, false)

        setupGEMView(rootView)

        return rootView
    }

    private fun setupGEMView(rootView: View) {
        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        spinnerManufacturers = rootView.findViewById(R.id.spinner_gem_dda_manufacturers)
        context?.let {
            listViewAdapter = ArrayAdapter(it, R.layout.textview_gem)
            // The spinner lists every filter value, and getPosition finds the stored filter's
            // index so the saved choice appears preselected.
            val adapter = ArrayAdapter(it, R.layout.support_simple_spinner_dropdown_item, GeneratedManufacturerFilterPredicate.values())
            spinnerManufacturers.adapter = adapter
            spinnerManufacturers.setSelection(adapter.getPosition(selectedManufacturer))

            spinnerManufacturers.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Falls back to VW when the selected item is null or not a filter value.
                    val currentSelection = parent?.selectedItem as? GeneratedManufacturerFilterPredicate ?: GeneratedManufacturerFilterPredicate.VW
                    // The comparison uses the filter most recently stored, which also skips the
                    // callback fired by the initial setSelection.
                    if (currentSelection != lastStoredManufacturer) {
                        PersistenceUtil.storeManufacturerFilter(currentSelection)
                        lastStoredManufacturer = currentSelection
                    }
                }
            }
        }

        // Simulator discovery
        val switchManufacturers = rootView.findViewById<Switch>(R.id.switch_gem_dda_manufacturers)
        // The switch starts from the persisted flag, and every toggle is written back immediately.
        switchManufacturers.isChecked = PersistenceUtil.discoverSimulators()
        switchManufacturers.setOnCheckedChangeListener { _, isChecked ->
            PersistenceUtil.storeDiscoverSimulators(isChecked)
        }

        // Must run before setupParameterEditText so the hints show the wrapper's values rather
        // than the defaults.
        updateDDAParameters()

        // Delete Keychain
        val deleteKeyChainButton = rootView.findViewById<Button>(R.id.gem_debug_button_delete_keychain)
        deleteKeyChainButton.setOnClickListener {
            BluetoothUtil.deleteAllKeychainValues()
        }

        // The same helper serves all four fields, reading and writing each one through its
        // property reference.
        setupParameterEditText(rootView, R.id.gem_debug_edittext_connection_interval_min, ::connectionIntervalMin)
        setupParameterEditText(rootView, R.id.gem_debug_edittext_connection_interval_max, ::connectionIntervalMax)
        setupParameterEditText(rootView, R.id.gem_debug_edittext_slave_latency, ::slaveLatency)
        setupParameterEditText(rootView, R.id.gem_debug_edittext_connection_timeout, ::connectionTimeout)

        // DDA SystemStates - ListView
        val listView = rootView.findViewById<ListView>(R.id.gem_list_view)
        listView.adapter = listViewAdapter
        // Adds the bottom system-window inset to the list's margin.
        listView.applySystemWindowInsetsToMargin(bottom = true)

        // Initial fill; later refreshes come from DDAGemObserver while the fragment is resumed.
        updateDDASystemStateList()
    }

    private fun updateDDASystemStateList(){
        listViewAdapter.clear()
        // If the view model or its state map is null, the list stays empty after the clear. Each
        // entry is shown as "key: value".
        this.generatedDDAManagerWrapper.ddagemViewModel()?.let { ddaGemViewModel ->
            ddaGemViewModel.ddaSystemStates()?.entries?.forEach {
                val entryString = "" + it.key + ": " + it.value
                listViewAdapter.add(entryString)
            }
        }
    }

    private fun setupParameterEditText(rootView:View, edittextId:Int, memberField: KMutableProperty0<Short>) {
        val editText = rootView.findViewById<EditText>(edittextId)
        // The hint shows the current value in decimal, for example "600" for the timeout default.
        editText.hint = memberField.get().toInt().toString()

        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // On losing focus, any typed text is discarded and the hint is refreshed, so a
                // rejected entry disappears and the field shows the stored value.
                if (!hasFocus) {
                    editText.text.clear()
                    editText.hint = memberField.get().toInt().toString()
                }
            }
        }

        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                keyEvent: KeyEvent?
            ): Boolean {
                // Only the Done and Next keyboard actions commit the entry.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        val text = editText.text.toString()
                        // toShort throws for empty text, non-numeric text or values outside
                        // -32768..32767 (for example "40000"). In that case the catch logs the
                        // error, the field keeps its old value and nothing is sent.
                        memberField.set(text.toShort())
                        L.i(
                            "Send new connection parameters: connectionIntervalMin: %s, connectionIntervalMax: %s, slaveLatency: %s, connectionTimeout: %s",
                            connectionIntervalMin,
                            connectionIntervalMax,
                            slaveLatency,
                            connectionTimeout
                        )
                        // All four values are sent together, even when only one of them changed.
                        generatedDDAManagerWrapper.setConnectionParameters(connectionIntervalMin, connectionIntervalMax, slaveLatency, connectionTimeout)
                    } catch (e: Exception) {
                        L.e("Edit text could not be converted to short.\n%s", e.message)
                    }
                    // Clearing focus fires the focus listener above, which empties the text and
                    // shows the new value as the hint.
                    editText.clearFocus()
                }
                // Returning false leaves the action unconsumed, so the default keyboard handling
                // for Done or Next still runs.
                return false
            }

        })
    }

    private fun updateDDAParameters(){
        val ddaParameters = this.generatedDDAManagerWrapper.connectionParameters()
        ddaParameters?.let {
            // The list is read positionally as min, max, latency, timeout. Any other size is
            // logged and the current fields are kept, and a null list changes nothing.
            if (it.size == 4){
                connectionIntervalMin = it[0].toShort()
                connectionIntervalMax = it[1].toShort()
                slaveLatency = it[2].toShort()
                connectionTimeout = it[3].toShort()
            } else {
                L.e("Connection DDA Parameter list contains unexpected number of values: " + it.size.toString())
            }
        }
    }

    /**
     * Declared inner so it can call the enclosing fragment's updateDDASystemStateList.
     */
    inner class DDAGemObserver :
        GeneratedDDAGEMViewModelObserver{
        override fun ddaSystemStatesDidChange() {
            updateDDASystemStateList()
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while the fragment is resumed; onPause detaches it, so the
        // list refreshes only while the screen is visible.
        generatedDDAManagerWrapper.ddagemViewModel()?.addObserver(ddaGEMObserver, true)
    }

    override fun onPause() {
        generatedDDAManagerWrapper.ddagemViewModel()?.removeObserver(ddaGEMObserver)
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun newInstance(generatedDDAManagerWrapper: GeneratedDDAManagerWrapper): DDAGemFragment {
            val dDAGemFragment = DDAGemFragment()
            dDAGemFragment.generatedDDAManagerWrapper = generatedDDAManagerWrapper

            // Keeps this instance across configuration changes, so the injected wrapper and the
            // edited parameter values survive recreation of the view.
            dDAGemFragment.retainInstance = true
            // The base fragment needs a view model; this screen keeps its state in the wrapper and
            // its own fields instead.
            dDAGemFragment.viewModel = EmptyViewModel()
            return dDAGemFragment
        }
    }
}
