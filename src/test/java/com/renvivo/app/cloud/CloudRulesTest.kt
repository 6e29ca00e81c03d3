/*
 * Checks, without a server, the pure rules behind the cloud and thermometer screens. These are
 * file type and icon by extension, whether a space counts as full, hex thermometer readings, and
 * the normal temperature check.
 */
package com.renvivo.app.cloud

import com.renvivo.app.R
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.FileType
import com.renvivo.app.data.model.bean.cloud.UserCapacityInfo
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.dev.bluetooth.util.DataUtils
import com.renvivo.app.ui.dev.bluetooth.util.TemperatureHelpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the cloud and thermometer screens rest on. */
@RunWith(RobolectricTestRunner::class)
class CloudRulesTest {
    @Test
    fun fileTypeAndIconFollowTheExtensionIgnoringCase() {
        assertEquals(FileType.PPT, CloudViewModel.getFileType("pptx"))
        // A whole file name in upper case still maps to IMAGE.
        assertEquals(FileType.IMAGE, CloudViewModel.getFileType("IMG.JPG"))
        assertEquals(FileType.GIF, CloudViewModel.getFileType("gif"))
        // An empty extension counts as a folder, yet its icon is the unknown-file one (see
        // getFileIcon below).
        assertEquals(FileType.FOLDER, CloudViewModel.getFileType(""))
        assertEquals(FileType.UNKNOWN, CloudViewModel.getFileType("exe"))
        assertTrue(CloudViewModel.isVideoFile("mkv"))
        assertEquals(R.drawable.icon_cloud_file_unknown, CloudViewModel.getFileIcon(""))
    }

    @Test
    fun spaceIsFullByQuotaUnlessUnlimitedBeforeTheEnd() {
        val vm = CloudViewModel()
        // Only the usage, the unlimited flag and the end flag vary here; every other field is
        // fixed.
        fun cap(use: Long, unlimited: Int, end: Boolean) = CapacityInfoResponse(null,
            UserCapacityInfo("2099-01-01 00:00:00", "", "", 1, unlimited, 100, use, 1, 1), true, end)
        // A usage of 100 with unlimited 0 is full.
        assertTrue(vm.checkSpaceIsFull(cap(100, 0, false), CloudSpaceType.MY_SPACE))
        // With unlimited set to 1, the same usage is not full.
        assertFalse(vm.checkSpaceIsFull(cap(100, 1, false), CloudSpaceType.MY_SPACE))
        // Even with unlimited set, the end flag makes the space full.
        assertTrue(vm.checkSpaceIsFull(cap(100, 1, true), CloudSpaceType.MY_SPACE))
        // For DATABASE, the space is full even with zero usage.
        assertTrue(vm.checkSpaceIsFull(cap(0, 1, false), CloudSpaceType.DATABASE))
    }

    @Test
    fun thermometerHexReadings() {
        assertEquals("37.0", DataUtils.tidaHexStrToTemperature("000000017200000000"))
        // The shorter input gives "-1.0" instead of a reading.
        assertEquals("-1.0", DataUtils.tidaHexStrToTemperature("0000000172"))
        assertEquals("5.2", DataUtils.gmHexStrToTemperature("ff00344c88000008f0"))
        assertEquals("-1.0", DataUtils.gmHexStrToTemperature("ee00344c88"))
        // 36.5 counts as normal and 37.3 does not.
        assertTrue(TemperatureHelpUtils.isTemperatureNormal(36.5f))
        assertFalse(TemperatureHelpUtils.isTemperatureNormal(37.3f))
    }
}
