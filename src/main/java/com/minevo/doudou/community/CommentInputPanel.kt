package com.minevo.doudou.community

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.minevo.doudou.R

/**
 * The comment bar of a dynamic's detail page: the text field and its send button. Tapping send
 * hands the trimmed text to the send listener; the visibility listener hears when the field starts
 * or stops taking input.
 */
class CommentInputPanel(layoutMessage: LinearLayout) {

    private val editText: EditText = layoutMessage.rootView.findViewById(R.id.editTextMessage)
    private val sendButton: View = layoutMessage.rootView.findViewById(R.id.buttonSendMessage)

    private var visibilityListener: InputVisibilityListener? = null
    private var sendListener: KeyboardHeightListener? = null

    /** True while the field is in use for writing a comment (focused). */
    private var inputShowing = false

    init {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus != inputShowing) {
                inputShowing = hasFocus
                visibilityListener?.onInputVisibilityChanged(hasFocus)
            }
        }
        sendButton.setOnClickListener {
            val text = editText.text.toString().trim()
            if (text.isNotEmpty()) {
                sendListener?.sendComment(text)
            }
        }
    }

    fun setListener(listener: InputVisibilityListener?) {
        this.visibilityListener = listener
    }

    fun setKeyboardHeightListener(listener: KeyboardHeightListener?) {
        this.sendListener = listener
    }

    /** Whether the panel is writing a comment, so back should first close it. */
    fun switchToComment(): Boolean = inputShowing

    /** This bar has no face (emoji) layout of its own: nothing is open besides the keyboard. */
    fun closeFaceLayout() {
    }

    /** Closes the keyboard and leaves comment writing. */
    fun collapsePanels() {
        closeFaceLayout()
        hideInputMethod(true)
    }

    /** Empties the field; with collapse, the face layout is closed as well. */
    fun clearCommentInput(collapse: Boolean) {
        editText.setText("")
        if (collapse) {
            closeFaceLayout()
        }
    }

    /** Hides the keyboard; with clearFocus, the field also gives up focus (writing ends). */
    fun hideInputMethod(clearFocus: Boolean) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        if (clearFocus) {
            editText.clearFocus()
            if (inputShowing) {
                inputShowing = false
                visibilityListener?.onInputVisibilityChanged(false)
            }
        }
    }

    interface InputVisibilityListener {
        fun onInputVisibilityChanged(isVisible: Boolean)
    }

    /** Told the text of a comment to send. */
    interface KeyboardHeightListener {
        fun sendComment(text: String)
    }
}
