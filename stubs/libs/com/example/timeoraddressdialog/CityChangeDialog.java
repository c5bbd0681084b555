/*
 * Stand-in for the timeoraddressdialog library's region picker: a list dialog that goes
 * province → city → district over the small table regions.txt beside it (one district a line:
 * "provinceId province cityId city districtId district"); the third tap hands the three names
 * and ids to CityChangBack.back.
 */
package com.example.timeoraddressdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CityChangeDialog extends AlertDialog {

	public interface CityChangBack {
		void back(String[] names, String[] ids);
	}

	private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};
	private final List<String[]> rows = new ArrayList<String[]>();
	/** ids of the entries the list shows now */
	private final List<String> shown = new ArrayList<String>();
	private final String[] names = new String[3], ids = new String[3];
	private final ArrayAdapter<String> adapter;
	private int level;

	public CityChangeDialog(Context context, final CityChangBack back) {
		super(context);
		Scanner in = new Scanner(CityChangeDialog.class.getResourceAsStream("regions.txt"), "UTF-8");
		while (in.hasNextLine()) rows.add(in.nextLine().split(" "));
		in.close();
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ids[level] = shown.get(position);
				names[level] = adapter.getItem(position);
				if (level < 2) {
					level++;
					showLevel();
				} else {
					dismiss();
					back.back(names, ids);
				}
			}
		});
		setView(list);
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		showLevel();
	}

	/** Lists the distinct entries of the current level under the entries picked so far. */
	private void showLevel() {
		setTitle(TITLES[level]);
		shown.clear();
		adapter.clear();
		for (String[] r : rows) {
			boolean under = !shown.contains(r[2 * level]);
			for (int k = 0; k < level; k++) under &= r[2 * k].equals(ids[k]);
			if (under) {
				shown.add(r[2 * level]);
				adapter.add(r[2 * level + 1]);
			}
		}
	}
}
