/*
 * Stores one row per app in the app_info table, filling name, icon and launch data itself from the
 * package the caller gives. Insert looks the package up through NQSpaceSDK, serializes its launch
 * intent to a URI string, and renders its icon to PNG bytes with drawableToBytes. Delete, update
 * and query pass straight through to the table. Every method catches failures, logs them and
 * returns a sentinel.
 */
package com.nq.space.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.nq.space.android.NQSpaceSDK;
import com.nq.space.android.storage.contract.AppInfoContract;
import com.nq.space.sdk.helper.utils.L;

import java.io.ByteArrayOutputStream;

public class AppInfoStorage extends BaseStorage {

    private static final String TAG = "AppInfoStorage";

    public AppInfoStorage(Context context) {
        super(context);
    }

    @Override
    public long insert(Uri uri, ContentValues values) {
        try {
            // A missing or empty package name inserts nothing and returns -1.
            String package_name = values.getAsString(AppInfoContract.PACKAGE);
            if (TextUtils.isEmpty(package_name))
                return -1;

            // The app must be known to NQSpaceSDK and have a launch intent; if either lookup
            // fails, no row is written.
            ApplicationInfo ai = NQSpaceSDK
                    .getApplicationInfo(package_name);
            if (ai == null)
                return -1;

            PackageManager pm = context.getPackageManager();
            if (null == pm)
                return -1;

            Intent intent = NQSpaceSDK.getLaunchIntent(package_name);
            if (intent == null)
                return -1;

            CharSequence cs_name = ai.loadLabel(pm);
            Drawable icon = ai.loadIcon(pm);
            // Stored as a URI string; AppInfoContract.getAllAppInfo later parses it back with
            // Intent.parseUri.
            String launch = intent.toUri(0);
            // getAsInteger yields null when ENABLE is absent, and unboxing that throws; the catch
            // below then returns -1, so callers must always supply ENABLE.
            int enable = values.getAsInteger(AppInfoContract.ENABLE);

            SQLiteDatabase WD = getWritableDatabase();
            if (null == WD)
                return -1;

            // The caller's ContentValues is filled in place, so after the call it also holds the
            // derived name, icon and launch fields. A null label is stored as an empty string.
            values.put(AppInfoContract.NAME, cs_name == null ? "" : cs_name.toString());
            values.put(AppInfoContract.PACKAGE, package_name);
            // Becomes an empty blob when the app has no icon or rendering fails.
            values.put(AppInfoContract.ICON, drawableToBytes(icon));
            values.put(AppInfoContract.LAUNCH, launch);
            values.put(AppInfoContract.ENABLE, enable);

            return WD.insert(AppInfoContract.TABLE, null, values);
        } catch (Throwable t) {
            L.e(TAG, "insert error.\n" + L.getStackTraceString(t));
        }
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase WD = getWritableDatabase();
            if (null == WD)
                return -1;

            return WD.delete(AppInfoContract.TABLE, selection, selectionArgs);
        } catch (Exception e) {
            L.e(TAG, "delete error.\n" + L.getStackTraceString(e));
        }
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        try {
            SQLiteDatabase WD = getWritableDatabase();
            return WD.update(AppInfoContract.TABLE, values, selection,
                    selectionArgs);
        } catch (Throwable t) {
            L.e(TAG, "update error.\n" + L.getStackTraceString(t));
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase RD = getReadableDatabase();
            if (RD != null) {
                cursor = RD.query(AppInfoContract.TABLE, projection,
                        selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Exception e) {
            L.e(TAG, "query error.\n" + L.getStackTraceString(e));
            cursor = null;
        }
        return cursor;
    }

    /**
     * Drawable 转 Bytes.
     */
    private static byte[] drawableToBytes(final Drawable drawable) {
        // A null drawable becomes an empty array rather than null, so the ICON column always gets
        // a byte array.
        if (null == drawable) {
            return new byte[0];
        }
        Bitmap bitmap = null;
        try {
            // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use the smaller
            // RGB_565. A drawable with no intrinsic size reports -1 for width and height,
            // createBitmap throws, and the catch returns an empty array.
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap size, or the drawable paints at whatever bounds it held
            // before.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            baos.close();
            return bytes;
        } catch (Exception e) {
            L.e(TAG, "drawableToBytes error.\n" + L.getStackTraceString(e));
        } finally {
            if (bitmap != null) {
                // The PNG bytes have already been copied out, so the bitmap's pixels can be
                // released on both the success and the error path.
                bitmap.recycle();
            }
        }
        return new byte[0];
    }

}
