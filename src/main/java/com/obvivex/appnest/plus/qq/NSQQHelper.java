/*
 * Turns a JSON parameter string into Bundles for the Tencent QQ SDK and starts a share, with the
 * result going to the supplied IUiListener. shareImage passes a local image path to shareToQQ.
 * shareNews sends the link, title and summary to QQ friends when the type is "QFriend", and to
 * Qzone for every other type. In both shareNews branches, an image path containing "res:" is first
 * resolved against the resource directory derived from the base path.
 */
package com.obvivex.appnest.plus.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;

public class NSQQHelper {
    /**
     * 分享图片
     */
    public static void shareImage(Tencent tencent, String params, final Activity activity, IUiListener iUiListener) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);

        String imagePath = NSJsonUtil.getString(jsonObject, "imagePath");

        shareImageInternal(tencent, imagePath, activity, iUiListener);
    }

    private static void shareImageInternal(Tencent tencent, String imagePath, Activity activity, IUiListener iUiListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", imagePath);

        tencent.shareToQQ(activity, bundle, iUiListener);
    }

    /**
     * 图文分享
     */
    public static void shareNews(Tencent tencent, String params, String basePath, final Activity activity, IUiListener iUiListener) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);

        String shareType = NSJsonUtil.getString(jsonObject, "type");
        String defaultUrl = NSJsonUtil.getString(jsonObject, "url");
        String defaultTitle = NSJsonUtil.getString(jsonObject, "title");
        String defaultDescript = NSJsonUtil.getString(jsonObject, "description");
        String defaultImgPath = NSJsonUtil.getString(jsonObject, "imagePath");

        shareNewsInternal(tencent, shareType, defaultUrl, defaultTitle, defaultDescript,
                defaultImgPath, basePath, activity, iUiListener);
    }

    private static void shareNewsInternal(Tencent tencent, String shareType, String defaultUrl, String defaultTitle,
                                          String defaultDescript, String defaultImgPath,
                                          String fileBasePath, final Activity activity, IUiListener iUiListener) {
        // Only the exact string "QFriend" selects a QQ friend share. Any other value, or a missing
        // type, falls through to Qzone.
        if ("QFriend".equals(shareType)) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", defaultUrl);
            params.putString("title", defaultTitle);
            params.putString("summary", defaultDescript);

            String imgPath = defaultImgPath;
            if (defaultImgPath.contains("res:")) {
                // Example: "res:/public/res/icon.png" becomes getResPath(basePath) +
                // "/public/res/icon.png". replace removes every occurrence of "res:", not just a
                // leading one.
                imgPath = NSFileUtils.getResPath(fileBasePath) + defaultImgPath.replace("res:", "");
            }

            // An empty path is left out of the Bundle rather than sent as an empty imageUrl.
            if (!TextUtils.isEmpty(imgPath)) {
                params.putString("imageUrl", imgPath);
            }

            tencent.shareToQQ(activity, params, iUiListener);
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", defaultUrl);
            params.putString("title", defaultTitle);
            params.putString("summary", defaultDescript);

            ArrayList<String> imgs = new ArrayList<String>();
            String imgPath = defaultImgPath;
            if (defaultImgPath.contains("res:")) {
                imgPath = NSFileUtils.getResPath(fileBasePath) + defaultImgPath.replace("res:", "");
            }
            // Qzone takes a list of image URLs, so the single resolved path is wrapped in a
            // one-element list.
            imgs.add(imgPath);

            // The list is attached only when every entry is non-empty, so an empty image path
            // leads to a share with no image.
            if (checkImageUrls(imgs)) {
                params.putStringArrayList("imageUrl", imgs);
            }

            tencent.shareToQzone(activity, params, iUiListener);
        }
    }


    /**
     * Returns false for a null list, an empty list, or any empty entry, and true otherwise.
     */
    private static boolean checkImageUrls(ArrayList<String> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return false;
        }

        for (String url : imgs) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
        }

        return true;
    }
}
