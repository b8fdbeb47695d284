/*
 * Runs the data management screen: backup, restore, deleting the user archive, the online update
 * and re-inserting draw data. onCreateView inflates the layout, makes this fragment the click
 * listener of five buttons and builds a StartupHelper for the shared database. onClick dispatches
 * by view id. Restore opens the system document picker with request code 9, and onActivityResult
 * passes the chosen document on to StartupHelper.restore. rootView and backupManager are set only
 * in onCreateView, so the click and result handlers rely on the view having been created first.
 */
package com.jallevo.jokernumbers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.NetworkState;

public class DataInfoFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Created in onCreateView; the backup and online update branches of onClick use it, so they
     * need the view to exist.
     */
    com.jallevo.educatednumbers.StartupHelper backupManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Request code 9 must match the one passed to startActivityForResult in onClick; a
        // cancelled picker (result not OK) is ignored.
        if (requestCode == 9
                &&
                resultCode == Activity.RESULT_OK) {
            com.jallevo.educatednumbers.StartupHelper.restore(getActivity(),
                    MainActivityFragment.config, "jallevo.jokernumbers.db",
                    rootView, NumbersGeneratorHelper.enabled, MainActivityFragment.getPrimaryColors(), MainActivityFragment.getSecondaryColors(), resultData
            );
        }
    }

    @Override
    public void onClick(View v) {
        // Every id tested here is wired to this listener in onCreateView; a click on any other
        // view does nothing.
        if (v.getId() == R.id.btnBackup) {
            // The three buttons are passed in again so the helper can act on the same buttons it
            // was given in initButtons.
            backupManager.backup( rootView.findViewById(R.id.btnBackup),
                    rootView.findViewById(R.id.btnRestore),
                    rootView.findViewById(R.id.btnDeleteUserArchive)
            );
        }
        else if (v.getId() == R.id.btnRestore) {
            Intent intentRestore = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intentRestore.addCategory(Intent.CATEGORY_OPENABLE);
            intentRestore.setType("*/*");
            startActivityForResult(intentRestore, 9);
        } else if (v.getId() == R.id.btnDeleteUserArchive) {
            com.jallevo.educatednumbers.StartupHelper.deleteUserArchive(getActivity(), MainActivityFragment.config,
                    "jallevo.jokernumbers.db", rootView, NumbersGeneratorHelper.enabled, MainActivityFragment.getPrimaryColors(), MainActivityFragment.getSecondaryColors()
            );
        } else if ( v.getId() == R.id.doInternetUpdate ){
            // Assumes the host activity is a MainActivityFragment; the cast throws
            // ClassCastException otherwise.
            MainActivityFragment fragment = (MainActivityFragment) getActivity();
            NetworkState networkState = new NetworkState( getActivity() );
            // When offline, no update is attempted and a long toast shows the title and message
            // joined by a newline.
            if ( networkState.isConnected() ) {
                fragment.doInternetUpdate(getActivity(), backupManager,
                        rootView.findViewById(R.id.btnBackup),
                        rootView.findViewById(R.id.btnRestore),
                        rootView.findViewById(R.id.btnDeleteUserArchive)
                );
            }else{
                String msg = getResources().getString(R.string.noInternetTitle)+"\n"+
                        getResources().getString(R.string.noInternetMsg);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } else if ( v.getId() == R.id.btnReInsertDrawData ){
            MainActivityFragment fragment = (MainActivityFragment) getActivity();
            fragment.reInsertDrawData(null, null, null, null );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(9, true );

        // Kept in a field because onClick and onActivityResult look up the buttons and pass the
        // view on after this method returns.
        rootView = inflater.inflate(
                R.layout.data_info_main, container, false);
        NumbersGeneratorHelper.bindLayout(MainActivityFragment.config, MainActivityFragment.adsHelper, rootView, 9);

        // Set Click listener
        Button b = rootView.findViewById( R.id.btnBackup );
        b.setOnClickListener( this );
        Button btnRestore = rootView.findViewById( R.id.btnRestore );
        btnRestore.setOnClickListener( this );
        Button btnDoInternetUpdate = rootView.findViewById( R.id.doInternetUpdate );
        btnDoInternetUpdate.setOnClickListener( this );
        Button btnDeleteUserArchive = rootView.findViewById( R.id.btnDeleteUserArchive );
        btnDeleteUserArchive.setOnClickListener( this );
        Button btnReInsertDrawData = rootView.findViewById( R.id.btnReInsertDrawData );
        btnReInsertDrawData.setOnClickListener( this );

        com.jallevo.educatednumbers.StartupHelper.initUpdateButton( getActivity(), btnDoInternetUpdate, rootView );
        // Uses the same database name as the restore and delete calls, so all three act on one
        // database.
        backupManager = new com.jallevo.educatednumbers.StartupHelper(getActivity(), "jallevo.jokernumbers.db",
                MainActivityFragment.config, rootView, NumbersGeneratorHelper.enabled);
        // The same three buttons are later handed to backup() and doInternetUpdate().
        backupManager.initButtons( b, btnRestore, btnDeleteUserArchive);

        com.jallevo.educatednumbers.StartupHelper.loadLinks( getActivity(),
                rootView, "https://numbers.example", MainActivityFragment.getLanguageCode() );

        return rootView;
    }

    public void onStart(){
        // The title is set on every start, not just at creation, so it is restored whenever the
        // screen becomes visible again.
        super.onStart();

        // Set toolbar title
        MainActivityFragment.setToolbarTitle(getActivity(), getResources().getString(R.string.screenDataInfo) );

    }// end of onStart

}
