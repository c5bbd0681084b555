/*
 * Shows a drop-down list of strings below an anchor view, with one textview_and_line row per
 * entry. initView binds an ArrayAdapter directly to the stored list, so changeData, cleanData and
 * relaceData edit that same list and then notify the adapter. A row tap reports its position to
 * the registered listener, if one is set, and closes the popup. show opens it beneath the anchor
 * given at construction.
 */
package com.lanvifen.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowShow extends PopupWindow {
    private OnPopupWindowClickListener listener;
    View view;
    private Context mContext;
    /**
     * Backs the adapter and is replaced by the caller's list when one is given, so later edits
     * through changeData or cleanData also change the caller's list.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    public PopupWindowShow(BaseActivity context, View view, List<String> list) {
        super(context);
        mContext = context;
        // Content, size and adapter are set up only when an anchor is given; with a null anchor
        // the popup stays empty and adapter stays unset.
        if (view != null) {
            view.getLayoutParams();
            int with = ViewGroup.LayoutParams.MATCH_PARENT;
            if (with == 0) {
                with = AndroidUtil.getScreenSize(context, 1);
            }
            this.view = view;
            if (list != null) {
                this.list = list;
            }
            initView(with, view);
        }
    }

    public PopupWindowShow(BaseActivity context, View view) {
        this(context, view, null);
    }

    private void initView(int wiht, View view) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.listview, null);
        setContentView(contentView);
        // An alpha of 75 out of 255 makes the list background mostly transparent.
        contentView.getBackground().setAlpha(75);
        setWidth(wiht);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        ListView listView = (ListView) contentView
                .findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(mContext,
                R.layout.textview_and_line, R.id.tv_popu_name, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
                // Dismisses after every row tap, whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAsDropDown(view);
    }

    public void changeData(List<String> mList) {
        list.addAll(mList);
        adapter.notifyDataSetChanged();
    }

    public void cleanData() {
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears first, so the list ends up holding exactly the entries of mList; cleanData and
     * changeData each notify the adapter.
     */
    public void relaceData(List<String> mList) {
        cleanData();
        changeData(mList);
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }
}
