/*
 * Shows a modal drop-down list anchored under a given view and sized from its longest entry. It
 * hands the chosen row to the caller's listener and then dismisses itself; showDelete reuses it
 * with a single delete item.
 */
package com.cn.briretix.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    public static void showLisPop(Context context, View drop, List<String> data, AdapterView.OnItemClickListener onItemClick){
        ListPopupWindow mListPop = new ListPopupWindow(context);
        mListPop.setAdapter(new ArrayAdapter<>(context, R.layout.item_text, data));
        int maxLenth = getMaxWidth(data);
        // Width is the longest entry's character count times the dp_14 dimension, but never below
        // dp_80; an empty list gives 0 and so takes the minimum.
        mListPop.setWidth(maxLenth < ResourcesUtils.getDimension(R.dimen.dp_80) ? (int)ResourcesUtils.getDimension(R.dimen.dp_80) : maxLenth);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(drop);// 以哪个控件为基准
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener may be null; the popup closes after every pick either way.
                if (onItemClick != null) onItemClick.onItemClick(parent, view, position, id);
                mListPop.dismiss();// 如果已经选择了，隐藏起来
            }
        });

        mListPop.show();//把ListPopWindow展示出来
    }

    public static void showDelete(Context context, View drop, AdapterView.OnItemClickListener onItemClick){
        ArrayList<String> data = new ArrayList<>();
        data.add(ResourcesUtils.getString(R.string.delete));
        showLisPop(context, drop, data, onItemClick);
    }

    private static int getMaxWidth(List<String> data) {
        int length = 0;
        for (int i = 0; i < data.size(); i++) {
            // Counts characters rather than measured text width, so wide and narrow glyphs weigh
            // the same.
            if (data.get(i).length() > length) {
                length = data.get(i).length();
            }
        }
        return (int)(length * ResourcesUtils.getDimension(R.dimen.dp_14));
    }
}
