/*
 * Tests the guide screen. Its text shows no "(@" markers and carries colour spans instead. The
 * video button starts a vnd.youtube intent when something resolves it and otherwise opens the
 * youtu.be web link. Choosing the home menu item finishes the activity.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HuongDan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuongDanActivityTest {

    @Test
    public void showsGuideWithMarkersTurnedIntoColours() {
        HuongDanActivity activity = Robolectric.setupActivity(HuongDanActivity.class);
        TextView guide = activity.findViewById(R.id.tv_huongdan);
        String text = guide.getText().toString();
        assertTrue(text.startsWith("* TỪ ĐIỂN"));
        assertTrue(text.contains("LUYỆN NGHE"));
        // The "(@" markers must not appear in the shown text, and colour spans must be present.
        // The first span is compared with a fixed ARGB value.
        assertTrue(!text.contains("(@"));
        ForegroundColorSpan[] spans = ((Spanned) guide.getText())
                .getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(0xffff4043, spans[0].getForegroundColor());
        assertEquals("Hướng Dẫn", activity.getTitle().toString());
    }

    @Test
    public void videoButtonOpensYoutubeAppThenFallsBackToTheWeb() {
        // With checkActivities on, starting an intent that nothing resolves fails instead of being
        // recorded. This is what lets the button's fallback be exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:AYz9mdrXnM4"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.youtube";
        app.activityInfo.name = "Player";
        HuongDanActivity activity = Robolectric.setupActivity(HuongDanActivity.class);

        // With a resolver registered for the vnd.youtube intent, the button starts that intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(youtube, app);
        activity.findViewById(R.id.btn_xemvideo).performClick();
        assertEquals("vnd.youtube:AYz9mdrXnM4",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Removing that resolver and registering one for the web URL makes the button fall back to
        // the https link.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(youtube,
                "com.google.android.youtube");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/AYz9mdrXnM4")), app);
        activity.findViewById(R.id.btn_xemvideo).performClick();
        assertEquals("https://youtu.be/AYz9mdrXnM4",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void upClosesTheScreen() {
        HuongDanActivity activity = Robolectric.setupActivity(HuongDanActivity.class);
        // android.R.id.home is the action bar's up item.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
