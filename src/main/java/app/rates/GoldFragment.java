package app.rates;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import sy.moh.syrian_dollar.R;

/**
 * Fragment that shows prices derived from the cached 21-karat gold price stored under "price" in
 * the default shared preferences.
 */
public class GoldFragment extends Fragment {

    public TextView gold24Text,gold22Text,gold21Text , gold18Text , gold14Text
            ,gold12Text ,lgold21Text,ogold24Text;
    public SharedPreferences prefs;

    // Inflates the fragment layout
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_gold, container, false);

    }

    // Fills the views once the layout has been created
    @Override
    public final void onViewCreated(View view) {
        getActivity().setTitle(getString(R.string.drawer_gold));
        prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        if(prefs.getString("price",null) != null) {

            // Used as the 21-karat price when the cached JSON lacks "syria_gold" or "goldprice";
            // parse errors are only logged, so the screen still fills with this value.
            int gold21 = 205*1000;
            try {
                JSONObject obj = new JSONObject(prefs.getString("price",null));
                JSONObject obj_gold = obj.getJSONObject("syria_gold");
                gold21 = obj_gold.getInt("goldprice");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            gold24Text = view.findViewById(R.id.gold24);
            gold22Text = view.findViewById(R.id.gold22);
            gold21Text = view.findViewById(R.id.gold21);
            gold18Text = view.findViewById(R.id.gold18);
            gold14Text = view.findViewById(R.id.gold14);
            gold12Text = view.findViewById(R.id.gold12);
            lgold21Text = view.findViewById(R.id.lgold21);
            ogold24Text = view.findViewById(R.id.ogold24);

            gold24Text.setText(formatThousands(karatPrice(gold21,24)) +" "+ getString(R.string.sp));
            gold22Text.setText(formatThousands(karatPrice(gold21,22)) +" "+ getString(R.string.sp));
            gold21Text.setText(formatThousands(String.valueOf(gold21)) +" "+ getString(R.string.sp));
            gold18Text.setText(formatThousands(karatPrice(gold21,18)) +" "+ getString(R.string.sp));
            gold14Text.setText(formatThousands(karatPrice(gold21,14)) +" "+ getString(R.string.sp));
            gold12Text.setText(formatThousands(karatPrice(gold21,12)) +" "+ getString(R.string.sp));
            // The factors 168 and 750 go through the same per-karat scaling as real karat values.
            // With 205000 they give 1640000 and 7321428.
            lgold21Text.setText(formatThousands(karatPrice(gold21,168)) +" "+ getString(R.string.sp));
            ogold24Text.setText(formatThousands(karatPrice(gold21,750)) +" "+ getString(R.string.sp));


        }

    }

    // Scales the 21-karat price by the given factor
    public final String karatPrice(int gold21 , int karat)
    {
        // Multiplies before dividing, in long so that the 750 factor cannot overflow. For 205000
        // the 24-karat price is 234285.
        long p = (long) gold21 * karat;
        long r = p / 21;
        return r+"";
    }

    // Inserts a comma before each group of three digits, counted from the right
    public final String formatThousands(String input)
    {
        // Expects a plain digit string. A negative value's minus sign counts toward the length.
        String result="";
        if (input.length()<4)
        {
            result = input;
        }
        else if (input.length()==4)
        {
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
}
