/*
 * Sends a change-password request for the given id, with parameters read from the view model's
 * reCodeStr, phone, code and pass fields. Nothing is returned, and any exception from the call
 * propagates to the caller.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.netease.nis.basesdk.EncryptUtil

/**
 * 修改密码-请求
 */
suspend fun changePasswordRequest(model: LoginViewModel, id: String) {
    // Only the password is transformed: EncryptUtil.RSAEncrypt encrypts it with the embedded
    // public key string before sending, while the other fields go exactly as read.
    apiService.changeTeacherPwd(
        id,
        createParams(
            "reCode" to model.reCodeStr.get(),
            "mobile" to model.phone.get(),
            "verifyCode" to model.code.get(),
            "password" to EncryptUtil.RSAEncrypt(
                model.pass.get(),
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu\n        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw\n        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI\n        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA\n        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka\n                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT\n        rwIDAQAB"
            )
        )
    )
}
