/*
 * Turns chat message text into styled spans for a TextView. Web, email and custom-scheme links
 * become clickable spans that all route through one link opener. Mention tokens get a blue
 * foreground color, and emoji tags are replaced by image spans. Mention tokens come from a
 * message's extension map or, as a fallback, from scanning the text itself. Face payloads
 * (bracketed tags, JSON objects, prefixed identifiers or bare numbers) are mapped to bracketed
 * tags in OPENIM_FACE_TAGS, whose list position is the face index. The first span pass initializes
 * EmojiManager and records success in a process-wide flag.
 */
package com.renvivo.app.ui.im.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.utils.JumpUtils
import com.netease.yunxin.kit.chatkit.ui.view.emoji.EmojiManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.regex.Pattern

import org.json.JSONObject

/**
 * Set only after EmojiManager.init returns without throwing, so a failed init is retried on the
 * next render.
 */
@Volatile
private var openIMEmojiInitialized = false

private val OPENIM_CUSTOM_LINK_PATTERN: Pattern =
    Pattern.compile("\\b(?:app|rn|applets)://[^\\s]+")

private val OPENIM_MENTION_TOKEN_REGEX = Regex("@[^\\s@,，.。:：;；!！?？()（）\\[\\]【】]+")

/**
 * A bracketed run of 1 to 20 characters with no inner "[", used to pull a tag out of longer text.
 */
private val OPENIM_FACE_TAG_PATTERN = Regex("\\[[^\\[]{1,20}]")

/**
 * A tag's position in this list is the face index used by openIMFaceTag, openIMFaceIndex and
 * getDisplayDrawable, so inserting or reordering entries changes which tag each index maps to.
 */
internal val OPENIM_FACE_TAGS = listOf(
    "[大笑]", "[开心]", "[色]", "[酷]", "[奸笑]", "[亲]", "[伸舌头]", "[眯眼]",
    "[可爱]", "[鬼脸]", "[偷笑]", "[喜悦]", "[狂喜]", "[惊讶]", "[流泪]", "[流汗]",
    "[天使]", "[笑哭]", "[尴尬]", "[惊恐]", "[大哭]", "[烦躁]", "[恐怖]", "[两眼冒星]",
    "[害羞]", "[睡着]", "[冒星]", "[口罩]", "[OK]", "[好吧]", "[鄙视]", "[难受]",
    "[不屑]", "[不舒服]", "[愤怒]", "[鬼怪]", "[发怒]", "[生气]", "[不高兴]", "[皱眉]",
    "[心碎]", "[心动]", "[好的]", "[低级]", "[赞]", "[鼓掌]", "[给力]", "[打你]",
    "[阿弥陀佛]", "[拜拜]", "[第一]", "[拳头]", "[手掌]", "[剪刀]", "[招手]", "[不要]",
    "[举着]", "[思考]", "[猪头]", "[不听]", "[不看]", "[不说]", "[猴子]", "[炸弹]",
    "[睡觉]", "[筋斗云]", "[火箭]", "[救护车]", "[便便]"
)

/**
 * Builds the spannable in a fixed order: links first, then mentions, then emoji images. Explicit
 * mentionTokens take priority; the text-scanning fallback runs only when that list is empty and
 * fallbackMentionHighlight is true.
 */
fun TextView.setOpenIMText(
    value: CharSequence,
    emojiScale: Float = 0.6f,
    mentionTokens: List<String> = emptyList(),
    fallbackMentionHighlight: Boolean = false,
) {
    val spannable = SpannableString(value)
    Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    Linkify.addLinks(spannable, OPENIM_CUSTOM_LINK_PATTERN, null)

    // Each URLSpan is replaced by an anonymous subclass at the same range and flags, so clicks go
    // through openOpenIMLink instead of the default view intent, and the click is then reported to
    // the tracking helper.
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    urlSpans.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun onClick(widget: View) {
                openOpenIMLink(widget.context, url)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, start, end, flags)
    }
    applyOpenIMMentionSpans(
        spannable = spannable,
        mentionTokens = mentionTokens.ifEmpty {
            if (fallbackMentionHighlight) openIMFallbackMentionTokens(value) else emptyList()
        },
    )
    applyOpenIMEmojiSpans(
        context = context,
        spannable = spannable,
        emojiScale = emojiScale,
    )

    text = spannable
    // Link movement is enabled only when at least one link was found; the transparent highlight
    // avoids a colored flash when a link is pressed.
    movementMethod = if (urlSpans.isNotEmpty()) LinkMovementMethod.getInstance() else null
    setLinksClickable(urlSpans.isNotEmpty())
    highlightColor = Color.TRANSPARENT
}

private fun applyOpenIMMentionSpans(
    spannable: SpannableString,
    mentionTokens: List<String>,
) {
    mentionTokens
        .filter { it.isNotBlank() }
        .distinct()
        .forEach { token ->
            var startIndex = spannable.indexOf(token)
            while (startIndex >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#337EFF")),
                    startIndex,
                    startIndex + token.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                startIndex = spannable.indexOf(token, startIndex + token.length)
            }
        }
}

/**
 * Like setOpenIMText but without links or fallback mentions, returning the spannable for the
 * caller to set.
 */
fun openIMEmojiText(
    context: Context,
    value: CharSequence,
    emojiScale: Float = 0.6f,
    mentionTokens: List<String> = emptyList(),
): SpannableString {
    val spannable = SpannableString(value)
    applyOpenIMMentionSpans(spannable, mentionTokens)
    applyOpenIMEmojiSpans(context, spannable, emojiScale)
    return spannable
}

/**
 * Collects tokens in an insertion-ordered set, so repeats from the text scan, the all-members flag
 * and atUsersInfo collapse to one. The text scan reads atText when present, otherwise the message
 * text, and runs only when some mention metadata exists. The result is sorted longest first.
 */
fun IMMessage.openIMMentionTokens(): List<String> {
    val tokens = linkedSetOf<String>()
    val rawText = stringValue(extension, "atText") ?: text
    if (hasMentionMetadata(extension)) {
        tokens += extractOpenIMMentionTokens(rawText)
    }
    if (booleanValue(extension, "atAll")) {
        tokens += "@所有人"
    }
    val atUsersInfo = extension["atUsersInfo"] as? List<*> ?: emptyList<Any>()
    atUsersInfo.forEach { item ->
        val map = item as? Map<String, Any?> ?: return@forEach
        val name = map["nickname"]?.toString()?.takeIf { it.isNotBlank() }
            ?: map["id"]?.toString()?.takeIf { it.isNotBlank() }
        if (!name.isNullOrBlank()) {
            tokens += "@$name"
        }
    }
    return tokens.sortedByDescending { it.length }
}

fun openIMFallbackMentionTokens(value: CharSequence): List<String> {
    val rawText = value.toString()
    return OPENIM_MENTION_TOKEN_REGEX.findAll(rawText)
        .filterNot { match ->
            val token = match.value
            token.contains("://") || token.contains('.')
                || (match.range.first > 0 && rawText[match.range.first - 1].let {
                    it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it in "._%+-"
                })
        }
        .map { it.value }
        .distinct()
        .sortedByDescending { it.length }
        .toList()
}

private fun extractOpenIMMentionTokens(value: String): List<String> {
    if (value.isBlank()) return emptyList()
    return OPENIM_MENTION_TOKEN_REGEX.findAll(value)
        .map { it.value }
        .filter { it.isNotBlank() }
        .toList()
}

/**
 * True when any mention marker is present: a truthy hasAt or atAll, an atUsersInfo or atUserIds
 * key with any value, or a non-blank atText.
 */
private fun hasMentionMetadata(map: Map<String, Any?>): Boolean {
    return booleanValue(map, "hasAt")
        || booleanValue(map, "atAll")
        || map.containsKey("atUsersInfo")
        || map.containsKey("atUserIds")
        || !stringValue(map, "atText").isNullOrBlank()
}

/**
 * Blank strings and unsupported types give null so callers fall back; numbers and booleans are
 * stringified.
 */
private fun stringValue(map: Map<String, Any?>, key: String): String? {
    return when (val value = map[key]) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> value.toString()
        else -> null
    }
}

/**
 * Accepts a boolean, a nonzero number, "1" or case-insensitive "true"; anything else, including a
 * missing key, is false.
 */
private fun booleanValue(map: Map<String, Any?>, key: String): Boolean {
    return when (val value = map[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value == "1" || value.equals("true", true)
        else -> false
    }
}

/**
 * Resolves in this order: JSON payload, the raw string itself, faceIndex, then fallback; a blank
 * raw skips straight to faceIndex. Raw "3" resolves through resolveOpenIMFaceValue to
 * OPENIM_FACE_TAGS[3], while raw "hello" with a null faceIndex gives the fallback.
 */
fun openIMFaceDisplayText(
    raw: String?,
    fallback: String = "[表情]",
    faceIndex: Any? = null,
): String {
    val trimmed = raw?.trim().orEmpty()
    if (trimmed.isBlank()) {
        return openIMFaceTag(faceIndex) ?: fallback
    }
    return parseOpenIMFaceJson(trimmed)
        ?: resolveOpenIMFaceValue(trimmed)
        ?: openIMFaceTag(faceIndex)
        ?: fallback
}

/**
 * Null when the face resolves to a bracketed string outside the table or to nothing, since the
 * fallback here is empty.
 */
fun openIMFaceIndex(face: String): Int? {
    val normalized = openIMFaceDisplayText(face, fallback = "")
    val index = OPENIM_FACE_TAGS.indexOf(normalized)
    return index.takeIf { it >= 0 }
}

/**
 * Returns silently if the emoji pattern is unavailable; a match gets an image span only when a
 * drawable is found.
 */
private fun applyOpenIMEmojiSpans(
    context: Context,
    spannable: SpannableString,
    emojiScale: Float,
) {
    ensureOpenIMEmoji(context)
    val pattern = runCatching { EmojiManager.getPattern() }.getOrNull() ?: return
    val matcher = pattern.matcher(spannable)
    while (matcher.find()) {
        val emote = spannable.subSequence(matcher.start(), matcher.end()).toString()
        val drawable = openIMEmojiDrawable(context, emote, emojiScale) ?: continue
        spannable.setSpan(
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Tries the library's own emote lookup first. For a tag from OPENIM_FACE_TAGS it falls back to the
 * drawable at that index, scaled with each side at least 1 pixel; a 64x64 drawable at 0.6 gets
 * 38x38 bounds.
 */
private fun openIMEmojiDrawable(
    context: Context,
    emote: String,
    emojiScale: Float,
): Drawable? {
    val localDrawable = EmojiManager.getEmoteDrawable(context, emote, emojiScale)
    if (localDrawable != null) return localDrawable

    val faceIndex = OPENIM_FACE_TAGS.indexOf(emote).takeIf { it >= 0 } ?: return null
    return EmojiManager.getDisplayDrawable(context, faceIndex)?.also { drawable ->
        drawable.setBounds(
            0,
            0,
            (drawable.intrinsicWidth * emojiScale).toInt().coerceAtLeast(1),
            (drawable.intrinsicHeight * emojiScale).toInt().coerceAtLeast(1),
        )
    }
}

/**
 * Exceptions from init are swallowed and leave the flag false.
 */
private fun ensureOpenIMEmoji(context: Context) {
    if (openIMEmojiInitialized) return
    runCatching {
        EmojiManager.init(context.applicationContext)
        openIMEmojiInitialized = true
    }
}

/**
 * Only input starting with "{" is parsed. Keys are tried in list order, each non-blank value is
 * resolved as a face, and the first result that differs from the whole input wins; malformed JSON
 * gives null.
 */
private fun parseOpenIMFaceJson(value: String): String? {
    if (!value.startsWith("{")) return null
    return runCatching {
        val root = JSONObject(value)
        listOf(
            "description",
            "desc",
            "text",
            "name",
            "emoji",
            "tag",
            "key",
            "value",
            "data",
            "id",
            "emoticonID",
            "emoticonId",
            "faceID",
            "faceId",
            "faceIndex",
            "index",
        )
            .asSequence()
            .mapNotNull { key -> root.optString(key).trim().takeIf { it.isNotBlank() } }
            .mapNotNull { resolveOpenIMFaceValue(it) }
            .firstOrNull { it != value }
    }.getOrNull()
}

/**
 * Accepts, in order: a fully bracketed string as-is (even one not in the table), the first
 * bracketed tag inside the text, a prefixed identifier such as "emoji_5", or a bare number.
 * Indices outside the table fall through to null.
 */
private fun resolveOpenIMFaceValue(value: String): String? {
    if (value.startsWith("[") && value.endsWith("]")) {
        return value
    }
    OPENIM_FACE_TAG_PATTERN.find(value)?.value?.let { return it }
    faceIndexFromIdentifier(value)?.let { index -> openIMFaceTag(index)?.let { return it } }
    value.toIntOrNull()?.let { index -> openIMFaceTag(index)?.let { return it } }
    return null
}

/**
 * Case-insensitive, so "Face_12" yields 12; "emoji_x" and unknown prefixes yield null.
 */
private fun faceIndexFromIdentifier(value: String): Int? {
    val normalized = value
        .trim()
        .takeIf { it.isNotBlank() }
        ?.lowercase()
        ?: return null
    val number = when {
        normalized.startsWith("emoticon_emoji_") -> normalized.removePrefix("emoticon_emoji_")
        normalized.startsWith("emoji_") -> normalized.removePrefix("emoji_")
        normalized.startsWith("face_") -> normalized.removePrefix("face_")
        else -> return null
    }
    return number.toIntOrNull()
}

/**
 * Negative or too-large indices give null through getOrNull.
 */
private fun openIMFaceTag(index: Any?): String? {
    val faceIndex = when (index) {
        is Number -> index.toInt()
        is String -> index.toIntOrNull() ?: faceIndexFromIdentifier(index)
        else -> null
    } ?: return null
    return OPENIM_FACE_TAGS.getOrNull(faceIndex)
}

private fun openOpenIMLink(context: Context, rawUrl: String) {
    val url = normalizeOpenIMLink(rawUrl)
    if (
        url.startsWith("http://", ignoreCase = true)
        || url.startsWith("https://", ignoreCase = true)
        || url.startsWith("app://", ignoreCase = true)
        || url.startsWith("rn://", ignoreCase = true)
        || url.startsWith("applets://", ignoreCase = true)
    ) {
        JumpUtils.jump(context, url)
        return
    }
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

private fun normalizeOpenIMLink(rawUrl: String): String {
    val normalized = rawUrl
        .trim()
        .trimEnd('，', '。', '！', '？', '；', '：', '、', ',', '.', '!', '?', ';', ':', ')', '）', ']', '】')
    return if (normalized.startsWith("www.", ignoreCase = true)) {
        "https://$normalized"
    } else {
        normalized
    }
}
