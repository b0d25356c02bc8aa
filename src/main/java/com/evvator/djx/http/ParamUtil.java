/*
 * Builds OkHttp request bodies from plain objects. obj2Map reads an object's own declared fields
 * by reflection into a name-to-value map and leaves out nulls. createImageTextBody turns that map
 * into a multipart form, sending any value that names an existing file as an image part and the
 * rest as text. Two smaller helpers wrap a single string or file as a multipart/form-data body or
 * part, and both return null on empty or missing input.
 */
package com.evvator.djx.http;

import android.content.Context;
import android.text.TextUtils;

import com.evvator.djx.support.utils.GZUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：用户参数相关整理类
 */
public class ParamUtil {
    private static ParamUtil mInstance;
    private Context mContext;

    private ParamUtil(Context context) {
        // Stores the Context as given; HttpProxyApis passes an application Context.
        mContext = context;
    }

    public static ParamUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ParamUtil.class) {
                mInstance = new ParamUtil(context);
            }
        }
        return mInstance;
    }

    public Map<String, Object> obj2Map(Object obj) {
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields returns only the fields declared on the runtime class itself, so
        // inherited fields are left out while static fields declared there are included.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String key = fields[i].getName();
            try {
                boolean accessFlag = fields[i].isAccessible();
                // Opens access so private fields can be read, then puts back the field's earlier
                // accessible flag.
                fields[i].setAccessible(true);
                Object value = fields[i].get(obj);
                // Null values are skipped, so an unset field sends no part at all.
                if (value != null) {
                    map.put(key, value);
                }
                fields[i].setAccessible(accessFlag);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 创建默认的包含图片和文字的body
     */
    public RequestBody createImageTextBody(Object param) {
        if (param == null) {
            return null;
        }

        Map<String, Object> params = obj2Map(param);
        if (GZUtils.isEmptyMap(params)) {
            return null;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String key;
        String value;
        File file;
        for (Object obj : params.keySet()) {
            key = obj.toString();
            // Every value is sent through toString(), so numbers and booleans go out as their text
            // form.
            value = params.get(key).toString();
            file = new File(value);
            // Whether a value is a file depends only on whether that path exists on disk; for
            // example a field avatar holding the path of an existing image becomes a file part
            // named avatar with filename avatar, while any other string becomes a text part.
            if (file.exists()) {
                builder.addFormDataPart(key, key, RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                builder.addFormDataPart(key, value);
            }
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public RequestBody createMultipartFormData(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    public MultipartBody.Part createMultipartFormDataFile(File file, String partName) {
        if (file == null || !file.exists()) {
            return null;
        }
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's filename is the file's own name, unlike createImageTextBody, which uses the
        // field name.
        return MultipartBody.Part.createFormData(partName, file.getName(), filePart);
    }

    public enum FileType {
        IMAGE, FILE
    }
}
