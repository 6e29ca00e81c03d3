/*
 * Handles a user lookup result by deriving a class id from the first user's extension, storing it
 * on the view model, and then reporting the ad-share message task.
 */
package com.renvivo.app.ui.im.vm

import android.os.Handler
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.im.core.IMUser

internal class ReportAdShareTaskCallback(
  private val model: OpenIMChatViewModel,
  private val messageId: String,
) : (Result<List<IMUser>>) -> Unit {
  override fun invoke(result: Result<List<IMUser>>) {
    // A failed or empty lookup gives an empty map, so the role check fails and classId ends up
    // blank.
    val info = result.getOrNull()?.firstOrNull()?.extension ?: emptyMap()
    val role = info.businessUserRole()
    // Only role 4 carries a class id in its extension
    val classId = if (role == 4) info.stringValue("id") ?: "" else ""
    model.handler.post {
      model.adShareClassIdResolved = true
      model.adShareClassId =
        classId.takeIf { it.isNotBlank() }
      // A blank classId is stored as null, so the fallback id is used instead; if both are null,
      // nothing is reported.
      val taskClassId = model.adShareClassId ?: model.adShareTaskClassIdFallback
      if (taskClassId != null) {
        appViewModel.reportAdShareImMessageTask(messageId, taskClassId)
      }
    }
  }
}
