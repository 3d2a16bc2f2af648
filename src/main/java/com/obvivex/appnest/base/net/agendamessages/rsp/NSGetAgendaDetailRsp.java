package com.obvivex.appnest.base.net.agendamessages.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.agendamessages.bean.NSGetAgendaDetailRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the agenda detail request: the agenda and the calendar app that opens it.
 */
public class NSGetAgendaDetailRsp extends NSBaseResponseMsg {

    public NSGetAgendaDetailRspInfo nsGetAgendaDetailRspInfo;

    public NSGetAgendaDetailRsp() {
        setMsgno(2311);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetAgendaDetailRspInfo = JSON.parseObject(data.toString(), NSGetAgendaDetailRspInfo.class);
        }
    }
}
