/*
 * A dialog that lists meme names from an array and narrows them to those containing a search
 * filter. The last filter, stored under the "filter" preference, is applied when the dialog opens
 * and shown in the search box; a FilterWatcher bound to the list reacts to later edits. A click on
 * the list is handled by ItemClickHandler, which gets the same names array that was bound to the
 * list.
 */
package com.garralio.adviceanimals;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MemeSelectDialog extends Dialog
{
    ArrayAdapter adapter;
    public SelectionListener listener;
    Paint paint = new Paint();
    Map itemMap = new HashMap();
    SharedPreferences prefs;
    LayoutInflater inflater;
    String[] items;
    String folder;

    public MemeSelectDialog(Context context, String[] itemnames, String folder, SharedPreferences prefs)
    {
        super(context);
        this.prefs = prefs;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setTitle(R.string.select_meme);
        this.items = itemnames;
        this.folder = folder;
        this.paint.setTextSize(20.0F);
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
    }

    final void bindList(ListView list, String[] names)
    {
        // The click handler gets the same names array as the adapter, so a clicked position maps
        // to the name shown in that row.
        this.adapter = new MemeAdapter(this, this.getContext(), R.layout.memeselectitem, names, names);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(new ItemClickHandler(this, names));
    }

    /**
     * Matches are case-insensitive substrings, and an empty filter returns the full array itself.
     * For example, names {Doge, Dogecoin, Cat} with filter "dog" give {Doge, Dogecoin}. When
     * nothing matches, the result is null.
     */
    final String[] filterItems(String filter)
    {
        String[] result = null;
        if(filter.length() < 1) {
            result = this.items;
        } else {
            for(String item : this.items) {
                if(item.toLowerCase().contains(filter.toLowerCase())) {
                    if(result == null) {
                        result = new String[]{item};
                    } else {
                        // The array grows by one slot for each match, so the order of the source
                        // array is kept.
                        result = Arrays.copyOf(result, result.length + 1);
                        result[result.length - 1] = item;
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.memeselect);
        ListView list = (ListView)this.findViewById(R.id.faceScroll);
        if(list != null) {
            String filter = this.prefs.getString("filter", "");
            String[] filteredNames = this.filterItems(filter);
            // A filter with no matches gives null, and then no adapter is set, leaving the list as
            // it was.
            if(filteredNames != null) {
                this.bindList(list, filteredNames);
            }
        }

        EditText edit = (EditText)this.findViewById(R.id.searchText);
        edit.setText(this.prefs.getString("filter", ""));
        edit.addTextChangedListener(new FilterWatcher(this, list));
    }

    public interface SelectionListener
    {
        void onSelect(String item);
    }
}
