/*
 * Names the web pages that WebViewLauncher passes to the webview Activity as the "link_type"
 * extra.
 */
package app.webview

enum class WebLinkType {
    TNC,
    PRIVACY_POLICY,
    FAQ,
    HELP_AND_SUPPORT,
    PRACTICE_TEST,
    MAIN_TEST,
    ROUND2_TEST,
    PRACTICE_TEST_ANALYSIS,
    MAIN_TEST_ANALYSIS,
    VIEW_CERTIFICATE,
    ROUND2_WINNERS_LIST,
    VIEW_PAST_WINNERS,
    VIEW_SYLLABUS
}
