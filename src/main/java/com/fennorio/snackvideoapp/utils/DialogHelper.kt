package com.fennorio.snackvideoapp.utils

import android.app.Dialog
import android.content.Context
import com.fennorio.snackvideoapp.R

class DialogHelper {
    companion object {
        /**
         * The privacy dialog: a WebView (webView) for the policy and a checkbox (box) to accept it.
         */
        fun getPrivacyDialog(context: Context): Dialog {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.dialog_privacy)
            return dialog
        }
    }
}
