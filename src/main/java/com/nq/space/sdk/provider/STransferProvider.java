/*
 * Forwards getType and openFile calls to the content provider of an app running inside the space.
 * The target URI travels Base64-encoded as the path of the incoming URI, and decodeUri2 recovers
 * it. Its host is resolved to a ProviderInfo through AppClient, ProxyManager installs and acquires
 * that provider, and the call is then invoked on it by reflection. The query, insert, update and
 * delete methods only log and return null or 0.
 */
package com.nq.space.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.ipc.AppClient;
import com.nq.space.sdk.client.ipc.ProxyManager;
import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.helper.utils.Reflect;

public class STransferProvider extends ContentProvider {

    private static final String TAG = STransferProvider.class.getSimpleName();
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        L.d(TAG, "delete() uri = " + uri);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        L.d(TAG, "getType() uri = " + uri);

        Uri decodeUri = decodeUri2(uri);

        // The decoded host is used as the authority. A null ProviderInfo means no app in the space
        // owns it, and getType returns null.
        ProviderInfo info = AppClient.get().resolveContentProvider(decodeUri.getHost(), 0, 0);
        L.d(TAG, "getType() info = " + info);
        if(info != null){

            IInterface provider = null;
            try {
                // The provider is installed before it is acquired. If acquisition still returns
                // null, the method falls through to return null.
                ProxyManager.get().getInstaller().installProvider(0, info);
                provider = ProxyManager.get().acquireProvider(0, info);
                if(provider != null){
                    // Only the decoded URI is passed. A RemoteException is printed and the method
                    // falls through to null.
                    String type = (String) Reflect.on(provider).call("getType", decodeUri).get();
                    L.d(TAG, "getType() type = " + type);
                    return type;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            L.d(TAG, "openFile() provider = " + provider);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        L.d(TAG, "insert() uri = " + uri);
        return null;
    }

    @Override
    public boolean onCreate() {
        L.d(TAG, "onCreate()");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        L.d(TAG, "query() uri = " + uri);
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        L.d(TAG, "update() uri = " + uri);
        return 0;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) {
        L.d(TAG, "openFile() uri = " + uri + " mode = " + mode);

        Uri decodeUri = decodeUri2(uri);

        // Resolves the target authority the same way getType does; with no matching provider,
        // openFile returns null.
        ProviderInfo info = AppClient.get().resolveContentProvider(decodeUri.getHost(), 0, 0);
        L.d(TAG, "openFile() info = " + info);
        if(info != null){

            IInterface provider = null;
            try {
                ProxyManager.get().getInstaller().installProvider(0, info);
                provider = ProxyManager.get().acquireProvider(0, info);
                if(provider != null){
                    // Calls the provider's openFile with the host package as the calling package,
                    // the decoded URI, the requested mode and two trailing nulls. The descriptor
                    // is returned unchanged.
                    ParcelFileDescriptor pfd = (ParcelFileDescriptor) Reflect.on(provider)
                            .call("openFile", CoreStaticProxy.getHostPkg(), decodeUri, mode, null, null).get();
                    return pfd;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            L.d(TAG, "openFile() provider = " + provider);
        }
        return null;
    }

    private Uri decodeUri2(Uri uri){
        String path = uri.getPath().substring(1);
        String decodePath = new String(Base64.decode(path.getBytes(), Base64.DEFAULT));
        L.d(TAG, "decodeUri() decode path = " + decodePath);

        return Uri.parse(decodePath);
    }
}
