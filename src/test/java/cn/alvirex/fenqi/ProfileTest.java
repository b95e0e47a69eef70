/*
 * Checks the profile screen: the stored nickname shown on entry, an avatar uploaded from the
 * gallery or the camera, a gender picked from a list, and a nickname edited on a separate screen.
 * Uploads are confirmed on the server by decoding the user's base64 avatar field and comparing it
 * with PICTURE byte for byte. Results from the gallery, the camera and the name screen are fed
 * back with receiveResult, so the profile screen's result handling runs as it would after a real
 * return. ScanResultTest reuses cameraWritesToPublicPictures and photoFile for its own camera
 * path.
 */
package cn.alvirex.fenqi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.user.setting.ui.activity.UserDateActivity;
import cn.alvirex.fenqi.mvp.user.setting.ui.activity.UserNameActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ProfileTest extends AppTest {
    /**
     * The tests need only that these fixed bytes reach the server unchanged.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};

    private static byte[] avatar(JsonObject user) {
        // Returns null while the server user has no avatar, which is the condition the waits poll
        // on; otherwise the field holds base64 text.
        return user.has("avatar") ? Base64.getDecoder().decode(user.get("avatar").getAsString()) : null;
    }

    /** The camera stand-in: as on a device, the public Pictures folder lies in the external storage that
     *  the file provider shares (Robolectric keeps the two apart). */
    static void cameraWritesToPublicPictures() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The file a photo request (FileUtils.takePhoto) asks the camera to write. */
    static File photoFile(Intent shot) {
        // Only the last path segment of the output URI is used, and it is joined to the public
        // Pictures folder.
        String name = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    /** The profile shows the name; a gallery picture is uploaded, the gender and the nickname are changed. */
    @Test
    public void profileUploadsAvatarAndChangesGenderAndName() throws Exception {
        String phone = "13500000001";
        login(phone);
        // The nickname is stored after login and before start, so the screen must read it when it
        // is created.
        PrefUtils.setNickname(RuntimeEnvironment.getApplication(), "Amy");
        UserDateActivity a = start(UserDateActivity.class, new Intent());
        TextView name = a.findViewById(R.id.person_name_text);
        assertEquals("Amy", name.getText().toString());

        // avatar from the gallery
        a.findViewById(R.id.rl_person_header).performClick();
        // The header row opens a dialog that offers the camera or the gallery.
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.tv_to_gallery).performClick();
        Intent pick = next(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is given PICTURE's stream, so the upload reads those bytes.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PICTURE));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> avatar(SERVER.user(phone)) != null);
        assertArrayEquals(PICTURE, avatar(SERVER.user(phone)));

        // gender: the second item is 女 (2 on the server)
        a.findViewById(R.id.rl_person_gender).performClick();
        // clickOnItem counts from zero, so index 1 is the second entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "女".contentEquals(((TextView) a.findViewById(R.id.person_gender_text)).getText()));
        assertEquals(2, SERVER.user(phone).get("gender").getAsInt());

        // nickname through UserNameActivity
        a.findViewById(R.id.rl_person_name).performClick();
        Intent edit = next(a);
        assertEquals(UserNameActivity.class.getName(), edit.getComponent().getClassName());
        UserNameActivity n = start(UserNameActivity.class, edit);
        ((TextView) n.findViewById(R.id.cet_ident_code)).setText("Bella");
        n.findViewById(R.id.modify_phone_next).performClick();
        waitFor(n::isFinishing);
        // The name screen finishes with result code 1001 rather than RESULT_OK, and the profile
        // must accept that code for the name to update.
        assertEquals(1001, shadowOf(n).getResultCode());
        // The two activities are built separately, so the result is passed back by hand.
        shadowOf(a).receiveResult(edit, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("Bella", name.getText().toString());
        assertEquals("Bella", SERVER.user(phone).get("nickname").getAsString());
    }

    /** The camera branch: the photo the camera writes to the offered file is uploaded. */
    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        String phone = "13500000002";
        login(phone);
        cameraWritesToPublicPictures();
        UserDateActivity a = start(UserDateActivity.class, new Intent());
        a.findViewById(R.id.rl_person_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent shot = next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertNotNull(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File photo = photoFile(shot);
        String fileName = photo.getName();

        // the camera writes the photo, then answers OK
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PICTURE);
        }
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> avatar(SERVER.user(phone)) != null);
        assertArrayEquals(PICTURE, avatar(SERVER.user(phone)));
        // The server keeps the name of the uploaded file, which must be the name offered to the
        // camera and must end in .jpg.
        assertEquals(fileName, SERVER.user(phone).get("avatar_name").getAsString());
        assertTrue(fileName.endsWith(".jpg"));
    }
}
