/*
 * Shows OTA versions as radio buttons that act as a single-choice list. It keeps selection state
 * in the fragment: radioButtons, selectedIndex and selectedVersionId. Clicks check the new button
 * and uncheck the old one by indexing radioButtons by list position.
 */
package app.robot.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.ui.adapter.ViewAdapter
import com.robot.appa.R
import com.robot.appa.robot.bean.OtaVersion
import com.robot.appa.robot.view.UpdatePadAppFragment

class OtaVersionAdapter(
    private val fragment: UpdatePadAppFragment,
    private val otaVersions: List<OtaVersion>) : ViewAdapter() {
    override fun createView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.list_item_radio_ota, parent, false) as RadioButton
        view.text = otaVersions[position].versionNo
        // A recycled view that is already registered is not added again, which keeps radioButtons
        // free of duplicates.
        if (!fragment.radioButtons.contains(view)){
            fragment.radioButtons.add(view)
        }
        // Each time position 0 is built, selection resets to the first version, including when it
        // is rebuilt.
        if (position ==0){
            fragment.selectedIndex = 0
            fragment.selectedVersionId = otaVersions[position].id
            fragment.radioButtons[position].setChecked(true)
        }
        // Clicking the button that is already selected changes nothing; otherwise the old index is
        // unchecked before the index is updated.
        view.setOnClickListener { view ->
            if (fragment.selectedIndex != position){
                fragment.selectedVersionId = otaVersions[position].id
                fragment.radioButtons[position].setChecked(true)
                fragment.radioButtons[fragment.selectedIndex].setChecked(false)
                fragment.selectedIndex = position
            }
        }
        return view
    }

    override fun getCount(): Int {
        return otaVersions.size
    }
}
