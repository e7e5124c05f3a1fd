/*
 * Provides a base DialogFragment whose view comes from the ViewBinding class given as its type
 * argument, found by reflection and inflated in onCreateView. After the view exists, onViewCreated
 * calls the subclass's init(), so init() can use binding. The width, height and gravity fields are
 * applied to the dialog window in onStart, over a transparent background with dimming. The binding
 * is cleared in onDestroyView, and dismissal runs the optional listener. show(context) is a
 * shortcut that needs a FragmentActivity.
 */
package com.minevo.doudou.base

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import java.lang.reflect.ParameterizedType

/**
 * Describe: 基础Dialog - 支持视图绑定(ViewBinding);
 */
abstract class BaseDialog<T : ViewBinding> : com.trello.rxlifecycle4.components.support.RxAppCompatDialogFragment() {
    //ViewBinding
    private var _binding: T? = null

    /**
     * 绑定
     */
    val binding get() = _binding!!

    /**
     * 宽度
     */
    var width: Int = ScreenUtil.getDialogWidth()
    /**
     * 高度
     */
    var height: Int = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * 位置
     */
    var gravity = Gravity.CENTER

    /**
     * 关闭监听
     */
    private var onDismissListener: (() -> Unit)? = null

    /**
     * 初始化
     */
    abstract fun init()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast needs the concrete subclass to extend BaseDialog directly with a real binding
        // class, for example BaseDialog<FooBinding>. An intermediate generic class would make
        // genericSuperclass a plain Class, and the cast would fail.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<*>
        //调用类中的静态方法inflate
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // The generated inflate is static, so it is invoked with a null receiver.
        _binding = method.invoke(null, layoutInflater) as T
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from keeping the destroyed view hierarchy
        // reachable. binding then throws until the next onCreateView.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.let { it() }
    }


    override fun onStart() {
        super.onStart()
        //设置Dialog背景和位置
        dialog?.let {
            it.window?.apply {
                // A transparent window background lets the layout's own background and shape show.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val params = attributes
                params.width = width
                params.height = height
                //背景变暗
                params.dimAmount = 0.5f
                //设置位置
                params.gravity = gravity
                //更新属性
                attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * 设置关闭监听
     */
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    /**
     * 显示
     */
    fun show(context: Context?) {
        try {
            // A null context or a context that is not a FragmentActivity throws here. That
            // exception, like any other from show, is caught and only printed, so the dialog
            // simply does not appear.
            show((context as FragmentActivity).supportFragmentManager, null);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
