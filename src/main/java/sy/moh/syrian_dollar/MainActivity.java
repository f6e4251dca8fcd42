/*
 * Main screen of a rates app: it applies the saved theme, wires the drawer and the two refresh
 * buttons, subscribes to push topics, and either shows the cached prices or fetches them at once.
 * Prices flow from fetchPrices, which checks connectivity and starts PriceFetchTask, to
 * onPostExecute, which stores the response body under the "price" preference and reopens the main
 * fragment. The updating flag is set when a fetch starts and cleared when it ends, so the buttons
 * cannot start another fetch meanwhile. The resumed and adShown flags decide whether the
 * post-update ad dialog opens, and onCreate may also load an interstitial after random draws.
 */
package sy.moh.syrian_dollar;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import ads.AdLoadRequest;
import ads.AdRequestConfig;

import adsclient.AdsClient;

import adsutil.AdsLog;

import appcompat.CompatActivity;
import appcompat.DrawerToggle;

import callbacks.FetchTimeoutRunnable;
import callbacks.InterstitialLoadCallback;
import callbacks.ShowAdClickListener;

import app.rates.GoldFragment;
import app.rates.MainFragment;
import app.rates.OmlasFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import graphics.ArrowDrawable;

import interstitial.Interstitial;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import topics.TopicUnsubscriber;

public class MainActivity extends CompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public FloatingActionButton fab;
    public static final int DEFAULT_FLAG = 0;
    public SharedPreferences prefs;
    public Button upButton;
    public Interstitial interstitialAd;
    /**
     * Set once the post-update ad dialog has been shown and never cleared here, so each activity
     * instance shows that dialog at most once; a recreated activity starts again at false.
     */
    public Boolean adShown = false;
    /**
     * Cleared in onPause and set again in onPostResume; onPostExecute checks it, so a fetch that
     * ends while paused opens no ad dialog and skips the title-based refresh.
     */
    public Boolean resumed = true;
    public ProgressBar progressBar;
    /**
     * True from the start of a fetch until onPostExecute runs; while it is set, both refresh
     * buttons show a toast instead of fetching.
     */
    public Boolean updating = false;
    /**
     * Appended, together with endpointPath, to a fixed prefix in doInBackground to form the feed
     * URL; the host and the path are split across the two fields, so they have to change together.
     */
    public String serverSuffix = ".service.exa";
    public String endpointPath = "mple/getAll";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must run before setContentView so the inflated views take the chosen style; an unset
        // preference reads as 0, values 0 to 3 each select a style, and any other value keeps the
        // activity's default theme.
        if (prefs.getInt("theme", 0) == 0)
            this.setTheme(R.style.AppThemeDark);
        else if (prefs.getInt("theme", 0) == 1)
            this.setTheme(R.style.AppThemeLight);
        else if (prefs.getInt("theme", 0) == 2)
            this.setTheme(R.style.AppThemeG);
        else if (prefs.getInt("theme", 0) == 3)
            this.setTheme(R.style.AppThemeR);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        // The floating button and the up button share the same guard, so neither starts a fetch
        // while one is running.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updating)
                    Toast.makeText(getApplicationContext(), getString(R.string.updating), Toast.LENGTH_SHORT).show();
                else
                    fetchPrices(getApplicationContext());
            }
        });

        upButton = findViewById(R.id.button_up);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updating)
                    Toast.makeText(getApplicationContext(), getString(R.string.updating), Toast.LENGTH_SHORT).show();
                else
                    fetchPrices(getApplicationContext());
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        DrawerToggle toggle = new DrawerToggle(this, drawer, toolbar);
        // Registers the toggle as a drawer listener.
        if (drawer.mListeners == null) {
            // The listener list is created lazily by the drawer and may still be null at this
            // point.
            drawer.mListeners = new ArrayList<>();
        }
        drawer.mListeners.add(toggle);
        // Syncs the toggle's indicator with the state of the start drawer.
        View startDrawer = toggle.drawerLayout.findDrawerWithGravity(Gravity.START);
        // Position 1.0 draws the indicator fully open and 0.0 closed, matching whether the start
        // drawer is open right now.
        toggle.setPosition(startDrawer != null && toggle.drawerLayout.isDrawerOpen(startDrawer) ? 1.0F : 0.0F);
        ArrowDrawable arrowDrawable = toggle.arrowDrawable;
        // An open drawer gives the indicator the close description, and a closed or absent drawer
        // gives it the open description.
        int contentDescription = startDrawer != null && toggle.drawerLayout.isDrawerOpen(startDrawer)
                ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes;
        // The warning is logged at most once per toggle, because the flag stays set after the
        // first time.
        if (!toggle.warnedForDisplayHomeAsUp && !toggle.delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedForDisplayHomeAsUp = true;
        }
        toggle.delegate.setActionBarUpIndicator(arrowDrawable, contentDescription);

        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.bringToFront();

        // Both topic preferences default to true, so a fresh install subscribes to both; the
        // package-name topic is subscribed on every launch, with no preference to turn it off.
        if (prefs.getBoolean("subscribe_gold", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("gold");
        }
        if (prefs.getBoolean("subscribe_dollar", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("dolar");
        }
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());

        // With a cached price the main fragment opens at once; on first run nothing is cached, so
        // a fetch runs and its onPostExecute opens the main fragment instead.
        if (prefs.getString("price", null) != null) {
            navigateTo(R.id.nav_main);
        } else {
            fetchPrices(getApplicationContext());
        }

        // The first-launch time is written only once and is what the first-hour ad rule below
        // measures against.
        if (!prefs.contains("time")) {
            prefs.edit().putLong("time", System.currentTimeMillis()).apply();
        }
        // For the first hour after install each launch has a 50% chance of skipping the ad; after
        // that every launch goes on.
        boolean pastFirstHour = (System.currentTimeMillis() - prefs.getLong("time", 0) > DateUtils.HOUR_IN_MILLIS);
        if (!pastFirstHour && new Random().nextBoolean())
            return;
        // Worked draw: nextInt(3) returns 0, 1 or 2; 1 installs a G-rated configuration and still
        // loads the ad, 0 returns, and 2 loads with the configuration unchanged.
        if (prefs.getBoolean("click_ads", false)) {
            // One draw in three limits ads to G-rated content, another skips the ad.
            int n = new Random().nextInt(3);
            if (n == 1) {
                // The current global configuration is copied into a builder so that only the
                // content rating differs in the new one.
                AdRequestConfig requestConfiguration = AdsClient.getInstance().requestConfiguration;
                AdRequestConfig.Builder builder = new AdRequestConfig.Builder();

                int tagForChildDirectedTreatment = requestConfiguration.tagForChildDirectedTreatment;
                // Only -1, 0 and 1 are copied; any other value is logged and the builder keeps
                // whatever it already held.
                if (tagForChildDirectedTreatment == -1 || tagForChildDirectedTreatment == 0 || tagForChildDirectedTreatment == 1) {
                    builder.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
                } else {
                    AdsLog.error("Invalid value passed to setTagForChildDirectedTreatment: " + tagForChildDirectedTreatment);
                }

                int tagForUnderAgeOfConsent = requestConfiguration.tagForUnderAgeOfConsent;
                if (tagForUnderAgeOfConsent == -1 || tagForUnderAgeOfConsent == 0 || tagForUnderAgeOfConsent == 1) {
                    builder.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
                } else {
                    AdsLog.error("Invalid value passed to setTagForUnderAgeOfConsent: " + tagForUnderAgeOfConsent);
                }

                builder.setMaxAdContentRating(requestConfiguration.maxAdContentRating);

                List<String> testDeviceIds = requestConfiguration.testDeviceIds;
                // Cleared before copying so the builder holds exactly the current ids, or none
                // when the current list is null.
                builder.testDeviceIds.clear();
                if (testDeviceIds != null) {
                    builder.testDeviceIds.addAll(testDeviceIds);
                }

                // Replaces the rating copied above, so the new config always carries "G".
                builder.setMaxAdContentRating("G");

                AdRequestConfig gRatedConfiguration = new AdRequestConfig(builder.tagForChildDirectedTreatment,
                        builder.tagForUnderAgeOfConsent, builder.maxAdContentRating, builder.testDeviceIds);
                AdsClient adsClient = AdsClient.getInstance();
                Objects.requireNonNull(adsClient);
                // The new configuration is stored while holding adsClient.lock, so this write does
                // not interleave with other blocks that synchronize on that lock.
                synchronized (adsClient.lock) {
                    adsClient.requestConfiguration = gRatedConfiguration;
                }
            }
            if (n == 0)
                return;
        }

        String[] ads = {
                "ca-app-pub-0000000000000000/0000000000"
        };
        // A request built from a default builder, with no extra settings added.
        AdLoadRequest request = new AdLoadRequest(new AdLoadRequest.Builder());
        // nextInt(1) always returns 0, so the single listed unit is loaded; the bound has to match
        // ads.length for any added id to be picked.
        int adIndex = new Random().nextInt(1);
        Interstitial.load(this, ads[adIndex], request,
                new InterstitialLoadCallback(MainActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPostResume below, so the flag tells onPostExecute whether the activity is
        // in the foreground.
        this.resumed = false;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        this.resumed = true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the tapped item as the selected entry in the navigation view.
        navigateTo(item.getItemId());
        return true;
    }

    /**
     * Menu items that open links or the settings dialog leave fragment null and change no
     * fragment. Every path ends by calling closeDrawers() on the drawer.
     */
    public void navigateTo(int res) {
        Fragment fragment = null;

        switch (res) {
            case R.id.nav_main:
                fragment = new MainFragment();
                break;
            case R.id.nav_gold:
                fragment = new GoldFragment();
                break;
            case R.id.nav_omlas0:
                // Both of these entries open the same fragment class, told apart only by the 0 or
                // 1 passed in.
                fragment = new OmlasFragment(0);
                break;
            case R.id.nav_omlas1:
                fragment = new OmlasFragment(1);
                break;
            case R.id.nav_privacy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(browserIntent);
                break;
            case R.id.nav_facebook:
                // The page's app link is tried first, and the web page opens when no app handles
                // it; the rating reminder toast appears either way.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/100000000000000/")));
                }
                Toast.makeText(this.getApplicationContext(), "لا تنسا تقييمنا ب 5 نجوم على فيسبوك",
                        Toast.LENGTH_LONG).show();
                break;
            case R.id.nav_google:
                final String appPackageName = getPackageName();
                try {
                    // The store app's link is tried first, and the web listing opens when no app
                    // handles it; the toast appears in both cases.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                Toast.makeText(this.getApplicationContext(), "نرجو تثبيت تقييمك على المتجر لنستمر",
                        Toast.LENGTH_LONG).show();
                break;
            case R.id.nav_setting:
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // The settings dialog is built anew on each visit, and its controls start from the
                // same preferences onCreate reads.
                final View dialogLayout = inflater.inflate(R.layout.dialog_seting, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                dialog.setView(dialogLayout);
                dialog.setCancelable(true);
                final AlertDialog alertDialog = dialog.create();

                final Switch gold = dialogLayout.findViewById(R.id.switch_gold);
                final Switch dollar = dialogLayout.findViewById(R.id.switch_dollar);
                // With no stored preference the switches start checked, matching the defaults
                // onCreate uses when subscribing.
                if (prefs.getBoolean("subscribe_gold", true)) {
                    gold.setChecked(true);
                }
                if (prefs.getBoolean("subscribe_dollar", true)) {
                    dollar.setChecked(true);
                }
                gold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The preference is written first, so the next onCreate subscribes
                        // according to the new choice.
                        prefs.edit().putBoolean("subscribe_gold", isChecked).apply();
                        if (isChecked) {
                            FirebaseMessaging.getInstance().subscribeToTopic("gold");
                        } else {
                            // Unsubscribing is chained on topicsSubscriberTask through
                            // onSuccessTask, so it runs only after that task completes
                            // successfully.
                            FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new TopicUnsubscriber("gold"));
                        }
                    }
                });
                dollar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        prefs.edit().putBoolean("subscribe_dollar", isChecked).apply();
                        if (isChecked) {
                            FirebaseMessaging.getInstance().subscribeToTopic("dolar");
                        } else {
                            FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new TopicUnsubscriber("dolar"));
                        }
                    }
                });


                final RadioButton radio_dark = dialogLayout.findViewById(R.id.radio_dark);
                final RadioButton radio_light = dialogLayout.findViewById(R.id.radio_light);
                final RadioButton radio_green = dialogLayout.findViewById(R.id.radio_green);
                final RadioButton radio_red = dialogLayout.findViewById(R.id.radio_red);

                // Checks the radio matching the stored theme; a value outside 0 to 3 leaves all
                // four unchecked.
                if (prefs.getInt("theme", 0) == 0)
                    radio_dark.toggle();
                else if (prefs.getInt("theme", 0) == 1)
                    radio_light.toggle();
                else if (prefs.getInt("theme", 0) == 2)
                    radio_green.toggle();
                else if (prefs.getInt("theme", 0) == 3)
                    radio_red.toggle();

                // Each radio stores its theme index and calls recreate(), which rebuilds the
                // activity so onCreate applies the new style; tapping the radio that is already
                // selected recreates as well.
                radio_dark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putInt("theme", 0).apply();
                        recreate();
                    }
                });

                radio_light.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putInt("theme", 1).apply();
                        recreate();
                    }
                });

                radio_green.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putInt("theme", 2).apply();
                        recreate();
                    }
                });
                radio_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putInt("theme", 3).apply();
                        recreate();
                    }
                });
                alertDialog.show();

        }

        // Only the four rate entries reach here with a fragment; op 2 is the fragment
        // transaction's replace, so the new fragment takes the place of whatever fills the host
        // container.
        if (fragment != null) {
            try {
                BackStackRecord fragmentTransaction = new BackStackRecord(getSupportFragmentManager());
                fragmentTransaction.doAddOp(R.id.nav_host_fragment, fragment, null, 2);
                // commit throws IllegalStateException once the activity's state has been saved;
                // the exception is printed and that fragment is never shown.
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawers();
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true at the first network in the CONNECTED state; with an empty array, or with
        // no connected network, the loop ends and the result is false.
        Network[] nets = cm.getAllNetworks();
        NetworkInfo connected = null;
        for (Network net : nets) {
            connected = cm.getNetworkInfo(net);
            if (connected.getState().equals(NetworkInfo.State.CONNECTED))
                return true;
        }
        return false;
    }

    /**
     * With force true the OK button starts a new fetch, so the dialog keeps coming back until a
     * network is found. The dialog cannot be cancelled.
     */
    public void showNoticeDialog(Context context, String message, Boolean force) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.note));
        b.setMessage(message);
        b.setCancelable(false);
        // Tapping OK closes the dialog first; with force set, fetchPrices then runs again and may
        // show this dialog once more.
        b.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (force) fetchPrices(context);
            }
        });
        AlertDialog alert = b.create();
        alert.show();
    }

    public void fetchPrices(Context context) {
        // Offline with a cached price shows a notice that only closes; offline with nothing cached
        // shows a notice whose OK retries; any connected network starts a fetch. Example: a first
        // launch in airplane mode cycles notice, OK, notice until a network connects.
        if (!isNetworkConnected(context) && prefs.getString("price", null) != null) {
            showNoticeDialog(context, getString(R.string.no_net), false);
        } else if (!isNetworkConnected(context) && prefs.getString("price", null) == null) {
            showNoticeDialog(context, getString(R.string.no_net), true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Posted to run after 7000 ms on a Handler bound to the calling thread's looper, and
            // given both this activity and the context.
            FetchTimeoutRunnable rt = new FetchTimeoutRunnable(this, context);
            new Handler().postDelayed(rt, 7000);
            // Spins the button to 3000 degrees over 10 seconds while the fetch runs; onPostExecute
            // cancels the animation when the task ends.
            fab.animate().setDuration(10000).rotation(3000).start();
            // Set before the task starts and cleared only in onPostExecute, whether the fetch
            // succeeded or failed.
            updating = true;
            // The empty array only fills execute's varargs; doInBackground ignores its parameters.
            new PriceFetchTask().execute(new String[0]);
        }
    }

    public final class PriceFetchTask extends AsyncTask {

        @Override
        public String doInBackground(Object[] params) {
            String rs = null;
            try {
                URL url = new URL("https://rates-feed" + serverSuffix + endpointPath);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a multi-line body is stored joined into
                    // a single line.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    reader.close();
                    rs = stringBuilder.toString();
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rs;
        }

        @Override
        public void onPostExecute(Object priceEntries) {
            super.onPostExecute(priceEntries);
            fab.animate().cancel();
            updating = false;
            if (priceEntries != null) {
                // The raw body replaces the cached price whose presence onCreate checks on launch.
                prefs.edit().putString("price", (String) priceEntries).apply();
                // A visible progress bar marks an update started by fetchPrices; the main fragment
                // then reopens with the new data, a toast confirms, and the up button is hidden.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.INVISIBLE);
                    navigateTo(R.id.nav_main);
                    Toast.makeText(getApplicationContext(), getString(R.string.done_updated),
                            Toast.LENGTH_SHORT).show();
                    upButton.setVisibility(View.INVISIBLE);
                } else if (getString(R.string.menu_home).contains(getTitle())) {
                    if (resumed)
                        navigateTo(R.id.nav_main);
                }
                // The dialog opens only in the foreground and only once per activity instance; its
                // OK button hands off to ShowAdClickListener.
                if (resumed && !adShown) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("ستشاهد اعلان الأن");
                    builder.setMessage("تم تحديث الاسعار ..ستشاهد اعلان الان");
                    builder.setCancelable(false);
                    builder.setPositiveButton("ok", new ShowAdClickListener(MainActivity.this));
                    final AlertDialog alert = builder.create();
                    // Set before show, so a fetch that completes while this dialog is open does
                    // not create a second one.
                    adShown = true;
                    alert.show();
                }
            } else {
                // A null result, from a non-200 status or an exception, leaves the cached price
                // untouched and only shows this toast.
                Toast.makeText(getApplicationContext(), getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
