/*
 * Binds rows of the health assistant list: photo from a URL, real name, qualification and years of
 * experience.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.FuJinServicer;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.StringUtil;

import java.util.List;

/**
 * 健康助理列表：头像、姓名、资质和从业年限。
 */
public class HealthAdapter extends Adapter {

	public HealthAdapter(Context context, List<FuJinServicer.Servicer> list) {
		super(context, list, R.layout.fragment_five_listitem);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		ImageView iv_head = vh.getView(R.id.iv_head);
		TextView tv_name = vh.getView(R.id.tv_name);
		TextView tv_level = vh.getView(R.id.tv_level);
		TextView tv_year = vh.getView(R.id.tv_year);
		FuJinServicer.Servicer servicer = (FuJinServicer.Servicer) item;
		// A blank icon skips the request to ImageLoaderUtil and leaves the ImageView as it is.
		if (!StringUtil.isBlank(servicer.getIcon())) {
			ImageLoaderUtil.getInstance().setImagebyurl(servicer.getIcon(), iv_head);
		}
		tv_name.setText(servicer.getRealname());
		tv_level.setText(servicer.getQualification());
		// Experience is shown inside the label, so a value of 5 becomes 从业5年.
		tv_year.setText("从业" + servicer.getExperience() + "年");
	}

}
