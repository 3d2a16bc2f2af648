/*
 * Keeps a process-wide store of tile configurations: the list from the server and the list the
 * user selected locally. updateTileConfigs() merges the two, keeping the user's order and the
 * server's tile data. The file methods persist a tile list as a JSON array in tileInfo.json and
 * read it back field by field. The selected list is not created by the constructor, so
 * setNsSelTileInfoList must run before updateTileConfigs().
 */
package com.obvivex.appnest.today.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.today.entity.NSTileInfo;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSTileManager {

    /**
     * Created lazily by getInstance(). All callers share this one object and its lists.
     */
    private static NSTileManager instance;
    private Context applicationContext;
    /**
     * Tiles returned by the server. This starts as an empty list and is replaced wholesale by
     * setNsTileInfoList.
     */
    private List<NSTileInfo> nsTileInfoList;
    private List<NSApplicationInfo> nsApplicationInfos;
    /**
     * Tiles the user configured locally. This stays null until setNsSelTileInfoList is called;
     * hasConfigs treats null as having no configs.
     */
    private List<NSTileInfo> nsSelTileInfoList;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NSTileManager getInstance() {
        if (null == instance) {
            instance = new NSTileManager();
        }
        return instance;
    }

    private NSTileManager() {
        // Captures the SDK application's context once. The file reads and writes below use it.
        applicationContext = NSSDKApplication.getInstance().mContext;
        nsTileInfoList = new ArrayList<>();
        nsApplicationInfos = new ArrayList<>();
    }

    public List<NSTileInfo> getNsTileInfoList() {
        return nsTileInfoList;
    }

    public List<NSTileInfo> getNsSelTileInfoList() {
        return nsSelTileInfoList;
    }

    public void setNsSelTileInfoList(List<NSTileInfo> nsSelTileInfoList) {
        this.nsSelTileInfoList = nsSelTileInfoList;
    }

    public void setNsTileInfoList(List<NSTileInfo> nsTileInfoList) {
        this.nsTileInfoList = nsTileInfoList;
    }


    /**
     * 按用户本地配置的顺序，取出服务器返回列表中对应的瓦片
     * @return 匹配到的瓦片列表
     */
    public List<NSTileInfo> updateTileConfigs() {

        NSLog.dTag("tile_config","update tileInfo,sel:"+nsSelTileInfoList.size()+";tileInfo from Server:"+nsTileInfoList.size());

        List<NSTileInfo> arrayWorkTables = new ArrayList<>();
        // The outer loop runs over the user's list, so the result follows the user's order. For
        // example, selected [B, A] and server [A, B, C] give [B, A]. Selected tiles with no server
        // match are dropped, and duplicate uuids produce duplicate entries.
        for (NSTileInfo nsSelTileInfo : nsSelTileInfoList) { //用户本地配置的列表
            for (NSTileInfo nsTileInfo : nsTileInfoList) { //服务器返回的列表
                // Server tiles with a null tabUuid never match.
                if (nsTileInfo.tabUuid != null && nsTileInfo.tabUuid.equals(nsSelTileInfo.tabUuid)) {
                    arrayWorkTables.add(nsTileInfo);
                }
            }
        }
        NSLog.dTag("tile_config","update tileInfo result:"+arrayWorkTables.size());
        return arrayWorkTables;
    }

    /**
     * 判断本地配置列表是否已含有某瓦片的配置信息
     * @param tileUUid
     * @return 是否已含有
     */
    public boolean hasConfigs(String tileUUid){

        // A null list or a null uuid answers false rather than throwing.
        if(nsSelTileInfoList == null || tileUUid == null ){
            return false;
        }

        for(NSTileInfo tileInfo : nsSelTileInfoList){
            if(tileInfo.tabUuid == null){
                continue;
            }
            if(tileInfo.tabUuid.equals(tileUUid)){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断服务器返回的列表中是否含有 uuid 与给定值不同的瓦片
     * @param tileUUid
     * @return
     */
    public boolean checkTileDataValidity(String tileUUid){

        if(nsTileInfoList == null || tileUUid == null ){
            return false;
        }

        // This returns true as soon as any server tile has a non-null uuid other than tileUUid.
        // For example, server [A, B] with A gives true, [A, A] with A gives false, and an empty
        // list gives false.
        for(NSTileInfo tileInfo : nsTileInfoList){
            if(tileInfo.tabUuid == null){
                continue;
            }
            if(!tileInfo.tabUuid.equals(tileUUid)){
                return true;
            }
        }
        return false;
    }


    /**
     * 以 JSON 数组形式保存瓦片列表
     * @param tileInfoList
     */
    public void saveNsTileInfo(List<NSTileInfo> tileInfoList) {
        NSLog.e("save tileInfo:"+tileInfoList.size());

        String fileName = NSUtils.getTileInfoFilePath("tileInfo.json");
        if (tileInfoList != null && tileInfoList.size() >= 0) {
            // The whole list is serialized with fastjson into one JSON array string, which
            // overwrites the file content.
            String jsonString = JSON.toJSONString(tileInfoList);
            NSFileUtils.writeFile(fileName, jsonString, applicationContext);
        }
    }

    public List<NSTileInfo> loadNsTileInfo() {
        List<NSTileInfo> nsTileInfos = new ArrayList<>();
        try {
            String fileName = NSUtils.getTileInfoFilePath("tileInfo.json");
            String jsonContent = NSFileUtils.readFile(fileName, applicationContext);

            // No file content yields an empty list.
            if (jsonContent == null) {
                return nsTileInfos;
            }
            JSONArray jsonArray = new JSONArray(jsonContent);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is expected to be a JSON object.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    NSTileInfo nsTileInfo = new NSTileInfo();
                    // tabHeight is read as an int, while every other field is read as a string.
                    nsTileInfo.tabHeight = NSJsonUtil.getInt(jsonObject, "tabHeight");
                    nsTileInfo.tabName = NSJsonUtil.getString(jsonObject, "tabName");
                    nsTileInfo.tabUrl = NSJsonUtil.getString(jsonObject, "tabUrl");
                    nsTileInfo.tabWeight = NSJsonUtil.getString(jsonObject, "tabWeight");
                    nsTileInfo.tabHeightAndroid = NSJsonUtil.getString(jsonObject, "tabHeightAndroid");
                    nsTileInfo.iconUrl = NSJsonUtil.getString(jsonObject, "iconUrl");
                    nsTileInfo.tabUuid = NSJsonUtil.getString(jsonObject, "tabUuid");
                    nsTileInfos.add(nsTileInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NSLog.e("load tileInfo:"+nsTileInfos.size());
        return nsTileInfos;
    }

}
