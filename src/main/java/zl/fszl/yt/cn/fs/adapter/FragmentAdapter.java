/*
 * Supplies a ViewPager with a fixed list of fragments, one page per element. A null list gives
 * zero pages.
 */
package zl.fszl.yt.cn.fs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 
 * viewPager切换页面
 *
 */
public class FragmentAdapter extends FragmentPagerAdapter
{
	private ArrayList<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		// The pager asks only for positions from 0 to getCount()-1, so the null branch is reached
		// only when the count is zero.
		return this.fragments == null ? null : this.fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return this.fragments == null ? 0 : this.fragments.size();
	}
}
