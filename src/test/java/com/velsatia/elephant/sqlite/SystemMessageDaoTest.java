/*
 * Checks that the system-message store keeps only the newest fifty messages for a user and hands
 * them back oldest first, once more than fifty have been added.
 */
package com.velsatia.elephant.sqlite;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageDaoTest extends AppTest {

    @Test
    public void listHoldsTheNewestFiftyOldestFirst() {
        SystemMessageDao dao = new SystemMessageDao(RuntimeEnvironment.getApplication());
        // Fifty-one messages for user "7", each one millisecond later than the one before, so
        // message 51 is the newest and message 1 the oldest.
        for (int i = 1; i <= 51; i++) {
            String time = String.valueOf(1700000000000L + i);
            dao.add("7", "", "system", "通知", "消息" + i, "m" + i, time, "", "", "false", "false");
        }
        // One over the limit of fifty: the oldest message, 消息1, is dropped, and 消息2 through 消息51
        // remain in time order.
        JSONArray list = dao.findList("7");
        assertEquals(50, list.size());
        assertEquals("消息2", list.getJSONObject(0).getString("content"));
        assertEquals("消息51", list.getJSONObject(49).getString("content"));
    }
}
