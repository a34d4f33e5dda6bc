/*
 * Pages the app can show; None is BaseFragment's starting value and PageTitles maps it to an empty
 * title.
 */
package com.zalsarel.finewine.fragment;

public enum PageType {
	None,
	HomePage,
	SearchPage,
	SearchListPage,
	SearchDetailPage,
	KnowledgePage,
	WineTastingPage,
	WineTastingDetailPage,
	GrapesPage,
	GrapesDetailPage,
	PronunPage,
	PronunDetailPage,
	ClassifiPage,
	ClassifiDetailPage,
	ClassifiMapPage,
	FavoritePage,
	FeedbackPage,
	SearchWineDetailPage,
	FavoriteWineDetailPage
}
