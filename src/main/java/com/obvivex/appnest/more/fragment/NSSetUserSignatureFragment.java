/*
 * Lets the user edit a signature text and save it to the server. initView fills the field from the
 * NSUserParam in mNSBaseBundleInfo, wires a TextWatcher that keeps a character counter current,
 * and opens the keyboard. Tapping the right top-bar button posts SETUSERSIGNATURE to initHandler,
 * which copies the field text into mSavingSignature and sends the request. When a 1014 message
 * carries an OK NSSetUserSignatureRsp, that copy is written into the global login info, a refresh
 * event is posted and the fragment closes; otherwise the server's message is toasted.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.setusersignature.bean.NSSetUserSignatureReqInfo;
import com.obvivex.appnest.base.net.setusersignature.req.NSSetUserSignatureReq;
import com.obvivex.appnest.base.net.setusersignature.rsp.NSSetUserSignatureRsp;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.event.NSMoreFragmentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/more/appnest/more/avatar/signature/fragment")
public class NSSetUserSignatureFragment extends NSBaseBackFragment {

    Unbinder unbinder;
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_more_person_signature_value)
    EditText nsMorePersonSignatureValue;
    @BindView(R2.id.ns_more_person_num)
    TextView nsMorePersonNum;
    @BindView(R2.id.ns_more_person_max)
    TextView nsMorePersonMax;

    /**
     * Cast from the bundle payload in initView; stays null when no payload was supplied, which the
     * counter setup checks before reading it.
     */
    NSUserParam info;
    /**
     * Text captured when save is pressed, so a successful reply stores exactly what was sent, not
     * whatever the field holds when the reply arrives.
     */
    private String mSavingSignature;
    /**
     * Within this class it is only displayed: it is shown as the maximum and caps the initial
     * count.
     */
    private static int MAX_NUM = 20;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Counts the trimmed text, so leading and trailing spaces are not counted: typing "
            // ab " shows 2.
            if (editable != null) {
                int textLength = editable.toString().trim().length();
                nsMorePersonNum.setText(textLength + "");
            }
        }
    };

    /**
     * The arguments bundle is left empty; the value initView shows comes from mNSBaseBundleInfo,
     * not from these arguments.
     */
    public static NSSetUserSignatureFragment newInstance() {

        Bundle args = new Bundle();

        NSSetUserSignatureFragment fragment = new NSSetUserSignatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_person_signature_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void initView(View view) {
        // Binding has to happen before the signature field and counters are touched below.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_person_signature_save));
        initButtonCallBack();

        mCenterTitleText.setText(getResources().getString(R.string.ns_more_person_signature_title));

        if (mNSBaseBundleInfo != null) {
            info = (NSUserParam) mNSBaseBundleInfo;

            nsMorePersonSignatureValue.setText(info.getParamValue());

            // Param types 2 and 3 switch the field to phone-number input; any other type keeps the
            // layout's input type.
            if (info.getParamType() == 2 || info.getParamType() == 3) {
                nsMorePersonSignatureValue.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
        // The listener is added after setText, so the initial value never passes through the
        // watcher and the counter is set by hand below.
        nsMorePersonSignatureValue.addTextChangedListener(mTextWatcher);
        nsMorePersonMax.setText(MAX_NUM + "");
        // The initial count uses the untrimmed length capped at MAX_NUM: a 25-character value
        // shows 20 and "ab " shows 3, while the watcher would show 2 after the first edit.
        if(info != null && info.getParamValue() != null ){
            if(info.getParamValue().length() > MAX_NUM){
                nsMorePersonNum.setText(MAX_NUM + "");
            }else {
                nsMorePersonNum.setText(info.getParamValue().length() + "");

            }
        }
        NSKeyboardUtil.openKeyboard(mActivity, nsMorePersonSignatureValue);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in initView; the binding throws IllegalStateException if unbind is
        // called a second time.
        unbinder.unbind();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what){
            // save button clicked
            case SETUSERSIGNATURE:
                NSSetUserSignatureReqInfo setUserSignatureReqInfo = new NSSetUserSignatureReqInfo();
                // Sent as typed, untrimmed, including any surrounding spaces.
                mSavingSignature = nsMorePersonSignatureValue.getText().toString();
                setUserSignatureReqInfo.setSignature(mSavingSignature);

                NSSetUserSignatureReq setUserSignatureReq = new NSSetUserSignatureReq(setUserSignatureReqInfo);

                // Each override only calls super and adds no behavior of its own.
                sendHttpMsg(setUserSignatureReq, new NSSetUserSignatureRsp() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            // http request finished
            case 1014:
                // Only messages carrying an NSSetUserSignatureRsp are acted on; any other payload
                // with this code is ignored.
                if(msg.obj instanceof NSSetUserSignatureRsp){
                    NSSetUserSignatureRsp setUserSignatureRsp = (NSSetUserSignatureRsp) msg.obj;
                    if(setUserSignatureRsp.isOK()){
                        // Stores the saved copy, not the current field text, before the refresh
                        // event is posted and the fragment closes.
                        NSGlobalSet.getLoginInfo().getUserinfo().setSignature(mSavingSignature);
                        NSMoreFragmentRefreshEvent refreshEvent = new NSMoreFragmentRefreshEvent();
                        EventBus.getDefault().post(refreshEvent);
                        closeFragment();
                    }else{
                        String resultMessage = setUserSignatureRsp.getResultMessage();
                        // A null or empty server message becomes an empty toast text.
                        showToast(NSStringUtils.isEmpty(resultMessage)?"":resultMessage);
                    }

                }
                break;
        }
    }
    @Override
    protected void onRightButtonClick(View view) {

        // Saving is routed through initHandler rather than sending the request here.
        sendHandlerMessage(SETUSERSIGNATURE);
    }
}
