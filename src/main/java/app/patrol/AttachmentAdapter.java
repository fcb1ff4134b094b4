package app.patrol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.selvenor.R;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.bean.AttachmentBean;
import com.dralania.lib.album.PickerConfig;
import com.dralania.lib.album.PickerManager;
import com.dralania.lib.album.b1_2;
import com.dralania.lib.album.d0_2;
import com.dralania.lib.album.g0_2;
import com.dralania.lib.album.l0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import loader.LoaderEngineHolder;

/**
 * Grid of attachment thumbnails. In edit mode, an empty placeholder item (no file URL) serves as
 * the add button.
 */
public final class AttachmentAdapter extends CommonAdapter<AttachmentBean> {

    /**
     * Upper bound on items before the add placeholder stops being inserted; the placeholder itself
     * counts toward it.
     */
    public int maxCount = 1;

    public List<AttachmentBean> selectedAttachments;
    public boolean editMode;

    /**
     * constructor
     *
     * @param context 上下文
     * @param datas   项目列表
     */
    public AttachmentAdapter(Context context, List<AttachmentBean> datas, List<AttachmentBean> selectedAttachments) {
        super(context, com.cn.briretix.R.layout.item_attachment, datas);
        this.selectedAttachments = selectedAttachments;
        setOnItemClickListener(itemClickListener);
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // An item with no file URL is the add placeholder, so a tap opens the picker; any
            // other tap opens the full-size photo.
            if (editMode && TextUtils.isEmpty(getDatas().get(position).getFileUrl())) {
                Context context = mContext;
                g0_2 callback = new g0_2() {
                    @Override
                    public void onPickResult(List<String> uris) {
                        // Each picked uri is appended as a new attachment with no id, so deleting
                        // it later never queues it in selectedAttachments.
                        for (String uri : uris) {
                            addUrlAttachment(AttachmentAdapter.this, uri);
                        }
                    }

                    @Override
                    public void onPickCancel() {

                    }
                };

                b1_2 takerConfig = new b1_2();
                String authority = IntentNavigator.FILE_PROVIDER_AUTHORITY;
                // Must run before the taker config is built; an empty authority throws here
                // instead of failing later inside the picker.
                if (TextUtils.isEmpty(authority)) {
                    throw new IllegalArgumentException("Must not be null or empty");
                }
                takerConfig.a = authority;
                takerConfig.c = "Patrol";
                takerConfig.d = 917;
                takerConfig.e = true;
                takerConfig.f = false;
                takerConfig.g = false;
                takerConfig.h = 10000L;
                takerConfig.k = 1000L;
                takerConfig.m = 2073600;
                takerConfig.b = 80;
                if (TextUtils.isEmpty(authority)) {
                    throw new UnsupportedOperationException("Please invoke setAuthority correct");
                }

                // 相册选择器配置
                PickerConfig pickerConfig = new PickerConfig();
                pickerConfig.d = ResourcesUtils.getColor(R.color.white);
                pickerConfig.k = ResourcesUtils.getColor(com.cn.brisarex.R.color.main_blue);
                pickerConfig.h = ResourcesUtils.getColor(com.cn.brisarex.R.color.text_color_c1);
                pickerConfig.g = ResourcesUtils.getColor(R.color.white);
                int completeColor = ResourcesUtils.getColor(com.cn.brisarex.R.color.main_blue);
                int completeTextColor = ResourcesUtils.getColor(R.color.white);
                pickerConfig.l = completeColor;
                pickerConfig.m = completeTextColor;
                pickerConfig.b = 1;
                pickerConfig.c = 3;
                pickerConfig.n = true;
                pickerConfig.o = true;
                pickerConfig.p = true;
                pickerConfig.r = false;
                pickerConfig.q = false;
                pickerConfig.s = takerConfig;
                pickerConfig.t = null;
                // The picker list is created only when it is absent, with initial capacity taken
                // from pickerConfig.b.
                if (pickerConfig.a == null) {
                    pickerConfig.a = new ArrayList<>(pickerConfig.b);
                }

                // PickerManager needs an Activity, so an adapter built with an application context
                // throws on the first add tap.
                if (!(context instanceof Activity)) {
                    throw new IllegalArgumentException("PickerManager.with -> Context can not cast to Activity");
                }
                PickerManager pickerManager = new PickerManager((Activity) context);
                pickerManager.b = pickerConfig;
                AlbumEngine engine = IntentNavigator.engine;
                Objects.requireNonNull(engine, "Please ensure ILoaderEngine not null!");
                // The engine is stored in a static holder shared by every picker launch, so the
                // last engine set is the one all of them use.
                LoaderEngineHolder.engine = engine;
                Objects.requireNonNull(pickerManager.b, "Please ensure U set PickerConfig correct!");
                d0_2 request = d0_2.c(pickerManager.a);
                request.b(PickerManager.c);
                request.a(new l0_2(pickerManager, callback));
            } else {
                // A placeholder tapped outside edit mode also lands here, with a null or empty
                // URL.
                IntentNavigator.openBigPhoto(getDatas().get(position).getFileUrl());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    public static void addUrlAttachment(AttachmentAdapter adapter, String fileUrl) {
        AttachmentBean attachment = new AttachmentBean();
        attachment.setFileUrl(fileUrl);
        adapter.getDatas().add(attachment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, AttachmentBean attachment, int position) {
        (TextUtils.isEmpty(attachment.getFileUrl()) ? GlideApp.with(holder.getView(com.cn.briretix.R.id.image_iv)).load(com.cn.briretix.R.drawable.add_attachment) : GlideApp.with(holder.getView(com.cn.briretix.R.id.image_iv)).load(attachment.getFileUrl())).into((ImageView) holder.getView(com.cn.briretix.R.id.image_iv));
        // The placeholder and all items outside edit mode get an INVISIBLE delete button, so they
        // keep their layout space.
        if (!editMode || TextUtils.isEmpty(attachment.getFileUrl())) {
            holder.getView(com.cn.briretix.R.id.delete_btn).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(com.cn.briretix.R.id.delete_btn).setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind, so a recycled holder never deletes the item it
            // showed before.
            holder.getView(com.cn.briretix.R.id.delete_btn).setOnClickListener(new AttachmentDeleteListener(this, attachment));
        }
    }

    /**
     * This has a side effect: in edit mode with fewer than maxCount items and no placeholder yet,
     * it inserts one at index 0. Calling it twice never adds a second placeholder.
     */
    @Override
    public int getItemCount() {
        if (editMode && super.getItemCount() < maxCount) {
            boolean firstAttachment = true;
            for (AttachmentBean attachment : mDatas) {
                if (TextUtils.isEmpty(attachment.getFileUrl())) {
                    firstAttachment = false;
                }
            }
            if (firstAttachment) {
                mDatas.add(0, new AttachmentBean());
            }
        }
        return super.getItemCount();
    }

}
