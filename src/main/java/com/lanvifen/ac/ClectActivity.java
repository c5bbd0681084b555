/*
 * Shows two collection pages, a ClectServiceFragment and a ClectmessageFragment, in a ViewPager
 * driven by a RadioGroup tab bar. onCreate sets the layout and title, then calls initView before
 * initEvent. initView finds the views and builds the fragment list and adapter, and the listeners
 * attached in initEvent use those views. Checking a tab moves the pager and recolors the two
 * indicator views. Swiping a page checks the matching radio button, which runs the same recoloring
 * path. The back image closes the activity.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.ClectServiceFragment;
import com.lanvifen.fragment.ClectmessageFragment;
import com.lanvifen.kangfujishi.R;

import java.util.ArrayList;
import java.util.List;

public class ClectActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mBack;
    private RadioGroup mGroup;
    private ViewPager vp_clect;
    private View view1;
    private View view2;
    /**
     * Fragments in page order: index 0 is the service page and index 1 the message page. The
     * adapter reads this same list, so the button-to-index mapping in the listeners below depends
     * on this order.
     */
    private  List<BaseFragment> myClect_List;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clectpage);
        initTile("我的收藏");
        initView();
        initEvent();


    }

    private void initView() {
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        mGroup = findMyViewById(R.id.clect_radiogroup);
        mBack = (ImageView)  findViewById(R.id.app_title_iv_left);
        vp_clect = (ViewPager)  this.findViewById(R.id.vp_clect);
        myClect_List = new ArrayList<BaseFragment>();
        ClectServiceFragment serviceFragment = new ClectServiceFragment();
        ClectmessageFragment messageFragment = new ClectmessageFragment();
        myClect_List.add(serviceFragment);
        myClect_List.add(messageFragment);
        vp_clect.setAdapter((new ShouchangFragmentAdapter(getSupportFragmentManager(),myClect_List)));
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                   // Each button paints its own indicator green and the other one gray, then
                   // selects the page at the matching index. This keeps the pair of indicator
                   // views showing which tab is checked.
                   switch (checkedId){
                       case R.id.frag_clect_radiobutton1:
                           System.out.println("我第一个");
                           view1.setBackgroundResource(R.color.login_green);
                           view2.setBackgroundResource(R.color.font_color_gray);
                           vp_clect.setCurrentItem(0);
                           break;
                       case R.id.frag_clect_radiobutton2:
                           System.out.println("我第二个");
                           view1.setBackgroundResource(R.color.font_color_gray);
                           view2.setBackgroundResource(R.color.login_green);
                           vp_clect.setCurrentItem(1);
                           break;
                       default:
                           break;
                   }
            }
        });
        vp_clect.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back onto the tab bar. Checking a button fires onCheckedChanged,
                // which calls setCurrentItem with the page already shown. The pager does not move
                // again, but the indicators get recolored. Positions other than 0 and 1 are
                // ignored.
                switch (position){
                    case 0:
                        mGroup.check(R.id.frag_clect_radiobutton1);
                        break;
                    case 1:
                        mGroup.check(R.id.frag_clect_radiobutton2);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.app_title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Serves the prebuilt fragments from the list it is given instead of creating new ones in
     * getItem. getItem(i) returns list element i and getCount returns the list size, which is 2
     * here. The one-argument constructor keeps an empty list, giving a pager with no pages.
     */
    public class  ShouchangFragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment>  list = new ArrayList<BaseFragment>();
        public  ShouchangFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        public ShouchangFragmentAdapter(FragmentManager fm, List<BaseFragment>  list) {
            super(fm);
            this.list = list;
        }
        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
