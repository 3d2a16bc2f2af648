package com.obvivex.appnest.imsdk.store.contact;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the contacts' photo ids, by IM account.
 */
public class NSContactDelegateService {

    private static NSContactDelegateService instance;
    private final Map<Long, String> mPhotoIds = new HashMap<>();

    public static synchronized NSContactDelegateService getInstance() {
        if (instance == null) {
            instance = new NSContactDelegateService();
        }
        return instance;
    }

    /**
     * "" when no photo id is cached for the account.
     */
    public synchronized String getContactsPhotoId(long imAccount) {
        String photoId = mPhotoIds.get(imAccount);
        return photoId == null ? "" : photoId;
    }

    public synchronized void cacheContactsPhotoId(long imAccount, String photoId) {
        mPhotoIds.put(imAccount, photoId);
    }
}
