/*
 * Lets the signed-in user see their nickname and change it, driving two server calls through the
 * base fragment's handler messages. View creation sends USERNICKNAMEOPERATE with arg1 1, and a
 * later 1012 message carrying the query response fills the name, avatar, change button and status
 * text. Tapping change sends the same request with arg1 2. Tapping the old or new choice sends
 * SETUSERNICKNAME with the nickname kept from the matching response, and a successful 1013 result
 * hides the choice row.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.setusernickname.bean.NSSetUserNickNameReqInfo;
import com.obvivex.appnest.base.net.setusernickname.req.NSSetUserNickNameReq;
import com.obvivex.appnest.base.net.setusernickname.rsp.NSSetUserNickNameRsp;
import com.obvivex.appnest.base.net.usernicknameoperate.bean.NSUserNickNameOperateReqInfo;
import com.obvivex.appnest.base.net.usernicknameoperate.bean.NSUserNickNameOperateRspInfo;
import com.obvivex.appnest.base.net.usernicknameoperate.req.NSUserNickNameOperateReq;
import com.obvivex.appnest.base.net.usernicknameoperate.rsp.NSUserNickNameOperateRsp;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.event.NSPersonFragmentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

@Route(path="/more/appnest/more/avatar/nickname/fragment")
public class NSNicknameFragment extends NSBaseBackFragment {


    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_more_nick_fragment_logo)
    ImageView nsMoreNickFragmentLogo;
    @BindView(R.id.ns_more_nick_fragment_name)
    TextView nsMoreNickFragmentName;
    @BindView(R.id.ns_more_nick_fragment_change)
    TextView nsMoreNickFragmentChange;
    @BindView(R.id.ns_more_nick_fragment_change_status)
    TextView nsMoreNickFragmentChangeStatus;
    @BindView(R.id.ns_more_nick_fragment_change_old)
    TextView nsMoreNickFragmentChangeOld;
    @BindView(R.id.ns_more_nick_fragment_change_new)
    TextView nsMoreNickFragmentChangeNew;
    @BindView(R.id.ns_more_nick_fragment_change_ll)
    LinearLayout nsMoreNickFragmentChangeLl;

    boolean isAllowChange =true;
    /**
     * Nickname from the last successful response whose operatetype is 1; it stays null until one
     * arrives and is sent as it is when the old choice is tapped.
     */
    private String oldNickName;
    /**
     * Same as oldNickName but filled by responses whose operatetype is 2.
     */
    private String newNickName;

    Unbinder unbinder;
    public static NSNicknameFragment newInstance(){
        Bundle args = new Bundle();
        NSNicknameFragment fragment = new NSNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.ns_more_nickname_fragment, container, false);
        findBaseView(view);
        initView(view);
        // Asks for the nickname state at once; arg1 1 becomes the request's operatetype, and the
        // response's operatetype decides which of oldNickName or newNickName is filled.
        Message message =new Message();
        message.what = USERNICKNAMEOPERATE;
        message.arg1 = 1;
        sendHandlerMessage(message);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view){
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        mCenterTitleText.setText(getResources().getString(R.string.ns_more_nickname_title));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Posted on every view teardown, whether or not a nickname was saved, so any subscriber to
        // NSPersonFragmentRefreshEvent can reload.
        NSPersonFragmentRefreshEvent event = new NSPersonFragmentRefreshEvent();
        EventBus.getDefault().post(event);
    }
    @Override
    public void initHandler(Message msg) {
        int nMsgActionID = msg.what;
        switch (nMsgActionID){
            // query or change the nickname operation state
            case USERNICKNAMEOPERATE:
                final NSUserNickNameOperateReqInfo reqInfo = new NSUserNickNameOperateReqInfo();
                // arg1 is the operation type: 1 from onCreateView, 2 from the change button.
                reqInfo.setOperatetype(msg.arg1);
                // These callbacks add nothing to the base response class; the screen changes only
                // when a 1012 message carrying this response type reaches this handler.
                sendHttpMsg(new NSUserNickNameOperateReq(reqInfo), new NSUserNickNameOperateRsp(){
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            // save the chosen nickname
            case SETUSERNICKNAME:
                NSSetUserNickNameReqInfo nsSetUserNickNameReqInfo =new NSSetUserNickNameReqInfo();
                // The cast needs obj to be a String or null; the click handlers pass oldNickName
                // or newNickName, and either can still be null.
                nsSetUserNickNameReqInfo.setNickname((String) msg.obj);
                sendHttpMsg(new NSSetUserNickNameReq(nsSetUserNickNameReqInfo), new NSSetUserNickNameRsp(){
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            case 1012:
                // instanceof is also false for a null obj, so a 1012 message without a response
                // object is ignored.
                if(msg.obj instanceof  NSUserNickNameOperateRsp){
                    NSUserNickNameOperateRsp  rsp = (NSUserNickNameOperateRsp) msg.obj;
                    if(rsp.isOK()){
                        NSUserNickNameOperateRspInfo nsNameOperateRspInfo =  rsp.getNSUserNickNameOperateRspInfo();
                        // ismodify 0 locks the change button and shows when the next change is
                        // allowed, and 1 unlocks it. Any other value leaves the name, avatar,
                        // button and status untouched, but the stored nickname below is still
                        // updated.
                        if(nsNameOperateRspInfo.getIsmodify()== 0){
                            nsMoreNickFragmentName.setText(nsNameOperateRspInfo.getNickname());
                            // Loads the avatar from the nickname with a corner radius of 30 and no
                            // margin.
                            Glide.with(mActivity)
                                    .load(NSImageUtil.getNicknamePhoto(nsNameOperateRspInfo.getNickname()))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))
                                    .into(nsMoreNickFragmentLogo);

                            nsMoreNickFragmentChange.setBackgroundResource(R.drawable.ns_more_disabled_selector);
                            nsMoreNickFragmentChange.setClickable(false);
                            // A plain text replace, not a format call: every literal "%2$b" in the
                            // resource string becomes the server's next-modify time, and the
                            // result is rendered as HTML.
                            String changeStatus = getResources().getString(R.string.ns_more_nickname_change_new_deacription).replace("%2$b",
                                    nsNameOperateRspInfo.getNextmodifytime());
                            nsMoreNickFragmentChangeStatus.setText(Html.fromHtml(changeStatus));
                        }else if(nsNameOperateRspInfo.getIsmodify() == 1){
                            nsMoreNickFragmentName.setText(nsNameOperateRspInfo.getNickname());
                            Glide.with(mActivity)
                                    .load(NSImageUtil.getNicknamePhoto(nsNameOperateRspInfo.getNickname()))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))
                                    .into(nsMoreNickFragmentLogo);

                            nsMoreNickFragmentChange.setBackgroundResource(R.drawable.ns_more_update_selector);
                            // Only this branch sets the text color; the locked branch keeps
                            // whatever color the view already had.
                            nsMoreNickFragmentChange.setTextColor(getResources().getColor(R.color.ns_button_normal_text_color));
                            nsMoreNickFragmentChange.setClickable(true);
                            String changeStatus = getResources().getString(R.string.ns_more_nickname_change_old_deacription);
                            nsMoreNickFragmentChangeStatus.setText(Html.fromHtml(changeStatus));
                        }
                        // Requests go out as 1 from onCreateView and as 2 from the change button,
                        // so the two fields keep separate nicknames for the old and new choices.
                        if(nsNameOperateRspInfo.getOperatetype()== 1 ){
                            oldNickName = nsNameOperateRspInfo.getNickname();
                        } else if (nsNameOperateRspInfo.getOperatetype() == 2) {
                            newNickName = nsNameOperateRspInfo.getNickname();
                        }
                    }else {
                        String requireResult = rsp.getResultMessage();
                        // An empty result message becomes "" before it is shown.
                        requireResult = NSStringUtils.isEmpty(requireResult)?"":requireResult;
                        showToast(requireResult);
                    }
                }
            break;
            case 1013:
                if(msg.obj instanceof  NSSetUserNickNameRsp){
                    NSSetUserNickNameRsp  rsp = (NSSetUserNickNameRsp) msg.obj;
                    if(rsp.isOK()){
                        // A successful save hides the choice row; the name shown above is not
                        // refreshed here.
                        nsMoreNickFragmentChangeLl.setVisibility(View.GONE);
                    }else {
                        String requireResult = rsp.getResultMessage();
                        requireResult = NSStringUtils.isEmpty(requireResult)?"":requireResult;
                        showToast(requireResult);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.ns_more_nick_fragment_change)
    public void onNsMoreNickFragmentChangeClicked() {
        // Same request as on view creation but with operatetype 2; a response that reports
        // operatetype 2 fills newNickName.
        Message message =new Message();
        message.what = USERNICKNAMEOPERATE;
        message.arg1 = 2;
        sendHandlerMessage(message);
    }

    @OnClick(R.id.ns_more_nick_fragment_change_old)
    public void onNsMoreNickFragmentChangeOldClicked() {
        Message message =new Message();
        message.what = SETUSERNICKNAME;
        message.obj = oldNickName;
        sendHandlerMessage(message);
    }

    @OnClick(R.id.ns_more_nick_fragment_change_new)
    public void onNsMoreNickFragmentChangeNewClicked() {
        Message message =new Message();
        message.what = SETUSERNICKNAME;
        message.obj = newNickName;
        sendHandlerMessage(message);
    }
}
