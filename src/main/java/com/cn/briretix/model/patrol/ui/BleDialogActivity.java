/*
 * Runs a Bluetooth LE scan in a dialog-style activity and lists matching devices as cards,
 * strongest signal first. A scan result becomes a card only if its advertising data, as hex,
 * contains one of two marker strings; it then either updates or adds an entry in BleCards, and the
 * list is rebuilt. The outcome goes back to the caller under BLE_RESULT_KEY: RESULT_OK with the
 * card code when an item is picked, or RESULT_CANCELED with null when close or start is pressed.
 * Scanning is stopped both when finishing and in onDestroy.
 */
package com.cn.briretix.model.patrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.bean.BleCard;
import com.cn.briretix.bean.BleDevice;
import com.cn.briretix.model.patrol.adapter.BleDialogAdapter;
import com.cn.briretix.utils.BleUtils;
import com.cn.briretix.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class BleDialogActivity extends BaseActivity {

    @BindView(R.id.btn_start)
    CustomTextView btnStart;
    @BindView(R.id.rvBleCardList)
    RecyclerView rvBleCards;
    /**
     * Holds one entry per card code, kept in insertion order. Repeat sightings update Rssi in
     * place instead of adding duplicates.
     */
    private List<BleCard> BleCards = new ArrayList<>();
    private BleUtils bleUtils;

    public static final String BLE_RESULT_KEY = "BLE_RESULT_KEY";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ble;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvBleCards.setLayoutManager(new LinearLayoutManager(this));
        bleUtils = new BleUtils(this);
        bleUtils.setBleScanCallback(new BleUtils.BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                String rec = OtherUtils.byte2Hex(bleDevice.getScanRecord());
                // 广播数据含指定标识的设备才作为卡片处理
                if (rec.toLowerCase().contains("4b4853543a") || rec.toLowerCase().contains("4b48535339")) {
                    // The card code is the MAC with colons removed, minus its first two hex
                    // characters. For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and then
                    // "BBCCDDEEFF".
                    String card = bleDevice.getMac().replace(":", "").substring(2);
                    Optional opt = BleCards.stream().filter(p -> p.Card.equals(card)).findFirst();
                    if (opt.isPresent())
                        ((BleCard) opt.get()).Rssi = bleDevice.getRssi();
                    else
                        BleCards.add(new BleCard(card, bleDevice.getRssi()));
                    RefreshBleCardList();
                }
            }

            @Override
            public void onScanFinished() {
            }
        });
        bleUtils.openBle();
    }

    public void RefreshBleCardList() {
        // A new adapter over a freshly sorted copy is built on every accepted scan result. Tapping
        // an item finishes with RESULT_OK and that card's code.
        BleDialogAdapter adapter = new BleDialogAdapter(this, R.layout.item_dialog_ble, BleCards.stream().sorted(BleDialogActivity::compareByRssiDesc).collect(Collectors.toList()), p -> {
            finishThis(RESULT_OK, p.Card);
        });
        rvBleCards.setAdapter(adapter);
        rvBleCards.getAdapter().notifyDataSetChanged();
    }

    static int compareByRssiDesc(BleCard v1, BleCard v2) {
        // Orders by descending Rssi. With v1 = -40 and v2 = -70 the result is -70 - (-40) = -30,
        // which is negative, so the -40 card sorts first.
        return v2.Rssi - v1.Rssi;
    }

    @OnClick({R.id.btn_close, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            // Close and start both end the dialog as cancelled with a null result.
            case R.id.btn_start:
                finishThis(RESULT_CANCELED, null);
                break;
        }
    }

    private void finishThis(int resultCode, String result) {
        // The scan is stopped before the result is set, so no more callbacks change the list while
        // the activity closes.
        bleUtils.stopScan();
        Intent intent = new Intent();
        intent.putExtra(BleDialogActivity.BLE_RESULT_KEY,result);
        setResult(resultCode,intent);
        finish();

    }

    @Override
    public void onDestroy() {
        // bleUtils is null only if onCreate never reached its creation. The check keeps onDestroy
        // from failing in that case.
        if (bleUtils != null) {
            bleUtils.stopScan();
        }
        super.onDestroy();
    }

}
