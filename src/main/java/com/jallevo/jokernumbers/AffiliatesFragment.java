/*
 * Shows the affiliates screen. onCreateView tells the host activity that screen 16 is current,
 * inflates the layout and clears the keep-screen-on window flag. It then binds ads with the shared
 * config and passes the view and current language code to AffiliatesLoader, and onStart sets the
 * toolbar title. The host activity must be a MainActivityFragment, or the cast throws
 * ClassCastException.
 */
package com.jallevo.jokernumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.AffiliatesLoader;

public class AffiliatesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(16, false );

        View rootView = inflater.inflate( R.layout.affiliates, container, false );
        getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        NumbersGeneratorHelper.bindLayout(MainActivityFragment.config, MainActivityFragment.adsHelper, rootView, 16);
        AffiliatesLoader.load(getActivity(), rootView
                , "https://numbers.example", MainActivityFragment.getLanguageCode() );

        return rootView;
    }

    public void onStart(){
        super.onStart();
        // Set toolbar title
        MainActivityFragment.setToolbarTitle(getActivity(), getResources().getString(R.string.affiliatesTitle) );
    }

}
