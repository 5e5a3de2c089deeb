/*
 * Holds one application Context for the process. init stores it, and getAppContext returns it; if
 * init was never called, getAppContext looks up the running Application through
 * ActivityThread.currentApplication by reflection and caches that.
 */
package com.android.cmcc.fidc.tools

import android.app.Application
import android.content.Context
import java.lang.reflect.InvocationTargetException

object AppContextHolder {
    private lateinit var context: Context
    private var locale: String = ""

    @JvmStatic
    fun getAppContext(): Context {
        // The isInitialized check is needed because reading an unset lateinit property throws
        // rather than returning null.
        if (::context.isInitialized) {
            return context
        } else {
            // Not initialised yet: fall back to the running Application taken from ActivityThread
            try {
                val clzAppGlobals = Class.forName("android.app.ActivityThread")
                val method = clzAppGlobals.getDeclaredMethod("currentApplication")
                val retObj = method.invoke(null)
                context = retObj as Application
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: ClassNotFoundException) {
            } catch (e: ClassCastException) {
            }
            return context
        }
    }

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }
}
