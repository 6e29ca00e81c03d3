/*
 * Downloads a remote HLS playlist, turns its segment lines into timed media entries and
 * discontinuity markers, and writes them back out as several shorter VOD playlists.
 * splitM3u8ByTimestamp drives the steps in order: readAndProcessM3u8 fetches the text and makes
 * .ts paths absolute, parseM3u8Tags reads each segment's start and end from the numbers in its
 * file name, and splitAndGenerateFiles groups the tags into parts by elapsed timestamp and hands
 * each part to generateM3u8File. Segment times come only from the file names and are treated as
 * milliseconds; the #EXTINF durations in the source are matched but never used. The object keeps
 * no mutable state, so every value moves through arguments and return values.
 */
package com.renvivo.app.app.playback

import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.secondToTime
import com.renvivo.app.app.utils.log.ALog
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

object M3u8Splitter {
    private const val TAG = "M3u8Splitter"

    /**
     * 根据时间轴和指定的分割时长，将长的 m3u8 文件分割为多个小的 m3u8 文件。
     *
     * @param m3u8UrlString 远程 m3u8 文件的 URL。
     * @param targetHours 目标分割时长，单位为小时。
     * @param outputDir 分割后文件的输出目录。
     * @return 包含所有新生成 m3u8 文件信息的列表。
     */
    fun splitM3u8ByTimestamp(
        m3u8UrlString: String,
        targetHours: Int,
        outputDir: String
    ): List<M3u8FileInfo> {

        // Failures in the steps below are logged and rethrown as a plain Exception that carries
        // only the message text; an exception thrown inside the IOException handler is not caught
        // again by the general handler after it.
        try {
            ALog.dToFile(TAG, "开始处理 m3u8 文件: $m3u8UrlString, 目标时长: $targetHours 小时, 输出目录: $outputDir")

            // 1. 读取 m3u8 文件并解析标签
            val m3u8Lines = readAndProcessM3u8(m3u8UrlString)
            val m3u8Tags = parseM3u8Tags(m3u8Lines)

            // The list is empty only when there is neither a discontinuity line nor an #EXTINF
            // line followed by a name ending in two dash-separated numbers and .ts; in that case
            // no file is written.
            if (m3u8Tags.isEmpty()) {
                ALog.eToFile(TAG, "未找到任何视频切片，请检查m3u8文件内容。")
                return emptyList()
            }

            ALog.dToFile(TAG, "已解析 ${m3u8Tags.size} 个标签（包括媒体片段和不连续性标签）。")
            // 2. 核心分割逻辑与文件生成
            return splitAndGenerateFiles(m3u8Tags, targetHours, outputDir)

        } catch (e: IOException) {
            // 处理网络或文件IO错误
            e.printStackTrace()
            ALog.eToFile(TAG, "发生网络或文件IO错误：${e.message}")
            throw Exception("发生网络或文件IO错误：${e.message}")
        } catch (e: Exception) {
            // 处理其他未知错误
            e.printStackTrace()
            ALog.eToFile(TAG, "发生未知错误：${e.message}")
            throw Exception("发生未知错误：${e.message}")
        }
    }

    /**
     * 从 URL 中下载 m3u8 文件并拼接路径。
     *
     * @param m3u8UrlString m3u8 文件的 URL。
     * @return m3u8 文件内容的行列表。
     */
    private fun readAndProcessM3u8(m3u8UrlString: String): MutableList<String> {
        ALog.dToFile(TAG, "正在从 URL 读取 m3u8 文件: $m3u8UrlString")
        val lines = mutableListOf<String>()
        // A malformed URL string fails here with MalformedURLException, which is an IOException
        // and so reaches the caller's IOException handler.
        val url = URL(m3u8UrlString)
        val connection = url.openConnection() as HttpURLConnection
        var reader: BufferedReader? = null
        try {
            connection.requestMethod = "GET"
            // Only status 200 is accepted; any other response code ends in an IOException.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // No charset is given, so the stream is decoded with the platform default charset.
                reader = BufferedReader(InputStreamReader(connection.inputStream))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    lines.add(line ?: "")
                }
                ALog.dToFile(TAG, "成功读取 ${lines.size} 行数据。")
            } else {
                ALog.eToFile(TAG, "无法获取 m3u8 文件. HTTP 响应码: ${connection.responseCode}")
                throw IOException("Failed to get m3u8 file. HTTP response code: ${connection.responseCode}")
            }
        } finally {
            reader?.close()
            connection.disconnect()
        }

        // 拼接路径
        val baseUrl = getBaseUrl(m3u8UrlString) ?: return lines
        return lines.map { line ->
            if (line.endsWith(".ts") && line.startsWith("/")) {
                baseUrl + line
            } else if (line.endsWith(".ts") && !line.contains("://")) {
                URL(url, line).toString()
            } else {
                line
            }
        }.toMutableList()
    }

    /**
     * 解析 m3u8 文件中的标签，区分媒体片段和不连续性标签，并验证有效性。
     * 只处理紧随 #EXTINF 标签之后的 URL。
     *
     * @param lines m3u8 文件的行列表。
     * @return 包含所有有效标签的列表。
     */
    private fun parseM3u8Tags(lines: List<String>): List<M3u8Tag> {
        // The timestamp pattern takes the two numbers just before a trailing .ts. The EXTINF
        // pattern is used with matches(), so the whole line must be #EXTINF:, a number and a
        // comma.
        val tags = mutableListOf<M3u8Tag>()
        // 匹配 .ts 文件名中的时间戳
        val tsTimestampPattern = Pattern.compile("(\\d+)-(\\d+).ts$")
        // 匹配 EXTINF 标签
        val extinfPattern = Pattern.compile("#EXTINF:([\\d.]+),")

        var i = 0
        while (i < lines.size) {
            val line = lines[i]

            // 检查是否为不连续性标签
            if (line == "#EXT-X-DISCONTINUITY") {
                tags.add(M3u8Tag.DiscontinuityTag)
                ALog.dToFile(TAG, "发现不连续性标签。")
                i++
                continue
            }

            // 检查是否为 EXTINF 标签，并获取其后的 URL
            val extinfMatcher = extinfPattern.matcher(line)
            // A line such as #EXTINF:6.0,Title does not match, so its URL line is later ignored as
            // an unknown line. Other playlist tags are dropped here too.
            if (extinfMatcher.matches()) {
                if (i + 1 >= lines.size) {
                    // 文件末尾没有URL，跳过
                    i++
                    continue
                }

                // Only the line right after #EXTINF is tried. If it lacks the timestamp pair, the
                // entry is dropped, and the next pass examines that line as usual.
                val urlCandidate = lines[i + 1]
                val urlMatcher = tsTimestampPattern.matcher(urlCandidate)
                if (urlMatcher.find()) {
                    // If a number is too long for a Long, only the #EXTINF line is skipped here.
                    // The URL line is seen on the next pass and ignored because it is neither tag.
                    val startTimeTs = urlMatcher.group(1)?.toLongOrNull() ?: run { i++; continue } // 跳过无效切片
                    val endTimeTs = urlMatcher.group(2)?.toLongOrNull() ?: run { i++; continue } // 跳过无效切片

                    // 添加有效的媒体片段标签
                    tags.add(M3u8Tag.MediaSegment(urlCandidate, startTimeTs, endTimeTs))
                    // Together with the increment below, this moves past both the #EXTINF line and
                    // its URL line.
                    i++ // 处理完URL，跳过下一行
                }
            }
            i++
        }
        return tags
    }

    /**
     * 核心分割逻辑，负责遍历标签列表，根据不连续性标签和时间轴进行分割，并生成最终文件。
     *
     * @param tags m3u8 文件解析出的所有标签列表。
     * @param targetHours 目标分割时长，单位为小时。
     * @param outputDir 输出目录。
     * @return 包含所有新生成 m3u8 文件信息的列表。
     */
    private fun splitAndGenerateFiles(tags: List<M3u8Tag>, targetHours: Int, outputDir: String): List<M3u8FileInfo> {
        // Example: targetHours 2 gives 2 * 3600 * 1000 = 7,200,000 ms. The first two factors are
        // multiplied as Int before the product widens to Long.
        val targetDurationMs = targetHours * 60 * 60 * 1000L
        val parts = mutableListOf<MutableList<M3u8Tag>>()
        var currentPart = mutableListOf<M3u8Tag>()
        // This holds the start timestamp of the segment that opened the current part. Splits are
        // measured from it, not from the previous segment.
        var partStartTime: Long = -1L

        // 确保输出目录存在
        val dir = File(outputDir)
        if (!dir.exists()) {
            dir.mkdirs()
            ALog.dToFile(TAG, "创建输出目录: $outputDir")
        }

        var i = 0
        while (i < tags.size) {
            val tag = tags[i]

            // An empty current part means a new one must be opened by scanning forward for a
            // qualifying start segment.
            if (currentPart.isEmpty()) {
                // 寻找新一个 part 的起始点
                var foundStart = false
                var j = i

                // 寻找第一个时长大于 6 秒的切片作为起始片段
                while (j < tags.size) {
                    val tagToFind = tags[j]
                    if (tagToFind is M3u8Tag.MediaSegment) {
                        val duration = tagToFind.endTimeTs - tagToFind.startTimeTs
                        // 判断片段时长是否大于 6 秒 (6000 毫秒)
                        if (duration > 6000) {
                            // Each new part gets an extra discontinuity tag ahead of its first
                            // segment, placed after any discontinuity tags collected during the
                            // scan.
                            currentPart.add(M3u8Tag.DiscontinuityTag)
                            currentPart.add(tagToFind)
                            partStartTime = tagToFind.startTimeTs
                            foundStart = true
                            ALog.dToFile(TAG, "找到新的 part 的起始片段：${tagToFind.url}，时长 ${duration / 1000.0}s。")
                            i = j // 更新主循环索引到找到的起始点
                            break
                        } else {
                            ALog.dToFile(TAG, "跳过新的 part 的起始片段，因其时长小于等于6秒：${tagToFind.url}，时长 ${duration / 1000.0}s。")
                        }
                    } else if (tagToFind is M3u8Tag.DiscontinuityTag) {
                        // 如果是不连续性标签，也先加入，以备后用
                        currentPart.add(tagToFind)
                    }
                    j++
                }

                // When no start is found, discontinuity tags already collected stay in currentPart
                // and are added as a part below. That part has no segment, so no file is written
                // for it.
                if (!foundStart) {
                    ALog.eToFile(TAG, "未找到任何符合条件的起始片段，分割过程终止。")
                    break
                }
                // i was set to the start segment's index, so this moves past that segment.
                i++ // 跳过已作为新 part 起始的片段
                continue
            }

            // 检查是否达到目标时长
            if (tag is M3u8Tag.MediaSegment && (tag.startTimeTs - partStartTime) >= targetDurationMs) {
                parts.add(currentPart)
                ALog.dToFile(TAG, "已达到目标时长，完成第 ${parts.size} 个 part 的分割。")
                currentPart = mutableListOf()
            } else {
                currentPart.add(tag)
                i++
            }
        }

        if (currentPart.isNotEmpty()) {
            parts.add(currentPart)
            ALog.dToFile(TAG, "处理完所有片段，最后一个 part 已准备就绪。")
        }

        // 逻辑：判断最后一个 part 的时长并合并。
        // 只有在 parts 列表中至少存在两个 part 时，才执行合并逻辑。
        if (parts.size > 1) {
            val lastPart = parts.last()
            // 从最后一个part中获取第一个和最后一个有效切片，以计算其时长。
            val firstTsInLastPart = lastPart.firstOrNull { it is M3u8Tag.MediaSegment }
                    as? M3u8Tag.MediaSegment
            val lastTsInLastPart = lastPart.lastOrNull { it is M3u8Tag.MediaSegment }
                    as? M3u8Tag.MediaSegment
            // With no segment in the last part, both ends fall back to 0, the duration is 0, and
            // the part is merged.
            val partDurationMs =
                (lastTsInLastPart?.endTimeTs ?: 0L) - (firstTsInLastPart?.startTimeTs ?: 0L)

            // 10分钟
            val tenMinutesMs = 10 * 60 * 1000L
            // Example: a last part spanning 240,000 ms (4 minutes) is below 600,000 and is merged
            // into the previous part. A last part of 600,000 ms or more stays separate.
            if (partDurationMs < tenMinutesMs) {
                // 如果时长小于 10 分钟，则将其与前一个 part 进行合并。
                val secondToLastPart = parts[parts.size - 2]
                // 检查并移除最后一个 part 的不连续性标签，避免在合并时重复。
                if (lastPart.firstOrNull() is M3u8Tag.DiscontinuityTag) {
                    lastPart.removeAt(0)
                }
                secondToLastPart.addAll(lastPart)

                // 移除最后一个部分，完成合并。
                parts.removeAt(parts.size - 1)
                ALog.dToFile(TAG, "最后一个 part 时长小于 10min (${partDurationMs / 1000}s)，与上一个 part 合并。")
            }
        }

        val generatedFiles = mutableListOf<M3u8FileInfo>()
        var fileCount = 0

        // fileCount rises for every part, including parts skipped for lacking segments, so the
        // part numbers in file names can have gaps.
        parts.forEach { part ->
            fileCount++
            val newM3u8FilePath = "$outputDir/part$fileCount.m3u8"
            val firstTs = part.firstOrNull { it is M3u8Tag.MediaSegment } as? M3u8Tag.MediaSegment
            val lastTs = part.lastOrNull { it is M3u8Tag.MediaSegment } as? M3u8Tag.MediaSegment

            // 确保 part 中至少包含一个媒体片段，以避免生成空文件
            if (firstTs != null && lastTs != null) {
                // The range runs from the first segment's start to the last segment's end, so any
                // timestamp gaps between segments fall inside it.
                generatedFiles.add(
                    M3u8FileInfo(
                        newM3u8FilePath,
                        firstTs.startTimeTs,
                        lastTs.endTimeTs
                    )
                )
                // Timestamps are in milliseconds, so dividing by 1000 gives whole seconds for
                // secondToTime.
                val divide = 1000L
                ALog.dToFile(
                    TAG,
                    "生成第 $fileCount 个文件信息：" +
                            "\n文件路径: $newM3u8FilePath" +
                            "\nPart总时长: ${((lastTs.endTimeTs - firstTs.startTimeTs) / divide).secondToTime()}" +
                            "\n第一个ts到最后一个ts总时长: ${((lastTs.endTimeTs - firstTs.startTimeTs) / divide).secondToTime()}" +
                            "\n第一个ts片段: [${firstTs.url}]" +
                            "\n第一个ts开始时间: ${firstTs.startTimeTs}\t\t${firstTs.startTimeTs.millis2String()}" +
                            "\n第一个ts结束时间: ${firstTs.endTimeTs}\t\t${firstTs.endTimeTs.millis2String()}" +
                            "\n最后一个ts片段: [${lastTs.url}]" +
                            "\n最后一个ts开始时间: ${lastTs.startTimeTs}\t\t${lastTs.startTimeTs.millis2String()}" +
                            "\n最后一个ts结束时间: ${lastTs.endTimeTs}\t\t${lastTs.endTimeTs.millis2String()}"
                )
                generateM3u8File(part, newM3u8FilePath)
            } else {
                // 如果一个 part 中没有媒体片段，这是一个异常情况，记录错误
                ALog.eToFile(TAG, "生成文件失败，part $fileCount 中没有找到有效的媒体片段。")
            }
        }

        ALog.dToFile(TAG, "m3u8 文件分割完成，共生成 ${generatedFiles.size} 个文件。")
        return generatedFiles
    }

    /**
     * 将一组 m3u8 标签写入新的 m3u8 文件。
     *
     * @param tags 包含媒体片段和不连续性标签的切片列表。
     * @param filePath 新 m3u8 文件的路径。
     */
    private fun generateM3u8File(tags: List<M3u8Tag>, filePath: String) {
        ALog.dToFile(TAG, "正在生成新的 m3u8 文件: $filePath")
        // bufferedWriter replaces any existing file at this path and writes UTF-8. use closes the
        // writer even when a write fails.
        File(filePath).bufferedWriter().use { writer ->
            writer.write("#EXTM3U\n")
            writer.write("#EXT-X-VERSION:3\n")
            writer.write("#EXT-X-PLAYLIST-TYPE:VOD\n")

            // --- 计算 #EXT-X-TARGETDURATION ---
            // 规则：取所有ts切片中最长的时长（整秒）
            // 我们需要先遍历一遍来找到最长的切片时长（以秒为单位）
            val segmentDurations = tags.filterIsInstance<M3u8Tag.MediaSegment>().map {
                (it.endTimeTs - it.startTimeTs + 999L) / 1000L
            }
            // Each duration is rounded up to whole seconds, so 6,001 ms gives 7 and 6,000 ms gives
            // 6. The largest value becomes the target duration, or 10 when the part holds no
            // segment.
            val targetDuration = segmentDurations.maxOrNull()?.toInt() ?: 10 // 默认值为 10 秒
            writer.write("#EXT-X-TARGETDURATION:${targetDuration}\n")
            // --- 结束计算 ---
            for (tag in tags) {
                when (tag) {
                    is M3u8Tag.DiscontinuityTag -> {
                        writer.write("#EXT-X-DISCONTINUITY\n")
                    }

                    is M3u8Tag.MediaSegment -> {
                        // The duration is written as float seconds, so 6,400 ms becomes 6.4.
                        val duration = (tag.endTimeTs - tag.startTimeTs) / 1000.0f
                        writer.write("#EXTINF:${duration},\n")
                        writer.write("${tag.url}\n")
                    }
                }
            }
            // The end tag, together with the VOD playlist type, marks the playlist as complete.
            writer.write("#EXT-X-ENDLIST\n")
        }
        ALog.dToFile(TAG, "文件 $filePath 写入成功。")
    }

    /**
     * 从 URL 中提取基础路径。
     * 例如：http://example.com/dir/file.m3u8 -> http://example.com
     */
    private fun getBaseUrl(urlString: String): String? {
        // The pattern keeps the scheme and host, with any port, up to the first slash after //.
        // Strings without an http or https prefix give null.
        val pattern = Pattern.compile("^(https?://[^/]+)")
        val matcher = pattern.matcher(urlString)
        return if (matcher.find()) {
            matcher.group(1)
        } else {
            null
        }
    }
}
