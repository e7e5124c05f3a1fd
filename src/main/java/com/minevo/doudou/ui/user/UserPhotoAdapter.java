/*
 * Holds private photos for a draggable grid, putting a blank UserPhoto at the front as an add
 * button while there are fewer than eight. setNewData decides whether the placeholder exists,
 * convert draws it as an add icon, and remove brings it back when a deletion leaves a real photo
 * first.
 */
package com.minevo.doudou.ui.user;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.UserPhoto;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoAdapter extends BaseItemDraggableAdapter<UserPhoto, BaseViewHolder> {
    /**
     * True while position 0 is the add placeholder; convert reads it for that cell.
     */
    private boolean hasAddPlaceholder;

    public UserPhotoAdapter() {
        super(R.layout.list_item_user_photo, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPhoto item) {
        int position = helper.getLayoutPosition();
        // Registers the image for item-child clicks, which the activity routes to adding or
        // deleting.
        helper.addOnClickListener(R.id.iv_user_photo);
        ImageView image = helper.getView(R.id.iv_user_photo);
        if (hasAddPlaceholder && position == 0) {
            image.setImageResource(R.drawable.icon_add_photo);
        } else {
            ImageLoader.loadImage(mContext, item.getPhotoUrl(), image);
        }
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        // A first item with a non-zero pid is a real photo, so no placeholder is showing and one
        // is inserted. Example: eight photos, one deleted, leaves seven photos plus the add cell.
        UserPhoto firstPhoto = getItem(0);
        if (firstPhoto != null && firstPhoto.getPid() != 0) {
            hasAddPlaceholder = true;
            addData(0, new UserPhoto());
        }
    }

    @Override
    public void setNewData(List<UserPhoto> data) {
        // Null or fewer than eight photos gets the placeholder; items are copied into a new list,
        // so the caller's list is not changed here.
        hasAddPlaceholder = data == null || data.size() < 8;
        List<UserPhoto> photos = new ArrayList<>();
        if (hasAddPlaceholder) {
            photos.add(new UserPhoto());
        }
        if (data != null) {
            photos.addAll(data);
        }
        super.setNewData(photos);
    }
}
