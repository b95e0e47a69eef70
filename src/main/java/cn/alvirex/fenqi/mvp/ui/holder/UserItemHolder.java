/*
 * Binds one User to a list row by showing its login as text and loading its avatar URL into the
 * image view through the app-wide image loader. The constructor fetches the app component and
 * loader once per holder, and both binding and release use them. setData forwards to bindUser, and
 * onRelease clears the avatar's image load.
 */
package cn.alvirex.fenqi.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.mvp.model.entity.User;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;
import me.jessyan.art.utils.ArtUtils;

public class UserItemHolder extends BaseHolder {
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;

    private ImageLoader imageLoader;
    private AppComponent appComponent;

    public UserItemHolder(View itemView) {
        super(itemView);
        appComponent = ArtUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void setData(Object data, int position) {
        // The cast assumes the adapter only supplies User items; any other type throws
        // ClassCastException.
        bindUser((User) data, position);
    }

    public void bindUser(User user, int position) {
        mName.setText(user.getLogin());
        // Prefer the current activity as the loading context, fall back to the application
        imageLoader.loadImage(appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                ImageConfigImpl
                        .builder()
                        .url(user.getAvatarUrl())
                        .imageView(mAvatar)
                        .build());
    }

    /**
     * 释放资源
     */
    @Override
    protected void onRelease() {
        // Clearing uses the application context, whichever activity context the image was loaded
        // with.
        imageLoader.clear(appComponent.application(), ImageConfigImpl.builder().imageViews(mAvatar).build());
    }
}
