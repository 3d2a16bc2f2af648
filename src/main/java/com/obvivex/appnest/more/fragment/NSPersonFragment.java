/*
 * Shows the signed-in member's profile and lets the user replace the avatar. GETMEMBERINFO
 * requests member data by login id. An OK reply under message 1202 stores it, copies photo id,
 * nickname and signature into the global login info, refills the adapter and posts
 * NSUserIconChangeEvent. For the avatar, an NSPhotoSelectEvent asks for permission, then starts
 * the camera or gallery, crops the result to 240×240 and uploads it through UPLOADPHOTO. An OK
 * upload reply under 1101 fetches member info again. onDestroyView posts
 * NSMoreFragmentRefreshEvent each time the page's view goes away.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.NSUserIconChangeEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberReqInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmemberinfo.req.NSGetMemberReq;
import com.obvivex.appnest.base.net.getmemberinfo.rsp.NSGetMemberRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.uploadphoto.req.NSUploadPhotoReq;
import com.obvivex.appnest.base.net.uploadphoto.rsp.NSUploadPhotoRsp;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.adapter.NSPersonAdapter;
import com.obvivex.appnest.more.event.NSMoreFragmentRefreshEvent;
import com.obvivex.appnest.more.event.NSPersonFragmentRefreshEvent;
import com.obvivex.appnest.more.event.NSPhotoSelectEvent;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/more/appnest/more/avatar/fragment")
public class NSPersonFragment extends NSBaseBackFragment{

    private NSPersonAdapter mAdapter;

    RecyclerView nsPersonFragmentRecy;
    /**
     * Holds the last OK member reply; it is the single item handed to the adapter.
     */
    NSGetMemberRspInfo memberInfo;

    public static String GET_PHOTO_URL = "/cas/photodownload?photoid=";

    public static String PERSON_SIGN = "personSign";
    /**
     * 请求CODE
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Both files sit at fixed paths, so each new capture or crop overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Set just before the camera starts and read when its result arrives, so the crop step gets
     * the same URI the camera wrote to.
     */
    private Uri imageUri;
    /**
     * Set in either the gallery or the camera branch before cropping; UPLOADPHOTO later decodes
     * the bitmap from it.
     */
    private Uri cropImageUri;
    /**
     * Crop output is 240 by 240 pixels, matching the 1:1 aspect passed with it.
     */
    private static final int OUTPUT_X = 240;
    private static final int OUTPUT_Y = 240;


    public static NSPersonFragment newInstance() {
        Bundle bundle = new Bundle();
        NSPersonFragment fragment = new NSPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onRefreshEvent and onPhotoSelectEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ns_more_person_fragment, container, false);
        findBaseView(v);
        initView(v);
        initData();
        // The first member fetch starts as soon as the view is built.
        sendHandlerMessage(GETMEMBERINFO);
        return attachToSwipeBack(v);
    }

    private void initView(View view) {
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        setTitleText(getString(R.string.ns_more_person_title));

        nsPersonFragmentRecy = view.findViewById(R.id.ns_more_person_fragment_recy);

        mAdapter = new NSPersonAdapter(mActivity);
        // 点击事件
        mAdapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {

            @Override
            public void onItemViewClick(Object data, View view, int position) {

            }
        });

        nsPersonFragmentRecy.setLayoutManager(new LinearLayoutManager(mActivity));
        nsPersonFragmentRecy.setAdapter(mAdapter);

    }

    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted each time the view is destroyed, so NSMoreFragmentRefreshEvent subscribers can
        // reload data changed on this page.
        NSMoreFragmentRefreshEvent event = new NSMoreFragmentRefreshEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(NSPersonFragmentRefreshEvent event) {
        // NSPersonEnumFragment posts this after a successful save, so the list reloads with the
        // new value.
        sendHandlerMessage(GETMEMBERINFO);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectEvent(NSPhotoSelectEvent event) {
        // The event type doubles as the permission request code, which lets requestPermissionRes
        // know whether to start the camera or the gallery.
        if(event.eventType == NSPhotoSelectEvent.CAMERA){
            requestPermission(NSPermissionsUtils.CAMERA, NSPhotoSelectEvent.CAMERA, getResources().getString(R.string.ns_more_person_photo_auth));
        }else if(event.eventType == NSPhotoSelectEvent.GALLERY){
            requestPermission(NSPermissionsUtils.STORAGE, NSPhotoSelectEvent.GALLERY, getResources().getString(R.string.ns_more_person_photo_auth));
        }
    }

    @Override
    protected void requestPermissionRes(int requestCode, int requestRet) {
        super.requestPermissionRes(requestCode, requestRet);
        // Only a result of 0 starts an action; -1 and any other value do nothing.
        switch (requestRet){
            case -1:
                break;
            case 0:

                if(requestCode == NSPhotoSelectEvent.CAMERA){
                    imageUri = Uri.fromFile(fileUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(mActivity, NSGlobal.getInstance().getFileProvider(), fileUri);
                    }

                    NSPhotoUtils.takePicture(NSPersonFragment.this, imageUri, CODE_CAMERA_REQUEST);
                }else if(requestCode == NSPhotoSelectEvent.GALLERY){
                    NSPhotoUtils.openPic(NSPersonFragment.this, CODE_GALLERY_REQUEST);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Uri inputUri;
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The picked item is resolved to a file through NSPhotoUtils.getPath and
                    // wrapped as a URI, re-wrapped for FileProvider on N and later.
                    inputUri = Uri.fromFile(new File(NSPhotoUtils.getPath(mActivity, data.getData())));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        inputUri = FileProvider.getUriForFile(mActivity, NSGlobal.getInstance().getFileProvider(), new File(inputUri.getPath()));
                    }
                    // The crop writes to crop_photo.jpg and reports back under
                    // CODE_RESULT_REQUEST, which then triggers the upload.
                    NSPhotoUtils.cropImageUri(this, inputUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);

                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Reuses imageUri from before the camera started, which is already a content
                    // URI on N and later.
                    NSPhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // 头像上传
                    sendHandlerMessage(UPLOADPHOTO);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what){
            case 1101:
                // An OK upload triggers a new member fetch so the returned photo id reaches the
                // adapter and the login info.
                if(msg.obj instanceof NSUploadPhotoRsp) {
                    NSUploadPhotoRsp rsp = (NSUploadPhotoRsp) msg.obj;
                    if (rsp.isOK()) {
                        sendHandlerMessage(GETMEMBERINFO);
                    } else {
                        String txt = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(txt) ? "" : txt);
                    }
                }

                break;

            case 1202:
                if(msg.obj instanceof NSGetMemberRsp) {

                    NSGetMemberRsp rsp = (NSGetMemberRsp) msg.obj;

                    if (rsp.isOK()) {
                        memberInfo = rsp.getNSGetMemberRspInfo();
                        //头像数据存到本地;
                        NSLoginRspInfo loginRspInfo1 = NSGlobalSet.getLoginInfo();
                        // Keeps the login info from NSGlobalSet in line with the fresh member data
                        // for the photo id, nickname and signature.
                        loginRspInfo1.getUserinfo().setPhotoid(memberInfo.getPhotoId());
                        loginRspInfo1.getUserinfo().setNickname(memberInfo.getNickname());
                        loginRspInfo1.getUserinfo().setSignature(memberInfo.getSignature());

                        mAdapter.clear();
                        mAdapter.addDatas(memberInfo);
                        mAdapter.notifyDataSetChanged();

                        // Posted on every OK member reply, whether or not the photo id changed.
                        EventBus.getDefault().post(new NSUserIconChangeEvent());

                    } else {
                        String txt = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(txt) ? "" : txt);
                    }
                }
                break;

            case GETMEMBERINFO:
                NSGetMemberReqInfo requestInfo = new NSGetMemberReqInfo();
                NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
                // The member request is keyed by the login id of the current login.
                requestInfo.setLoginId(loginRspInfo.getLoginid());
                sendHttpMsg(new NSGetMemberReq(requestInfo), new NSGetMemberRsp() {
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
            case UPLOADPHOTO:
                // The upload sends the bitmap decoded from the cropped file, not the raw camera or
                // gallery image.
                Bitmap bitmap = NSPhotoUtils.getBitmapFromUri(cropImageUri, mActivity);

                sendHttpMsg(new NSUploadPhotoReq(bitmap), new NSUploadPhotoRsp(){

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
            default:
                break;
        }

    }


    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_person_info);
    }

}
