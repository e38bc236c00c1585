/*
 * Attaches the account's access token to outgoing requests and retries once after a 401. The
 * request's AuthMethod header decides whether a token is added at all. Successful responses hand
 * their headers to AuthManager to record token expiry. On a 401 the token is invalidated, a new
 * token is put on a fresh builder and the request is sent again. The shared AtomicBoolean lets
 * only one thread invalidate at a time.
 */
package com.valrivio.shopping.app.api.interceptors

import com.valrivio.shopping.app.managers.AuthManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OauthInterceptor @Inject constructor(private val authManager: AuthManager
) : Interceptor {
    private val inValidation: AtomicBoolean = AtomicBoolean(false)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var builder = request.newBuilder()
        // Because && binds tighter than ||, "with Cookie" or "required Auth" gets a token even
        // without an account, while "forbidden Auth" is skipped even when an account exists.
        if (requiresAuthentication(request) || authManager.hasAccount() && !forbiddenAuthentication(request)) {

            addOrReplaceToken(request, builder, withCookie(request), "before invalidating")
            val response = chain.proceed(builder.build())

            if (response.isSuccessful) {
                authManager.saveTokenExpiration(response.headers())
            } else {
                if (response.code() == 401) {
                    Timber.d("ReLoginSituation : 401 REQUEST URL: %s", request.url())
                    // A thread that finds the flag already set skips invalidation and retries with
                    // the builder from before, which still holds the earlier token.
                    if (inValidation.compareAndSet(false, true)) {
                        try {
                            authManager.invalidateToken()
                            builder = request.newBuilder()
                            addOrReplaceToken(request, builder, withCookie(request), "after invalidating")
                        } finally {
                            inValidation.set(false)
                        }
                    }
                    // The first response is closed before proceeding again, and the retry's result
                    // is returned whatever its status, so there is at most one retry.
                    response.close()
                    return chain.proceed(builder.build())
                }
            }

            return response
        }

        return chain.proceed(builder.build())
    }

    private fun addOrReplaceToken(request: Request, builder: Request.Builder, withCookie: Boolean, extra: String?) {
        Timber.d("ReLoginSituation : addOrReplaceToken " + extra)
        val token = authManager.getAccessToken(requiresAuthentication(request))
        if (token != null) {
            Timber.d("ReLoginSituation : token not null")
            // header replaces any earlier Authorization, so the retry overwrites the old token.
            // The cookie uses addHeader, so the retry starts from a fresh builder.
            builder.header("Authorization", token)
            if (withCookie) {
                // For a token "Bearer abc" the cookie value becomes "Bearer=abc".
                builder.addHeader("cookie", token.replace(" ", "="))
            }
        } else {
            Timber.d("ReLoginSituation : token null")
        }
    }

    companion object {
        /**
         * AuthMethod is only read here and stays on the request, so it is also sent on to the
         * server.
         */
        fun requiresAuthentication(request: Request): Boolean {
            val authMethod = request.headers().get("AuthMethod")
            Timber.d("ReLoginSituation : REQUIRES auth inside: " + (REQUIRES_AUTH == authMethod || WITH_COOKIE == authMethod))
            return REQUIRES_AUTH == authMethod || WITH_COOKIE == authMethod
        }

        private fun withCookie(request: Request): Boolean {
            val authMethod = request.headers().get("AuthMethod")
            return WITH_COOKIE == authMethod
        }

        fun forbiddenAuthentication(request: Request): Boolean {
            val authMethod = request.headers().get("AuthMethod")
            return FORBIDDEN_AUTH == authMethod
        }

        private const val REQUIRES_AUTH: String = "required Auth"
        private const val FORBIDDEN_AUTH: String = "forbidden Auth"
        private const val WITH_COOKIE: String = "with Cookie"
    }
}
