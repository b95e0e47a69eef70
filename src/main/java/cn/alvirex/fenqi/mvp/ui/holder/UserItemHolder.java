package cn.alvirex.fenqi.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.model.entity.User;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.http.imageloader.c;
import me.jessyan.art.http.imageloader.glide.g;

public class UserItemHolder extends BaseHolder {
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;

    private c imageLoader;
    private me.jessyan.art.a.a.a_2 appComponent;

    public UserItemHolder(View itemView) {
        super(itemView);
        // Looked up once per holder from the item view's context, then reused by every bind and by
        // onRelease.
        appComponent = me.jessyan.art.b.a_2.aW(itemView.getContext());
        imageLoader = appComponent.mt();
    }

    @Override
    public void b(Object data, int position) {
        // Unchecked cast: data must be a User, or this throws ClassCastException.
        bindUser((User) data, position);
    }

    public void bindUser(User user, int position) {
        mName.setText(user.getLogin());
        // Prefer the current activity as the loading context, fall back to the application
        imageLoader.a(appComponent.mq().nW() == null ? appComponent.mp() : appComponent.mq().nW(),
                g
                        .nT()
                        .aE(user.getAvatarUrl())
                        .a(mAvatar)
                        .nU());
    }

    /**
     * 释放资源
     */
    @Override
    protected void onRelease() {
        // Targets the same mAvatar view that bindUser loads into, so it must run before the
        // holder's views are released.
        imageLoader.b(appComponent.mp(), g.nT().a(new ImageView[]{mAvatar}).nU());
    }
}
