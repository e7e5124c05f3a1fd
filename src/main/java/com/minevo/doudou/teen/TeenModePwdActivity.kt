/*
 * Activity that reads a four-digit teen-mode password from a custom keyboard, either to turn teen
 * mode on (enter, then confirm) or to turn it off. The "type" extra sets the starting step. Step 1
 * is reached only from step 0. Each step keeps its digits in its own builder and mirrors them into
 * the password view. Once a step that submits has four digits, TeenModeModel.openTeenMode runs
 * under a progress dialog. On success the activity sets RESULT_OK, finishes and refreshes the
 * current user info.
 */
package com.minevo.doudou.teen

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseViewBindingActivity
import com.minevo.doudou.databinding.TeenModePwdBinding
import com.minevo.doudou.ui.widget.password.PasswordKeyboardView
import com.minevo.doudou.utils.ColorUrlSpan
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.teen.TeenModeModel
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.utils.toast
import com.minevo.xchat_android_library.utils.ResourceUtils

class TeenModePwdActivity : BaseViewBindingActivity<TeenModePwdBinding>() {
    /**
     * The type becomes the starting step, and the caller gets the result under request code 123.
     */
    companion object LAUNCHER {
        fun start(activity: Activity, type: Int) {
            val starter = Intent(activity, TeenModePwdActivity::class.java)
            starter.putExtra("type", type)
            activity.startActivityForResult(starter, 123)
        }
    }

    /**
     * 0 is first entry of a new password, 1 is its confirmation, and 2 is closing teen mode. Any
     * other value leaves every keyboard event unhandled, because the when branches match only 0 to
     * 2.
     */
    private var step = 0

    private val firstBuilder = StringBuilder()

    private val confirmBuilder = StringBuilder()

    private val closeBuilder = StringBuilder()

    /**
     * Appends only while the builder has fewer than four characters, so presses after the fourth
     * are dropped. Returns true whenever it holds four, including on those extra presses. For
     * example, after "1", "2" and "3", the press "4" gives "1234" and returns true.
     */
    private fun appendDigit(builder: StringBuilder, number: String): Boolean {
        if (builder.length < 4) {
            builder.append(number)
            binding.passwordView.setText(builder.toString())
        }
        return builder.length == 4
    }

    /**
     * Does nothing on an empty builder.
     */
    private fun deleteDigit(builder: StringBuilder) {
        if (builder.length > 0) {
            builder.deleteCharAt(builder.length - 1)
            binding.passwordView.setText(builder.toString())
        }
    }

    override fun init() {
        // A missing extra defaults to 0, so a plain launch starts the set-password flow.
        step = intent.getIntExtra("type", 0)
        val clickText: String
        if (step == 0) {
            binding.tvTitle.text =
                ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_01)
            binding.tvHint.text = ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_02)
        } else if (step == 2) {
            binding.tvTitle.text = ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_03)
            // The link span covers the first occurrence of clickText inside the hint and opens the
            // contact URL. LinkMovementMethod is required for the span to receive clicks.
            val hintSpannable =
                SpannableString(ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_04))
            clickText =
                ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_05)
            val urlSpan = ColorUrlSpan(UriProvider.getContactUrl(), "#BB43FF")
            hintSpannable.setSpan(
                urlSpan, hintSpannable.indexOf(clickText),
                hintSpannable.indexOf(clickText) + clickText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvHint.movementMethod = LinkMovementMethod.getInstance()
            binding.tvHint.text = hintSpannable
        }
        binding.backButton.setOnClickListener { finish() }
        binding.keyboardView.setIOnKeyboardListener(object :
            PasswordKeyboardView.KeyboardListener {
            // Deleting only edits the current step's builder. It never returns from confirmation
            // to the first entry.
            override fun onDelete() {
                when (step) {
                    0 -> deleteDigit(firstBuilder)
                    1 -> deleteDigit(confirmBuilder)
                    2 -> deleteDigit(closeBuilder)
                }
            }

            override fun onInput(text: String) {
                when (step) {
                    0 -> {
                        // firstBuilder keeps its four digits for the later comparison. Only the
                        // view is cleared before confirmation begins.
                        if (appendDigit(firstBuilder, text)) {
                            step = 1
                            binding.tvTitle.text =
                                ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_06)
                            binding.passwordView.text = ""
                        }
                    }
                    1 -> {
                        if (appendDigit(confirmBuilder, text)) {
                            // A mismatch such as "1234" against "1243" clears only confirmBuilder.
                            // The user then retypes the confirmation against the same first entry.
                            if (firstBuilder.toString() == confirmBuilder.toString()) {
                                getDialogManager().showProgressDialog(context)
                                // Passing true turns teen mode on with the confirmed password. On
                                // error, only the confirmation is cleared, so the same first entry
                                // can be confirmed again.
                                TeenModeModel.openTeenMode(
                                    true,
                                    firstBuilder.toString()
                                )
                                    .compose(bindToLifecycle())
                                    .doOnError { // 提示错误
                                        confirmBuilder.clear()
                                        binding.passwordView.text = ""
                                        toast(it.message)
                                        getDialogManager().dismissDialog()
                                    }.doOnSuccess {
                                        toast(
                                            ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_07))
                                        setResult(Activity.RESULT_OK)
                                        getDialogManager().dismissDialog()
                                        finish()
                                        UserModel.get().updateCurrentUserInfo().subscribe()
                                    }.subscribe({}, {})
                            } else {
                                toast(
                                    ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_08))
                                confirmBuilder.clear()
                                binding.passwordView.text = ""
                            }
                        }
                    }
                    2 -> {
                        if (appendDigit(closeBuilder, text)) {
                            getDialogManager().showProgressDialog(context)
                            // Passing false turns teen mode off with the entered password. On
                            // error, the builder and view are emptied so the user can retry.
                            TeenModeModel.openTeenMode(false, closeBuilder.toString())
                                .compose(bindToLifecycle())
                                .doOnError { // 提示错误
                                    getDialogManager().dismissDialog()
                                    closeBuilder.clear()
                                    binding.passwordView.text = ""
                                    toast(it.message)
                                }.doOnSuccess {
                                    getDialogManager().dismissDialog()
                                    toast(
                                        ResourceUtils.getString(R.string.doudou_teen_teenmodepwdactivity_09))
                                    // The user refresh is fire-and-forget: its result and errors
                                    // are not handled here.
                                    UserModel.get().updateCurrentUserInfo().subscribe()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }.subscribe({}, {})
                        }
                    }
                }
            }
        })
    }
}
