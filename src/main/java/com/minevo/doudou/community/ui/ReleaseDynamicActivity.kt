/*
 * Lets a user compose and publish a community post made of text plus either up to nine images or
 * one voice recording, and up to three topics. The companion launchers decide from the cached user
 * info and the init config's auth code whether to open the screen directly, show a certification
 * prompt, or send the user to phone binding. Inside the activity, the image, voice and topic
 * pickers each update shared state, and updateReleaseButton recomputes whether a post can be sent
 * after every change. submitDynamic uploads any media first, then calls
 * CommunityModel.releaseDynamic, and hands success to ReleaseSuccessListener.
 */
package com.minevo.doudou.community.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.google.android.flexbox.FlexboxLayout
import com.netease.nim.uikit.common.activity.UI
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.common.widget.dialog.ConfirmDialog
import com.minevo.doudou.community.CommunityPlayVoiceView
import com.minevo.doudou.community.MatisseImageEngine
import com.minevo.doudou.community.RecordView
import com.minevo.doudou.community.adapter.ImagesAdapter
import com.minevo.doudou.community.manager.CommunityManager
import com.minevo.doudou.ui.login.BinderPhoneActivity
import com.minevo.doudou.ui.webview.CommonWebViewActivity
import com.minevo.doudou.ui.widget.ClearableEditText
import com.minevo.doudou.utils.KeyboardHeightProvider
import com.minevo.doudou.utils.KeyboardListener
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.file.FileModel
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.utils.net.RxHelper
import com.minevo.xchat_android_library.utils.DensityUtils
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.LogUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import com.zhihu.matisse.MimeType
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import java.util.EnumSet

/**
 * 用户发布于社区的动态
 */
class ReleaseDynamicActivity : BaseActivity(), TextWatcher, KeyboardListener {

    /**
     * Reports soft keyboard height to onKeyboardHeightChanged; created in onCreate, started after
     * the root view is attached, and closed in onDestroy.
     */
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    /**
     * Holds every local image path picked so far; each picker result is appended here and the
     * whole list is pushed to the adapter again.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Topics currently shown as chips in the flexbox; capped at three by openTopicPicker, and a
     * chip's clear button removes its topic from here.
     */
    private val topics = ArrayList<DynamicTopic>()
    /**
     * Scratch list rebuilt from topics right before it is passed to the topic picker or to
     * releaseDynamic, so it never needs to be kept in sync between those calls.
     */
    private val topicIds = ArrayList<Int>()
    /**
     * Backs the image grid; its data, not imagePaths, is what submitDynamic uploads, so drag
     * reordering and removals are reflected in the post.
     */
    private lateinit var imageAdapter: ImagesAdapter

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // With a logged-in user, certified users open the editor straight away; anyone else
            // goes through the same auth-code switch as the logged-out branch. This path does not
            // check phone binding, whereas launchWithTopic does.
            val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
            if (cacheLoginUserInfo != null) {
                if (!cacheLoginUserInfo.isCertified) {
                    // 非实名认证，检查实名认证权限
                    val pyqAuthTypeCode = InitialModel.get().cacheInitInfo.pyqAuthTypeCode
                    // Code 0 opens the editor anyway, 1 shows a prompt whose cancel still opens
                    // the editor, and 2 shows a prompt whose only handler goes to the real-name
                    // page; any other value opens nothing.
                    when (pyqAuthTypeCode) {
                        0 -> context.startActivity(Intent(context, ReleaseDynamicActivity::class.java))

                        1 -> {
                            ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                                context.getString(R.string.go_to_certification),
                                RealNameVerifyListener(context))
                        }

                        2 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                            context.getString(R.string.go_to_certification),
                            RealNameDialogListener(context))
                    }
                } else {
                    // 已经进行了实名认证
                    context.startActivity(Intent(context, ReleaseDynamicActivity::class.java))
                }
            } else {
                // 检查实名认证权限
                val pyqAuthTypeCode = InitialModel.get().cacheInitInfo.pyqAuthTypeCode
                when (pyqAuthTypeCode) {
                    0 -> context.startActivity(Intent(context, ReleaseDynamicActivity::class.java))

                    1 -> {
                        ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                            context.getString(R.string.go_to_certification),
                            RealNameVerifyListener(context))
                    }

                    2 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                        context.getString(R.string.go_to_certification),
                        RealNameDialogListener(context))
                }
            }
        }

        /**
         * Builds the prompt text and colours its last four characters. For a 20-character string
         * the span covers indices 16 to 20, so the resource string must be at least four
         * characters long or setSpan throws.
         */
        private fun buildCertificationText(context: Context): SpannableStringBuilder {
            val s1 = context.getString(R.string.tips_need_to_certification)
            val spannableStringBuilder = SpannableStringBuilder(s1)
            val foregroundColorSpan =
                ForegroundColorSpan(
                    ContextCompat.getColor(context,
                        R.color.color_725bfe))
            spannableStringBuilder.setSpan(foregroundColorSpan,
                s1.length - 4,
                s1.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannableStringBuilder
        }

        /** Same as launchWithTopic. */
        fun start(context: Context, dynamicTopic: DynamicTopic) = launchWithTopic(context, dynamicTopic)

        // 从话题发布动态
        fun launchWithTopic(context: Context, dynamicTopic: DynamicTopic) {
            // Same decision as launch, but the chosen topic travels in the "dynamicTopic" extra
            // that onCreate reads back. A logged-in user without a bound phone is sent to
            // BinderPhoneActivity instead.
            val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
            if (cacheLoginUserInfo != null) {
                if (cacheLoginUserInfo.isBindPhone) {
                    // 判断是否实名认证
                    if (cacheLoginUserInfo.isCertified) {
                        // 已经进行了实名认证
                        val intent = Intent(context, ReleaseDynamicActivity::class.java)
                        intent.putExtra("dynamicTopic", dynamicTopic)
                        context.startActivity(intent)
                    } else {
                        // 非实名认证，检查实名认证权限
                        val pyqAuthTypeCode = InitialModel.get().cacheInitInfo.pyqAuthTypeCode
                        // Code 1 uses RealNameTopicListener so that cancelling still opens the
                        // editor with the topic attached; code 2 uses a listener that only handles
                        // OK.
                        when (pyqAuthTypeCode) {
                            0 -> {
                                val intent = Intent(context, ReleaseDynamicActivity::class.java)
                                intent.putExtra("dynamicTopic", dynamicTopic)
                                context.startActivity(intent)
                            }

                            1 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                                context.getString(R.string.go_to_certification),
                                RealNameTopicListener(context, dynamicTopic))

                            2 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                                context.getString(R.string.go_to_certification),
                                RealNameDismissListener(context))
                        }
                    }
                } else {
                    context.startActivity(Intent(context, BinderPhoneActivity::class.java))
                }
            } else {
                // 检查实名认证权限
                val pyqAuthTypeCode = InitialModel.get().cacheInitInfo.pyqAuthTypeCode
                when (pyqAuthTypeCode) {
                    0 -> {
                        val intent = Intent(context, ReleaseDynamicActivity::class.java)
                        intent.putExtra("dynamicTopic", dynamicTopic)
                        context.startActivity(intent)
                    }

                    1 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                        context.getString(R.string.go_to_certification),
                        RealNameTopicListener(context, dynamicTopic))

                    2 -> ConfirmDialog(context).showTipsDialog(buildCertificationText(context),
                        context.getString(R.string.go_to_certification),
                        RealNameDismissListener(context))
                }
            }
        }
    }

    /**
     * Certification prompt handler for launch: OK opens the real-name web page, and cancel opens
     * the editor without a topic.
     */
    private class RealNameVerifyListener(private val context: Context) :
        ConfirmDialog.ConfirmDialogListener {
        override fun onCancel() {
            // 未实名认证 仍然打开动态发布页
            context.startActivity(Intent(context, ReleaseDynamicActivity::class.java))
        }

        override fun onOk() {
            CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage())
        }
    }

    /**
     * Handles only OK, which opens the real-name web page; it defines no cancel behaviour of its
     * own.
     */
    private class RealNameDialogListener(private val context: Context) :
        ConfirmDialog.ConfirmDialogListener {
        override fun onOk() {
            CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage())
        }
    }

    /**
     * Topic-aware variant: cancel opens the editor with the topic in the same "dynamicTopic" extra
     * that onCreate reads.
     */
    private class RealNameTopicListener(
        private val context: Context,
        private val dynamicTopic: DynamicTopic,
    ) :
        ConfirmDialog.ConfirmDialogListener {
        override fun onCancel() {
            // 未实名认证 仍然打开动态发布页
            val intent = Intent(context, ReleaseDynamicActivity::class.java)
            intent.putExtra("dynamicTopic", dynamicTopic)
            context.startActivity(intent)
        }

        override fun onOk() {
            CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage())
        }
    }

    private class RealNameDismissListener(private val context: Context) :
        ConfirmDialog.ConfirmDialogListener {
        override fun onOk() {
            CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage())
        }
    }

    /**
     * Images and voice are mutually exclusive. Picking is refused while the record panel is open
     * or a recording exists, and also once nine images are in the grid.
     */
    private fun pickImages() {
        val recordView = findViewById<RecordView>(R.id.recordView)
        if (recordView.visibility == View.VISIBLE || recordView.audioPath != null) {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_08))
            return
        }
        if (imageAdapter.itemCount == 9) {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_09))
            return
        }
        // Storage permission is requested first; the gallery opens only from superPermission.
        checkPermission(object : UI.CheckPermListener {
            override fun superPermission() {
                hideIME()
                val builder =
                    com.zhihu.matisse.Matisse.from(this@ReleaseDynamicActivity)
                        .choose(EnumSet.of(MimeType.JPEG,
                            MimeType.PNG,
                            MimeType.WEBP))
                builder.theme(R.style.Matisse_Dracula)
                builder.countable(true)
                // Limits the new selection to the remaining slots: with 4 images already in the
                // grid, at most 5 more can be chosen.
                builder.maxSelectable(9 - imageAdapter.getItemCount())
                builder.originalEnable(true)
                builder.maxOriginalSize(10)
                builder.imageEngine(MatisseImageEngine())
                // This request code must match the check in onActivityResult, which is where the
                // chosen paths are added to the grid.
                builder.forResult(43588)
            }
        }, R.string.ask_again,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun openTopicPicker() {
        // 动态发布-添加话题
        StatUtil.onEvent("dongtaipublish_addHT",
            ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_06))
        // Refuses a fourth topic before the picker opens.
        if (topics.size >= 3) {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_07))
            return
        }
        // Passes the ids of topics already chosen to the picker; its result comes back to
        // onActivityResult under request code 101.
        topicIds.clear()
        for (topic in topics) {
            topicIds.add(topic.id)
        }
        AddTopicActivity.start(this, topicIds, 101)
    }

    /**
     * Opens or closes the record panel. This is refused if images are present, or if a saved
     * recording is already shown in the playback row.
     */
    private fun toggleVoiceRecord() {
        if (imageAdapter.data.size > 0) {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_010))
            return
        }
        if (findViewById<LinearLayout>(R.id.llPlayVoice).visibility == View.VISIBLE
            && findViewById<RecordView>(R.id.recordView).audioPath != null
        ) {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_011))
            return
        }

        checkPermission(object : UI.CheckPermListener {
            override fun superPermission() {
                hideIME()
                // The toggle runs 100 ms after hideIME(). onKeyboardHeightChanged hides the record
                // panel while the keyboard is taller than 300 px, so toggling at once could be
                // undone by the closing keyboard.
                findViewById<RecordView>(R.id.recordView).postDelayed(
                    {
                        val recordView = findViewById<RecordView>(R.id.recordView)
                        if (recordView.visibility == View.GONE) {
                            recordView.visibility = View.VISIBLE
                        } else {
                            recordView.visibility = View.GONE
                        }
                    },
                    100)

            }
        }, R.string.ask_again,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Enables sending when there is at least one image, or otherwise when the text is non-empty or
     * a recording exists. Whitespace-only text still counts as non-empty here, although
     * submitDynamic trims it later.
     */
    private fun updateReleaseButton() {
        val tvRelease = findViewById<TextView>(R.id.tvRelease)
        tvRelease.isEnabled = if (imageAdapter.data.size <= 0) {
            val text = findViewById<EditText>(R.id.editContent).text
            (text != null && text.isNotEmpty()) || findViewById<RecordView>(R.id.recordView).audioPath != null
        } else {
            true
        }
    }

    private fun submitDynamic() {
        // Ignores a second tap within 1000 ms, so one post is not submitted twice.
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }

        // 禁止禁言状态下发布动态
        val cacheLoginUserInfo = UserUtils.getUserInfo()
        // Muted users are stopped before any upload starts.
        if (cacheLoginUserInfo != null && cacheLoginUserInfo.isMute()) {
            ToastUtils.show(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_012))
            return
        }
        val editContent = findViewById<EditText>(R.id.editContent)
        val origin = editContent.text.toString()

        // 将连续的多个空行压缩为一个空行
        val replace = Regex("(\\r?\\n(\\s*\\r?\\n)+)").replace(origin, "\n\n")
        val content = replace.trim()

        topicIds.clear()
        for (topic in topics) {
            topicIds.add(topic.id)
        }

        // Only one branch is taken, and images win over voice. If none applies, observable stays
        // null and only a toast is shown.
        var observable: Single<String>? = null
        if (imageAdapter.data.isNotEmpty()) {
            // Images are uploaded one after another with concatMap, so the URL list keeps the grid
            // order. The post is sent only after every upload succeeds; a single failed upload
            // fails the whole chain.
            observable =
                Observable.fromIterable(imageAdapter.data)
                    .concatMap(ImageUploadMapper)
                    .toList()
                    .flatMap(object : Function<List<String>, SingleSource<out String>> {
                        override fun apply(imageList: List<String>): SingleSource<out String> {
                            return CommunityModel
                                .releaseDynamic(content, null, null, imageList, topicIds)
                        }
                    })
        } else if (findViewById<RecordView>(R.id.recordView).audioPath != null) {
            // Uploads the recording, then sends its returned URL together with the recorded
            // length, with no images.
            observable =
                FileModel.get()
                    .uploadFile(findViewById<RecordView>(R.id.recordView).audioPath,
                        "audio" + System.currentTimeMillis())
                    .flatMap(object : Function<String, SingleSource<out String>> {
                        override fun apply(voiceUrl: String): SingleSource<out String> {
                            return CommunityModel.releaseDynamic(content,
                                voiceUrl,
                                findViewById<RecordView>(R.id.recordView).audioSecond,
                                null,
                                topicIds)
                        }
                    })
        } else if (content.isNotEmpty()) {
            // Text-only post; content is already trimmed, so whitespace-only input ends in the
            // error toast below.
            observable = CommunityModel.releaseDynamic(content, null, null, null, topicIds)
        } else {
            toast(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_013))
        }
        if (observable != null) {
            dialogManager.showProgressDialog(this, ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_014))
            // doOnEvent runs on both success and error, so the progress dialog is dismissed
            // whichever way the chain ends.
            observable.compose(RxHelper.handleSchedulers())
                .doOnEvent(object : BiConsumer<String?, Throwable?> {
                    override fun accept(url: String?, throwable: Throwable?) {
                        dialogManager.dismissDialog()
                    }
                })
                .subscribe(ReleaseSuccessListener(this),
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            toast(throwable.message)
                        }
                    })
        }
    }

    private fun refreshTopicButton() {
        // Shows the add-topic button only when the topic list comes back non-empty; an empty list
        // or an error hides it. bindToLifecycle keeps the callback from running after the activity
        // ends.
        CommunityModel.getDynamicTopic(2)
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<List<DynamicTopic>> {
                override fun accept(dynamicTopics: List<DynamicTopic>?) {
                    val tvAddTopic = findViewById<TextView>(R.id.tvAddTopic)
                    if (dynamicTopics != null && dynamicTopics.isNotEmpty()) {
                        tvAddTopic.visibility = View.VISIBLE
                    } else {
                        tvAddTopic.visibility = View.GONE
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        val tvAddTopic = findViewById<TextView>(R.id.tvAddTopic)
                        tvAddTopic.visibility = View.GONE
                    }
                })
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        LogUtil.d("height=$height")
        // A keyboard taller than 300 px closes the record panel so the two do not stack.
        if (height > 300) {
            val recordView = findViewById<RecordView>(R.id.recordView)
            recordView.visibility = View.GONE
        }
        val clBottom = findViewById<ConstraintLayout>(R.id.clBottom)
        // Pads the bottom bar by the keyboard height so it stays above the keyboard; a height of 0
        // removes the padding again.
        clBottom.setPadding(0, 0, 0, height)
    }

    /**
     * Chip margin in pixels, set to 10 dp in onCreate. It is 0 until then, so chips must be built
     * after that assignment.
     */
    private var spacing = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 43588) {
                val paths: List<String> = com.zhihu.matisse.Matisse.obtainPathResult(data)
                // New picks are appended after the existing ones, so a second pick of 2 images on
                // top of 3 leaves 5 in order.
                imagePaths.addAll(paths)
                imageAdapter.setNewData(imagePaths)
                // The drag hint appears only when there is more than one image to reorder; the
                // delete handler in onCreate hides it again below two.
                if (imagePaths.size > 1) {
                    findViewById<ImageView>(R.id.ivMoveTips).visibility = View.VISIBLE
                }
                updateReleaseButton()
            } else if (requestCode == 101 && data != null) {
                // 选择话题
                val serializableExtra = data.getSerializableExtra("extraTopic")
                if (serializableExtra != null) {
                    // Adds the returned topic as a removable chip whose margins are half the
                    // spacing on each side and the full spacing on top. Clearing the chip removes
                    // both the view and the topic, which frees a slot under the three-topic cap.
                    val topic = serializableExtra as DynamicTopic
                    topics.add(topic)
                    val editText = ClearableEditText(this)
                    editText.setText(topic.title)

                    // 设置文本框的布局参数
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(spacing / 2, spacing, spacing / 2, 0)
                    editText.layoutParams = layoutParams
                    editText.setOnTextClearListener(object :
                        ClearableEditText.OnTextClearListener {
                        override fun onClear(view: View?) {
                            findViewById<FlexboxLayout>(R.id.flexBoxLayout).removeView(view)
                            topics.remove(topic)
                        }
                    })
                    findViewById<FlexboxLayout>(R.id.flexBoxLayout).addView(editText)
                }
            }
        }
    }

    override fun onBackPressed() {
        val tvRelease = findViewById<TextView>(R.id.tvRelease)
        // An enabled send button means there is unsent content, so leaving asks for confirmation
        // first; otherwise it exits at once.
        if (tvRelease.isEnabled) {
            dialogManager.showOkCancelDialog(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_016),
                ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_017),
                ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_018),
                true,
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOk() {
                        // 动态发布-确认退出统计
                        StatUtil.onEvent("dongtaipublish_quit",
                            ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_019))
                        // super@ReleaseDynamicActivity is needed because plain super inside the
                        // anonymous listener would not refer to the activity's back handling.
                        super@ReleaseDynamicActivity.onBackPressed()
                    }
                })
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_dynamic)

        // 动态发布页统计
        StatUtil.onEvent("dongtaipublish",
            ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_01))

        // imageAdapter must be created here before any click handler or updateReleaseButton can
        // run, since both use the lateinit field.
        CommunityManager.init()
        imageAdapter = ImagesAdapter()
        val rvImages = findViewById<RecyclerView>(R.id.rvImages)
        rvImages.layoutManager = GridLayoutManager(this, 3)
        val callback = ItemDragAndSwipeCallback(imageAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvImages))

        // 开启拖拽
        imageAdapter.enableDragItem(itemTouchHelper, R.id.image_view, true)
        imageAdapter.enableSwipeItem()
        // A child click removes the image at that position and then recomputes the send button and
        // the drag hint.
        imageAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View,
                position: Int,
            ) {
                imageAdapter.remove(position)
                updateReleaseButton()
                if (imageAdapter.data.size < 2) {
                    findViewById<ImageView>(R.id.ivMoveTips).visibility = View.GONE
                }
            }
        })
        imageAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rvImages))
        // The activity is its own TextWatcher, so every edit goes through onTextChanged for the
        // counter and the send button.
        findViewById<EditText>(R.id.editContent).addTextChangedListener(this)
        findViewById<TextView>(R.id.tvRelease).setOnClickListener {
            submitDynamic()
        }

        findViewById<ImageView>(R.id.ivAddImage).setOnClickListener {
            pickImages()
        }
        findViewById<ImageView>(R.id.ivAddVoice).setOnClickListener {
            toggleVoiceRecord()
        }
        findViewById<TextView>(R.id.tvAddTopic).setOnClickListener {
            openTopicPicker()
        }
        // When a recording is saved, the playback row shows its path and length, and sending
        // becomes possible even with empty text.
        findViewById<RecordView>(R.id.recordView).setOnSaveVoiceClick {
            findViewById<LinearLayout>(R.id.llPlayVoice).visibility = View.VISIBLE
            findViewById<CommunityPlayVoiceView>(R.id.playVoiceView).setVoiceUrl(findViewById<RecordView>(
                R.id.recordView).audioPath)
            findViewById<CommunityPlayVoiceView>(R.id.playVoiceView).setVoiceTime(findViewById<RecordView>(
                R.id.recordView).audioSecond)
            updateReleaseButton()
        }

        findViewById<ImageView>(R.id.ivDeleteVoice).setOnClickListener {
            // Deleting a recording asks for confirmation, then resets the recorder so audioPath no
            // longer blocks the image picker or counts as content.
            dialogManager.showOkCancelDialog(ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_02),
                ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_03),
                ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_04),
                true,
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOk() {
                        findViewById<RecordView>(R.id.recordView).reset()
                        findViewById<LinearLayout>(R.id.llPlayVoice).visibility = View.GONE
                        updateReleaseButton()
                    }
                })
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }
        keyboardHeightProvider = KeyboardHeightProvider(this)
        keyboardHeightProvider.setKeyboardHeightObserver(this)
        // The provider is started through rootView.post, so it runs only once the view hierarchy
        // is attached.
        findViewById<ConstraintLayout>(R.id.rootView).post {
            keyboardHeightProvider.start()
        }

        // 设置文本框间距
        spacing = DensityUtils.dip2px(this, 10f)

        // 获取启动时传入的话题
        val serializableExtra = intent.getSerializableExtra("dynamicTopic")
        if (serializableExtra != null) {
            val topic = serializableExtra as DynamicTopic
            topics.add(topic)
            val editText = ClearableEditText(this)
            editText.setText(topic.title)

            // 设置文本框的布局参数
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(spacing / 2, spacing, spacing / 2, 0)
            editText.layoutParams = layoutParams
            editText.setOnTextClearListener(object :
                ClearableEditText.OnTextClearListener {
                override fun onClear(view: View?) {
                    findViewById<FlexboxLayout>(R.id.flexBoxLayout).removeView(view)
                    topics.remove(topic)
                    // 动态发布-话题删除
                    StatUtil.onEvent("dongtaipublish_delHT",
                        ResourceUtils.getString(R.string.community_ui_releasedynamicactivity_05))
                }
            })
            findViewById<FlexboxLayout>(R.id.flexBoxLayout).addView(editText)
        }
        refreshTopicButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the recorder when the screen goes away and stops keyboard tracking.
        findViewById<RecordView>(R.id.recordView).reset()
        keyboardHeightProvider.close()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The send button is recomputed before any truncation, on every edit.
        updateReleaseButton()
        // Caps the text at 500 characters. Pasting up to 520 characters cuts it to 500 with the
        // cursor at the end; the setText call fires this method again with length 500, which takes
        // the else branch and shows the same 500/500 count.
        if (s.length > 500) {
            findViewById<EditText>(R.id.editContent).setText(s.subSequence(0, 500))
            findViewById<EditText>(R.id.editContent).setSelection(500)
            val tv_content_count = findViewById<TextView>(R.id.tvContentCount)
            tv_content_count.text = "500/500"
        } else {
            val tv_content_count = findViewById<TextView>(R.id.tvContentCount)
            tv_content_count.text = "" + s.length + "/500"
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Uploads one local image path from the adapter data under a name built from "image" and the
     * current time in milliseconds, and emits the returned URL as a one-item Observable for
     * concatMap.
     */
    private object ImageUploadMapper : Function<String, ObservableSource<out String>> {

        override fun apply(imageUrl: String): ObservableSource<out String> =
            FileModel.get()
                .uploadFile(imageUrl, "image" + System.currentTimeMillis())
                .toObservable()
    }
}
