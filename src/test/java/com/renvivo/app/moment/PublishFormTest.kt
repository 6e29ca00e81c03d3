/*
 * Checks the publish screen's form: the draft, the text template, tags and the visible range,
 * without waiting for the feed. A send is seen through what the screen stores under
 * KEY_PUBLISH_MOMENT for the worker, read by sent, since there is no network to take it further. A
 * refusal is seen through the latest toast. chooseClasses goes through the real range and class
 * screens, returning the class picker's result to the range screen before the range screen's
 * result goes back to the publish screen.
 */
package com.renvivo.app.moment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.ui.moment.ChooseClassesActivity
import com.renvivo.app.ui.moment.activity.AddMomentTagActivity
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.activity.MomentTextTemplateListActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 3's form on the publish screen ("app/moment/publish"): draft, text template, tags, visible range. */
@RunWith(RobolectricTestRunner::class)
class PublishFormTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * Takes the first text in a view tree, depth first, because a custom toast's view can be a
     * layout around its TextView.
     */
    private fun textOf(v: View?): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }

    /**
     * A plain toast carries its text directly; a custom-view toast has none, so its view is
     * searched.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast() ?: textOf(ShadowToast.getLatestToast()?.view)

    /** What the send button handed to PublishMomentWorker (no network yet, so it waits there). */
    private fun sent() = getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)

    /**
     * Screen.idle runs first so the row shows the latest adapter data; the row's texts come back
     * in row order.
     */
    private fun tags(p: PublishMomentActivity) = Screen.idle().let { Screen.texts(p.mBind.rvTag) }

    /**
     * The tag's adapter position is its index among the row's texts. A name that is missing gives
     * -1, a null holder, and the !! fails.
     */
    private fun tapTag(p: PublishMomentActivity, name: String) =
        p.mBind.rvTag.findViewHolderForAdapterPosition(tags(p).indexOf(name))!!.itemView.performClick()

    /** The range row -> "谁可见" -> its class picker, [names] ticked, each screen's 完成. */
    private fun chooseClasses(p: PublishMomentActivity, vararg names: String) {
        p.mBind.llViewingRange.performClick()
        val range = Flow.follow<SetVisibleRangeActivity>()!!
        range.mBind.clClassVisible.performClick()
        val classes = Flow.follow<ChooseClassesActivity>()!!
        // Waits until every wanted class is listed, then taps each one by its text.
        Flow.until { names.all { it in Screen.texts(classes.mBind.recyclerView) } }
        names.forEach { Screen.tap(it) }
        classes.mBind.titleBar.bar.rightView.performClick()
        // Inner result first: the picker goes back to the range screen, then the range goes back
        // to the publish screen.
        Moments.back(range, classes)
        range.titleBar!!.rightView.performClick()
        Moments.back(p, range)
    }

    @Test
    fun backSavesTheTeachersDraftWhichReopensForHerAndNoOneElse() {
        val p = Moments.publishScreen()
        p.mBind.etContent.setText("春游啦")
        // Tags come from the server, so the test waits for this one.
        Flow.until { "生日会" in tags(p) }
        tapTag(p, "生日会")
        chooseClasses(p, "大班-大一班")
        p.mBind.titleBar.bar.leftView.performClick()
        // Going back with text typed asks whether to save, and 保存 keeps a draft.
        Screen.tap("保存")
        assertTrue(p.isFinishing)
        // The draft key ends with the signed-in staff ID, 2002 for the default account, which
        // keeps drafts per user.
        assertEquals("春游啦", getMmkvObject("publishMomentDraft_2002", PublishMomentData::class.java)!!.content)

        // Reopening as the same user must bring back the text, the tag and the range.
        val again = Moments.publishScreen()
        assertEquals("春游啦", again.mBind.etContent.text.toString())
        assertTrue(Flow.until { Moments.rowView<View>(again.mBind.rvTag, tags(again).indexOf("生日会"), R.id.tv).isSelected })
        again.mBind.titleBar.bar.rightView.performClick()             // the range came back too: it is sent
        // 301 is the class chosen as 大班-大一班, and 62 the id sent for the 生日会 tag.
        assertEquals(listOf("301"), sent()!!.viewScopeData!!.classes.map { it.id })
        assertEquals(listOf("62"), sent()!!.labelId)

        Moments.teacher("13800000001")                                 // another staff member of the school
        val other = Flow.open<PublishMomentActivity>("app/moment/publish")
        // The other user's key holds no draft, so the content starts empty.
        assertEquals("", other.mBind.etContent.text.toString())
    }

    @Test
    fun aChosenTextTemplateFillsTheContentAndIsSentWithIt() {
        val p = Moments.publishScreen()
        Screen.tap("文案模板")
        val list = Flow.follow<MomentTextTemplateListActivity>()!!
        // The template list loads asynchronously.
        assertTrue(Flow.until { "祝小朋友们节日快乐！" in Screen.allTexts() })
        Screen.tap("祝小朋友们节日快乐！")
        Moments.back(p, list)
        assertEquals("祝小朋友们节日快乐！", p.mBind.etContent.text.toString())
        chooseClasses(p, "大班-大一班")
        p.mBind.titleBar.bar.rightView.performClick()
        // The chosen template's id goes out with the moment as tempId.
        assertEquals("811", sent()!!.tempId)
    }

    @Test
    fun aTagAddedOnTheTagScreenJoinsTheRowAndAtMostThreeAreChosen() {
        val p = Moments.publishScreen()
        // Waits for the three tags from the server.
        Flow.until { tags(p).size == 3 }
        p.mBind.stvAddTag.performClick()
        val add = Flow.follow<AddMomentTagActivity>()!!
        Screen.tap("新建标签")
        // Finds the first EditText in a view tree: the new-tag dialog's field.
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        Screen.roots().reversed().firstNotNullOf { edit(it) }.setText("毕业照")
        Screen.tap("确定")
        Flow.until { "毕业照" in Screen.allTexts() }
        Screen.tap("毕业照")
        Screen.tap("确定")
        Moments.back(p, add)
        // The new tag joins the end of the row already chosen, so flexTags shows it with a leading
        // #.
        assertEquals(listOf("户外活动", "生日会", "运动会", "毕业照"), tags(p))
        assertEquals(listOf("#毕业照"), Screen.texts(p.mBind.flexTags))
        // With 毕业照 chosen, 户外活动 makes two and 生日会 three; 运动会 would be a fourth, so it is refused
        // with a toast.
        listOf("户外活动", "生日会", "运动会").forEach { tapTag(p, it) }
        assertEquals("最多只能选择3个标签", toast())
        // Chosen tags are listed in row order, not tap order: 毕业照 was picked first but comes last.
        assertEquals(listOf("#户外活动", "#生日会", "#毕业照"), Screen.texts(p.mBind.flexTags))
    }

    @Test
    fun aTeacherMustChooseWhoSeesItAndTheChosenClassesShowOnTheRow() {
        val p = Moments.publishScreen()
        p.mBind.etContent.setText("春游啦")
        // A teacher sending without a range gets a toast; nothing is stored, and the screen stays
        // open.
        p.mBind.titleBar.bar.rightView.performClick()
        Screen.idle()
        assertEquals("请选择发布范围", toast())
        assertNull(sent())
        assertFalse(p.isFinishing)
        chooseClasses(p, "大班-大一班", "小班-小一班")
        // Two classes are joined by 、.
        assertEquals("大一班、小一班", p.mBind.tvViewRange.text.toString())
    }

    @Test
    fun leavingWithNothingTypedOrWithoutSavingKeepsNoDraft() {
        val empty = Moments.publishScreen()
        empty.mBind.titleBar.bar.leftView.performClick()              // nothing to keep: no question
        assertTrue(empty.isFinishing)
        val p = Moments.publishScreen()
        p.mBind.etContent.setText("随便写写")
        p.mBind.titleBar.bar.leftView.performClick()
        // 不保存 discards the text.
        Screen.tap("不保存")
        assertTrue(p.isFinishing)
        assertNull(getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, PublishMomentData::class.java))
    }

    @Test
    fun aPrincipalMaySendWithoutChoosingARange() {
        // The principal account (staff 2001) may send without choosing a range.
        Moments.teacher("13800000001")
        val p = Flow.open<PublishMomentActivity>("app/moment/publish")
        p.mBind.etContent.setText("园所通知")
        p.mBind.titleBar.bar.rightView.performClick()
        // The screen closes right after the hand-off.
        assertTrue(p.isFinishing)
        assertEquals("园所通知", sent()!!.content)
        assertNull(sent()!!.viewScopeData)                            // the worker sends it to every class
    }

    @Test
    fun moreThanTwoChosenClassesShowTwoNamesAndDots() {
        val p = Moments.publishScreen()
        p.mBind.llViewingRange.performClick()
        val range = Flow.follow<SetVisibleRangeActivity>()!!
        // The ids 300, 301 and 302 come from each class's index.
        val three = arrayListOf("大一班", "小一班", "中一班").mapIndexedTo(ArrayList()) { i, n -> DepartmentsResponse("30$i", n) }
        range.setResult(Activity.RESULT_OK, Intent().putExtra("visibleRange", FilterData(Type.TYPE_CHOOSE_CLASSES, three)))
        Moments.back(p, range)                                         // what its 完成 hands back for a school of three classes
        // Beyond two classes, the row shows the first two names and "...".
        assertEquals("大一班、小一班...", p.mBind.tvViewRange.text.toString())
    }
}
