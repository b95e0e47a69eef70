// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions over the Android runtime permission API.
// Granted permissions (ContextCompat.checkSelfPermission) are emitted at once; the others are
// requested through a headless support Fragment added to the FragmentActivity, and emitted when its
// onRequestPermissionsResult arrives (an empty result counts as denied). For an Activity that is not
// a FragmentActivity the current check results are emitted without asking.
// Subscribe on the main thread (the fragment transaction needs it).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(@NonNull Activity activity) {
        this.activity = activity;
    }

    /** Emits true once when every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().toObservable()
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> results) {
                        for (Permission p : results) {
                            if (!p.granted) return false;
                        }
                        return true;
                    }
                });
    }

    /** Emits one Permission per requested permission, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (isGranted(p)) emitter.onNext(new Permission(p, true, false));
                    else missing.add(p);
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                } else if (activity instanceof FragmentActivity) {
                    fragment(((FragmentActivity) activity).getSupportFragmentManager())
                            .request(missing.toArray(new String[0]), emitter);
                } else {
                    for (String p : missing) {
                        emitter.onNext(new Permission(p, false,
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
                    }
                    emitter.onComplete();
                }
            }
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static PermissionsFragment fragment(FragmentManager fm) {
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    /** Headless fragment that asks for permissions and hands the answer to the waiting emitter. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<Object[]> pending = new SparseArray<>();
        private int nextCode;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            int code = nextCode++ & 0xff;
            pending.put(code, new Object[]{permissions, emitter});
            requestPermissions(permissions, code);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Object[] waiting = pending.get(requestCode);
            if (waiting == null) return;
            pending.remove(requestCode);
            String[] asked = (String[]) waiting[0];
            ObservableEmitter<Permission> emitter = (ObservableEmitter<Permission>) waiting[1];
            for (int i = 0; i < asked.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(asked[i], granted,
                        !granted && shouldShowRequestPermissionRationale(asked[i])));
            }
            emitter.onComplete();
        }
    }
}
