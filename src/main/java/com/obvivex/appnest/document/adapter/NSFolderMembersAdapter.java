package com.obvivex.appnest.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSDocUser;
import com.obvivex.appnest.document.fragment.NSFolderMembersFragment;

import java.util.List;

/**
 * The operators of a public folder, one name per row; in delete mode (isDelete of the page's
 * config) each row has a delete button.
 */
public class NSFolderMembersAdapter extends BaseAdapter {

    private NSFolderMembersFragment nsFolderMembersFragment;
    private Context context;
    private List<NSDocUser> docUsers;

    public NSFolderMembersAdapter(NSFolderMembersFragment nsFolderMembersFragment, List<NSDocUser> docUsers) {
        this.nsFolderMembersFragment = nsFolderMembersFragment;
        this.context = nsFolderMembersFragment.getContext();
        this.docUsers = docUsers;
    }

    public void setData(List<NSDocUser> docUsers) {
        this.docUsers = docUsers;
    }

    @Override
    public int getCount() {
        return docUsers == null ? 0 : docUsers.size();
    }

    @Override
    public NSDocUser getItem(int position) {
        return docUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.ns_document_item_folder_members, parent, false);
        }
        final NSDocUser docUser = getItem(position);
        TextView nameText = v.findViewById(R.id.ns_document_member_name);
        TextView deleteText = v.findViewById(R.id.ns_document_member_delete);
        nameText.setText(docUser.username);
        boolean isDelete = nsFolderMembersFragment.nsGetDocumentConfigRspInfo != null
                && nsFolderMembersFragment.nsGetDocumentConfigRspInfo.isDelete;
        deleteText.setVisibility(isDelete && docUser.isUser() ? View.VISIBLE : View.GONE);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nsFolderMembersFragment.deleteFolderMember(docUser.useruuid);
            }
        });
        return v;
    }
}
