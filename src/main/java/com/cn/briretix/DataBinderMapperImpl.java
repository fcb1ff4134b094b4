/*
 * Maps the two data-binding layouts of the app to their generated binding classes. A layout
 * resource id is first turned into a small index through layoutIds. The root view's tag is then
 * checked against the expected "layout/<name>_0" form, and only a matching tag yields a binding.
 * Layout ids not in the table get null here and are left to the mappers that collectDependencies
 * returns.
 */
package com.cn.briretix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.cn.briretix.databinding.ActivityLoginBindingImpl;
import com.cn.briretix.databinding.ActivityStartPatrolBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * Maps a layout resource id to a private index, 1 or 2; SparseIntArray.get yields 0 for an id
	 * not put here, which is why callers test for a value above 0.
	 */
	public static final SparseIntArray layoutIds = new SparseIntArray(2);

	static {
		layoutIds.put(R.layout.activity_login, 1);
		layoutIds.put(R.layout.activity_start_patrol, 2);
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// For example, R.layout.activity_start_patrol gives 2, so a root tagged
		// "layout/activity_start_patrol_0" builds ActivityStartPatrolBindingImpl, while any other
		// non-null tag throws IllegalArgumentException.
		int sparseIntArray = layoutIds.get(layoutId);
		if (sparseIntArray > 0) {
			Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			} else if (sparseIntArray == 1) {
				if ("layout/activity_login_0".equals(tag)) {
					return new ActivityLoginBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
			} else if (sparseIntArray == 2) {
				if ("layout/activity_start_patrol_0".equals(tag)) {
					return new ActivityStartPatrolBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_start_patrol is invalid. Received: " + tag);
			}
		}
		// Unknown layout ids return null rather than throw, so the lookup can move on to other
		// mappers.
		return null;
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		// The base adapters mapper is listed as the one dependency for layouts this mapper does
		// not know.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// For multi-view layouts only the first view's tag is checked, and the method returns null
		// for every layout id once that check passes.
		if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
			throw new RuntimeException("view must have a tag");
		}
		return null;
	}

	/**
	 * The inverse of the root tags checked above: "layout/<name>_0" to the layout id, 0 if unknown.
	 */
	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		switch (tag) {
			case "layout/activity_login_0":
				return R.layout.activity_login;
			case "layout/activity_start_patrol_0":
				return R.layout.activity_start_patrol;
		}
		return 0;
	}

	/**
	 * Names of the variable ids in BR, indexed by id.
	 */
	@Override
	public String convertBrIdToString(int localId) {
		String[] names = {"_all", "VM", "loginVM"};
		// For example, 2 gives "loginVM", while a negative id or 3 gives null.
		return localId >= 0 && localId < names.length ? names[localId] : null;
	}
}
