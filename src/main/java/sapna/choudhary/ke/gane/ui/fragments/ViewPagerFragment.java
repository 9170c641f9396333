/*
 * Hosts a tab strip over a pager of three video pages whose titles come from string resources.
 * onViewManaged wires the adapter and the tab layout. The adapter creates one VideoListFragment
 * per title and passes its index as the page number, which picks that page's database tag.
 * onCreate stores the current month and year names in static fields.
 */
package sapna.choudhary.ke.gane.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.util.DateUtil;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.ResUtil;

public class ViewPagerFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private static final String TAG = "DashboardFragment";
    private static String monthString;
    private static String yearString;
    private ViewPager viewPager;
    private MyViewPagerAdpater myViewPagerAdpater;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendTrackingDetails();
        monthString = DateUtil.getMonthFullNameFromMilliSecs(System.currentTimeMillis(), Locale.getDefault());
        yearString = DateUtil.getYearFromMilliSecs(System.currentTimeMillis());
    }

    @Override
    public void onViewManaged(View view) {
        viewPager = view.findViewById(R.id.fragment_view_pager);
        myViewPagerAdpater = new MyViewPagerAdpater(getChildFragmentManager());
        viewPager.setAdapter(myViewPagerAdpater);
        // A limit of 10 is above the three pages, so each page stays alive once created instead of
        // being destroyed when scrolled away.
        viewPager.setOffscreenPageLimit(10);
        TabLayout tabLayout = view.findViewById(R.id.fragment_tab_layout);
        // The listener only logs tab changes; setupWithViewPager fills the tabs from getPageTitle.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());

    }

    private void sendTrackingDetails() {

    }

    @Override
    public void onDestroyView() {
        // The pager and adapter references are dropped with the view, and onViewManaged builds new
        // ones the next time.
        viewPager.removeAllViews();
        viewPager = null;
        myViewPagerAdpater = null;
        super.onDestroyView();
    }

    static class MyViewPagerAdpater extends FragmentPagerAdapter {

        /**
         * The list order fixes the page numbers: indexes 0, 1 and 2 are handed to
         * VideoListFragment and match the switch in its initData.
         */
        List<String> arrayList = new ArrayList<>(Arrays.asList(ResUtil.getInstance().getString(R.string.sapna), ResUtil.getInstance().getString(R.string.haryanvi), ResUtil.getInstance().getString(R.string.punjabi)));

        public MyViewPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position. A
         * restored fragment skips it, which is why VideoListFragment saves its number. Positions
         * at or past the list size yield null, but getCount keeps the pager within range.
         */
        @Override
        public Fragment getItem(int position) {
            VideoListFragment fragment = null;
            if (arrayList.size() > position) {
                fragment = new VideoListFragment();
                fragment.setFragmentTitle(arrayList.get(position));
                fragment.setFragmentNumber(position);

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }
}
