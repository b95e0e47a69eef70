/*
 * Shows short bottom toasts through one shared Toast and text view, built on first use from the
 * application's y_toast layout and reused afterwards, with only the text replaced on each call.
 * cancel hides the toast and drops both references, so the next show builds a new one.
 */
package cn.alvirex.fenqi.app.widght;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvirex.fenqi.R;

public class ToastUtil {
    private static TextView sToastContent;
    private static Toast sToast;

    public static void show(Context context, String content){
        if (sToast==null){
            Log.d("ToastUtil", "toast = null");
            // Built on the application, so the shared toast holds no screen that has finished.
            context = context.getApplicationContext();
            sToast = new Toast(context);
            sToast.setDuration(Toast.LENGTH_SHORT);
            // Stretched across the width at the bottom and raised 120 pixels.
            sToast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL,0,120);

            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.y_toast, null);
            sToastContent = (TextView) view.findViewById(R.id.toast_content);
            sToastContent.setText(content);
            sToast.setView(view);
        }
        Log.d("ToastUtil", "toast ！！！= null");
        // Runs for new and reused toasts alike; while sToast exists, the context passed in later
        // calls is ignored.
        sToastContent.setText(content);
        sToast.show();
    }

    /**
     * 关闭当前Toast显示
     */
    public static void cancel(){
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
            sToastContent = null;
        }
    }
}
