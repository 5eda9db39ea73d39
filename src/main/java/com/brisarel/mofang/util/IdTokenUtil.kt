/*
 * Splits a JWT ID token into header and payload and checks it. decodeJsonStringFromIdtoken builds
 * the IdTokenEntity, which validateIdToken then tests for expiry, audience and signature. The
 * signature check downloads the JSON key set on every call, picks the key whose kid matches the
 * header's and verifies with SHA256withRSA. That is blocking network work, done on its own thread.
 */
package com.brisarel.mofang.util

import android.util.Log

import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.RSAPublicKeySpec
import java.util.Base64

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * Decodes a Huawei ID token (a JWT) and checks it against Huawei's public keys.
 */
class IdTokenUtil {
    private val TAG = IdTokenUtil::class.java.simpleName

    // The address of Huawei's ID token keys; the system property points it elsewhere.
    private val certUrl = System.getProperty("mofang.hw.certs") ?: "https://oauth-login.cloud.huawei.com/oauth2/v3/certs"

    /**
     * Returns null for a token that isn't a JWT.
     */
    fun decodeJsonStringFromIdtoken(idToken: String): IdTokenEntity? {
        val parts = idToken.split(".")
        // A JWT has exactly three dot-separated parts; anything else is not decoded.
        if (parts.size != 3) return null
        return try {
            val header = decode(parts[0]).fromJson(HeaderEntity::class.java)
            val payloadJson = decode(parts[1])
            val payload = JSONObject(payloadJson)
            // A missing exp reads as 0, so such a token fails the later expiry check.
            IdTokenEntity(header, payloadJson, payload.optLong("exp"), payload.optString("aud"))
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "decodeJsonStringFromIdtoken: not a JWT", e)
            null
        } catch (e: JSONException) {
            Log.d(TAG, "decodeJsonStringFromIdtoken: not a JWT", e)
            null
        }
    }

    /**
     * Checks expiry, audience and the RS256 signature off the main thread, then calls back there.
     */
    fun validateIdToken(unionId: String, idToken: String, appId: String, entity: IdTokenEntity, callBack: IVerifyCallBack) {
        Thread {
            Log.d(TAG, "validateIdToken: unionId= $unionId")
            val error = try {
                when {
                    // exp is in seconds and currentTimeMillis in milliseconds, so exp 100 is
                    // compared as 100000 ms. The checks run in order and the first failure
                    // supplies the message.
                    entity.expTime * 1000 < System.currentTimeMillis() -> "id token expired"
                    entity.aud != appId -> "id token audience ${entity.aud} is not $appId"
                    !verifySignature(idToken, entity.header?.kid) -> "id token signature is invalid"
                    else -> null
                }
            } catch (e: Exception) {
                "id token check failed: ${e.message}"
            }
            // callBack runs on this worker thread. Any exception, a failed key download included,
            // becomes onFailed with its message.
            if (error == null) callBack.onSuccess() else callBack.onFailed(error)
        }.start()
    }

    private fun verifySignature(idToken: String, kid: String?): Boolean {
        val key = publicKey(kid) ?: return false
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initVerify(key)
        // The signed input is header.payload exactly as received; the third part is the base64url
        // signature.
        signature.update(idToken.substringBeforeLast(".").toByteArray())
        return signature.verify(Base64.getUrlDecoder().decode(idToken.substringAfterLast(".")))
    }

    private fun publicKey(kid: String?): PublicKey? {
        val request = Request.Builder().url(certUrl).build()
        // A blocking request; a null body means no key, so the signature check returns false.
        val body = OkHttpClient().newCall(request).execute().use { it.body?.string() } ?: return null
        val keys = JSONObject(body).getJSONArray("keys")
        for (i in 0 until keys.length()) {
            val key = keys.getJSONObject(i)
            if (key.optString("kid") == kid) {
                // n and e are base64url unsigned big-endian integers; sign 1 stops a leading high
                // bit from making them negative.
                val modulus = BigInteger(1, Base64.getUrlDecoder().decode(key.getString("n")))
                val exponent = BigInteger(1, Base64.getUrlDecoder().decode(key.getString("e")))
                return KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(modulus, exponent))
            }
        }
        Log.d(TAG, "publicKey: no key with kid $kid")
        return null
    }

    /**
     * Decodes base64url into text using the platform default charset.
     */
    private fun decode(part: String) = String(Base64.getUrlDecoder().decode(part))
}
