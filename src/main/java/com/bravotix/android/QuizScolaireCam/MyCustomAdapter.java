package com.bravotix.android.QuizScolaireCam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ArrayAdapter that filters by case-insensitive substring and always refilters from the untouched
 * original list.
 */
public class MyCustomAdapter extends ArrayAdapter<String> {
	private ArrayList<String> countryList = new ArrayList<String>();
    private ArrayList<String> originalList;

    private LayoutInflater inflater;
    private CountryFilter filter;

    public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> countryList) {
        super(context, textViewResourceId, countryList);
        this.countryList.addAll(countryList);
        this.originalList = new ArrayList<String>();
        // originalList is a separate copy, so clearing and refilling the adapter never loses
        // entries.
        this.originalList.addAll(countryList);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CountryFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(inflater == null) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_article, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        String lang = countryList.get(position);
        title.setText(lang);

        return convertView;
    }

    private class CountryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercased here so the contains test below ignores case; for "ce", "CE1" and "CE2"
            // both match.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if(constraint != null && constraint.toString().length() > 0) {


                ArrayList<String> filteredItems = new ArrayList<String>();

                int l = originalList.size();
                for(int i = 0; i < l; i++) {
                    String country = originalList.get(i);
                    if(country.toLowerCase().contains(constraint)) {
                        filteredItems.add(country);
                    }
                }


                result.count = filteredItems.size();
                result.values = filteredItems;

            } else {

                // An empty constraint restores the full original list.
                synchronized(this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // countryList becomes the result list, which for an empty query is originalList
            // itself; getView reads positions from it.
            countryList = (ArrayList<String>)results.values;
            notifyDataSetChanged();
            // The adapter's own items are rebuilt to match, so getCount agrees with countryList.
            clear();
            int l = countryList.size();
            for(int i = 0; i < l; i++)
                add(countryList.get(i));
            notifyDataSetInvalidated();
        }

    }
}
