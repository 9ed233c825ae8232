/*
 * Callback that ItemVideoAdapter invokes when a card is tapped, passing the adapter position and
 * the item.
 */
package com.fennorio.snackvideoapp.interfaces;

import com.fennorio.snackvideoapp.utils.MediaData;

public interface ItemClick {

    void onItemClicked(int position, MediaData mediaData);
}
