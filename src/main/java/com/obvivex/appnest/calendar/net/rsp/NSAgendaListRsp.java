package com.obvivex.appnest.calendar.net.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.calendar.net.bean.NSAgendaListRspInfo;

import org.json.JSONObject;

/**
 * Reply of the agenda list request: single and repeating agendas.
 */
public class NSAgendaListRsp extends NSBaseResponseMsg {

    public NSAgendaListRspInfo info;

    public NSAgendaListRsp() {
        setMsgno(2309);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSAgendaListRspInfo.class);
        }
    }
}
