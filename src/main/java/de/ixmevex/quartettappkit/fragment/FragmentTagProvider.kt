package de.ixmevex.quartettappkit.fragment

import androidx.fragment.app.Fragment

/** Tags fragments by their class name, so one fragment of a class can be found by its tag. */
object FragmentTagProvider {
    @JvmStatic
    fun getFragmentTag(fragment: Fragment): String = getFragmentTag(fragment.javaClass)

    @JvmStatic
    fun getFragmentTag(fragmentClass: Class<out Fragment>): String = fragmentClass.name
}
