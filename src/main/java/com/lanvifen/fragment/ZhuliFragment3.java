/*
 * Shows the servicers passed in through the fragment arguments, using the zhuli_fragment3 layout,
 * and opens ZhuliDetailAct for the one tapped. onCreateView makes no request: it reads the
 * serializable "servicers" list and shows either that list through a HealthAdapter or the
 * empty-state text. It then sets a click listener that passes the tapped servicer's id as the
 * "servicerId" extra.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.HealthAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuliDetailAct;
import com.lanvifen.obj.FuJinServicer;

import java.util.List;

public class ZhuliFragment3 extends BaseFragment {

	private List<FuJinServicer.Servicer> servicers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhuli_fragment3, null);
		ListView lv_zhuli=(ListView) view.findViewById(R.id.lv_zhulifrag3);
		TextView tv_zhuli=(TextView) view.findViewById(R.id.tv_zhuli);

		Bundle args = getArguments();
		// The caller must supply a list under "servicers"; it is read and sized with no null
		// check.
		servicers=(List<FuJinServicer.Servicer>) args.getSerializable("servicers");
		if (servicers.size()==0){
			lv_zhuli.setVisibility(View.GONE);
			tv_zhuli.setVisibility(View.VISIBLE);
		}else{
			lv_zhuli.setVisibility(View.VISIBLE);
			tv_zhuli.setVisibility(View.GONE);

			lv_zhuli.setAdapter(new HealthAdapter(activity,servicers));
		}
		lv_zhuli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used directly as an index into the same list the adapter was given.
				FuJinServicer.Servicer servicer=servicers.get(position);
				String servicerId=servicer.getId();
				Intent intent=new Intent(activity,ZhuliDetailAct.class);
				intent.putExtra("servicerId",servicerId);
				startActivity(intent);
			}
		});

		return view;
	}
}
