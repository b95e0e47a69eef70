/*
 * Shows one message's content, fetched by MyMessagePresenter from the id and channel passed in the
 * launching intent. initData reads the extras, hides the view-details link when no audit URL was
 * given, and requests the detail. The presenter answers with handleMessage code 1, which carries
 * the text. The link opens the audit URL in one of two web view screens, chosen by the channel.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.widget.SDAdaptiveTextView;
import cn.alvirex.fenqi.mvp.mymessage.presenter.MyMessagePresenter;
import cn.alvirex.fenqi.mvp.mymessage.ui.adapter.MessageDetailAdapter;
import cn.alvirex.fenqi.mvp.ui.activity.PageWebviewActivity;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;

import java.util.ArrayList;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyMessageDetailActivity extends BaseActivity implements IView{
	@BindView(R.id.toolbar_title) TextView mTitle;
	@BindView(R.id.tv_to_see) TextView mTosee;
	@BindView(R.id.tv_message_detail_content) SDAdaptiveTextView mContent;
	@BindView(R.id.ry_message_detail) RecyclerView mRyDetail;
    @BindView(R.id.toolbar_message) TextView mAllRead;

	/**
	 * Created in createPresenter and handed to the presenter, so it must exist before initData
	 * attaches it.
	 */
	MessageDetailAdapter detailAdapter;
	private String messageId;
	private String audit_url;
	private String type;
	private String installId;
    private String message_channel;

	@Override public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// A missing id becomes the string "0" because getIntExtra falls back to 0.
		messageId = String.valueOf(intent.getIntExtra("id",0));
		audit_url = intent.getStringExtra("audit_url");
		type = intent.getStringExtra("type");
        message_channel = intent.getStringExtra("message_channel");
        installId = String.valueOf(intent.getIntExtra("install_id",0));
		// With no audit URL the link has nothing to open, so it is hidden.
		if(audit_url == null || TextUtils.isEmpty(audit_url + "")){
			mTosee.setVisibility(View.GONE);
		}
		mTitle.setText("我的消息");
		ArtUtils.configRecyclerView(mRyDetail, new LinearLayoutManager(this));
		mRyDetail.setAdapter(detailAdapter);
		((MyMessagePresenter) mPresenter).loadMessageDetail(Message.obtain(this), messageId,message_channel);
	}

	@Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_message_detail;
	}

	@Override public IPresenter obtainPresenter() {
		return createPresenter();
	}

	public MyMessagePresenter createPresenter() {
		detailAdapter = new MessageDetailAdapter(new ArrayList<>());
		// Unlike the list screen, this presenter receives the activity as well as the adapter.
		return new MyMessagePresenter(this, detailAdapter, ArtUtils.obtainAppComponentFromContext(this));
	}

	@OnClick({R.id.tv_to_see,R.id.toolbar_message })
	void onClick(View view){
		switch (view.getId()){
			case R.id.tv_to_see:
                // Channel "ymj" opens PageWebviewActivity; any other channel opens
                // YPageWebviewActivity.
                if(message_channel.equals("ymj")){
                    PageWebviewActivity.start(MyMessageDetailActivity.this,audit_url);
                }else{
                    YPageWebviewActivity.start(MyMessageDetailActivity.this,audit_url);
                }
				break;
		}
	}

	@Override public void handleMessage(@NonNull Message message) {
		// Only code 1 is handled; other codes are ignored.
		switch (message.what){
			case 1://更新消息详情
                // String concatenation turns a null obj into the text "null".
                mContent.setText( message.obj + "");
				break;
		}
	}

	@Override public void showLoading() {

	}

	@Override public void hideLoading() {

	}

	@Override public void showMessage(@NonNull String message) {

	}
}
