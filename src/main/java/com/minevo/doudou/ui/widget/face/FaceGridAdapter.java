/*
 * Feeds one page of faces to a GridView: each cell shows a face's icon image, loaded from its
 * local file, and its name. The adapter is itself the click listener of every cell. It reads the
 * FaceInfo stored as the cell's tag and hands it to the OnFaceClickListener set through
 * setListener, if any.
 */
package com.minevo.doudou.ui.widget.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.face.FaceInfo;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.io.File;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<FaceInfo> faces;
    private OnFaceClickListener listener;

    public interface OnFaceClickListener {
        void onFaceClick(FaceInfo faceInfo);
    }

    private class ViewHolder {
        private ImageView faceImage;
        private TextView faceName;
        private View faceLayout;
    }

    public FaceGridAdapter(Context context, List<FaceInfo> faces) {
        this.faces = faces;
        this.context = context;
    }

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }


    @Override public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return faces == null ? 0 : faces.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceGridAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new FaceGridAdapter.ViewHolder();
            // New cells are inflated only when the grid has none to recycle; recycled ones reuse
            // their stored holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_face, null);
            holder.faceImage = (ImageView) convertView.findViewById(R.id.face_image);
            holder.faceName = (TextView) convertView.findViewById(R.id.face_name);
            holder.faceLayout = convertView.findViewById(R.id.face_layout);
            // The holder sits under a keyed tag, so it does not collide with the unkeyed tag that
            // holds the FaceInfo for clicks.
            convertView.setTag(R.id.tag_face_view_holder, holder);
        } else {
            holder = (FaceGridAdapter.ViewHolder) convertView.getTag(R.id.tag_face_view_holder);
        }
        FaceInfo faceInfo = faces.get(position);
        // The tag is rewritten on every bind, so a recycled cell reports the face it currently
        // shows and not the one it showed before.
        holder.faceLayout.setTag(faceInfo);
        holder.faceLayout.setOnClickListener(this);
        // 加载图标图片
        File imgFile = new File(faceInfo.getFacePath(faceInfo.getIconImageIndex()));

        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), imgFile, holder.faceImage);

        holder.faceName.setText(faceInfo.getCNName());

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps on a face are ignored.
        if (listener != null) {
            FaceInfo faceInfo = (FaceInfo) view.getTag();
            listener.onFaceClick(faceInfo);
        }
    }
}
