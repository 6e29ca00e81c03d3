/*
 * Shows a list of school bus students that is handed to the fragment as an argument. newInstance
 * stores the list in the arguments Bundle under "students", and initView reads it back under the
 * same key and gives it to a StudentAdapter on the RecyclerView. getPageCustomProperties builds
 * this page's properties through HinaDataUtils.
 */
package com.renvivo.app.ui.bus.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.bus.SchoolBusStudent
import com.renvivo.app.databinding.FragmentSchoolBusStatisticsBinding
import com.renvivo.app.R
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import org.json.JSONObject

class SchoolBusStatisticsFragment : BaseFragment<ClassBroadcastViewModel, FragmentSchoolBusStatisticsBinding>() {
    private lateinit var adapter: BaseAdapter<SchoolBusStudent>

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("上/下车统计", "上/下车统计")

    companion object {
        fun newInstance(students: ArrayList<SchoolBusStudent>) =
            SchoolBusStatisticsFragment().apply {
                // The key "students" must match the one read in initView, or the adapter receives
                // null.
                arguments = bundleOf("students" to students)
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val students =
            arguments?.getParcelableArrayList<SchoolBusStudent>("students")

        adapter = StudentAdapter(students)
        mBind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_empty)
    }
}
