package com.brisarel.mofang

import com.brisarel.mofang.db.ObjectBox
import com.brisarel.mofang.db.bean.UserBase

import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Huawei sign-in: the ID token from the stand-in is checked against keys that a local server gives.
 */
class SignInTest : AppTest() {
    companion object {
        val key: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        /**
         * Signing with this second key gives a token whose signature doesn't match the served key.
         */
        val forger: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        /**
         * JWT segments and JWK numbers use base64url without padding.
         */
        private val url = Base64.getUrlEncoder().withoutPadding()

        /**
         * Port 0 lets the system choose a free port, which the tests read back from
         * server.address.
         */
        val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            val public = key.public as RSAPublicKey
            // BigInteger.toByteArray adds a leading zero sign byte when the top bit is set; it is
            // dropped because the JWK modulus is an unsigned big-endian value.
            val jwk = JSONObject().put("kid", "k1").put("kty", "RSA").put("alg", "RS256")
                .put("n", url.encodeToString(public.modulus.toByteArray().dropWhile { it == 0.toByte() }.toByteArray()))
                .put("e", url.encodeToString(public.publicExponent.toByteArray()))
            val body = JSONObject().put("keys", JSONArray().put(jwk)).toString().toByteArray()
            createContext("/certs") { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { out -> out.write(body) } }
            start()
        }

        /**
         * By default the audience is YOUR_APP_ID and the token expires one hour from now, in epoch
         * seconds.
         */
        fun token(aud: String = "YOUR_APP_ID", exp: Long = System.currentTimeMillis() / 1000 + 3600, signer: KeyPair = key): String {
            val header = """{"kid":"k1","typ":"JWT","alg":"RS256"}"""
            val payload = """{"aud":"$aud","exp":$exp,"sub":"union-1","email":"ann@example.com","nickname":"Ann"}"""
            val signed = url.encodeToString(header.toByteArray()) + "." + url.encodeToString(payload.toByteArray())
            // The signature covers the header and payload segments joined by a dot, using
            // SHA256withRSA, which is what RS256 means.
            val signature = Signature.getInstance("SHA256withRSA").apply { initSign(signer.private); update(signed.toByteArray()) }.sign()
            return signed + "." + url.encodeToString(signature)
        }
    }

    private val users get() = ObjectBox.store.boxFor(UserBase::class.java)

    /**
     * peekNextStartedActivityForResult leaves the started activity in the queue, so calling it
     * does not change what later checks see.
     */
    private fun signInScreenAsked() = shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == AccountAuthService.ACTION_SIGN_IN

    @Before
    fun pointAtTheKeys() {
        System.setProperty("mofang.hw.certs", "http://127.0.0.1:${server.address.port}/certs")
    }

    @After
    fun signOut() = AccountAuthManager.signInForTest(null)

    @Test
    fun authLoginWithASignedTokenStoresTheUser() {
        AccountAuthManager.signInForTest(AuthAccount("union-1", token()))
        android.authLogin()
        // A javascript:hideLogin() call reaching the page marks a finished sign-in.
        waitFor("hideLogin") { page.lastEvaluatedJavascript == "javascript:hideLogin();" }
        val user = users.all.single()
        // The stored user's uud comes from the token's sub, its nickname and email from the
        // payload, and its userType is hw.
        assertEquals(listOf("union-1", "Ann", "ann@example.com", "hw"), listOf(user.uud, user.nickName, user.email, user.userType))
    }

    @Test
    fun forgedTokensAreRefusedAndStoreNothing() {
        // Each key is the exact log line that follows "IdToken validate failed" for that refusal.
        val forged = mapOf(
            "id token audience other is not YOUR_APP_ID" to token(aud = "other"),
            "id token expired" to token(exp = System.currentTimeMillis() / 1000 - 60),
            "id token signature is invalid" to token(signer = forger)
        )
        for ((reason, idToken) in forged) {
            AccountAuthManager.signInForTest(AuthAccount("union-1", idToken))
            android.authLogin()
            // Signing out straight away means any retry of the sign-in would ask for the sign-in
            // screen, which the check below would catch.
            AccountAuthManager.signInForTest(null)
            waitFor(reason) { logged("MainActivity", "IdToken validate failed\n$reason") }
            // A refusal ends the sign-in: it doesn't sign in again, which here would ask for the sign-in screen.
            assertFalse(reason, signInScreenAsked())
            assertEquals(0, users.count())
        }
    }

    @Test
    fun authLoginWithNobodySignedInAsksForTheSignInScreen() {
        android.authLogin()
        assertTrue(signInScreenAsked())
    }

    @Test
    fun authLogoutAndAuthCancelReachTheService() {
        // A token that cannot be parsed still lets logout and cancel be tested, and it stores no
        // user.
        AccountAuthManager.signInForTest(AuthAccount("union-1", "not a token"))
        android.authLogin()
        android.authLogout()
        assertTrue(logged("MainActivity", "signOut Success"))
        android.authCancel()
        assertTrue(logged("MainActivity", "cancelAuthorization success"))
        // Once authorization has been cancelled, authLogin asks for the sign-in screen again.
        android.authLogin()
        assertTrue(signInScreenAsked())
        assertEquals(0, users.count())
    }
}
