package com.renvivo.app.lives

import com.renvivo.app.Flow
import com.renvivo.app.app.playback.M3u8Splitter
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Job 5's rule: the highlights playlist cut into hour parts (M3u8Splitter). */
@RunWith(RobolectricTestRunner::class)
class PlaybackHistoryTest {
    @Test
    fun aPlaylistIsCutIntoHourPartsStartingAtALongSegmentWithAShortTailJoinedToTheLastPart() {
        val start = 1_700_000_000_000L
        val first = start + 3_000
        val playlist = buildString {
            append("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:3.0,\n/seg/$start-$first.ts\n")
            for (i in 0 until 750) append("#EXTINF:10.0,\n/seg/${first + i * 10_000}-${first + (i + 1) * 10_000}.ts\n")
            append("#EXT-X-ENDLIST\n")
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/day.m3u8") { ex -> val b = playlist.toByteArray(); ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) } }
            start()
        }
        try {
            val out = File(Flow.app.cacheDir, "parts")
            val parts = M3u8Splitter.splitM3u8ByTimestamp("http://127.0.0.1:${http.address.port}/day.m3u8", 1, out.path)
            assertEquals(listOf(first, first + 3_600_000), parts.map { it.startTimeTs })
            assertEquals(first + 7_500_000, parts[1].endTimeTs)
            assertTrue(File(parts[1].filePath).readText().contains("http://127.0.0.1:${http.address.port}/seg/${first + 3_600_000}-"))
        } finally {
            http.stop(0)
        }
    }
}
