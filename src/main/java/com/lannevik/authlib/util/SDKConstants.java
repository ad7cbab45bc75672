/*
 * Groups the library's fixed keys, codes, scopes and endpoints into nested holder classes, each
 * with an unused INSTANCE. Only Url and OAuth compute anything. Url picks its base addresses once,
 * during class initialization, from system properties or from AuthSDK's environment flag. OAuth
 * builds its token and authorize endpoints and the AppAuth service configuration from Url's auth
 * base. So the first touch of OAuth loads Url and reads AuthSDK. After that, none of these values
 * follow later changes to the properties or the flag.
 */
package com.lannevik.authlib.util;

import android.net.Uri;

import com.lannevik.authlib.AuthSDK;


import net.openid.appauth.AuthorizationServiceConfiguration;

public final class SDKConstants {
    public static final SDKConstants INSTANCE = new SDKConstants();

    public static final class StringPart {
        public static final String URN_IDENTITY = "urn:identity:";
        public static final StringPart INSTANCE = new StringPart();
    }

    public static final class Path {
        public static final String ID = "id";
        public static final Path INSTANCE = new Path();
    }

    public static final class QueryParams {
        public static final String ACCESS_TOKEN = "access_token";
        public static final String ACCOUNT_ID = "account_id";
        public static final QueryParams INSTANCE = new QueryParams();
    }

    public static final class RequestCodes {
        /**
         * The two request codes differ, so a returned result can be matched to the login flow or
         * the app-token flow.
         */
        public static final int REQUEST_CODE_APP_TOKEN = 9102;
        public static final int REQUEST_CODE_LOGIN = 9101;
        public static final RequestCodes INSTANCE = new RequestCodes();
    }

    public static final class Headers {
        public static final String AUTHORIZATION = "Authorization";
        public static final Headers INSTANCE = new Headers();
    }

    public static final class OTPType {
        public static final String CALL = "call";
        public static final String SMS = "sms";
        public static final OTPType INSTANCE = new OTPType();
    }

    public static final class PreferenceKeys {
        /**
         * AUTH_STATE is a key inside the preferences file named by PREF_NAME.
         */
        public static final String AUTH_STATE = "authStateSdk";
        public static final String PREF_NAME = "authSdkPref";
        public static final PreferenceKeys INSTANCE = new PreferenceKeys();
    }

    public static final class Url {
        public static final String authBaseUrl;
        public static final String authUserInfoUrl;
        public static final String identityBaseUrl;
        public static final Url INSTANCE = new Url();
        public static final String TEST_BASE = "http://127.0.0.1:8080/";

        static {
            // This block runs once, on first use of Url, so the prod or staging choice is fixed by
            // the AuthSDK flag at that moment.
            AuthSDK sdk = AuthSDK.INSTANCE;
            // The system properties dssl.identity.url and dssl.auth.url point the library at other servers.
            identityBaseUrl = System.getProperty("dssl.identity.url", sdk.isProdEnvironment$authlib_release() ? "https://identity.service.example/api/"
                    : "https://identity-staging.service.example/api/");
            // Both default bases end in a slash, and later code appends paths to them directly; an
            // override must end in a slash too, or "userinfo" joins onto the host name.
            authBaseUrl = System.getProperty("dssl.auth.url", sdk.isProdEnvironment$authlib_release() ? "https://hydra-auth.service.example/"
                    : "https://hydra-auth-staging.service.example/");
            authUserInfoUrl = authBaseUrl + "userinfo";
        }

        public final String getAuthBaseUrl() {
            return authBaseUrl;
        }

        public final String getAuthGetUserInfoUrl() {
            return authUserInfoUrl;
        }

        public final String getIdentityBaseUrl() {
            return identityBaseUrl;
        }
    }

    public static final class OAuth {
        /**
         * Scopes are separated by spaces; the client default set is a subset of this auth-app set.
         */
        public static final String AUTH_APP_SCOPE = "openid offline clients.authorize identities.read identities.update accounts.read accounts.update enrollments.read";
        public static final String CLIENT_APP_DEFAULT_SCOPE = "openid offline identities.read accounts.read";
        public static final String REDIRECT_URI = "com.lannevik.auth:/oauth2_callback";
        public static final AuthorizationServiceConfiguration serviceConfiguration;
        /**
         * Static field initializers run in text order before the static block below, so tokenUrl
         * and authUrl are already set when it parses them; moving that block above these fields
         * would hand Uri.parse a null.
         */
        public static final String tokenUrl = Url.INSTANCE.getAuthBaseUrl() + "oauth2/token";
        public static final String authUrl = Url.INSTANCE.getAuthBaseUrl() + "oauth2/auth";
        public static final OAuth INSTANCE = new OAuth();

        public static final class Params {
            public static final String LOGIN_TOKEN = "login_token";
            public static final String NONCE = "nonce";
            public static final String OTP = "otp";
            public static final String ROOT_ID_TOKEN = "root_id_token";
            public static final Params INSTANCE = new Params();

            public static final class Verification {
                /**
                 * The bracketed names put each value inside one verification object in a
                 * form-encoded body, alongside the plain names in Params.
                 */
                public static final String ACCOUNT_ID = "verification[account_id]";
                public static final String LOGIN_TOKEN = "verification[login_token]";
                public static final String METHOD = "verification[method]";
                public static final String NONCE = "verification[nonce]";
                public static final String OTP = "verification[otp]";
                public static final String PHONE = "verification[phone]";
                public static final String ROOT_ID_TOKEN = "verification[root_id_token]";
                public static final Verification INSTANCE = new Verification();
            }
        }

        static {
            Uri authUri = Uri.parse(authUrl);
            Uri tokenUri = Uri.parse(tokenUrl);
            // Only the authorization and token endpoints are given; nothing here supplies a
            // registration or end-session endpoint.
            serviceConfiguration = new AuthorizationServiceConfiguration(authUri, tokenUri);
        }

        public final AuthorizationServiceConfiguration getCONFIG() {
            return serviceConfiguration;
        }
    }
}
