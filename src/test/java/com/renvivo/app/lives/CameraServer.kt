// Stand-in for the school's private camera server behind com.renvivo.sdk's native session (its .so files are not in the
// project), as a Robolectric shadow: an account with a host and user logs in and the session reports itself refreshed;
// the server holds one online camera, L302A, and streams a camera to rtmp://<host>/<key> once asked.
package com.renvivo.app.lives

import com.renvivo.sdk.RenvivoCamera
import com.renvivo.sdk.RenvivoCameraSnappic
import com.renvivo.sdk.RenvivoNode
import com.renvivo.sdk.RenvivoSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(RenvivoSession::class)
class CameraServer {
    @RealObject lateinit var session: RenvivoSession

    companion object {
        var host = ""
        val streamed = mutableListOf<String>()
    }

    @Implementation fun Init() = true

    @Implementation
    fun Login(ip: String?, port: Short, user: String?, password: String?): Boolean {
        val ok = !ip.isNullOrEmpty() && port > 0 && !user.isNullOrEmpty() && !password.isNullOrEmpty()
        if (ok) host = ip!!
        session.callback(if (ok) RenvivoSession.SessionRefreshed else RenvivoSession.SessionEncounteredError, if (ok) 0 else 1026, 0)
        return ok
    }

    @Implementation
    fun GetCamera(node: String): Array<RenvivoCamera> = if (node.isNotEmpty() || host.isEmpty()) emptyArray() else
        arrayOf(RenvivoCamera().apply { Key = "L302A"; Name = "小一班教室"; Parent = ""; ip = host; isOnline = true })

    @Implementation fun GetNode(node: String): Array<RenvivoNode> = emptyArray()

    @Implementation fun Logout() { host = "" }

    @Implements(RenvivoCameraSnappic::class)
    class Stream {
        @Implementation fun StartRtmpStreaming(key: String): Boolean = (host.isNotEmpty()).also { if (it) streamed += key }
    }
}
