/*
 * Dialog listing the level names with a text box that filters them as the user types. The map
 * records each name's position in the unfiltered array. A tapped row's name is looked up there, so
 * the original index reaches GameOptionsActivity.startQuizGame even when filtering has shifted
 * positions. For example, with A, B, C and the filter showing only C at position 0, the map gives
 * 2. Each keystroke runs the adapter's filter, and the watcher is detached in onStop.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ListDialog extends Dialog implements View.OnClickListener {
	private ListView list;
	private EditText filterText = null;
	MyCustomAdapter adapter = null;
	private static final String TAG = "CityList";
	/**
	 * Public static counter that nothing in this class reads or writes.
	 */
	public static int item_no = 0;
	
	// maps each entry to its index in the original array
	Map<String, Integer> map_index = new HashMap<String, Integer>();
	public ListDialog(Activity context,String languageList[],final GameOptionsActivity ob_gameoption) {
        super(context);

        // Filled before the list is built, so every row name can be looked up on click.
        init_map(languageList);
        setContentView(R.layout.dialoglistview);
        setTitle(R.string.difficulty_level_label);
        filterText = (EditText) findViewById(R.id.EditBox);
        filterText.addTextChangedListener(filterTextWatcher);
        list=(ListView) findViewById(R.id.List);

        // The adapter gets its own ArrayList copy of the names, so filtering never alters
        // languageList.
        adapter = new MyCustomAdapter(context,
                android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(languageList)));
        list.setAdapter(adapter);
        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		
                Log.d("logd"," listed Selected Item is = "+position );
                // Reads the name from the filtered list, because position is only valid there.
                String listedLanguageName = (String)parent.getItemAtPosition(position);
                  try {

                	  // A name missing from the map would unbox null and throw here; any exception
                	  // from the callback is only logged.
                	  ob_gameoption.startQuizGame(map_index.get(listedLanguageName));
                	  Log.d("logd","Original Selected Item is = "+ map_index.get(listedLanguageName));
            	} catch (Exception e){
            		Log.d("exception","Original Selected Item is = "+ map_index.get(listedLanguageName));
            	}
           
               
                // The dialog closes whether or not the callback succeeded.
                dismiss();
          }
        });
        
	}
	private void init_map(String[] languageList){
    	// Clearing first keeps entries from an earlier list out of the map.
    	if (map_index.size()>0){
    		map_index.clear();
    	}
    	for (int i=0; i<languageList.length;i++){    		
    		map_index.put(languageList[i], i);    		
    				}
    }

	private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        	Log.d("change","text changed" );
            // Each change reruns the adapter's filter with the whole current text.
            adapter.getFilter().filter(s.toString());
        }

    };
	
	public void onStop() {
	    // Detaches the watcher so no more filter requests are sent to the adapter.
	    filterText.removeTextChangedListener(filterTextWatcher);
	}
	@Override
	public void onClick(View arg0) {
		
	}

}
