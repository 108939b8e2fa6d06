/*
 * Smoke test that opens each screen under Robolectric and reads one view or text from it, which
 * shows its layout and resources were inflated.
 */
package z.e.t.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.xiaoguo.xfllq.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.binding.WebViewBinding;

public class ScreensTest extends AppTest {
    @Test
    public void everyScreenOpensWithItsResources() {
        // A saved XF2024 config is needed for the splash and the later screens.
        saveConfig("XF2024", false);
        assertNotNull(Robolectric.buildActivity(SplashActivity.class).setup().get().binding.getRoot());
        // Lets the splash's pending work land before other activities are built.
        settle();
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().binding.searchInput);
        assertEquals("我的", Robolectric.buildActivity(MeActivity.class).setup().get().binding.titleView.getText().toString());
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://service.example/a")).setup().get();
        assertNotNull(((WebViewBinding) web.binding).progressBar);
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        // The city shown comes through the config.
        assertEquals("杭州市", ((TextView) welfare.findViewById(R.id.text_city)).getText().toString());
        // A fresh page shows zero gold.
        assertEquals("0", ((TextView) welfare.findViewById(R.id.text_jinbi)).getText().toString());
        // Final settle so work the screens started finishes inside the test.
        settle();
    }
}
