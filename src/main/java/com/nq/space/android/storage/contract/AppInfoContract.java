/*
 * Defines the app_info table: its columns, creation SQL, content URI and the version 2 step that
 * adds the enable column. getAllAppInfo reads every row through the content resolver and turns
 * each into an Info. It decodes the icon blob, and it wraps the stored launch intent in an intent
 * for TARGET_CLASS in HOST_PACKAGE, which carries the original intent as a URI string.
 */
package com.nq.space.android.storage.contract;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class AppInfoContract implements BaseColumns {

    public static final String TABLE = "app_info";

    public static final String NAME = "_name";
    public static final String PACKAGE = "_p_name";
    public static final String ICON = "_icon";
    public static final String LAUNCH = "_launch";
    public static final String ENABLE = "_enable";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE
            + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NAME + " VARCHAR(50), "
            + PACKAGE + " VARCHAR(100), "
            + ICON + " BLOB, "
            + LAUNCH + " VARCHAR(100), "
            + ENABLE + " INTEGER);";

    public static final Uri CONTENT_URI = Uri.parse(
            ShareProviderContract.CONTENT +
                    ShareProviderContract.AUTHORITY + "/" + TABLE);

    /**
     * DEFAULT 0 gives rows that existed before the upgrade the value 0.
     */
    public static class Version2 {

        // 0:可用;1:禁用
        public static final String ADD_COLUMN_ENABLE = "ALTER TABLE "
                + TABLE
                + " ADD COLUMN "
                + ENABLE + " INTEGER DEFAULT 0;";

    }

    private static final String HOST_PACKAGE = "com.nq.mdm";

    /**
     * Each rebuilt launch intent targets this class in HOST_PACKAGE.
     */
    private static final String TARGET_CLASS = "com.nq.space.android.ShortcutHandleActivity";

    public static class Info {

        public long _id;

        public String name;
        public Drawable icon;
        public String packageName;
        public Intent launch;

        public boolean enable;

        /**
         * Leaves out icon, launch and enable.
         */
        @Override
        public String toString() {
            return "\nInfo{" +
                    "_id=" + _id +
                    ", name='" + name + '\'' +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }

    /**
     * Returns null when there is no resolver or the query gives no cursor. If a row throws partway
     * through, the rows read so far are still returned.
     */
    public static List<Info> getAllAppInfo(Context context) {
        List<Info> list = null;
        ContentResolver resolver = context.getContentResolver();
        if (null == resolver) return null;

        Cursor cursor = null;
        try {
            cursor = resolver.query(CONTENT_URI,
                    new String[]{_ID, NAME, PACKAGE, ICON, LAUNCH, ENABLE},
                    null, null, null);
            if (cursor != null) {
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {

                    Info info = new Info();
                    info._id = cursor.getLong(cursor.getColumnIndex(_ID));
                    info.name = cursor.getString(cursor.getColumnIndex(NAME));
                    info.packageName = cursor.getString(cursor.getColumnIndex(PACKAGE));

                    byte[] icon = cursor.getBlob(cursor.getColumnIndex(ICON));
                    // An empty or undecodable blob leaves info.icon null.
                    if (icon != null && icon.length > 0) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        if (bitmap != null) {
                            info.icon = new BitmapDrawable(context.getResources(), bitmap);
                        }
                    }

                    String launch = cursor.getString(cursor.getColumnIndex(LAUNCH));
                    if (launch != null && launch.length() > 0) {
                        Intent intent = null;
                        try {
                            // A string that fails to parse leaves info.launch null; the row is
                            // still added.
                            intent = Intent.parseUri(launch, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (intent != null) {
                            // The wrapper carries the original intent's URI string under KEY_URI
                            // and user id 0 under KEY_USER_ID.
                            Intent new_intent = new Intent("android.intent.action.MAIN");
                            new_intent.addCategory("android.intent.category.DEFAULT");
                            new_intent.setClassName(HOST_PACKAGE, TARGET_CLASS);
                            new_intent.putExtra(ShareProviderContract.KEY_URI, intent.toUri(0));
                            new_intent.putExtra(ShareProviderContract.KEY_USER_ID, 0);

                            info.launch = new_intent;
                        }

                    }

                    // True only when the stored flag is 0; for example, a stored 1 gives false.
                    info.enable = cursor.getInt(cursor.getColumnIndex(ENABLE)) == 0;

                    list.add(info);
                }


            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed on every path, including after an exception.
                cursor.close();
            }
        }
        return list;
    }

}
