/*
 * Shows a dialog-style list of BLE cards found by BleScanner and returns the one the user taps
 * under BLE_RESULT_KEY. Each scan callback updates or appends an entry in BleCards, then the whole
 * list is redrawn sorted by signal strength. The scanner starts in onCreate and is stopped both in
 * finishThis and in onDestroy. If starting fails, the error is posted to the view model and the
 * activity closes.
 */
package com.cn.briretix.models.query.places.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.bean.BleCard;
import com.cn.briretix.R;
import com.cn.briretix.ble.BleScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PlaceEditScanBleDialogActivity extends BaseActivity<PlaceEditScanBleDialogVM> {

    public static final String BLE_RESULT_KEY = "BLE_RESULT_KEY";

    @BindView(R.id.rv_ble_cards)
    public RecyclerView rvBleCards;

    /**
     * One entry per card id, kept in discovery order; only the displayed copy is sorted.
     */
    private List<BleCard> BleCards = new ArrayList<>();
    private  BleScanner bleScanner;

    @BindView(R.id.btn_start)
    public CustomTextView btnStart;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ble;
    }

    @Override
    public PlaceEditScanBleDialogVM getViewModel() {
        return new ViewModelProvider(this).get(PlaceEditScanBleDialogVM.class);
    }

    private void finishThis(int resultCode,String bleCard){
        bleScanner.stop();
        Intent intent=new Intent();
        // A null card id is sent when the user closes without choosing.
        intent.putExtra(BLE_RESULT_KEY,bleCard);
        setResult(resultCode,intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rvBleCards.setLayoutManager(new LinearLayoutManager(this));
        bleScanner = new BleScanner(this);

        try {
            bleScanner.startScan( 3,
                    (macCard, isLowPower, rssi, distance, isAvailable) -> {

                        // Cards are matched by ID with equals, so macCard must not be treated as a
                        // number.
                        Optional<BleCard> first = this.BleCards.stream().filter(a -> a.Card.equals(macCard)).findFirst();
                        // A known card only has its Rssi refreshed, so the list holds no duplicate
                        // ids.
                        if (first.isPresent()) {
                            first.get().Rssi = rssi;
                        } else {
                            this.BleCards.add(new BleCard(macCard, rssi));
                        }
                        this.RefreshBleCardList();
                    }
            );

        } catch (RemoteException e) {
            e.printStackTrace();
            // Any start failure is reported through the view model and closes the dialog without
            // setting a result.
            getViewModel().postError(e);
            finish();
        }catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
            getViewModel().postError(e);
            finish();
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            // Both buttons close with RESULT_CANCELED and a null card.
            case R.id.btn_start:
                finishThis(RESULT_CANCELED,null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back or a dismissed dialog also ends the scan, not only finishThis.
        bleScanner.stop();
    }

    /**
     * Rebuilds the adapter on every scan callback with a copy sorted by descending Rssi. For -50
     * and -70 the comparator gives -70 - (-50) = -20, so -50 is listed first. Tapping a row
     * returns that card with RESULT_OK.
     */
    public void RefreshBleCardList() {
        this.rvBleCards.setAdapter(
                new PlaceEditScanBleDialogAdapter(
                        this,
                        R.layout.item_dialog_ble,
                        BleCards.stream().sorted((card, otherCard) -> otherCard.Rssi - card.Rssi).collect(Collectors.toList()),
                        bleCard -> finishThis(RESULT_OK,bleCard.Card)
                )
        );
        this.rvBleCards.getAdapter().notifyDataSetChanged();
    }

}
