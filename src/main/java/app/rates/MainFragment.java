/*
 * Shows the home screen's rates from the JSON string cached under "price" in the default
 * SharedPreferences. onCreateView inflates the layout, then onViewCreated parses that JSON, copies
 * the dollar and euro buy and sell values, the extra "t_syria" value, the date and the grouped
 * 21-karat gold price into text views, and picks up or down arrows. It also turns the cached
 * "time" into an age label. formatThousands groups the gold price's digits and formatElapsed words
 * the age. With nothing cached, the layout's own values stay.
 */
package app.rates;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import sy.moh.syrian_dollar.R;

public class MainFragment extends Fragment {
    // Inflates the fragment layout
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_main, container, false);

    }

    // Fills the views once the layout has been created
    @Override
    public final void onViewCreated(View view) {
        getActivity().setTitle(getString(R.string.menu_home));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        TextView dol_buy = view.findViewById(R.id.dol_buy);
        TextView dol_sell = view.findViewById(R.id.dol_sell);
        TextView dol_buy_room = view.findViewById(R.id.dol_buy_room);
        TextView dol_sell_room = view.findViewById(R.id.dol_sell_room);
        TextView dol_sell_m = view.findViewById(R.id.dol_sell_m);
        TextView gold21 = view.findViewById(R.id.main_gold21);
        TextView tv_date = view.findViewById(R.id.tv_date);
        ImageView arrow1 = view.findViewById(R.id.arrow1);
        ImageView arrow2 = view.findViewById(R.id.arrow2);
        // With no cached "price", no view is touched and the layout keeps its own texts and
        // images.
        if (prefs.getString("price",null) != null)
        {
            JSONObject obj = null;
            JSONObject obj_omlas = null;
            JSONObject obj_gold = null;
            JSONObject obj_extra = null;
            JSONObject USD_damascus = null;
            JSONObject EURO_damascus = null;
            // All reads share one try block, so a missing key or wrong type stops at that point.
            // Views filled before it keep their new values and the rest keep layout values. For
            // example, a missing "extra" throws at its getJSONObject before any text is set.
            try {
                obj = new JSONObject(prefs.getString("price",null));
                obj_omlas = obj.getJSONObject("syria_omlas");
                obj_gold = obj.getJSONObject("syria_gold");
                obj_extra = obj.getJSONObject("extra");
                USD_damascus = obj_omlas.getJSONObject("USD_damascus");
                EURO_damascus = obj_omlas.getJSONObject("EURO_damascus");
                tv_date.setText(obj_omlas.getString("date"));
                dol_buy.setText(String.valueOf(USD_damascus.getInt("buy")));
                dol_sell.setText(String.valueOf(USD_damascus.getInt("sell")));
                // The views named for the room show the EURO_damascus buy and sell values.
                dol_buy_room.setText(String.valueOf(EURO_damascus.getInt("buy")));
                dol_sell_room.setText(String.valueOf(EURO_damascus.getInt("sell")));
                dol_sell_m.setText(String.valueOf(obj_extra.getInt("t_syria")));
                gold21.setText(formatThousands(String.valueOf(obj_gold.getInt("goldprice"))));
                // Only an "arrow" value of exactly 1 gives up arrows. Any other value, such as 0
                // or 2, gives down arrows on both images.
                if(obj_omlas.getInt("arrow") == 1){
                    arrow1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_up,view.getContext().getTheme()));
                    arrow2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_up,view.getContext().getTheme()));
                }
                else {
                    arrow1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_down,view.getContext().getTheme()));
                    arrow2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_down,view.getContext().getTheme()));
                }
                // "time" is taken as epoch milliseconds and compared with the device clock. A time
                // ahead of the clock gives a negative count, which formatElapsed shows through its
                // below-10 branch.
                long millis = System.currentTimeMillis() - obj_omlas.getLong("time");
                // Float division lets Math.round round to the nearest second, so 1500 ms becomes 2
                // and 1499 ms becomes 1.
                int seconds =  Math.round(millis / 1000f);
                ((TextView)view.findViewById(R.id.tv_time)).setText(formatElapsed(seconds));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }

    // Inserts a comma before each group of three digits, counted from the right
    public final String formatThousands(String input)
    {
        String result="";
        if (input.length()<4)
        {
            // Strings of zero to three characters, including an empty one, come back unchanged.
            result = input;
        }
        else if (input.length()==4)
        {
            // For example, "1234" becomes "1,234" and, by recursion, "1234567" becomes
            // "1,234,567".
            result = input.substring(0,1)+","+input.substring(1);
        }
        else if (input.length()==5)
        {
            result = input.substring(0,2)+","+input.substring(2);
        }
        else if (input.length()==6)
        {
            result = input.substring(0,3)+","+input.substring(3);
        }
        else
        {
            // Seven or more digits: the digits before the last three are grouped the same way.
            result = formatThousands(input.substring(0,input.length()-3))+","+input.substring(input.length()-3);
        }
        return result;
    }

    // Describes an elapsed time given in seconds
    public final String formatElapsed(int seconds){
        if(seconds < 60){
            // Values below 10 use the seconds1 string and 10 to 59 use seconds2.
            if(seconds < 10) return seconds + " " + getString(R.string.seconds1);
            return seconds + " " + getString(R.string.seconds2);
        }
        if(seconds < 3600){
            // Rounds to the nearest minute. For example, 599 seconds shows 10 with the minutes1
            // string.
            if(seconds < 600) return Math.round(seconds / 60f) + " " + getString(R.string.minutes1);
            return Math.round(seconds / 60f) + " " + getString(R.string.minutes2);
        }
        // Hours and days round too. For example, 7199 seconds shows 2 hours and 172799 seconds
        // shows 2 days.
        if(seconds < 86400) return Math.round(seconds / 3600f) + " " + getString(R.string.hours);
        // From one day up, the count is in days, so 86400 seconds shows 1 and 129600 shows 2.
        return  Math.round(seconds / 86400f) + " " + getString(R.string.days);
    }
}
