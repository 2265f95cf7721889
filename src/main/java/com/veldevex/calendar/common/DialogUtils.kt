/*
 * Builds and shows the app's dialogs. Some are platform AlertDialogs (alerts, confirms, deletion
 * and update choices for events, a blocking progress spinner) and the rest are no-title Dialogs
 * inflated from view bindings (a custom confirm, a review prompt, a backup-restore choice). Each
 * one reports the user's choice only through the lambdas its caller passes in. Every dialog passes
 * through one of the two setColorBtnDialog overloads, which pick the button text color from the
 * hosting BaseActivity and the theme. After showing, the helpers at the end set the message text
 * size and the window width.
 */
package com.veldevex.calendar.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.DialogBackupFileBinding
import com.veldevex.calendar.databinding.DialogCustomConfirmBinding
import com.veldevex.calendar.databinding.DialogJapaneseReviewBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.getLayoutWidthDialog
import com.veldevex.calendar.utils.app.getWidthFollowScreenType

/**
 * 確認ダイアログを表示する
 *
 * @param callback はい押下後の処理 省略した場合は何もしない
 */
fun Context.showAlert(
    title: String?,
    message: String?,
    callback: () -> Unit = {}
) {
    // The title is set only when it is non-empty, so a null or "" title leaves the dialog with no
    // title bar.
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }
    builder.setMessage(message)
    builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
        callback()
    }
    val dialog = builder.create()
    // This only registers an OnShowListener, so it has to run before show() or the button colors
    // would never be applied.
    setColorBtnDialog(this, dialog)
    dialog.show()
    // The message TextView can only be found once the dialog has been shown, so the text size is
    // set after show().
    dialog.setTextSizeMessage()
}

/**
 * 確認ダイアログを表示する
 *
 * @param callbackPositive はい押下後の処理 省略した場合は何もしない
 * @param callbackNegative いいえ押下後の処理 省略した場合は何もしない
 */
fun Context.showConfirmDialog(
    title: String?,
    message: String?,
    positiveBtnStr: String,
    negativeBtnStr: String,
    callbackPositive: () -> Unit = {},
    callbackNegative: () -> Unit = {}
) {
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }
    builder.setMessage(message)
    builder.setPositiveButton(positiveBtnStr) { _, _ ->
        callbackPositive()
    }
    builder.setNegativeButton(negativeBtnStr) { _, _ ->
        callbackNegative()
    }
    val dialog = builder.create()
    setColorBtnDialog(this, dialog)
    dialog.show()
    // getButton returns the positive and negative buttons only after show() has built the dialog's
    // views.
    val buttonOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    val buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
    dialog.setTextSizeMessage()
    //１行にボタンメッセージを表示する
    buttonCancel.setSingleLine(true)
    buttonOK.setSingleLine(true)
}

/**
 *  確認のカスタムダイアログを表示する
 *
 * @param positiveCallback はい押下後の処理 省略した場合は何もしない
 * @param negativeCallback いいえ押下後の処理 省略した場合は何もしない
 */
fun Context.showCustomConfirmDialog(
    message: String,
    positiveBtnStr: String,
    negativeBtnStr: String,
    positiveCallback: () -> Unit = {},
    negativeCallback: () -> Unit = {}
): Dialog {
    val dialog = Dialog(this, R.style.StyleDialog)
    val dialogBinding = DialogCustomConfirmBinding.inflate(LayoutInflater.from(this))
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Because the dialog cannot be cancelled, back and outside touches do nothing, and only tv01
    // or tv02 can close it after running its callback.
    dialog.setCancelable(false)
    dialog.setContentView(dialogBinding.root)
    dialogBinding.tvMessage.text = message
    dialogBinding.tv01.text = positiveBtnStr
    dialogBinding.tv01.setOnClickListener {
        positiveCallback()
        dialog.dismiss()
    }
    dialogBinding.tv02.text = negativeBtnStr
    dialogBinding.tv02.setOnClickListener {
        negativeCallback()
        dialog.dismiss()
    }
    setColorBtnDialog(this, dialogBinding.tv02, dialogBinding.tv01)
    dialog.show()
    // The width is applied after show() so that it overrides the window size the style sets when
    // the dialog appears; the height wraps its content.
    dialog.setSizeForCustomDialog()
    return dialog
}

/**
 *  日本語レビューダイアログを表示する
 */
fun Context.showReviewDialogStep1(
    yesCallback: () -> Unit = {},
    confuseCallback: () -> Unit = {},
    cancelCallback: () -> Unit = {}
): Dialog {
    val dialog = Dialog(this, R.style.StyleDialog)
    val dialogBinding = DialogJapaneseReviewBinding.inflate(LayoutInflater.from(this))
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // The dialog cannot be cancelled, so exactly one of the three callbacks runs before it closes:
    // tv01 for yes, tv03 for confuse, tv02 for cancel.
    dialog.setCancelable(false)
    dialog.setContentView(dialogBinding.root)
    dialogBinding.tv01.setOnClickListener {
        yesCallback()
        dialog.dismiss()
    }
    dialogBinding.tv03.setOnClickListener {
        confuseCallback()
        dialog.dismiss()
    }
    dialogBinding.tv02.setOnClickListener {
        cancelCallback()
        dialog.dismiss()
    }
    setColorBtnDialog(this, dialogBinding.tv02, dialogBinding.tv01, dialogBinding.tv03)
    dialog.show()
    dialog.setSizeForCustomDialog()
    return dialog
}

/**イベントの削除ダイアログ */
fun Context.showDialogDeleteEvent(callback: () -> Unit = {}) {
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    builder.setMessage(R.string.CI01DeleteEvent)
    // The callback runs before dismiss, so it still runs while the dialog is on screen.
    builder.setPositiveButton(R.string.CI01DeleteTitle) { dialog, _ ->
        callback()
        dialog.dismiss()
    }
    builder.setNegativeButton(R.string.cancel) { dialog, _ ->
        dialog.dismiss()
    }
    val dialog = builder.create()
    setColorBtnDialog(this, dialog)
    dialog.show()
    dialog.setTextSizeMessage()
}

/** 繰り返しイベントの削除ダイアログ  */
fun Context.showDialogDeleteOnlyEvent(callback: ((isDeleteAllEvent: Boolean) -> Unit)) {
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    val view = View.inflate(this, R.layout.layout_select_delete_event, null) as View
    val rdGroup = view.findViewById<View>(R.id.rdGroupRadioEvent) as RadioGroup
    builder.setView(view)
    builder.setPositiveButton(R.string.CI01DeleteTitle) { dialog, _ ->
        val isDeleteAll = rdGroup.checkedRadioButtonId == R.id.rdDeleteAllEvent
        callback(isDeleteAll)
        dialog.dismiss()
    }
    builder.setNegativeButton(R.string.cancel) { dialog, _ ->
        dialog.dismiss()
    }
    val dialog = builder.create()
    setColorBtnDialog(this, dialog)
    dialog.show()
    dialog.setTextSizeMessage()
}

/**
 * 繰り返しイベントの編集ダイアログ
 */
fun Context.showDialogSelectUpdateEvent(callback: (Boolean) -> Unit) {
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    val view = View.inflate(this, R.layout.layout_select_update_event, null) as View
    val radioGroupEventUpdate = view.findViewById<View>(R.id.rdGroupRadioUpdateEvent) as RadioGroup
    builder.setView(view)
    builder.setPositiveButton(R.string.CI01SaveBarButtonTitle) { dialog, _ ->
        val isOnlyThisEvent =
            radioGroupEventUpdate.checkedRadioButtonId == R.id.rdUpdateOnlyThisEvent
        callback(isOnlyThisEvent)//このイベントのみ？ファルスなら、イベント全部を編集する
        dialog.dismiss()
    }
    builder.setNegativeButton(R.string.cancel) { dialog, _ ->
        dialog.dismiss()
    }
    val dialog = builder.create()
    setColorBtnDialog(this, dialog)
    dialog.show()
    dialog.setTextSizeMessage()
}


/**
 *  アラートダイアログのボタン色を設定する
 * @param context コンテキスト
 * @param alertDialog 設定するアラートダイアログ
 */
fun setColorBtnDialog(context: Context, alertDialog: AlertDialog?) {
    // A context that is not a BaseActivity (for example an application context) leaves every
    // button at its style color.
    val activity = context as? BaseActivity
    activity?.let {
        // Example: a light theme whose activity color is WHITE gives BLACK text, which stays
        // readable on a light background. A dark theme gives WHITE text whatever the activity
        // color is, because that check runs last.
        var btnColor = (context as BaseActivity).getColorBtnDialog()
        if (btnColor == Color.WHITE) {
            btnColor = Color.BLACK
        }
        if (context.isDarkTheme()) {
            btnColor = Color.WHITE
        }
        if (alertDialog != null) {
            // setOnShowListener holds only one listener, so this replaces any listener the caller
            // set before.
            alertDialog.setOnShowListener {
                val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                negativeButton?.setTextColor(btnColor)
                positiveButton?.setTextColor(btnColor)
            }
        }
    }
}


/**
 * テキストビューの色を変える
 */
fun setColorBtnDialog(context: Context, vararg view: TextView?) {
    val activity = context as? BaseActivity
    activity?.let {
        var btnColor = (context as BaseActivity).getColorBtnDialog()
        if (btnColor == Color.WHITE) {
            btnColor = Color.BLACK
        }
        if (context.isDarkTheme()) {
            btnColor = Color.WHITE
        }
        // Null entries in the vararg are skipped, so callers can pass bindings whose views may be
        // missing.
        for (item in view) {
            item?.setTextColor(btnColor)
        }
    }
}

/**
 *  プログレスダイアログを表示する
 */
fun Activity.showProgress(): Dialog {
    val builder = AlertDialog.Builder(this, R.style.StyleAlertDialog)
    builder.setView(R.layout.progress_blocking_user)
    val dialog = builder.create()
    // Together with setCanceledOnTouchOutside(false), this means the only way to close the spinner
    // is for the caller to dismiss the returned Dialog.
    dialog.setCancelable(false) // Disable "back" button
    val window = dialog.window
    // The transparent window background leaves only the progress layout visible, with no dialog
    // frame around it.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    setColorBtnDialog(this, dialog)
    return dialog
}

//バックアップファイルから復元するダイアログを表示する
fun Context.showDialogSelectBackUpFile(
    tvTitle: String,
    optionOneBtn: String,
    optionTwoBtn: String,
    optionOneCallback: () -> Unit = {},
    optionTwoCallback: () -> Unit = {},
    cancelCallback: () -> Unit = {}
): Dialog {
    val dialog = Dialog(this, R.style.StyleDialog)
    val dialogBinding = DialogBackupFileBinding.inflate(LayoutInflater.from(this))
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(dialogBinding.root)
    // Despite its name, tvTitle fills tvMessage. tv01 and tv02 are the two options and tv03 is
    // cancel, and each one dismisses the dialog after its callback.
    dialogBinding.tvMessage.text = tvTitle
    dialogBinding.tv01.text = optionOneBtn
    dialogBinding.tv02.text = optionTwoBtn
    dialogBinding.tv01.setOnClickListener {
        optionOneCallback()
        dialog.dismiss()
    }
    dialogBinding.tv02.setOnClickListener {
        optionTwoCallback()
        dialog.dismiss()
    }
    dialogBinding.tv03.setOnClickListener {
        cancelCallback()
        dialog.dismiss()
    }
    setColorBtnDialog(
        this,
        dialogBinding.tv03,
        dialogBinding.tv01,
        dialogBinding.tv02
    )
    dialog.setSizeForCustomDialog()
    dialog.show()
    return dialog
}

//ダイアログのサイズを指定する
fun Dialog.setSizeForCustomDialog() {
    // If the dialog has no window, nothing changes.
    this.window?.setLayout(this.context.getLayoutWidthDialog(), WindowManager.LayoutParams.WRAP_CONTENT)
}

/**
 * Sets the message text to the sp14 dimension. When the dialog has no android.R.id.message view,
 * for example one built from a custom view, it does nothing.
 */
fun AlertDialog.setTextSizeMessage(){
    this.findViewById<TextView>(android.R.id.message)?.apply {
        // getDimension already returns pixels scaled for the device, so the value is applied as
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.veldevex.calendar.R.dimen.sp14))
    }
}

//日時カスタムダイアログのサイズを指定する
fun Dialog.setSizeForCustomPickerDialog() {
    // Same as setSizeForCustomDialog, except that the width comes from
    // getWidthFollowScreenType(true).
    this.window?.setLayout(this.context.getWidthFollowScreenType(true), WindowManager.LayoutParams.WRAP_CONTENT)
}
