/*
 * Robolectric test of WXPayEntryActivity_Backup: the activity is opened four times, each instance
 * is fed one BaseResp built by answer, and the test checks the CountHolder each answer posts on
 * the EventBus and that the activity finishes.
 */
package com.alrato.chat.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrato.chat.holder.CountHolder;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The WeChat pay-result screen: started by its intent, it turns each answer into a CountHolder and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivity_BackupTest {
    /**
     * Subscriber found through its onEvent name; it keeps each posted count in arrival order.
     */
    public static final class Results {
        final List<Integer> counts = new ArrayList<>();

        public void onEvent(CountHolder holder) {
            counts.add(holder.count);
        }
    }

    static BaseResp answer(int type, int errCode) {
        // getType is supplied by an anonymous subclass, so one helper can build an answer of any
        // type, while errCode is set as a field.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    static WXPayEntryActivity_Backup open() {
        // Each call sets up a fresh activity from an explicit intent, so each answer reaches its
        // own instance.
        return Robolectric.buildActivity(WXPayEntryActivity_Backup.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity_Backup.class)).setup().get();
    }

    @Test
    public void eachPayAnswerIsPostedAndTheScreenCloses() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            WXPayEntryActivity_Backup paid = open();
            // The screen stays open until it receives an answer.
            assertFalse(paid.isFinishing());
            paid.onResp(answer(5, BaseResp.ErrCode.ERR_OK));
            assertTrue(paid.isFinishing());
            WXPayEntryActivity_Backup cancelled = open();
            cancelled.onResp(answer(5, BaseResp.ErrCode.ERR_USER_CANCEL));
            open().onResp(answer(5, BaseResp.ErrCode.ERR_AUTH_DENIED));
            open().onResp(answer(1, BaseResp.ErrCode.ERR_OK));
            // This is checked after later screens were opened, to show that the cancelled screen
            // finished too.
            assertTrue(cancelled.isFinishing());
            // The answers map in order: a type 5 success gives 2, a user cancel gives 0, auth
            // denied gives 1, and a type 1 answer with ERR_OK also gives 1.
            assertEquals(List.of(2, 0, 1, 1), results.counts);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
