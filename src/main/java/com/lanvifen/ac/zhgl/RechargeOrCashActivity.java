/*
 * Two-page recharge and cash screen where a ViewPager, a radio group and two indicator views are
 * kept in step. Checking a button recolors the indicators and moves the pager, and a swipe checks
 * the matching button, which runs the same checked listener. Clicking a button also moves the
 * pager directly in onClick. The "isCash" extra opens the screen on the cash page.
 */
package com.lanvifen.ac.zhgl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.zhgl.CashFragment;
import com.lanvifen.fragment.zhgl.RechargeFragment;
import com.lanvifen.kangfujishi.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeOrCashActivity extends BaseActivity implements View.OnClickListener {
    private View v1, v2;
    private RadioGroup rg;
    private ImageView back;
    private RadioButton rbRecharge, rbCash;
    private ViewPager vp;
    /**
     * Index 0 is RechargeFragment and index 1 is CashFragment, matching the order of rb_rechange
     * and rb_cash.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_cash);
        initTile("账户管理");
        initView();
        setListener();
    }

    public void initView() {
        // Defaults to false, so without the extra the screen opens on the recharge page.
        boolean isCash = getIntent().getBooleanExtra("isCash", false);
        v1 = findMyViewById(R.id.v1);
        v2 = findMyViewById(R.id.v2);
        rg = (RadioGroup) findViewById(R.id.rg);
        back = findMyViewById(R.id.app_title_iv_left);
        rbRecharge = (RadioButton) findViewById(R.id.rb_rechange);
        rbCash = (RadioButton) findViewById(R.id.rb_cash);
        vp = (ViewPager) findViewById(R.id.vp);
        fragmentList.add(new RechargeFragment());
        fragmentList.add(new CashFragment());
        vp.setAdapter(new ShouchangFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // setListener has not run yet, so checking rbCash here does not reach the checked
        // listener. That is why the pager is moved and the indicators recolored by hand. Without
        // these lines the indicators would still mark the recharge page.
        if (isCash) {
            rbCash.setChecked(true);
            vp.setCurrentItem(1);
            v1.setBackgroundResource(R.color.font_color_gray);
            v2.setBackgroundResource(R.color.login_green);
        }
    }

    public void setListener() {
        back.setOnClickListener(this);
        rbRecharge.setOnClickListener(this);
        rbCash.setOnClickListener(this);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // rg.check returns early for an id that is already checked, so a swipe that
                // follows a button change does not loop back into the checked listener.
                switch (position) {
                    case 0:
                        rg.check(R.id.rb_rechange);
                        break;
                    case 1:
                        rg.check(R.id.rb_cash);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This is the only place outside initView that recolors the indicators, and it
                // covers both button clicks and swipes.
                switch (checkedId){
                    case R.id.rb_rechange:
                        v1.setBackgroundResource(R.color.login_green);
                        v2.setBackgroundResource(R.color.font_color_gray);
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb_cash:
                        v1.setBackgroundResource(R.color.font_color_gray);
                        v2.setBackgroundResource(R.color.login_green);
                        vp.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The click also sets the page that the checked listener sets, so either path leaves
            // the pager on the matching index.
            case R.id.rb_rechange:
                vp.setCurrentItem(0);
                break;
            case R.id.rb_cash:
                vp.setCurrentItem(1);
                break;
            case R.id.app_title_iv_left:
                finish();
                break;
        }
    }

    /**
     * Serves fragments straight from the list it holds. FragmentPagerAdapter asks getItem only for
     * pages whose fragment the manager does not already hold.
     */
    public class ShouchangFragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list = new ArrayList<>();

        /**
         * Leaves the list empty, so getCount returns 0.
         */
        public ShouchangFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public ShouchangFragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> mylistFrag) {
            super(fragmentManager);
            // Keeps the caller's list itself, so it shares fragmentList with the activity.
            list = mylistFrag;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to size - 1 throws IndexOutOfBoundsException.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
