/*
 * Lists buy and sell rates for eleven currencies in one of two regions, read from the JSON string
 * cached under "price" in the default SharedPreferences. omlasType chooses the region: 0 reads the
 * keys ending in "_damascus" and any other value reads those ending in "_idlib". It also picks the
 * heading and activity title. onViewCreated builds one RateItem per currency in a fixed order
 * (USD, EURO, TRY, EGP, SAR, AED, QAR, GBP, LYD, JOD, CAD) from the "syria_omlas" object. It then
 * gives that list to a RateAdapter shown in the RecyclerView with a vertical LinearLayoutManager.
 */
package app.rates;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.RateItem;
import adapter.RateAdapter;

import sy.moh.syrian_dollar.R;

public final class OmlasFragment extends Fragment {

    /**
     * Both fields are assigned only in onViewCreated and are null before it runs.
     */
    public RecyclerView recyclerView;
    /**
     * Read only in onViewCreated: 0 selects the damascus keys and any other value selects idlib.
     */
    public int omlasType;
    public SharedPreferences prefs;
    /**
     * The system re-creates the fragment from saved state through the no-argument constructor,
     * so omlasType is then 0. MainActivity's onCreate replaces that fragment with home, or, with
     * nothing cached, the fragment fills nothing.
     */
    public OmlasFragment() {
    }

    /**
     * Any nonzero value, not only 1, gives the idlib list.
     */
    public OmlasFragment(int omlasType) {
        this.omlasType = omlasType;
    }


    // Inflates the fragment layout
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_omlas, container, false);

    }

    // Fills the list once the layout has been created
    @Override
    public final void onViewCreated(View view) {
        prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        TextView topomlas = view.findViewById(R.id.topomlas);

        // With nothing cached, neither the heading nor the title is set and the RecyclerView gets
        // no adapter, so the list stays empty.
        if(prefs.getString("price",null) != null) {
            try {
                JSONObject obj = new JSONObject(prefs.getString("price",null));
                JSONObject obj_omlas = obj.getJSONObject("syria_omlas");
                // The suffix is joined to each currency code with "_", giving keys such as
                // "USD_damascus" or, after the switch below, "USD_idlib".
                String type = "damascus";
                if (omlasType == 0) {
                    // The heading is a fixed prefix followed by the date string from
                    // "syria_omlas".
                    topomlas.setText("اسعار العملات في دمشق بتاريخ : " + obj_omlas.getString("date"));
                    getActivity().setTitle(getString(R.string.drawer_omlas0));

                } else {
                    type = "idlib";

                    topomlas.setText("اسعار العملات في ادلب بتاريخ : " + obj_omlas.getString("date"));
                    getActivity().setTitle(getString(R.string.drawer_omlas1));
                }
                // Items are shown in the order they are added here.
                ArrayList<RateItem> rateItems = new ArrayList<>();
                String name_usa = getString(R.string.usa_omla);
                String buy_usa,sell_usa;
                // Each currency's object is looked up twice, once for "buy" and once for "sell".
                // The int values become plain strings with no thousands grouping.
                buy_usa = String.valueOf(obj_omlas.getJSONObject("USD" + "_" + type).getInt("buy"));
                sell_usa = String.valueOf(obj_omlas.getJSONObject("USD" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_usa, buy_usa, sell_usa,R.mipmap.ic_usa));


                String name_euro = getString(R.string.euro_omla);
                String buy_euro,sell_euro;
                buy_euro = String.valueOf(obj_omlas.getJSONObject("EURO" + "_" + type).getInt("buy"));
                sell_euro = String.valueOf(obj_omlas.getJSONObject("EURO" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_euro,buy_euro,sell_euro,R.mipmap.ic_euro1));

                String name_turk = getString(R.string.trk_omla);
                String buy_turk,sell_turk;
                // A currency key missing for the chosen region throws here or at a later lookup.
                // That skips the adapter setup below, so the list stays empty even though earlier
                // items were built. The heading and title already set stay.
                buy_turk = String.valueOf(obj_omlas.getJSONObject("TRY" + "_" + type).getInt("buy"));
                sell_turk = String.valueOf(obj_omlas.getJSONObject("TRY" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_turk, buy_turk, sell_turk,R.mipmap.ic_tr));

                String name_eg = getString(R.string.eg_omla);
                String buy_eg,sell_eg;
                buy_eg = String.valueOf(obj_omlas.getJSONObject("EGP" + "_" + type).getInt("buy"));
                sell_eg = String.valueOf(obj_omlas.getJSONObject("EGP" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_eg, buy_eg, sell_eg,R.mipmap.ic_eg));

                String name_su = getString(R.string.su_omla);
                String buy_su,sell_su;
                buy_su = String.valueOf(obj_omlas.getJSONObject("SAR" + "_" + type).getInt("buy"));
                sell_su = String.valueOf(obj_omlas.getJSONObject("SAR" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_su, buy_su, sell_su,R.mipmap.ic_su));

                String name_em = getString(R.string.em_omla);
                String buy_em,sell_em;
                buy_em = String.valueOf(obj_omlas.getJSONObject("AED" + "_" + type).getInt("buy"));
                sell_em = String.valueOf(obj_omlas.getJSONObject("AED" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_em, buy_em, sell_em,R.mipmap.ic_em));

                String name_qa = getString(R.string.qa_omla);
                String buy_qa,sell_qa;
                buy_qa = String.valueOf(obj_omlas.getJSONObject("QAR" + "_" + type).getInt("buy"));
                sell_qa = String.valueOf(obj_omlas.getJSONObject("QAR" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_qa, buy_qa, sell_qa,R.mipmap.ic_qatar));

                String name_en = getString(R.string.en_omla);
                String buy_en,sell_en;
                buy_en = String.valueOf(obj_omlas.getJSONObject("GBP" + "_" + type).getInt("buy"));
                sell_en = String.valueOf(obj_omlas.getJSONObject("GBP" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_en, buy_en, sell_en,R.mipmap.ic_en));

                String name_lib = getString(R.string.lib_omla);
                String buy_lib,sell_lib;
                buy_lib = String.valueOf(obj_omlas.getJSONObject("LYD" + "_" + type).getInt("buy"));
                sell_lib = String.valueOf(obj_omlas.getJSONObject("LYD" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_lib, buy_lib, sell_lib,R.mipmap.ic_libya));

                String name_jor = getString(R.string.jor_omla);
                String buy_jor,sell_jor;
                buy_jor = String.valueOf(obj_omlas.getJSONObject("JOD" + "_" + type).getInt("buy"));
                sell_jor = String.valueOf(obj_omlas.getJSONObject("JOD" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_jor, buy_jor, sell_jor,R.mipmap.ic_jordan));

                String name_canda = getString(R.string.canda_omla);
                String buy_canda,sell_canda;
                buy_canda = String.valueOf(obj_omlas.getJSONObject("CAD" + "_" + type).getInt("buy"));
                sell_canda = String.valueOf(obj_omlas.getJSONObject("CAD" + "_" + type).getInt("sell"));
                rateItems.add(new RateItem(name_canda, buy_canda, sell_canda,R.mipmap.ic_canda));


                // The context comes from getContext(), not from view.getContext(). The adapter receives
                // whatever getContext() returns at this point.
                Context context = getContext();

                // The adapter receives the list built above and the fragment's context, which
                // comes from getContext() rather than from the view.
                RateAdapter rateAdapter = new RateAdapter(rateItems,context);

                // 1 = vertical orientation
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                // The layout manager is set before the adapter, so the list can lay out the items
                // as soon as the adapter is set.
                recyclerView.setAdapter(rateAdapter);
            } catch (JSONException e) {
                // A JSON error is only printed. Nothing is shown to the user and the screen keeps
                // what was set before the failure.
                e.printStackTrace();
            }
        }


    }

}
