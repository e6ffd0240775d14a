/*
 * Shows a two-level list of AssignedWorkEntity items. Type 1 rows are headings that show a name
 * followed by a full-width colon. Type 2 rows show "id、name" and then a trailing link, whose text
 * depends on the logged-in user type and the item status. The link is a ClickableSpan that reports
 * its row's entity through the IAssignedWorkClick listener set with setIAssignedWorkClick; if no
 * listener is set, taps do nothing.
 */
package com.garvinex.inspector.adapter;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AssignedWorkEntity;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.utils.SpannableStringUtils;

import java.util.ArrayList;

/**
 * 已派工适配器
 */
public class AssignedWorkAdapter extends BaseMultiItemQuickAdapter<AssignedWorkEntity, BaseViewHolder> {

    public AssignedWorkAdapter() {
        // Starts with an empty list; each entity's item type picks one of the two layouts
        // registered below.
        super(new ArrayList<>());
        addItemType(1, R.layout.item_assigned_work_menu);
        addItemType(2, R.layout.item_assigned_work);
    }

    /**
     * Read when the span is tapped, not when the row is bound, so a listener set after binding
     * still receives clicks.
     */
    private IAssignedWorkClick iAssignedWorkClick;

    @Override
    protected void convert(BaseViewHolder holder, AssignedWorkEntity assignedWorkEntity) {
        if (holder.getItemViewType() == 1) {//已派工二级菜单
            holder.setText(R.id.tv_name, String.format("%s：", assignedWorkEntity.name));
        } else if (holder.getItemViewType() == 2) {//已派工item
            TextView tvName = holder.getView(R.id.tv_name);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // and the link would never fire.
            tvName.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(String.valueOf(assignedWorkEntity.id)).append("、").append(assignedWorkEntity.name);
            // Only user type 4 viewing an item with status 1 gets the rectify prompt; every other
            // combination gets the view-details prompt. UserInfoManager.getUser() is called on
            // each bind.
            if (UserInfoManager.getUser().userType == 4 && assignedWorkEntity.status == 1) {
                builder.append("   点击整改>>");
            } else {
                builder.append("   查看详情>>");
            }
            // The span captures this row's entity, so a tap on any row reports its own item rather
            // than the last one bound.
            builder.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (iAssignedWorkClick != null) {
                        iAssignedWorkClick.onAssignedWorkClick(assignedWorkEntity);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the span text in color_FD0000 with no underline, replacing the default
                    // link style.
                    ds.setColor(ContextCompat.getColor(mContext, R.color.color_FD0000));
                    ds.setUnderlineText(false);
                }
            });
            tvName.setText(builder.create());
        }
    }

    public void setIAssignedWorkClick(IAssignedWorkClick iAssignedWorkClick) {
        this.iAssignedWorkClick = iAssignedWorkClick;
    }

    public interface IAssignedWorkClick {

        void onAssignedWorkClick(AssignedWorkEntity assignedWorkEntity);
    }
}
