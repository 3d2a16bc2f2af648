/*
 * Lets the user pick Chinese or English for the app and applies the choice when the right-hand
 * save button is pressed. At view creation the current choice is read from the "language"
 * preference, which defaults to "cn", then shown by which check box is visible and held in
 * language. Tapping a row only changes that field. Saving compares it with the stored preference
 * and closes the page if nothing changed. Otherwise it updates the locale in the resources'
 * configuration, writes the preference, copies it into the global settings and reloads the app.
 */
package com.obvivex.appnest.more.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;

import java.util.Locale;

@Route(path = "/more/appnest/more/language/fragment")
public class NSLanguageFragment extends NSBaseBackFragment {

    /**
     * Returned by ButterKnife.bind in initView; onDestroyView calls unbind on it, so initView must
     * have run before the view is destroyed.
     */
    Unbinder unbinder;

    /**
     * Only compared in memory; the preference itself stores the strings "cn" and "en".
     */
    private static int CHINESS = 0;
    private static int ENGLISH = 1;

    private int language; //以当前语言为默认的语言选项
    @BindView(R2.id.ns_more_language_fragment_cn_checkbox)
    CheckBox nsMoreLanguageFragmentCnCheckbox;
    @BindView(R2.id.ns_more_language_fragment_cn_layout)
    RelativeLayout nsMoreLanguageFragmentCnLayout;
    @BindView(R2.id.ns_more_language_fragment_en_checkbox)
    CheckBox nsMoreLanguageFragmentEnCheckbox;
    @BindView(R2.id.ns_more_language_fragment_en_layout)
    RelativeLayout nsMoreLanguageFragmentEnLayout;

    /**
     * The arguments bundle is empty; no keys are passed.
     */
    public static NSLanguageFragment newInstance() {

        Bundle args = new Bundle();
        NSLanguageFragment fragment = new NSLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_language_fragment, container, false);
        // findBaseView runs before initView, which then sets the title and the left and right
        // button callbacks.
        findBaseView(view);
        initView(view);

        return super.attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Stores the value into the base class's mModuleInfo field.
     */
    public void setModuleInfo(NSModuleInfo mModuleInfo) {
        this.mModuleInfo = mModuleInfo;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        initFragmentTitle();

        //右按钮
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_language_save));

        //左按钮
        initButtonCallBack();

        // A stored value other than "cn" or "en" matches neither branch: both check boxes keep
        // their layout visibility and language stays 0, the value of CHINESS.
        String lang = NSActivityUtil.getPreference(mActivity, "language", "cn");
        if (lang.equals("cn")) {
            nsMoreLanguageFragmentCnCheckbox.setVisibility(View.VISIBLE);
            nsMoreLanguageFragmentEnCheckbox.setVisibility(View.GONE);
            language = CHINESS;
        } else if (lang.equals("en")) {
            nsMoreLanguageFragmentCnCheckbox.setVisibility(View.GONE);
            nsMoreLanguageFragmentEnCheckbox.setVisibility(View.VISIBLE);
            language = ENGLISH;
        }

    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();

        mCenterTitleText.setText(R.string.ns_more_language_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Row taps only change the visible check and the pending choice; nothing is stored until the
     * right button is pressed.
     */
    @OnClick(R2.id.ns_more_language_fragment_cn_layout)
    public void onNsMoreLanguageFragmentCnLayoutClicked() {
        nsMoreLanguageFragmentCnCheckbox.setVisibility(View.VISIBLE);
        nsMoreLanguageFragmentEnCheckbox.setVisibility(View.GONE);
        language = CHINESS;
    }

    @OnClick(R2.id.ns_more_language_fragment_en_layout)
    public void onNsMoreLanguageFragmentEnLayoutClicked() {
        nsMoreLanguageFragmentCnCheckbox.setVisibility(View.GONE);
        nsMoreLanguageFragmentEnCheckbox.setVisibility(View.VISIBLE);
        language = ENGLISH;
    }

    @Override
    protected void onRightButtonClick(View view) {
        String lang = NSActivityUtil.getPreference(mActivity, "language", "cn");
        // The stored value is mapped the same way as in initView, so an unknown value counts as
        // Chinese.
        int languageLocal = CHINESS;
        if (lang.equals("cn")) {
            languageLocal = CHINESS;
        } else if (lang.equals("en")) {
            languageLocal = ENGLISH;
        }

        // An unchanged choice closes the page without touching the configuration or reloading.
        if (languageLocal == language){
            closeFragment();
            return;
        }

        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //设置当前语言
        if (language == CHINESS) {
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            // The legacy locale field is set on every version; from Android N onward the locale
            // list, the configuration's locales and the JVM default locale are also set.
            configuration.locale = locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                getContext().getApplicationContext().createConfigurationContext(configuration);
                Locale.setDefault(locale);
            }

            NSActivityUtil.savePreference(mActivity, "language", "cn");
        } else if (language == ENGLISH) {
            Locale locale = Locale.ENGLISH;
            configuration.locale = locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                getContext().getApplicationContext().createConfigurationContext(configuration);
                Locale.setDefault(locale);
            }

            NSActivityUtil.savePreference(mActivity, "language", "en");
        }
        // Applies the changed configuration to this Resources object, using the current display
        // metrics.
        getResources().updateConfiguration(configuration, metrics);

        // 保存语言
        NSOaSetInfo myOaSettingInfo = NSGlobal.getInstance().getOaSetInfo();
        // Re-reads the preference just written, so the global settings receive exactly "cn" or
        // "en".
        String lan = NSActivityUtil.getPreference(mActivity, "language", "cn");
        myOaSettingInfo.setLanguage(lan);
        NSGlobal.getInstance().saveSettingInfo(myOaSettingInfo);

        // 语言设置完成后，重启APP
        NSSDKApplication.appReload = true;
        NSSDKApplication.getInstance().reloadApp(mActivity);

    }

    @Override
    protected String getPageName() {
        // The page name for events comes from a string resource, so it follows the current locale.
        return NSUtils.getString(R.string.ns_sdk_event_language_setting);
    }
}
