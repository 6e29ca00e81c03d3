package com.renvivo.base.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The first type argument that is a subclass of [bound], looked up on the superclasses of [clazz]
 * from the most derived one up, e.g. LoginViewModel for `LoginActivity : BaseActivity<LoginViewModel, ...>`.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> findTypeArgument(clazz: Class<*>, bound: Class<T>): Class<T> {
    var c: Class<*>? = clazz
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && bound.isAssignableFrom(it)) return it as Class<T>
        }
        c = c.superclass
    }
    throw IllegalStateException("${clazz.name} has no ${bound.simpleName} type argument")
}

/** Inflates the binding class given as type argument of [owner]'s class through its static inflate. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, bound: Class<out ViewBinding>, inflater: LayoutInflater, parent: ViewGroup? = null, forFragment: Boolean = false): VB {
    val cls = findTypeArgument(owner.javaClass, bound)
    return if (forFragment) {
        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as VB
    } else {
        cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
    }
}
