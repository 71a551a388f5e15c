/*
 * Hosts three tabbed pages, for entering an invite code, inviting friends, and viewing invite
 * records, in a view pager with a line tab indicator. onCreate binds the views, then builds the
 * pages and adapter, then wires callbacks. The callbacks need the code page to exist already,
 * because its message switches the pager to the friends tab. Launching with fromWhere
 * "IntegralTaskFragment" opens that tab directly, and results from started activities are passed
 * on to UMShareAPI.
 */
package com.ralrara.framework.activity.mine;

import app.network.DeviceUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.ObjectStringCallback;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * 邀请好友填写邀请码设置
 */
public class InviteFriendsActivity extends BaseFragmentActivity {
	@BindView(R.id.btn_back) ColorImageView ivReturnBack;
	@BindView(R.id.vp_content) AnimatViewPager vpInviteFriends;
	@BindView(R.id.tab_indicator) LineTabIndicator mLineTabIndicator;

	/**
	 * The titles also set the page count through getCount, so they must stay in step with the
	 * three fragments added in initTabs.
	 */
	private static String[] tabTitles = { "输入邀请码", "邀请好友", "邀请记录" };
	private ArrayList<Fragment> fragments;
	private InviteTabAdapter pagerAdapter;
	private InviteCodeStateFragment inviteCodeFragment;
	private InviteFriendsFragment inviteFriendsFragment;
	private InviteRecordsListFragment inviteRecordsFragment;

	private void initTabs() {
		fragments = new ArrayList<>();
		// After the activity is recreated, the fragment manager may still hold page 0. Reusing it
		// puts the listener on the instance actually shown; the other two pages are always new.
		Fragment restoredCodePage = findRestoredPage(0);
		inviteCodeFragment = restoredCodePage instanceof InviteCodeStateFragment
				? (InviteCodeStateFragment) restoredCodePage : new InviteCodeStateFragment();
		inviteFriendsFragment = new InviteFriendsFragment();
		inviteRecordsFragment = new InviteRecordsListFragment();
		fragments.add(inviteCodeFragment);
		fragments.add(inviteFriendsFragment);
		fragments.add(inviteRecordsFragment);
		pagerAdapter = new InviteTabAdapter(getSupportFragmentManager(), fragments);
		vpInviteFriends.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
		vpInviteFriends.setAdapter(pagerAdapter);
		mLineTabIndicator.setViewPager(vpInviteFriends, DeviceUtils.dpToPx(this, 17), false);
		// With three pages, a limit of 2 keeps every created page alive, so swiping between the
		// ends does not destroy pages.
		vpInviteFriends.setOffscreenPageLimit(2);
		vpInviteFriends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrollStateChanged(int state) { }
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			@Override public void onPageSelected(int position) {
				// Redraws the indicator when a page is selected, so its line matches the new tab.
				mLineTabIndicator.invalidate();
			}
		});
	}

	private Fragment findRestoredPage(int position) {
		// The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<item id>" naming,
		// with the item id equal to the position.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpInviteFriends.getId() + ":" + position);
	}

	private void initCallbacks() {
		inviteCodeFragment.setMsgListener(new ObjectStringCallback() {
			@Override
			public void onResult(final Object msg, String fromWhere) {
				if (fromWhere.equals("Jump_To_InviteFriendsFragment")) {// 去邀请好友
					vpInviteFriends.setCurrentItem(1);
				}
			}
		});
		// Extras can be null, so they are checked before fromWhere is read; an absent key defaults
		// to "" and matches nothing.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("fromWhere", "").equals("IntegralTaskFragment")) {
			vpInviteFriends.setCurrentItem(1);
		}
	}

	public void selectFriendsTab() {
		vpInviteFriends.setCurrentItem(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share library complete shares that started another
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.btn_back })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends_qr);
		ButterKnife.bind(this);
		// initCallbacks must follow initTabs, because it uses inviteCodeFragment and the pager's
		// adapter.
		initTabs();
		initCallbacks();
	}

	private class InviteTabAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> pageFragments;

		public InviteTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			pageFragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment with that page's tag
			// exists, so this registration runs just for newly created pages.
			vpInviteFriends.setObjectForPosition(pageFragments.get(position), position);
			return pageFragments.get(position);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}
}
