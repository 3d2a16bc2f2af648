/*
 * Holds the shared string and int constants that the app's modules use to talk to each other:
 * module labels, Bundle keys, ARouter route paths, permission request and result codes, and QR
 * code prefixes. Each group lives in its own nested interface, so callers write names such as
 * NSAppConfig.RouterPath.APPNEST_MORE_FRAGMENT. Fields of an interface are implicitly public
 * static final, and these are compile-time constants, so javac copies their values into every
 * class that reads them. A changed value therefore only takes effect in classes compiled against
 * the new value. No mutable state is shared and no call order applies.
 */
package com.obvivex.appnest.base.config;

/**
 * Declares no methods, only nested interfaces, and nested interfaces are implicitly public and
 * static. A class that implements NSAppConfig can name ModuleName, RouterPath and the rest without
 * the outer prefix, while every other class must qualify them.
 */
public interface NSAppConfig {

    /**
     * 模块名称定义，与模块的label相对应
     */
    interface ModuleName {
        /**
         * Labels are plain strings, so any lookup by String.equals is case-sensitive: "Calendar"
         * would not match "calendar". The calendar routes further down do not all share one first
         * segment. APPNEST_CALENDAR_HOME_FRAGMENT starts with "/calendar/", but
         * APPNEST_CALENDAR_ACTIVITY starts with "/bemail/". A label is therefore not a route
         * group.
         */
        String NS_OBVIVEX_MODULE_CALENDAR = "calendar";  //公历
        /**
         * The constant named NS_OBVIVEX_MODULE_CALENDAE holds "schedule", not "calendar". The
         * value is what counts, so it and NS_OBVIVEX_MODULE_CALENDAR stand for two different
         * labels.
         */
        String NS_OBVIVEX_MODULE_CALENDAE = "schedule";  //日程
        /**
         * Its value matches the first segment of every contact route,
         * "/contact/appnest/contact/...", but nothing in this file ties the two together.
         */
        String NS_OBVIVEX_MODULE_CONTACT = "contact";  //通讯录
        /**
         * Together with NS_OBVIVEX_MODULE_MESSAGE_GROUP and NS_OBVIVEX_MODULE_IM_IMLIST, three
         * labels begin with "message". startsWith("message") matches all three.
         * startsWith("message_") matches only this one and "message_type_group", because the list
         * label is exactly "message" with nothing after it.
         */
        String NS_OBVIVEX_MODULE_MESSAGE_DISCUSSION_GROUP = "message_discussion_group";  //常规群
        /**
         * The value is "message_type_group", not "message_group", and code that compares labels
         * must use that exact text. It differs from the discussion-group label only in the middle
         * word, so a check on the suffix "_group" alone accepts both.
         */
        String NS_OBVIVEX_MODULE_MESSAGE_GROUP = "message_type_group";  //跳转到固定群

        /**
         * Its value is the same as the first segment of the channel routes
         * ("/channel/appnest/channel/..."). That segment is the ARouter group by default, but this
         * constant is a module label, not a path.
         */
        String NS_OBVIVEX_MODULE_CHANNEL = "channel";  //频道
        /**
         * The email routes, APPNEST_EMAIL_ACTIVITY and APPNEST_EMAIL_FRAGMENT, start with
         * "/bemail/", not "/email/". The label "email" therefore does not match their first path
         * segment.
         */
        String NS_OBVIVEX_MODULE_EMAIL = "email";      //电子邮件
        /**
         * The constant is named DOCUMENT, but its value is "content". The drive routes below all
         * begin with "/document/", so turning this label into a route group by copying its text
         * would give the wrong group.
         */
        String NS_OBVIVEX_MODULE_DOCUMENT = "content";   //网盘文件
        /**
         * The value is the bare word "message", which is also the start of both group labels
         * above. An exact equals test is the only way to pick out this label alone.
         */
        String NS_OBVIVEX_MODULE_IM_IMLIST = "message";    //消息列表
        /**
         * Differs from the login variants at the end of this interface ("calogin", "gdcalogin",
         * "ssologin"). Each of those ends in "login", so endsWith("login") matches all four while
         * equals("login") matches only this one.
         */
        String NS_OBVIVEX_MODULE_LOGIN = "login";    //登录
        /**
         * The exact text, "H5startwelcom", uses mixed case, so any lookup must keep the capital H.
         * Its partner route, APPNEST_MAIN_H5START_MAINACTIVITY, uses the lower-case segment
         * "h5start".
         */
        String NS_OBVIVEX_MODULE_H5START_WELCOM = "H5startwelcom";    //启动模板H5
        /**
         * The value "firstPage" does not match the today routes, which begin with "/today/". Any
         * mapping from this label to a screen must be written out explicitly, not built from the
         * string.
         */
        String NS_OBVIVEX_MODULE_TODAY = "firstPage";    //首页
        /**
         * Its value is also the prefix, without the underscore, of the "more_" entries below.
         * startsWith("more") therefore matches this label too, while startsWith("more_") leaves it
         * out.
         */
        String NS_OBVIVEX_MODULE_MORE = "more";    //更多
        /**
         * Its value matches the "/moments/" group that starts every moments route in RouterPath.
         */
        String NS_OBVIVEX_MODULE_MOMENTS = "moments";    //微吧
        /**
         * Its value matches the "/worktable/" first segment of the work-table routes, including
         * the two that end in "html" instead of "fragment".
         */
        String NS_OBVIVEX_MODULE_WORKTABLE = "worktable";    //动态工作台
        /**
         * The value is "hybrid", and no route in RouterPath begins with "/hybrid/". The closest
         * route, APPNEST_WORKTABLE_FRAGMENT_MIX, sits under "/worktable/".
         */
        String NS_OBVIVEX_MODULE_MIX = "hybrid";    //混合开发默认模块名称
        /**
         * Only this constant and NS_OBVIVEX_MODULE_REMOTE_H5 end in "_html5". endsWith("_html5")
         * selects exactly these two, and the text before the underscore, "local" or "remote",
         * tells them apart.
         */
        String NS_OBVIVEX_MODULE_LOCAL_H5 = "local_html5";    //本地H5模块类型
        /**
         * Shares the "_html5" suffix with NS_OBVIVEX_MODULE_LOCAL_H5. A prefix test on "remote_"
         * matches only this one among all the labels shown.
         */
        String NS_OBVIVEX_MODULE_REMOTE_H5 = "remote_html5";    //远程H5模块类型
        // 更多模块的内容
        String NS_OBVIVEX_MODULE_AVATAR = "more_avatar";  //个人资料
        /**
         * Each entry from NS_OBVIVEX_MODULE_AVATAR through NS_OBVIVEX_MODULE_SETTING carries
         * the "more_" prefix. The login variants after them do not, so a prefix test on "more_"
         * covers exactly this run.
         */
        String NS_OBVIVEX_MODULE_SECURE = "more_secure";  //账号与安全
        /**
         * For the "more_" labels, the text after the prefix also appears as the path segment after
         * "/more/appnest/more/". For example, "more_modifypwd" lines up with
         * APPNEST_MORE_SECURE_MODIFYPWD_ACTIVITY, "/more/appnest/more/modifypwd/activity". That
         * route ends in "activity", where most of its neighbours end in "fragment".
         */
        String NS_OBVIVEX_MODULE_MODIFYPWD = "more_modifypwd";  //修改密码
        /**
         * "more_" plus "language" lines up with APPNEST_MORE_LANGUAGE_FRAGMENT,
         * "/more/appnest/more/language/fragment". The match holds for the values shown, but
         * nothing here enforces it.
         */
        String NS_OBVIVEX_MODULE_LANGUAGE = "more_language";  //语言设定
        /**
         * The suffix "notice" lines up with "/more/appnest/more/notice/fragment". The channel
         * notice routes, such as "/channel/appnest/notice/fragment", sit in another group and are
         * unrelated to this label.
         */
        String NS_OBVIVEX_MODULE_NOTICE = "more_notice";      //消息通知
        /**
         * The suffix "clearmsg" lines up with APPNEST_MORE_CLEARMSG_FRAGMENT,
         * "/more/appnest/more/clearmsg/fragment".
         */
        String NS_OBVIVEX_MODULE_CLEARMSG = "more_clearmsg";  //清空会话
        /**
         * The suffix "about" lines up with "/more/appnest/more/about/fragment". The routes under
         * ".../about/develop/" and ".../about/feedback/" extend that path but have no label of
         * their own here.
         */
        String NS_OBVIVEX_MODULE_ABOUT = "more_about";        //关于
        /**
         * Last of the "more_" run. "setting" lines up with "/more/appnest/more/setting/fragment",
         * but not with the tab or system setting routes, whose paths add "tab/" or "system/"
         * before "setting".
         */
        String NS_OBVIVEX_MODULE_SETTING = "more_setting";    //设置
        /**
         * "gdcalogin" ends with this whole value, so endsWith("calogin") or contains("calogin")
         * matches both the CA and the GDCA labels. Only equals keeps them apart, for example when
         * choosing between "/cacommon/ca/activity/login" and "/gdcasdk/ca/activity/login".
         */
        String NS_OBVIVEX_MODULE_CA_LOGIN = "calogin";    //CA登录
        /**
         * Has "calogin" as its last seven characters. Any test that matches the CA label by suffix
         * or substring also fires for this one, so an exact equals, or a test for the "gd" start,
         * is needed to tell them apart.
         */
        String NS_OBVIVEX_MODULE_GDCA_LOGIN = "gdcalogin";    //国信登陆
        /**
         * Has no "ca" in it, so the substring tests that mix up the two CA labels never match it.
         * Its route, APPNEST_SSO_LOGIN_LOGINACTIVITY, sits in its own "/ssosdk/" group.
         */
        String NS_OBVIVEX_MODULE_SSO_LOGIN = "ssologin";    //SSO登录
    }

    /**
     * Bundle中使用的key定义
     */
    interface KeyBundle {
        /**
         * These keys name entries in an Android Bundle, where a second put with the same key
         * replaces the first value. The four values in this interface are all different, so the
         * entries never overwrite each other.
         */
        String NS_OBVIVEX_MODULE_INFO = "moduleinfo";     //模块的完整信息传递
        /**
         * Differs from NS_OBVIVEX_MODULE_INFO only in the text after "module" ("datas" against
         * "info"). A typo in either literal would silently read a missing entry, and Bundle
         * getters give null or a default for a missing key.
         */
        String NS_OBVIVEX_MODULE_DATASINFO = "moduledatas";    //模块的自定义的信息传递
        /**
         * Unlike the other keys, the value is in camelCase, "onActivityResultCallBack". Bundle
         * keys are case-sensitive, so a reader using "onactivityresultcallback" finds nothing.
         */
        String NS_OBVIVEX_MODULE_ONACTIVITYRESULT = "onActivityResultCallBack";    //有返回结果的回调
        /**
         * The value is "windowbundlekey", which shares no prefix with the other keys, so a prefix
         * scan over "module" never picks it up.
         */
        String NS_OBVIVEX_BUNDLE_KEY = "windowbundlekey";
    }

    interface CustomObjectBundle {
    }


    /**
     * ARouter路由路径设置
     */
    interface RouterPath {
        /** －－－－－－－－－－－－－－个人信息模块－－－－－－－－－－－－－－ */
        /**
         * 主Activity
         */
        String APPNEST_MAIN_MAINACTIVITY = "/appnest/activity/main";//主界面
        /**
         * 主Fragment
         */
        String APPNEST_MAIN_MAINFRAGMENT = "/appnest/fragment/main";//主界面
        /**
         * 扫一扫
         */
        String APPNEST_MAIN_SCAN_ACTIVITY = "/appnest/fragment/scan";//扫一扫界面

        //登录页
        String APPNEST_LOGIN_LOGINACTIVITY = "/appnest/activity/login";


        /**
         * QQ分享回调
         */
        String APPNEST_QQ_SHARE_ACTIVITY = "/qq/appnest/activity/share";

        //企业启动模板登录页面
        String APPNEST_MAIN_H5START_MAINACTIVITY = "/appnest/h5start/activity/main";

        //欢迎界面
        String APPNEST_WELCOME_ACTIVITY="/appnest/activity/welcome";
        //微博分享
        String APPNEST_WEIBO_SHARE_ACTIVITY="/weibo/appnest/activity/share";
        //微信回掉
        String APPNEST_WEIXIN_ENTRY_ACTIVITY="/weixin/appnest/activity/entry";
        //位置服务
        String APPNEST_TENCENT_MAPLOCATION_LOCATION_SERVICE ="/tencentmaplocation/appnest/location/service";

        /**－－－－－－－－－－－－－－日程模块－－－－－－－－－－－－－－－*/
        /**
         * 日程首页
         */
        String APPNEST_CALENDAR_ACTIVITY = "/bemail/appnest/bemail/calendar_display/activity";
        /**
         * 日程Fragment
         */
        String APPNEST_CALENDAR_FRAGMENT = "/bemail/appnest/bemail/calendar_display/fragment";
        /**
         * 日历首页
         */
        String APPNEST_CALENDAR_HOME_FRAGMENT = "/calendar/appnest/home/fragment";
        /**
         * 添加日程
         */
        String APPNEST_CALENDAR_ADD_FRAGMENT = "/calendar/appnest/add/fragment";
        /**
         * 日程详情
         */
        String APPNEST_CALENDAR_DETAIL_FRAGMENT = "/calendar/appnest/detail/fragment";
        /**
         * 日程助手
         */
        String APPNEST_CALENDAR_ASSISTANT_FRAGMENT = "/calendar/appnest/assistant/fragment";
        /**
         * 代理管理
         */
        String APPNEST_CALENDAR_PROXYMANAGER_FRAGMENT = "/calendar/appnest/proxymanager/fragment";
        /**
         * 同步设置
         */
        String APPNEST_CALENDAR_SYNSETTING_FRAGMENT = "/calendar/appnest/syssetting/fragment";

        /**－－－－－－－－－－－－－－邮件模块－－－－－－－－－－－－－－－*/
        /**
         * 邮件Activity
         */
        String APPNEST_EMAIL_ACTIVITY = "/bemail/appnest/bemail/email_display/activity";
        /**
         * 邮件Fragment
         */
        String APPNEST_EMAIL_FRAGMENT = "/bemail/appnest/bemail/email_display/fragment";

        /**－－－－－－－－－－－－－－微吧模块－－－－－－－－－－－－－－－*/
        /**
         * 微吧首页
         */
        String APPNEST_MOMENTS_FRAGMENT = "/moments/appnest/moments/fragment";
        /**
         * 社群列表
         */
        String APPNEST_MOMENTS_COMMUNITY_LIST_FRAGMENT = "/moments/appnest/community_list/fragment";
        /**
         * 添加编辑社群信息
         */
        String APPNEST_MOMENTS_ADD_EDIT_COMMUNITY_ACTIVITY = "/moments/appnest/add_edit_community/activity";
        /**
         * 社群详情
         */
        String APPNEST_MOMENTS_CIRCLE_DETAIL_ACTIVITY = "/moments/appnest/circle_detail/activity";
        /**
         * 其他成员主页
         */
        String APPNEST_MOMENTS_ANONYMOUS_MEMBER_HOME_PAGE_ACTIVITY = "/moments/appnest/anonymous_member_home_page/activity";
        /**
         * 添加文章
         */
        String APPNEST_MOMENTS_ADD_ARTICLE_ACTIVITY = "/moments/appnest/add_article/activity";
        /**
         * 文集列表
         */
        String APPNEST_MOMENTS_ARTICLE_TYPE_ACTIVITY = "/moments/appnest/article_type/activity";
        /**
         * 文章详情
         */
        String APPNEST_MOMENTS_ARTICLE_DETAIL_ACTIVITY = "/moments/appnest/article_detail/activity";
        /**
         * 选择封底图片列表
         */
        String APPNEST_MOMENTS_BACKGROUND_LIST_ACTIVITY = "/moments/appnest/background_list/activity";
        /**
         * 选择发布到的社群
         */
        String APPNEST_MOMENTS_SELECT_COMMUNITY_FRAGMENT = "/moments/appnest/select_community/fragment";
        /**
         * 圈子成员列表
         */
        String APPNEST_MOMENTS_MEMBER_LIST_ACTIVITY = "/moments/appnest/member_list/activity";
        /**
         * 圈子消息列表
         */
        String APPNEST_MOMENTS_COMMUNITY_MESSAGE_LIST_ACTIVITY = "/moments/appnest/community_message_list/activity";
        /**
         * 圈主转让
         */
        String APPNEST_MOMENTS_ADMINISTRATION_TRANSFER_ACTIVITY = "/moments/appnest/administration_transfer/activity";
        /**
         * 我的微吧搜索
         */
        String APPNEST_MOMENTS_SEARCH_COMMUNITY_AND_ARTICLE_ACTIVITY = "/moments/appnest/search_community_and_article/activity";
        /**
         * 收藏的文章
         */
        String APPNEST_MOMENTS_FAVOURITE_ARTICLES_FRAGMENT = "/moments/appnest/favourite_articles/fragment";
        /**
         * 成员文章列表
         */
        String APPNEST_MOMENTS_MEMBER_ARTICLE_LIST_ACTIVITY = "/moments/appnest/member_article_list/activity";

        /** －－－－－－－－－－－－－－视频模块－－－－－－－－－－－－－－－ */
        /**
         * 会议加载页面
         */
        String APPNEST_MEETING_LOADING_ACTIVITY = "/meeting/appnest/meeting_loading/activity";

        /**
         * 会议成员
         */
        String APPNEST_MEETING_MEMBER_ACTIVITY = "/meeting/appnest/meeting_member/activity";

        /**
         * 开始会议
         */
        String APPNEST_MEETING_ON_ACTIVITY = "/meeting/appnest/meeting_on/activity";


        /** －－－－－－－－－－－－－－我的模块－－－－－－－－－－－－－－－ */
        /**
         * 我的主页
         */
        String APPNEST_MORE_FRAGMENT = "/more/appnest/more/fragment";//主界面
        /**
         * qq、微博账号与安全
         */
        String APPNEST_MORE_ACCOUNT_AND_SECURE_FRAGMENT = "/more/appnest/more/account/and/secure/fragment";
        /**
         * 个人信息首页
         */
        String APPNEST_MORE_AVATAR_FRAGMENT = "/more/appnest/more/avatar/fragment";//个人信息首页
        /**
         * 编辑头像
         */
        String APPNEST_MORE_AVATAR_EDIT_FRAGMENT = "/more/appnest/more/avatar/edit/fragment";//编辑头像
        /**
         * 编辑枚举类型的个人信息
         */
        String APPNEST_MORE_AVATAR_ENUM_EDIT_FRAGMENT = "/more/appnest/more/avatar/enum/edit/fragment";//编辑枚举类型的个人信息
        /**
         * 编辑昵称
         */
        String APPNEST_MORE_AVATAR_NICKNAME_FRAGMENT = "/more/appnest/more/avatar/nickname/fragment";//编辑昵称
        /**
         * 编辑个人签名
         */
        String APPNEST_MORE_AVATAR_SIGNATURE_FRAGMENT = "/more/appnest/more/avatar/signature/fragment";//编辑个人签名
        /**
         * 编辑 邮箱、手机、座机信息
         */
        String APPNEST_MORE_AVATAR_EDIT_SINGLE_FRAGMENT = "/more/appnest/more/avatar/edit/single/fragment";//编辑 邮箱、手机、座机信息
        /**
         * 账号与安全
         */
        String APPNEST_MORE_SECURE_FRAGMENT = "/more/appnest/more/secure/fragment";//账号与安全
        /**
         * 绑定-输入新的手机号/邮箱号
         */
        String APPNEST_MORE_BIND_NEW_FRAGMENT = "/more/appnest/more/bind/new/fragment";
        /**
         * 绑定-输入验证码
         */
        String APPNEST_MORE_BIND_CODE_FRAGMENT = "/more/appnest/more/bind/code/fragment";
        /**
         * 绑定-更换绑定
         */
        String APPNEST_MORE_BIND_CHANGE_FRAGMENT = "/more/appnest/more/bind/change/fragment";
        /**
         * 语言设定
         */
        String APPNEST_MORE_LANGUAGE_FRAGMENT = "/more/appnest/more/language/fragment";
        /**
         * 消息通知
         */
        String APPNEST_MORE_NOTICE_FRAGMENT = "/more/appnest/more/notice/fragment";
        /**
         * 清空会话
         */
        String APPNEST_MORE_CLEARMSG_FRAGMENT = "/more/appnest/more/clearmsg/fragment";
        /**
         * 关于NationSky
         */
        String APPNEST_MORE_ABOUT_FRAGMENT = "/more/appnest/more/about/fragment";
        /**
         * 通用设置
         */
        String APPNEST_MORE_SETTING_FRAGMENT = "/more/appnest/more/setting/fragment";

        /**
         * 功能页签设置
         */
        String APPNEST_MORE_TAB_SETTING_FRAGMENT = "/more/appnest/more/tab/setting/fragment";

        /**
         * 系统设置
         */

        String APPNEST_MORE_SYSTEM_SETTING_FRAGMENT = "/more/appnest/more/system/setting/fragment";

        /**
         * 版权与隐私
         */
        String APPNEST_MORE_ABOUT_DEVELOP_FRAGMENT = "/more/appnest/more/about/develop/fragment";

        /**
         * 意见反馈
         */
        String APPNEST_MORE_ABOUT_FEEDBACK_FRAGMENT = "/more/appnest/more/about/feedback/fragment";
        //通用设置中修改账户密码
        String APPNEST_MORE_SECURE_MODIFYPWD_ACTIVITY = "/more/appnest/more/modifypwd/activity";
        //我的二维码
        String APPNEST_MORE_MY_BARCODE_FRAGMENT = "/more/appnest/more/my/barcode/fragment";
        //扫客户端二维码
        String APPNEST_MORE_CLIENT_BARCODE_FRAGMENT = "/more/appnest/more/client/barcode/fragment";
        //我的收藏
        String APPNEST_MORE_FAVOURITE_LIST_FRAGMENT = "/more/appnest/more/favourite_list/fragment";
        //收藏搜索
        String APPNEST_MORE_FAVOURITE_SEARCH_FRAGMENT = "/more/appnest/more/favourite_search/fragment";
        //收藏文件详情
        String APPNEST_MORE_FILE_DETAIL_FRAGMENT = "/more/appnest/more/file_detail/fragment";

        /** －－－－－－－－－－－－－－网盘模块－－－－－－－－－－－－－－－ */
        /**
         * 网盘主页
         */
        String APPNEST_DOCUMENT_FRAGMENT = "/document/appnest/document/fragment";
        /**
         * 私人文件
         */
        String APPNEST_DOCUMENT_FRAGMENT_PUBLICFILE = "/document/appnest/document/publicfile/fragment";
        /**
         * 共享文件
         */
        String APPNEST_DOCUMENT_FRAGMENT_SHAREFILE = "/document/appnest/document/sharefile/fragment";
        /**
         * 共享文件列表
         */
        String APPNEST_DOCUMENT_FRAGMENT_SHAREFILE_LIST = "/document/appnest/document/sharefilelist/fragment";
        /**
         * 个人文件列表
         */
        String APPNEST_DOCUMENT_FRAGMENT_PUBLICFILELIST = "/document/appnest/document/personalfilelist/fragment";
        /**
         * 选择文件夹列表
         */
        String APPNEST_DOCUMENT_ACTIVITY_SELECT_FOLDER = "/document/appnest/document/selectfolder/activity";
        /**
         * 选择公共文件夹列表
         */
        String APPNEST_DOCUMENT_FRAGMENT_SELECT_PUBLIC_FOLDER = "/document/appnest/document/selectpublicfolder/fragment";
        /**
         * 个人文件
         */
        String APPNEST_DOCUMENT_ACTIVITY_PERSONALFILE = "/document/appnest/document/personalfile/activity";
        /**
         * 应用内搜索
         */
        String APPNEST_DOCUMENT_ACTIVITY_APPSEARCH = "/document/appnest/document/docsearch/activity";
        /**
         * 文件夹设置
         */
        String APPNEST_DOCUMENT_FRAGMENT_FOLDER_SETTING = "/document/appnest/document/foldersetting/fragment";
        /**
         * 聊天文件
         */
        String APPNEST_DOCUMENT_FRAGMENT_CHATFILE = "/document/appnest/document/chatfile/fragment";
        /**
         * 文件传输
         */
        String APPNEST_DOCUMENT_FRAGMENT_FILE_TRANSMIT = "/document/appnest/document/filetransmit/fragment";
        /**
         * 本地文件
         */
        String APPNEST_DOCUMENT_FRAGMENT_FILE_LOCAL = "/document/appnest/document/localfile/fragment";
        /**
         * 预览
         */
        String APPNEST_DOCUMENT_ACTIVITY_PREVIEW = "/document/appnest/document/preview/activity";
        /**
         * 聊天文件夹搜索
         */
        String APPNEST_DOCUMENT_FRAGMENT_CHATFILESEARCH = "/document/appnest/document/chatfilesearch/fragment";
        /**
         * 公共文件夹搜索
         */
        String APPNEST_DOCUMENT_FRAGMENT_PUBLICFILE_SEARCH = "/document/appnest/document/publicfilesearch/fragment";
        /**
         * 文件夹成员设置
         */
        String APPNEST_DOCUMENT_FRAGMENT_FOLDER_MEMBERS = "/document/appnest/document/foldermembers/fragment";
        /**
         * 文件夹成员搜索
         */
        String APPNEST_DOCUMENT_FRAGMENT_FOLDER_MEMBERSEARCH = "/document/appnest/document/foldermembersearch/fragment";
        /**
         * 文件夹成员选择
         */
        String APPNEST_DOCUMENT_FRAGMENT_FOLDER_MEMBERSELECT = "/document/appnest/document/foldermemberselect/fragment";

        /** －－－－－－－－－－－－－－即时通信模块－－－－－－－－－－－－－－－ */
        /**
         * 消息列表
         */
        String APPNEST_MESSAGE_IMLIST_FRAGMENT = "/message/appnest/imlist/fragment";
        /**
         * 消息列表非正常情况下包含的网络异常提示
         */
        String APPNEST_MESSAGE_IMLIST_NONETTIP_FRAGMENT = "/message/appnest/imlist/nonettip/fragment";
        /**
         * 聊天界面
         */
        String APPNEST_MESSAGE_CHAT_ACTIVITY = "/message/appnest/chat/activity";
        /**
         * 单聊设置
         */
        String APPNEST_MESSAGE_CHAT_SETTING_FRAGMENT = "/message/appnest/chat/setting/fragment";
        /**
         * 聊天文件管理
         */
        String APPNEST_MESSAGE_CHAT_FILE_MAIN_FRAGMENT = "/message/appnest/chat/file/main/fragment";
        /**
         * 文件搜索
         */
        String APPNEST_MESSAGE_CHAT_FILE_SEARCH_FRAGMENT = "/message/appnest/chat/file/search/fragment";
        /**
         * 聊天记录搜索
         */
        String APPNEST_MESSAGE_CHAT_MESSAGE_SEARCH_FRAGMENT = "/message/appnest/chat/message/search/fragment";
        /**
         * 查看图片文字
         */
        String APPNEST_MESSAGE_CHAT_TEXTDETAIL_FRAGMENT = "/message/appnest/chat/textdetail/fragment";
        /**
         * 群组成员列表
         */
        String APPNEST_MESSAGE_GROUP_MEMBERS_FRAGMENT = "/message/appnest/group/members/fragment";
        /**
         * 会话成员列表
         */
        String APPNEST_MESSAGE_SESSION_SELECT_FRAGMENT = "/message/appnest/session/select/fragment";
        /**
         * 从成员列表中@选择
         */
        String APPNEST_MESSAGE_MEMTION_GROUP_MEMBERS_FRAGMENT= "/message/appnest/mention/group/members/fragment";
        /**
         * @成员搜索
         */
        String APPNEST_MESSAGE_GROUP_MENTION_MEMBERS_SEARCH_FRAGMENT = "/message/appnest/group/metion/members/search/fragment";

        /**
         * 消息已读成员列表
         */
        String APPNEST_MESSAGE_GROUP_MESSAGE_READ_MEMBERS_FRAGMENT = "/message/appnest/group/message/read/members/fragment";

        /**
         * 群组群公告列表
         */
        String APPNEST_MESSAGE_GROUP_NOTICE_LIST_FRAGMENT = "/message/appnest/group/notice/list/fragment";
        /**
         * 群组公告详情
         */
        String APPNEST_MESSAGE_GROUP_NOTICE_DETAIL_FRAGMENT = "/message/appnest/group/notice/detail/fragment";
        /**
         * 成员搜索
         */
        String APPNEST_MESSAGE_GROUP_MEMBERS_SEARCH_FRAGMENT = "/message/appnest/group/members/search/fragment";
        /**
         * 群公告成员
         */
        String APPNEST_MESSAGE_NOTICE_GROUP_MEMBERS_FRAGMENT = "/message/appnest/notice/group/members/fragment";
        /**
         * vCard名片
         */
        String APPNEST_MESSAGE_CHAT_VCARD_ACTIVITY = "/message/appnest/chat/vcard/activity";
        /**
         * 下载文件界面
         */
        String APPNEST_MESSAGE_FILEDOWN_FRAGMENT = "/message/appnest/filedown/fragment";

        /**
         * 群组列表
         */
        String APPNEST_MESSAGE_GROUP_LIST_FRAGMENT = "/message/appnest/grouplist/fragment";
        /**
         * 群聊设置
         */
        String APPNEST_MESSAGE_GROUP_CHAT_SETTING_FRAGMENT = "/message/appnest/group/chat/setting/fragment";

        /**
         * 临时群聊设置
         */
        String APPNEST_MESSAGE_TEMPGROUP_CHAT_SETTING_FRAGMENT = "/message/appnest/tempgroup/chat/setting/fragment";
        /**
         * PC 在线
         */
        String APPNEST_MESSAGE_CHAT_PCONLINE_ACTIVITY = "/message/appnest/pconline/activity";
        /**
         * 群聊设置-管理员
         */
        String APPNEST_MESSAGE_GROUP_CHAT_SETTING_MANAGE_FRAGMENT = "/message/appnest/group/chat/setting/manage/fragment";
        /**
         * 群公告设置
         */
        String APPNEST_MESSAGE_MODIFY_GROUP_NOTICE_FRAGMENT = "/message/appnest/modify/groupnotice/fragment";

        /**
         * 群公告查看成员
         */
        String APPNEST_MESSAGE_MODIFY_GROUP_NOTICE_MEMBER_FRAGMENT = "/message/appnest/modify/groupnotice/member/fragment";

        /**
         * 修改群名称
         */
        String APPNEST_MESSAGE_MODIFY_GROUP_NAME_FRAGMENT = "/message/appnest/modify/groupname/fragment";
        /**
         * 群组二维码
         */
        String APPNEST_MESSAGE_QRCODE_GROUP_NAME_FRAGMENT = "/message/appnest/qrcode/fragment";

        /**
         * 群组二维码添加成员
         */
        String APPNEST_MESSAGE_QRCODE_GROUP_ADDMEMBER_ACTIVITY = "/message/appnest/qrcode/group/addmembers/activity";
        /**
         * 消息搜索
         */
        String APPNEST_MESSAGE_SEARCH_FRAGMENT = "/message/appnest/search/fragment";
        /**
         * 变更管理员
         */
        String APPNEST_MESSAGE_GROUP_CHANGE_ADMIN_FRAGMENT = "/message/appnest/group/changeadmin/fragment";
        /**
         * 变更管理员成员搜索
         */
        String APPNEST_MESSAGE_GROUP_CHANGE_ADMIN_SEARCH_FRAGMENT = "/message/appnest/group/changeadmin/search/fragment";
        /**
         * 负一屏
         */
        String APPNEST_TODAY_FRAGMENT = "/today/appnest/today/fragment";
        /**
         * 负一屏Tile配置
         */
        String APPNEST_TODAY_TILE_FRAGMENT = "/today/appnest/tile_config/fragment";
        /**
         * 阅后即焚消息列表
         */
        String APPNEST_MESSAGE_SECRETCHAT_IMLIST_ACTIVITY = "/message/appnest/secretchat/imlist/activity";
        /**
         * 阅后即焚聊天界面
         */
        String APPNEST_SECRET_MESSAGE_CHAT_ACTIVITY = "/message/appnest/secret/chat/activity";

        /** －－－－－－－－－－－－－－频道模块－－－－－－－－－－－－－－－ */
        //收信区
        String APPNEST_CHANNEL_CHANNEL_FRAGMENT = "/channel/appnest/channel/fragment";
        //内容
        String APPNEST_CHANNEL_CHANNEL_CONTENT_FRAGMENT = "/channel/appnest/channel/content/fragment";
        //内容详情
        String APPNEST_CHANNEL_CHANNEL_CONTENT_DETAIL_FRAGMENT = "/channel/appnest/channel/content/detail/fragment";
        //历史内容
        String APPNEST_CHANNEL_CHANNEL_HISTORY_CONTENT_FRAGMENT = "/channel/appnest/channel/history/content/fragment";
        //评论
        String APPNEST_CHANNEL_CHANNEL_COMMENTS_FRAGMENT = "/channel/appnest/channel/comments/fragment";

        //频道中心
        String APPNEST_CHANNEL_CHANNEL_DETAIL_FRAGMENT = "/channel/appnest/channel/detail/fragment";
        //收信自定义搜索
        String APPNEST_CHANNEL_CHANNEL_SEARCH_FRAGMENT = "/channel/appnest/channel/search/fragment";

        //收信区-添加频道 home
        String APPNEST_CHANNEL_CHANNEL_ADD_FRAGMENT = "/channel/appnest/channel/add/fragment";
        //收信区-添加频道 search
        String APPNEST_CHANNEL_CHANNEL_ADD_SEARCH_FRAGMENT = "/channel/appnest/channel/add/search/fragment";
        //收信区-待办事项
        String APPNEST_CHANNEL_TODO_FRAGMENT2 = "/channel/appnest/todo/fragment2";
        //收信区-待办事项
        String APPNEST_CHANNEL_TODO_FRAGMENT = "/channel/appnest/todo/fragment";
        //收信区-通知列表首页
        String APPNEST_CHANNEL_NOTICE_FRAGMENT = "/channel/appnest/notice/fragment";
        //收信区-通知列表 详情
        String APPNEST_CHANNEL_NOTICE_DETAIL_FRAGMENT = "/channel/appnest/notice/detail/fragment";
        //收信区-消息列表搜索
        String APPNEST_CHANNEL_NOTICE_SEARCH_FRAGMENT = "/channel/appnest/notice/search/fragment";


        /** －－－－－－－－－－－－－－工作台模块－－－－－－－－－－－－－－－ */
        //工作台
        String APPNEST_WORKTABLE_FRAGMENT = "/worktable/appnest/worktable/fragment";
        //混合页面
        String APPNEST_WORKTABLE_FRAGMENT_MIX = "/worktable/appnest/worktable/mix/html";
        //H5页面
        String APPNEST_WORKTABLE_FRAGMENT_HTML = "/worktable/appnest/worktable/webview/html";
        //H5页面
        String APPNEST_WORKTABLE_ACTIVITY_WEBVIEW = "/worktable/appnest/worktable/webview/activity";
        //APPNEST_今日首页-应用中心
        String APPNEST_WORKTABLE_FRAGMENT_APPSTORE = "/worktable/appnest/worktable/appstore/fragment";
        //APPNEST_今日首页-应用中心-应用搜索
        String APPNEST_WORKTABLE_FRAGMENT_APPSEARCH = "/worktable/appnest/worktable/appsearch/fragment";
        //应用分类
        String APPNEST_WORKTABLE_FRAGMENT_APPCATEGORY = "/worktable/appnest/worktable/appcategory/fragment";
        //应用详情
        String APPNEST_WORKTABLE_FRAGMENT_APPDETAIL = "/worktable/appnest/worktable/appdetail/fragment";
        //应用下载管理
        String APPNEST_WORKTABLE_FRAGMENT_APP_DOWNLOADMANAGER = "/worktable/appnest/worktable/downloadmanager/fragment";

        /** －－－－－－－－－－－－－－联系人模块－－－－－－－－－－－－－－－ */
        //联系人主页
        String APPNEST_CONTACT_FRAGMENT = "/contact/appnest/contact/contact_display/fragment";
        //联系人删除
        String APPNEST_CONTACT_DELETE_FRAGMENT = "/contact/appnest/contact/contact_delete/fragment";
        //联系人搜索
        String APPNEST_CONTACT_SEARCH_FRAGMENT = "/contact/appnest/contact/search/fragment";
        //联系人从删除行为
        String APPNEST_CONTACT_DELETE_MEMBER_FRAGMENT = "/contact/appnest/contact/delete_member/fragment";
        //联系人详情
        String APPNEST_CONTACT_MEMBER_INFO_ACTIVITY = "/contact/appnest/contact/member_info/activity";
        //联系人选择
        String APPNEST_CONTACT_SELECT_ACTIVITY = "/contact/appnest/contact/contact_select/activity";
        //联系人选择
        String APPNEST_CONTACT_SELECT_FRAGMENT = "/contact/appnest/contact/contact_select/fragment";
        //联系人选择
        String APPNEST_CONTACT_SELECT_MEMBER_FRAGMENT = "/contact/appnest/contact/select_member/fragment";
        //星标联系人
        String APPNEST_CONTACT_STAR_CONTACT_FRAGMENT = "/contact/appnest/contact/star_contact/fragment";
        /** －－－－－－－－－－－－－－云适配模块－－－－－－－－－－－－－－－ */
        String APPNEST_YUNSHIPEI_CONTENT_ACTIVITY = "/yunshipei/appnest/content/activity";


        /** －－－－－－－－－－－－－－扫一扫模块－－－－－－－－－－－－－－－ */
        String APPNEST_ZXING_SCAN = "/zxing-decode/appnest/activity/capture";


        /** －－－－－－－－－－－－－－位置服务－－－－－－－－－－－－－－－ */
        //定位列表
        String APPNEST_MAPLOCATION_LOCATION_FRAGMENT = "/maplocation/appnest/location/locationfragment";
        /**
         * Like the list route above it, this one ends in a single segment that joins the words
         * ("searchfragment"). The detail route that follows splits them into "/detail/fragment".
         * Both sit in the "maplocation" group.
         */
        String APPNEST_MAPLOCATION_SEARCH_FRAGMENT = "/maplocation/appnest/location/searchfragment";
        /**
         * Has one more path segment than its two neighbours, but stays in the "maplocation" group,
         * so it is found in the same group as the list and search routes.
         */
        String APPNEST_MAPLOCATION_LOCATION_DETAIL_FRAGMENT = "/maplocation/appnest/location/detail/fragment";


        //腾讯位置服务
        //定位列表
        String APPNEST_TENCENT_MAPLOCATION_LOCATION_FRAGMENT = "/tencentmaplocation/appnest/location/locationfragment";
        /**
         * Differs from APPNEST_MAPLOCATION_SEARCH_FRAGMENT only in the first segment,
         * "tencentmaplocation" against "maplocation". ARouter uses that segment as the default
         * group, so the two search screens land in different groups even though their tails are
         * the same.
         */
        String APPNEST_TENCENT_MAPLOCATION_SEARCH_FRAGMENT = "/tencentmaplocation/appnest/location/searchfragment";
        /**
         * Shares the "/tencentmaplocation/" group with
         * APPNEST_TENCENT_MAPLOCATION_LOCATION_SERVICE near the top of RouterPath. A service and
         * fragments thus sit in one group.
         */
        String APPNEST_TENCENT_MAPLOCATION_LOCATION_DETAIL_FRAGMENT = "/tencentmaplocation/appnest/location/detail/fragment";

        /** －－－－－－－－－－－－－－EXMobiHttp－－－－－－－－－－－－－－－ */
        //测试页面
        String APPNEST_EXMOBIHTTP_TEST_FRAGMENT = "/exmobihttp/http/test/fragment";


        /** －－－－－－－－－－－－－－国信安ＣＡ验证－－－－－－－－－－－－－－－ */
        //CA登录
        String APPNEST_CA_LOGIN_LOGINACTIVITY = "/cacommon/ca/activity/login";

        /**
         * The tail "/ca/activity/login" is the same as in APPNEST_CA_LOGIN_LOGINACTIVITY. Only the
         * first segment, "gdcasdk" against "cacommon", tells the two login routes apart, so that
         * segment must not be shortened or shared.
         */
        String APPNEST_GDCA_LOGIN_LOGINACTIVITY = "/gdcasdk/ca/activity/login";

        //变更密码（考虑到国信安得 SDK 有可能.aar 和 工程在一起编译，有可能出现资源命名冲突的问题，所以 这里 单独列出）
        String APPNEST_GDCA_SECURE_MODIFYPWD_ACTIVITY = "/gdcasdk/appnest/ca/modifypwd/activity";

        //证书详情
        String APPNEST_GDCA_CERTDETAIL_FRAGMENT = "/gdcasdk/ca/certdetail/fragment";

        //SSO登录
        String APPNEST_SSO_LOGIN_LOGINACTIVITY = "/ssosdk/sso/activity/login";


        /** －－－－－－－－－－－－－－手势密码－－－－－－－－－－－－－－－ */
        //输入手势密码
        String APPNEST_PWD_VERIFICATION_ACTIVITY = "/pwd/verification/activity";
        //设置手势密码
        String APPNEST_PWD_SET_PATTERN_ACTIVITY = "/pwd/set_pattern/activity";
        //修改手势密码
        String APPNEST_PWD_MODIFY_PATTERN_FRAGMENT = "/pwd/modify_pattern/fragment";
        //确认设置手势密码
        String APPNEST_PWD_CONFIRM_SET_PATTERN_FRAGMENT = "/pwd/confirm_set_pattern/fragment";
        //指纹对话框
        String APPNEST_PWD_FINGERPRINT_VERIFICATION_DIALOG_FRAGMENT = "/pwd/fingerprint_verification_dialog/fragment";
    }


    /**
     * 权限请求结果码
     */
    interface PermissionResCode {
        /**
         * Zero means success here. That is the reverse of Android's Activity.RESULT_OK, which is
         * -1, and RESULT_CANCELED, which is 0. Comparing these codes against the platform
         * constants would flip success and failure.
         */
        int REQUEST_CODE_PERMISSION_SUCESS = 0;
        /**
         * Minus one marks failure, the same number that Activity.RESULT_OK uses for success. Keep
         * these two sets of codes apart when one result handler receives both.
         */
        int REQUEST_CODE_PERMISSION_FAIL = -1;
    }

    /**
     * 权限请求码
     */
    interface PermissionRequestCode {
        /**
         * The request code passed when asking for a single permission. The platform's permission
         * request calls expect a request code of zero or more, and 100 meets that.
         */
        int REQUEST_CODE_PERMISSION_SINGLE = 100;
        /**
         * Differs from the single-permission code by one. A result callback can therefore tell a
         * batch request from a single one by the code alone, as long as no other caller reuses 100
         * or 101.
         */
        int REQUEST_CODE_PERMISSION_MULTI = 101;
    }

    interface QRCodeConfig {
        /**
         * 打开应用二维码前缀
         */
        String OPENAPP_QRCODE = "local://qrconnect?appid=appnest_openapps&app=";

        /**
         * 添加群组二维码前缀
         */
        String GROUP_QRCODE = "local://qrconnect?appid=appnest_group&groupid=";
    }
}
