/*
 * Records briefly with each recorder and checks the file format byte by byte. A shadow microphone
 * delivers silence at real-time pace. For the WAV test, the listener events are collected and
 * every field of the 44-byte header is checked against the data length. For the AAC test, a shadow
 * encoder outputs zero frames, and the file is walked frame by frame through the ADTS length
 * fields until it ends exactly at the file size.
 */
package com.renvivo.app.web

import android.Manifest
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult
import com.renvivo.app.Flow
import com.renvivo.app.app.audio.AudioRecorderV2
import com.renvivo.app.app.audio.AudioRecorderV3
import com.renvivo.app.app.audio.IAudioListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** AudioRecorderV2 writes a playable 16 kHz mono 16-bit WAV file, its header sized at stop; AudioRecorderV3 an AAC stream of ADTS frames. */
@RunWith(RobolectricTestRunner::class)
class WavRecorderTest {
    @Test
    fun aStoppedRecordingIsAWavFileWithItsLengthsInTheHeader() {
        shadowOf(Flow.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the microphone: silence at 16 kHz 16-bit mono pace (Robolectric's own answers at once, without end)
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            /**
             * Sleeps n/32 ms, since 16 kHz × 2 bytes = 32 bytes per ms, so 200 ms of recording
             * yields about 6,400 bytes.
             */
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int { Thread.sleep(n / 32L); return n }
        } }
        val events = mutableListOf<String>()
        val wav = File(Flow.app.cacheDir, "rec.wav")
        val rec = AudioRecorderV2(wav.path, object : IAudioListener {
            override fun onAudioStart() { events += "start" }
            override fun onAudioPause() { events += "pause" }
            override fun onAudioStop() { events += "stop" }
            override fun onRecordingDurationUpdated(duration: Long) {}
            override fun onAudioRecordFailed() { events += "failed" }
            override fun onNuiEventCallback(e: Constants.NuiEvent?, c: Int, a: Int, k: KwsResult?, r: AsrResult?) {}
        })
        rec.startRecording()
        Thread.sleep(200)
        rec.stopRecording()
        rec.release()
        // Only start and stop are reported: no pause and no failure.
        assertEquals(listOf("start", "stop"), events)
        val b = ByteBuffer.wrap(wav.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // The data size is the file length minus the 44-byte header.
        val data = wav.length().toInt() - 44
        assertTrue(data > 0)
        assertEquals("RIFF", String(wav.readBytes(), 0, 4))
        // The RIFF size counts everything after its own 8 bytes, so it equals the data size plus
        // 36.
        assertEquals(data + 36, b.getInt(4))
        assertEquals("WAVEfmt ", String(wav.readBytes(), 8, 8))
        // The fmt chunk is 16 bytes, format 1 (PCM), 1 channel, 16000 Hz, byte rate 16000 × 1 × 2
        // = 32000, block align 2, and 16 bits per sample.
        assertEquals(listOf(16, 1, 1, 16000, 32000, 2, 16), listOf(b.getInt(16), b.getShort(20).toInt(), b.getShort(22).toInt(), b.getInt(24), b.getInt(28), b.getShort(32).toInt(), b.getShort(34).toInt()))
        assertEquals("data", String(wav.readBytes(), 36, 4))
        assertEquals(data, b.getInt(40))
    }

    @Test
    fun anAacRecordingIsAStreamOfAdtsFrames() {
        shadowOf(Flow.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the microphone: silence at 44.1 kHz 16-bit mono pace; the encoder: a frame of a 100th of the PCM it gets
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            /**
             * At 44.1 kHz × 2 bytes = 88,200 bytes/s, about 88 bytes per ms, so a read of 8,800
             * bytes sleeps 100 ms.
             */
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int { Thread.sleep(n / 88L); return n }
        } }
        // The encoder has 65,536-byte input and output buffers, and each output is a zero-filled
        // frame one hundredth the size of the PCM it received.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(1 shl 16, 1 shl 16) { pcm, aac -> aac.put(ByteArray(pcm.remaining() / 100)) })
        val file = File(Flow.app.cacheDir, "rec.aac")
        val rec = AudioRecorderV3(file.path, object : IAudioListener {
            override fun onAudioStart() {}
            override fun onAudioPause() {}
            override fun onAudioStop() {}
            override fun onRecordingDurationUpdated(duration: Long) {}
            override fun onAudioRecordFailed() {}
            override fun onNuiEventCallback(e: Constants.NuiEvent?, c: Int, a: Int, k: KwsResult?, r: AsrResult?) {}
        })
        rec.startRecording()
        Thread.sleep(1500)
        rec.stopRecording()
        rec.release()
        // Maps each byte to an unsigned 0..255 value, so the comparisons and shifts below do not
        // see sign-extended negatives.
        val b = file.readBytes().map { it.toInt() and 0xFF }
        var at = 0
        while (at < b.size) { // each frame: sync word, AAC-LC at 44.1 kHz mono, then its length
            // Byte 2 = 0x50 holds profile bits 01 (LC) and frequency index 4 (44.1 kHz). The top
            // bits of byte 3, masked with 0xC0, give 0x40, which finishes channel configuration 1.
            assertEquals(listOf(0xFF, 0xF1, 0x50, 0x40), listOf(b[at], b[at + 1], b[at + 2], b[at + 3] and 0xC0))
            // The 13-bit frame length, header included, is made of the low 2 bits of byte 3, all
            // of byte 4, and the top 3 bits of byte 5. For example, 0x40, 0x02, 0x20 gives (0 shl
            // 11) or (2 shl 3) or 1 = 17 bytes.
            at += (b[at + 3] and 3 shl 11) or (b[at + 4] shl 3) or (b[at + 5] shr 5)
        }
        assertTrue(b.isNotEmpty())
        // The frames must tile the file exactly. A length field that overshot would end past the
        // file size, and one that broke early would fail a header check.
        assertEquals(b.size, at)
    }
}
