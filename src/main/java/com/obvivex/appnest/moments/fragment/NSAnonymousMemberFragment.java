/*
 * Shows an anonymous circle member as a nickname next to a rounded picture chosen from that
 * nickname. The nickname comes from an NSAnonymousMemberBundleInfo in the arguments; with any
 * other bundle info, both views stay as the layout left them. The back button finishes the host
 * activity.
 */
package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.common.NSAnonymousMemberBundleInfo;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NSAnonymousMemberFragment extends NSBaseBackFragment {

	private static final String EXTRA_DATA = "bundle_data";
	/**
	 * Set in onAttach and used for the density conversion, the Glide request and closing the
	 * activity; it is null before attach.
	 */
	private Activity mActivity;

	@BindView(R2.id.portrait) ImageView mPortraitImage;
	@BindView(R2.id.nickname_text) TextView mNicknameText;

	public static NSAnonymousMemberFragment newInstance(NSBaseBundleInfo nsBaseBundleInfo) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_DATA, nsBaseBundleInfo);
		NSAnonymousMemberFragment fragment = new NSAnonymousMemberFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ns_moments_fragment_anonymous_member, container, false);
		initView(view);
		findBaseView(view);
		initButtonCallBack();
		initData();
		return attachToSwipeBack(view);
	}

	private void initView(View view) {
		ButterKnife.bind(this, view);
		Bundle bundle = getArguments();
		if (null != bundle) {
			mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable(EXTRA_DATA);
		}
		if (null != mNSBaseBundleInfo && mNSBaseBundleInfo instanceof NSAnonymousMemberBundleInfo) {
			String nickname = ((NSAnonymousMemberBundleInfo) mNSBaseBundleInfo).getNickname();
			// The corner radius is 30dp converted to pixels, so at a density of 2.0 it is 60 px.
			// The second RoundedCornersTransformation argument is the margin, here 0.
			int width = NSDensityUtil.dp2px(mActivity, 30.0F);
			RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(width, 0));
			// getNicknamePhoto gives a resource id, which is boxed to Integer so that Glide loads
			// it as a drawable resource.
			Glide.with(mActivity).load(Integer.valueOf(NSImageUtil.getNicknamePhoto(nickname))).apply(options).into(mPortraitImage);
			mNicknameText.setText(nickname);
		}
	}


	@Override
	protected void findBaseView(View rootView) {
		super.findBaseView(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the visible hint on each resume, so any override of setUserVisibleHint runs
		// again.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	protected void onLeftButtonClick() {
		closeActivity();
	}

	private void closeActivity() {
		// Does nothing while the fragment is not attached and mActivity is still null.
		if (null != mActivity) {
			mActivity.finish();
		}
	}

	protected void initData() {

	}
}
