/*
 * Shows a service provider's customer comments in four tabs: all, good, middle and bad. The tab
 * counts and the provider id arrive as intent extras and label the radio buttons. The first load
 * and each tab change send a comment-list request with a type code and a new fragment. The
 * callback stores the returned comments in that fragment's arguments and swaps it into the
 * container, so every tab switch shows a new fragment built from fresh data.
 */
package com.lanvifen.kangfujishi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.CommentFragment1;
import com.lanvifen.fragment.CommentFragment2;
import com.lanvifen.fragment.CommentFragment3;
import com.lanvifen.fragment.CommentFragment4;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.CommentObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述：评论列表
 */
public class ComentListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_comment;
    private RadioButton rb_all;
    private RadioButton rb_good;
    private RadioButton rb_bad;
    private RadioButton rb_middle;
    private FragmentTransaction beginTransaction;
    private FragmentManager childFragmentManager;
    private int good;
    private int bad;
    private int all;
    private int middle;
    private String servicerId;
    /**
     * Replaced by each response's list; this same list object is what gets put into the fragment's
     * arguments.
     */
    private List<CommentObj.Comment> commentList = new ArrayList<CommentObj.Comment>();
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coment_list);
        initTile("客户评论");
        // initView must run before getdate, because getdate sets text on the radio buttons and
        // starts the first request.
        initView();
        getdate();
        initEvent();
    }

    /**
     * The fragment is passed through so the response can be attached to it. baseMap is emptied
     * first because it is reused for each request. The type code is sent as a string, so 4 becomes
     * "4".
     */
    private void checkComment(int type, final BaseFragment fragment) {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("wid", servicerId);
        baseMap.put("type", type + "");
        HttpSender sender = new HttpSender("https://api.example/app/assistant/commentlist", "查看评论", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                log("查看评论张三:" + data);
                CommentObj commentObj = gsonUtil.getInstance().json2Bean(data, CommentObj.class);
                commentList = commentObj.getList();
                setListArguments(commentList, fragment);
            }
        }
        );
        sender.setContext(this);
        sender.send();
    }

    private void getdate() {
        // getInt returns 0 for a missing key, so an absent count gives a label such as 全部(0).
        good = getIntent().getExtras().getInt("good");
        bad = getIntent().getExtras().getInt("bad");
        all = getIntent().getExtras().getInt("all");
        middle = getIntent().getExtras().getInt("middle");
        servicerId = getIntent().getExtras().getString("servicerId");

        rb_all.setText("全部(" + all + ")");
        rb_bad.setText("差评(" + bad + ")");
        rb_good.setText("好评(" + good + ")");
        rb_middle.setText("中评(" + middle + ")");
        // The manager is set here, before the first checkComment, because showFragment uses it
        // when the response arrives.
        childFragmentManager = getSupportFragmentManager();
        checkComment(1, new CommentFragment1());
    }

    private void initView() {
        rg_comment = findMyViewById(R.id.rg_comment);
        rb_all = findMyViewById(R.id.rb_all);
        rb_good = findMyViewById(R.id.rb_good);
        rb_bad = findMyViewById(R.id.rb_bad);
        rb_middle = findMyViewById(R.id.rb_middle);
        back = findMyViewById(R.id.app_title_iv_left);
    }

    private void initEvent() {
        rg_comment.setOnCheckedChangeListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab to type code: all is 1, bad is 2, middle is 3 and good is 4. Each tab gets a new
        // instance of its own fragment class.
        switch (checkedId) {
            case R.id.rb_all:
                commentList.clear();
                checkComment(1, new CommentFragment1());
                break;
            case R.id.rb_good:
                commentList.clear();
                checkComment(4, new CommentFragment2());
                break;
            case R.id.rb_middle:
                commentList.clear();
                checkComment(3, new CommentFragment3());
                break;
            case R.id.rb_bad:
                commentList.clear();
                checkComment(2, new CommentFragment4());
                break;
        }
    }

    private void showFragment(BaseFragment f) {
        beginTransaction = childFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_comment, f);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, though that change may then not be restored.
        beginTransaction.commitAllowingStateLoss();
    }

    private void setListArguments(List<CommentObj.Comment> commentList, BaseFragment f) {
        Bundle args = new Bundle();
        args.putSerializable("comments", (Serializable) commentList);
        f.setArguments(args);
        showFragment(f);
    }

}
