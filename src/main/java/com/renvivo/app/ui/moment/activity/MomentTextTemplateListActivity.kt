/*
 * Shows text templates in one pager tab per category and returns the template the user taps. The
 * view model loads the categories, and when they arrive a fragment and a tab title are built for
 * each one. Each fragment uses this view model to load its own templates and reports a tap through
 * OnClickTextTemplateCallback. This activity implements that callback to set the result and
 * finish.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.TextTemplateCategory
import com.renvivo.app.databinding.ActivityMomentTextTemplateListBinding
import com.renvivo.app.ui.moment.OnClickTextTemplateCallback
import com.renvivo.app.ui.moment.fragment.MomentTextTemplateListFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Route

/**
 * 文本模板: one tab per template category; the template tapped is returned under "textTemplate".
 */
@Route(path = "app/moment/textTemplateList")
class MomentTextTemplateListActivity :
    BaseActivity<MomentTextTemplateListActivity.TemplateViewModel, ActivityMomentTextTemplateListBinding>(),
    OnClickTextTemplateCallback {

    /** Template categories and, per category, its templates. */
    class TemplateViewModel : BaseViewModel() {
        val categories = MutableLiveData<BaseResult<TextTemplateCategory>>()

        /**
         * The whole response goes into categories, and the observer reads its data list.
         */
        fun getCategories() = http({ apiService.momentTemplateCate() }, categories)

        /**
         * Results go to the caller's lambda rather than to LiveData, so each tab gets only its own
         * category's list even though all tabs share this view model.
         */
        fun getTemplates(categoryId: String, onResult: (List<TextTemplate>) -> Unit) =
            http({ apiService.momentTemplateList(categoryId, "") }, onSuccess = { onResult(it.data) })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.copywriting_template))
        mViewModel.getCategories()
    }

    override fun createObserver() {
        mViewModel.categories.observe(this) { result ->
            val categories = result.data
            // Fragments and titles are built from the same list in the same order, so tab i shows
            // category i.
            mBind.viewPager.init(this, categories.map { MomentTextTemplateListFragment.newInstance(it.categoryId) })
            mBind.indicator.bindViewPager2(mBind.viewPager, categories.map { it.name }, fixWidth = false)
        }
    }

    override fun onClickTemplate(template: TextTemplate) {
        setResult(RESULT_OK, Intent().putExtra("textTemplate", template))
        finish()
    }
}
