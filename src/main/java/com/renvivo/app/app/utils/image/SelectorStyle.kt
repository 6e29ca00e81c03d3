/*
 * Builds PictureSelector style objects in the app theme. albumStyle changes only the selection
 * look, to numbered badges in colorPrimary. getSelectorUIStyle also hides the title bar, sets a
 * bottom bar and the confirm text, and spaces the grid. Both build new objects on every access and
 * read their colors through the app context.
 */
package com.renvivo.app.app.utils.image

import androidx.core.content.ContextCompat
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.ext.getDp

/** The album look shared by the pickers and previews: numbered selection in the theme color. */
val albumStyle: PictureSelectorStyle
    get() = PictureSelectorStyle().apply {
        selectMainStyle = SelectMainStyle().apply {
            setSelectNumberStyle(true)
            setPreviewSelectNumberStyle(true)
            setSelectTextColor(ContextCompat.getColor(app, R.color.colorPrimary))
            setSelectBackground(R.drawable.ps_num_selector)
        }
    }

/** The album look of the moment publisher: no title bar, a numbered 4dp grid. */
fun getSelectorUIStyle(): PictureSelectorStyle {
    val titleBarStyle = TitleBarStyle().apply {
        isHideTitleBar = true
        isHideCancelButton = true
        setTitleBackgroundColor(ContextCompat.getColor(app, R.color.white))
        setTitleTextColor(ContextCompat.getColor(app, R.color.ff333333))
    }
    val selectMainStyle = SelectMainStyle().apply {
        setSelectNumberStyle(true)
        setPreviewSelectNumberStyle(true)
        setSelectNormalTextColor(ContextCompat.getColor(app, R.color.dialogButtonNegative))
        setSelectTextColor(ContextCompat.getColor(app, R.color.colorPrimary))
        setSelectBackground(R.drawable.ps_num_selector)
        setSelectText(R.string.completed)
        setAdapterItemIncludeEdge(true)
        // The grid spacing is 4dp, converted by getDp, with the edge flag above switched on.
        adapterItemSpacingSize = getDp(4)
    }
    return PictureSelectorStyle().apply {
        this.titleBarStyle = titleBarStyle
        bottomBarStyle = BottomNavBarStyle()
        this.selectMainStyle = selectMainStyle
    }
}
