/*
 * Shows a single introduction image, choosing one of two remote images by whether the app is the
 * parent build, and loads it into the binding's image view. It observes nothing and needs no view
 * model data. When the page's lazy load runs, it reports a view event.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.FragmentSunshineBabyProductIntroductionBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.bumptech.glide.Glide
import org.json.JSONObject

/**
 * 产品介绍
 */
class ProductIntroductionFragment :
    BaseFragment<BaseViewModel, FragmentSunshineBabyProductIntroductionBinding>() {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(
            getString(R.string.sunshine_baby_tab_text_product_introduction),
            getString(R.string.sunshine_baby_tab_text_product_introduction)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this)
            .load(
                if (isParentApp()) {
                    "https://cdn.example/public/app/babyonline/parents.png"
                } else {
                    "https://cdn.example/public/app/babyonline/teacher.png"
                }
            )
            .into(mBind.ivEmpty)
    }

    override fun createObserver() {

    }

    /**
     * Called when lazy loading runs, so the event is reported on that load and not when the view
     * is built.
     */
    override fun lazyLoadData() {
        EventReport.BBZX_TOCOFF_BRIEF_VIEW.report()
    }

    companion object {

        /**
         * Takes no arguments, since the page needs no state from its caller.
         */
        fun newInstance(): ProductIntroductionFragment {
            return ProductIntroductionFragment()
        }
    }
}
