/*
 * Runs the app's startup check while the init screen is shown. onCreateView inflates the layout,
 * reads the optional "selectedScreen" argument and calls startInitProcedure, which gathers the
 * stored version and the screen's views and starts a background task on the thread pool. The task
 * opens the database, checks the draw tables with findMaxDrawId, syncs draw data and may migrate
 * the shared flag for older stored versions; it then either calculates filters or picks a result
 * code. Progress reaches the UI through one ProgressState that the worker changes and republishes,
 * and onPostExecute hands the outcome to the host activity's onInitComplete. rootView must be
 * inflated before startInitProcedure runs.
 */
package app.init;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.DatabaseUpdater;
import com.jallevo.educatednumbers.FilterCalculator;
import com.jallevo.educatednumbers.FilterResult;
import com.jallevo.educatednumbers.FilterSettings;
import com.jallevo.educatednumbers.ScreenLock;
import com.jallevo.educatednumbers.StartupHelper;
import com.jallevo.jokernumbers.MainActivityFragment;
import com.jallevo.jokernumbers.R;

public class InitFragment extends Fragment {
    /**
     * Assigned in onCreateView before startInitProcedure looks up the message view and both
     * progress bars inside it.
     */
    private View rootView = null;

    /**
     * Carries the three views, the context used for resources, preferences and the database, and
     * storedVersion, which is 0 when no version was ever stored.
     */
    private class InitTaskParams {
        TextView messageView;
        ProgressBar progressBar;
        ProgressBar updateProgressBar;
        Context context;
        Integer storedVersion;
    }

    /**
     * One instance per run is reused for every publishProgress call, and the worker keeps changing
     * its fields. The UI therefore shows whatever values it holds when onProgressUpdate runs.
     * showProgress chooses between the spinner and the determinate bar.
     */
    private class ProgressState {
        TextView messageView;
        ProgressBar spinner;
        ProgressBar progressBar;
        String message;
        int progressMax;
        int progressValue;
        boolean showProgress;
    }

    /**
     * extraData is always null here, and maxDrawId and resultCode may be null; onInitComplete
     * receives these fields one by one.
     */
    private class InitResult {
        String maxDrawId;
        Integer resultCode;
        FilterResult filterResult;
        FilterSettings extraData;
    }

    // Returns the latest draw id only when numbers and jokers tables are consistent, else null
    private String findMaxDrawId(SQLiteDatabase db)
    {
        String maxDrawId = null;
        // Without draw data the query is skipped and null is returned.
        if(MainActivityFragment.hasDrawData) {
            // Returns one row from four scalar subqueries; max() is null for an empty table, which
            // the next check tests before any value is read.
            String selectQuery = "select " +
                    " (select max(draw_id) draw_id from drawsnumbers)" +
                    " maxDrawIdNumbers" +
                    ",(select max(draw_id) draw_id from drawsjokers)" +
                    " maxDrawIdJokers " +
                    ",(select count(*) draw_id from drawsnumbers)" +
                    " numbersCount " +
                    ",(select count(*) draw_id from drawsjokers)" +
                    " jokersCount;";
            Cursor c = db.rawQuery(selectQuery, null);
            c.moveToFirst();
            if (!c.isNull(c.getColumnIndex("maxDrawIdNumbers")) && !c.isNull(c.getColumnIndex("maxDrawIdJokers"))) {
                int numbersDrawId = c.getInt(c.getColumnIndex("maxDrawIdNumbers"));
                int jokersDrawId = c.getInt(c.getColumnIndex("maxDrawIdJokers"));
                int numbersCount = c.getInt(c.getColumnIndex("numbersCount"));
                int jokersCount = c.getInt(c.getColumnIndex("jokersCount"));
                // If the two tables end at different draws, the result stays null.
                if (numbersDrawId == jokersDrawId) {
                    // Consistent only when numbers rows are exactly drawSettings.numbersCount times the jokers
                    // rows, e.g. 5 per group: 50 and 10 pass, 52 and 10 fail; drawSettings.numbersCount must
                    // not be zero.
                    if (numbersCount / MainActivityFragment.config.drawSettings.numbersCount == jokersCount && numbersCount % MainActivityFragment.config.drawSettings.numbersCount == 0) {
                        maxDrawId = String.valueOf(numbersDrawId);
                    }
                }

            }
            c.close();
        }
        return maxDrawId;
    }


    private void startInitProcedure(final Activity activity, final Integer selectedScreen)
    {
        InitTaskParams taskParams = new InitTaskParams();

        taskParams.storedVersion = AppPreferences.getPreferences(activity).getInt("storedVersionNumber", 0);
        taskParams.context = activity;
        taskParams.messageView= rootView.findViewById(R.id.tvInitMsg);
        taskParams.progressBar = rootView.findViewById(R.id.pbInit);
        taskParams.updateProgressBar = rootView.findViewById(R.id.pbInitUpdateProcedure);

        // Local class, so it can use the captured activity and selectedScreen directly.
        class InitTask extends AsyncTask<InitTaskParams, ProgressState, InitResult>
        {
            @Override
            protected InitResult doInBackground(InitTaskParams... params) {
                SQLiteDatabase db=null;
                ProgressState state = new ProgressState();
                state.messageView = params[0].messageView;
                state.spinner = params[0].progressBar;
                state.progressBar = params[0].updateProgressBar;
                state.showProgress = false;
                // This handle is closed right after the sync and migration step; FilterCalculator
                // later receives the database name instead of this handle.
                db = AppPreferences.openDatabase(params[0].context, MainActivityFragment.config, "jallevo.jokernumbers.db");
                state.message = params[0].context.getResources().getString(R.string.initProcedureMsgDBCheck);
                publishProgress(state);
                DatabaseUpdater.logStep(MainActivityFragment.config, db, "Init procedure");

                String maxDrawId=null;

                // A stored version of 0 skips the check, the sync and the migration, which leaves
                // maxDrawId null.
                if(params[0].storedVersion>0) {
                    maxDrawId = findMaxDrawId(db);
                    if(maxDrawId!=null)
                    {
                        DatabaseUpdater.syncDrawData(activity, MainActivityFragment.config, "https://jokereducatednumbers.example", false, MainActivityFragment.getAppUserId(), MainActivityFragment.getUserToken(), params[0].storedVersion);
                        // versionLimits must contain "5.05", or unboxing the missing value
                        // throws.
                        if(params[0].storedVersion<MainActivityFragment.config.drawSettings.versionLimits.get("5.05") && params[0].storedVersion>0) {
                            // Runs only for stored versions below the "5.05" limit and switches
                            // the UI from the spinner to the bar.
                            state.showProgress = true;
                            Cursor cursor = db.rawQuery("select user_draw_id usrDrawID, user_draw_column userDrawColumn from userarchivenumbers order by user_draw_id asc, user_draw_column asc;", null);
                            int totalRows = cursor.getCount() - 1;
                            state.progressMax = 100;
                            state.message = params[0].context.getResources().getString(R.string.initProcedureMsgUpdate);
                            while (cursor.moveToNext()) {
                                String userDrawId = cursor.getString(cursor.getColumnIndex("usrDrawID"));
                                String userDrawColumn = cursor.getString(cursor.getColumnIndex("userDrawColumn"));

                                // copy the shared flag from the jokers archive to the numbers archive
                                String usharedDrawQuery = "update userarchivenumbers" +
                                        " set is_shared=(select is_shared from userarchivejokers where user_draw_id= ? and user_draw_column= ?)" +
                                        " where user_draw_id= ? and user_draw_column= ?";
                                // Parameters bind in order: the first pair feeds the subquery, the
                                // second pair the outer where clause.
                                db.execSQL(usharedDrawQuery, new Object[]{userDrawId, userDrawColumn, userDrawId, userDrawColumn});
                                // Percent is position over count minus one; with 5 rows, positions
                                // 0 to 4 give 0, 25, 50, 75 and 100.
                                state.progressValue = Math.round((float) cursor.getPosition() / (float) totalRows * 100);
                                publishProgress(state);
                            }
                            cursor.close();
                        }
                    }
                }

                db.close();
                state.showProgress = false;

                FilterResult res=null;
                Integer resultCode;

                // Versions below the "5.0" limit, when draw data exists, leave both values null
                // whatever the check found. versionLimits must therefore also contain "5.0".
                if(params[0].storedVersion<MainActivityFragment.config.drawSettings.versionLimits.get("5.0") && params[0].storedVersion>0 && MainActivityFragment.hasDrawData) {
                    maxDrawId = null;
                    resultCode = null;
                } else {
                    if (maxDrawId != null)
                        maxDrawId = Integer.valueOf(maxDrawId) + MainActivityFragment.config.drawSettings.startOffset < MainActivityFragment.config.drawSettings.startValue ? null : maxDrawId;

                    if (maxDrawId != null) {
                        state.message = params[0].context.getResources().getString(R.string.initProcedureMsgFiltersCalc);
                        publishProgress(state);
                        // Calculate filters
                        res = FilterCalculator.calculateFilters(activity, MainActivityFragment.config, "jallevo.jokernumbers.db", Integer.valueOf(maxDrawId), MainActivityFragment.config.drawSettings.firstFilterId, MainActivityFragment.config.drawSettings.lastFilterId, null, false);
                        // When currentVersion is 347 and the stored version is lower, the code
                        // returns 10 and leaves storedVersionNumber unchanged.
                        if ((params[0].storedVersion < Integer.valueOf(MainActivityFragment.currentVersion)) && (Integer.valueOf(MainActivityFragment.currentVersion).equals(347)) && params[0].storedVersion != 347) {
                            resultCode = 10;
                        } else {
                            // The current version is recorded only on this path after filters were
                            // calculated, so a launch that returns 10 does not store it.
                            AppPreferences.getPreferences(params[0].context).edit()
                                    .putInt("storedVersionNumber", Integer.valueOf(MainActivityFragment.currentVersion))
                                    .apply();
                            resultCode = selectedScreen == null ? 0 : selectedScreen;
                        }
                    } else {
                        // maxDrawId is always null in this branch, so the test reduces to draw
                        // data being present with initialDataImportSuccess at 0 or above; the
                        // default 0 passes.
                        if (maxDrawId == null && MainActivityFragment.hasDrawData && AppPreferences.getPreferences(params[0].context).getInt("initialDataImportSuccess", 0) > -1) {
                            resultCode = 99;
                        } else {
                            // This point is reached with no draw data, or with the flag at -1 or
                            // below. Only draw data with a flag below -1 (for example -2) gives
                            // null here. No draw data, or a flag of exactly -1, stores the version
                            // and returns the selected screen.
                            if ((maxDrawId != null || MainActivityFragment.hasDrawData) && (AppPreferences.getPreferences(params[0].context).getInt("initialDataImportSuccess", 0) != -1)) {
                                resultCode = null;
                            } else {
                                AppPreferences.getPreferences(params[0].context).edit()
                                        .putInt("storedVersionNumber", Integer.valueOf(MainActivityFragment.currentVersion))
                                        .apply();
                                resultCode = selectedScreen == null ? 0 : selectedScreen;
                            }
                        }
                    }
                }

                // Published last, before the result is assembled, and shown with the spinner
                // because showProgress was reset.
                state.message = params[0].context.getResources().getString(R.string.initProcedureMsgLoading);
                publishProgress(state);

                InitResult resp = new InitResult();
                resp.filterResult = res;
                resp.maxDrawId = maxDrawId;
                resp.resultCode = resultCode;
                resp.extraData = null;

                return resp;
            }

            @Override
            protected void onProgressUpdate(ProgressState... values) {
                // Runs on the UI thread, so the views are touched only here and never from
                // doInBackground.
                if(!values[0].showProgress) {
                    values[0].spinner.setVisibility(View.VISIBLE);
                    values[0].progressBar.setVisibility(View.GONE);
                    values[0].messageView.setText(values[0].message);
                } else {
                    values[0].spinner.setVisibility(View.GONE);
                    values[0].progressBar.setVisibility(View.VISIBLE);
                    values[0].progressBar.setMax(values[0].progressMax);
                    values[0].progressBar.setProgress(values[0].progressValue);
                    values[0].messageView.setText(values[0].message);
                }
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPreExecute(){
                super.onPreExecute();
                // Paired with onPostExecute, which passes true once the result arrives.
                ScreenLock.setLocked(activity, false);
            }

            @Override
            protected void onPostExecute(InitResult resp) {
                super.onPostExecute(resp);
                ScreenLock.setLocked(activity, true);

                ((MainActivityFragment) activity).onInitComplete(resp.resultCode, resp.maxDrawId, resp.extraData, resp.filterResult);
            }
        }

        InitTask initTask = new InitTask();
        // The thread pool lets the task run without waiting behind other AsyncTasks on the default
        // serial executor. Only params[0] is read, so the two nulls are ignored.
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskParams, null, null);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flag is added here and is not cleared anywhere in this class.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = inflater.inflate(R.layout.init_screen, container, false);
        StartupHelper.initialize(getActivity().getPackageName(), false, null);
        Integer selectedScreen = null;
        // getInt returns 0 for a missing key. A non-empty bundle without "selectedScreen"
        // therefore yields 0, not null.
        if(getArguments()!= null && !getArguments().isEmpty())
            selectedScreen=getArguments().getInt("selectedScreen");
        startInitProcedure(getActivity(), selectedScreen);
        return rootView;
    }
}
