/*
 * Builds the cash withdrawal form. onCreateView inflates the layout, initView looks up its
 * widgets, and setListener sends clicks from the three radio buttons, the commit button and the
 * bank label to onClick. Only the bank label's click does anything: it opens ChooseBankActivity
 * with request code 100. onActivityResult then writes the returned "bankName" extra into that
 * label. initView must run before setListener, because setListener dereferences the widget fields
 * that initView assigns.
 */
package com.lanvifen.fragment.zhgl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvifen.base.BaseFragment;
import com.lanvifen.kangfujishi.ChooseBankActivity;
import com.lanvifen.kangfujishi.R;

public class CashFragment extends BaseFragment implements View.OnClickListener{
	private View view;
	private TextView tvAcountBalance;
	private EditText etAccount;
	private RadioButton rbAli;
	private RadioButton rbCard;
	private RadioButton rbMore;
	private EditText etCard;
	private TextView tv_bankName;
	private EditText etBank;
	private EditText et_receiverName;
	private Button btnCommit;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so the root view's layout_* attributes are not applied while
		// inflating; the fragment framework attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_cash, null);
		initView();
		setListener();
		return view;
	}

	public void initView() {
		tvAcountBalance = (TextView) view.findViewById(R.id.tv_acount_balance);
		etAccount = (EditText) view.findViewById(R.id.et_account);
		// back is not declared in this class, so this assigns a field inherited from BaseFragment.
		back = (ImageView) view.findViewById(R.id.app_title_iv_left);
		rbAli = (RadioButton) view.findViewById(R.id.rb_ali);
		rbCard = (RadioButton) view.findViewById(R.id.rb_card);
		rbMore = (RadioButton) view.findViewById(R.id.rb_more);
		etCard = (EditText) view.findViewById(R.id.et_card);
		tv_bankName = (TextView) view.findViewById(R.id.tv_bankName);
		etBank = (EditText) view.findViewById(R.id.et_bank);
		et_receiverName = (EditText) view.findViewById(R.id.et_receiverName);
		btnCommit = (Button) view.findViewById(R.id.btn_commit);
	}
	
	public void setListener(){
		rbAli.setOnClickListener(this);
		rbCard.setOnClickListener(this);
		rbMore.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		tv_bankName.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only tv_bankName has a case, so clicks on the radio buttons and on btnCommit reach
		// default and do nothing.
		switch (v.getId()) {
		case R.id.tv_bankName:
			Intent intent = new Intent(activity,ChooseBankActivity.class);
			// The 100 here must match the case in onActivityResult, or the chosen bank name is
			// ignored.
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChooseBankActivity returns RESULT_OK with the bank name; a cancel leaves the label unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 100:
				String bankName = data.getStringExtra("bankName");
				tv_bankName.setText(bankName);
				// Recolours the label to text_black once a bank name has been written into it.
				tv_bankName.setTextColor(getResources().getColor(R.color.text_black));
				break;

			default:
				break;
			}
		}
	}
	

}
