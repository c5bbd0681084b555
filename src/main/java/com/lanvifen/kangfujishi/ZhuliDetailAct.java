/*
 * Shows one caregiver's profile screen. The caregiver id comes from the launching Intent, under
 * "id" when opened from the favourites list and under "servicerId" otherwise. That id feeds three
 * requests: one for the profile and comment counts, one that toggles the favourite state, and one
 * per comment filter that loads a comment list into a fragment. Every request clears and refills
 * the shared baseMap before it is sent. The comment counts and the favourite flag are kept in
 * fields because later clicks read them.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvifen.adapter.ZhuLiDetaiAdapter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.CommentFragment1;
import com.lanvifen.fragment.CommentFragment2;
import com.lanvifen.fragment.CommentFragment3;
import com.lanvifen.fragment.CommentFragment4;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.CommentObj;
import com.lanvifen.obj.FuJinServicer;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 护工详情
 *
 */
public class ZhuliDetailAct extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView back;        //返回
    private ListView lv_service;  //服务项目
    private ImageView iv_head;      //头像
    private TextView tv_name;        //姓名
    private TextView tv_zhuanye;    //专业
    private TextView tv_xueli;       //学历
    private TextView tv_year;       //从业时间
    private TextView tv_zhengshu;    //证书
    private TextView tv_level;       //等级
    private TextView tv_school;  //毕业学校
    private TextView tv_introduce;    //个人介绍
    private RadioGroup rg_comment;    //评论类型
    private RadioButton rb_all;      //全部
    private RadioButton rb_middle;     //中评
    private RadioButton rb_bad;      //差评
    private RadioButton rb_good;     //好评
    private TextView tv_checkMoreComment;  //查看全部评论
    private ImageView iv_shoucang;
    /**
     * Read once in onCreate and sent with every request; the key it is sent under differs per
     * request: "id", "nid" or "wid".
     */
    private String servicerId;                         //护工id
    private FragmentTransaction beginTransaction;
    private FragmentManager childFragmentManager;
    private List<CommentObj.Comment> commentList;
    private List<FuJinServicer.Servicer.HugongService> itemList;
    /**
     * Comment counts from the profile response. They stay 0 until that response arrives, so the
     * comment list screen gets zeros if the link is tapped earlier.
     */
    private int good;
    private int bad;
    private int middle;
    private int all;
    /**
     * Favourite flag, 1 when favourited and 0 when not. It is set from is_collect in the profile
     * response and flipped after each successful toggle; any other is_collect value leaves it at
     * 0.
     */
    private int clect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuli_detail);
        // The id lives under a different extra key depending on where the screen was opened from,
        // so this flag picks the key.
        boolean fromClect = this.getIntent().getBooleanExtra("fromClect", false);
        if (fromClect) {
            servicerId = getIntent().getStringExtra("id");
        } else {
            servicerId = getIntent().getStringExtra("servicerId");
        }
        // Views must be bound before initDate, because its response callbacks write to them.
        initView();
        initDate();
        initEvent();
    }

    /**
     * 初始化view
     */
    private void initView() {

        back = findMyViewById(R.id.app_title_iv_left);
        iv_shoucang = findMyViewById(R.id.app_title_iv_right2);
        iv_head = findMyViewById(R.id.iv_head);
        tv_zhengshu = findMyViewById(R.id.tv_zhengshu);
        tv_name = findMyViewById(R.id.tv_name);
        tv_zhuanye = findMyViewById(R.id.tv_zhuanye);
        tv_level = findMyViewById(R.id.tv_level);
        tv_xueli = findMyViewById(R.id.tv_xueli);
        tv_year = findMyViewById(R.id.tv_year);
        tv_school = findMyViewById(R.id.tv_school);
        tv_checkMoreComment = findMyViewById(R.id.tv_checkMoreComment);
        tv_introduce = findMyViewById(R.id.tv_introduce);
        lv_service = findMyViewById(R.id.lv_service);
        rg_comment = findMyViewById(R.id.rg_comment);
        rb_all = findMyViewById(R.id.rb_all);
        rb_good = findMyViewById(R.id.rb_good);
        rb_bad = findMyViewById(R.id.rb_bad);
        rb_middle = findMyViewById(R.id.rb_middle);
    }

    private void initEvent() {
        back.setOnClickListener(this);
        tv_checkMoreComment.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        rg_comment.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // Starts the profile request and then the "all" comment request at once; each one clears
        // baseMap before filling it.
        getDate();
        // childFragmentManager must be set before any comment response reaches showFragment.
        childFragmentManager = getSupportFragmentManager();
        // Type 1 is the "all" filter, so the screen first opens on every comment.
        checkComment(1, new CommentFragment1());
    }

    /**
     * 获取数据
     */
    private void getDate() {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("id", servicerId);
        HttpSender sender = new HttpSender("https://api.example/app/assistant/info", "健康助理详情", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                log("助理详情" + data);
                // The response is parsed as one caregiver object; its item list drives the service
                // list adapter.
                FuJinServicer.Servicer servicer = gsonUtil.getInstance().json2Bean(data, FuJinServicer.Servicer.class);
                itemList = servicer.getItemList();
                lv_service.setAdapter(new ZhuLiDetaiAdapter(ZhuliDetailAct.this, itemList));   //健康助理服务项目
                tv_zhengshu.setText(servicer.getQualification());
                tv_name.setText(servicer.getRealname());
                tv_school.setText("毕业院校:" + servicer.getSchool());
                tv_introduce.setText(servicer.getIntroduction());
                tv_year.setText("从事护理工作:" + servicer.getExperience() + "年");
                tv_xueli.setText("学历:" + servicer.getEducation());
                tv_zhuanye.setText("专业:" + servicer.getProfessional());
                log("总评论个数" + servicer.getAllcomment());
                all = servicer.getAllcomment();
                good = servicer.getGoodcomment();
                bad = servicer.getBadcomment();
                middle = servicer.getGenericcomment();
                // The radio labels show each count in brackets, for example "好评(12)" when
                // goodcomment is 12.
                rb_all.setText("全部(" + all + ")");
                rb_bad.setText("差评(" + bad + ")");
                rb_good.setText("好评(" + good + ")");
                rb_middle.setText("中评(" + middle + ")");
                // The level is taken from the certificate name. A null or unmatched name leaves
                // tv_level with its layout text.
                if (servicer.getQualification() != null && servicer.getQualification().equals("高级护理证")) {
                    tv_level.setText("高级");
                } else if (servicer.getQualification() != null && servicer.getQualification().equals("中级护理证")) {
                    tv_level.setText("中级");
                } else if (servicer.getQualification() != null && servicer.getQualification().equals("初级护理证")) {
                    tv_level.setText("初级");
                } else if (servicer.getQualification() != null && servicer.getQualification().equals("金牌护理证")) {
                    tv_level.setText("金牌");
                }
                // The heart icon in the title shows whether this caregiver is already a favourite;
                // clect is set to match so the next toggle knows which way it goes.
                if (servicer.getIs_collect() == 0) {
                    initTile("健康助理详情", R.drawable.heart3x);
                    clect = 0;
                } else if (servicer.getIs_collect() == 1) {
                    initTile("健康助理详情", R.drawable.clect_success3x);
                    clect = 1;
                }
                // The avatar is only loaded for a non-blank icon URL, so the layout's default
                // image stays otherwise.
                if (!StringUtil.isBlank(servicer.getIcon())) {
                    ImageLoaderUtil.getInstance().setImagebyurl(servicer.getIcon(), iv_head);
                }
            }
        });
        sender.setContext(this);
        sender.send();
    }

    /**
     * 显示fragment
     */
    private void showFragment(BaseFragment fragment) {
        // A new transaction is needed for each call, because a committed transaction cannot be
        // reused.
        beginTransaction = childFragmentManager.beginTransaction();
        // replace removes whatever comment fragment is in fl_comment, so only one filter's list is
        // shown at a time.
        beginTransaction.replace(R.id.fl_comment, fragment);
        // Responses can arrive after the activity has saved its state; commitAllowingStateLoss
        // lets the commit go ahead then, where commit would throw.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 向fragment传递参数
     */
    private void setListArguments(List<CommentObj.Comment> comments, BaseFragment fragment) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable to go into the Bundle under "comments", which the
        // fragment reads back. Arguments are set before showFragment commits, while the fragment
        // is still unattached.
        bundle.putSerializable("comments", (Serializable) comments);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkMoreComment:
                // The full comment list screen gets the four counts and the caregiver id, so it
                // can label its own filters and request more comments.
                Intent intent = new Intent(this, ComentListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("good", good);
                bundle.putInt("bad", bad);
                bundle.putInt("middle", middle);
                bundle.putInt("all", all);
                bundle.putString("servicerId", servicerId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.app_title_iv_left:
                this.finish();
                break;
            case R.id.app_title_iv_right2:
                // Sends the toggle request; the displayed state only changes when the response
                // arrives.
                shoucangzhuli();

            default:
                break;
        }
    }

    /**
     * The same endpoint both adds and removes a favourite. Which one happened is inferred from
     * clect, not from the response.
     */
    private void shoucangzhuli() {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("nid", servicerId);
        // Type "1" is sent with the caregiver id as "nid".
        baseMap.put("type", "1");

        HttpSender sender = new HttpSender("https://api.example/app/collect/collecting", "收藏", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                // Only status 200 flips the flag. Example: clect 0 → toast "收藏成功", clect becomes 1
                // and the filled icon is shown; a second success reverses this.
                if (status == 200) {
                    if (clect == 0) {
                        toast("收藏成功");
                        clect = 1;
                        iv_shoucang.setImageResource(R.drawable.clect_success3x);
                    } else if (clect == 1) {
                        toast("取消收藏成功");
                        clect = 0;
                        iv_shoucang.setImageResource(R.drawable.heart3x);
                    }

                }
            }
        });
        sender.setContext(this);
        sender.send();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to a server type code and its own fragment class: all 1, bad 2,
        // middle 3, good 4.
        switch (checkedId) {
            case R.id.rb_all:
                // A new fragment is created on every change, so reselecting a filter fetches its
                // comments again and does not reuse an earlier instance.
                checkComment(1, new CommentFragment1());
                break;
            case R.id.rb_good:
                checkComment(4, new CommentFragment2());
                break;
            case R.id.rb_middle:
                checkComment(3, new CommentFragment3());
                break;
            case R.id.rb_bad:
                checkComment(2, new CommentFragment4());
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the comments for one filter type and shows them in the given fragment. Example:
     * choosing bad sends type "2" and fills a CommentFragment4.
     */
    private void checkComment(final int type, final BaseFragment fragment) {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("wid", servicerId);
        // type goes out as a string, for example 4 becomes "4".
        baseMap.put("type", type + "");
        HttpSender sender = new HttpSender("https://api.example/app/assistant/commentlist", "查看评论", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                log("查看评论" + data);
                CommentObj commentObj = gsonUtil.getInstance().json2Bean(data, CommentObj.class);
                commentList = commentObj.getList();
                // The "view all comments" link is hidden when the chosen filter returns no
                // comments and shown again when a later filter returns any.
                if (commentList.size() == 0) {
                    tv_checkMoreComment.setVisibility(View.GONE);
                } else {
                    tv_checkMoreComment.setVisibility(View.VISIBLE);
                }
                // Each response builds the fragment's arguments and swaps it in. Responses
                // arriving out of order decide which filter's list ends up shown, whatever radio
                // is checked.
                setListArguments(commentList, fragment);
            }
        });
        sender.setContext(this);
        sender.send();
    }
}
