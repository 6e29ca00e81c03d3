/*
 * initRecorder builds the AudioRecord and configures the encoder. startRecording opens the output
 * stream in append mode, starts the codec only the first time, and launches a worker thread. The
 * worker reads a chunk, queues a copy and calls encodeAudio, which feeds the codec and drains
 * every ready output frame to the stream, so capture, encoding and file writes all run on that one
 * thread. Pause, resume and stop flip the volatile flags and stop or restart the AudioRecord.
 * release joins the worker before freeing the recorder, codec and stream, and the next start after
 * it builds both again.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.util.Log
import androidx.core.content.ContextCompat
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Records 44.1 kHz mono 16-bit PCM, encodes it to AAC-LC with MediaCodec, and appends the encoded
 * frames to audioFilePath as an ADTS stream (a playable .aac file, which later sessions extend).
 */
class AudioRecorderV3(private val audioFilePath: String, private val audioListener: IAudioListener) {

    private var audioRecord: AudioRecord? = null
    private var mediaCodec: MediaCodec? = null
    private var outputStream: FileOutputStream? = null
    /**
     * initRecorder sets this to twice the platform minimum. It sizes each read, each queued chunk
     * and the codec's maximum input size.
     */
    private var bufferSize = 0
    private var recordingThread: Thread? = null
    // The codec keeps running between sessions until release, and start may only be called once.
    private var codecStarted = false

    // 录音文件
    val audioFile = File(audioFilePath)
    @Volatile
    var isRecording: Boolean = false
    @Volatile
    var isPaused: Boolean = false

    // 录音开始时间，用于计算录音时长
    private var recordingStartTime: Long = 0
    private var pauseStartTime: Long = 0
    private var totalPausedTime: Long = 0

    // 音频数据缓冲区
    private val audioBufferQueue = LinkedBlockingQueue<ByteArray>()

    // 初始化录音器
    private fun initRecorder() {
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ALog.eToFile(TAG, "录音权限未授予")
            // Returning here leaves audioRecord null, which startRecording reports through
            // onAudioRecordFailed.
            return
        }

        bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            CHANNEL_CONFIG,
            AUDIO_FORMAT
        ) * BUFFER_SIZE_FACTOR

        // getMinBufferSize returns a negative error code for unsupported parameters, and doubling
        // keeps it negative, so this check catches that case.
        if (bufferSize <= 0) {
            Log.e(TAG, "Could not get minimum buffer size")
            return
        }

        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
            bufferSize
        )

        // 初始化 MediaCodec 配置
        val format = MediaFormat.createAudioFormat(AAC_MIME_TYPE, SAMPLE_RATE, 1)
        format.setInteger(
            MediaFormat.KEY_AAC_PROFILE,
            MediaCodecInfo.CodecProfileLevel.AACObjectLC
        )
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        // Tells the codec the largest chunk the worker will queue, which is bufferSize bytes.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize)

        try {
            mediaCodec = MediaCodec.createEncoderByType(AAC_MIME_TYPE)
            mediaCodec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: IOException) {
            Log.e(TAG, "Error creating MediaCodec", e)
            // Without an encoder nothing can be written, so the recorder is dropped and
            // startRecording reports the failure.
            mediaCodec?.release()
            mediaCodec = null
            audioRecord?.release()
            audioRecord = null
        }
    }

    fun startRecording() {
        ALog.dToFile(TAG, "startRecording, audioFilePath: $audioFilePath")
        if (audioRecord == null) {
            initRecorder()
        }

        if (audioRecord == null || audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            audioListener.onAudioRecordFailed()
            return
        }

        try {
            // Closes a stream left open by an earlier session.
            outputStream?.close()
            // Append mode adds each session's ADTS frames after the earlier ones; a raw ADTS
            // stream has no file header, so the frames simply run on.
            outputStream = FileOutputStream(audioFile, audioFile.exists())
        } catch (e: IOException) {
            Log.e(TAG, "Error creating output file", e)
            audioListener.onAudioRecordFailed()
            return
        }

        isPaused = false
        isRecording = true
        recordingStartTime = System.currentTimeMillis()

        // Drops chunks that a paused or stopped worker left unencoded, so they are not fed to the
        // codec in the new session.
        audioBufferQueue.clear()
        audioRecord?.startRecording()
        if (!codecStarted) {
            mediaCodec?.start()
            codecStarted = true
        }
        startRecordingThread()
        audioListener.onAudioStart()
    }

    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording) {
            // Clearing isRecording ends the worker's loop after its current read and encode. The
            // stream stays open until the next startRecording or release closes it.
            isRecording = false
            isPaused = false
            audioRecord?.stop()
            audioListener.onAudioStop()
        }
    }

    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording && !isPaused) {
            // The worker sees isPaused and leaves its loop, while the codec keeps running.
            isPaused = true
            audioRecord?.stop()
            pauseStartTime = System.currentTimeMillis()
            audioListener.onAudioPause()
        }
    }

    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording && isPaused) {
            // Waits for the previous worker to leave its loop so only one thread feeds the codec.
            recordingThread?.join()
            isPaused = false
            audioRecord?.startRecording()
            // Example: a pause from 4000 ms to 6500 ms adds 2500 ms.
            totalPausedTime += System.currentTimeMillis() - pauseStartTime
            audioListener.onAudioStart()
            startRecordingThread()
        }
    }

    fun pauseOrResumeRecording() {
        ALog.eToFile(TAG, "pauseOrResumeRecording isRecording: $isRecording, isPaused: $isPaused")
        if (!isRecording) {
            startRecording()
        } else if (isPaused) {
            resumeRecording()
        } else {
            pauseRecording()
        }
    }

    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")
        isRecording = false
        isPaused = false
        // Lets the worker leave its loop before the recorder and codec it uses are released.
        recordingThread?.join()
        recordingThread = null
        audioRecord?.release()
        audioRecord = null
        // The codec is stopped and codecStarted cleared, so a codec that initRecorder builds later
        // is started again.
        mediaCodec?.stop()
        codecStarted = false
        mediaCodec?.release()
        mediaCodec = null
        try {
            outputStream?.close()
            outputStream = null
        } catch (e: IOException) {
            Log.e(TAG, "Error closing output stream", e)
        }
    }

    private fun startRecordingThread() {
        recordingThread = thread(start = true) {
            val buffer = ByteArray(bufferSize)
            while (isRecording && !isPaused) {
                val bytesRead = audioRecord?.read(buffer, 0, bufferSize) ?: 0
                if (bytesRead > 0) {
                    // The read buffer is reused on the next pass, so the queue gets a copy trimmed
                    // to the bytes actually read.
                    val audioData = buffer.copyOf(bytesRead)
                    audioBufferQueue.offer(audioData)
                    encodeAudio()
                } else if (bytesRead < 0) {
                    Log.e(TAG, "Error reading audio data: $bytesRead")
                    isRecording = false
                }
            }
        }
    }

    private fun encodeAudio() {
        val codec = mediaCodec ?: return
        while (isRecording && !isPaused && !audioBufferQueue.isEmpty()) {
            // A timeout of -1 blocks until the codec frees an input buffer, so encoding can hold
            // back the next read.
            val inputBufferIndex = codec.dequeueInputBuffer(-1)
            if (inputBufferIndex >= 0) {
                val inputBuffer: ByteBuffer? = codec.getInputBuffer(inputBufferIndex)
                val audioData = audioBufferQueue.poll()
                if (audioData != null) {
                    inputBuffer?.clear()
                    inputBuffer?.put(audioData)
                    // Timestamps come from the monotonic clock in microseconds, taken when the
                    // chunk is queued rather than counted from samples.
                    codec.queueInputBuffer(
                        inputBufferIndex,
                        0,
                        audioData.size,
                        System.nanoTime() / 1000,
                        0
                    )
                }
            }

            val bufferInfo = MediaCodec.BufferInfo()
            // A timeout of 0 polls without waiting. A negative index, such as the try-again or
            // format-changed codes, ends the drain.
            var outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0)
            while (outputBufferIndex >= 0) {
                val outputBuffer: ByteBuffer? = codec.getOutputBuffer(outputBufferIndex)
                // The codec config buffer holds no audio; each frame's ADTS header carries those
                // settings instead.
                outputBuffer?.takeIf { bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 }?.let {
                    // The ADTS frame length covers header and payload, so a 371-byte AAC frame
                    // becomes a 378-byte packet.
                    val outData = ByteArray(ADTS_HEADER_SIZE + bufferInfo.size)
                    addAdtsHeader(outData)
                    it.get(outData, ADTS_HEADER_SIZE, bufferInfo.size)
                    it.clear()
                    try {
                        outputStream?.write(outData)
                    } catch (e: IOException) {
                        Log.e(TAG, "Error writing encoded data", e)
                        // A failed write clears isRecording, which ends both this encoding loop
                        // and the worker's read loop.
                        isRecording = false
                    }
                }
                // Every dequeued index is returned, skipped config buffers included, so the codec
                // can reuse it.
                codec.releaseOutputBuffer(outputBufferIndex, false)
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0)
            }
        }
    }

    /**
     * Fills the first 7 bytes of packet, whose whole length it is, with the ADTS header of an
     * AAC-LC frame at 44.1 kHz (sampling index 4), mono, without CRC.
     */
    private fun addAdtsHeader(packet: ByteArray) {
        val length = packet.size
        packet[0] = 0xFF.toByte()
        packet[1] = 0xF1.toByte()
        // With AACObjectLC equal to 2 the profile field is 1, and sampling index 4 sits below it,
        // giving 0x50 before the channel bit.
        packet[2] = ((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1 shl 6) or (4 shl 2)).toByte()
        // The 13-bit frame length is spread over bytes 3 to 5. For a 300-byte packet, byte 3 is
        // 0x40 (channel 1, length bits 12–11 zero), byte 4 is 300 shr 3 = 37, and byte 5 is (4 shl
        // 5) or 0x1F = 0x9F.
        packet[3] = ((1 shl 6) or (length shr 11)).toByte()
        packet[4] = (length shr 3 and 0xFF).toByte()
        packet[5] = ((length and 7 shl 5) or 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }

    companion object {
        private const val TAG = "AudioRecorderV3"
        private const val AAC_MIME_TYPE = "audio/mp4a-latm"
        private const val SAMPLE_RATE = 44100
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        /**
         * 128 × 1024 = 131072 bits per second is requested from the encoder.
         */
        private const val BIT_RATE = 128 * 1024
        private const val BUFFER_SIZE_FACTOR = 2
        private const val ADTS_HEADER_SIZE = 7
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 200
    }
}
