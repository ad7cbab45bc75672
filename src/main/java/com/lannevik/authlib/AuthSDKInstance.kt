package com.lannevik.authlib

import android.content.Context
import com.lannevik.authlib.data.model.Tokens
import com.lannevik.authlib.di.AuthModuleKt
import com.lannevik.authlib.di.NetworkModuleKt
import com.lannevik.authlib.util.SDKConstants
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * The state of an initialized SDK: the OAuth client, the scope it asks for, its own Koin container
 * (network and data modules with the app's context), and the AppAuth AuthState kept in the
 * "authSdkPref" preferences.
 */
class AuthSDKInstance(
    context: Context,
    val oauthClientId: String,
    val appClientId: String,
    val clientAppScope: String
) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(SDKConstants.PreferenceKeys.PREF_NAME, Context.MODE_PRIVATE)

    var app: KoinApplication? = koinApplication {
        androidContext(appContext)
        modules(AuthModuleKt.getSdkModule(), NetworkModuleKt.getSdkNetworkModule())
    }

    /** The stored state, or a new one for the SDK's OAuth server when none is stored. */
    fun readAuthState(): AuthState =
        prefs.getString(SDKConstants.PreferenceKeys.AUTH_STATE, null)?.let { AuthState.jsonDeserialize(it) }
            ?: AuthState(SDKConstants.OAuth.INSTANCE.getCONFIG())

    fun saveAuthState(authState: AuthState) {
        prefs.edit().putString(SDKConstants.PreferenceKeys.AUTH_STATE, authState.jsonSerializeString()).apply()
    }

    fun clearAuthState() {
        prefs.edit().remove(SDKConstants.PreferenceKeys.AUTH_STATE).apply()
    }

    /**
     * Runs action with the identity's tokens, refreshed first when they expired. Throws when no
     * login has given tokens yet; a failed refresh goes to onFailure and action does not run.
     */
    fun performWithFreshTokens(onFailure: (Exception) -> Unit, action: (Tokens) -> Unit) {
        val authState = readAuthState()
        check(authState.isAuthorized) { "Not logged in to the identity" }
        authState.performActionWithFreshTokens(AuthorizationService(appContext)) { accessToken, idToken, ex ->
            saveAuthState(authState)
            if (ex != null || accessToken == null || idToken == null) {
                onFailure(ex ?: IllegalStateException("The refresh gave no tokens"))
            } else {
                action(Tokens(accessToken, idToken))
            }
        }
    }
}
