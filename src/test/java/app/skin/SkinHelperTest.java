/*
 * Recreates the day/night switch on a plain activity: inflate layout_share under the day theme,
 * check two colour-theme views, then set the night theme and pass the decor view and the new theme
 * to SkinHelper.applyTheme. The colour-theme views take their night colours, while a plain
 * TextView keeps its day colour.
 */
package app.skin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The day/night switch as BaseFragmentActivity.changeDayNight makes it: the activity takes the
 * night theme and the colour-theme views of the shown tree re-colour from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHelperTest {

    @Test
    public void switchingToNightRecoloursColourThemeViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before setContentView, so the views inflate with the day colours.
        activity.setTheme(R.style.AppThemeDay);
        activity.setContentView(R.layout.layout_share);
        TextView dayLight = activity.findViewById(R.id.tv_day_light);
        View panel = activity.findViewById(R.id.share_show);
        TextView cancel = activity.findViewById(R.id.tv_cancel_share);
        assertEquals(color(activity, R.color.black_28292d), dayLight.getCurrentTextColor());
        assertEquals(color(activity, R.color.color_f2f3f5), ((ColorDrawable) panel.getBackground()).getColor());

        activity.setTheme(R.style.AppThemeNight);
        // Re-colours the whole shown tree, starting from the decor view, with the theme just set.
        SkinHelper.applyTheme(activity.getWindow().getDecorView(), activity.getTheme());

        assertEquals(color(activity, R.color.gray_a9a9aa), dayLight.getCurrentTextColor());
        assertEquals(color(activity, R.color.gary__1b1b1b), ((ColorDrawable) panel.getBackground()).getColor());
        // a plain TextView is not a colour-theme view: it keeps its day colour
        assertEquals(color(activity, R.color.black_28292d), cancel.getCurrentTextColor());
    }

    /**
     * Looks up the resource colour itself, so the expected values do not depend on the theme.
     */
    private static int color(Activity activity, int id) {
        return activity.getResources().getColor(id);
    }
}
