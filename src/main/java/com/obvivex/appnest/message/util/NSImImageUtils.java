package com.obvivex.appnest.message.util;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.store.contact.NSContactDelegateService;

/**
 * Photo URLs of IM accounts.
 */
public class NSImImageUtils {

    /**
     * By the cached photo id of the account when one is known, else by the account id.
     */
    public static String getPhotoUrl(long imAccount) {
        String photoId = NSContactDelegateService.getInstance().getContactsPhotoId(imAccount);
        if (NSStringUtils.areNotEmpty(photoId)) {
            return NSConstants.getPhotoUrlByPhotoId(photoId);
        }
        return NSConstants.getPhotoUrlByAccountId(String.valueOf(imAccount));
    }
}
