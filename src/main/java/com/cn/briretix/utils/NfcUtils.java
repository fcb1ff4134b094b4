/*
 * Wraps an activity's NFC adapter to report whether NFC is missing, off or ready, to turn
 * foreground tag dispatch on and off for that activity, and to read tags from dispatched intents.
 * A caller builds one instance per activity, may call checkState to prompt the user, then pairs
 * enableDispatch with disableDispatch; the cached scan state and the isEnableDispatch flag gate
 * both calls. The static helpers work on the Tag inside a dispatched intent: readPatrolNfcCard
 * classifies the card by UID length and returns its hex UID, while readM1 and verify21X open a
 * MifareClassic or NfcA connection and close it in a finally block.
 */
package com.cn.briretix.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;

import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;

import java.io.IOException;
import java.util.Arrays;

public class NfcUtils {
    /**
     * NFC卡数据是否加密
     */
    private static final boolean EncryptNfcCard = false;
    /**
     * Sentinel returned by readPatrolNfcCard for every failure: no tag, an unrecognised UID
     * length, an empty 7-byte UID or an exception.
     */
    public final static String ReadNfcCardError = "ReadNfcCardError";
    /**
     * True while foreground dispatch is registered through this instance; it keeps enable and
     * disable from being issued twice in a row.
     */
    private boolean isEnableDispatch;
    private final Activity activity;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mIntentFilter;
    private String[][] mTechList;
    private NfcAdapter nfcAdapter;
    private NfcScanState nfcScanState;

    /**
     * Refreshes the state from the adapter before returning it, so NFC switched on since
     * construction is reported as READY.
     */
    public NfcScanState getNfcScanState() {
        updateScanState();
        return nfcScanState;
    }

    /**
     * The adapter is looked up once, and the pending intent and filters are built before the first
     * state check so enableDispatch can use them.
     */
    public NfcUtils(Activity activity) {
        this.activity = activity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        initIntentAndFilter();
        updateScanState();
    }

    /**
     * A null adapter means the device has no NFC, so the state is NOT_SUPPORTED and the log line
     * is skipped; otherwise isEnabled picks READY or NOT_ENABLED.
     */
    private void updateScanState() {
        if (nfcAdapter == null) {
            nfcScanState = NfcScanState.NOT_SUPPORTED;
            return;
        } else if (nfcAdapter.isEnabled()) {
            nfcScanState = NfcScanState.READY;
        } else {
            nfcScanState = NfcScanState.NOT_ENABLED;
        }
        Log.i("NFC", "最新的NFC状态:" + nfcScanState);
    }

    /**
     * Returns true only when the refreshed state is READY. NOT_SUPPORTED shows a long toast;
     * NOT_ENABLED shows the open-NFC dialog, whose first callback finishes the activity and whose
     * second does nothing, and both cases return false.
     */
    public boolean checkState() {
        switch (getNfcScanState()) {
            case NOT_SUPPORTED:
                ToastUtils.showLong(ResourcesUtils.getString(R.string.cant_use_nfc));
                return false;
            case NOT_ENABLED:
                AlertUtils.showOpenNfcDialog(activity, (d, which) -> {
                    activity.finish();
                }, d -> {
                });
                return false;
            default:
                return true;
        }

    }


    /**
     * The pending intent targets this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a tag
     * seen while it is on top reaches the existing instance as a new intent instead of starting a
     * copy.
     */
    private void initIntentAndFilter() {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        // 定义intent过滤器 过滤所扫描到的TAG
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter ndef2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        mIntentFilter = new IntentFilter[]{ndef, ndef2};
        mTechList = null;

        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        // 最终只使用ndef过滤器，并按MifareClassic、NfcA技术过滤
        mTechList = new String[][]{new String[]{MifareClassic.class.getName()}, new String[]{NfcA.class.getName()}};
        // Dispatch fires for an NDEF tag of any MIME type or for a tag offering MifareClassic or
        // NfcA, since each inner tech array is one alternative.
        mIntentFilter = new IntentFilter[]{ndef};

    }

    /**
     * Uses the cached state without refreshing it, so the state must have been READY at the last
     * constructor, getNfcScanState or checkState call; the flag makes repeat calls do nothing.
     */
    public void enableDispatch() {
        if (nfcScanState == NfcScanState.READY && !isEnableDispatch) {
            Log.i("NFC", "开始感应NFC");
            nfcAdapter.enableForegroundDispatch(activity, mPendingIntent, mIntentFilter, mTechList);
            isEnableDispatch = true;
        }
    }

    /**
     * Only unregisters what enableDispatch registered; without a prior enable it does nothing.
     */
    public void disableDispatch() {
        if (nfcScanState == NfcScanState.READY && isEnableDispatch) {
            Log.i("NFC", "停止感应NFC");
            nfcAdapter.disableForegroundDispatch(activity);
            isEnableDispatch = false;
        }
    }


    /**
     * Reads the Tag from an intent delivered by foreground dispatch. A 4-byte UID is returned as
     * hex directly, a 7-byte UID only when its hex form is non-empty; any other length, a missing
     * tag or an exception yields ReadNfcCardError.
     */
    public static String readPatrolNfcCard(Intent intent) {
        try {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return ReadNfcCardError;
            } else if (isM1Card(tag)) {
                return readUid(tag);
            } else if (is21XCard(tag)) {
                //读21X类型UID
                String uid = readUid(tag);
                if (TextUtils.isEmpty(uid)) {
                    return ReadNfcCardError;
                } else {
                    return uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ReadNfcCardError;
        }
        return ReadNfcCardError;
    }

    /**
     * 读取卡的uid
     *
     * @param tag
     * @return 16进制字符串
     */
    static String readUid(Tag tag) {
        return OtherUtils.byte2Hex(tag.getId());
    }

    /**
     * 判断是否为M1卡
     *
     * @param tag
     * @return
     */
    static boolean isM1Card(Tag tag) {
        // Classification looks only at the UID length, exactly 4 bytes; no technology is checked.
        byte[] id = tag.getId();
        return id.length == 4;
    }

    /**
     * 判断是否为21X
     *
     * @param tag
     * @return
     */
    static boolean is21XCard(Tag tag) {
        // Exactly 7 UID bytes, so it never overlaps isM1Card, which readPatrolNfcCard tries first.
        byte[] id = tag.getId();
        return id.length == 7;
    }

    /**
     * 读取M1卡一个扇区的4个块
     *
     * @param tag
     * @param sectorIndex 扇区索引
     * @param keyA
     * @return 每块16byte
     */
    static String[] readM1(Tag tag, int sectorIndex, byte[] keyA) {

        // MifareClassic.get gives null for a tag without that technology, and the method then
        // returns null.
        MifareClassic mfc = MifareClassic.get(tag);
        if (mfc != null) {
            try {
                //建立连接
                mfc.connect();

                //验证A密匙
                if (mfc.authenticateSectorWithKeyA(sectorIndex, keyA)) {
                    // sectorToBlock gives the sector's first absolute block, e.g. sector 2 on a
                    // card with 4-block sectors starts at block 8, so blocks 8 to 11 fill
                    // result[0] to result[3]; only the first four blocks of a sector are read.
                    int bIndex = mfc.sectorToBlock(sectorIndex);//计算绝对块值
                    String[] result = new String[4];
                    for (int i = bIndex; i < bIndex + 4; i++) {
                        byte[] data = mfc.readBlock(i); //读取数据。读取返回的字节。
                        // Data shorter than 16 bytes aborts the whole read through the IOException
                        // catch and returns null; longer data is cut to 16 bytes so each entry is
                        // the hex of one block.
                        if (data.length < 16) throw new IOException();
                        if (data.length > 16) {
                            data = Arrays.copyOf(data, 16);
                        }
                        String hexString = OtherUtils.byte2Hex(data);
                        result[i - bIndex] = hexString;
                    }

                    mfc.close(); //关闭这个连接
                    return result;
                } else { // 验证失败。
                    // A rejected key A returns null just like an I/O failure, so callers cannot
                    // tell the two apart.
                    return null;
                }
            } catch (IOException e) { //键IO异常处理代码
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit path, including the returns above; a failure while closing is
                // ignored.
                try {
                    mfc.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * 验证21X是否能读写
     *
     * @param tag
     * @return true表示可以进行读写
     */
    static boolean verify21X(Tag tag) {
        NfcA nfcA = NfcA.get(tag);
        if (nfcA != null) {
            try {
                nfcA.connect();
                try {
                    // True only when the tag answers this command with more than one byte; a null
                    // or shorter reply, or any exception from connect or transceive, gives false.
                    byte[] data = nfcA.transceive(new byte[]{0x1b, (byte) 0x65, (byte) 0x08, (byte) 0x86, 0x72});
                    if (data != null && data.length > 1) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closes the connection on every path once NfcA.get found the technology;
                    // close errors are ignored.
                    nfcA.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Set by updateScanState; only READY lets enableDispatch and disableDispatch act.
     */
    public static enum NfcScanState {
        /**
         * 不支持NFC
         */
        NOT_SUPPORTED,
        /**
         * 不可用NFC
         */
        NOT_ENABLED,
        /**
         * 已准备好
         */
        READY,

    }

    /**
     * Each constant pairs a display name and a maximum byte count with two page addresses;
     * GetTagTypeByMaxSize maps a size back to its constant.
     */
    public enum NfcTagType {
        /**
         * 213卡
         */
        TAG213("213卡",        137,       (byte) 0x2B,          (byte) 0x2C),

        /**
         215卡
         */
        TAG215("215卡",      492,      (byte) 0x85,         (byte) 0x86),
        /**
         216卡
         */
        TAG216("216卡",       868,       (byte) 0xE5,          (byte) 0xE6);

        private final String name;
        private final int maxSize;//最大字节数
        private final byte pwdPageAddress;//密码页地址
        private final byte packPageAddress;

        NfcTagType(String name, int maxSize, byte pwdPageAddress, byte packPageAddress) {
            this.name = name;
            this.maxSize = maxSize;
            this.pwdPageAddress = pwdPageAddress;
            this.packPageAddress = packPageAddress;
        }

        /**
         * Linear search over the constants by exact size; a size matching none, e.g. 500, returns
         * null.
         */
        static NfcTagType GetTagTypeByMaxSize(int maxSize) {
            for (NfcTagType tagType : NfcTagType.values()) {
                if (tagType.getMaxSize() == maxSize) {
                    return tagType;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public byte getPwdPageAddress() {
            return pwdPageAddress;
        }

        public byte getPackPageAddress() {
            return packPageAddress;
        }
    }

}
