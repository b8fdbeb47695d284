/*
 * Shows the list of draws and serves as the DrawsListHost that DrawsListHelper calls back into.
 * onCreateView reads the unlock state, sets up the view and, only when the usrChooseStats
 * preference (default true) is on, turns on the options menu and calls loadDraws. Otherwise it
 * shows a message. loadDraws runs a DrawsListHelper.LoadTask on a background pool, and the helper
 * keeps its list state in this fragment through getListState and setListState. editDraw hands an
 * edit to a DrawModifier, and the options menu actions (add, remote check, export, search) are
 * routed by item id.
 */
package com.jallevo.jokernumbers;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.DataExporter;
import com.jallevo.educatednumbers.DrawsListHelper;
import com.jallevo.educatednumbers.DrawsListHost;
import com.jallevo.educatednumbers.MessageHelper;
import com.jallevo.educatednumbers.ScreenLock;

import java.util.Map;

public class DrawsListFragment extends Fragment implements DrawsListHost {

    /**
     * Starts true but is replaced in onCreateView by the ScreenLock result before loadDraws or any
     * menu action reads it.
     */
    boolean hasAccess = true;

    private View rootView;
    /**
     * Java leaves this field null until DrawsListHelper stores a state through setListState.
     */
    private DrawsListHelper.ListState listState;

    @Override
    public void editDraw(Map<Integer, String> draw_Numbers, String drawId, String drawDate,
                  String numbersConfStr, String winnersStr, boolean hasFunctionality) {
        // A new DrawModifier is built for each edit, over the shared config, list config and this
        // fragment's root view.
        DrawModifier modifier = new DrawModifier(getActivity(), "jallevo.jokernumbers.db", MainActivityFragment.config,
                MainActivityFragment.listConfig, null, rootView);
        // Removes every occurrence of the userDrawExists resource text from numbersConfStr first;
        // if that text is "X", then "1,2,3X" reaches modify as "1,2,3".
        modifier.modify(draw_Numbers, drawId, drawDate,
                numbersConfStr.replace(
                        getActivity().getResources().getString(R.string.userDrawExists), ""), winnersStr, hasFunctionality);
    }

    @Override
    public DrawsListHelper.ListState getListState() {
        return listState;
    }

    @Override
    public void setListState(DrawsListHelper.ListState listState) {
        this.listState = listState;
    }

    @Override
    public void loadDraws() {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks instead of queueing on the default serial executor. The parameter is a
        // three-row array whose first row is {0, 30} and whose other two rows are null.
        new DrawsListHelper.LoadTask(
                getActivity(), MainActivityFragment.config, "jallevo.jokernumbers.db", "https://numbers.example", rootView,
                this, MainActivityFragment.getPrimaryColors(), MainActivityFragment.getSecondaryColors(), MainActivityFragment.isOnline(), MainActivityFragment.listConfig,
                MainActivityFragment.listState, MainActivityFragment.listMode, hasAccess, NumbersGeneratorHelper.enabled ).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{{0, 30}, null, null} );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        DrawsListHelper.createOptionsMenu( getActivity(), menu, MainActivityFragment.config, inflater );
    }

    // REGION LIFE CYCLES
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(3, false );

        rootView = inflater.inflate( R.layout.draw_list_main_stats, container, false );
        // Read before setupView and loadDraws because both take hasAccess, and the menu handlers
        // pass it on as well.
        hasAccess = ScreenLock.isUnlocked(getActivity());
        NumbersGeneratorHelper.bindLayout(MainActivityFragment.config, MainActivityFragment.adsHelper, rootView, 3);
        DrawsListHelper.setupView( getActivity(), MainActivityFragment.config, rootView, MainActivityFragment.listMode, MainActivityFragment.listFilter, hasAccess
        );

        // If user choice exists show draws list.
        if ( AppPreferences.getPreferences(getActivity()).getBoolean("usrChooseStats", true) ) {

            // The options menu is turned on only on this branch, so when no data is chosen
            // onOptionsItemSelected is never reached for this fragment's items.
            setHasOptionsMenu( true );
            loadDraws();

        }else{
            MessageHelper.show( getActivity(), getString(R.string.noDataChosenMsg) );
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.actionBar_addNewDraw:

                // The two empty strings are passed as given, and this fragment is passed as the
                // DrawsListHost.
                DrawsListHelper.addNewDraw( getActivity(), MainActivityFragment.config, "jallevo.jokernumbers.db",
                        MainActivityFragment.getPrimaryColors(), MainActivityFragment.getSecondaryColors(), "", "",
                        rootView, DrawsListFragment.this, hasAccess
                );
                return true;
            case R.id.actionBar_checkRemoteForNewDraw:
                // When offline the item is still consumed (returns true) and nothing else happens.
                if ( MainActivityFragment.isOnline()) {
                    MainActivityFragment fragment = (MainActivityFragment) getActivity();
                    fragment.checkRemoteForNewDraw(getActivity(),
                            DrawsListHelper.getLastDrawId( rootView ),
                            rootView, hasAccess
                    );
                }
                return true;
            case R.id.actionBar_exportData:
                DataExporter.export(getActivity(), MainActivityFragment.config, "jallevo.jokernumbers.db");
                return true;
            case R.id.actionBar_search:
                DrawsListHelper.search( getActivity(), MainActivityFragment.config, "jallevo.jokernumbers.db", rootView, DrawsListFragment.this );
                return true;
            default:
                // Item ids not handled here go to the default Fragment handling.
                return super.onOptionsItemSelected(item);
        }
    }

    public void onStart(){
        // The title is set on every start so it is restored when the screen returns to the
        // foreground.
        super.onStart();

        // Set toolbar title
        MainActivityFragment.setToolbarTitle(getActivity(), getResources().getString(R.string.screenDrawslist) );

    }// end of onStart

}
