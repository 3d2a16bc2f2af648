package com.obvivex.appnest.base.net.agendamessages.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the calendar assistant messages request: the messages and their calendar apps.
 */
public class NSAgendaMessagesRsp extends NSBaseResponseMsg {

    private NSAgendaMessagesRspInfo info;

    public NSAgendaMessagesRsp() {
        setMsgno(2307);
    }

    public NSAgendaMessagesRspInfo getInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSAgendaMessagesRspInfo.class);
        }
    }
}
