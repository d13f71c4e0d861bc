/*
 * Shows a word list read from the dictionary database, loads it in pages as the user scrolls,
 * filters it as the search text changes, and opens a detail view for a chosen word. onCreate opens
 * the database, empties the shared static lists and starts InitialLoadTask, which reads the first
 * loadLimit rows. Scrolling to the last row starts LoadMoreTask, which raises loadLimit by
 * pageSize and appends the next slice. Both tasks read rows on a background thread and change the
 * lists only in onPostExecute. The detail view and its previous and next buttons read whichever
 * lists the adapter currently holds, and viewMode tells the back handling which view is showing.
 */
package com.pririren.dictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pririren.medicaldictionary.AdRequestLoader;
import com.pririren.medicaldictionary.Launcher_Activity;
import com.pririren.medicaldictionary.R;

import data.dictionary.database.DictionaryDatabase;

import java.io.IOException;
import java.util.ArrayList;

public class Dictionary_Activity extends AppCompatActivity  {
    AdRequestLoader adManager;
    /**
     * The static lists outlive any single activity instance, so onCreate empties them before
     * InitialLoadTask fills them again. Rows are appended in cursor order,
     * with column 0 going to titles, 1 to details and 2 to keys, so one index names the same word
     * in all three.
     */
    public static ArrayList<String> titles = new ArrayList<String>();
    public static ArrayList<String> details = new ArrayList<String>();
    public static ArrayList<String> keys = new ArrayList<String>();
    public RecyclerView recyclerView;
    EditText searchEdit;
    public DictionaryAdapter adapter;
    TextView titleText,definitionText,pronunciationText,synonymsText;
    ImageView backButton,previousButton,nextButton,backgroundImage;
    LinearLayout detailLayout,listLayout;
    RelativeLayout detailTopPanel,listTopPanel,pronunciationLayout,definitionLayout,synonymsLayout;
    /**
     * loadLimit counts the full-list rows loaded so far and is also how many rows InitialLoadTask
     * and the search read. pageSize is how many rows LoadMoreTask adds. totalCount is the row
     * count of the last cursor read. viewMode is 0 for the list and 1 for the detail view.
     * currentIndex is the adapter position shown in the detail view.
     */
    int loadLimit=1000,pageSize=1000,totalCount=0,viewMode=0,currentIndex;
    /**
     * Created in onCreate and replaced by every LoadMoreTask.onPreExecute, so InitialLoadTask
     * dismisses whichever dialog the field holds when it finishes.
     */
    ProgressDialog pd;
    DictionaryDatabase db;
    /**
     * Set by the scroll listener when it starts a LoadMoreTask and cleared only in that task's
     * onPostExecute, so the listener starts one page load at a time.
     */
    boolean loading = false;

    public Context context;
    /**
     * Must run after setContentView because it looks up every view by id. It starts in list mode
     * with the detail panels hidden.
     */
    private void initViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchEdit=(EditText)findViewById(R.id.Title_Edit);
        detailLayout=(LinearLayout)findViewById(R.id.view_detail);
        listLayout=(LinearLayout)findViewById(R.id.relect_view);
        titleText=(TextView) findViewById(R.id.title_data);
        definitionText=(TextView)findViewById(R.id.dictionary_data);
        pronunciationText=(TextView)findViewById(R.id.pronunciation_data);
        synonymsText=(TextView)findViewById(R.id.synonyms_data);
        previousButton=(ImageView) findViewById(R.id.previous);
        nextButton=(ImageView) findViewById(R.id.next);
        backgroundImage=(ImageView) findViewById(R.id.bg_set);
        detailLayout.setVisibility(View.GONE);
        backButton=(ImageView) findViewById(R.id.backpress_detail);
        detailTopPanel=(RelativeLayout) findViewById(R.id.toppanel_m);
        listTopPanel=(RelativeLayout) findViewById(R.id.toppanel_v);
        pronunciationLayout=(RelativeLayout) findViewById(R.id.pronunciation_layout);
        definitionLayout=(RelativeLayout) findViewById(R.id.defination_layout);
        synonymsLayout=(RelativeLayout) findViewById(R.id.synonyms_layout);
        detailTopPanel.setVisibility(View.GONE);
        listTopPanel.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);


        // Does the same as the viewMode 1 branch of onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back from the detail view to the word list
                detailLayout.setVisibility(View.GONE);
                detailTopPanel.setVisibility(View.GONE);
                listTopPanel.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                viewMode = 0;
            }
        });

        // The adapter gets the static list objects themselves, so rows the tasks append to them
        // show once the adapter is notified.
        adapter = new DictionaryAdapter(titles, details);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Registers the trigger that loads the next page when the list is scrolled to its end.
     */
    private void setupScrollListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy)
            {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (!loading )
                {
                    // Compares with the size of the static titles list, not with the adapter's
                    // current list. With 1000 rows loaded, this fires when position 999 is the
                    // last fully visible row.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == titles.size() - 1)
                    {
                        // From API 11, execute() queues tasks on a serial executor, so the thread
                        // pool is used there. Older versions only have execute().
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            new LoadMoreTask().execute();
                        // Set on the main thread right after the start, so further scroll events
                        // start no second task until onPostExecute clears it.
                        loading = true;
                    }
                }
            }
        });
    }

    /**
     * Reads the first loadLimit rows of db.getAllWords(), appends them to the static lists, hands
     * those lists to the adapter and dismisses the startup dialog. It also records totalCount,
     * which LoadMoreTask uses to cap its pages.
     */
    public class  InitialLoadTask extends AsyncTask<Void,String,Void>
    {
        // The rows are read into these off the main thread; onPostExecute adds them to the lists
        // that the adapter shows.
        ArrayList<String> newTitles = new ArrayList<String>(), newDetails = new ArrayList<String>(), newKeys = new ArrayList<String>();
        protected Void doInBackground(Void... progress)
        {
            // Try-with-resources closes the cursor whether the loop ends or throws.
            try (Cursor cursor = db.getAllWords())
            {

                if (cursor.getCount() > 0)
                {
                    // LoadMoreTask reads this to stop loadLimit at the last row.
                    totalCount = cursor.getCount();
                    // A new cursor sits before its first row, so the first moveToNext lands on row
                    // 0. The loop reads rows 0 to 999 when loadLimit is 1000.
                    for (int i = 0; i < loadLimit; ++i)

                    {
                        cursor.moveToNext();
                        newTitles.add(cursor.getString(0));
                        newDetails.add(cursor.getString(1));
                        newKeys.add(cursor.getString(2));
                    }

                }
            }
            catch (Exception ex)
            {
                // A failure is only logged. onPostExecute still runs and adds whatever rows were
                // read before it.
                Log.v("Exception :", ex.getMessage());
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void message)
        {
            // This runs on the main thread, so the shared lists and the adapter are changed only
            // there.
            titles.addAll(newTitles);
            details.addAll(newDetails);
            keys.addAll(newKeys);
            // Points the adapter at the static lists and redraws every row.
            adapter.updateData(titles, details);
            if(pd.isShowing()) {
                pd.dismiss();
            }

            super.onPostExecute(message);
        }
    }

    /**
     * Adds one page. onPreExecute shows a dialog and a loading row. doInBackground raises
     * loadLimit and reads rows startIndex to loadLimit-1. onPostExecute replaces the loading row
     * with the new rows.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        // The page is read into these off the main thread; onPostExecute appends it to the lists.
        ArrayList<String> newTitles = new ArrayList<String>(), newDetails = new ArrayList<String>(), newKeys = new ArrayList<String>();
        // The list shown when onPreExecute added the placeholder; a search may show another by now.
        ArrayList<String> placeholderTitles;
        @Override
        protected Void doInBackground(Void... unused) {
            // The old loadLimit is the first row not yet loaded.
            int startIndex = loadLimit;

            Cursor cursor;


                // With totalCount 2500 and loadLimit 1000, loadLimit becomes 2000. On the next
                // call it becomes 2500, because 3000 would pass totalCount. After that it stays
                // 2500, startIndex equals it, and the loop reads nothing.
                if (loadLimit < totalCount) {
                    if ((loadLimit + pageSize) > totalCount)
                        loadLimit = totalCount;
                    else
                        loadLimit = loadLimit + pageSize;
                }
                else
                    loadLimit = totalCount;

                // A fresh cursor over the whole word list is opened for each page.
                cursor = db.getAllWords();

            if (cursor.getCount() > 0) {
                totalCount = cursor.getCount();
                for (int i = startIndex; i < loadLimit; i++) {
                    // moveToPosition jumps straight to row i, so the rows already loaded are not
                    // stepped through.
                    cursor.moveToPosition(i);
                    newTitles.add(cursor.getString(0));
                    newDetails.add(cursor.getString(1));
                    newKeys.add(cursor.getString(2));
                }

            }
            cursor.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This drops the null placeholder added in onPreExecute from the list it went into, so
            // those titles again line up index for index with their details.
            placeholderTitles.remove(placeholderTitles.size() - 1);
            // After the removal, the list size equals the index the placeholder had.
            adapter.notifyItemRemoved(placeholderTitles.size());
            // New rows always go into the static lists, whichever list the adapter shows.
            // notifyDataSetChanged then redraws the adapter's current list.
            titles.addAll(newTitles);
            details.addAll(newDetails);
            keys.addAll(newKeys);
            // Dismisses the dialog this task created in onPreExecute.
            pd.dismiss();
            adapter.notifyDataSetChanged();
            // Lets the scroll listener start the next page.
            loading = false;
        }

        @Override
        protected void onPreExecute() {
            // Each page gets a new dialog, which replaces the one held in pd.
            pd = new ProgressDialog(Dictionary_Activity.this);
            pd.setMessage("Please Wait...");
            pd.show();
            // A null title is the placeholder that getItemViewType turns into the loading row. It
            // goes into the list shown, which after a search is the search list, and
            // onPostExecute removes it before adding real rows.
            placeholderTitles = adapter.titles;
            placeholderTitles.add(null);
            // Inserting at the last index makes the RecyclerView show the loading row at the
            // bottom.
            adapter.notifyItemInserted(placeholderTitles.size() - 1);
        }
    }

    /**
     * Shows one row per entry in titles, and a null entry gets the loading layout. titles and
     * details are replaced together by updateData. The detail view reads both at the same
     * position, so their indexes must match.
     */
    public class DictionaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> titles,details;

        public DictionaryAdapter(ArrayList<String> titles,ArrayList<String>details) {
            this.titles= titles;
            this.details= details;

        }
        @Override
        public int getItemViewType(int position) {
            // Type 1 is the null placeholder and type 0 is a word.
            return titles.get(position) == null ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // a null title marks the loading row
            if (viewType==0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dic_row, parent, false);
                return new WordViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder built the holder from getItemViewType, so the instanceof test
            // picks the bind that matches the row.
            if (holder instanceof WordViewHolder) {
                bindWordHolder((WordViewHolder)holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                bindLoadingHolder((LoadingViewHolder)holder, position);
            }
        }
        private void bindWordHolder(WordViewHolder myHolder,  int position)
        {
            String word = titles.get(position);
            myHolder.wordText.setText(word);
        }

        /**
         * The loading layout carries its own progress bar, so nothing is bound here.
         */
        private void bindLoadingHolder(LoadingViewHolder loadingHolder, int position) {

        }

        @Override
        public int getItemCount() {
            // Treats a missing list as empty.
            return titles == null ? 0 : titles.size();
        }

        /**
         * Besides the click handler on its own word text, each holder's constructor sets new
         * listeners on the shared previous and next buttons. Each holder created replaces them,
         * but the handlers read only the adapter's lists and currentIndex, so they do the same
         * work whichever holder set them last.
         */
        private class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextView wordText;

            public WordViewHolder(View view) {
                super(view);
                wordText = (TextView) view.findViewById(R.id.tvItem);
                wordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // show the detail view of the clicked word
                            detailLayout.setVisibility(View.VISIBLE);
                            detailTopPanel.setVisibility(View.VISIBLE);
                            listTopPanel.setVisibility(View.GONE);
                            backgroundImage.setVisibility(View.GONE);
                            listLayout.setVisibility(View.GONE);
                            viewMode=1;
                            currentIndex= getAdapterPosition();// I use this to know where I am when I click the next and previous buttons
                            // All three sections are made visible first, so the checks below hide
                            // only the parts that turn out empty for this word.
                            pronunciationLayout.setVisibility(View.VISIBLE);
                            definitionLayout.setVisibility(View.VISIBLE);
                            synonymsLayout.setVisibility(View.VISIBLE);
                            // Title and details are read from the adapter's current lists, which
                            // after a search are the search results, at the same index now held in
                            // currentIndex.
                            titleText.setText(adapter.titles.get(getAdapterPosition()));// get title
                            String info=adapter.details.get(getAdapterPosition());// get details
                            // the details come in a json like format; the previous and next buttons parse them the same way
                            try {
                              // Pronunciation starts 4 characters after the first "p" and ends 6
                              // before the last "[". Definitions lie between the first "[" and the
                              // last "]". Synonyms start 7 after the first "]" and end 1 before
                              // the last "}". If the first "p" is at 2 and the last "[" at 20,
                              // pronunciation is characters 6 to 13. When the offsets do not fit,
                              // substring throws and the catch below runs.
                              String pronunciation=info.substring(info.indexOf("p")+4, info.lastIndexOf("[")-6);// gets pronunciation
                              String definition=info.substring(info.indexOf("[")+1, info.lastIndexOf("]"));// gets definitions
                              String synonyms=info.substring(info.indexOf("]")+7, info.lastIndexOf("}")-1);// get Synonyms
                              String rawDefination=definition.replace("\"","");// delete quotation marks
                              String sub[] = rawDefination.split(";");// The definitions in the string are separated by ; so use that  as a splitter
                              String subSyn[] = synonyms.split(",");// Splits Synonyms
                              if(!pronunciation.isEmpty())
                              {
                                  pronunciationText.setText(pronunciation);
                              }
                              else pronunciationLayout.setVisibility(View.GONE);

                              if(!rawDefination.isEmpty())
                              {
                                  int jj=0;String defWithNum="";
                                  // Numbers each definition in order. Parts {"a","b"} give "1:
                                  // a\n2: b\n".
                                  while(jj<=sub.length-1)
                                  {defWithNum=defWithNum+(jj+1)+": "+sub[jj]+"\n";jj++;}// prefix number to defination
                                  definitionText.setText(defWithNum);
                              }
                              else definitionLayout.setVisibility(View.GONE);

                              if(!synonyms.isEmpty())
                              {int jjj=0;synonyms="";
                                  while(jjj<=subSyn.length-1)
                                  {synonyms=synonyms+subSyn[jjj]+"\n";jjj++;}
                                  synonymsText.setText(synonyms);
                              }
                              else synonymsLayout.setVisibility(View.GONE);


                            }
                            catch(Exception ex)
                            {
                                // Any parse failure ends up here. The title is already set, but
                                // sections not yet written keep the text of the word shown before.
                                Toast.makeText(itemView.getContext(), "Invalid Operation", Toast.LENGTH_SHORT).show();
                            }
                    }
                });

                previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                             // Stops at the first row. From index 0 the index stays 0.
                             currentIndex=currentIndex-1<0?0:currentIndex-1;// decrements and says next decrement should not be less than zero
                             pronunciationLayout.setVisibility(View.VISIBLE);
                             definitionLayout.setVisibility(View.VISIBLE);
                             synonymsLayout.setVisibility(View.VISIBLE);
                             // Reads the adapter's current lists, so stepping moves through search
                             // results when they are shown.
                             titleText.setText(adapter.titles.get(currentIndex));
                             String info=adapter.details.get(currentIndex);// The same as the onClick of title—> Just that the details of get are different
                              try {
                                  // Parses the details with the same offsets as the word click
                                  // handler.
                                  String pronunciation=info.substring(info.indexOf("p")+4, info.lastIndexOf("[")-6);
                                  String definition=info.substring(info.indexOf("[")+1, info.lastIndexOf("]"));
                                  String synonyms=info.substring(info.indexOf("]")+7, info.lastIndexOf("}")-1);
                                  String rawDefination=definition.replace("\"","");
                                  String sub[] = rawDefination.split(";");
                                  String subSyn[] = synonyms.split(",");
                                  if(!pronunciation.isEmpty())
                                  {
                                      pronunciationText.setText(pronunciation);
                                  }
                                  else pronunciationLayout.setVisibility(View.GONE);

                                  if(!rawDefination.isEmpty())
                                  {
                                      int jj=0;String defWithNum="";
                                      while(jj<=sub.length-1)
                                      {defWithNum=defWithNum+(jj+1)+": "+sub[jj]+"\n";jj++;}
                                      definitionText.setText(defWithNum);
                                  }
                                  else definitionLayout.setVisibility(View.GONE);

                                  if(!synonyms.isEmpty())
                                  {int jjj=0;synonyms="";
                                      while(jjj<=subSyn.length-1)
                                      {synonyms=synonyms+subSyn[jjj]+"\n";jjj++;}
                                      synonymsText.setText(synonyms);
                                  }
                                  else synonymsLayout.setVisibility(View.GONE);

                              }
                              catch(Exception ex)
                              {
                                  Toast.makeText(itemView.getContext(), "Invalid Operation", Toast.LENGTH_SHORT).show();
                              }
                    }
                });

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                                // Stops at the last row. With 1000 titles, index 999 stays 999.
                                currentIndex=currentIndex+1>=adapter.titles.size()?adapter.titles.size()-1:currentIndex+1;// ensures the next  is never larger than number of title elements in list,preventing exception
                               pronunciationLayout.setVisibility(View.VISIBLE);
                               definitionLayout.setVisibility(View.VISIBLE);
                               synonymsLayout.setVisibility(View.VISIBLE);
                               titleText.setText(adapter.titles.get(currentIndex));
                               String info=adapter.details.get(currentIndex);
                                try {
                                    // Parses the details with the same offsets as the word click
                                    // handler.
                                    String pronunciation=info.substring(info.indexOf("p")+4, info.lastIndexOf("[")-6);
                                    String definition=info.substring(info.indexOf("[")+1, info.lastIndexOf("]"));
                                    String synonyms=info.substring(info.indexOf("]")+7, info.lastIndexOf("}")-1);
                                    String rawDefination=definition.replace("\"","");
                                    String sub[] = rawDefination.split(";");
                                    String subSyn[] = synonyms.split(",");

                                    if(!pronunciation.isEmpty())
                                    {
                                        pronunciationText.setText(pronunciation);
                                    }
                                    else pronunciationLayout.setVisibility(View.GONE);

                                    if(!rawDefination.isEmpty())
                                    {
                                        // Numbers the definitions the same way as the word click
                                        // handler.
                                        int jj=0;String defWithNum="";
                                        while(jj<=sub.length-1)
                                        {defWithNum=defWithNum+(jj+1)+": "+sub[jj]+"\n";jj++;}
                                        definitionText.setText(defWithNum);
                                    }
                                    else definitionLayout.setVisibility(View.GONE);

                                    if(!synonyms.isEmpty())
                                    {int jjj=0;synonyms="";
                                        while(jjj<=subSyn.length-1)
                                        {synonyms=synonyms+subSyn[jjj]+"\n";jjj++;}
                                        synonymsText.setText(synonyms);
                                    }
                                    else synonymsLayout.setVisibility(View.GONE);

                                }
                                catch(Exception ex)
                                {
                                    // Failures are reported the same way as on a word click.
                                    Toast.makeText(itemView.getContext(), "Invalid Operation", Toast.LENGTH_SHORT).show();
                                }
                    }
                });

            }
            @Override
            public void onClick(View view)
            {

            }

        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;
            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }

        /**
         * Replaces both lists in one step and redraws every row. The adapter keeps the given lists
         * themselves, not copies.
         */
        void updateData(ArrayList<String> titles,ArrayList<String> details)
        {
            this.titles= titles;
            this.details= details;
            notifyDataSetChanged();
        }

    }

    /**
     * On each text change, runs a query on the main thread and shows its matches in place of the
     * adapter's lists.
     */
    private class SearchTextWatcher  implements TextWatcher {
        private View view;
        private SearchTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // These locals shadow the static lists, so a search never changes the rows loaded from
            // the full word list.
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> details = new ArrayList<String>();
            // The query runs synchronously for every character typed, and try-with-resources
            // closes its cursor.
            try (Cursor cursor= db.searchWords(s.toString())) {

                if(cursor.getCount()>0){
                    // Overwrites the shared totalCount with the match count. LoadMoreTask reads it
                    // when it sizes its next page, before its own query sets it again.
                    totalCount=cursor.getCount();
                    // Reads loadLimit rows, the number of full-list rows loaded so far, stepping
                    // from before the first match.
                    for(int i=0;i<loadLimit;++i){
                        cursor.moveToNext();
                        titles.add(cursor.getString(0));
                        // Keys are not gathered for search results. Only titles and details go to
                        // the adapter.
                        details.add(cursor.getString(1));

                    }
                }
            } catch (Exception ex) {Log.v("Exception :",ex.getMessage()); }
            // Runs even after an exception, so the adapter shows whatever matches were read. An
            // empty cursor leaves the list empty.
            adapter.updateData(titles,details);
        }

        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    public void onBackPressed() {
        // In the detail view, back returns to the list. Otherwise it starts Launcher_Activity
        // instead of calling super.onBackPressed.
        if(viewMode==1) {
             detailLayout.setVisibility(View.GONE);
            detailTopPanel.setVisibility(View.GONE);
            listTopPanel.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            viewMode = 0;
        }
        else
        startActivity(new Intent(Dictionary_Activity.this,Launcher_Activity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout is set before initViews looks up views, the dialog is
        // shown before InitialLoadTask dismisses it, and the lists are cleared before the task
        // appends to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        // Hides the status bar while this activity is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=Dictionary_Activity.this;
        //Load Ads
        adManager = new AdRequestLoader();
        final AdView adView = (AdView) findViewById(R.id.adView);
        adManager.loadAd(adView);
        pd=new ProgressDialog(Dictionary_Activity.this);

        pd.setMessage("Please Wait...");
        pd.show();
        // The database is opened under the app's files directory. If createDatabase fails, an
        // Error is thrown and onCreate stops.
        db = new DictionaryDatabase(getApplicationContext(), getFilesDir().getAbsolutePath());
        try
        {
            db.createDatabase();
        }
        catch (IOException Ex)
        {
            throw new Error("Unable to create Database");
        }

        // Done before initViews, so the adapter starts on empty lists and the first load fills
        // them from index 0.
        titles.clear();
        details.clear();
        keys.clear();
        initViews();

        // Uses the same executor choice as the scroll listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new InitialLoadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new InitialLoadTask().execute();

        // The listener is added after the first load starts. Its trigger compares against the
        // static titles, which fill only when that load finishes.
        setupScrollListener();

        // Every change to the search text goes through SearchTextWatcher.onTextChanged.
        searchEdit.addTextChangedListener(new SearchTextWatcher( searchEdit));
    }
}
