/*
 * Binds BleFragment's layout views to its fields through ButterKnife and sends their clicks to the
 * fragment. inject looks up each id in the given source with findRequiredView and casts it to the
 * field's widget type. For clickable ids it also attaches a listener that calls
 * BleFragment.onClick with the clicked view. reset nulls the same fields. BleFragment calls
 * ButterKnife.inject from onCreateView and ButterKnife.reset from onDestroy.
 */
package zl.fszl.yt.cn.fs.ble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zl.fszl.yt.cn.fs.R;

public class BleFragment$$ViewInjector implements ButterKnife.Injector<BleFragment> {
	/**
	 * Binds each view by id. Every clickable one forwards to onClick, which switches on the view
	 * id.
	 */
	public void inject(ButterKnife.Finder finder, final BleFragment target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from the source. The quoted description
		// names the field and method only for that failure message.
		view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
		target.iv_back = (ImageView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			// Each listener captures the final target, so a click after reset still reaches the
			// same fragment instance, which then tells the views apart by id.
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mToptitle = (TextView) finder.findRequiredView(source, R.id.toptitle, "field 'toptitle'");
		view = finder.findRequiredView(source, R.id.faultrecoad, "field 'faultrecoad' and method 'onClick'");
		target.mFaultroad = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tripCarPic = (ImageView) finder.findRequiredView(source, R.id.trip_carPic, "field 'tripCarPic'");
		target.llMingdiHou = (LinearLayout) finder.findRequiredView(source, R.id.ll_mingdi_hou, "field 'llMingdiHou'");
		target.tripCarNameHou = (TextView) finder.findRequiredView(source, R.id.trip_carName_hou, "field 'tripCarNameHou'");
		target.trip_carNum_hou = (TextView) finder.findRequiredView(source, R.id.trip_carNum_hou, "field 'trip_carNum_hou'");
		// The description says llCurrentTrip while the field is ll_current_trip; only the failure
		// message uses that text.
		target.ll_current_trip = (LinearLayout) finder.findRequiredView(source, R.id.ll_current_trip, "field 'llCurrentTrip'");
		target.mClockTv = (TextView) finder.findRequiredView(source, R.id.trip_usedTime_hou, "field 'mClockTv'");
		// trip_whistle2_hou is stored as mNavBtn, and its click reaches the navigation branch of
		// onClick.
		view = finder.findRequiredView(source, R.id.trip_whistle2_hou, "field 'mNavBtn' and method 'onClick'");
		target.mNavBtn = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.alter, "field 'mAlterBtn' and method 'onClick'");
		target.mAlterBtn = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tripReturnAddrsHou = (TextView) finder.findRequiredView(source, R.id.trip_returnAddrs_hou, "field 'tripReturnAddrsHou'");
		view = finder.findRequiredView(source, R.id.find_car, "field 'mSearchCarBtn' and method 'onClick'");
		target.mSearchCarBtn = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_getcar_tel_hou, "field 'tvGetcarTelHou' and method 'onClick'");
		target.tvGetcarTelHou = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.sunb = (LinearLayout) finder.findRequiredView(source, R.id.sunb, "field 'sunb'");
		target.tvPrompt = (TextView) finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
		// The whole failure layout is clickable. In onClick that id skips the GPS and Bluetooth
		// checks and reloads the trip data.
		view = finder.findRequiredView(source, R.id.failure, "field 'failure' and method 'onClick'");
		target.mLoadFaliedLy = (LinearLayout) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.reset, "field 'mResetBtn' and method 'onClick'");
		target.mResetBtn = (TextView) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mFinCarLy = (RelativeLayout) finder.findRequiredView(source, R.id.finCar_layout, "field 'mFinCarLy'");
		target.mUnlockLy = (RelativeLayout) finder.findRequiredView(source, R.id.unlock_layout, "field 'mUnlockLy'");
		target.mLockLy = (RelativeLayout) finder.findRequiredView(source, R.id.lock_layout, "field 'mLockLy'");
		// bt_return_car is the only binding cast to Button; the others are TextView, ImageView or
		// layout types.
		view = finder.findRequiredView(source, R.id.bt_return_car, "field 'mReturnCarBtn' and method 'onClick'");
		target.mReturnCarBtn = (Button) view;
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		// unlock and lock get only a click listener, so no field keeps these views and reset has
		// nothing to clear for them.
		view = finder.findRequiredView(source, R.id.unlock, "method 'onClick'");
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.lock, "method 'onClick'");
		//noinspection  Anonymous2MethodRef
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls every field that inject assigned, so code touching them afterwards sees null. The
	 * click listeners stay on the views themselves.
	 */
	public void reset(BleFragment target) {
		target.iv_back = null;
		target.mToptitle = null;
		target.mFaultroad = null;
		target.tripCarPic = null;
		target.llMingdiHou = null;
		target.tripCarNameHou = null;
		target.trip_carNum_hou = null;
		target.ll_current_trip = null;
		target.mClockTv = null;
		target.mNavBtn = null;
		target.mAlterBtn = null;
		target.tripReturnAddrsHou = null;
		target.mSearchCarBtn = null;
		target.tvGetcarTelHou = null;
		target.sunb = null;
		target.tvPrompt = null;
		target.mLoadFaliedLy = null;
		target.mResetBtn = null;
		target.mFinCarLy = null;
		target.mUnlockLy = null;
		target.mLockLy = null;
		target.mReturnCarBtn = null;
	}
}
