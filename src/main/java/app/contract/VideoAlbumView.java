package app.contract;

import app.base.ContextProvider;

/** The video album screen as its presenter sees it. */
public interface VideoAlbumView extends ContextProvider {
}
