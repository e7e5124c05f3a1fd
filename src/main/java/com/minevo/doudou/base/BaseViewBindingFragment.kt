/*
 * Gives a base fragment that inflates the ViewBinding class named by its type argument through
 * that class's static inflate method. init() runs from onViewCreated, after the binding is set.
 * The binding is nulled in onDestroyView, so binding is valid only between those two callbacks.
 */
package com.minevo.doudou.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Describe: 基础Fragment - 支持视图绑定(ViewBinding);
 */
abstract class BaseViewBindingFragment<T : ViewBinding> : BaseFragment() {
    //ViewBinding
    private var _binding: T? = null
    /**
     * Non-null only from onCreateView until onDestroyView. Reading it outside that window throws.
     */
    val binding get() = _binding!!

    /**
     * 初始化
     */
    abstract fun init()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This needs a direct subclass with a concrete binding argument, or the ParameterizedType
        // cast fails.
        val type = javaClass.genericSuperclass as ParameterizedType

        val clazz = type.actualTypeArguments[0] as Class<*>
        //调用类中的静态方法inflate
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        _binding = method.invoke(null, layoutInflater) as T
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view reference when the view dies. A later onCreateView inflates a fresh
        // binding.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

}
