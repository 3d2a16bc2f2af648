package com.obvivex.appnest.base.net.login.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.bean.NSAdImgInfo;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSFileUtils;

import java.io.File;
import java.util.List;

/**
 * 登录信息
 * Description : the login / login-policies reply (parsed by fastjson), kept as the login snapshot
 * in the login-info table. loginRspContent holds the Base64 JSON of the whole object.
 */
public class NSLoginRspInfo {
    private String loginid;
    private String password;
    private String sessionid;
    private String token;
    private String tokentimeout;
    private int updateflag;
    private String updateurl;
    private String releasenotes;
    private int bindstatus;
    private int bindtype;
    private String bindphonenumber;
    private String defaultpage;
    private int locationstatus;
    private String loginRspContent;
    private UserInfo userinfo;
    private Policy policies;
    private AbilityList abilitylist;
    private ServerAddress serveraddress;
    private List<PageParam> pageparams;
    private List<LoadingImg> loadingimg;
    private List<AdImg> adimg;
    private List<MyAppInfo> myapps;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokentimeout() {
        return tokentimeout;
    }

    public void setTokentimeout(String tokentimeout) {
        this.tokentimeout = tokentimeout;
    }

    public int getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getReleasenotes() {
        return releasenotes;
    }

    public void setReleasenotes(String releasenotes) {
        this.releasenotes = releasenotes;
    }

    public int getBindstatus() {
        return bindstatus;
    }

    public void setBindstatus(int bindstatus) {
        this.bindstatus = bindstatus;
    }

    public int getBindtype() {
        return bindtype;
    }

    public void setBindtype(int bindtype) {
        this.bindtype = bindtype;
    }

    public String getBindphonenumber() {
        return bindphonenumber;
    }

    public void setBindphonenumber(String bindphonenumber) {
        this.bindphonenumber = bindphonenumber;
    }

    public String getDefaultpage() {
        return defaultpage;
    }

    public void setDefaultpage(String defaultpage) {
        this.defaultpage = defaultpage;
    }

    public int getLocationstatus() {
        return locationstatus;
    }

    public void setLocationstatus(int locationstatus) {
        this.locationstatus = locationstatus;
    }

    public String getLoginRspContent() {
        return loginRspContent;
    }

    public void setLoginRspContent(String loginRspContent) {
        this.loginRspContent = loginRspContent;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public Policy getPolicies() {
        return policies;
    }

    public void setPolicies(Policy policies) {
        this.policies = policies;
    }

    public AbilityList getAbilitylist() {
        return abilitylist;
    }

    public void setAbilitylist(AbilityList abilitylist) {
        this.abilitylist = abilitylist;
    }

    public ServerAddress getServeraddress() {
        return serveraddress;
    }

    public void setServeraddress(ServerAddress serveraddress) {
        this.serveraddress = serveraddress;
    }

    public List<PageParam> getPageparams() {
        return pageparams;
    }

    public void setPageparams(List<PageParam> pageparams) {
        this.pageparams = pageparams;
    }

    public List<LoadingImg> getLoadingimg() {
        return loadingimg;
    }

    public void setLoadingimg(List<LoadingImg> loadingimg) {
        this.loadingimg = loadingimg;
    }

    public List<AdImg> getAdimg() {
        return adimg;
    }

    public void setAdimg(List<AdImg> adimg) {
        this.adimg = adimg;
    }

    public List<MyAppInfo> getMyapps() {
        return myapps;
    }

    public void setMyapps(List<MyAppInfo> myapps) {
        this.myapps = myapps;
    }

    /**
     * 复制登录信息. all: copy every field (restoring the stored snapshot); otherwise only the
     * fields the given info carries (a policies reply merged into the stored login): object
     * fields that are null there keep their current value.
     */
    public void clone(NSLoginRspInfo info, boolean all) {
        if (info == null) {
            return;
        }
        if (all || info.loginid != null) loginid = info.loginid;
        if (all || info.password != null) password = info.password;
        if (all || info.sessionid != null) sessionid = info.sessionid;
        if (all || info.token != null) token = info.token;
        if (all || info.tokentimeout != null) tokentimeout = info.tokentimeout;
        updateflag = info.updateflag;
        if (all || info.updateurl != null) updateurl = info.updateurl;
        if (all || info.releasenotes != null) releasenotes = info.releasenotes;
        bindstatus = info.bindstatus;
        bindtype = info.bindtype;
        if (all || info.bindphonenumber != null) bindphonenumber = info.bindphonenumber;
        if (all || info.defaultpage != null) defaultpage = info.defaultpage;
        locationstatus = info.locationstatus;
        if (all || info.userinfo != null) userinfo = info.userinfo;
        if (all || info.policies != null) policies = info.policies;
        if (all || info.abilitylist != null) abilitylist = info.abilitylist;
        if (all || info.serveraddress != null) serveraddress = info.serveraddress;
        if (all || info.pageparams != null) pageparams = info.pageparams;
        if (all || info.loadingimg != null) loadingimg = info.loadingimg;
        if (all || info.adimg != null) adimg = info.adimg;
        if (all || info.myapps != null) myapps = info.myapps;
    }

    /**
     * 合并策略: takes the policies and abilities of the given info.
     * Returns true when they differ from the current ones.
     */
    public boolean clonePolicesToLogin(NSLoginRspInfo info) {
        boolean changed = !TextUtils.equals(JSON.toJSONString(policies), JSON.toJSONString(info.policies))
                || !TextUtils.equals(JSON.toJSONString(abilitylist), JSON.toJSONString(info.abilitylist));
        if (info.policies != null) {
            policies = info.policies;
        }
        if (info.abilitylist != null) {
            abilitylist = info.abilitylist;
        }
        return changed;
    }

    /**
     * 拷贝敏感词库文件到缓存目录下: when the policies name a word list that the user's
     * sensitive-words directory lacks, the copy bundled in the assets (if any) is put there.
     * Returns whether the file is in place.
     */
    public boolean checkSensitivewordsFileExit() {
        if (policies == null || TextUtils.isEmpty(policies.getSensitivewords())) {
            return false;
        }
        File file = new File(NSUserFileAccessor.getSenitivewordsPath(), policies.getSensitivewords());
        if (file.exists()) {
            return true;
        }
        String content = NSFileUtils.readFile("assets:/" + policies.getSensitivewords(), NSGlobal.getInstance().getContext());
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return NSFileUtils.writeFile(file.getAbsolutePath(), content, NSGlobal.getInstance().getContext());
    }

    /**
     * 用户信息
     */
    public static class UserInfo {
        private String loginid;
        private String username;
        private String nickname;
        private String imaccount;
        private String photoid;
        private String orgname;
        private String email;
        private String telephone;
        private String signature;
        private int positionlevel;
        private String employeeId;
        private String skey;
        private String useruuid;
        private List<Department> onwerdepartments;
        private List<PrivateAttrList> privAttrList;

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImaccount() {
            return imaccount;
        }

        public void setImaccount(String imaccount) {
            this.imaccount = imaccount;
        }

        public String getPhotoid() {
            return photoid;
        }

        public void setPhotoid(String photoid) {
            this.photoid = photoid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getPositionlevel() {
            return positionlevel;
        }

        public void setPositionlevel(int positionlevel) {
            this.positionlevel = positionlevel;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getSkey() {
            return skey;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public String getUseruuid() {
            return useruuid;
        }

        public void setUseruuid(String useruuid) {
            this.useruuid = useruuid;
        }

        public List<Department> getOnwerdepartments() {
            return onwerdepartments;
        }

        public void setOnwerdepartments(List<Department> onwerdepartments) {
            this.onwerdepartments = onwerdepartments;
        }

        public List<PrivateAttrList> getPrivAttrList() {
            return privAttrList;
        }

        public void setPrivAttrList(List<PrivateAttrList> privAttrList) {
            this.privAttrList = privAttrList;
        }
    }

    /**
     * 所属部门, departmenttype 0: 主部门
     */
    public static class Department {
        private String departmentid;
        private String departmentname;
        private int departmenttype;
        private String shrId;

        public String getShrId() {
            return shrId;
        }

        public void setShrId(String shrId) {
            this.shrId = shrId;
        }

        public String getDepartmentid() {
            return departmentid;
        }

        public void setDepartmentid(String departmentid) {
            this.departmentid = departmentid;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }

        public int getDepartmenttype() {
            return departmenttype;
        }

        public void setDepartmenttype(int departmenttype) {
            this.departmenttype = departmenttype;
        }
    }

    /**
     * 用户私有属性
     */
    public static class PrivateAttrList {
        private String attrkey;
        private String attrvalue;
        private String useruuid;

        public String getAttrkey() {
            return attrkey;
        }

        public void setAttrkey(String attrkey) {
            this.attrkey = attrkey;
        }

        public String getAttrvalue() {
            return attrvalue;
        }

        public void setAttrvalue(String attrvalue) {
            this.attrvalue = attrvalue;
        }

        public String getUseruuid() {
            return useruuid;
        }

        public void setUseruuid(String useruuid) {
            this.useruuid = useruuid;
        }
    }

    /**
     * 服务端策略, 清理天数小于0表示不清理
     */
    public static class Policy {
        private int autologin;
        private int modifypwdnow;
        private int isallowmodifypwd;
        private int verificationinterval;
        private int appcleaninvalidday;
        private int channelcleaninvalidday;
        private int noticecleaninvalidday;
        private int adminmode;
        private int adminsessionflag;
        private int positionleveldiff;
        private int hideserverconfig;
        private int clientqrcodeflag;
        private int vcardflag;
        private int personalflag;
        private int momentsanonymous;
        private int imgrouplimit;
        private long netdiskfilemaxlimit;
        private int isopencdn;
        private String cdnhost;
        private String sensitivewords;
        private String meetingclientid;
        private String meetingclientsecretkey;
        private String meetingorgcode;
        private int meetingmax;
        private int meetingmaxusers;
        private int meetingmaxvideos;
        private int imwatermark;
        private int docwatermark;
        private int contactwatermark;

        public int getAutologin() {
            return autologin;
        }

        public void setAutologin(int autologin) {
            this.autologin = autologin;
        }

        public int getModifypwdnow() {
            return modifypwdnow;
        }

        public void setModifypwdnow(int modifypwdnow) {
            this.modifypwdnow = modifypwdnow;
        }

        public int getIsallowmodifypwd() {
            return isallowmodifypwd;
        }

        public void setIsallowmodifypwd(int isallowmodifypwd) {
            this.isallowmodifypwd = isallowmodifypwd;
        }

        public int getVerificationinterval() {
            return verificationinterval;
        }

        public void setVerificationinterval(int verificationinterval) {
            this.verificationinterval = verificationinterval;
        }

        public int getAppcleaninvalidday() {
            return appcleaninvalidday;
        }

        public void setAppcleaninvalidday(int appcleaninvalidday) {
            this.appcleaninvalidday = appcleaninvalidday;
        }

        public int getChannelcleaninvalidday() {
            return channelcleaninvalidday;
        }

        public void setChannelcleaninvalidday(int channelcleaninvalidday) {
            this.channelcleaninvalidday = channelcleaninvalidday;
        }

        public int getNoticecleaninvalidday() {
            return noticecleaninvalidday;
        }

        public void setNoticecleaninvalidday(int noticecleaninvalidday) {
            this.noticecleaninvalidday = noticecleaninvalidday;
        }

        public int getAdminmode() {
            return adminmode;
        }

        public void setAdminmode(int adminmode) {
            this.adminmode = adminmode;
        }

        public int getAdminsessionflag() {
            return adminsessionflag;
        }

        public void setAdminsessionflag(int adminsessionflag) {
            this.adminsessionflag = adminsessionflag;
        }

        public int getPositionleveldiff() {
            return positionleveldiff;
        }

        public void setPositionleveldiff(int positionleveldiff) {
            this.positionleveldiff = positionleveldiff;
        }

        public int getHideserverconfig() {
            return hideserverconfig;
        }

        public void setHideserverconfig(int hideserverconfig) {
            this.hideserverconfig = hideserverconfig;
        }

        public int getClientqrcodeflag() {
            return clientqrcodeflag;
        }

        public void setClientqrcodeflag(int clientqrcodeflag) {
            this.clientqrcodeflag = clientqrcodeflag;
        }

        public int getVcardflag() {
            return vcardflag;
        }

        public void setVcardflag(int vcardflag) {
            this.vcardflag = vcardflag;
        }

        public int getPersonalflag() {
            return personalflag;
        }

        public void setPersonalflag(int personalflag) {
            this.personalflag = personalflag;
        }

        public int getMomentsanonymous() {
            return momentsanonymous;
        }

        public void setMomentsanonymous(int momentsanonymous) {
            this.momentsanonymous = momentsanonymous;
        }

        public int getImgrouplimit() {
            return imgrouplimit;
        }

        public void setImgrouplimit(int imgrouplimit) {
            this.imgrouplimit = imgrouplimit;
        }

        public long getNetdiskfilemaxlimit() {
            return netdiskfilemaxlimit;
        }

        public void setNetdiskfilemaxlimit(long netdiskfilemaxlimit) {
            this.netdiskfilemaxlimit = netdiskfilemaxlimit;
        }

        public int getIsopencdn() {
            return isopencdn;
        }

        public void setIsopencdn(int isopencdn) {
            this.isopencdn = isopencdn;
        }

        public String getCdnhost() {
            return cdnhost;
        }

        public void setCdnhost(String cdnhost) {
            this.cdnhost = cdnhost;
        }

        public String getSensitivewords() {
            return sensitivewords;
        }

        public void setSensitivewords(String sensitivewords) {
            this.sensitivewords = sensitivewords;
        }

        public String getMeetingclientid() {
            return meetingclientid;
        }

        public void setMeetingclientid(String meetingclientid) {
            this.meetingclientid = meetingclientid;
        }

        public String getMeetingclientsecretkey() {
            return meetingclientsecretkey;
        }

        public void setMeetingclientsecretkey(String meetingclientsecretkey) {
            this.meetingclientsecretkey = meetingclientsecretkey;
        }

        public String getMeetingorgcode() {
            return meetingorgcode;
        }

        public void setMeetingorgcode(String meetingorgcode) {
            this.meetingorgcode = meetingorgcode;
        }

        public int getMeetingmax() {
            return meetingmax;
        }

        public void setMeetingmax(int meetingmax) {
            this.meetingmax = meetingmax;
        }

        public int getMeetingmaxusers() {
            return meetingmaxusers;
        }

        public void setMeetingmaxusers(int meetingmaxusers) {
            this.meetingmaxusers = meetingmaxusers;
        }

        public int getMeetingmaxvideos() {
            return meetingmaxvideos;
        }

        public void setMeetingmaxvideos(int meetingmaxvideos) {
            this.meetingmaxvideos = meetingmaxvideos;
        }

        public int getImwatermark() {
            return imwatermark;
        }

        public void setImwatermark(int imwatermark) {
            this.imwatermark = imwatermark;
        }

        public int getDocwatermark() {
            return docwatermark;
        }

        public void setDocwatermark(int docwatermark) {
            this.docwatermark = docwatermark;
        }

        public int getContactwatermark() {
            return contactwatermark;
        }

        public void setContactwatermark(int contactwatermark) {
            this.contactwatermark = contactwatermark;
        }

        /** IM水印 */
        public boolean isIMWatermarkEnabled() {
            return imwatermark == 1;
        }

        /** 文档水印 */
        public boolean isDocWatermarkEnabled() {
            return docwatermark == 1;
        }

        /** 通讯录水印 */
        public boolean isContactWatermarkEnabled() {
            return contactwatermark == 1;
        }
    }

    /**
     * 开通的能力, 1: 开通
     */
    public static class AbilityList {
        private int imability;
        private int contactability;
        private int mailability;
        private int calendarability;
        private int momentsability;
        private int avmeetingability;
        private int mdmability;

        public int getImability() {
            return imability;
        }

        public void setImability(int imability) {
            this.imability = imability;
        }

        public int getContactability() {
            return contactability;
        }

        public void setContactability(int contactability) {
            this.contactability = contactability;
        }

        public int getMailability() {
            return mailability;
        }

        public void setMailability(int mailability) {
            this.mailability = mailability;
        }

        public int getCalendarability() {
            return calendarability;
        }

        public void setCalendarability(int calendarability) {
            this.calendarability = calendarability;
        }

        public int getMomentsability() {
            return momentsability;
        }

        public void setMomentsability(int momentsability) {
            this.momentsability = momentsability;
        }

        public int getAvmeetingability() {
            return avmeetingability;
        }

        public void setAvmeetingability(int avmeetingability) {
            this.avmeetingability = avmeetingability;
        }

        public int getMdmability() {
            return mdmability;
        }

        public void setMdmability(int mdmability) {
            this.mdmability = mdmability;
        }
    }

    /**
     * 服务地址
     */
    public static class ServerAddress {
        private String avurl;

        public String getAvurl() {
            return avurl;
        }

        public void setAvurl(String avurl) {
            this.avurl = avurl;
        }
    }

    /**
     * 首页模块
     */
    public static class PageParam {
        private String type;
        private String alias;
        private String name;
        private String title;
        private String param;
        private String scheme;
        private int hiddentitlebutton;
        private int hiddenbackbutton;
        private int hiddenclosebutton;
        private int hiddenstatusbutton;
        private int enginetype;
        private int jssdkflag;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public int getHiddentitlebutton() {
            return hiddentitlebutton;
        }

        public void setHiddentitlebutton(int hiddentitlebutton) {
            this.hiddentitlebutton = hiddentitlebutton;
        }

        public int getHiddenbackbutton() {
            return hiddenbackbutton;
        }

        public void setHiddenbackbutton(int hiddenbackbutton) {
            this.hiddenbackbutton = hiddenbackbutton;
        }

        public int getHiddenclosebutton() {
            return hiddenclosebutton;
        }

        public void setHiddenclosebutton(int hiddenclosebutton) {
            this.hiddenclosebutton = hiddenclosebutton;
        }

        public int getHiddenstatusbutton() {
            return hiddenstatusbutton;
        }

        public void setHiddenstatusbutton(int hiddenstatusbutton) {
            this.hiddenstatusbutton = hiddenstatusbutton;
        }

        public int getEnginetype() {
            return enginetype;
        }

        public void setEnginetype(int enginetype) {
            this.enginetype = enginetype;
        }

        public int getJssdkflag() {
            return jssdkflag;
        }

        public void setJssdkflag(int jssdkflag) {
            this.jssdkflag = jssdkflag;
        }
    }

    /**
     * 启动图
     */
    public static class LoadingImg {
        private String imgid;
        private String imgcode;
        private String imgUrl;
        private long starttime;
        private long endtime;
        private int type;

        public String getImgid() {
            return imgid;
        }

        public void setImgid(String imgid) {
            this.imgid = imgid;
        }

        public String getImgcode() {
            return imgcode;
        }

        public void setImgcode(String imgcode) {
            this.imgcode = imgcode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 广告图, adImgInfo: the matching local record
     */
    public static class AdImg {
        private String imgId;
        private String imgCode;
        private String imgUrl;
        private long startTime;
        private long endTime;
        private NSAdImgInfo adImgInfo;

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgCode() {
            return imgCode;
        }

        public void setImgCode(String imgCode) {
            this.imgCode = imgCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public NSAdImgInfo getAdImgInfo() {
            return adImgInfo;
        }

        public void setAdImgInfo(NSAdImgInfo adImgInfo) {
            this.adImgInfo = adImgInfo;
        }
    }

    /**
     * 我的应用
     */
    public static class MyAppInfo {
        private String appid;
        private String appname;
        private int apptype;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public int getApptype() {
            return apptype;
        }

        public void setApptype(int apptype) {
            this.apptype = apptype;
        }
    }
}
