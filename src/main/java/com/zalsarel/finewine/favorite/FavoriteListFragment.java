/*
 * Shows the wines stored in WineDatabase as a paged list that grows twenty rows at a time as the
 * user scrolls to the bottom. One list object, favorites, is shared with the adapter, so every
 * load or delete changes it in place and then calls notifyDataSetChanged. Pull-to-refresh and
 * onReload drop all rows and start again at page 0. The edit button toggles the adapter's edit
 * mode, delete buttons remove a row from both the list and the database, and a row tap opens
 * WineDetailFragment. onCreateView must run before onStart, which loads the first page into views
 * that onCreateView creates.
 */
package com.zalsarel.finewine.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.adapter.WineListAdapter;
import com.zalsarel.finewine.viewholder.WineItemHolder;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.model.Wine;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.view.custom.OnRefreshListener;
import com.zalsarel.finewine.share.view.custom.RefreshableListView;
import com.zalsarel.finewine.winedetail.WineDetailFragment;

import java.util.ArrayList;

public class FavoriteListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FavoriteListView, OnRefreshListener {

    private final int startPage = 0;
    private final int pageSize = 20;

    /**
     * Written by onScroll and read by onScrollStateChanged, so the next page loads only once
     * scrolling stops at the end.
     */
    private boolean atBottom = false;
    private boolean loading = false;
    private Button editButton = null;

    private RefreshableListView listView = null;
    private FrameLayout footerView = null;
    private RelativeLayout loadingOverlay = null;

    /**
     * Same list instance the adapter was built with; rows are cast to Wine when read.
     */
    private ArrayList favorites = null;
    private WineListAdapter adapter = null;
    /**
     * False until the first load in onStart, which keeps onReload from loading before the views
     * and the list exist.
     */
    private boolean dataLoaded = false;
    private int page = 0;
    private WineDatabase database = null;

    public FavoriteListFragment() {

    }

    /**
     * Appends the rows of the current page, or with reset starts over at page 0 on an emptied
     * list. The footer shows the spinner when a full page came back and the end text otherwise: if
     * listWines returns 5 rows, 5 < 20, so no more pages are signalled. Relies on footerView and
     * loadingOverlay from onCreateView.
     */
    private void loadPage(boolean reset){
        if (reset){
            page = 0;
            favorites.clear();
        }
        ArrayList newWines = database.listWines(page, pageSize);
        if (newWines.size() < pageSize){
            updateFooter(false, false);
        }else{
            updateFooter(false, true);
        }
        favorites.addAll(newWines);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        if (loadingOverlay.getVisibility() == View.VISIBLE){
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * With complete true, all three footer views are hidden, as at creation; otherwise more picks
     * the spinner (more to load) or the end text, and tvloadingfalse is left as it was.
     */
    private void updateFooter(boolean complete, boolean more){
        ProgressBar loading = (ProgressBar) footerView.findViewById(R.id.itemloading);
        TextView loadingText = (TextView) footerView.findViewById(R.id.tvloading);
        TextView loadingFalse = (TextView) footerView.findViewById(R.id.tvloadingfalse);
        if (complete){
            loading.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.INVISIBLE);
            loadingFalse.setVisibility(View.INVISIBLE);
        }else{
            if (!more){
                loading.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.VISIBLE);
            }else{
                loading.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Advances page before loading and appends without clearing, so each call fetches the
     * following block of rows.
     */
    private void loadNextPage(){
        page++;
        loadPage(false);
    }

    @Override
    public void onReload() {
        // Exits edit mode and reloads from page 0, but only after the first load; any exception is
        // printed and otherwise ignored.
        if (dataLoaded){
            try {
                loadingOverlay.setVisibility(View.VISIBLE);
                if (adapter != null){
                    adapter.setEditMode(false);
                }
                loadPage(true);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh(RefreshableListView v) {
        if (adapter.isEditMode()){
            adapter.setEditMode(false);
        }
        loadPage(true);
        // Loading runs synchronously, so the refresh indicator stops only after the new rows are
        // in the list.
        v.stopRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button){
            Button button = (Button) view;

            // onCreateView stores the Integer 0 as the tag, whose text is "0"; edit mode toggles
            // only when at least one favorite is listed.
            if (button.getTag().toString().equals("0")){
                if (button.getId() == R.id.butedit){
                    if (favorites != null){
                        if (favorites.size() > 0){
                            if (adapter.isEditMode()){
                                adapter.setEditMode(false);
                            }else{
                                adapter.setEditMode(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }else if (view instanceof ImageButton){
            ImageButton button = (ImageButton) view;
            if (button.getId() == R.id.butdelete){
                loadingOverlay.setVisibility(View.VISIBLE);
                // The delete button's tag holds the wine id as decimal text; text that is not an
                // int throws NumberFormatException. Only the first matching row is removed from
                // the list and the database, and no match changes nothing.
                int targetId = Integer.parseInt(button.getTag().toString());
                for (int i = 0; i < favorites.size(); i++){
                    Wine wine = (Wine) favorites.get(i);
                    if (wine.getId() == targetId){
                        favorites.remove(i);
                        database.deleteWine(targetId);
                        break;
                    }
                }
                if (favorites.size() <= 0){
                    adapter.setEditMode(false);
                }
                adapter.notifyDataSetChanged();
                loadingOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = new WineDatabase(getActivity().getApplicationContext());
        // favorites and the adapter survive view recreation, so the new ListView gets the same
        // adapter and rows; only the database object is rebuilt each time.
        if (favorites == null){
            favorites = new ArrayList();
        }
        if (adapter == null){
            adapter = new WineListAdapter(getActivity().getApplicationContext(), favorites, this);
        }
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);
        editButton = (Button) v.findViewById(R.id.butedit);
        editButton.setOnClickListener(this);
        editButton.setTag(0);

        footerView = (FrameLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.listitem_loading, null);
        updateFooter(true, true);
        listView = (RefreshableListView) v.findViewById(R.id.lvmain);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        loadingOverlay = (RelativeLayout) v.findViewById(R.id.loading);
        loadingOverlay.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onItemClick(AdapterView av, View view, int position, long itemId) {
        // Only views tagged with a WineItemHolder open details; taps on any other view are
        // ignored.
        if (view !=  null && view.getTag() != null){
            if (view.getTag() instanceof WineItemHolder){
                if (adapter != null){
                    adapter.setSelectedId(position);
                    adapter.notifyDataSetChanged();
                }
                WineItemHolder holder = (WineItemHolder) view.getTag();
                FragmentTransaction ft = this.fragmentManager.beginTransaction();
                WineDetailFragment detailFragment = new WineDetailFragment();
                detailFragment.setWine(holder.getWine());
                ft.setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left);
                // Replacing the favorite container and adding the change to the back stack lets
                // Back return to this list with its loaded rows.
                ft.replace(R.id.frame_group_favorite, detailFragment, getPageTag(PageType.FavoriteWineDetailPage));
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 21 items, a first visible index of 15 and 6 visible items give 15 + 6
        // = 21, so the list is at its end.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            atBottom = true;
        }else{
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE){
            if (atBottom && !loading){
                loadNextPage();
            }
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        super.setCurrentPage(PageType.FavoritePage);

        // The first start shows the overlay and loads page 0; later starts, such as returning from
        // the detail page, keep the loaded rows and only redraw them.
        if (!dataLoaded){
            loadingOverlay.setVisibility(View.VISIBLE);
            loadPage(true);
            dataLoaded = true;
        }else{
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
