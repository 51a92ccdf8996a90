/*
 * Reads and writes rows of the tb_image table through static helpers inherited from TbBaseDAO.
 * Writes go through ContentValues with insert, update or delete, keyed on the code column. Reads
 * build a SQL string and pass it to the private getList, which turns each DataSet row into a
 * TbImageObj; getDataNO1 then takes the first row when a single object is wanted. Booleans are
 * stored as 1 or 0 and read back by comparing with 1. Most single-field setters also stamp
 * changeAt with the current time in milliseconds, but change and changeShowAt do not.
 */
package cn.weltalia.app.no.war.database;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvanix.framework.database.DataSet;
import com.cyvanix.framework.database.dao.TbBaseDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TbImageDAO extends TbBaseDAO {
    private final static String tbName="tb_image";

    /**
     * Writes every TbImageObj field except isPlaying into a new row and returns whatever the
     * inherited insert returns. The imagePath, path and isTip columns are not set here; they are
     * only written by the change methods.
     */
    public static long add(TbImageObj imageObj){
        ContentValues values=new ContentValues();
        values.put("code",imageObj.code);
        values.put("data",imageObj.data);
        values.put("isBuy",imageObj.isBuy);
        values.put("lockType",imageObj.lockType);
        values.put("version",imageObj.version);
        // Booleans become 1 or 0 so that the "== 1" checks in getList turn them back into the same
        // values.
        values.put("isLocal",imageObj.isLocal?1:0);
        values.put("showAt",imageObj.showAt);
        values.put("createAt",imageObj.createAt);
        values.put("changeAt",imageObj.changeAt);
        values.put("isFinish",imageObj.isFinish?1:0);
        values.put("playTime",imageObj.playTime);
        values.put("nameMap",imageObj.nameMap);
        values.put("maxSize",imageObj.maxSize);
        values.put("type",imageObj.type);
        return insert(tbName,null,values);
    }

    /**
     * Rewrites data, nameMap and lockType on every row whose code matches. It does not touch
     * changeAt, so the changeAt ordering in getListFinishByType is unaffected.
     */
    public static long change(String code,String data,String nameMap,int version){
        ContentValues values=new ContentValues();
        values.put("data",data);
        values.put("nameMap",nameMap);
        values.put("lockType",version);
        // The code is bound through the "?" placeholder, so it needs no escaping, unlike the codes
        // spliced into the raw queries below.
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * Only ever sets isBuy to 1; no method in this class clears it again.
     */
    public static long changeBuy(String code){
        ContentValues values=new ContentValues();
        values.put("isBuy",1);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * Stamping changeAt here is what puts the most recently finished rows first in
     * getListFinishByType.
     */
    public static long changeFinish(String code,boolean isFinish){
        ContentValues values=new ContentValues();
        values.put("isFinish",isFinish?1:0);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * imagePath is stored but never copied into TbImageObj by getList, so it can't be read back
     * through this class.
     */
    public static long changeImagePath(String code,String imageFile){
        ContentValues values=new ContentValues();
        values.put("imagePath",imageFile);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    public static long changeLockType(String code,int lockType){
        ContentValues values=new ContentValues();
        values.put("lockType",lockType);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * Both path columns are written in one update, so they change together or not at all.
     */
    public static long changePath(String code,String videoPath,String imagePath){
        ContentValues values=new ContentValues();
        values.put("imagePath",imagePath);
        values.put("path",videoPath);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    public static long changePlayTime(String code,int playTime){
        ContentValues values=new ContentValues();
        values.put("playTime",playTime);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * isPlaying is the flag that getCodeListDayNotPlay and getCodeSetDayNotPlay filter on: setting
     * it to true drops the row from both results.
     */
    public static long changePlaying(String code,boolean isPlaying){
        ContentValues values=new ContentValues();
        values.put("isPlaying",isPlaying?1:0);
        values.put("changeAt", System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * Unlike the other single-field setters, this leaves changeAt as it was.
     */
    public static long changeShowAt(String code,long showAt){
        ContentValues values=new ContentValues();
        values.put("showAt",showAt);
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * isTip is written here but getList does not read it back.
     */
    public static long changeTip(String code,boolean isTip){
        ContentValues values=new ContentValues();
        values.put("isTip",isTip?1:0);
        values.put("changeAt",System.currentTimeMillis());
        return update(tbName,values,"code=?",new String[]{code});
    }

    /**
     * The inner select yields 1 when any row has this code, and ifNull turns a missing match into
     * 0, so the cursor carries one row either way; "limit 1" stops the search at the first hit. A
     * null cursor or an empty result gives false.
     */
    public static boolean containsCode(String code){
        boolean isContains=false;
        // The code sits inside a quoted literal, so escapeSql doubles its quotes; for example O'x
        // becomes 'O''x'. A null code concatenates as the text null, so the query then looks for
        // the literal string "null".
        String sqlStr="select ifNull((select 1 from "+tbName+" where `code`='"+escapeSql(code)+"' limit 1), 0)";
        Cursor cursor=rawQueryCursor(sqlStr);
        if(cursor!=null){
            try{
                if(cursor.moveToNext()){
                    isContains=((cursor.getInt(0)==1));
                }
            }finally {
                // Closing in finally releases the cursor even when reading it throws.
                cursor.close();
            }
        }
        return isContains;
    }

    public static long delByCode(String code){
        return delete(tbName,"code=?",new String[]{code});
    }

    /**
     * The result is a HashSet, so the createAt ordering from the query is lost and duplicate codes
     * collapse to one entry.
     */
    public static HashSet<String> getCodeList(){
        HashSet<String> codeSet=new HashSet<>();
        String sqlStr="Select `code` From "+tbName+" ORDER BY `createAt` ASC";
        Cursor cursor = rawQueryCursor(sqlStr);
        if(cursor!=null){
            try{
                while (cursor.moveToNext()){
                    String code=getStringByColumn(cursor,"code");
                    codeSet.add(code);
                }
            }finally {
                cursor.close();
            }
        }
        return codeSet;
    }

    /**
     * Returns whole rows of type TYPE_2 whose isPlaying is 0. There is no ORDER BY, so the row
     * order is whatever the database returns.
     */
    public static ArrayList<TbImageObj> getCodeListDayNotPlay(){
        String sqlStr="Select * From "+tbName+" Where `isPlaying`=0 And `type`="+TbImageObj.TYPE_2;
        return getList(sqlStr);
    }

    /**
     * Returns the same rows as getCodeListDayNotPlay, but only their codes, in a list that keeps
     * duplicates and the query order.
     */
    public static ArrayList<String> getCodeSetDayNotPlay(){
        String sqlStr="Select * From "+tbName+" Where `isPlaying`=0 And `type`="+TbImageObj.TYPE_2;
        ArrayList<String> codeList=new ArrayList<>();
        Cursor cursor = rawQueryCursor(sqlStr);
        if(cursor!=null){
            try{
                while (cursor.moveToNext()){
                    String code=getStringByColumn(cursor,"code");
                    codeList.add(code);
                }
            }finally {
                cursor.close();
            }
        }
        return codeList;
    }

    /**
     * Returns the first row with this code, or null when there is none.
     */
    @Nullable
    public static TbImageObj getDataByCode(String code){
        String sqlStr="Select * From "+tbName+" Where `code`='"+escapeSql(code)+"'";
        return getDataNO1(sqlStr);
    }

    /**
     * Maps every matching row, then keeps index 0; an empty result gives null rather than an
     * exception.
     */
    @Nullable
    private static TbImageObj getDataNO1(@NonNull String sqlStr){
        ArrayList<TbImageObj> imageObjList=getList(sqlStr);
        if(imageObjList.size()>0){
            return imageObjList.get(0);
        }
        return null;
    }

    /**
     * Returns all rows whose lockType differs from the argument, oldest createAt first.
     */
    @NonNull
    public static ArrayList<TbImageObj> getExList(int lockType){
        String sqlStr="Select * From "+tbName+" Where `lockType` !="+lockType+" ORDER BY `createAt` ASC";
        return getList(sqlStr);
    }

    @NonNull
    public static ArrayList<TbImageObj> getList(){
        String sqlStr="Select * From "+tbName+" ORDER BY `createAt` ASC";
        return getList(sqlStr);
    }

    /**
     * Returns only rows whose lockType equals the argument, oldest createAt first.
     */
    @NonNull
    public static ArrayList<TbImageObj> getList(int lockType){
        String sqlStr="Select * From "+tbName+" Where `lockType`="+lockType+" ORDER BY `createAt` ASC";
        return getList(sqlStr);
    }

    /**
     * Uses SQLite's "LIMIT offset,count" form: for example, offset 20 with pageSize 10 returns the
     * 21st to 30th rows in createAt order.
     */
    public static ArrayList<TbImageObj> getList(int offset,int pageSize){
        String sqlStr="Select * From "+tbName+" ORDER By `createAt` ASC LIMIT "+offset+","+pageSize;
        return getList(sqlStr);
    }

    /**
     * A null result from rawQuery gives an empty list, so callers never receive null. Columns the
     * query omits depend on how DataSet handles missing names.
     */
    @NonNull
    private static ArrayList<TbImageObj> getList(@NonNull String sqlStr){
        ArrayList<TbImageObj> list=new ArrayList<>();
        List<DataSet> dataSetList= rawQuery(sqlStr);
        if(dataSetList!=null){
            for(DataSet dataSet:dataSetList){
                TbImageObj imageObj=new TbImageObj();
                imageObj.code=dataSet.getString("code");
                imageObj.data=dataSet.getString("data");
                imageObj.isBuy=dataSet.getInt("isBuy")==1;
                imageObj.lockType=dataSet.getInt("lockType");
                imageObj.version=dataSet.getInt("version");
                imageObj.isLocal=dataSet.getInt("isLocal")==1;
                imageObj.isFinish=dataSet.getInt("isFinish")==1;
                imageObj.showAt=dataSet.getLong("showAt");
                imageObj.playTime=dataSet.getInt("playTime");
                imageObj.createAt=dataSet.getLong("createAt");
                imageObj.changeAt=dataSet.getLong("changeAt");
                imageObj.nameMap=dataSet.getString("nameMap");
                imageObj.maxSize=dataSet.getInt("maxSize");
                imageObj.type=dataSet.getInt("type");
                imageObj.isPlaying=dataSet.getInt("isPlaying")==1;
                list.add(imageObj);
            }
        }
        return list;
    }

    /**
     * Same lookup as getDataByCode, but with ORDER BY, so when several rows share a code the one
     * with the earliest createAt is returned.
     */
    @Nullable
    public static TbImageObj getListByName(String code){
        String sqlStr="Select * From "+tbName+" WHERE `code`='"+escapeSql(code)+"' ORDER BY `createAt` ASC";
        return getDataNO1(sqlStr);
    }

    /**
     * The range is half-open, (minSize, maxSize]: with 100 and 200, a maxSize of 200 is included
     * and 100 is not. Only unfinished TYPE_1 rows qualify, smallest first.
     */
    @NonNull
    public static ArrayList<TbImageObj> getListBySize(int minSize,int maxSize){
        String sqlStr="Select * From "+tbName+" Where `maxSize`<="+maxSize+" And `maxSize`>"+minSize+" And `isFinish`=0 And `type`="+TbImageObj.TYPE_1+" ORDER BY `maxSize` ASC";
        return getList(sqlStr);
    }

    @NonNull
    public static ArrayList<TbImageObj> getListByType(int type){
        String sqlStr="Select * From "+tbName+" Where `type`="+type+" ORDER BY `code` ";
        return getList(sqlStr);
    }

    /**
     * Finished rows of the given type, newest changeAt first.
     */
    @NonNull
    public static ArrayList<TbImageObj> getListFinishByType(int type){
        String sqlStr="Select * From "+tbName+" Where `isFinish`= 1 And `type`="+type+" ORDER BY `changeAt` DESC";
        return getList(sqlStr);
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value){
        // A null value passes through as null instead of throwing.
        return value==null?null:value.replace("'","''");
    }
}
