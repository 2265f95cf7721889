/*
 * Maps one of three message keys to a notice that a CM is starting, that the next CM is coming, or
 * that LIVE is resuming. The notice is in Japanese when the default locale is Japanese and in
 * English otherwise. An unknown key gives an empty string in both languages.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import java.util.Locale

internal object PFXStrings {

    const val MSG_START_CM = "msgStartCm"
    const val MSG_NEXT_CM = "msgNextCm"
    const val MSG_RESUME_LIVE = "msgResumeLive"

    fun getStrings(text: String): String {
        // The language name is shown in the default locale itself, so it equals "日本語" only for
        // Japanese. Every other language falls to English.
        if (Locale.getDefault().displayLanguage != "日本語") {
            return getEnglishMessage(text)
        } else {
            return when (text) {
                MSG_START_CM -> {
                    "まもなくCMが始まります。"
                }

                MSG_NEXT_CM -> {
                    "まもなく次のCMに切り替わります。"
                }

                MSG_RESUME_LIVE -> {
                    "まもなくLIVEが再開します。"
                }

                else -> {
                    ""
                }
            }
        }
    }

    private fun getEnglishMessage(input: String): String {
        return when (input) {
            MSG_START_CM -> {
                "The CM starts soon."
            }

            MSG_NEXT_CM -> {
                "Switching to the next CM shortly."
            }

            MSG_RESUME_LIVE -> {
                "The Live will resume soon."
            }

            else -> {
                ""
            }

        }
    }
}
