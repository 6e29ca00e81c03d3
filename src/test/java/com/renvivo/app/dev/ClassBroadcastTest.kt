/*
 * Drives the class-broadcast device screens in Robolectric against the server from Flow.start,
 * after signing in through Staff.enter. One test goes from the device manager to the prompt-rule
 * list, then to the broadcast page with its two list fragments. It opens the pending device's
 * details, renames it through the shared text editor, saves, and checks the server's lists by
 * state. The other test adds a rule from the rule list's title-bar button and checks that the list
 * grows from one row to two.
 */
package com.renvivo.app.dev

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.cloud.Staff
import com.renvivo.app.data.model.bean.dev.SchoolClass
import com.renvivo.app.moment.Moments
import com.renvivo.app.ui.common.activity.CommonEditTextActivity
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastActivity
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastDetailsActivity
import com.renvivo.app.ui.dev.broadcast.activity.DeviceManagerActivity
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingActivity
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity
import com.renvivo.app.ui.dev.broadcast.fragment.ClassBroadcastFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassBroadcastTest {
    /**
     * The server starts when the test instance is built, before any test body runs, and is stopped
     * after each test.
     */
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun managerLeadsToRulesAndToBroadcastsByStateWhoseDetailsAreSaved() {
        Staff.enter()
        Flow.open<DeviceManagerActivity>("app/device/manager")
        Screen.tap("提醒设置")
        val rules = Flow.follow<PromptSettingActivity>()!!
        // Waiting for the count also waits for the rule list's load to land.
        assertTrue(Flow.until { rules.mBind.recyclerView.adapter?.itemCount == 1 })

        val bc = Flow.open<ClassBroadcastActivity>("app/device/classBroadcast")
        // The lambda is rebuilt on each call because the fragments and their recycler views exist
        // only after the pager creates them. Index 0 is taken as the pending page.
        val lists = { bc.supportFragmentManager.fragments.filterIsInstance<ClassBroadcastFragment>().map { it.view?.findViewById<RecyclerView>(R.id.recyclerView) } }
        assertTrue(Flow.until { lists().size == 2 && lists().all { it?.adapter?.itemCount == 1 } })
        val pending = lists()[0]!!.adapter as BaseQuickAdapter<*, *>
        // The adapter's click listener is called directly with position 0, instead of a tap on the
        // row view.
        pending.getOnItemClickListener()!!.onItemClick(pending, lists()[0]!!, 0)   // the pending page's row is tapped
        var details: ClassBroadcastDetailsActivity? = null
        // follow is retried until the details activity has started, and the instance is kept for
        // the checks below.
        check(Flow.until { Flow.follow<ClassBroadcastDetailsActivity>()?.also { details = it } != null })
        details!!
        assertEquals("BC1001B", details!!.classBroadcast!!.sn)
        // the name row opens the text editor, whose text comes back to the row
        details!!.mBind.tvName.performClick()
        val edit = Flow.follow<CommonEditTextActivity>()!!
        assertEquals(details!!.classBroadcast!!.name.orEmpty(), edit.mBind.etText.text.toString())
        edit.mBind.etText.setText("东门播报器")
        edit.titleBar!!.rightView.performClick()
        // The editor's saved text reaches tvName only after Moments.back returns from the editor
        // to the details page.
        Moments.back(details!!, edit)
        assertEquals("东门播报器", details!!.mBind.tvName.rightString)
        // the rule and a class, as their pickers would set them
        details!!.classBroadcast!!.apply { ruleId = "701"; ruleName = "入园播报"; schDept = arrayListOf(SchoolClass("301", "大一班")) }
        details!!.titleBar!!.rightView.performClick()
        // After the save, both devices are expected in the state-1 list and none in state 0, so
        // the saved device has left the state it was opened from.
        assertTrue(Flow.until { runBlocking { apiService.getBroadcasts(1) }.data.map { it.name } == listOf("大门播报器", "东门播报器") })
        assertTrue(runBlocking { apiService.getBroadcasts(0) }.data.isEmpty())
    }

    @Test
    fun addButtonOpensAnEmptyRuleWhoseSaveAddsIt() {
        Staff.enter()
        val rules = Flow.open<PromptSettingActivity>("app/device/promptSetting")
        assertTrue(Flow.until { rules.mBind.recyclerView.adapter?.itemCount == 1 })
        // On this page the title bar's right view is the add action, which opens an empty details
        // page.
        rules.titleBar!!.rightView.performClick()
        val details = Flow.follow<PromptSettingDetailsActivity>()!!
        details.mBind.etName.setText("离园播报")
        details.mBind.tvAddTime.performClick()
        details.titleBar!!.rightView.performClick()
        // The save finishes the details page, so waiting for that means the save has completed
        // before going back.
        assertTrue(Flow.until { details.isFinishing })
        Moments.back(rules, details)
        // Two rows are expected: the seeded one and the new rule, loaded again when the list page
        // returns.
        assertTrue(Flow.until { rules.mBind.recyclerView.adapter?.itemCount == 2 })
    }
}
