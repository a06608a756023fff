/*
 * Stores and reads typed values in the private SharedPreferences file "share_data", and edits
 * comma-joined strings. put and get choose the typed accessor from the runtime class of the value
 * or of the default. put saves through EditorCompat, which prefers the asynchronous apply and
 * falls back to commit.
 */
package com.dalvevia.greens.kitchen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpUtils {

	/**
	 * Types other than String, Integer, Boolean, Float and Long are saved as their toString()
	 * text, so they read back as a String. A null object throws NullPointerException at that
	 * toString() call.
	 */
	public static void put(Context ctx, String key, Object object) {
		SharedPreferences sp = ctx.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		EditorCompat.apply(editor);
	}

	/**
	 * 获取保存的数据
	 * 
	 * @param ctx
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object get(Context ctx, String key, Object defaultObject) {
		SharedPreferences sp = ctx.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);

		// The default's class picks the getter, so it has to match what put stored. get(ctx,
		// "count", 0) reads an Integer, while a String default on an int key throws
		// ClassCastException. A null default, or one of another type, returns null without
		// reading.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return null;
	}

	/**
	 * Drops the entry at index from a comma-joined list and leaves the other entries whole.
	 */
	public static String removeEntry(String joined, int index) {
		// The limit -1 keeps empty and trailing entries. So "a,,b" minus index 1 gives "a,b", and
		// "a,b,c" minus index 1 gives "a,c". An index outside the list throws
		// IndexOutOfBoundsException.
		List<String> entries = new ArrayList<>(Arrays.asList(joined.split(",", -1)));
		entries.remove(index);
		return TextUtils.join(",", entries);
	}

	private static class EditorCompat {
		/**
		 * Looked up once, when EditorCompat is first used. null means the platform's Editor has no
		 * apply().
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				// ignore
			}
			return null;
		}

		/**
		 * Any reflection failure falls through to commit(), which writes synchronously, so the
		 * edit is still saved.
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				// ignore
			} catch (IllegalAccessException e) {
				// ignore
			} catch (InvocationTargetException e) {
				// ignore
			}
			editor.commit();
		}
	}
}
