package cn.alvirex.fenqi.mvp.mymessage.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.YMessageEntity;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * ================================================
 * 消息适配器
 * ================================================
 */
public class MyMessageAdapter extends DefaultAdapter<YMessageEntity.DataBean.MessagesBean> {

    private List<YMessageEntity.DataBean.MessagesBean> mList;

    public MyMessageAdapter(List<YMessageEntity.DataBean.MessagesBean> list) {
        super(list);
        this.mList = list;
    }

    @Override
    public BaseHolder<YMessageEntity.DataBean.MessagesBean> getHolder(View view, int viewType) {
        return new MyMessageHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message;
    }

    class MyMessageHolder extends BaseHolder {

        @BindView(R.id.item_tv_message_type)
        TextView mType;
        @BindView(R.id.item_tv_message_status)
        TextView mStatus;
        @BindView(R.id.item_tv_message_content)
        TextView mContent;
        @BindView(R.id.item_tv_message_time)
        TextView mTime;
        @BindView(R.id.item_iv_message_dot)
        ImageView mDot;
        @BindView(R.id.rl_item_message)
        RelativeLayout mRlMessage;

        public MyMessageHolder(View itemView) {
            super(itemView);
            //这里可以用Dragger 也可以使用ButterKnife
            ButterKnife.bind(itemView);
        }

        //这里可以绑定数据一类的
        public void bindItem(YMessageEntity.DataBean.MessagesBean bean, int pos) {
            mType.setText(bean.getMessage_type());
            // The status is wrapped in full-width brackets, so a status of 处理中 shows as 【处理中】.
            mStatus.setText("【" + bean.getTitle_status() + "】");
            mContent.setText(bean.getTitle());
            mTime.setText(bean.getCreated_at());
            // Unread rows show the dot and get a white background; read rows hide the dot and get
            // the grey background back.
            if (bean.isUnread()) {//是否未读
                mDot.setVisibility(View.VISIBLE);
                mRlMessage.setBackgroundResource(R.color.white);
            } else {
                mDot.setVisibility(View.GONE);
                mRlMessage.setBackgroundResource(R.color.gray_bg);
            }
        }

        @Override
        public void setData(Object data, int pos) {
            bindItem((YMessageEntity.DataBean.MessagesBean) data, pos);
        }
    }

    /**
     * 全部标记成已读
     */
    public void markAllRead() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setUnread(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是否有未读
     */
    public boolean hasUnread() {
        // Stops at the first unread item; an empty list returns false.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isUnread()) {
                return true;
            }
        }
        return false;
    }

    public void markRead(int position) {
        // position must be a valid index in mList, otherwise get throws IndexOutOfBoundsException;
        // the whole list is redrawn, not only that row.
        mList.get(position).setUnread(false);
        notifyDataSetChanged();
    }

}
