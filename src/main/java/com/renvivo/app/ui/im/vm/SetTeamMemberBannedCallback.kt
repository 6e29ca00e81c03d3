/*
 * Runs the optional success action on any ban response without reading its contents; a null action
 * means nothing happens.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.im.TeamOptionResponse

private class SetTeamMemberBannedCallback(
  private val onSuccess: (() -> Unit)?,
) : (TeamOptionResponse) -> Unit {
  override fun invoke(it: TeamOptionResponse) {
    onSuccess?.invoke()
  }
}
