package com.obvivex.appnest.base.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * A personal info item of a member (fastjson): key, name, value, type (2 mobile, 3 telephone, 4
 * email), validation pattern, display position and modify flag (1 = the user may edit it).
 */
public class NSUserParam extends NSBaseBundleInfo {
    @JSONField(name = "paramkey")
    private String paramKey;
    @JSONField(name = "paramname")
    private String paramName;
    @JSONField(name = "paramvalue")
    private String paramValue;
    @JSONField(name = "paramtype")
    private int paramType;
    @JSONField(name = "paramregular")
    private String paramRegular;
    private int position;
    @JSONField(name = "modifyflag")
    private int modifyFlag;

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public String getParamRegular() {
        return paramRegular;
    }

    public void setParamRegular(String paramRegular) {
        this.paramRegular = paramRegular;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(int modifyFlag) {
        this.modifyFlag = modifyFlag;
    }
}
