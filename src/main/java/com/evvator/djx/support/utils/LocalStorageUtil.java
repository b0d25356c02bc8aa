/*
 * Static helpers that read, write and delete entries in a named private SharedPreferences store,
 * one store per storageName. Strings, ints, longs and booleans are stored as they are, except that
 * saveStringPreferences and getStringPreferences store and read text as Base64.
 * savePreferencesObject writes a Java-serialized object as Base64 text, and
 * getPreferencesObjectValue and getPreferencesObjectListValue turn that text back into objects.
 * Each writer opens its own Editor and calls commit, so every call is written on its own. A value
 * must be read back with the method that matches how it was written, or a decode or type error
 * follows.
 */
package com.evvator.djx.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalStorageUtil {

	/**
	 * 往本地存储对象里写入Preferences
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValues
	 */
	@SuppressWarnings("rawtypes")
	public static void savePreferences(Context context, String storageName, Map<String, String> keyValues) {
		// Any null argument makes the call do nothing; an empty map still opens an editor and
		// commits no changes.
		if (null == context || null == storageName || null == keyValues) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// Iterates over an array copy of the keys and writes only String keys; per
		// SharedPreferences.Editor, a null map value removes that key instead of storing it.
		for (Object key : keyValues.keySet().toArray()) {
			String value = keyValues.get(key);
			if (key instanceof String) {
				editor.putString(String.valueOf(key), value);
			}
		}
		// commit writes to disk synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * 从本地存储对象里删除Preferences
	 * 
	 * @param context
	 * @param storageName
	 * @param names
	 */
	public static void removePreferences(Context context, String storageName, List<String> names) {
		if (null == context || null == storageName || null == names) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		for (String name : names) {
			// A name that is not in the store leaves the store unchanged.
			editor.remove(name);
		}
		editor.commit();
	}

	public static void removePreferences(Context context, String storageName, String name) {
		if (null == context || null == storageName || null == name) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.remove(name);
		editor.commit();
	}

	// 清空所有的preference
	public static void removeAllPreferences(Context context, String storageName) {
		if (null == context || null == storageName) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// clear removes every key in this one store; stores under other names are untouched.
		editor.clear();
		editor.commit();
	}

	/**
	 * 从本地存储对象里读Preferences
	 * 
	 * @param context
	 * @param storageName
	 * @param key
	 * @return
	 */
	public static String getPreferencesValue(Context context, String storageName, String key) {
		if (null == context || null == storageName || null == key) {
			return null;
		}
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		// Returns null when the key is missing; a value written by saveStringPreferences comes
		// back still Base64-encoded, and a non-string value under the key makes getString throw
		// ClassCastException.
		return settings.getString(key, null);
	}

	/**
	 * 往本地存储对象, 没有加密过
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @param value
	 */
	public static void saveStringPreferencesNoEncode(Context context, String storageName, final String keyValue,
			final String value) {
		// A null value skips the write entirely, whereas savePreferences removes the key when
		// given a null value.
		if (context != null && storageName != null && keyValue != null && value != null) {

			final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			Editor editor = settings.edit();

			try {
				editor.putString(keyValue, value);
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	public static void saveIntPreferencesNoEncode(Context context, String storageName, final String keyValue,
			final int value) {
		if (context != null && storageName != null && keyValue != null) {

			final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			Editor editor = settings.edit();

			try {
				// Ints and longs are stored natively, so they must be read with getIntPreferences
				// or getLongPreferences; reading the key with a getter of another type throws
				// ClassCastException.
				editor.putInt(keyValue, value);
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	public static void saveLongPreferencesNoEncode(Context context, String storageName, final String keyValue,
			final long value) {
		if (context != null && storageName != null && keyValue != null) {

			final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			Editor editor = settings.edit();

			try {
				editor.putLong(keyValue, value);
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	/**
	 * 往本地存储对象里写入Preferences, 字符串Base64编码
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @param value
	 */
	public static void saveStringPreferences(Context context, String storageName, final String keyValue, final String value) {
		if (context != null && storageName != null && keyValue != null && value != null) {

			final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			Editor editor = settings.edit();

			try {
				// getBytes uses the platform default charset, and Base64.DEFAULT wraps long lines
				// and appends a newline; for example "ab" is stored as "YWI=" plus a newline,
				// which getStringPreferences decodes back.
				editor.putString(keyValue, new String(Base64.encode(value.getBytes(), Base64.DEFAULT)));
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	/**
	 * 往本地存储对象里写入Preferences
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @param value
	 */
	public static void savePreferencesObject(Context context, String storageName, final String keyValue, final Object value) {
		if (context != null && storageName != null && keyValue != null && value != null) {

			final SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			Editor editor = settings.edit();

			// 先将对象写入字节流，再将字节流按base64编码后以string形式写入preference.
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			ObjectOutputStream os = null;
			try {
				os = new ObjectOutputStream(bs);
				// The value must be Serializable along with everything it references; otherwise
				// NotSerializableException, an IOException, is caught, nothing is put, and the
				// commit below changes nothing.
				os.writeObject(value);

				editor.putString(keyValue, new String(Base64.encode(bs.toByteArray(), Base64.DEFAULT)));
			} catch (IOException e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			} finally {
				// Closing in finally releases both streams whether or not serialization succeeded;
				// a failure to close is only printed.
				try {
					bs.close();
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			editor.commit();
		}
	}

	/**
	 * 从本地存储对象里读出Preferences
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 */
	public static String getStringPreferences(Context context, String storageName, final String keyValue) {
		if (context != null && storageName != null && keyValue != null) {
			String value = null;
			SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			// Checking contains first means a missing key returns null without calling getString.
			if (settings.contains(keyValue)) {

				value = settings.getString(keyValue, null);

				if (value != null) {
					try {
						// Raw text written by saveStringPreferencesNoEncode is decoded too: text
						// that is not valid Base64 makes decode throw and the method returns null,
						// while text that happens to be valid Base64 yields different bytes.
						value = new String(Base64.decode(value, Base64.DEFAULT));
					} catch (Exception e) {
						e.printStackTrace();
						value = null;
					}
				}
			}
			return value;
		}
		return null;
	}

	public static String getStringPreferencesNoEncode(Context context, String storageName, final String keyValue) {
		if (context != null && storageName != null && keyValue != null) {
			String value = null;
			SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			if (settings.contains(keyValue)) {

				value = settings.getString(keyValue, null);
			}
			return value;
		}
		return null;
	}

	public static void saveBooleanPreferences(Context context, String storageName, final String keyValue,
			final boolean value) {
		// Here an empty storageName or key also counts as invalid, while the string helpers above
		// reject only null.
		if (context == null || TextUtils.isEmpty(storageName) || TextUtils.isEmpty(keyValue)) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(keyValue, value);
		editor.commit();
	}

	/**
	 * 获取boolean类型, 参数无效时返回true, key不存在时返回false
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @return
	 */
	public static boolean getBooleanPreferences(Context context, String storageName, final String keyValue) {
		if (context == null || TextUtils.isEmpty(storageName) || TextUtils.isEmpty(keyValue)) {
			return true;
		}
		boolean isEnable = false;
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		if (settings.contains(keyValue)) {
			// This line runs only when the key exists, so the fallback true is not what a missing
			// key returns; a non-boolean value under the key throws ClassCastException.
			isEnable = settings.getBoolean(keyValue, true);
		}
		return isEnable;
	}

	/**
	 * 获取int类型
	 * 
	 * @param context
	 * @param storageName
	 * @param key
	 * @return 默认值为0
	 */
	public static int getIntPreferences(Context context, String storageName, String key) {
		if (context == null || TextUtils.isEmpty(storageName) || TextUtils.isEmpty(key)) {
			return 0;
		}
		int value = 0;
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		if (settings.contains(key)) {
			// A missing key and a stored 0 both return 0; isContainsKey tells the two apart.
			value = settings.getInt(key, 0);
		}
		return value;
	}

	/**
	 * 获取long类型
	 * 
	 * @param context
	 * @param storageName
	 * @param key
	 * @return
	 */
	public static long getLongPreferences(Context context, String storageName, String key) {
		if (context == null || TextUtils.isEmpty(storageName) || TextUtils.isEmpty(key)) {
			return 0;
		}
		long value = 0;
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		if (settings.contains(key)) {
			// As with ints, a missing key and a stored 0L give the same result.
			value = settings.getLong(key, 0);
		}
		return value;
	}

	/**
	 * 获取boolean类型, 参数无效或key不存在时返回默认值
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @return
	 */
	public static boolean getBooleanPreferences(Context context, String storageName, final String keyValue,
			boolean defaultVal) {
		if (context == null || TextUtils.isEmpty(storageName) || TextUtils.isEmpty(keyValue)) {
			return defaultVal;
		}
		boolean isEnable = defaultVal;
		SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		if (settings.contains(keyValue)) {
			// Uses the same contains-then-get order as the two-argument version, but invalid
			// arguments and a missing key both give defaultVal.
			isEnable = settings.getBoolean(keyValue, defaultVal);
		}
		return isEnable;
	}

	/**
	 * 判断存在key值。
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @return
	 */
	public static boolean isContainsKey(Context context, String storageName, final String keyValue) {
		if (context != null && !TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(keyValue)) {
			SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			return settings.contains(keyValue);
		}
		return false;
	}

	/**
	 * 从本地存储读出对象
	 * 
	 * @param context
	 * @param storageName
	 * @param keyValue
	 * @param clazz
	 * @return
	 */

	@SuppressWarnings("unchecked")
	public static <T> T getPreferencesObjectValue(Context context, String storageName, final String keyValue,
			Class<T> clazz) {

		// Returns null for any null argument, for a missing key and for any failure during
		// deserialization.
		if (context != null && storageName != null && keyValue != null && clazz != null) {
			SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			if (settings.contains(keyValue)) {
				String value = settings.getString(keyValue, null);
				ByteArrayInputStream inputStream = null;
				ObjectInputStream oi = null;
				// Unlike the deserialization errors caught below, an exception from getString or
				// decode here is not caught and reaches the caller.
				byte[] valuebs = Base64.decode(value, Base64.DEFAULT);
				inputStream = new ByteArrayInputStream(valuebs);
				Object object = null;
				try {
					oi = new ObjectInputStream(inputStream);
					object = oi.readObject();
					// The cast is unchecked because of erasure, so clazz is used only in the null
					// check; a stored object of another type fails with ClassCastException where
					// the caller uses the result.
					return (T) object;
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						inputStream.close();
						if (oi != null) {
							oi.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> getPreferencesObjectListValue(Context context, String storageName, Class<T> clazz) {

		if (context != null && storageName != null && clazz != null) {
			SharedPreferences settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
			// Walks every key in the store, treating each entry as a serialized object; results
			// follow the map's iteration order, not the order in which entries were written.
			Iterator<String> keys = ((HashMap<String, ?>) settings.getAll()).keySet().iterator();
			List<T> values = new ArrayList<T>();
			while (keys.hasNext()) {
				String key = keys.next();
				if (settings.contains(key)) {
					String value;
					ByteArrayInputStream inputStream = null;
					ObjectInputStream oi = null;
					byte[] valuebs;
					try {
						value = settings.getString(key, null);
						valuebs = Base64.decode(value, Base64.DEFAULT);
					} catch (ClassCastException | IllegalArgumentException e) {
						e.printStackTrace();
						continue;
					}
					inputStream = new ByteArrayInputStream(valuebs);
					Object object = null;
					try {
						oi = new ObjectInputStream(inputStream);
						object = oi.readObject();
						// Entries that fail to deserialize are skipped, so the list can be shorter
						// than the key count; an empty store gives an empty list, while a null
						// argument gives null.
						values.add((T) object);
					} catch (StreamCorruptedException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							inputStream.close();
							if (oi != null) {
								oi.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return values;
		}
		return null;
	}
}
