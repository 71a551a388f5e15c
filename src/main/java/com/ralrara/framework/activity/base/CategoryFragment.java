/*
 * Accepts a category id through setCategoryId and ignores it; subclasses can override it to use
 * the id.
 */
package com.ralrara.framework.activity.base;

import androidx.fragment.app.Fragment;

public class CategoryFragment extends Fragment {
	public void setCategoryId(String mCategoryId) {}

}
