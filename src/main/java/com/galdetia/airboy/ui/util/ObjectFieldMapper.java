package com.galdetia.airboy.ui.util;

import java.lang.reflect.Field;

/**
 * 将数据与object相关联,如果使用该类则不能数据混淆.否则不能加载
 * 
 * 
 */
public class ObjectFieldMapper {

	/**
	 * 从本地缓存读取object对象的所有属性
	 * 
	 * @param clazz
	 * @param keyValueStore
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	public static <T> T readFields(Class<T> clazz,PreferenceStore keyValueStore) 
			throws IllegalAccessException, InstantiationException {
		// clazz needs an accessible no-argument constructor.
		T obj = clazz.newInstance();
		boolean isEmpty = true;
		// Public fields, including inherited ones, are read first, then all declared fields. A
		// public declared field is therefore read twice. Only int and String fields are read; any
		// other field keeps what the constructor gave it.
		Field[] f = clazz.getFields();
		for (int i = 0; i < f.length; i++) {
			if(f[i].getType().equals(int.class)){
				int num = keyValueStore.getInt(f[i].getName());
				f[i].set(obj, num);
				continue;
			}
			if (!f[i].getType().equals(String.class)) {
				continue;
			}
			String value = keyValueStore.getString2(f[i].getName(),"0");
			// The object is empty only when every String field reads "0", which counts as absent.
			// A class with no String fields always returns null.
			isEmpty = isEmpty && value.equals("0");
			f[i].set(obj, value);
		}
		Field[] df = clazz.getDeclaredFields();
		for (int i = 0; i < df.length; i++) {
			df[i].setAccessible(true);
			if(df[i].getType().equals(int.class)){
				df[i].set(obj, keyValueStore.getInt(df[i].getName()));
				continue;
			}
			if (!df[i].getType().equals(String.class)) {
				continue;
			}
			String value = keyValueStore.getString2(df[i].getName(),"0");
			isEmpty = isEmpty && value.equals("0");
			df[i].set(obj, value);
		}
		return isEmpty ? null : obj;
	}

	/**
	 * 把object对象的所有属性写入到本地缓存
	 * 
	 * @param obj
	 * @param keyValueStore
	 * @throws IllegalAccessException 
	 */
	public static void writeFields(Object obj,PreferenceStore keyValueStore) 
			throws IllegalAccessException {
		Class<?> clazz = obj.getClass();
		Field[] f = clazz.getFields();
		for (int i = 0; i < f.length; i++) {
			Object value = f[i].get(obj);
			if(null == value){
				// A null value is stored as "0", the same default readFields uses.
				value = "0";
			}
			if(f[i].getType().equals(int.class)){
				// int fields go through putInt, matching getInt on read. They are boxed, so never
				// null here.
				keyValueStore.putInt(f[i].getName(), (Integer)value);
				continue;
			}
			keyValueStore.putString(f[i].getName(), value.toString());
		}
		Field[] df = clazz.getDeclaredFields();
		for (int i = 0; i < df.length; i++) {
			df[i].setAccessible(true);
			Object value = df[i].get(obj);
			if(null == value){
				value = "0";
			}
			if(df[i].getType().equals(int.class)){
				keyValueStore.putInt(df[i].getName(), (Integer)value);
				continue;
			}
			keyValueStore.putString(df[i].getName(), value.toString());
		}
	}

}
