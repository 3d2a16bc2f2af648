/*
 * Provides one hundred content provider classes, STUB0 through STUB99. Each has an empty body and
 * inherits all of its behaviour from this base. Only call() does any work: when the method equals
 * the delegate's init-process key, the extras go to SpaceProxyDelegate.providerCallInitProcess and
 * that result is returned. Any other method returns null. The query, insert, getType, delete and
 * update paths do no data work and always return null or 0.
 */
package com.nq.space.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.nq.space.proxy.SpaceProxyDelegate;

public class StubContentProvider extends ContentProvider {
    /**
     * Empty public static subclasses get Java's implicit public no-argument constructor, which the
     * framework needs to create a provider by reflection. Each class gives a separate provider
     * component with identical behaviour.
     */
    public static class STUB0 extends StubContentProvider {
    }

    public static class STUB1 extends StubContentProvider {
    }

    public static class STUB2 extends StubContentProvider {
    }

    public static class STUB3 extends StubContentProvider {
    }

    public static class STUB4 extends StubContentProvider {
    }

    public static class STUB5 extends StubContentProvider {
    }

    public static class STUB6 extends StubContentProvider {
    }

    public static class STUB7 extends StubContentProvider {
    }

    public static class STUB8 extends StubContentProvider {
    }

    public static class STUB9 extends StubContentProvider {
    }

    public static class STUB10 extends StubContentProvider {
    }

    public static class STUB11 extends StubContentProvider {
    }

    public static class STUB12 extends StubContentProvider {
    }

    public static class STUB13 extends StubContentProvider {
    }

    public static class STUB14 extends StubContentProvider {
    }

    public static class STUB15 extends StubContentProvider {
    }

    public static class STUB16 extends StubContentProvider {
    }

    public static class STUB17 extends StubContentProvider {
    }

    public static class STUB18 extends StubContentProvider {
    }

    public static class STUB19 extends StubContentProvider {
    }

    public static class STUB20 extends StubContentProvider {
    }

    public static class STUB21 extends StubContentProvider {
    }

    public static class STUB22 extends StubContentProvider {
    }

    public static class STUB23 extends StubContentProvider {
    }

    public static class STUB24 extends StubContentProvider {
    }

    public static class STUB25 extends StubContentProvider {
    }

    public static class STUB26 extends StubContentProvider {
    }

    public static class STUB27 extends StubContentProvider {
    }

    public static class STUB28 extends StubContentProvider {
    }

    public static class STUB29 extends StubContentProvider {
    }

    public static class STUB30 extends StubContentProvider {
    }

    public static class STUB31 extends StubContentProvider {
    }

    public static class STUB32 extends StubContentProvider {
    }

    public static class STUB33 extends StubContentProvider {
    }

    public static class STUB34 extends StubContentProvider {
    }

    public static class STUB35 extends StubContentProvider {
    }

    public static class STUB36 extends StubContentProvider {
    }

    public static class STUB37 extends StubContentProvider {
    }

    public static class STUB38 extends StubContentProvider {
    }

    public static class STUB39 extends StubContentProvider {
    }

    public static class STUB40 extends StubContentProvider {
    }

    public static class STUB41 extends StubContentProvider {
    }

    public static class STUB42 extends StubContentProvider {
    }

    public static class STUB43 extends StubContentProvider {
    }

    public static class STUB44 extends StubContentProvider {
    }

    public static class STUB45 extends StubContentProvider {
    }

    public static class STUB46 extends StubContentProvider {
    }

    public static class STUB47 extends StubContentProvider {
    }

    public static class STUB48 extends StubContentProvider {
    }

    public static class STUB49 extends StubContentProvider {
    }

    public static class STUB50 extends StubContentProvider {
    }

    public static class STUB51 extends StubContentProvider {
    }

    /**
     * Like every numbered stub, STUB52 adds nothing, so any change to the base methods below
     * applies to all one hundred providers at once.
     */
    public static class STUB52 extends StubContentProvider {
    }

    public static class STUB53 extends StubContentProvider {
    }

    public static class STUB54 extends StubContentProvider {
    }

    public static class STUB55 extends StubContentProvider {
    }

    public static class STUB56 extends StubContentProvider {
    }

    public static class STUB57 extends StubContentProvider {
    }

    public static class STUB58 extends StubContentProvider {
    }

    public static class STUB59 extends StubContentProvider {
    }

    public static class STUB60 extends StubContentProvider {
    }

    public static class STUB61 extends StubContentProvider {
    }

    public static class STUB62 extends StubContentProvider {
    }

    public static class STUB63 extends StubContentProvider {
    }

    public static class STUB64 extends StubContentProvider {
    }

    public static class STUB65 extends StubContentProvider {
    }

    public static class STUB66 extends StubContentProvider {
    }

    public static class STUB67 extends StubContentProvider {
    }

    public static class STUB68 extends StubContentProvider {
    }

    public static class STUB69 extends StubContentProvider {
    }

    public static class STUB70 extends StubContentProvider {
    }

    public static class STUB71 extends StubContentProvider {
    }

    public static class STUB72 extends StubContentProvider {
    }

    public static class STUB73 extends StubContentProvider {
    }

    public static class STUB74 extends StubContentProvider {
    }

    public static class STUB75 extends StubContentProvider {
    }

    public static class STUB76 extends StubContentProvider {
    }

    public static class STUB77 extends StubContentProvider {
    }

    public static class STUB78 extends StubContentProvider {
    }

    public static class STUB79 extends StubContentProvider {
    }

    public static class STUB80 extends StubContentProvider {
    }

    public static class STUB81 extends StubContentProvider {
    }

    public static class STUB82 extends StubContentProvider {
    }

    public static class STUB83 extends StubContentProvider {
    }

    public static class STUB84 extends StubContentProvider {
    }

    public static class STUB85 extends StubContentProvider {
    }

    public static class STUB86 extends StubContentProvider {
    }

    public static class STUB87 extends StubContentProvider {
    }

    public static class STUB88 extends StubContentProvider {
    }

    public static class STUB89 extends StubContentProvider {
    }

    public static class STUB90 extends StubContentProvider {
    }

    public static class STUB91 extends StubContentProvider {
    }

    public static class STUB92 extends StubContentProvider {
    }

    public static class STUB93 extends StubContentProvider {
    }

    public static class STUB94 extends StubContentProvider {
    }

    public static class STUB95 extends StubContentProvider {
    }

    public static class STUB96 extends StubContentProvider {
    }

    public static class STUB97 extends StubContentProvider {
    }

    public static class STUB98 extends StubContentProvider {
    }

    /**
     * STUB99 is the last of the hundred provider classes, numbered from 0.
     */
    public static class STUB99 extends StubContentProvider {
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start. No storage or other state is set up, so
        // creating any stub does no work before call() is used.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null MIME type, so these providers advertise no data types.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query returns a null cursor whatever URI, projection or selection is passed, so
        // callers must handle null rather than an empty cursor.
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only one method name is handled, and it is compared against a string the delegate
        // supplies at run time. The provider passes on the delegate's Bundle as it is and adds
        // nothing to it.
        if (SpaceProxyDelegate.getInstance().getKeyInitProcessString().equals(method)) {
            return SpaceProxyDelegate.getInstance().providerCallInitProcess(extras);
        }
        // Any other method name, including one that differs only in case, returns null and does
        // nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts store nothing and return a null URI, so no row id is ever reported.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes touch no data and always report 0 rows affected.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates also touch no data and report 0 rows, so callers cannot tell a no-match from an
        // unsupported write.
        return 0;
    }
}
