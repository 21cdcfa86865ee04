package us.ixtevik.bass.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    private final BoostActivity activity = start();

    private static BoostActivity start() {
        return Robolectric.buildActivity(BoostActivity.class).setup().get();
    }

    private static ArrayList<View> views(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private boolean shows(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsTitleInFontWithGradientAndBanner() {
        assertEquals(BoostActivity.TITLE_ID, activity.display_layout);
        assertTrue(shows(R.id.rl_title));
        assertFalse(shows(R.id.rl_app));
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        assertNotNull(title.getPaint().getShader());
        assertNotNull(title.getTypeface());
        assertEquals(1, views(activity.findViewById(R.id.banner_admob), "Ad").size());
    }
}
