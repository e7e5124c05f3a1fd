/*
 * Gives an activity whose content view is built from the ViewBinding type argument, found by
 * reflection. The binding is assigned and set as the content before the subclass's init() runs.
 */
package com.minevo.doudou.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {
    lateinit var binding: T
    abstract fun init()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only works when the subclass extends this class directly with a concrete binding
        // type. Otherwise the ParameterizedType cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<*>
        //调用类中的静态方法inflate
        val method: Method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        binding = method.invoke(null, layoutInflater) as T
        setContentView(binding.root)
        init()
    }
}
