package com.zalsarel.finewine.share.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsarel.finewine.R;

/**
 * ListView with a pull-to-refresh header added as item 0. Dragging down past the header's natural
 * height shows the release text, and lifting the finger then starts the refresh.
 */
public class RefreshableListView extends ListView
{

    /**
     * A flag to indicate of the pull to refresh is enabled or not.
     */
    private boolean pullEnabled = true;

    /**
     * The first draw flag.
     */
    private boolean firstDraw = true;

    /**
     * The action down send flag.
     */
    private boolean actionDownSent = false;

    /**
     * The flag to indicate that the release text is already shown.
     */
    private boolean releaseTextShown = false;

    /**
     * The flag to indicate the current status of the loading.
     */
    private boolean loading = false;

    /**
     * The y position of the latest down action.
     */
    private float downY = 0;

    /**
     * The y position of the latest touch action.
     */
    private float lastY = 0;

    /**
     * The start position of the header view.
     */
    private int startHeaderHeight = 0;

    /**
     * The full height of the header view.
     */
    private int headerHeight = 0;

    /**
     * The elastic steps.
     */
    private int elasticStep = 1;

    /**
     * The current height of the header view.
     */
    private int currentHeaderHeight = 0;

    /**
     * The state of the scrolling animation.
     */
    private ScrollState scrollState = ScrollState.ScrollingStop;

    /**
     * The listener which is currently set from outside.
     */
    private OnRefreshListener refreshListener = null;

    /**
     * The view which represents the header.
     */
    private View headerView = null;

    /**
     * The content of the header view.
     */
    private View headerContent = null;

    /**
     * The progress bar.
     */
    private ProgressBar progressBar = null;

    /**
     * The text which shows the current status.
     */
    private TextView headerText = null;

    public RefreshableListView(Context context)
    {
        super(context);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Initializes the view.
     * @param context The context object which holds informations about the environment.
     */
    private void init(Context context)
    {
        firstDraw = true;

        initHeaderView();
        refreshLayout();
    }

    /**
     * Calculate the elastic scrolling.
     * @param isloading The current status of the loading.
     * @param newHeight The new height which should be set.
     */
    private void scrollElastic(boolean isloading, int newHeight)
    {
        // While loading, the header springs back to its full height; otherwise it springs back to
        // 0.
        int top = isloading ? headerHeight : 0;
        if (newHeight > top)
        {
            // Applies the height computed in the previous frame; the new value is applied on the
            // next onDraw.
            setHeaderHeight(currentHeaderHeight);

            // Each step removes a tenth of the remaining distance plus a growing elasticStep.
            // Example: height 200, target 0, step 1: 200-20-1 = 179, then 179-17-2 = 160.
            int diff = (newHeight - top) / 10;
            currentHeaderHeight = diff > 0 ? newHeight - diff : newHeight - 1;
            currentHeaderHeight -= elasticStep;
            if (currentHeaderHeight < top)
                currentHeaderHeight = top;
            scrollState = ScrollState.ScrollingElasticUp;
            ++elasticStep;
            refreshLayout();
        }
        else if (newHeight == top)
        {
            setHeaderHeight(top);
            scrollState = ScrollState.ScrollingElasticStop;
            refreshLayout();
        }
        else
        {
            scrollState = ScrollState.ScrollingElasticStop;
            refreshLayout();
        }
    }

    /**
     * Initializes the view from the xml resources.
     */
    private void initHeaderView()
    {
        LayoutInflater inflater;// Inflate the header view
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.refreshable_list_header, null);
        headerView.setVisibility(View.INVISIBLE);
        headerContent = headerView.findViewById(R.id.refreshable_list_header);
        progressBar = (ProgressBar) headerView.findViewById(R.id.refreshable_list_progress);
        headerText = (TextView) headerView.findViewById(R.id.refreshable_list_text);
        addHeaderView(headerView);
    }

    /**
     * Update the layout if the view has a invalid layout.
     */
    private void refreshLayout()
    {
        requestLayout();
        invalidate();
    }

    /**
     * Sets the height of the header view.
     * @param newHeight The new height which should be set.
     */
    private void setHeaderHeight(int newHeight)
    {
        // At a height of 0 or 1 the content is hidden, since the header cannot show it.
        if (newHeight <= 1)
        {
            headerContent.setVisibility(View.GONE);
        }
        else
        {
            headerContent.setVisibility(View.VISIBLE);
        }
        
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView
                .getLayoutParams();
        
        if (layoutParams == null)
        {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        
        layoutParams.height = newHeight;
        headerView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) headerContent
                .getLayoutParams();
        
        if (contentLp == null)
        {
            contentLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        
        // The negative top margin slides the content up so that only its lower newHeight pixels
        // show. Example: headerHeight 80, newHeight 30 gives margin -50.
        contentLp.topMargin = -headerHeight + newHeight;
        headerContent.setLayoutParams(contentLp);
        
        if (!loading)
        {
            // releaseTextShown makes sure the text is only set when the height crosses
            // headerHeight, not on every move.
            if (newHeight > headerHeight && !releaseTextShown)
            {
                headerText
                        .setText(getContext().getResources().getString(
                                R.string.custom_listview_releaseupdate));
                releaseTextShown = true;
            }
            else if (newHeight < headerHeight && releaseTextShown)
            {
                headerText.setText(getContext().getResources().getString(
                        R.string.custom_listview_slidedown));
                releaseTextShown = false;
            }
        }
        currentHeaderHeight = newHeight;
    }

    /**
     * Start the refresh.
     */
    public void startRefresh()
    {
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(getContext().getResources().getString(
                R.string.custom_listview_loading));
        loading = true;
        if (refreshListener != null)
        {
            refreshListener.onRefresh(this);
        }
        else
        {
            // With no listener nothing would ever call stopRefresh, so the refresh is stopped at
            // once.
            stopRefresh();
        }
    }

    /**
     * Stops the refresh.
     */
    public void stopRefresh()
    {
        progressBar.setVisibility(View.INVISIBLE);
        loading = false;
        scrollState = ScrollState.ScrollingToOrg;
        refreshLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // All touches are swallowed while loading, which locks the list until stopRefresh is
        // called.
        if (loading)
        {
            return false;
        }

        if (pullEnabled == true)
        {
            float y = ev.getY(), dy = y - lastY, touchSlop;
            int ny = 0;
            boolean moveEvent = ev.getAction() == MotionEvent.ACTION_MOVE;
            if (moveEvent == true)
            {
                // Check if we are on the top.
                if (getFirstVisiblePosition() == 0)
                {
                    // Calculate the new header height.
                    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // The header grows by half the finger's travel, starting from its height at
                    // ACTION_DOWN.
                    ny = (int) (ev.getY() - downY) / 2 + startHeaderHeight;
                    if (ny < 0)
                    {
                        ny = 0;
                    }
                    // Check if touch slop is reached.
                    if (Math.abs(downY - ev.getY()) > touchSlop)
                    {
                        if (scrollState != ScrollState.ScrollingElasticStop)
                        {
                            scrollState = ScrollState.ScrollingElasticStop;
                        }
    
                        if (dy > 0)
                        {
                            // Increase the height of the list view header.
                            setHeaderHeight(ny);
    
                            // Cancel the event.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            actionDownSent = false;
                        }
                        else if (dy < 0)
                        {
                            // Save and set the new height of the list view
                            // header.
                            setHeaderHeight(ny);
                            // Check if the first visible view is first list view
                            // element.
                            if ((getChildAt(1) != null) && (getChildAt(1).getTop() <= 1))
                            {
                                // Check if the ACTION_DOWN event already sent.
                                if (actionDownSent == false)
                                {
                                    // Set the action to down and save the event.
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                    actionDownSent = true;
                                }
                            }
                        }
    
                    }
                    lastY = ev.getY();
                }
            }
        }
        try
        {
            // Exceptions from the superclass are swallowed and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(ev);
        }
        catch (Exception e)
        { /* Ignore. */
        }
        return false;

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // On first draw, set the height of the header view.
        if (firstDraw)
        {
            firstDraw = false;
            headerView.setVisibility(View.VISIBLE);
            // The natural header height is only known after the first layout, so it is read here
            // and the header is then collapsed.
            headerHeight = headerView.getBottom() - headerView.getTop();
            setHeaderHeight(0);
        }

        // onDraw drives the animation: each state change calls refreshLayout, which leads to
        // another draw, until the state reaches ScrollingStop.
        if (scrollState == ScrollState.ScrollingToOrg)
        {
            setHeaderHeight(0);
            scrollState = ScrollState.ScrollingElasticStop;
            refreshLayout();
        }
        else if (scrollState == ScrollState.ScrollingElasticUp)
        {
            scrollElastic(loading, currentHeaderHeight);
        }
        else if (scrollState == ScrollState.ScrollingElasticStop)
        {
            scrollState = ScrollState.ScrollingStop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                elasticStep = 1;
                downY = ev.getY();
                lastY = downY;
                // This records the height at the start of the gesture; dispatchTouchEvent adds the
                // drag distance to it.
                startHeaderHeight = headerView.getBottom() - headerView.getTop();
                break;
            }
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        // Pulling is allowed only at the scroll origin or while the header is already showing.
        if (l == 0 && t == 0 || headerContent.getVisibility() == View.VISIBLE)
        {
            pullEnabled = true;
        }
        else
        {
            pullEnabled = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            if (!loading)
            {
                // Both branches spring back, toward headerHeight while loading and toward 0
                // otherwise; startRefresh sets loading first, so the header stays open during the
                // refresh.
                if (releaseTextShown)
                {
                    startRefresh();
                    scrollState = ScrollState.ScrollingElasticUp;
                }
                else
                {
                    scrollState = ScrollState.ScrollingElasticUp;
                }
            }
            else
            {
                scrollState = ScrollState.ScrollingElasticUp;
            }
            actionDownSent = false;
            refreshLayout();
        }
        
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performItemClick(View view, int position, long id)
    {
        // Position 0 is the header and is consumed. Other positions are shifted down by one before
        // they reach the superclass.
        return (position == 0) ? true : super.performItemClick(view, position - 1, id);
    }

    /**
     * Sets the refresh listener.
     * @param refreshListener The refresh listener which should be set.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }
    
    /**
     * Set the refresh text color.
     * @param color The color.
     */
    public void setRefreshTextColor(int color)
    {
        if(headerText != null)
        {
            headerText.setTextColor(color);
        }
    }
}
