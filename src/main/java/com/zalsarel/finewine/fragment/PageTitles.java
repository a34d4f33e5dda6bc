/*
 * Maps each PageType to a fixed string that BaseFragment and BaseFragmentActivity obtain through
 * getPageTag. The strings sit in small arrays grouped by section. The index constants pick an
 * entry from whichever array getTitle chooses, so an index has meaning only together with its
 * array. A shared instance is created lazily by getInstance.
 */
package com.zalsarel.finewine.fragment;

/**
 * PageTitle
 * Page title of all fragment.
 */
public class PageTitles {

	// class - PageTitle
	private static PageTitles instance = null;

	// Page title indexes
	private final int homeIndex				= 0;
	private final int searchIndex			= 1;
	private final int knowledgeIndex		= 2;
	private final int favoriteIndex			= 3;
	private final int feedbackIndex			= 4;
	/**
	 * Indexes restart at 0 for each array, so searchListIndex and homeIndex have the same value
	 * but point into different arrays.
	 */
	private final int searchListIndex		= 0;
	private final int searchDetailIndex		= 1;
	private final int wineTastingIndex		= 0;
	private final int wineTastingDetailIndex = 1;
	private final int grapesIndex			= 0;
	private final int grapesDetailIndex		= 1;
	private final int pronunIndex			= 0;
	private final int pronunDetailIndex		= 1;
	private final int classifiIndex			= 0;
	private final int classifiDetailIndex	= 1;
	private final int classifiMapIndex		= 2;
	private final int searchWineDetailIndex	= 0;
	private final int favoriteWineDetailIndex = 1;

	// Page title strings
	private String[] mainTitles			= {"Home", "Search", "Knowledge", "Favorite", "Feedback"};
	private String[] searchTitles		= {"SearchList", "SearchDetail"};
	private String[] wineTastingTitles	= {"WineTasting", "WineTastingDetail"};
	private String[] grapesTitles		= {"Grapes", "GrapesDetail"};
	private String[] pronunTitles		= {"Pronun", "PronunDetail"};
	/**
	 * classifiTitles has three entries, so classifiMapIndex 2 is its last valid slot; a new title
	 * needs both an array entry and a matching index constant.
	 */
	private String[] classifiTitles		= {"Classifi", "ClassifiDetail", "ClassifiMap"};
	private String[] wineDetailTitles	= {"SearchWineDetail", "FavoriteWineDetail"};

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PageTitles getInstance() {
		if (instance == null) {
			instance = new PageTitles();
		}

		return instance;
	}

	public PageTitles() {
		// for singleton pattern
	}

	/**
	 * Get the page title
	 * Page title matches to the pageType.
	 * @param pageType PageType
	 * @return Page title
	 */
	public String getTitle(PageType pageType) {
		// Starts empty, so None, or any PageType without a branch below, yields an empty string.
		String title = "";

		// The chain compares enum constants by identity; a null pageType matches no branch and
		// also returns the empty string.
		if (pageType == PageType.HomePage) {
			title = mainTitles[homeIndex];
		} else if (pageType == PageType.SearchPage) {
			title = mainTitles[searchIndex];
		} else if (pageType == PageType.KnowledgePage) {
			title = mainTitles[knowledgeIndex];
		} else if (pageType == PageType.FavoritePage) {
			title = mainTitles[favoriteIndex];
		} else if (pageType == PageType.FeedbackPage) {
			title = mainTitles[feedbackIndex];
		} else if (pageType == PageType.SearchListPage) {
			title = searchTitles[searchListIndex];
		} else if (pageType == PageType.SearchDetailPage) {
			title = searchTitles[searchDetailIndex];
		} else if (pageType == PageType.WineTastingPage) {
			title = wineTastingTitles[wineTastingIndex];
		} else if (pageType == PageType.WineTastingDetailPage) {
			title = wineTastingTitles[wineTastingDetailIndex];
		} else if (pageType == PageType.GrapesPage) {
			title = grapesTitles[grapesIndex];
		} else if (pageType == PageType.GrapesDetailPage) {
			title = grapesTitles[grapesDetailIndex];
		} else if (pageType == PageType.PronunPage) {
			title = pronunTitles[pronunIndex];
		} else if (pageType == PageType.PronunDetailPage) {
			title = pronunTitles[pronunDetailIndex];
		} else if (pageType == PageType.ClassifiPage) {
			title = classifiTitles[classifiIndex];
		} else if (pageType == PageType.ClassifiDetailPage) {
			title = classifiTitles[classifiDetailIndex];
		} else if (pageType == PageType.ClassifiMapPage) {
			// For example, ClassifiMapPage selects classifiTitles[2], which gives "ClassifiMap".
			title = classifiTitles[classifiMapIndex];
		} else if (pageType == PageType.SearchWineDetailPage) {
			title = wineDetailTitles[searchWineDetailIndex];
		} else if (pageType == PageType.FavoriteWineDetailPage) {
			title = wineDetailTitles[favoriteWineDetailIndex];
		}

		return title;
	}

}
