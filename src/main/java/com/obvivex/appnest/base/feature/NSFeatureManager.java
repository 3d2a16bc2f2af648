/*
 * Keeps one shared list of searchable features, which the constructor seeds with a single file
 * entry carrying a localized name, an icon and two extra search keys. Callers obtain the shared
 * instance through getInstance, filter the list by keyword, and open a feature by posting a
 * callback bean to the SDK application.
 */
package com.obvivex.appnest.base.feature;

import android.content.Context;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.sdk.R;

import java.util.ArrayList;

public class NSFeatureManager {

    public static final int FEATURE_ID_FILE = 0;

    ArrayList<NSFeature> featureArrayList = new ArrayList<>();

    static NSFeatureManager nsFeatureManager;

    Context context;

    public NSFeatureManager(Context context) {
        this.context = context;
        NSFeature newFile = new NSFeature();
        newFile.featureName = NSUtils.getString(R.string.ns_im_pc_fileupload_assistant_str);
        newFile.featureIcon = R.drawable.ns_ic_transfer_file;
        newFile.featureJianPin = "wjcszs";
        newFile.featureQuanPin = "wenjianchuanshuzhushou";
        newFile.featureId = FEATURE_ID_FILE;
        featureArrayList.add(newFile);
    }

    /**
     * Synchronized lazy creation: the first caller's context builds the instance, and contexts
     * passed on later calls are ignored.
     */
    public static synchronized NSFeatureManager getInstance(Context context) {
        if (nsFeatureManager == null) {
            nsFeatureManager = new NSFeatureManager(context);
        }

        return nsFeatureManager;
    }

    public ArrayList<NSFeature> getFeatureArrayListByKeyword(String keyword) {
        if (NSStringUtils.isEmpty(keyword)) {
            // An empty keyword returns the internal list itself, not a copy, so any change the
            // caller makes reaches every later search.
            return featureArrayList;
        }

        ArrayList<NSFeature> temp = new ArrayList<>();
        for (NSFeature nsFeature : featureArrayList) {
            // Case-sensitive substring match on any of the three keys; the keyword "wj" matches
            // the file entry through its featureJianPin "wjcszs".
            if (nsFeature.featureQuanPin.contains(keyword)
                    || nsFeature.featureName.contains(keyword)
                    || nsFeature.featureJianPin.contains(keyword)) {
                temp.add(nsFeature);
            }
        }
        return temp;
    }

    public void openFeature(NSBaseFragment nsBaseFragment, NSFeature nsFeature) {
        // The bean carries code 4097 and a route string, and the fragment's activity is attached
        // as its context before it is dispatched.
        NSBaseCallBackBean nsBaseCallBackBean = new NSBaseCallBackBean(4097, "/message/nssdkimengine/openFeature");
        nsBaseCallBackBean.setmContext(nsBaseFragment.mActivity);
        NSSDKApplication.getInstance().onModuleEventCallBack(nsBaseCallBackBean);
    }
}
