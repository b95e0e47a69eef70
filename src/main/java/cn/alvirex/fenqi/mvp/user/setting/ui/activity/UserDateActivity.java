/*
 * Lets the user change avatar, nickname and gender, each through its own round trip. For the
 * avatar, the photo dialog starts the gallery or the camera, onActivityResult turns the result
 * into a File, and uploadAvatar shows a loading dialog and hands the file to UserDatePresenter;
 * the reply comes back through the EventBus subscribers tagged user_actvity_header and
 * user_actvity_header_faild, both of which close that dialog. The chosen gender is held in
 * sentGender and shown only when the user_actvity_sex reply has status "0". The nickname is read
 * from prefs on start and replaced from UserNameActivity's result.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.app.widght.MyDialog;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.utils.FileUtils;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.CircleImageView;
import cn.alvirex.fenqi.mvp.common.widget.dialog.LoadingDialog;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.user.setting.ui.presenter.UserDatePresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.art.http.imageloader.glide.GlideArt;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Profile screen: avatar (uploaded from the gallery or the camera), nickname (edited in
 * UserNameActivity, which answers with result code 1001 and "user_nick") and gender.
 */
public class UserDateActivity extends BaseActivity<UserDatePresenter> {
    /**
     * Distinct request codes keep the three startActivityForResult calls apart in
     * onActivityResult.
     */
    private static final int REQUEST_GALLERY = 128;
    private static final int REQUEST_CAMERA = 129;
    private static final int REQUEST_NICK = 130;
    /**
     * The order of the gender dialog's items; onGenderChanged indexes it with sentGender - 1.
     */
    private static final String[] GENDERS = {"男", "女"};

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.ci)
    CircleImageView ci;
    @BindView(R.id.person_gender_text)
    TextView mGender;
    @BindView(R.id.person_name_text)
    TextView mName;

    private MyDialog photoDialog;
    /**
     * The file last handed to the upload; the success subscriber loads it into the avatar view, so
     * it is set before the request goes out.
     */
    private File avatarFile;
    /**
     * Set from FileUtils.takePhoto when the camera entry is tapped and checked again in
     * onActivityResult.
     */
    private File cameraFile;
    /**
     * The gender sent last (1 男, 2 女); shown once the server accepts it.
     */
    private int sentGender;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_date;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText("个人资料");
        // Starts with the bundled placeholder; the avatar changes here only after a successful
        // upload.
        ci.setImageResource(R.drawable.photos);
        mName.setText(PrefUtils.getNickname(this));
    }

    @Override
    public UserDatePresenter obtainPresenter() {
        return new UserDatePresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), new RxPermissions(this));
    }

    @OnClick({R.id.rl_person_header, R.id.rl_person_name, R.id.rl_person_gender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_person_header:
                showPhotoDialog();
                break;
            case R.id.rl_person_name:
                startActivityForResult(new Intent(this, UserNameActivity.class), REQUEST_NICK);
                break;
            case R.id.rl_person_gender:
                new AlertDialog.Builder(this)
                        .setItems(GENDERS, (dialog, which) -> {
                            // which is 0 or 1, so the code sent is 1 or 2.
                            sentGender = which + 1;
                            mPresenter.updateSex(sentGender);
                        })
                        .show();
                break;
        }
    }

    /**
     * MyDialog gives its entries no listeners of their own, so they are set once it is shown.
     */
    private void showPhotoDialog() {
        // A new dialog on each tap, so the listeners below act on the dialog now shown.
        photoDialog = new MyDialog(this);
        photoDialog.show();
        photoDialog.findViewById(R.id.tv_to_gallery).setOnClickListener(v -> {
            photoDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Keeps the gallery Uri and limits the pick to images.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        });
        photoDialog.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            photoDialog.dismiss();
            cameraFile = FileUtils.takePhoto(this, REQUEST_CAMERA);
        });
        photoDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> photoDialog.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tested before the RESULT_OK check because UserNameActivity answers with 1001, which is
        // not RESULT_OK (-1) and would otherwise be dropped.
        if (requestCode == REQUEST_NICK && resultCode == 1001 && data != null) {
            mName.setText(data.getStringExtra("user_nick"));
        } else if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            uploadAvatar(cameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            try {
                uploadAvatar(copyToCache(data.getData()));
            } catch (IOException e) {
                // A failed copy uploads nothing and shows no loading dialog, since uploadAvatar is
                // not reached.
                e.printStackTrace();
            }
        }
    }

    /**
     * The picked image may be only a content Uri, so it is copied to a file for the upload.
     */
    private File copyToCache(Uri uri) throws IOException {
        File file = new File(getCacheDir(), "avatar.jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(file);
        // Copied 4096 bytes at a time until read returns -1 at the end of the stream.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
        return file;
    }

    private void uploadAvatar(File file) {
        avatarFile = file;
        LoadingDialog.getInstance().show(this, getResources().getString(R.string.loading_quset));
        mPresenter.uploadAvatar(file);
    }

    @Subscriber(tag = "user_actvity_header")
    private void onAvatarUploaded(User user) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.show(getApplicationContext(), "" + user.getStatus_text());
        // The toast shows for each reply, but the avatar changes only on status "0".
        if ("0".equals(user.getStatus())) {
            GlideArt.with(this).load(avatarFile).into(ci);
        }
    }

    @Subscriber(tag = "user_actvity_header_faild")
    private void onAvatarFailed(Throwable throwable) {
        LoadingDialog.getInstance().dismiss();
        if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(getApplicationContext(), throwable))) {
            ToastUtil.show(getApplicationContext(), ErrorHelper.getErrorMessage(getApplicationContext(), throwable));
        }
    }

    @Subscriber(tag = "user_actvity_sex")
    private void onGenderChanged(User user) {
        // UserDatePresenter shows the status text itself.
        if ("0".equals(user.getStatus())) {
            // Example: choosing 女 (which 1) sends 2, and a status "0" reply shows GENDERS[1].
            mGender.setText(GENDERS[sentGender - 1]);
        }
    }
}
