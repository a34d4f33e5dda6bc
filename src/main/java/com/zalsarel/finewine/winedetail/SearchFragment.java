/*
 * Builds the wine search form, made of a keyword box and four filter buttons for region, type,
 * grape and vintage. Each filter button opens a single-choice dialog filled from lists that are
 * read out of WineDatabase when the view is created. The select listeners write the chosen
 * position and label back into this fragment's package-visible fields and button text, and onClick
 * highlights the filter opened last. Clear returns every filter to "all". Search hands the current
 * values to a new SearchResultFragment, which is pushed onto the back stack in the same frame.
 */
package com.zalsarel.finewine.winedetail;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.model.CategoryItem;
import com.zalsarel.finewine.model.GrapeItem;
import com.zalsarel.finewine.model.NameItem;
import com.zalsarel.finewine.model.Vintage;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements TextWatcher, OnClickListener {
    /**
     * Each button's tag is set to one of these ints, and onClick compares tag.toString() against
     * their text.
     */
    final private int regionTag = 0, typeTag = 1, grapeTag = 2, vintageTag = 3,
            clearTag = 4, searchTag = 5;

    private EditText keywordEdit = null;
    private TextView hintText = null;

    Button regionButton = null;
    Button typeButton = null;
    Button grapeButton = null;
    Button vintageButton = null;

    private Button clearButton = null;
    private Button searchButton = null;


    /**
     * Tag of the filter whose dialog was opened last, or -1 for none; updateTabColors paints that
     * button orange.
     */
    private int selectedTab = -1;

    /**
     * Dialog positions of the current choices, where 0 is the leading "all" entry, so list item k
     * sits at position k+1. They are package-visible so that the select listeners can write them.
     */
    int regionIndex = 0;
    int typeIndex = 0;
    int grapeIndex = 0;
    int vintageIndex = 0;
    /**
     * Chosen year, or 0 when every vintage is allowed; this value, not vintageIndex, is what
     * reaches the search.
     */
    int vintageValue = 0;

    /**
     * Label text of each chosen entry, passed to the result page as its region, type and grape
     * codes; each is empty after a reset.
     */
    String regionName = "";
    String typeName = "";
    String grapeName = "";

    private WineDatabase dataLoader = null;
    /**
     * Raw lists filled in onCreateView; the dialogs and refreshButtonLabels cast their entries to
     * NameItem, CategoryItem, GrapeItem and Vintage respectively.
     */
    private ArrayList regions = null;
    private ArrayList types = null;
    private ArrayList grapes = null;
    private ArrayList vintages = null;

    /**
     * Uses the keyword box's window token, so it needs the view to have been created first.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
    }

    /**
     * Puts every filter back to "all". Emptying the keyword box also fires onTextChanged, which
     * shows the hint text again.
     */
    private void resetFilters() {
        keywordEdit.setText("");
        regionIndex = 0;
        typeIndex = 0;
        grapeIndex = 0;
        vintageIndex = 0;
        vintageValue = 0;

        regionName = "";
        typeName = "";
        grapeName = "";

        regionButton.setText(getResources().getString(R.string.str_search_label_all_region));
        typeButton.setText(getResources().getString(R.string.str_search_label_all_type));
        grapeButton.setText(getResources().getString(R.string.str_search_label_all_allgrape));

        vintageButton.setText(getResources().getString(R.string.str_search_label_all_vintage));
    }

    /**
     * A filter button turns orange only when selectedTab matches its tag. Any other value, such as
     * -1 after Clear, leaves all four buttons black.
     */
    private void updateTabColors() {
        if (selectedTab == regionTag) {
            regionButton.setTextColor(getResources().getColor(R.color.Orange));
            typeButton.setTextColor(Color.BLACK);
            grapeButton.setTextColor(Color.BLACK);
            vintageButton.setTextColor(Color.BLACK);
        } else if (selectedTab == typeTag) {
            regionButton.setTextColor(Color.BLACK);
            typeButton.setTextColor(getResources().getColor(R.color.Orange));
            grapeButton.setTextColor(Color.BLACK);
            vintageButton.setTextColor(Color.BLACK);
        } else if (selectedTab == grapeTag) {
            regionButton.setTextColor(Color.BLACK);
            typeButton.setTextColor(Color.BLACK);
            grapeButton.setTextColor(getResources().getColor(R.color.Orange));
            vintageButton.setTextColor(Color.BLACK);
        } else if (selectedTab == vintageTag) {
            regionButton.setTextColor(Color.BLACK);
            typeButton.setTextColor(Color.BLACK);
            grapeButton.setTextColor(Color.BLACK);
            vintageButton.setTextColor(getResources().getColor(R.color.Orange));
        } else {
            regionButton.setTextColor(Color.BLACK);
            typeButton.setTextColor(Color.BLACK);
            grapeButton.setTextColor(Color.BLACK);
            vintageButton.setTextColor(Color.BLACK);
        }
    }


    /**
     * Rebuilds the button text from the stored indices, so the labels survive the view being
     * recreated, for example on returning from the result page. It first sets every button to its
     * "all" label and then overrides each button whose index is above 0.
     */
    private void refreshButtonLabels() {

        regionButton.setText(getResources().getString(R.string.str_search_label_all_region));
        typeButton.setText(getResources().getString(R.string.str_search_label_all_type));
        grapeButton.setText(getResources().getString(R.string.str_search_label_all_allgrape));
        vintageButton.setText(getResources().getString(R.string.str_search_label_all_vintage));

        // Subtracting one maps the dialog position to the list, because position 0 is "all": a
        // regionIndex of 3 reads regions.get(2). The size check skips the lookup when the list is
        // empty.
        if (regionIndex > 0) {
            if (regions.size() > 0)
                regionButton.setText(((NameItem) regions.get(regionIndex - 1)).getOrigin());
        }

        if (typeIndex > 0) {
            if (types.size() > 0)
                typeButton.setText(((CategoryItem) types.get(typeIndex - 1)).getName());
        }

        if (grapeIndex > 0) {
            if (grapes.size() > 0)
                grapeButton.setText(((GrapeItem) grapes.get(grapeIndex - 1)).getText());
        }
        if (vintageIndex > 0) {
            if (vintages.size() > 0)
                vintageButton.setText("" + ((Vintage) vintages.get(vintageIndex - 1)).getYear());
        }
    }

    /**
     * Position 0 holds the "all" label and database region k follows at k+1, which is the offset
     * that the listener's index and refreshButtonLabels rely on.
     */
    private void showRegionDialog() {
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();

        labels.add(getResources().getString(R.string.str_search_label_all_region));
        for (NameItem item : (ArrayList<NameItem>) regions) {
            labels.add(item.getOrigin());
        }

        final CharSequence[] labelArray = labels.toArray(new CharSequence[labels.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(getResources().getString(R.string.str_search_label_region));
        // The listener keeps labelArray to read back the label at the clicked position.
        builder.setItems(labelArray, new RegionSelectListener(this, labelArray));
        builder.show();
    }

    /**
     * Same layout as the region dialog: "all" comes first, followed by each category name.
     */
    private void showTypeDialog() {
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        labels.add(getResources().getString(R.string.str_search_label_all_type));

        for (CategoryItem item : (ArrayList<CategoryItem>) types) {
            labels.add(item.getName());
        }

        final CharSequence[] labelArray = labels.toArray(new CharSequence[labels.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(getResources().getString(R.string.str_search_label_type));
        builder.setItems(labelArray, new TypeSelectListener(this, labelArray));
        builder.show();
    }

    private void showGrapeDialog() {
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        labels.add(getResources().getString(R.string.str_search_label_all_allgrape));

        for (GrapeItem item : (ArrayList<GrapeItem>) grapes) {
            labels.add(item.getText());
        }
        final CharSequence[] labelArray = labels.toArray(new CharSequence[labels.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(getResources().getString(R.string.str_search_label_allgrape));
        builder.setItems(labelArray, new GrapeSelectListener(this, labelArray));
        builder.show();
    }

    private void showVintageDialog() {
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        labels.add(getResources().getString(R.string.str_search_label_all_vintage));
        // Years are turned into text here, and VintageSelectListener parses the label back into
        // vintageValue.
        for (Vintage vintage : (ArrayList<Vintage>) vintages) {
            labels.add("" + vintage.getYear());
        }
        final CharSequence[] labelArray = labels.toArray(new CharSequence[labels.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(getResources().getString(R.string.str_search_label_vintage));
        builder.setItems(labelArray, new VintageSelectListener(this, labelArray));
        builder.show();
    }

    /**
     * Only onTextChanged reacts to typing, so this callback and beforeTextChanged are left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onClick(View v) {
        // Routes each click on the tag set in onCreateView rather than on the view id. A filter
        // branch opens its dialog and sets selectedTab at once, but the choice itself is stored
        // later by the dialog's listener. The Search branch leaves selectedTab unchanged.
        if (v instanceof Button) {
            Button myButton = (Button) v;
            if (myButton.getTag().toString().equals(String.valueOf(regionTag))) {
                showRegionDialog();
                selectedTab = regionTag;
            } else if (myButton.getTag().toString().equals(String.valueOf(typeTag))) {
                showTypeDialog();
                selectedTab = typeTag;
            } else if (myButton.getTag().toString().equals(String.valueOf(grapeTag))) {
                showGrapeDialog();
                selectedTab = grapeTag;
            } else if (myButton.getTag().toString().equals(String.valueOf(vintageTag))) {
                showVintageDialog();
                selectedTab = vintageTag;
            } else if (myButton.getTag().toString().equals(String.valueOf(clearTag))) {
                resetFilters();
                selectedTab = -1;
            } else if (myButton.getTag().toString().equals(String.valueOf(searchTag))) {

                // The result page replaces this one in the same frame and is added to the back
                // stack, so Back pops it and brings this form back with its fields intact.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                SearchResultFragment fragment = new SearchResultFragment();
                // Region, type and grape are sent as both an index and a label, vintage only as
                // its year, and the keyword as the raw text of the box.
                fragment.setFilters(
                        regionIndex, regionName,
                        typeIndex, typeName,
                        grapeIndex, grapeName,
                        vintageValue,
                        keywordEdit.getText().toString()
                );
                transaction.setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left);
                transaction.replace(R.id.frame_group_search,
                        fragment,
                        getPageTag(PageType.SearchListPage));
                transaction.addToBackStack(null);
                transaction.commit();

            }

            // Runs after every button branch, so the highlight follows selectedTab after each
            // click.
            updateTabColors();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);

        // The four lists are read on every view creation, before refreshButtonLabels below needs
        // them.
        dataLoader = new WineDatabase(getActivity().getApplicationContext());

        regions = dataLoader.listRegionTypes();
        types = dataLoader.listWineTypes();
        grapes = dataLoader.listGrapeTypes();
        vintages = dataLoader.listVintages();

        keywordEdit = (EditText) v.findViewById(R.id.etkeyworld);
        // The fragment itself is the TextWatcher, and it drives the hint text's visibility.
        keywordEdit.addTextChangedListener(this);

        hintText = (TextView) v.findViewById(R.id.tveditdefault);

        regionButton = (Button) v.findViewById(R.id.butregion);
        regionButton.setOnClickListener(this);
        regionButton.setTag(Integer.valueOf(regionTag));

        typeButton = (Button) v.findViewById(R.id.buttype);
        typeButton.setOnClickListener(this);
        typeButton.setTag(Integer.valueOf(typeTag));

        grapeButton = (Button) v.findViewById(R.id.butallgrape);
        grapeButton.setOnClickListener(this);
        grapeButton.setTag(Integer.valueOf(grapeTag));

        vintageButton = (Button) v.findViewById(R.id.butvintage);
        vintageButton.setOnClickListener(this);
        vintageButton.setTag(Integer.valueOf(vintageTag));

        clearButton = (Button) v.findViewById(R.id.butclear);
        clearButton.setOnClickListener(this);
        clearButton.setTag(Integer.valueOf(clearTag));

        searchButton = (Button) v.findViewById(R.id.butsearch);
        searchButton.setOnClickListener(this);
        searchButton.setTag(Integer.valueOf(searchTag));

        // Restores labels and colours from fields that outlive the view, for example after Back
        // from the result page.
        refreshButtonLabels();
        updateTabColors();

        return v;
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the page goes away, for example when Search replaces it.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        super.setCurrentPage(PageType.SearchPage);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (keywordEdit != null) {
            // The hint shows while the box is empty and is hidden as soon as the box holds text.
            if (keywordEdit.getText().toString().length() <= 0) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                if (hintText.getVisibility() == View.VISIBLE) {
                    hintText.setVisibility(View.GONE);
                }
            }

        }
    }
}
