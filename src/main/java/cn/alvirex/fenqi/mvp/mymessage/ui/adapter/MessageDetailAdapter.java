package cn.alvirex.fenqi.mvp.mymessage.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.mymessage.model.entity.MessageDetailEntity;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * ================================================
 * 消息详情中更多信息的适配器
 * ================================================
 */
public class MessageDetailAdapter extends DefaultAdapter<MessageDetailEntity.DataBean.MessageBean.InfosBean> {

    private List<MessageDetailEntity.DataBean.MessageBean.InfosBean> mList;

    public MessageDetailAdapter(List<MessageDetailEntity.DataBean.MessageBean.InfosBean> list) {
        super(list);
        this.mList = list;
    }

    @Override
    public BaseHolder<MessageDetailEntity.DataBean.MessageBean.InfosBean> getHolder(View view, int viewType) {
        return new MessageDetailHolder(view);
    }

    /**
     * The viewType is ignored, so every row uses one layout and one holder type.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message_detail;
    }

    /**
     * Declared as a raw BaseHolder, so setData receives a plain Object and must cast it; an item of any
     * other type throws ClassCastException.
     */
    class MessageDetailHolder extends BaseHolder {

        @BindView(R.id.tv_message_detail_key)
        TextView mKey;
        @BindView(R.id.tv_message_detail_value)
        TextView mValue;

        public MessageDetailHolder(View itemView) {
            super(itemView);
            //这里可以用Dragger 也可以使用ButterKnife
            ButterKnife.bind(itemView);
        }

        //这里可以绑定数据一类的
        public void bindItem(MessageDetailEntity.DataBean.MessageBean.InfosBean bean, int pos) {
            mKey.setText(bean.getKey());
            mValue.setText(bean.getValue());
        }

        @Override
        public void setData(Object data, int pos) {
            bindItem((MessageDetailEntity.DataBean.MessageBean.InfosBean) data, pos);
        }
    }
}
