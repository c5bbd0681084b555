/*
 * Form that either adds a bank card or edits an existing one. With "fromBanklist" true it reads
 * the serialized BankCar from the "bank" extra, prefills the fields and keeps the card id and bank
 * id. The bank itself is chosen in ChooseBankActivity under request code 100, and the result sets
 * bankId and the label. On commit the name, bank label and card number are checked in that order,
 * then all fields are posted. A status of 200 shows a toast and closes the screen.
 */
package com.lanvifen.ac.zhgl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.ChooseBankActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.BankCarObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name, et_bankNumber, et_zhihangName;
    private TextView tv_bankName;
    private Button btnCommit;
    private ImageView back;
    /**
     * True when editing an existing card. It also picks the title and the success message.
     */
    private boolean fromBanklist;
    /**
     * Id of the card record, taken from the passed card when editing. It stays null when adding
     * and is still sent as "id".
     */
    private String id;
    private BankCarObj.BankCar bank;
    /**
     * Bank id from the existing card, replaced by the chooser's result whenever a bank is picked.
     */
    private String bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Casts the serialized extra. It is null if the extra is absent, and it is dereferenced
        // only in edit mode.
        bank = (BankCarObj.BankCar) getIntent().getSerializableExtra("bank");
        fromBanklist = getIntent().getBooleanExtra("fromBanklist", false);
        initView();
        if (fromBanklist) {
            initTile("编辑银行卡");
            //将之前选中的银行id，和id 保存起来
            id = bank.getId();
            bankId = bank.getBankid();
            et_name.setText(bank.getCardname());
            tv_bankName.setText(bank.getBankname());
            // Uses the same black color that onActivityResult sets after a choice, so a prefilled
            // bank looks the same as a newly chosen one.
            tv_bankName.setTextColor(getResources().getColor(R.color.text_black));
            et_bankNumber.setText(bank.getCardnumber());
            //默认支行为空字符，或者将之前的支行显示出来
            if (bank.getSubname() == null) {
                et_zhihangName.setText("");
            } else {
                et_zhihangName.setText(bank.getSubname());
            }
        } else {
            initTile("添加银行卡");
        }
        setListener();
    }


    public void initView() {
        et_name = findMyViewById(R.id.et_name);
        tv_bankName = findMyViewById(R.id.tv_bankName);
        et_bankNumber = findMyViewById(R.id.et_bankNumber);
        et_zhihangName = findMyViewById(R.id.et_zhihangName);
        btnCommit = findMyViewById(R.id.btn_commit);
        back = findMyViewById(R.id.app_title_iv_left);
    }

    public void setListener() {
        btnCommit.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_bankName.setOnClickListener(this);
    }

    /**
     * The checks run in order, and the first failure only shows a toast, with no request sent. For
     * example, an empty name toasts at once even if the card number is also empty.
     */
    private void addBankCard(final String id) {
        String name = StringUtil.getEditText(et_name);
        if (TextUtils.isEmpty(name)) {
            toast("请输入真实姓名");
        } else if (tv_bankName.getText().toString().trim().equals("银行名称")) {
            toast("请选择银行");
        } else {
            String bankNumber = StringUtil.getEditText(et_bankNumber);
            if (TextUtils.isEmpty(bankNumber)) {
                toast("请输入银行卡卡号");
            } else {
                String zhihangName = StringUtil.getEditText(et_zhihangName);
                // The inherited map is shared across requests, so it is cleared before the seven
                // parameters are added.
                baseMap.clear();
                baseMap.put("uid", Globalpramers.MY_UID);
                baseMap.put("token", Globalpramers.MY_TOKEN);
                baseMap.put("id", id);
                baseMap.put("bankid", bankId);
                baseMap.put("cardnumber", bankNumber);
                baseMap.put("cardname", name);
                baseMap.put("subname", zhihangName);
                Log.i("wuwu", "银行卡列表id:" + id);
                Log.i("wuwu", "银行id:" + bankId);
                HttpSender sender = new HttpSender("https://api.example/app/account/addbankcard","添加银行卡", baseMap,new MyOnHttpResListener(){
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {
                        Log.i("wuwu", "添加银行卡:" + data);
                        // Only status 200 counts as success here. Any other status leaves the form
                        // open with no toast from this callback.
                        if (status == 200) {
                            if (fromBanklist) {
                                toast("修改成功");
                            } else {
                                toast("增加成功");
                            }
                            finish();
                        }
                    }
                });
                // This is the activity, because these lines are in addBankCard and not inside the
                // listener.
                sender.setContext(this);
                sender.send();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bankName:
                Intent chooseBankIntent = new Intent(this, ChooseBankActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen bank.
                startActivityForResult(chooseBankIntent, 100);
                break;
            case R.id.btn_commit:
                if (fromBanklist) {
                    addBankCard(id);
                } else {
                    addBankCard(id);
                }
                break;
            case R.id.app_title_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves bankId and the label unchanged. A successful one gives the
        // "bankName" and "bankId" extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String bankName = data.getStringExtra("bankName");
                    bankId = data.getStringExtra("bankId");
                    tv_bankName.setText(bankName);
                    tv_bankName.setTextColor(getResources().getColor(R.color.text_black));
                    break;
            }
        }
    }
}
