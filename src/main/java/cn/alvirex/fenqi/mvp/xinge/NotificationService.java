/*
 * Keeps a local SQLite record of shown push notifications. getInstance lazily builds one shared
 * service over notification.db. Its helper creates the notification table the first time the
 * database is opened, and save appends one row per XGNotification. SQLite assigns the id column;
 * the other six columns come from the notification's getters.
 */
package cn.alvirex.fenqi.mvp.xinge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存已展示的推送通知 (SQLite 表 notification)
 */
public class NotificationService {

    private static final String DB_NAME = "notification.db";
    /**
     * The helper compares this with the version stored in the file; raising it makes the helper
     * call onUpgrade on existing databases.
     */
    private static final int DB_VERSION = 1;

    private static NotificationService instance;

    private final SQLiteOpenHelper dbHelper;

    private NotificationService(Context context) {
        // Nothing is opened here; the file is created or opened on the first getWritableDatabase
        // call in save.
        dbHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not yet exist, so a change here does not
                // reach databases that were already created.
                db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, "
                        + "title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            // The application context lets the shared instance outlive the caller's activity
            // without keeping it alive; contexts passed on later calls are ignored.
            instance = new NotificationService(context.getApplicationContext());
        }
        return instance;
    }

    public void save(XGNotification notification) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The values bind by position to the listed columns, so the array must keep the column
        // order; id is left out so AUTOINCREMENT assigns it.
        db.execSQL("INSERT INTO notification (msg_id, title, content, activity, notificationActionType, update_time) "
                        + "VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{notification.getMsg_id(), notification.getTitle(), notification.getContent(),
                        notification.getActivity(), notification.getNotificationActionType(),
                        notification.getUpdate_time()});
    }
}
