/*
 * Extension helpers for Android screens and views. openAct and openActFR build an explicit Intent
 * for the reified Activity type T. They copy their key/value pairs into extras through
 * Intent.putExtra(map), which picks a typed overload for each value, and setResult uses the same
 * path. The rest are shorthands for JSON, dp sizes, Glide loading, toasts, collection copying and
 * views.
 */
package com.android.yanghai.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.yanghai.album.util.DisplayUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken

/**
 * T is reified so T::class.java is known at each call site, where the inline body is copied.
 */
public inline fun <reified T : Activity> Activity.openAct(vararg pairs: Pair<String, Any>) {
    startActivity(Intent(this, T::class.java).putExtra(pairs.toMap()))
}

/**
 * The fragment's host activity is the Intent context, and the fragment itself starts the activity.
 */
public inline fun <reified T : Activity> Fragment.openAct(vararg pairs: Pair<String, Any>) {
    startActivity(Intent(this.activity, T::class.java).putExtra(pairs.toMap()))
}

public inline fun <reified T : Activity> FragmentActivity.openAct(vararg pairs: Pair<String, Any>) {
    startActivity(Intent(this, T::class.java).putExtra(pairs.toMap()))
}

/**
 * The result reaches the caller's onActivityResult with this requestCode.
 */
public inline fun <reified T : Activity> Activity.openActFR(requestCode: Int, vararg pairs: Pair<String, Any>) {
    startActivityForResult(Intent(this, T::class.java).putExtra(pairs.toMap()), requestCode)
}

public inline fun <reified T : Activity> Fragment.openActFR(requestCode: Int, vararg pairs: Pair<String, Any>) {
    startActivityForResult(Intent(this.activity, T::class.java).putExtra(pairs.toMap()), requestCode)
}

public inline fun <reified T : Activity> FragmentActivity.openActFR(requestCode: Int, vararg pairs: Pair<String, Any>) {
    startActivityForResult(Intent(this, T::class.java).putExtra(pairs.toMap()), requestCode)
}

/**
 * Checks each value's runtime type in order and calls the matching typed putExtra. String is
 * tested before CharSequence, so strings use the String overload. A value of any unlisted type
 * adds nothing. Example: mapOf("id" to 5, "name" to "a") adds an Int extra and a String extra.
 */
public fun Intent.putExtra(map: Map<String, Any>): Intent {
    map.forEach {
        if (it.value is Double) putExtra(it.key, it.value as Double)
        else if (it.value is String) putExtra(it.key, it.value as String)
        else if (it.value is Int) putExtra(it.key, it.value as Int)
        else if (it.value is Float) putExtra(it.key, it.value as Float)
        else if (it.value is Byte) putExtra(it.key, it.value as Byte)
        else if (it.value is Char) putExtra(it.key, it.value as Char)
        else if (it.value is Short) putExtra(it.key, it.value as Short)
        else if (it.value is Long) putExtra(it.key, it.value as Long)
        else if (it.value is CharSequence) putExtra(it.key, it.value as CharSequence)
        else if (it.value is Parcelable) putExtra(it.key, it.value as Parcelable)
        else if (it.value is Bundle) putExtra(it.key, it.value as Bundle)
    }
    return this
}

/**
 * Same dispatch as the Map version; with duplicate keys, toMap keeps the last pair.
 */
public fun Intent.putExtra(vararg pairs: Pair<String, Any>): Intent {
    pairs.toMap().forEach {
        if (it.value is Double) putExtra(it.key, it.value as Double)
        else if (it.value is String) putExtra(it.key, it.value as String)
        else if (it.value is Int) putExtra(it.key, it.value as Int)
        else if (it.value is Float) putExtra(it.key, it.value as Float)
        else if (it.value is Byte) putExtra(it.key, it.value as Byte)
        else if (it.value is Char) putExtra(it.key, it.value as Char)
        else if (it.value is Short) putExtra(it.key, it.value as Short)
        else if (it.value is Long) putExtra(it.key, it.value as Long)
        else if (it.value is CharSequence) putExtra(it.key, it.value as CharSequence)
        else if (it.value is Parcelable) putExtra(it.key, it.value as Parcelable)
        else if (it.value is Bundle) putExtra(it.key, it.value as Bundle)
    }
    return this
}

/**
 * With no pairs the result is RESULT_OK with no data Intent; otherwise the pairs become extras of
 * a new Intent.
 */
public fun Activity.setResult(vararg pairs: Pair<String, Any>) {
    pairs.toMap().also {
        if (it.isEmpty()) setResult(Activity.RESULT_OK)
        else setResult(Activity.RESULT_OK, Intent().putExtra(it))
    }
}

/**
 * The anonymous TypeToken subclass records T with its type arguments, such as List<User>, so
 * generic types can be rebuilt; the result is cast to T.
 */
inline fun <reified T> String.toObject(c: T): T {
    return JsonUtil.toBean(this, object : TypeToken<T>() {}) as T
}

inline fun Any.toJsonString(): String {
    return JsonUtil.toJson(this)
}

inline fun Int.dp(): Int = DisplayUtils.dip2px(this)

inline fun ImageView.loadUrl(url: String) {
    Glide.with(this.context).load(url).into(this)
}

inline fun String.toast() {
    ToastMaster.toast(this)
}


/**
 * The receiver is ignored; this only lets any class call toast(msg) directly.
 */
inline fun Any.toast(msg: String) {
    ToastMaster.toast(msg)
}

fun <E> ArrayList<E>.copyValue(copy: ArrayList<E>) {
    // Clearing first leaves the receiver with exactly copy's elements, in copy's order.
    clear()
    for (e in copy) {
        this.add(e)
    }
}

fun <K, V> HashMap<K, V>.copyValue(copy: HashMap<K, V>) {
    clear()
    for (entry in copy.entries) {
        this[entry.key] = entry.value
    }
}

fun TextView.getTextString(): String {
    return text.toString()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * With this as parent and attachToRoot false, the view gets layout params from this ViewGroup but
 * is not added; the caller adds it.
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutRes, this, false)
}
