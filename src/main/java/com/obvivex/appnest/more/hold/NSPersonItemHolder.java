/*
 * Binds one user-parameter row in a list: it shows the parameter's label and value and, when the
 * row is editable, opens an edit screen picked by the parameter's type. setData chooses between a
 * multi-line text view and a single-line value view by the parameter type, and styles the row by
 * its modify flag. onItemViewClick checks the same modify flag again before navigating, so a
 * read-only row does nothing when tapped.
 */
package com.obvivex.appnest.more.hold;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;

public class NSPersonItemHolder extends NSBaseViewHolder<NSUserParam> {
    @BindView(R2.id.ns_more_person_item_param_arrow)
    ImageView nsMorePersonItemParamArrow;
    @BindView(R2.id.ns_more_person_item_param_des)
    TextView nsMorePersonItemParamDes;
    @BindView(R2.id.ns_more_person_item_param_value)
    TextView nsMorePersonItemParamValue;
    @BindView(R2.id.ns_more_person_item_param_rl)
    RelativeLayout nsMorePersonItemParamRl;
    @BindView(R2.id.ns_more_person_item_textarea_param_value)
    TextView nsMorePersonItemTextareaParamValue;

    Context mContext;

    NSOnItemViewClickListener onItemViewClickListener = null;

    public NSPersonItemHolder(ViewGroup viewGroup, NSOnItemViewClickListener itemViewClickListener) {
        super(viewGroup, R.layout.ns_more_person_fragment_item_normal);
        ButterKnife.bind(this, itemView);
        mContext = viewGroup.getContext();
        onItemViewClickListener = itemViewClickListener;
    }

    @Override
    public void setData(NSUserParam data, int position) {
        super.setData(data, position);
        // An empty name leaves the label as it was, so a holder bound a second time can keep the
        // previous row's label.
        if (NSStringUtils.areNotEmpty(data.getParamName())) {
            nsMorePersonItemParamDes.setText(data.getParamName());
        }
        // Type 6 shows the multi-line view, but the single-line value view is not cleared in this
        // branch.
        if (data.getParamType() == 6) {//多行编辑模式
            nsMorePersonItemTextareaParamValue.setVisibility(View.VISIBLE);
            if (data.getParamValue() != null) {
                nsMorePersonItemTextareaParamValue.setText(data.getParamValue());
            } else {
                nsMorePersonItemTextareaParamValue.setText("");
            }
        } else {
            // The multi-line view is hidden and emptied so that an earlier type-6 value cannot
            // show through when this holder is bound again.
            nsMorePersonItemTextareaParamValue.setVisibility(View.GONE);
            nsMorePersonItemTextareaParamValue.setText("");
            if (data.getParamValue() != null) {
                nsMorePersonItemParamValue.setText(data.getParamValue());
            } else {
                nsMorePersonItemParamValue.setText("");
            }
        }
        // Flag 0 hides the arrow and swaps the press drawable for plain white, and flag 1 shows
        // the arrow with the press drawable. Any other flag value leaves the arrow and background
        // as they were.
        if (data.getModifyFlag() == 0) {
            nsMorePersonItemParamArrow.setVisibility(View.GONE);
            nsMorePersonItemParamRl.setBackground(null);
            nsMorePersonItemParamRl.setBackgroundColor(mContext.getResources()
                    .getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_white));
        } else if (data.getModifyFlag() == 1) {
            nsMorePersonItemParamArrow.setVisibility(View.VISIBLE);
            nsMorePersonItemParamRl.setBackground(mContext.getResources()
                    .getDrawable(com.obvivex.appnest.sdk.R.drawable.ns_sdk_list_item_onclick));
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
    }

    @Override
    public void onItemViewClick(NSUserParam data, int pos) {
        super.onItemViewClick(data, pos);

        // Routing is by parameter type: 5 goes to the enum edit fragment, 2, 3 or 4 go to the
        // single edit fragment, and anything else goes to the general edit fragment. For example,
        // type 3 opens the single edit fragment.
        if (data.getModifyFlag() == 1) {//可修改

            if (data.getParamType() == 5) {
                NSRouter.navigateToFragment("/more/appnest/more/avatar/enum/edit/fragment", data);
            } else if (data.getParamType() == 2 ||
                    data.getParamType() == 3 ||
                    data.getParamType() == 4) {
                NSRouter.navigateToFragment("/more/appnest/more/avatar/edit/single/fragment", data);
            } else {
                NSRouter.navigateToFragment("/more/appnest/more/avatar/edit/fragment", data);
            }

        }
    }
}
