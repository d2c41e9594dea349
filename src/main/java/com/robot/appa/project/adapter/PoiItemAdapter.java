package com.robot.appa.project.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;

import kotlin.LazyKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

public final class PoiItemAdapter extends CommonRecyclerViewAdapter {
    public final Lazy highlightSpan;
    public String keyword;
    public final Context context;

    @Override
    public void bindItem(CommonViewHolder holder, Object obj, int position) {
        bind(holder, (PoiItem) obj, position);
    }

    public void bind(CommonViewHolder holder, PoiItem item, int position) {
        // Matching is case-sensitive and finds only the first occurrence, so only that one is
        // highlighted.
        int index = StringsKt.indexOf(item.getTitle(), this.keyword, 0, false);
        // An empty keyword matches at index 0, so the length check keeps a zero-width span from
        // being applied. Both branches set the title because holders are reused.
        if (!(this.keyword.length() > 0) || index < 0) {
            holder.setTextById(R.id.tv_poi_title /* 2131296927 */, item.getTitle());
        } else {
            // Highlight the part of the title that matches the keyword
            TextView tvTitle = (TextView)holder.findView(R.id.tv_poi_title /* 2131296927 */);
            SpannableString spannableString = new SpannableString(item.getTitle());
            // The span covers index to index plus keyword length. For example, "Central Park" with
            // keyword "Park" colors characters 8 to 12. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan((ForegroundColorSpan)this.highlightSpan.getValue(), index, this.keyword.length() + index, 17);
            tvTitle.setText((CharSequence)spannableString);
        }

        holder.setTextById(R.id.tv_poi_snippet /* 2131296914 */, item.getSnippet());
    }

    public PoiItemAdapter(Context context, List<? extends PoiItem> districts) {
        // The numbers beside the names (0x7f0c009f here, 0x7f09029f and 0x7f090292 in bind) are
        // from a numbering with layouts at type 0x0c and ids at 0x09. This build's layouts are
        // 0x7f0d... and ids 0x7f0a..., so aapt can give no layout or id those numbers.
        super(context, R.layout.item_poi /* 2131493023 */, districts);
        this.context = context;
        this.keyword = "";
        final class HighlightSpanFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new ForegroundColorSpan(ContextCompat.getColor(PoiItemAdapter.this.context, 2131099719));
            }

            public HighlightSpanFactory() {
                super(0);
            }
        }

        // The factory reads context, so this must stay after context is assigned.
        this.highlightSpan = LazyKt.lazy(new HighlightSpanFactory());
    }
}
