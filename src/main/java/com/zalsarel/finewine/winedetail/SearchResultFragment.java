/*
 * Shows server search results as a paged list. setFilters must be called before the fragment
 * starts, because onStart sends the first request only once. Each later request is triggered when
 * the list comes to rest at its bottom. Responses arrive in onSuccess or onFailure, which append
 * rows, update the footer and clear the loading flag that keeps requests from overlapping. Tapping
 * a row opens WineDetailFragment over this page on the back stack, and the back button pops the
 * current page.
 */
package com.zalsarel.finewine.winedetail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.adapter.SearchWineListAdapter;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.parser.WineListParser;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.http.HttpExecutor;
import com.zalsarel.finewine.share.http.HttpMethod;
import com.zalsarel.finewine.share.http.HttpRequest;
import com.zalsarel.finewine.share.http.RequestCallback;
import com.zalsarel.finewine.share.http.RequestManager;
import com.zalsarel.finewine.share.http.ResponseStatus;
import com.zalsarel.finewine.viewholder.WineDetailHolder;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment implements OnClickListener,
        OnScrollListener, OnItemClickListener, RequestCallback {
    final private int backTag = 0;
    /**
     * A page shorter than this size is taken to be the last one.
     */
    final private int pageSize = 20;

    /**
     * Page number sent with each request. It starts at 0 for the first request and rises by one
     * for each scroll-triggered load.
     */
    private int page;
    /**
     * Set by onScroll when the last row, footer included, is on screen.
     */
    private boolean atBottom = false;
    private boolean noMorePages = false;
    /**
     * True from the moment a request is sent until onSuccess or onFailure runs.
     */
    private boolean loading;
    /**
     * Makes onStart send the first request only once, so returning from a detail page does not
     * send it again.
     */
    private boolean initialized;

    private Button backButton = null;
    private ListView listView = null;
    private FrameLayout footerView = null;
    private RelativeLayout loadingOverlay = null;

    /**
     * Grows as pages arrive, and the adapter is built on this same list.
     */
    private ArrayList wines = null;
    private SearchWineListAdapter adapter = null;

    private int regionIndex = 0;
    private int typeIndex = 0;
    private int grapeIndex = 0;
    private int vintageValue = 0;

    /**
     * Label texts from the search form, used only when the matching index is above 0.
     */
    private String regionCode = "";
    private String typeCode = "";
    private String grapeCode = "";
    private String keyword = "";


    // Load the next search results page from the server.
    private void loadNextPage() {
        // A scroll while a page is loading neither asks again nor moves the page on.
        if (loading)
            return;
        // The page number is raised before requestWines reads it, for example from 0 to 1 for the
        // second page.
        page++;

        requestWines();
        // Shows the spinner in the footer while the request runs.
        setFooterState(false, true, false);
    }

    // Update the footer view state.
    private void setFooterState(boolean hide, boolean loading, boolean loadingFalse) {
        // The checks run in order: hide wins over the error flag, which wins over loading, so the
        // arguments (false, true, true) show the error text. When nothing is hidden and loading is
        // false, only the tvloading text shows.
        ProgressBar itemLoading = (ProgressBar) footerView.findViewById(R.id.itemloading);
        TextView footerLoading = (TextView) footerView.findViewById(R.id.tvloading);
        TextView footerLoadingFalse = (TextView) footerView.findViewById(R.id.tvloadingfalse);

        if (hide) {
            itemLoading.setVisibility(View.INVISIBLE);
            footerLoading.setVisibility(View.INVISIBLE);
            footerLoadingFalse.setVisibility(View.INVISIBLE);
        } else if (loadingFalse) {
            itemLoading.setVisibility(View.INVISIBLE);
            footerLoading.setVisibility(View.INVISIBLE);
            footerLoadingFalse.setVisibility(View.VISIBLE);
        } else if (!loading) {
            itemLoading.setVisibility(View.INVISIBLE);
            footerLoading.setVisibility(View.VISIBLE);
            footerLoadingFalse.setVisibility(View.INVISIBLE);
        } else {
            itemLoading.setVisibility(View.VISIBLE);
            footerLoading.setVisibility(View.INVISIBLE);
            footerLoadingFalse.setVisibility(View.INVISIBLE);
        }
    }

    // Request the current results page from the server.
    private void requestWines() {
        // Returns early while a request is running, so a second call cannot send an overlapping
        // request.
        if (loading)
            return;

        loading = true;

        // Index 0 stands for the "all" entry and is sent as "0"; any other index sends the label
        // text instead, so a regionIndex of 2 sends regionCode.
        String region = regionIndex == 0 ? "0" : regionCode;
        String type = typeIndex == 0 ? "0" : typeCode;
        String grape = grapeIndex == 0 ? "0" : grapeCode;

        HttpExecutor executor = new HttpExecutor();
        executor.getRequest().url = ApiConfig.getInstance().getBaseUrl();
        executor.getRequest().method = HttpMethod.POST;
        executor.getRequest().params =
                ApiConfig.getInstance().buildSearchParams(
                        region,
                        type,
                        grape,
                        vintageValue,
                        keyword,
                        page
                );
        // The reply comes back to this fragment through onSuccess or onFailure.
        executor.getRequest().callback = this;

        // The executor is handed to the shared RequestManager, which then runs it.
        RequestManager.getInstance().setExecutor(executor);
        RequestManager.getInstance().execute();
    }

    /**
     * Copies the search form's choices, and must run before onStart, whose first request reads
     * them.
     */
    public void setFilters(int region, String regionCode,
                           int type, String typeCode,
                           int grape, String grapeCode,
                           int vintage, String keyword) {

        this.regionCode = regionCode;
        this.typeCode = typeCode;
        this.grapeCode = grapeCode;

        regionIndex = region;
        typeIndex = type;
        grapeIndex = grape;
        vintageValue = vintage;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(HttpRequest request) {
        // Any other status appends nothing, but the code below still hides the overlay and clears
        // the loading flag.
        if (request.status == ResponseStatus.Successful) {
            // Load search results from the server's response.
            WineListParser parser = new WineListParser();
            ArrayList results =
                    parser.parse(new String(request.response));

            // With 20 rows per page, a reply of 13 marks the end, while exactly 20 leaves more to
            // fetch, so the next request may come back empty.
            if (results.size() < pageSize) {
                noMorePages = true;
            }

            wines.addAll(results);
            // The footer shows the spinner while more pages may remain, and the plain tvloading
            // text otherwise.
            setFooterState(false, !noMorePages, false);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        loadingOverlay.setVisibility(View.GONE);
        // Cleared last, so the next scroll to the bottom can send another request.
        loading = false;
    }

    @Override
    public void onFailure(HttpRequest request) {
        // Shows the error text in the footer; the page number goes back, so the next scroll asks for
        // the failed page again.
        page--;
        // Passing the error flag makes the footer show the error text whatever the other two
        // arguments are.
        setFooterState(false, !noMorePages, true);
        loadingOverlay.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            Button myButton = (Button) v;
            // Matches on the tag rather than the view id, as the search form does.
            if (myButton.getTag().toString().equals(String.valueOf(backTag))) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the adapter are kept when the view is recreated, so rows already loaded
        // reappear when Back returns from a detail page.
        if (wines == null) {
            wines = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new SearchWineListAdapter(getActivity().getApplicationContext(), wines);
        }

        View v = inflater.inflate(R.layout.fragment_search_result, container, false);

        backButton = (Button) v.findViewById(R.id.butback);
        backButton.setOnClickListener(this);
        backButton.setTag(Integer.valueOf(backTag));

        footerView = (FrameLayout) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.listitem_loading, null);

        // The footer starts fully hidden until the first reply arrives.
        setFooterState(true, true, false);

        listView = (ListView) v.findViewById(R.id.lvmain);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // The footer is added before setAdapter, and it counts as an extra row in onScroll's
        // totals.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        loadingOverlay = (RelativeLayout) v.findViewById(R.id.loading);
        loadingOverlay.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only rows tagged with a WineDetailHolder open a detail page; taps on other views are
        // ignored.
        if ((view != null) &&
                (view.getTag() != null) &&
                (view.getTag() instanceof WineDetailHolder)) {
            if (adapter != null) {
                // Marks the tapped position in the adapter before leaving the page.
                adapter.setSelectedId(position);
                adapter.notifyDataSetChanged();
            }

            WineDetailHolder holder = (WineDetailHolder) view.getTag();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            WineDetailFragment fragment = new WineDetailFragment();
            // The detail page gets the summary held by the row's holder, not an entry from the
            // list.
            fragment.setSearchItem(holder.getSummary());
            transaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right, R.anim.slide_in_right,
                    R.anim.slide_out_left);
            transaction.replace(R.id.frame_group_search, fragment,
                    getPageTag(PageType.SearchWineDetailPage));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom means the last visible row is the final row; for example, a first visible row of
        // 10 with 5 rows visible matches a total of 15.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only once scrolling has stopped at the bottom, more pages may remain and at least
        // one row has loaded, so an empty first reply never starts paging.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) &&
                (atBottom) &&
                (!noMorePages) &&
                (wines.size() > 0)) {
            loadNextPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        super.setCurrentPage(PageType.SearchListPage);

        // The overlay covers the list during the first request, and onSuccess or onFailure hides
        // it.
        if (!initialized) {
            requestWines();
            loadingOverlay.setVisibility(View.VISIBLE);
            initialized = true;
        } else {
            // On later starts the rows are only redrawn, which also shows the selection that
            // onItemClick set.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
