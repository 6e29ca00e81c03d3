package com.renvivo.app.ui.im.fragment

import com.netease.yunxin.kit.conversationkit.ui.`fun`.page.FunConversationFragment

/**
 * The NetEase (NIM) conversation list that ConversationActivity hosts; the page itself comes from
 * the UIKit.
 */
class ConversationFragment : FunConversationFragment()
