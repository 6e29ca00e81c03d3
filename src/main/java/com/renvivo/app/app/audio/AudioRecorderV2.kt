/*
 * Captures 16 kHz mono 16-bit PCM from the microphone into a WAV file at audioFilePath, appending
 * when the file already exists. startRecording prepares the recorder and the output stream through
 * initRecorder. A worker thread then copies each chunk it reads to the stream while isRecording is
 * true and isPaused is false. Pause, resume and stop flip those volatile flags, wait for the
 * worker, and stop or restart the AudioRecord. A new file starts with a zeroed 44-byte
 * placeholder, and stopRecording rewrites that header from the final file length, so the header is
 * only valid after a stop.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.concurrent.thread

class AudioRecorderV2(private val audioFilePath: String, private val audioListener: IAudioListener) {

    private val TAG = "AudioRecorderV2"
    /**
     * Each read moves 1024 bytes, which is 512 samples or 32 ms of audio at 16 kHz mono 16-bit.
     * The worker and the final reads in pause and stop share this one buffer.
     */
    private val bufferSize = 1024
    private val audioBuffer = ByteArray(bufferSize)
    private var mAudioRecorder: AudioRecord? = null
    private var fos: FileOutputStream? = null
    private var recordingThread: Thread? = null
    private val wavHeaderSize = 44
    private val sampleRate = 16000
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    private val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
    private var recordingStartTime: Long = 0
    private var pauseStartTime: Long = 0  // 暂停开始时间
    private var totalPausedTime: Long = 0  // 累计暂停时间

    // 录音文件
    val audioFile = File(audioFilePath) // 使用指定文件路径
    @Volatile var isRecording: Boolean = false
    @Volatile var isPaused: Boolean = false

    // 初始化录音器和输出文件
    private fun initRecorder() {
        ALog.dToFile(TAG, "initRecorder, audioFilePath: $audioFilePath")
        // Without the permission no recorder is built, so mAudioRecorder stays null and
        // startRecording returns right after this failure callback.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ALog.eToFile(TAG, "录音权限未授予")
            audioListener.onAudioRecordFailed()
            return
        }
        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate,
            channelConfig, audioFormat, minBufferSize
        )

        if (mAudioRecorder!!.state == AudioRecord.STATE_INITIALIZED) {
            try {
                // 已有文件则追加写入，新文件先写入空的 WAV 文件头
                val exists = audioFile.exists()
                // Append mode keeps earlier sessions' audio. A reused file keeps its old header
                // until stopRecording rewrites it over the combined length.
                fos = FileOutputStream(audioFile, exists)
                if (!exists) {
                    writeEmptyWavHeader(fos!!)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                audioListener.onAudioRecordFailed()
                // Releasing and nulling the recorder makes startRecording see null and return
                // without starting.
                mAudioRecorder?.release()
                mAudioRecorder = null
            }
        } else {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            audioListener.onAudioRecordFailed()
            mAudioRecorder?.release()
            mAudioRecorder = null
        }
    }

    // 开始录音
    fun startRecording() {
        ALog.dToFile(TAG, "startRecording, audioFilePath: $audioFilePath")
        // After stopRecording, fos is null, so every later start releases and rebuilds the
        // recorder and reopens the file for appending.
        if (mAudioRecorder == null || fos == null) {
            release()
            initRecorder()
        }
        if (mAudioRecorder == null) return
        mAudioRecorder?.startRecording()
        isRecording = true
        isPaused = false
        recordingStartTime = System.currentTimeMillis()
        startRecordingThread()
        audioListener.onAudioStart()
    }

    // 暂停录音
    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording isRecording: $isRecording, isPaused: $isPaused")
        // isPaused is set before the join so the worker leaves its loop; after the join, only this
        // thread uses the recorder and the stream.
        if (isRecording && !isPaused) {
            isPaused = true
            recordingThread?.join()
            mAudioRecorder?.stop()
            pauseStartTime = System.currentTimeMillis()
            audioListener.onAudioPause()

            // 将暂停时的音频数据读取并写入文件
            try {
                val bytesRead = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0
                if (bytesRead > 0) {
                    fos?.write(audioBuffer, 0, bytesRead)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // 恢复录音
    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording && isPaused) {
            isPaused = false
            mAudioRecorder?.startRecording()
            // Example: a pause from 5000 ms to 8000 ms adds 3000 ms, so the duration the worker
            // reports leaves out those 3 seconds.
            totalPausedTime += System.currentTimeMillis() - pauseStartTime  // 累计暂停时长
            audioListener.onAudioStart()
            startRecordingThread()
        }
    }

    // 暂停或继续录音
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

    // 停止录音
    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording isRecording: $isRecording, isPaused: $isPaused")
        if (isRecording) {
            // Clearing isRecording before the join ends the worker loop, so the trailing read, the
            // close and the header rewrite run on this thread alone.
            isRecording = false
            isPaused = false
            recordingThread?.join()
            mAudioRecorder?.stop()
            audioListener.onAudioStop()

            // 读取剩余数据并写入文件
            try {
                val bytesRead = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0
                if (bytesRead > 0) {
                    fos?.write(audioBuffer, 0, bytesRead)
                    ALog.dToFile(TAG, "写入剩余数据：$bytesRead 字节")
                }
                fos?.close()
                // With fos null, the next startRecording calls initRecorder again, which reopens
                // the file in append mode and writes no new header.
                fos = null
                updateWavHeader(audioFile)
                ALog.dToFile(TAG, "更新 WAV 文件头，数据大小：${audioFile.length() - wavHeaderSize} 字节")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")
        mAudioRecorder?.release() // 释放资源
        mAudioRecorder = null // 清空录音资源
        isRecording = false
        isPaused = false
    }

    // 录音子线程
    private fun startRecordingThread() {
        ALog.eToFile(TAG, "startRecordingThread isRecording: $isRecording, isPaused: $isPaused")
        recordingThread = thread {
            while (isRecording && !isPaused) {
                val bytesRead = mAudioRecorder?.read(audioBuffer, 0, bufferSize) ?: 0
                if (bytesRead > 0) {
                    try {
                        fos?.write(audioBuffer, 0, bytesRead)
                        // 录音时长减去总暂停时长
                        val currentRecordingTime = System.currentTimeMillis() - recordingStartTime - totalPausedTime
                        audioListener.onRecordingDurationUpdated(currentRecordingTime)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // 写入空的 WAV 文件头
    private fun writeEmptyWavHeader(fos: FileOutputStream) {
        val header = ByteArray(wavHeaderSize)
        fos.write(header)
    }

    // 更新 WAV 文件头
    private fun updateWavHeader(audioFile: File) {
        try {
            RandomAccessFile(audioFile, "rw").use { randomAccessFile ->
                val totalAudioLen = (audioFile.length() - wavHeaderSize).toInt()
                val totalDataLen = totalAudioLen + 36
                randomAccessFile.seek(0)
                randomAccessFile.write("RIFF".toByteArray())
                // RandomAccessFile writes big-endian while WAV fields are little-endian, so each
                // int and short is byte-reversed first.
                randomAccessFile.writeInt(Integer.reverseBytes(totalDataLen))
                randomAccessFile.write("WAVE".toByteArray())
                randomAccessFile.write("fmt ".toByteArray())
                randomAccessFile.writeInt(Integer.reverseBytes(16))
                // Format tag 1 marks uncompressed PCM; writeShort keeps only the low 16 bits of
                // the reversed value.
                randomAccessFile.writeShort(java.lang.Short.reverseBytes(1).toInt())
                randomAccessFile.writeShort(java.lang.Short.reverseBytes(1).toInt()) // 单声道
                randomAccessFile.writeInt(Integer.reverseBytes(sampleRate))
                // The byte rate is 16000 samples × 2 bytes = 32000 per second, and the block align
                // below is 2 bytes per mono sample.
                randomAccessFile.writeInt(Integer.reverseBytes(sampleRate * 2 * 8 / 8))
                randomAccessFile.writeShort(java.lang.Short.reverseBytes((2 * 8 / 8).toShort()).toInt())
                randomAccessFile.writeShort(java.lang.Short.reverseBytes(16).toInt()) // 每个采样 16 位
                randomAccessFile.write("data".toByteArray())
                randomAccessFile.writeInt(Integer.reverseBytes(totalAudioLen))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
