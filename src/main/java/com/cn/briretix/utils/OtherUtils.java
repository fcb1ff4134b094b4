/*
 * Static helpers shared across the app: format numbers as Chinese numerals or bytes as hex,
 * classify message attachments by type or file suffix, flatten grouped notices into rows for a
 * list, and drive the flashlight, sounds, ringtone and vibration. The sound methods share one
 * static SoundPool, so initSound must run before playSuccess or playError can make any sound.
 * openFlash and closeFlash share the static sCamera, so one camera stays held between the two
 * calls. groupNotice2ListNotice reuses the static titleList as scratch space, clearing it on every
 * call.
 */
package com.cn.briretix.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;

import com.blankj.utilcode.util.FlashlightUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.bean.GroupNoticeBean;
import com.cn.briretix.bean.ListNoticeBean;
import com.cn.briretix.bean.NoticeBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherUtils {
    private static SoundPool mSoundPool;
    private static Camera sCamera;
    static int successRes;
    static int errorRes;

    private static ArrayList<String> titleList = new ArrayList<>();

    /**
     * Input must be non-negative, because a '-' sign makes Integer.parseInt throw. Each nonzero
     * digit gets its numeral and a place unit, while a run of zeros becomes a single 零 before the
     * next nonzero digit. 万 or 亿 is still added at an empty position if that group had digits, and
     * a leading 一十 loses its 一. For example 105 gives 一百零五, 12 gives 十二, 100000 gives 十万, and 0
     * gives 零.
     */
    public static String toChineseNumeral(int n) {
        String[] cnum = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] cwei = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十"};
        String grr = String.valueOf(n);
        StringBuffer sb = new StringBuffer();
        int tem = 0;
        boolean zero = false;
        for (int i = 0; i < grr.length(); i++) {
            int digit = Integer.parseInt(String.valueOf(grr.charAt(i)));
            int pos = grr.length() - 1 - i;
            if (digit != 0) {
                if (zero) {
                    sb.append(cnum[0]);
                    zero = false;
                }
                sb.append(cnum[digit]).append(cwei[pos]);
                tem++;
            } else {
                zero = true;
                // tem counts nonzero digits written since the last 万 or 亿 boundary, so the unit
                // appears only if that group had digits.
                if ((pos == 4 || pos == 8) && tem > 0) {
                    sb.append(cwei[pos]);
                }
            }
            if (pos == 4 || pos == 8) {
                tem = 0;
            }
        }
        // Trims the leading 一 so that 10 to 19 read as 十, 十一 and so on.
        if (sb.indexOf(cnum[1] + cwei[1]) == 0) {
            sb.deleteCharAt(0);
        }
        return sb.length() == 0 ? cnum[0] : sb.toString().trim();

    }

    /**
     * Each byte is masked to 0 to 255 and printed as two uppercase digits, so {0x0A, 0xFF} gives
     * "0AFF". A null array gives an empty string.
     */
    public static String byte2Hex(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        if (buf != null) {
            for (byte bufItem : buf) {
                sb.append(String.format("%02X", bufItem & 0xff));
            }
        }
        return sb.toString();
    }

    /**
     * Returns null if the source cannot be read, because the RuntimeException is caught and
     * ignored.
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // With no time argument the retriever returns a representative frame of its own
            // choosing.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
        } finally {
            // Release is always attempted, and any error it throws is ignored so that a frame
            // already fetched is still returned.
            try {
                retriever.release();
            } catch (Exception ex) {

            }
        }

        return bitmap;
    }

    /**
     * Counts as text if it is typed "TEXT", or if it has no file URL but does have text.
     */
    public static boolean isText(AttachmentDetailBean detailMsgBean) {
        return (detailMsgBean.getType() != null && detailMsgBean.getType().equals("TEXT"))
                || (TextUtils.isEmpty(detailMsgBean.getFileUrl()) && !TextUtils.isEmpty(detailMsgBean.getText()));
    }

    /**
     * The explicit type is checked first, then the URL suffix, ignoring case. The same pattern is
     * used by isVoice and isVideo.
     */
    public static boolean isImage(AttachmentDetailBean detailMsgBean) {
        return (detailMsgBean.getType() != null && detailMsgBean.getType().equals(".jpg"))
                || (!TextUtils.isEmpty(detailMsgBean.getFileUrl()) && (detailMsgBean.getFileUrl().toLowerCase().endsWith(".jpg")
                || detailMsgBean.getFileUrl().toLowerCase().endsWith(".jpeg")
                || detailMsgBean.getFileUrl().toLowerCase().endsWith(".png")));
    }

    public static boolean isVoice(AttachmentDetailBean detailMsgBean) {
        return (detailMsgBean.getType() != null && detailMsgBean.getType().equals(".amr"))
                || (!TextUtils.isEmpty(detailMsgBean.getFileUrl()) && (detailMsgBean.getFileUrl().toLowerCase().endsWith(".amr") || detailMsgBean.getFileUrl().toLowerCase().endsWith(".mp3")));
    }

    public static boolean isVideo(AttachmentDetailBean detailMsgBean) {
        return (detailMsgBean.getType() != null && detailMsgBean.getType().equals(".mp4"))
                || (!TextUtils.isEmpty(detailMsgBean.getFileUrl()) && (detailMsgBean.getFileUrl().toLowerCase().endsWith(".mp4") || detailMsgBean.getFileUrl().toLowerCase().endsWith(".3gp")));
    }

    /**
     * An attachment with no server id is treated as local and not yet uploaded.
     */
    public static boolean isLocalAttachment(AttachmentDetailBean attachmentDetailBean) {
        return TextUtils.isEmpty(attachmentDetailBean.getId());
    }

    /**
     * Each group becomes a header row of type 1 followed by its notices as rows of type 0, all in
     * one flat list. A header is marked repeated when its station name already appeared earlier in
     * this call. For stations A, B, A the headers get false, false, true, and each notice row
     * copies its header's flag.
     */
    public static List<ListNoticeBean> groupNotice2ListNotice(List<GroupNoticeBean> groupNoticeBeans) {
        // Cleared so that stations from an earlier call do not mark this call's headers as
        // repeated.
        titleList.clear();

        List<ListNoticeBean> listNoticeBeans = new ArrayList<>();
        for (GroupNoticeBean groupNoticeBean : groupNoticeBeans) {
            ListNoticeBean titleListNoticeBean = new ListNoticeBean();
            listNoticeBeans.add(titleListNoticeBean);
            titleListNoticeBean.setType(1);
            if (!titleList.contains(groupNoticeBean.getStation())) {
                titleList.add(groupNoticeBean.getStation());
                titleListNoticeBean.setRepetition(false);
            } else {
                titleListNoticeBean.setRepetition(true);
            }
            titleListNoticeBean.setStationName(groupNoticeBean.getStation());
            titleListNoticeBean.setContents(new ArrayList<>());

            if (groupNoticeBean.getContents() != null) {
                for (NoticeBean notice : groupNoticeBean.getContents()) {
                    ListNoticeBean contentListNoticeBean = notice2ListNotice(notice, titleListNoticeBean.isRepetition());
                    titleListNoticeBean.getContents().add(contentListNoticeBean);
                }
            }
            // Adds the header's content rows straight after the header, so they are displayed
            // beneath it.
            listNoticeBeans.addAll(titleListNoticeBean.getContents());
        }
        return listNoticeBeans;
    }

    private static ListNoticeBean notice2ListNotice(NoticeBean noticeBean, boolean repetition) {
        ListNoticeBean listNoticeBean = new ListNoticeBean();
        listNoticeBean.setType(0);
        listNoticeBean.setStation(noticeBean.getStation());
        listNoticeBean.setId(noticeBean.getId());
        listNoticeBean.setPublisher(noticeBean.getPublisher());
        listNoticeBean.setTime(noticeBean.getTime());
        listNoticeBean.setUnread(noticeBean.isUnread());
        listNoticeBean.setTitle(noticeBean.getTitle());
        listNoticeBean.setRepetition(repetition);
        return listNoticeBean;
    }

    /**
     * 关闭闪光灯
     */
    public static void closeFlash() {
        try {
            // Reuses the camera held by openFlash, or opens a new one if none is held. The field
            // is cleared before release so later calls never touch the released camera.
            Camera mCamera = sCamera != null ? sCamera : Camera.open();
            sCamera = null;
            Camera.Parameters mParameters = mCamera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(mParameters);
            mCamera.release();
        } catch (Exception e) {

        }
    }

    /**
     * 打开闪光灯
     */
    public static void openFlash() {
        try {
            // The camera is kept in sCamera and not released, so the torch stays on until
            // closeFlash runs. Any failure, such as the camera being busy, is silently ignored.
            Camera mCamera = sCamera != null ? sCamera : Camera.open();
            sCamera = mCamera;
            Camera.Parameters mParameters = mCamera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(mParameters);
        } catch (Exception e) {

        }
    }

    /**
     * 播放铃声
     */
    public static void playRingTone() {
        Uri localUri = RingtoneManager.getDefaultUri(RingtoneManager
                .TYPE_NOTIFICATION);
        Ringtone localRingtone = RingtoneManager.getRingtone(Utils.getApp(), localUri);
        localRingtone.play();
    }

    /**
     * 播放成功声音
     */
    public static void playSuccess() {
        // Does nothing until initSound has created the pool.
        if (mSoundPool != null && successRes != -1) {
            // Full volume on both channels, lowest priority, no loop and normal playback rate.
            mSoundPool.play(successRes, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 播放错误声音
     */
    public static void playError() {
        if (mSoundPool != null && errorRes != -1) {
            mSoundPool.play(errorRes, 1, 1, 0, 0, 1);
        }
    }

    public static void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    /**
     * 震动
     */
    public static void playVibrate() {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Utils.getApp().VIBRATOR_SERVICE);
        // Pattern: 0 ms delay, 180 ms on, 80 ms off, 120 ms on. The -1 means it plays once with no
        // repeat.
        vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
    }

    public static void initSound() {
        // Both branches allow at most two sounds to play at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        }

        AssetManager assets = BaseApplication.getInstance().getResources().getAssets();
        AssetFileDescriptor readCardFd = null;
        AssetFileDescriptor repeatCardFd = null;
        try {
            readCardFd = assets.openFd("read_card.ogg");
            repeatCardFd = assets.openFd("repeat_card.ogg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Success uses the read_card sound and error uses the repeat_card sound. The returned ids
        // are what playSuccess and playError use.
        successRes = mSoundPool.load(readCardFd, 1);
        errorRes = mSoundPool.load(repeatCardFd, 1);
    }

    /**
     * 保存图片
     */
    public static String saveImage(Bitmap bitmap) {
        // The file goes in the public DCIM folder, named from the current time in milliseconds, so
        // calls in different milliseconds never overwrite each other.
        String name = "JPEG_" + "qr" + System.currentTimeMillis() + ".png";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
        String filePath = file + File.separator + name;
        boolean isSuccess = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG);
        if (isSuccess) {
            // The bitmap is recycled whether or not saving worked, so callers must not use it
            // afterwards. Failure returns an empty string and not a path.
            bitmap.recycle();
            return filePath;
        } else {
            bitmap.recycle();
            return "";
        }
    }

    public static void setFlash(boolean isOpen) {
        // Requests the camera permission at runtime. The flashlight changes only when it is
        // granted, and a denial leaves it unchanged.
        PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                FlashlightUtils.setFlashlightStatus(isOpen);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }).request();
    }
}
