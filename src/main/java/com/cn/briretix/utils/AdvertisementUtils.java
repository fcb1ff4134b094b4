/*
 * Keeps a launch-screen advert on local storage: a file at a fixed jpeg or mp4 path, plus a JSON
 * record of its description in a SharedPreferences file. A description is downloaded only when it
 * has a configuration and differs from the stored record by type, URL or file length. The record
 * is written after a successful download; after a failure it is wiped along with both files.
 * getAdvertPath and getAdvertVideoPath return a path only when the stored record's type matches
 * and the file holds at least 10 bytes.
 */
package com.cn.briretix.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.dowmserveice.FileDownLoadListener;
import com.cn.brisarex.dowmserveice.FileDownLoadUtil;
import com.cn.brisarex.utils.FilePathUtils;
import com.cn.briretix.bean.IndexAdvertBean;

import java.io.File;

/**
 * 数据类型，判断是否需要下载 启动页的广告
 */
public class AdvertisementUtils {
    public static final String SP_ADVERT = "advert";
    //保存对应的数据类型
    public static final String INDEX_ADVERT_KEY = "index_advert_key";

    //下载的文件名称
    private static String FILE_NAME = "indexAdPic.jpeg";
    private static String VIDEO_NAME = "indexVideo.mp4";

    /**
     * Paths are computed when the class loads, so BaseApplication must already have an instance by
     * then.
     */
    private static String ADVERT_PATH = FilePathUtils.getDefaultDir(BaseApplication.getInstance()) + File.separator + FILE_NAME;
    private static String ADVERT_VIDEO_PATH = FilePathUtils.getDefaultDir(BaseApplication.getInstance()) + File.separator + VIDEO_NAME;

    //是否需要点击
    public static boolean isClick;

    private static AdvertisementUtils advertisementUtils;

    public static AdvertisementUtils getInstance() {
        if (advertisementUtils == null) {
            advertisementUtils = new AdvertisementUtils();
        }
        return advertisementUtils;
    }

    private AdvertisementUtils() {

    }

    /**
     * 准备广告文件的下载路径
     */
    public void getAdvert(BaseViewModel baseActivity) {
        // Creates empty placeholder files where none exist; the 10-byte checks in the path getters
        // stop these from being returned.
        createDownPath();

        if (FileUtils.isFileExists(ADVERT_PATH) && !FileUtils.isFileExists(ADVERT_VIDEO_PATH)) {
        }
    }

    /**
     * Clearing the stored record first means getLocAdvert, and so both path getters, return null
     * until the new download succeeds.
     */
    private void parseData(IndexAdvertBean indexAdvertBean) {
        //是否配置了广告位，如果没有配置则不处理
        if (indexAdvertBean.isHasConfig()) {
            //判断本地的数据是否需要更新
            if (checkDownLoad(indexAdvertBean)) {
                //清空数据的保存
                SPUtils.getInstance(SP_ADVERT).clear();

                //开始更新对应的数据
                starDownLoad(indexAdvertBean);
            }
        }
    }

    /**
     * 开始下载对应的数据
     */
    private void starDownLoad(IndexAdvertBean indexAdvertBean) {
        // Type 0 downloads to the jpeg path; any other type goes to the mp4 path.
        new FileDownLoadUtil(BaseApplication.getInstance(), false).setDownLoadListener(new FileDownLoadListener() {
            @Override
            public void onSuccess(File file) {
                // Storing the downloaded length lets checkDownLoad later notice that the file on
                // disk was changed or cut short.
                indexAdvertBean.setFileLength(FileUtils.getLength(file));
                //下载成功修改本地数据
                SPUtils.getInstance(SP_ADVERT).put(INDEX_ADVERT_KEY, JSON.toJSONString(indexAdvertBean));
            }

            @Override
            public void onFailure() {
                //清空数据的保存
                SPUtils.getInstance(SP_ADVERT).clear();
                //并删除对应的文件，足够引起更新
                FileUtils.delete(ADVERT_PATH);
                // Both files are deleted whichever one failed; with the record gone, the next
                // check asks for a download again.
                FileUtils.delete(ADVERT_VIDEO_PATH);
            }

            @Override
            public void onLoading(long progress, long total) {

            }
        }).downloadFile(indexAdvertBean.getUrl(), indexAdvertBean.getType() == 0 ? ADVERT_PATH : ADVERT_VIDEO_PATH);
    }

    /*
     * 广告有链接且已点击时，重置点击状态
     * */
    public void isToWeb() {
        // Resets isClick only when the stored advert has a link; otherwise the flag is left as it
        // is.
        if (getLocAdvert() != null && !TextUtils.isEmpty(getLocAdvert().getLinkUrl()) && isClick) {
            isClick = false;
        }
    }

    private IndexAdvertBean getLocAdvert() {
        // Returns null both when nothing is stored and when the stored JSON cannot be parsed, so a
        // corrupt record is treated like a missing one.
        String advert = SPUtils.getInstance(SP_ADVERT).getString(INDEX_ADVERT_KEY, "");
        if (TextUtils.isEmpty(advert)) {
            return null;
        }

        try {
            IndexAdvertBean indexAdvertBean = JSON.parseObject(advert, IndexAdvertBean.class);
            return indexAdvertBean;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 创建保存数据的文件
     */
    private void createDownPath() {
        if (!FileUtils.isFileExists(ADVERT_PATH)) {
            FileUtils.createFileByDeleteOldFile(ADVERT_PATH);
        }

        if (!FileUtils.isFileExists(ADVERT_VIDEO_PATH)) {
            FileUtils.createFileByDeleteOldFile(ADVERT_VIDEO_PATH);
        }
    }

    public String getAdvertPath() {
        IndexAdvertBean localAdvert = getLocAdvert();

        // All five checks must pass; a record of another type, or a missing or under-10-byte file,
        // yields null.
        if (localAdvert != null
                && localAdvert.isHasConfig()
                && localAdvert.getType() == 0
                && FileUtils.isFileExists(ADVERT_PATH)
                && FileUtils.getFileLength(ADVERT_PATH) >= 10) {
            return ADVERT_PATH;
        }

        return null;
    }

    public String getAdvertVideoPath() {
        IndexAdvertBean localAdvert = getLocAdvert();

        // Mirrors getAdvertPath for every non-zero type, checking the mp4 file instead.
        if (localAdvert != null
                && localAdvert.isHasConfig()
                && localAdvert.getType() != 0
                && FileUtils.isFileExists(ADVERT_VIDEO_PATH)
                && FileUtils.getFileLength(ADVERT_VIDEO_PATH) >= 10) {
            return ADVERT_VIDEO_PATH;
        }

        return null;
    }

    /**
     * 检查是否需要下载
     */
    private boolean checkDownLoad(IndexAdvertBean indexAdvertBean) {
        // Checks in order: no record, different type, different URL, then a stored length that no
        // longer matches the file for the new type. Any one of them triggers a download.
        IndexAdvertBean localAdvert = getLocAdvert();

        if (localAdvert == null) {
            return true;
        }

        if (indexAdvertBean.getType() != localAdvert.getType()) {
            return true;
        }

        if (!localAdvert.getUrl().equals(indexAdvertBean.getUrl())) {
            return true;
        }

        // A record saying 2048 bytes, next to a file that now measures 1024, differs in length and
        // starts a new download.
        if (localAdvert.getFileLength() != FileUtils.getFileLength(indexAdvertBean.getType() == 0 ? ADVERT_PATH : ADVERT_VIDEO_PATH)) {
            return true;
        }

        return false;
    }
}
