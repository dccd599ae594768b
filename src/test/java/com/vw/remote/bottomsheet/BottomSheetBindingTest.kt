package com.vw.remote.bottomsheet

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vw.remote.R
import com.vw.remote.databinding.LayoutBottomSheetTypeListBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The list bottom sheet (the app menu, the GEM log menu) as its layout binds it: the close button
 * shows the sheet's dismiss text and runs its close action.
 */
@RunWith(RobolectricTestRunner::class)
class BottomSheetBindingTest {

    @Test
    fun listSheetShowsItsCloseButtonAndRunsItsCloseAction() {
        var closed = false
        val viewModel = VWBottomSheetViewModel.Builder()
            .type(VWBottomSheetViewModel.BottomSheetType.LIST)
            .negativeButtonTitle("Close")
            .negativeButtonOnClickListener { closed = true }
            .itemList(listOf(BottomSheetItem.BottomSheetListItem("Help")))
            .build()
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_type_list, FrameLayout(context), false)
        val binding = LayoutBottomSheetTypeListBindingImpl(null, view)

        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.textViewBottomSheetCloseButton.performClick()

        assertEquals("Close", binding.textViewBottomSheetCloseButton.text.toString())
        assertTrue(closed)
    }
}
