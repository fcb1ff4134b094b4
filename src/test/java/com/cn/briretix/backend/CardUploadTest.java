/*
 * Sends NFC card reads through the signed patrol API in the same way as the patrol screen, against
 * a local PatrolServer, and checks the status of each answer. Each test runs with a server started
 * and a user logged in by setUp, and tearDown logs out and stops the server. The helper builds one
 * database record, converts it to the upload form, and subscribes to the upload. It then blocks
 * until the callback has stored an answer and parses that text back into a typed response. The
 * three reads in the test depend on their order, because each later read is judged against the
 * earlier ones.
 */
package com.cn.briretix.backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.TestSupport;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.server.PatrolServer;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.bean.ApiResponseWithError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Card reads sent as the patrol screen sends them, and the statuses it reacts to. */
@RunWith(RobolectricTestRunner.class)
public class CardUploadTest {

    /**
     * A new server is created for every test by setUp and is stopped by tearDown.
     */
    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The login runs only after the server is up, and tearDown undoes the two steps in reverse
        // order.
        TestSupport.loginAs("KH001", "zhangsan", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.logout();
        server.stop();
    }

    /** An NFC read (a second apart from another, or it is taken as the same read sent again) of today's duty 501, answered as StartPatrolActivityVM.uploadRecords parses it. */
    private static ApiResponseWithError<List<PatrolRecordBean>, PlacesBean> read(long time, String card, double lng, double lat) {
        DbPatrolRecordBean read = new DbPatrolRecordBean();
        read.setPlaceCard(card);
        // Card type 2 and plan 501 are the same for every read, so a call changes only the time,
        // the card and the position.
        read.setCardType(2);
        read.setPlanId("501");
        read.setPatrolTime(time);
        read.setLongitude(lng);
        read.setLatitude(lat);
        // Carries the answer from the callback thread to the test thread. While it is null there
        // is no answer yet, and await polls for exactly that.
        AtomicReference<String> answer = new AtomicReference<>();
        PatrolApiUtils.getSignedApi().uploadRecord(31, false, UploadUtils.objectToRequestBody(
                        Collections.singletonList(PatrolRecordUtils.dbRecord2UploadRecord(read))))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ApiResponseCallBack<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>>() {
                    @Override
                    public void onSuccess(ApiResponseWithError<List<PatrolRecordBean>, PlacesBean> response) {
                        answer.set(JSON.toJSONString(response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stores its message, so await still ends when the upload fails.
                        answer.set(e.getMessage());
                    }
                });
        TestSupport.await(() -> answer.get() != null);
        // The TypeReference keeps the generic types, so the list and the error content come back
        // as PatrolRecordBean and PlacesBean instead of plain JSON objects.
        return JSON.parseObject(answer.get(), new TypeReference<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>>() {
        });
    }

    @Test
    public void aCardReadTwiceInOneWindowGets4009_oneOutOfRangeGets403() {
        long now = System.currentTimeMillis();
        // The first read is dated 2000 ms before now and is accepted with 200. The second read
        // uses the same card and position at now, and the test expects 4009 for it.
        assertEquals(200, read(now - 2000, "04A1B2C3", 120.1551, 30.2741).getStatus());
        assertEquals(4009, read(now, "04A1B2C3", 120.1551, 30.2741).getStatus());
        // Compared with the accepted read, this one moves the longitude by 0.0049 and the latitude
        // by 0.0059. The 403 it gets carries the place it was checked against as the error
        // content.
        ApiResponseWithError<List<PatrolRecordBean>, PlacesBean> far = read(now, "04A1B2C3", 120.1600, 30.2800);
        assertEquals(403, far.getStatus());
        assertEquals("1号楼大堂", far.getErrorContent().getName());
    }
}
