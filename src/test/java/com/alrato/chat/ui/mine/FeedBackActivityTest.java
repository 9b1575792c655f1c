/*
 * Checks FeedBackActivity in its two modes, opened by launch and launchLove from a bare host
 * activity whose started intent started() builds into the screen. Each submit is checked against
 * the request recorded at /users/common/feedback: empty text only toasts, trimmed text is sent
 * with type DEFAULT or LOVE and the input is cleared, and an immediate second submit is refused as
 * too frequent.
 */
package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback and "ideas" feedback: what is sent, and the empty and too-frequent rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private Activity host;

    @Before
    public void setUp() {
        TestApi.server().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds whatever intent the host started last, so it must follow launch or launchLove.
     */
    private FeedBackActivity started() {
        return Robolectric.buildActivity(FeedBackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackIsSentOnceAMinute() {
        FeedBackActivity.launch(host);
        FeedBackActivity feedback = started();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Empty input only toasts; no request is made.
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(TestApi.last("/users/common/feedback"));

        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("  希望多些悬疑故事  ");
        // The counter shows 8 for this 12-character input: the two leading and two trailing spaces
        // are not counted.
        assertEquals("8", ((TextView) feedback.findViewById(R.id.feedback_count)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        TestApi.waitFor(() -> feedback.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        String body = TestApi.last("/users/common/feedback").body;
        // The body is form-URL-encoded, so the content is matched by its encoded bytes rather than
        // the Chinese text.
        assertTrue(body, body.contains("type=DEFAULT") && body.contains("content=%E5%B8%8C"));
        // A successful send clears the input.
        assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_edit)).getText().toString());

        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("再来一条");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Right after a send, a second submit is refused with too_frequent before any request.
        assertEquals(feedback.getString(R.string.too_frequent), ShadowToast.getTextOfLatestToast());
        // Counts every recorded feedback request to prove only the first submit reached the
        // server.
        assertEquals(1, TestApi.server().requests().stream().filter(r -> r.path.endsWith("/feedback")).count());
    }

    @Test
    public void ideasAreSentAsLoveFeedback() {
        FeedBackActivity.launchLove(host);
        FeedBackActivity feedback = started();
        // launchLove changes the title to 提交想法.
        assertEquals("提交想法", ((TextView) feedback.findViewById(R.id.text_title)).getText().toString());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("想看校园故事");
        feedback.findViewById(R.id.feedback_submit).performClick();
        TestApi.waitFor(() -> TestApi.last("/users/common/feedback") != null);
        // Ideas are sent with type LOVE instead of DEFAULT.
        assertTrue(TestApi.last("/users/common/feedback").body.contains("type=LOVE"));
    }
}
