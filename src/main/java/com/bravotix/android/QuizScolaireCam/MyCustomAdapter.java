/*
 * Array adapter for the level names that draws each row from its own list field and adds a
 * case-insensitive substring filter. It keeps two copies of the names. originalList always holds
 * the full set and is the source for every filter pass. languageList holds the current result and
 * is what getView shows. When a filter pass finishes, languageList becomes the result and the
 * adapter's built-in items are rebuilt from it, so counts and positions match. For example, the
 * query ce keeps only names containing ce in any case, such as CE1 and CE2. An empty query brings
 * back originalList. The filter object is created once and reused.
 */
package com.bravotix.android.QuizScolaireCam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomAdapter extends ArrayAdapter<String> {
	/**
	 * Current visible names; getView indexes into this, and publishResults replaces it.
	 */
	private ArrayList<String> languageList = new ArrayList<String>();
    /**
     * Full name set used as the source for every filter pass.
     */
    private ArrayList<String> originalList;

    private LayoutInflater inflater;
    private LanguageFilter filter;

    public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> languageList) {
        super(context, textViewResourceId, languageList);
        // Both fields are separate copies of the constructor's list.
        this.languageList.addAll(languageList);
        this.originalList = new ArrayList<String>();
        this.originalList.addAll(languageList);
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every query.
        if (filter == null) {
            filter = new LanguageFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(inflater == null) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        // Only inflates a new row when there is no recycled view to reuse.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_article, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        // Reads the filtered list field rather than the adapter's built-in items.
        String lang = languageList.get(position);
        title.setText(lang);

        return convertView;
    }

    private class LanguageFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercased here and compared with lowercased names below, so matching ignores case.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if(constraint != null && constraint.toString().length() > 0) {


                ArrayList<String> filteredItems = new ArrayList<String>();

                int l = originalList.size();
                for(int i = 0; i < l; i++) {
                    String language = originalList.get(i);
                    // A substring match, so ce keeps both CE1 and CE2.
                    if(language.toLowerCase().contains(constraint)) {
                        filteredItems.add(language);
                    }
                }


                result.count = filteredItems.size();
                result.values = filteredItems;

            } else {

                synchronized(this) {
                    // An empty query returns originalList itself, which languageList then refers
                    // to.
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // languageList becomes the result list, which for an empty query is originalList
            // itself; getView reads positions from it.
            languageList = (ArrayList<String>)results.values;
            notifyDataSetChanged();
            // The adapter's own items are rebuilt to match, so getCount agrees with languageList.
            clear();
            int l = languageList.size();
            for(int i = 0; i < l; i++)
                add(languageList.get(i));
            // Sent after rebuilding the items so the list redraws from the new contents.
            notifyDataSetInvalidated();
        }

    }
}
