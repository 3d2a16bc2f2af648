package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.document.bean.NSFolder;

import org.json.JSONObject;

/**
 * Reply of the document list request. type, currentFolder and the flags are set by the sender and
 * tell the handler what the list is for (refresh, open a folder, pick a target folder, save).
 */
public class NSGetDocumentListRsp extends NSBaseResponseMsg {

    public NSGetDocumentListRspInfo nsGetDocumentListRspInfo;
    public int type;
    public NSFolder currentFolder;
    public boolean isNewFolder;
    public boolean isSelectFoler;
    public boolean isSave;

    public NSGetDocumentListRsp() {
        setMsgno(1501);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetDocumentListRspInfo = JSON.parseObject(data.toString(), NSGetDocumentListRspInfo.class);
        }
    }
}
