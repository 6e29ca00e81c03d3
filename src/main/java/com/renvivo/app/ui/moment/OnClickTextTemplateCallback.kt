/*
 * Callback that receives the TextTemplate the user clicked.
 */
package com.renvivo.app.ui.moment

import com.renvivo.app.data.model.bean.TextTemplate

interface OnClickTextTemplateCallback {

    fun onClickTemplate(template: TextTemplate)

}
