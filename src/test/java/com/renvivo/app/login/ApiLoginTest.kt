/*
 * Calls the app's Retrofit apiService and RemoteRepository directly against the test server, with
 * no screen involved. A token obtained by Flow.login must be carried on later calls, and a call
 * without one must fail with HTTP 401. The repository's login must pass the schools to its success
 * callback, or pass an HttpException with code 400 to its error callback when the number is
 * unknown.
 */
package com.renvivo.app.login

import com.renvivo.app.Flow
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.repository.RemoteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The app's own Retrofit stack (apiService and its interceptors) against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiLoginTest {
    private val server = Forms.start()

    @After
    fun stop() = server.stop()

    private fun login(phone: String) = Flow.login(phone)

    @Test
    fun passwordLoginGivesATokenThatLaterCallsCarry() {
        assertTrue(login("13800000001").isNotEmpty())
        // Both seeded schools of this number come back, in this order.
        assertEquals(listOf("1001", "1002"), runBlocking { apiService.getAccountInfo() }.instList!!.map { it.instID })
    }

    @Test
    fun callsWithoutATokenAreRefused() {
        try {
            runBlocking { apiService.getAccountInfo() }
            // Reached only if the call returned, so any answer given without a token fails the
            // test.
            fail("no token, yet the server answered")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }

    @Test
    fun repositoryLoginSignsIn() {
        var schools: List<String>? = null
        // The runBlocking scope is passed in as the repository's scope, and runBlocking returns
        // only after the coroutines launched in it complete, so schools is set before the
        // assertion.
        runBlocking { RemoteRepository(this).login(createParams("reCode" to "86", "mobile" to "13800000001", "password" to "secret1"), { schools = it.instList!!.map { s -> s.instID } }, { }) }
        assertEquals(listOf("1001", "1002"), schools)
    }

    @Test
    fun repositoryLoginReportsARefusal() {
        var error: Throwable? = null
        runBlocking { RemoteRepository(this).login(createParams("reCode" to "86", "mobile" to "13700000000", "password" to "secret1"), { }) { error = it } }
        assertEquals(400, (error as? HttpException)?.code())
    }
}
