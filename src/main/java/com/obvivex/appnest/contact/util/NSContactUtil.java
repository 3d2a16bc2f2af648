/*
 * Static checks that compare a member's position level and the current login policy against the
 * logged-in user, read from NSGlobalSet on every call. Each check has two overloads, for
 * NSGetMemberRspInfo and for NSMemberInfo, with the same logic. When login info or policy is
 * missing, the defaults are admin mode 0, session flag 0, level difference 1 and own level 0.
 * Under these defaults isAdmin, isInAdminMode and isInAdminSession return false.
 */
package com.obvivex.appnest.contact.util;

import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

public class NSContactUtil {

    /**
     * 判断目标用户是否是管理员
     */
    public static boolean isAdmin(NSGetMemberRspInfo info) {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;

        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if (loginInfo != null) {
            // getUserinfo is dereferenced without a check whenever login info exists.
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }

        int adminMode = 0;
        int adminSessionFlag = 0;
        // Default allowed gap when there is no policy; the level test below is strict.
        int levelDiff = 1;
        if (policy != null) {
            adminMode = policy.getAdminmode();
            adminSessionFlag = policy.getAdminsessionflag();
            levelDiff = policy.getPositionleveldiff();
        }

        // A null member always yields false, whatever the policy says.
        boolean isAdmin = false;
        if (info != null) {
            int currentPositionLevel = info.getPositionLevel();
            //(1)adminmode=1。
            //(2)adminSessionFlag=1。
            //(3)positionLevel - selfPositionLevel > positionLevelDiff。
            if (adminMode == 1) {//(1)
                if (adminSessionFlag == 1) {//(2)
                    // Example: own level 3 and gap 1; a target at level 5 gives 5-3=2>1, true; a
                    // target at level 4 gives 1>1, false.
                    if (currentPositionLevel - positionLevel > levelDiff) {//(3)
                        isAdmin = true;
                    }
                }
            }
        }

        return isAdmin;
    }

    /**
     * 判断目标用户是否是管理员
     */
    public static boolean isAdmin(NSMemberInfo info) {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;

        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if (loginInfo != null) {
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }

        int adminMode = 0;
        int adminSessionFlag = 0;
        int levelDiff = 1;
        if (policy != null) {
            adminMode = policy.getAdminmode();
            adminSessionFlag = policy.getAdminsessionflag();
            levelDiff = policy.getPositionleveldiff();
        }

        // Same three nested conditions as the NSGetMemberRspInfo overload, so a change to one
        // overload must be made to both.
        boolean isAdmin = false;
        if (info != null) {
            int currentPositionLevel = info.getPositionLevel();
            //(1)adminmode=1。
            //(2)adminSessionFlag=1。
            //(3)positionLevel - selfPositionLevel > positionLevelDiff。
            if (adminMode == 1) {//(1)
                if (adminSessionFlag == 1) {//(2)
                    if (currentPositionLevel - positionLevel > levelDiff) {//(3)
                        isAdmin = true;
                    }
                }
            }
        }

        return isAdmin;
    }

    /**
     * 目标用户与当前用户的职级差是否大于策略设定值
     */
    public static boolean isValidPositionInterval(NSGetMemberRspInfo info) {
        // Applies only the level-gap test from isAdmin, without checking admin mode or session
        // flag.
        boolean isValid = false;
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if (loginInfo != null) {
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }
        // With no login and no policy, own level is 0 and the gap is 1, so a target passes only at
        // level 2 or higher.
        int levelDiff = 1;
        if (policy != null) {
            levelDiff = policy.getPositionleveldiff();
        }

        if (info != null) {
            int currentPositionLevel = info.getPositionLevel();
            //(3)positionLevel - selfPositionLevel > positionLevelDiff。
            if (currentPositionLevel - positionLevel > levelDiff) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * 目标用户与当前用户的职级差是否大于策略设定值
     */
    public static boolean isValidPositionInterval(NSMemberInfo info) {
        // Mirrors the NSGetMemberRspInfo overload; a null member gives false.
        boolean isValid = false;
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if (loginInfo != null) {
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }
        int levelDiff = 1;
        if (policy != null) {
            levelDiff = policy.getPositionleveldiff();
        }

        if (info != null) {
            int currentPositionLevel = info.getPositionLevel();
            //(3)positionLevel - selfPositionLevel > positionLevelDiff。
            if (currentPositionLevel - positionLevel > levelDiff) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * 是否处于管理模式
     */
    public static boolean isInAdminMode(NSGetMemberRspInfo info) {
        // The result depends only on the current policy; the info argument is not read.
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        int adminMode = 0;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }
        if (policy != null) {
            adminMode = policy.getAdminmode();
        }
        //(1)adminmode=1。
        return (adminMode == 1);
    }

    /**
     * 是否处于管理模式
     */
    public static boolean isInAdminMode(NSMemberInfo info) {
        // Same policy-only check as the NSGetMemberRspInfo overload.
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        int adminMode = 0;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }
        if (policy != null) {
            adminMode = policy.getAdminmode();
        }
        //(1)adminmode=1。
        return (adminMode == 1);
    }

    /**
     * 是否打开了管理会话
     */
    public static boolean isInAdminSession(NSGetMemberRspInfo info) {
        // The result depends only on the policy's session flag; the info argument is not read.
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        int adminSessionFlag = 0;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }
        if (policy != null) {
            adminSessionFlag = policy.getAdminsessionflag();
        }
        //(2)adminSessionFlag=1。
        return (adminSessionFlag == 1);
    }

    /**
     * 是否打开了管理会话
     */
    public static boolean isInAdminSession(NSMemberInfo info) {
        // Same flag check as the NSGetMemberRspInfo overload.
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        int adminSessionFlag = 0;
        if (loginInfo != null) {
            policy = loginInfo.getPolicies();
        }
        if (policy != null) {
            adminSessionFlag = policy.getAdminsessionflag();
        }
        //(2)adminSessionFlag=1。
        return (adminSessionFlag == 1);
    }
}
