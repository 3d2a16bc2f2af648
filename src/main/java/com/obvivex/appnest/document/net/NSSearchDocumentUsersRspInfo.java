package com.obvivex.appnest.document.net;

import com.obvivex.appnest.document.bean.NSDocUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the folder users reply (fastjson): the users found.
 */
public class NSSearchDocumentUsersRspInfo {
    public List<NSDocUser> docusers = new ArrayList<>();
}
