package com.evvator.djx.support.utils.system;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {

/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static String get(Context context, String key) throws IllegalArgumentException
* 功    能：获取一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要获取属性的名字 例如:ro.product.locale.region
* */
    public static String get(Context context, String key) throws IllegalArgumentException{

        // An empty string is returned when the reflective lookup fails for any reason other than
        // IllegalArgumentException.
        String ret = ""  ;

        try	{
            ClassLoader cl = context.getClassLoader();
            // SystemProperties is hidden from the SDK, so it is reached through reflection.
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String . class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object [] valueArgs = new Object [1];
            valueArgs[0] = new String(key);
            // The target is static, so the receiver argument is ignored.
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch  (IllegalArgumentException iAE)	{

            // IllegalArgumentException is rethrown, for example a bad key surfacing from invoke.
            // All other failures turn into the default.
            throw iAE;
        } catch  (Exception e) {

            ret = "";
        }

        return ret ;
    }

/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static String get(Context context, String key， String def) throws IllegalArgumentException
* 功    能：获取一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要获取属性的名字 例如:ro.product.locale.region
*           def 是如果找不到属性时的默认值
* */
    public static String get(Context context, String key, String def) throws IllegalArgumentException{

        // A failure other than IllegalArgumentException returns def unchanged.
        String ret = def ;

        try	{
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String . class;
            typeArgs[1] = String . class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object [] valueArgs = new Object [2];
            valueArgs[0] = new String(key);
            // A null def throws NullPointerException here, which is caught, and def (null) is
            // returned.
            valueArgs[1] = new String(def);
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch  (IllegalArgumentException iAE)	{

            throw iAE;
        } catch  (Exception e) {

            ret = def;
        }

        return ret ;
    }

/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static Integer getInt(Context context, String key， int def) throws IllegalArgumentException
* 功    能：获取一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要获取属性的名字 例如:ro.screen.orientation
*           def 是如果找不到属性时的默认值
* */
    public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException{

        // A null key throws NullPointerException at new String, which is caught, so def is
        // returned.
        Integer ret = def;

        try {
            ClassLoader cl = context.getClassLoader ();
            @SuppressWarnings ("rawtypes")
            //获得系统类
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String . class;
            typeArgs[1] = int.class;
            //获得函数
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object [] valueArgs = new Object [2];
            valueArgs[0] = new String(key);
            // The boxed default matches the primitive int in getMethod through reflection
            // unboxing.
            valueArgs[1] = new Integer(def);
            //调用
            ret = (Integer)get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {

            throw iAE;
        }catch (Exception e) {

            ret = def;
        }
        return ret;
    }

/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static Long getLong(Context context, String key， long def) throws IllegalArgumentException
* 功    能：获取一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要获取属性的名字 例如:ro.screen.orientation
*           def 是如果找不到属性时的默认值
* */
    public static Long getLong(Context context, String key, long def) throws IllegalArgumentException{

        Long ret = def;

        try {
            ClassLoader cl = context.getClassLoader ();
            @SuppressWarnings ("rawtypes")
            //获得系统类
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String . class;
            typeArgs[1] = long.class;
            //获得函数
            Method get = SystemProperties.getMethod("getLong", typeArgs);
            //参数
            Object [] valueArgs = new Object [2];
            valueArgs[0] = new String(key);
            // The boxed Long is unboxed to match the long parameter.
            valueArgs[1] = new Long(def);
            //调用
            ret = (Long)get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {

            throw iAE;
        }catch (Exception e) {

            ret = def;
        }
        return ret;
    }
/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static Boolean getBoolean(Context context, String key， boolean def) throws IllegalArgumentException
* 功    能：获取一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要获取属性的名字 例如:ro.screen.orientation
*           def 是如果找不到属性时的默认值
* */
    public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException{

        Boolean ret = def;
        try {
            ClassLoader cl = context.getClassLoader ();
            @SuppressWarnings ("rawtypes")
            //获得系统类
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String . class;
            typeArgs[1] = boolean.class;
            //获得函数
            Method get = SystemProperties.getMethod("getBoolean", typeArgs);
            //参数
            Object [] valueArgs = new Object [2];
            valueArgs[0] = new String(key);
            // The boxed Boolean is unboxed to match the boolean parameter.
            valueArgs[1] = new Boolean(def);
            //调用
            ret = (Boolean)get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        }catch (Exception e) {
            ret = def;
        }
        return ret;
    }

/*
* 函数封装的是系统的android.os.SystemProperties类，
* 函数原型：public static void set(Context context, String key， String val) throws IllegalArgumentException
* 功    能：设置一个系统的属性。
* 参数介绍：context 传send的来整个class的环境变量
*           key 是要设置属性的名字 例如:ro.screen.orientation
*           val 是要设置属性的值
* */
    public static void set(Context context, String key, String val) throws IllegalArgumentException {
        // If this file cannot be opened, the exception is caught below and set is skipped
        // entirely.
        DexFile dexFile;
        try {
            dexFile = new DexFile(new File("/system/app/Settings.apk"));

            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings ("rawtypes")
            //获得系统类
            Class SystemProperties = Class .forName("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String . class;
            typeArgs[1] = String . class;
            //获得函数
            Method set = SystemProperties.getMethod("set", typeArgs);
            //参数
            Object [] valueArgs = new Object [2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(val);
            //调用
            set.invoke(SystemProperties, valueArgs);
        } catch  (IllegalArgumentException iAE)	{
            throw iAE;
        } catch  (Exception e) {
            e.printStackTrace();
        }
    }
}
