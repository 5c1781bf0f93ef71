/*
 * Keeps one in-memory cache of API response lists, shared by every caller, with separate lists per
 * content kind and, for some kinds, per string key, page or uid. Each add method marks every
 * non-null response as cached with setMyCached(true) and appends it while holding a lock on the
 * target list. Each get method copies one page out under that same lock, and each is...Cached
 * method reports whether a page is already held. Pages use 1-based page and size strings, so a
 * page starts at (page - 1) * size. Unknown keys are ignored by add and clear, give false from the
 * checks and give an empty list from the getters.
 */
package jp.co.jalmevel.emtgapp.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgShitsumonsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

import timber.log.Timber;

public class EmtgCacheStorage {
	/**
	 * Created lazily by getInstance; every caller then reads and writes the same lists through
	 * this object.
	 */
	static private EmtgCacheStorage sMe = null;
	
	/**
	 * Pairs a page string with the top responses added for it; findTopRepeatViewCache matches
	 * entries by page using equals.
	 */
	public static class TopRepeatViewCache {
		String              				page;
		List<EmtgTopResponse> 	responseList;
		
		public TopRepeatViewCache(String page, List<EmtgTopResponse> responseList) {
			this.page = page;
			this.responseList = responseList;
		}
	}
	
	/**
	 * Pairs an snsUid with its accumulated blog responses; the held list is the one first passed
	 * to addBlogResponse for that uid, and later adds append to it.
	 */
	public static class BlogCache {
		String 					    snsUid;
		List<EmtgBlogResponse> 	responseList;
		
		public BlogCache(String snsUid, List<EmtgBlogResponse> responseList) {
			this.snsUid = snsUid;
			this.responseList = responseList;
		}
	}

	/**
	 * Filled at most once per clear: setTopCached copies into it only while it is empty, so later
	 * first-view adds are dropped until clearTopCache runs.
	 */
	private List<EmtgTopResponse>         mTopFirstViewResponse        = new ArrayList<>();
	/**
	 * Gains one entry per addTopRepeatViewResponse call and is searched by page.
	 */
	private List<TopRepeatViewCache>      mTopRepeatViewResponse       = new ArrayList<>();

	/**
	 * Both FC top lists only grow by appending, and pages are cut from them by position.
	 */
	private List<EmtgFCTopResponse>       mFCTopFirstViewResponse      = new ArrayList<>();
	private List<EmtgFCTopResponse>       mFCTopRepeatViewResponse     = new ArrayList<>();

	/**
	 * News-style lists are keyed by string codes: "11" and "16" select the news and media lists in
	 * the news methods, while "3" and "16" select the live and shows lists in the live methods, so
	 * "16" means a different list depending on the method family.
	 */
	private List<EmtgNewsResponse>        mNewsResponse                = new ArrayList<>();
	private List<EmtgNewsResponse>        mMediaResponse               = new ArrayList<>();
	private List<EmtgNewsResponse>        mMovieResponse               = new ArrayList<>();
	private List<EmtgNewsResponse>        mYonTownNewsResponse         = new ArrayList<>();
	/**
	 * The only photo list, reached through key "390"; every other photo key is ignored.
	 */
	private List<EmtgPhotoResponse>       mPhotoResponse               = new ArrayList<>();
	private List<EmtgMovieResponse>       mVideosResponse              = new ArrayList<>();//("4")
	private List<EmtgMovieResponse>       mRadioResponse               = new ArrayList<>();//("3")
	private List<EmtgMovieResponse>       mYonTubeResponse             = new ArrayList<>();
	/**
	 * Searched linearly by findBlogCache; setBlogCached merges into an existing entry, so each uid
	 * has at most one entry.
	 */
	private ArrayList<BlogCache>          mBlogResponse                = new ArrayList<>();
	private List<EmtgNewsResponse>        mShowsResponse               = new ArrayList<>();
	private List<EmtgNewsResponse>        mLiveResponse                = new ArrayList<>();
	/**
	 * Has no key: the Shitsumons methods always use this single list.
	 */
	private List<EmtgShitsumonsResponse>  mShitsumonsResponse          = new ArrayList<>();
	
	private EmtgCacheStorage() {}
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	static public EmtgCacheStorage getInstance() {
		if(sMe != null) {
			return sMe;
		}
		sMe = new EmtgCacheStorage();
		return sMe;
	}
	
	/**
	 * Copies fromList into toList only when toList is empty; otherwise nothing is added and the
	 * incoming responses are not marked. Marking happens before addAll, so stored items already
	 * report as cached.
	 */
	private void setTopCached(List<EmtgTopResponse> fromList, List<EmtgTopResponse> toList) {
		if(toList.isEmpty() == true) {
			for(EmtgTopResponse resp : fromList) {
				if(resp != null) {
					resp.setMyCached(true);
				}		
			}
			toList.addAll(fromList);
		}
	}

	/**
	 * Marks each non-null response, then appends the whole list, nulls included, to the end of
	 * toList; nothing is de-duplicated, so adding the same page twice stores it twice.
	 */
	private void setFCTopCached(List<EmtgFCTopResponse> fromList, List<EmtgFCTopResponse> toList) {
		for(EmtgFCTopResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		toList.addAll(fromList);
	}

	/**
	 * Marks the responses, then either wraps fromList itself in a new BlogCache for an unseen uid
	 * or appends its items to that uid's existing list.
	 */
	private void setBlogCached(List<EmtgBlogResponse> fromList, String snsUid) {
		for(EmtgBlogResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}	
		BlogCache cache = findBlogCache(snsUid);
		if(cache == null) {
			// The caller's list object becomes the stored list here, so later changes made through
			// either reference show up in the cache.
			BlogCache bc = new BlogCache(snsUid, fromList);
			mBlogResponse.add(bc);
		}
		else {
			cache.responseList.addAll(fromList);
		}
	}

	/**
	 * Same marking and appending as setFCTopCached, for the news-style lists.
	 */
	private void setNewsCached(List<EmtgNewsResponse> fromList, List<EmtgNewsResponse> toList) {
		for(EmtgNewsResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		toList.addAll(fromList);
	}

	/**
	 * Same marking and appending as setFCTopCached, for the photo list.
	 */
	private void setPhotoCached(List<EmtgPhotoResponse> fromList, List<EmtgPhotoResponse> toList) {
		for(EmtgPhotoResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		toList.addAll(fromList);
	}

	/**
	 * Same marking and appending as setFCTopCached, for the movie-style lists.
	 */
	private void setMovieCached(List<EmtgMovieResponse> fromList, List<EmtgMovieResponse> toList) {
		for(EmtgMovieResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		toList.addAll(fromList);
	}
	
	/**
	 * Same marking and appending as setFCTopCached, for the single Shitsumons list.
	 */
	private void setShitsumonsCached(List<EmtgShitsumonsResponse> fromList,
			List<EmtgShitsumonsResponse> toList) {
		for(EmtgShitsumonsResponse resp : fromList) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		toList.addAll(fromList);
	}
	
	/**
	 * Returns the first entry whose snsUid equals the argument, or null; equals is called on the
	 * argument, so it has to be non-null.
	 */
	private BlogCache findBlogCache(String snsUid) {
		if(mBlogResponse != null) {
			for(BlogCache cache : mBlogResponse) {
				if(snsUid.equals(cache.snsUid) == true) {
					return cache;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first entry added for the page, so an entry added later for an equal page is not
	 * returned while the earlier one remains.
	 */
	private TopRepeatViewCache findTopRepeatViewCache( String page) {
		if(mTopRepeatViewResponse != null) {
			for(TopRepeatViewCache cache : mTopRepeatViewResponse) {
				if(page.equals(cache.page) == true) {
					return cache;
				}
			}
		}
		return null;
	}

	/**
	 * Copies up to size items, starting at (page - 1) * size, into a new list. For page "3" and
	 * size "10" the start is 20, so a 25-item list yields items 20 to 24 and a 15-item list yields
	 * nothing. A non-numeric argument is logged and gives an empty list. With a positive size,
	 * page "0" makes the start negative, get throws, and the catch-all returns the empty list.
	 */
	private List<EmtgFCTopResponse> getFCTopResponseList(List<EmtgFCTopResponse> sourceList,
			String page, String size) {

		List<EmtgFCTopResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;

			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgFCTopResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;
	}

	/**
	 * Same slicing and failure handling as getFCTopResponseList, for the news-style lists.
	 */
	private List<EmtgNewsResponse> getNewsResponseList(List<EmtgNewsResponse> sourceList,
			String page, String size) {

		List<EmtgNewsResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;


			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgNewsResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;
	}

	/**
	 * Same slicing as getFCTopResponseList, for the movie-style lists.
	 */
	private List<EmtgMovieResponse> getMovieResponseList(List<EmtgMovieResponse> sourceList,
			String page, String size) {

		List<EmtgMovieResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;


			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgMovieResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;
	}
	
	/**
	 * Same slicing as getFCTopResponseList, for the photo list.
	 */
	private List<EmtgPhotoResponse> getPhotoResponseList(List<EmtgPhotoResponse> sourceList,
			String page, String size) {

		List<EmtgPhotoResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;


			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgPhotoResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;
	}
	
	/**
	 * Cuts the page from the list cached for snsUid; when the uid has no cache, reading
	 * cache.responseList throws and the catch-all returns an empty list.
	 */
	private ArrayList<EmtgBlogResponse> getBlogResponseList(String snsUid, String page, String size) {

		ArrayList<EmtgBlogResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			BlogCache cache = this.findBlogCache(snsUid);

			List<EmtgBlogResponse> sourceList = cache.responseList;            

			int index = (Page - 1) * Size;


			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgBlogResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;
	}

	/**
	 * Same slicing as getFCTopResponseList, for the Shitsumons list.
	 */
	private List<EmtgShitsumonsResponse> getShitsumonsResponseList(
			List<EmtgShitsumonsResponse> sourceList, String page, String size) {

		List<EmtgShitsumonsResponse> responseList = new ArrayList<>();

		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;


			for(int i=0; i<Size; i++) {
				if((index + i) >= sourceList.size()) {
					Timber.d("end of list"); // すでにデータなし end of list
					break;
				}
				EmtgShitsumonsResponse res = sourceList.get(index + i);
				responseList.add(res);
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return responseList;

	}
	
	/**
	 * True once addTopFirstViewResponse has stored a non-empty list and no clear has run since.
	 */
	public boolean isTopFirstViewCached() {
		if(mTopFirstViewResponse != null) {
			if(mTopFirstViewResponse.isEmpty() == false) {
				return true;
			}			
		}
		return false;
	}

	/**
	 * True when any entry exists for the page, even one whose list is empty.
	 */
	public boolean isTopRepeatViewCached(String page) {
		if(findTopRepeatViewCache(page) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Requires the whole requested page to be present: page "2" with size "13" starts at 13 and
	 * needs at least 26 items. Parse errors and other failures give false.
	 */
	public boolean isFCTopFirstViewCached(String page, String size) {
		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;

			if(mFCTopFirstViewResponse != null) {
				if((index + Size) <= mFCTopFirstViewResponse.size()) {
					return true;
				}			
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return false;
	}

	/**
	 * Same full-page test as isFCTopFirstViewCached, applied to the repeat-view list.
	 */
	public boolean isFCTopRepeatViewCached(String page, String size) {
		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;

			if(mFCTopRepeatViewResponse != null) {
				if((index + Size) <= mFCTopRepeatViewResponse.size()) {
					return true;
				}			
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return false;
	}

	/**
	 * Dispatches by key to the private list check; keys other than "11" and "16" give false.
	 */
	public boolean isNewsCached(String key, String page, String size) {
		boolean bRet = false;

		switch(key) {
		case "11":       bRet = isNewsCached(mNewsResponse, page, size); break;
		case "16":       bRet = isNewsCached(mMediaResponse, page, size); break;
		}

		return bRet;
	}

	/**
	 * Unlike the news check, "3" and "16" here select the live and shows lists.
	 */
	public boolean isLiveCached(String key, String page, String size) {
		boolean bRet = false;

		switch(key) {
		case "3":        bRet = isNewsCached(mLiveResponse, page, size); break;
		case "16":       bRet = isNewsCached(mShowsResponse, page, size); break;
		}

		return bRet;
	}
	
	public boolean isPhotoCached(String key, String page, String size) {		
		boolean bRet = false;

		switch(key) {
		case "390":      bRet = isPhotoCached(mPhotoResponse, page, size); break;
		}

		return bRet;
	}

	public boolean isMovieCached(String key, String page, String size) {
		boolean bRet = false;

		switch(key) {
		case "4":        bRet = isMovieCached(mVideosResponse, page, size); break;
		case "3":        bRet = isMovieCached(mRadioResponse, page, size); break;
		}

		return bRet;
	}

	/**
	 * True when at least the first item of the requested page is cached for the uid, the same
	 * partial test the private checks use.
	 */
	public boolean isBlogCached(String snsUid, String page, String size) {
		try {
			int Page = Integer.valueOf(page);
			int Size = Integer.valueOf(size);

			int index = (Page - 1) * Size;

			if(mBlogResponse != null) {
				BlogCache cache = findBlogCache(snsUid);
				if(cache != null) {
					if(index < cache.responseList.size()) {
						return true;
					}
				}
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		return false;
	}	
	
	/**
	 * Checks only that the page's first index exists, not the whole page: page "2" with size "10"
	 * on an 11-item list starts at 10, which is below 11, so this is true even though the getter
	 * then returns a single item.
	 */
	private boolean isNewsCached(List<EmtgNewsResponse> sourceList, String page, String size) {
		int Page;
		int Size;
		
		try {
			Page = Integer.valueOf(page);
			Size = Integer.valueOf(size);
		    
		    int index = (Page - 1) * Size;
			
			if(sourceList != null) {
				if(index < sourceList.size()) {
					return true;
				}
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		
		return false;
	}
	
	/**
	 * Same start-index test as the private isNewsCached, for the photo list.
	 */
	private boolean isPhotoCached(List<EmtgPhotoResponse> sourceList, String page, String size) {
		int Page;
		int Size;
		
		try {
			Page = Integer.valueOf(page);
			Size = Integer.valueOf(size);
		    
		    int index = (Page - 1) * Size;
			
			if(sourceList != null) {
				if(index < sourceList.size()) {
					return true;
				}
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		
		return false;
	}
	
	/**
	 * Same start-index test as the private isNewsCached, for the movie-style lists.
	 */
	private boolean isMovieCached(List<EmtgMovieResponse> sourceList, String page, String size) {
		int Page;
		int Size;
		
		try {
			Page = Integer.valueOf(page);
			Size = Integer.valueOf(size);
		    
		    int index = (Page - 1) * Size;
			
			if(sourceList != null) {
				if(index < sourceList.size()) {
					return true;
				}
			}
		}
		catch(NumberFormatException e) {
			Timber.e(e.toString());
		}
		catch(Throwable e) {}
		
		return false;
	}

	/**
	 * Holds the same list monitor that getTopFirstViewResponse takes.
	 */
	public void addTopFirstViewResponse(List<EmtgTopResponse> responseList) {
		synchronized(mTopFirstViewResponse) {
			setTopCached(responseList, mTopFirstViewResponse);
		}
	}

	/**
	 * Overload used for repeat views: marks the responses and always appends a new entry that
	 * holds the caller's list, even when an entry for the page already exists.
	 */
	private void setTopCached(List<EmtgTopResponse> topResponse, String page) {
		for(EmtgTopResponse resp : topResponse) {
			if(resp != null) {
				resp.setMyCached(true);
			}		
		}
		TopRepeatViewCache cache = new TopRepeatViewCache(page, topResponse);
		mTopRepeatViewResponse.add(cache);
	}

	/**
	 * Locks the whole repeat-view list while the new page entry is appended.
	 */
	public void addTopRepeatViewResponse(List<EmtgTopResponse> responseList, String page) {
		synchronized(mTopRepeatViewResponse) {
			setTopCached(responseList, page);
		}
	}

	/**
	 * Appends without looking at what is already stored, unlike addTopFirstViewResponse.
	 */
	public void addFCTopFirstViewResponse(List<EmtgFCTopResponse> responseList) {
		synchronized(mFCTopFirstViewResponse) {
			setFCTopCached(responseList, mFCTopFirstViewResponse);
		}
	}

	/**
	 * Appends to the repeat-view list, which getFCTopRepeatViewResponse pages through.
	 */
	public void addFCTopRepeatViewResponse(List<EmtgFCTopResponse> responseList) {
		synchronized(mFCTopRepeatViewResponse) {
			setFCTopCached(responseList, mFCTopRepeatViewResponse);
		}
	}

	/**
	 * Each key locks only its own list; an unknown key adds nothing and marks nothing.
	 */
	public void addNewsResponse(String key, List<EmtgNewsResponse> responseList) {
		switch(key) {
		case "11":       synchronized(mNewsResponse) {setNewsCached(responseList, mNewsResponse);} break;
		case "16":       synchronized(mMediaResponse) {setNewsCached(responseList, mMediaResponse);} break;
		}
	}

	/**
	 * Same pattern as addNewsResponse, with "3" for the live list and "16" for the shows list.
	 */
	public void addLiveResponse(String key, List<EmtgNewsResponse> responseList) {
		switch(key) {
		case "3":        synchronized(mLiveResponse) {setNewsCached(responseList, mLiveResponse);} break;
		case "16":       synchronized(mShowsResponse) {setNewsCached(responseList, mShowsResponse);} break;
		}
	}

	/**
	 * Key "4" selects the videos list and "3" the radio list.
	 */
	public void addMovieResponse(String key, List<EmtgMovieResponse> responseList) {
		switch(key) {
		case "4":        synchronized(mVideosResponse) {setMovieCached(responseList, mVideosResponse);} break;
		case "3":        synchronized(mRadioResponse) {setMovieCached(responseList, mRadioResponse);} break;
		}
	}

	public void addPhotoResponse(String key, List<EmtgPhotoResponse> responseList) {
		switch(key) {
		case "390":      synchronized(mPhotoResponse) {setPhotoCached(responseList, mPhotoResponse);} break;
		}
	}

	/**
	 * One lock covers every uid, because a new BlogCache may be added to the shared list.
	 */
	public void addBlogResponse(List<EmtgBlogResponse> responseList, String snsUid) {
		synchronized(mBlogResponse) {
			setBlogCached(responseList, snsUid);
		}
	}

	/**
	 * Appends to the single Shitsumons list under its own lock.
	 */
	public void addShitsumonsResponse(List<EmtgShitsumonsResponse> responseList) {
		
		synchronized(mShitsumonsResponse) {
			setShitsumonsCached(responseList, mShitsumonsResponse);
			
		}
	}

	/**
	 * Returns the internal list itself, not a copy, so the caller sees later adds and clears
	 * through it.
	 */
	public List<EmtgTopResponse> getTopFirstViewResponse() {
		synchronized(mTopFirstViewResponse) {
			return mTopFirstViewResponse;
		}
	}

	/**
	 * Returns the stored list for the page, or null when none is cached, while the paged getters
	 * return empty lists instead.
	 */
	public List<EmtgTopResponse> getTopRepeatViewResponse(String page) {
		synchronized(mTopRepeatViewResponse) {
			TopRepeatViewCache cache = findTopRepeatViewCache(page);
			if(cache == null) {
				return null;
			}
			return cache.responseList;
		}
	}

	/**
	 * Always returns the first 13 items, or fewer if fewer are held.
	 */
	public List<EmtgFCTopResponse> getFCTopFirstViewResponse() {
		synchronized(mFCTopFirstViewResponse) {
			return getFCTopResponseList(mFCTopFirstViewResponse, "1", "13");
		}
	}

	/**
	 * Unlike the first-view getter, the caller chooses the page and size here.
	 */
	public List<EmtgFCTopResponse> getFCTopRepeatViewResponse(String page, String size) {
		synchronized(mFCTopRepeatViewResponse) {
			return getFCTopResponseList(mFCTopRepeatViewResponse, page, size);
		}
	}

	/**
	 * Returns a newly built page list; the default branch gives an empty list, so an unknown key
	 * never yields null.
	 */
	public List<EmtgNewsResponse> getNewsResponse(String key, String page, String size) {
		List<EmtgNewsResponse> newsList = null;		
		
		switch(key) {
		case "11":       synchronized(mNewsResponse) {newsList = getNewsResponseList(mNewsResponse, page, size);} break;
		case "16":       synchronized(mMediaResponse) {newsList = getNewsResponseList(mMediaResponse, page, size);} break;
		default: newsList = new ArrayList<EmtgNewsResponse>(); break;
		}
		return newsList;
	}

	/**
	 * Same as getNewsResponse, but "3" and "16" select the live and shows lists.
	 */
	public List<EmtgNewsResponse> getLiveResponse(String key, String page, String size) {
		List<EmtgNewsResponse> liveList = null;		
		
		switch(key) {
		case "3":        synchronized(mLiveResponse) {liveList = getNewsResponseList(mLiveResponse, page, size);} break;
		case "16":       synchronized(mShowsResponse) {liveList = getNewsResponseList(mShowsResponse, page, size);} break;
		default: liveList = new ArrayList<EmtgNewsResponse>(); break;
		}
		return liveList;
	}

	/**
	 * Keys "4" and "3" select the videos and radio lists; any other key gives an empty list.
	 */
	public List<EmtgMovieResponse> getMovieResponse(String key, String page, String size) {
		List<EmtgMovieResponse> movieList = null;		
		
		switch(key) {
		case "4":        synchronized(mVideosResponse) {movieList = getMovieResponseList(mVideosResponse, page, size);} break;
		case "3":        synchronized(mRadioResponse) {movieList = getMovieResponseList(mRadioResponse, page, size);} break;
		default: movieList = new ArrayList<EmtgMovieResponse>(); break;
		}
		return movieList;
	}	

	/**
	 * Only "390" reaches cached data.
	 */
	public List<EmtgPhotoResponse> getPhotoResponse(String key, String page, String size) {
		List<EmtgPhotoResponse> photoList = null;		
		
		switch(key) {
		case "390":      synchronized(mPhotoResponse) {photoList = getPhotoResponseList(mPhotoResponse, page, size);} break;
		default: photoList = new ArrayList<EmtgPhotoResponse>(); break;
		}
		return photoList;
	}	
	
	/**
	 * Pages through the single Shitsumons list under its lock.
	 */
	public List<EmtgShitsumonsResponse> getShitsumonsResponse(String page, String size) {
		synchronized(mShitsumonsResponse) {
			return getShitsumonsResponseList(mShitsumonsResponse, page, size);
		}
	}

	/**
	 * Takes the shared blog lock, so the lookup and slicing do not interleave with
	 * addBlogResponse.
	 */
	public ArrayList<EmtgBlogResponse> getBlogResponse(String snsUid, String page, String size) {
		synchronized(mBlogResponse) {
			return getBlogResponseList(snsUid, page, size);
		}
	}
	
	/**
	 * Emptying the first-view list lets setTopCached accept a new first-view list again.
	 */
	public void clearTopCache() {
		mTopFirstViewResponse.clear();
		mTopRepeatViewResponse.clear();
	}

	/**
	 * Empties both FC top lists, so every FC cached check returns false until new adds arrive.
	 */
	public void clearFCTopCache() {
		mFCTopFirstViewResponse.clear();
		mFCTopRepeatViewResponse.clear();
	}

	/**
	 * Clears only the list the key selects; unknown keys clear nothing.
	 */
	public void clearNewsCache(String key) {
		switch(key) {
		case "11":         mNewsResponse.clear(); break;
		case "16":         mMediaResponse.clear(); break;
		}		
	}

	/**
	 * Clears the live or shows list chosen by "3" or "16".
	 */
	public void clearLiveCache(String key) {
		switch(key) {
		case "3":          mLiveResponse.clear(); break;
		case "16":         mShowsResponse.clear(); break;
		}
	}

	/**
	 * Clears the videos or radio list chosen by "4" or "3".
	 */
	public void clearMovieCache(String key) {
		switch(key) {
		case "4":          mVideosResponse.clear(); break;
		case "3":          mRadioResponse.clear(); break;
		}	
	}

	public void clearShitsumonsCache() {
		mShitsumonsResponse.clear();
	}

	/**
	 * Only "390" clears anything.
	 */
	public void clearPhotoCache(String key) {
		switch(key) {
		case "390":        mPhotoResponse.clear(); break;
		}	
	}

	/**
	 * Clears the uid's list, which may be the very list first passed to addBlogResponse, then
	 * removes the entry so the next add for that uid creates a new BlogCache.
	 */
	public void clearBlogCache(String snsUid) {
		BlogCache cache = findBlogCache(snsUid);
		if(cache != null) {
			cache.responseList.clear();
			cache.snsUid = null;
			mBlogResponse.remove(cache);
		}
	}

}
