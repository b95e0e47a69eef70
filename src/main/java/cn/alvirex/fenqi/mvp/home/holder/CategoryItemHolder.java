/*
 * Shows one GankEntity.ResultsBean in a list row: the publish date, author and description as
 * text, plus an icon picked by the entry's type. The view fields are filled by
 * CategoryItemHolder_ViewBinding before setData writes through them.
 */
package cn.alvirex.fenqi.mvp.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;

import me.jessyan.art.base.BaseHolder;

public class CategoryItemHolder  extends BaseHolder<GankEntity.ResultsBean> {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.tvDate)
    TextView tvDate;


    public CategoryItemHolder(View view) {
        super(view);
    }
    //根据需求绑定数据
    @Override
    public void setData(GankEntity.ResultsBean data, int position) {
        bindData(data, position);
    }

    public void bindData(GankEntity.ResultsBean mGankItemInfo, int position) {
        tvDate.setText(mGankItemInfo.publishedAt);
        tvAuthor.setText(mGankItemInfo.who);
        tvDesc.setText(mGankItemInfo.desc);
        // equals is called on type, so a null type throws; each listed type sets the same launcher
        // icon, and any other type leaves ivImage unchanged.
        if (mGankItemInfo.type.equals("Android")){
            ivImage.setImageResource(R.mipmap.ic_launcher);
        }else if(mGankItemInfo.type.equals("iOS")){
            ivImage.setImageResource(R.mipmap.ic_launcher);
        }else if(mGankItemInfo.type.equals("前端")){
            ivImage.setImageResource(R.mipmap.ic_launcher);
        }
    }
}
