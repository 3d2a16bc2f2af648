package com.obvivex.appnest.base.net.editpersoninfo.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of the edit personal info request (fastjson): the changed items, each as key and new value.
 */
public class NSEditPersonReqInfo {
    @JSONField(name = "userparams")
    private List<UserParam> userParams;

    public List<UserParam> getUserParams() {
        return userParams;
    }

    public void setUserParams(List<UserParam> userParams) {
        this.userParams = userParams;
    }

    /**
     * One changed item: key of the personal info item and its new value.
     */
    public static class UserParam {
        private String paramkey;
        private String paramvalue;

        public String getParamkey() {
            return paramkey;
        }

        public void setParamkey(String paramkey) {
            this.paramkey = paramkey;
        }

        public String getParamvalue() {
            return paramvalue;
        }

        public void setParamvalue(String paramvalue) {
            this.paramvalue = paramvalue;
        }
    }
}
