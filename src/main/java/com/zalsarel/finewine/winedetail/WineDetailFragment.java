/*
 * Shows one wine in one of two modes, set by whichever setter ran last: setWine supplies the wine
 * directly, while setSearchItem has it fetched by id. onCreateView prepares the thumbnail loader,
 * binds the views and hides the save button in favorite mode. The first onStart then either calls
 * showWine or sends a POST request whose onSuccess or onFailure callback parses and shows the
 * result. Saving stores the loaded wine in WineDatabase unless one with the search item's id is
 * already stored.
 */
package com.zalsarel.finewine.winedetail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.model.Wine;
import com.zalsarel.finewine.entry.WineSummary;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.parser.WineParser;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.cache.ThumbCache;
import com.zalsarel.finewine.share.http.HttpExecutor;
import com.zalsarel.finewine.share.http.HttpMethod;
import com.zalsarel.finewine.share.http.HttpRequest;
import com.zalsarel.finewine.share.http.RequestCallback;
import com.zalsarel.finewine.share.http.RequestManager;
import com.zalsarel.finewine.share.http.ResponseStatus;
import com.zalsarel.finewine.share.view.custom.CustomStarBar;

/**
* WineDetailFragment class is used to show wine information.
* In favorite mode a saved wine is set and shown directly.
* In search mode a search item is set and its wine is loaded from the server.
*/
public class WineDetailFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
    private final int backTag = 0;
    private final int saveTag = 1;
    private Button backButton = null;
    private Button saveButton = null;
    private ImageView iconImage = null;
    private ImageView typeImage = null;
    private TextView titleText = null;
    private TextView locationText = null;
    private TextView rpText = null;
    private TextView contentText = null;
    private CustomStarBar starBar = null;
    private RelativeLayout loadingLayout = null;
    /**
     * Set only by setSearchItem. Its id drives both the detail request and the save lookup.
     */
    private WineSummary searchItem = null;
    private Wine wine = null;
    /**
     * Set on the first onStart, so later starts of the same instance neither reload nor redraw the
     * wine.
     */
    private boolean detailLoaded = false;
    /**
     * True from sending the request until either callback runs. While true, loadWineDetail returns
     * at once, so only one request is in flight.
     */
    private boolean loading = false;
    /**
     * Chosen by whichever of setWine or setSearchItem ran last. onCreateView reads it for the save
     * button, and onStart reads it for the page type and the load path.
     */
    private boolean favoriteMode = false;
    private int thumbnailSize = 0;
    private ThumbCache imageLoader = null;
    private WineDatabase wineStore = null;

    /**
    * Show a alert message
    * @param title alert title
    * @param message alert message
    */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the dialog closes only through its OK button.
        builder.setCancelable(false);

        CharSequence negativeLabel = getResources().getString(R.string.str_label_ok);
        builder.setNegativeButton(negativeLabel, new DismissListener(this));

        builder.show();
    }

    /**
    * Load wine information from server.
    */
    private void loadWineDetail() {
        // Returns with no effect while a request is in flight or when no search item was set. In
        // the second case the loading overlay is never shown.
        if (loading == true) {
            return;
        }

        if (searchItem == null) {
            return;
        }

        loading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        HttpExecutor httpExecutor = new HttpExecutor();
        httpExecutor.getRequest().url = ApiConfig.getInstance().getWineDetailUrl();
        httpExecutor.getRequest().method = HttpMethod.POST;
        httpExecutor.getRequest().params = ApiConfig.getInstance().getWineDetailParams(searchItem.getId());
        httpExecutor.getRequest().callback = this;
        // The request goes through the shared RequestManager, and the result comes back through
        // onSuccess or onFailure on this fragment.
        RequestManager.getInstance().setExecutor(httpExecutor);
        RequestManager.getInstance().execute();
    }

    /**
    * Show wine information in page's views.
    */
    private void showWine() {
        // A missing wine, for example after a failed load, is replaced by an empty Wine so every
        // field below has something to show.
        if (wine == null) {
            wine = new Wine();
        }

        imageLoader.loadImage(ApiConfig.getInstance().getImageUrl(wine.getImageUrl()), iconImage);
        if (iconImage.getVisibility() == View.INVISIBLE) {
            iconImage.setVisibility(View.VISIBLE);
        }

        // Only Red and White have a type image; every other value, including unknown ones, hides
        // it.
        if (wine.getType().equals("Red")) {
            typeImage.setImageResource(R.drawable.img_winetype_red);
        } else if (wine.getType().equals("White")) {
            typeImage.setImageResource(R.drawable.img_winetype_white);
        } else if (wine.getType().equals("Rose")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Sparkling")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Sake")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Spirits")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Fruit")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Non-alcoholic")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else if (wine.getType().equals("Liqueur")) {
            typeImage.setVisibility(View.INVISIBLE);
        } else {
            typeImage.setVisibility(View.INVISIBLE);
        }

        titleText.setText(wine.getTitle());
        locationText.setText(wine.getRegion());
        rpText.setText(wine.getRpration());
        contentText.setText(wine.getNotes());
        starBar.setStarOnNumber(wine.getStars());
        starBar.postInvalidate();
    }

    /**
    * Save current wine to database.
    */
    public void saveWine() {
        // Only search items can be saved; in favorite mode the save button is removed, so it
        // cannot be pressed.
        if (searchItem == null) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        Wine storedWine = wineStore.getWine(searchItem.getId());
        // A stored wine whose id is -1 is how this code tells that nothing is saved yet for this
        // id. Any other id shows the already-saved alert.
        if (storedWine.getId() == -1) {
            // Only the wine loaded for this search item is stored; before it has arrived, or after
            // its load failed, saving fails.
            long id = (wine != null && searchItem.getId().equals(wine.getWid())) ? wineStore.insertWine(wine) : -1;
            if (id != -1) {
                showAlert(getResources().getString(R.string.str_winedetail_save_alert_title),
                        getResources().getString(R.string.str_winedetail_save_successful));
            } else {
                showAlert(getResources().getString(R.string.str_winedetail_save_alert_title),
                        getResources().getString(R.string.str_winedetail_save_false));
            }
        } else {
            showAlert(getResources().getString(R.string.str_winedetail_save_alert_title),
                        getResources().getString(R.string.str_winedetail_save_existed));
        }

        // The overlay is shown and hidden within this one call, around the synchronous database
        // work.
        loadingLayout.setVisibility(View.GONE);
    }

    public void setWine(Wine wine) {
        this.wine = wine;
        favoriteMode = true;
    }

    public void setSearchItem(WineSummary item) {
        searchItem = item;
        favoriteMode = false;
    }

    @Override
    public void onSuccess(HttpRequest request) {
        // Any other status leaves wine unchanged, so showWine shows the earlier wine or an empty
        // one.
        if (request.status == ResponseStatus.Successful) {
            WineParser parser = new WineParser();
            wine = parser.parse(new String(request.response));
        }

        showWine();
        loadingLayout.setVisibility(View.GONE);
        // Cleared only after the views are updated, closing the in-flight window that
        // loadWineDetail checks.
        loading = false;
    }

    @Override
    public void onFailure(HttpRequest request) {
        // There is no parse here; the page shows whatever wine holds, or an empty Wine when none
        // was set.
        showWine();
        loadingLayout.setVisibility(View.GONE);
        // A page already left has no activity to show the toast in.
        if (getActivity() != null)
            Toast.makeText(getActivity().getApplicationContext(),
                getResources().getString(R.string.str_itemdetail_loadfasle), Toast.LENGTH_SHORT).show();
        loading = false;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;

            // Both buttons get a tag in onCreateView: 0 and 1 print as "0" and "1", matching
            // backTag + "" and saveTag + "".
            if (button.getTag().toString().equals(backTag + "")) {
                fragmentManager.popBackStack();
            } else if (button.getTag().toString().equals(saveTag + "")) {
                saveWine();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wineStore = new WineDatabase(getActivity().getApplicationContext());
        // The pixel size is passed to setImageSize on the thumbnail cache below.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.size_resultitem_image_thumbnail_size);
        imageLoader = ThumbCache.getInstance(getActivity().getApplicationContext());
        // The thumbnail cache is set up here, before inflation, each time the view is created, and
        // left unpaused so the wine's image loads.
        imageLoader.setLoadingImage(R.drawable.img_searchitem_defaulticon);
        imageLoader.setImageSize(thumbnailSize);
        imageLoader.setPaused(false);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wine_detail, container, false);

        backButton = (Button) view.findViewById(R.id.butback);
        backButton.setOnClickListener(this);
        backButton.setTag(backTag);
        saveButton = (Button) view.findViewById(R.id.butsave);
        saveButton.setOnClickListener(this);
        saveButton.setTag(saveTag);
        // In favorite mode the save button is set GONE, so it takes no space; in search mode it is
        // shown.
        if (favoriteMode == true) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        iconImage = (ImageView) view.findViewById(R.id.img_icon);
        typeImage = (ImageView) view.findViewById(R.id.img_type);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        locationText = (TextView) view.findViewById(R.id.tv_location);
        rpText = (TextView) view.findViewById(R.id.tv_rp);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        starBar = (CustomStarBar) view.findViewById(R.id.starBar);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading);
        // Hidden until loadWineDetail or saveWine shows it.
        loadingLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The page type tells the base class which mode this page was opened in.
        if (favoriteMode == true) {
            super.setCurrentPage(PageType.FavoriteWineDetailPage);
        } else {
            super.setCurrentPage(PageType.SearchWineDetailPage);
        }

        // Runs once per instance: the first start either shows the set wine or requests it by id.
        if (detailLoaded == false) {
            if (favoriteMode == true) {
                showWine();
            } else {
                loadWineDetail();
            }

            detailLoaded = true;
        }
    }
}
