package com.my.qukanbing.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.my.qukanbing.Launch;
import com.my.qukanbing.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.apistore.ApiStoreServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Life services on the Baidu ApiStore stand-in. Nothing in the app starts these screens (FindFragment's tiles say
 * "coming soon"), so each is launched as its Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {

    @BeforeClass
    public static void startServer() {
        ApiStoreServer.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recipesByClassAndOneRecipe() {
        LifeServiceCookActivity classes = Robolectric.buildActivity(LifeServiceCookActivity.class).setup().get();
        Launch.settle();
        ListView list = (ListView) classes.findViewById(R.id.classifylist);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));

        LifeServiceCooklistActivity recipes = Robolectric.buildActivity(LifeServiceCooklistActivity.class, next).setup().get();
        Launch.settle();
        list = (ListView) recipes.findViewById(R.id.yaofanglist);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        next = shadowOf(recipes).getNextStartedActivity();
        LifeServiceCookDetailActivity recipe = Robolectric.buildActivity(LifeServiceCookDetailActivity.class, next).setup().get();
        assertEquals("番茄炒蛋", text(recipe, R.id.titletext));
    }

    @Test
    public void anIdNumbersRegionSexAndBirthDate() {
        LifeServiceIDActivity id = Robolectric.buildActivity(LifeServiceIDActivity.class).setup().get();
        ((EditText) id.findViewById(R.id.idinput)).setText("450400198506120029");
        id.findViewById(R.id.query).performClick();
        Launch.settle();
        assertEquals("女", text(id, R.id.sex));
        assertEquals("1985-06-12", text(id, R.id.birthday));
        assertEquals("广西壮族自治区梧州市", text(id, R.id.address));

        // a wrong check character: the service answers no data
        LifeServiceIDActivity wrong = Robolectric.buildActivity(LifeServiceIDActivity.class).setup().get();
        ((EditText) wrong.findViewById(R.id.idinput)).setText("450400198506120028");
        wrong.findViewById(R.id.query).performClick();
        Launch.settle();
        assertEquals("", text(wrong, R.id.birthday));
    }

    @Test
    public void aPhoneNumbersCarrierAndRegion() {
        LifeServiceMobilenumberActivity mobile = Robolectric.buildActivity(LifeServiceMobilenumberActivity.class).setup().get();
        ((EditText) mobile.findViewById(R.id.phoneinput)).setText("13877401234");
        mobile.findViewById(R.id.query).performClick();
        Launch.settle();
        assertEquals("移动", text(mobile, R.id.supplier));
        assertEquals("广西", text(mobile, R.id.province));
        assertEquals("梧州", text(mobile, R.id.city));
    }
}
