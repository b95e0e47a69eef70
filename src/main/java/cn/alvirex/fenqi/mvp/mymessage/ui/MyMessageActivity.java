/*
 * Shows the user's message list and lets them open one message or mark all of them as read.
 * createPresenter builds the adapter and hands it to MyMessagePresenter, and initData attaches
 * that same adapter and asks the presenter to load the list. The presenter reports back through
 * handleMessage codes 0 to 3, which drive the toolbar button and the empty view. Tapping an unread
 * item marks it read both through the presenter and on the local item before opening
 * MyMessageDetailActivity.
 */
package cn.alvirex.fenqi.mvp.mymessage.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.CommonItemDecoration;
import cn.alvirex.fenqi.mvp.common.widget.dialog.CustomDialog;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.YMessageEntity;
import cn.alvirex.fenqi.mvp.mymessage.presenter.MyMessagePresenter;
import cn.alvirex.fenqi.mvp.mymessage.ui.adapter.MyMessageAdapter;

import java.util.ArrayList;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyMessageActivity extends BaseActivity implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {
   @BindView(R.id.rl_message_list) RecyclerView mRecyclerView;
   @BindView(R.id.toolbar_title)  TextView       mTitle;
   /**
    * Toolbar action that marks all messages read; it stays hidden until handleMessage shows it,
    * and it is disabled once nothing is unread.
    */
   @BindView(R.id.toolbar_message)TextView       mMessageView;
   @BindView(R.id.no_message) RelativeLayout       mNoMessage;

    /**
     * Set only by createPresenter and shared with the presenter, so initData needs createPresenter
     * to have run first or the adapter is null.
     */
    MyMessageAdapter messageAdapter;

    /**
     * Kept so the cancel button and handleMessage code 0 can dismiss the confirmation dialog.
     */
    private CustomDialog dialog = null;

	@Override
	public void initData(Bundle savedInstanceState) {
        mMessageView.setVisibility(View.GONE);
		mTitle.setText("我的消息");
		ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(this));
        // Divider height is half a dp converted to pixels.
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this,null, ArtUtils.dip2px(this,0.5f)));
		mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
		((MyMessagePresenter) mPresenter).loadMessageList(Message.obtain(this));
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_my_message;
	}

	@Override
	public IPresenter obtainPresenter() {
		return createPresenter();
	}

	public MyMessagePresenter createPresenter() {
        messageAdapter = new MyMessageAdapter(new ArrayList<>());
		return new MyMessagePresenter(messageAdapter, ArtUtils.obtainAppComponentFromContext(this));
	}



	@Override public void showLoading() {

	}

	@Override public void hideLoading() {

	}

	@Override public void showMessage(@NonNull String message) {

	}

	@OnClick({R.id.toolbar_message })
	void onClick(View view){
		switch (view.getId()){
			case R.id.toolbar_message:
                showClearAllDialog();
				break;
		}
	}

	@Override
	public void handleMessage(@NonNull Message message) {
		// Codes from the presenter are 0 after marking all read, 1 when unread messages exist, 2
		// when all are read and 3 when the list is empty; any other code is ignored.
		switch (message.what){
			case 0://刷新消息
				// Ends the flow begun in showClearAllDialog: it hides the loading indicator,
				// closes the dialog, and greys out and disables the button.
				LoadingDialog.getInstance().hide();
                if(dialog != null){
                    dialog.dismiss();
                }
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setTextColor(ContextCompat.getColor(this, R.color.gray01));
                mMessageView.setEnabled(false);
				break;
			case 1://有未读消息
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setEnabled(true);
				break;
			case 2://所有消息已读
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setTextColor(ContextCompat.getColor(this, R.color.gray01));
                mMessageView.setEnabled(false);
				break;
            case 3://空数据
                // The empty state hides both the list and the toolbar button and shows the
                // no-message layout.
                mMessageView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mNoMessage.setVisibility(View.VISIBLE);
                break;
		}
	}

    @Override public void onItemClick(View view, int viewType, Object data, int position) {
        YMessageEntity.DataBean.MessagesBean messagesBean = (YMessageEntity.DataBean.MessagesBean) data;
        //先将该条信息设为已读状态
		if(messagesBean.isUnread()){
			((MyMessagePresenter) mPresenter).updateUnitMessage(Message.obtain(this), messagesBean.getId() + "",
					position,messagesBean.getMessage_channel());
            // Flipping the local flag and redrawing the whole list removes the unread mark at
            // once, without waiting for the presenter.
            messagesBean.setUnread(false);
			messageAdapter.notifyDataSetChanged();
		}

		// The detail screen reads id and install_id with getIntExtra, which defaults to 0, and
		// reads the other keys as strings, so these keys must match there.
		Intent intent = new Intent(this,MyMessageDetailActivity.class);
		intent.putExtra("id",messagesBean.getId());
        intent.putExtra("install_id",messagesBean.getInstallment_id());
		intent.putExtra("audit_url",messagesBean.getAudit_url());
		intent.putExtra("type",messagesBean.getMessage_type());
        intent.putExtra("message_channel",messagesBean.getMessage_channel());
		startActivity(intent);
	}

    // 设置全部已读信息
    private void showClearAllDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("是否确认所有消息已读取?");
        // Shows the loading indicator and leaves the dialog open; handleMessage code 0 closes both
        // once the presenter reports success.
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override public void onClick(DialogInterface di,int i){
                LoadingDialog.getInstance().show(MyMessageActivity.this, MyMessageActivity.this.getResources().getString(R.string.loading_quset));
                ((MyMessagePresenter) mPresenter).updateAllMessages(Message.obtain(MyMessageActivity.this));
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
            @Override public void onClick(DialogInterface di,int i){
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
        dialog  = builder.build();
        dialog.show();
        // Taps outside the dialog don't close it; the cancel button and code 0 do.
        dialog.setCanceledOnTouchOutside(false);
    }

}
