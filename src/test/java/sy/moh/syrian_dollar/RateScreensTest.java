/*
 * Renders each rates screen from a cached JSON built by the rates helper, covering home, the gold
 * prices, and the Damascus and Idlib currency lists. Every value in that JSON follows from the
 * currency's index, so the expected texts can be computed. Each case writes the cache, creates
 * MainActivity with its fetch aimed at port 1, and navigates straight to the screen. Further tests
 * check that missing keys leave layout defaults in place, and they check the fragments' number and
 * elapsed-time formatting.
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.rates.GoldFragment;
import app.rates.MainFragment;
import app.rates.OmlasFragment;

@RunWith(RobolectricTestRunner.class)
public class RateScreensTest {
    /**
     * CODES, NAMES and ICONS are parallel arrays, in the order the currency lists show their rows.
     */
    private static final String[] CODES = {"USD", "EURO", "TRY", "EGP", "SAR", "AED", "QAR", "GBP", "LYD", "JOD", "CAD"};
    private static final int[] NAMES = {R.string.usa_omla, R.string.euro_omla, R.string.trk_omla, R.string.eg_omla,
            R.string.su_omla, R.string.em_omla, R.string.qa_omla, R.string.en_omla, R.string.lib_omla,
            R.string.jor_omla, R.string.canda_omla};
    private static final int[] ICONS = {R.mipmap.ic_usa, R.mipmap.ic_euro1, R.mipmap.ic_tr, R.mipmap.ic_eg,
            R.mipmap.ic_su, R.mipmap.ic_em, R.mipmap.ic_qatar, R.mipmap.ic_en, R.mipmap.ic_libya,
            R.mipmap.ic_jordan, R.mipmap.ic_canda};

    /** Rates where currency i sells at 100 (i + 1) + 50 in Damascus, one more in Idlib. */
    private static JSONObject rates(int arrow) throws Exception {
        // The time lies two minutes in the past, which home shows as "2" minutes.
        JSONObject omlas = new JSONObject().put("date", "2026-01-02").put("arrow", arrow)
                .put("time", System.currentTimeMillis() - 120_000);
        for (int i = 0; i < CODES.length; i++) {
            // For i = 0 (USD), Damascus buys at 100 and sells at 150, and Idlib at 101 and 151.
            // For i = 1 (EURO), Damascus gives 200 and 250.
            omlas.put(CODES[i] + "_damascus", new JSONObject().put("buy", 100 * (i + 1)).put("sell", 100 * (i + 1) + 50));
            omlas.put(CODES[i] + "_idlib", new JSONObject().put("buy", 100 * (i + 1) + 1).put("sell", 100 * (i + 1) + 51));
        }
        return new JSONObject().put("syria_omlas", omlas).put("syria_gold", new JSONObject().put("goldprice", 205000))
                .put("extra", new JSONObject().put("t_syria", 777));
    }

    /**
     * A null value removes the "price" key, since SharedPreferences treats putString with null as
     * a removal. Only create runs before navigating, so the activity is never started or resumed.
     */
    private static MainActivity show(Object cached, int navId) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("price", cached == null ? null : cached.toString()).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // With nothing cached the launch fetches: from the closed port 1 here.
        controller.get().serverSuffix = "@localhost:1";
        controller.get().endpointPath = "/getAll";
        MainActivity activity = controller.create().get();
        activity.navigateTo(navId);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int arrow(MainActivity activity, int id) {
        // Returns the resource id that the ImageView's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTheCachedRates() throws Exception {
        MainActivity activity = show(rates(1), R.id.nav_main);
        assertEquals(activity.getString(R.string.menu_home), activity.getTitle());
        View root = activity.getWindow().getDecorView();
        assertEquals("2026-01-02", text(root, R.id.tv_date));
        assertEquals("100", text(root, R.id.dol_buy));
        assertEquals("150", text(root, R.id.dol_sell));
        // The _room views show the second currency's Damascus rates, EURO's 200 and 250.
        assertEquals("200", text(root, R.id.dol_buy_room));
        assertEquals("250", text(root, R.id.dol_sell_room));
        // 777 comes from extra.t_syria, and the gold price 205000 is shown with a thousands
        // separator.
        assertEquals("777", text(root, R.id.dol_sell_m));
        assertEquals("205,000", text(root, R.id.main_gold21));
        // Arrow value 1 picks the up icon for both arrows, and the value 0 below picks the down
        // icon.
        assertEquals(R.mipmap.ic_arrow_up, arrow(activity, R.id.arrow1));
        assertEquals(R.mipmap.ic_arrow_up, arrow(activity, R.id.arrow2));
        assertEquals("2 " + activity.getString(R.string.minutes1), text(root, R.id.tv_time));

        activity = show(rates(0), R.id.nav_main);
        assertEquals(R.mipmap.ic_arrow_down, arrow(activity, R.id.arrow1));
        assertEquals(R.mipmap.ic_arrow_down, arrow(activity, R.id.arrow2));
    }

    @Test
    public void goldShowsTheEightPricesAndDefaultsTo205000() throws Exception {
        // Each price matches 205000 for 21 karat scaled by karat over 21 with the fraction
        // dropped. For example, 205000 × 24 / 21 = 234285.7 gives 234,285, and 205000 × 14 / 21 =
        // 136666.7 gives 136,666. lgold21 is 8 × 205000, and ogold24 equals 234285.7 × 31.25 with
        // the fraction dropped.
        String[] expected = {"234,285", "214,761", "205,000", "175,714", "136,666", "117,142", "1,640,000", "7,321,428"};
        int[] ids = {R.id.gold24, R.id.gold22, R.id.gold21, R.id.gold18, R.id.gold14, R.id.gold12, R.id.lgold21, R.id.ogold24};
        JSONObject noGold = rates(1);
        // Without syria_gold the screen shows the same eight prices, so 205000 acts as the
        // default.
        noGold.remove("syria_gold");
        for (Object cached : new Object[]{rates(1), noGold}) {
            MainActivity activity = show(cached, R.id.nav_gold);
            assertEquals(activity.getString(R.string.drawer_gold), activity.getTitle());
            for (int i = 0; i < ids.length; i++) {
                assertEquals(expected[i] + " " + activity.getString(R.string.sp),
                        text(activity.getWindow().getDecorView(), ids[i]));
            }
        }
    }

    @Test
    public void damascusAndIdlibListTheElevenCurrencies() throws Exception {
        int[] navIds = {R.id.nav_omlas0, R.id.nav_omlas1};
        int[] titles = {R.string.drawer_omlas0, R.string.drawer_omlas1};
        String[] headings = {"اسعار العملات في دمشق بتاريخ : 2026-01-02", "اسعار العملات في ادلب بتاريخ : 2026-01-02"};
        for (int region = 0; region < 2; region++) {
            MainActivity activity = show(rates(1), navIds[region]);
            assertEquals(activity.getString(titles[region]), activity.getTitle());
            assertEquals(headings[region], text(activity.getWindow().getDecorView(), R.id.topomlas));
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(11, list.rows.getChildCount());
            for (int i = 0; i < 11; i++) {
                View row = list.rows.getChildAt(i);
                assertEquals(activity.getString(NAMES[i]), text(row, R.id.rate_name));
                // Buy and sell follow the helper's formula, with Idlib one higher: row 0 in Idlib
                // shows 101 and 151.
                assertEquals(String.valueOf(100 * (i + 1) + region), text(row, R.id.rate_buy));
                assertEquals(String.valueOf(100 * (i + 1) + 50 + region), text(row, R.id.rate_sell));
                assertEquals(ICONS[i], shadowOf(((ImageView) row.findViewById(R.id.rate_icon)).getDrawable()).getCreatedFromResId());
            }
        }
        JSONObject noCad = rates(1);
        // Removing a single Idlib key leaves the whole Idlib list empty, not just the CAD row.
        noCad.getJSONObject("syria_omlas").remove("CAD_idlib");
        RecyclerView list = show(noCad, R.id.nav_omlas1).findViewById(R.id.recyclerView);
        assertEquals(0, list.rows.getChildCount());
        // The system re-creates a fragment from saved state through its no-argument constructor.
        OmlasFragment.class.getConstructor().newInstance();
    }

    @Test
    public void missingDataLeavesLayoutDefaults() throws Exception {
        for (int navId : new int[]{R.id.nav_main, R.id.nav_gold, R.id.nav_omlas0}) {
            // With nothing cached, and the fetch to port 1 unanswered, each screen keeps the
            // layout's "-" in its first field.
            View root = show(null, navId).getWindow().getDecorView();
            int id = navId == R.id.nav_main ? R.id.dol_buy : navId == R.id.nav_gold ? R.id.gold24 : R.id.topomlas;
            assertEquals("-", text(root, id));
        }
        // Home fills views in order and stops at the first missing key.
        JSONObject noArrow = rates(1);
        noArrow.getJSONObject("syria_omlas").remove("arrow");
        MainActivity activity = show(noArrow, R.id.nav_main);
        View root = activity.getWindow().getDecorView();
        // The gold price is filled before the arrow, so it still shows; once the arrow key is
        // missing, the arrow gets no drawable and the time stays "-".
        assertEquals("205,000", text(root, R.id.main_gold21));
        assertNull(((ImageView) activity.findViewById(R.id.arrow1)).getDrawable());
        assertEquals("-", text(root, R.id.tv_time));
    }

    @Test
    public void formattingRules() throws Exception {
        MainActivity activity = show(rates(1), R.id.nav_main);
        // Reads the home fragment from the fragment manager's shown map, keyed by the nav host id.
        MainFragment home = (MainFragment) activity.getSupportFragmentManager().shown.get(R.id.nav_host_fragment);
        GoldFragment gold = new GoldFragment();
        String[][] cases = {{"1234", "1,234"}, {"12345", "12,345"}, {"123456", "123,456"},
                {"1234567", "1,234,567"}, {"12345678", "12,345,678"}, {"123456789", "123,456,789"}, {"500", "500"}, {"7", "7"}};
        for (String[] c : cases) {
            // Both fragments insert a comma every three digits from the right, and strings of
            // three or fewer digits pass through unchanged.
            assertEquals(c[1], gold.formatThousands(c[0]));
            assertEquals(c[1], home.formatThousands(c[0]));
        }
        // karatPrice returns the bare number with the fraction dropped and no separators: 234285.7
        // gives 234285.
        assertEquals("234285", gold.karatPrice(205000, 24));

        String s1 = activity.getString(R.string.seconds1), s2 = activity.getString(R.string.seconds2);
        String m1 = activity.getString(R.string.minutes1), m2 = activity.getString(R.string.minutes2);
        String h = activity.getString(R.string.hours), d = activity.getString(R.string.days);
        // The count is rounded to the nearest whole number, while the unit follows the raw
        // seconds. 599 s gives 9.98 → 10 with minutes1, while 600 s gives 10 with minutes2, and
        // 7199 s rounds to 2 hours. Below 10 s, negatives included, seconds1 is used.
        Object[][] elapsed = {{-5, "-5 " + s1}, {9, "9 " + s1}, {10, "10 " + s2}, {59, "59 " + s2},
                {60, "1 " + m1}, {599, "10 " + m1}, {600, "10 " + m2}, {3599, "60 " + m2},
                {3600, "1 " + h}, {7199, "2 " + h}, {86399, "24 " + h}, {86400, "1 " + d}, {172799, "2 " + d}};
        for (Object[] c : elapsed) {
            assertEquals(c[1], home.formatElapsed((Integer) c[0]));
        }
    }
}
