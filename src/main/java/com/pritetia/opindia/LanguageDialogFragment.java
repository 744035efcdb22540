/*
 * Shows a bottom sheet where the user picks the news language. The pick is stored as a string
 * index under the languageID preference, and the bottom navigation is sent back to Home so the
 * feed is rebuilt in that language. Picking a language leaves the sheet open; only the close
 * button dismisses it.
 */
package com.pritetia.opindia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet for choosing the news language. The spinner position is the stored languageID:
 * 0 English, 1 Hindi, 2 Gujarati.
 */
public class LanguageDialogFragment extends BottomSheetDialogFragment {

    /**
     * Kept empty and public because the framework recreates fragments through this constructor.
     */
    public LanguageDialogFragment() {

    }

    public static LanguageDialogFragment newInstance() {
        return new LanguageDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        Spinner spinner = view.findViewById(R.id.language_spinner);
        // The array order must match the stored ids: position 1 is saved as "1" and later read
        // back as Hindi.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{"English", "Hindi", "Gujarati"});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // When the preference is missing, English is selected. Passing false skips the selection
        // animation.
        spinner.setSelection(Integer.parseInt(preferences.getString("languageID", "0")), false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The first callback and a re-pick of the stored language change nothing.
                String languageID = String.valueOf(position);
                if (languageID.equals(preferences.getString("languageID", "0"))) {
                    return;
                }
                // commit writes the value before it returns, so the new id is already stored when
                // Home is selected below.
                preferences.edit().putString("languageID", languageID).commit();
                // Readers take the language in onCreate, so the Home tab is built again; selecting
                // it again runs HomeFragment's item listener, which replaces NewsHomeFragment.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id._home);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(l -> dismiss());
    }
}
