/*
 * A guide screen shown as a ViewPager of full-screen images, where only the last page has a button
 * that opens HomeActivity and finishes. onCreate builds every page at once into pageLayouts, and
 * GuidePagerAdapter only attaches and detaches those cached layouts. The first-launch flag is
 * cleared through PrefUtils as soon as the screen opens. The RxPermissions field is created in
 * onCreate, read when the CreditPresenter is built, and cleared in onDestroy.
 */
package cn.alvirex.fenqi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.utils.StatusBarUtils;
import cn.alvirex.fenqi.mvp.credit.presenter.CreditPresenter;
import cn.alvirex.fenqi.mvp.home.ui.activity.HomeActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

/**
 * @description 引导页
 */
public class StartActivity extends BaseActivity {
	ViewPager viewPager;
	private RxPermissions permissions;

	/**
	 * One page is built per entry, and the adapter's count is this array's length, so the two
	 * always agree.
	 */
	private int[] imageResIds = new int[]{R.drawable.start1, R.drawable.start2, R.drawable.start3};
	private List<RelativeLayout> pageLayouts;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		// The content view is set directly in onCreate after super.onCreate, not through this
		// value.
		return 0;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public IPresenter obtainPresenter() {
		return createCreditPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure in either status bar call is printed and ignored, so the guide still opens.
		try {
			StatusBarUtils.setTransparentStatusBar(this);
			StatusBarUtils.setStatusBarDarkMode(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_start);
		permissions = new RxPermissions(this);
		// Stores false for the first-launch flag before any page has been viewed, so leaving the
		// guide early still counts.
		PrefUtils.setFirst(this, false);
		viewPager = (ViewPager) findViewById(R.id.viewpager_start);
		pageLayouts = new ArrayList<>();
		RelativeLayout.LayoutParams layoutParams = null;
		// One params object for the button, sized and positioned only when the last page is built.
		RelativeLayout.LayoutParams bnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each image becomes a RelativeLayout holding a centre-cropped ImageView. With three
		// images, pages 0 to 2 are built and only index 2 gets the button.
		for (int i = 0; i < imageResIds.length; i++) {
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout layout = new RelativeLayout(this);
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(imageResIds[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(layoutParams);
			layout.addView(imageView);
			if (i == imageResIds.length - 1) {
				// the last page gets a button that opens the home screen
				TextView tvLaunch = new TextView(this);
				tvLaunch.setText("立即体验");
				tvLaunch.setTextSize(18);
				tvLaunch.setTextColor(ContextCompat.getColor(this, R.color.orange));
				tvLaunch.setBackgroundResource(R.drawable.shape_orange_stoken);
				tvLaunch.setGravity(Gravity.CENTER);
				tvLaunch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
				// Sizes go through ArtUtils.dip2px with values in dp-like units, while bottomMargin stays at
				// a raw 100 px.
				bnLayoutParams.width = ArtUtils.dip2px(this, 106);
				bnLayoutParams.height = ArtUtils.dip2px(this, 30);
				bnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bnLayoutParams.bottomMargin = 100;
				tvLaunch.setLayoutParams(bnLayoutParams);
				layout.addView(tvLaunch);
			}
			// Pages are built once and reused, so each layout stays in this list for the
			// activity's lifetime.
			pageLayouts.add(layout);
		}
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageResIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The layout is only detached. It stays in pageLayouts so the same view can be added
			// again when the user swipes back.
			container.removeView(pageLayouts.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have one parent only, so a page must have gone through destroyItem before
			// it is added again.
			container.addView(pageLayouts.get(position));
			return pageLayouts.get(position);
		}
	}

	public CreditPresenter createCreditPresenter() {
		// Passes the current permissions field, which onCreate sets and onDestroy clears.
		return new CreditPresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), permissions);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.permissions = null;
	}
}
